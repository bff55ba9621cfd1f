package com.valnotra.edentity.model;

/**
 * One row of the call log. type is "INCOMING", "OUTGOING", "MISSED" or "NEW"; date and duration
 * are display text. count is how many adjacent calls of the same number and type were merged
 * into this row (0 when none). The has* flags come from the econtacts row of the number, and
 * available marks a number that the server reports as active.
 */
public final class CallLogEntry {
    public String name;
    public String number;
    public String date;
    public String duration;
    public String type;
    public long timestamp;
    public int count;
    public boolean hasFacebook;
    public boolean hasTwitter;
    public boolean hasLinkedin;
    public boolean hasGooglePlus;
    public boolean hasPrimaryNumber;
    public boolean available;

    public CallLogEntry(String name, String number, String date, String duration, String type, long timestamp) {
        this.name = name;
        this.number = number;
        this.date = date;
        this.duration = duration;
        this.type = type;
        this.timestamp = timestamp;
    }
}
