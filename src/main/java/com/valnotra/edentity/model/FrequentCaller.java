package com.valnotra.edentity.model;

/**
 * One frequent caller on the CONTACTS tab: a phone number, the name stored for it and how many
 * calls it had.
 */
public final class FrequentCaller {
    public String number;
    public String name;
    public int count;

    public FrequentCaller(String number, String name, int count) {
        this.number = number;
        this.name = name;
        this.count = count;
    }
}
