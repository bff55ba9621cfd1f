package com.valnotra.edentity.models;

/**
 * A row of the emailcontacts table: id, name and email address.
 */
public final class EmailContact {
    public String id;
    public String name;
    public String email;

    public EmailContact(String id, String name, String email) {
        this.id = id;
        this.name = name;
        this.email = email;
    }
}
