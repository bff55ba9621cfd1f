package com.valnotra.edentity.models;

/**
 * A row of the twittercontacts table: display name and screen name.
 */
public final class TwitterContact {
    public String name;
    public String screenName;

    public TwitterContact(String name, String screenName) {
        this.name = name;
        this.screenName = screenName;
    }
}
