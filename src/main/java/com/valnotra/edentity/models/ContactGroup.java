package com.valnotra.edentity.models;

/**
 * A row of the twittercontacts table: display name and screen name.
 */
public final class ContactGroup {
    public String name;
    public String screenName;

    public ContactGroup(String name, String screenName) {
        this.name = name;
        this.screenName = screenName;
    }
}
