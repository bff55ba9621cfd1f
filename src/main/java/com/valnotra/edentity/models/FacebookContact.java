package com.valnotra.edentity.models;

/**
 * A row of the facebookcontacts table: the Facebook user id and name.
 */
public final class FacebookContact {
    public String userId;
    public String name;

    public FacebookContact(String userId, String name) {
        this.userId = userId;
        this.name = name;
    }
}
