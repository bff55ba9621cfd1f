package com.valnotra.edentity.models;

/**
 * A stored contact offered for merging. email, twitterHandle and facebookId start as the stored
 * values and are filled with suggestions; suggested becomes 1 once any suggestion is made.
 */
public final class MergeCandidate {
    public int id;
    public String name;
    public String numbers;
    public String email;
    public String twitterHandle;
    public String facebookId;
    public String facebookName = "";
    public int suggested;

    public MergeCandidate(int id, String name, String numbers, String email, String twitterHandle, String facebookId) {
        this.id = id;
        this.name = name;
        this.numbers = numbers;
        this.email = email;
        this.twitterHandle = twitterHandle;
        this.facebookId = facebookId;
    }
}
