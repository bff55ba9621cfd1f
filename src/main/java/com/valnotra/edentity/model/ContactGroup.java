/*
 * Pairs a value string with a label string; both fields are public and can be reassigned.
 */
package com.valnotra.edentity.model;

public final class ContactGroup {
    public String value;
    public String label;

    public ContactGroup(String value, String label) {
        this.value = value;
        this.label = label;
    }
}
