package com.valnotra.edentity.model;

public final class ChatMessage {
    public String name;
    public String number;
    public int durationSeconds;
    public long timestamp;
    public String id;

    /**
     * Leaves id and type null; only the six-argument constructor below sets them.
     */
    public ChatMessage(String name, String number, int durationSeconds, long timestamp) {
        this.name = name;
        this.number = number;
        this.durationSeconds = durationSeconds;
        this.timestamp = timestamp;
    }

    public String type;

    /**
     * Sets every field, including id and type.
     */
    public ChatMessage(String id, String name, String type, String number, int durationSeconds, long timestamp) {
        this.id = id;
        this.name = name;
        this.type = type;
        this.number = number;
        this.durationSeconds = durationSeconds;
        this.timestamp = timestamp;
    }
}
