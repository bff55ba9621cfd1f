package com.valnotra.edentity.model;

/**
 * A contact imported from the device's address book: its contact id there, display name, phone
 * numbers (comma separated) and email.
 */
public final class ContactRecord {
    public String contactId;
    public String name;
    public String numbers;
    public String email;

    public ContactRecord(String contactId, String name, String numbers, String email) {
        this.contactId = contactId;
        this.name = name;
        this.numbers = numbers;
        this.email = email;
    }
}
