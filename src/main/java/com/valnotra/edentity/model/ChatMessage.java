package com.valnotra.edentity.model;

public final class ChatMessage {
    public String sender;
    public String body;
    public int status;
    public long time;
    public String messageId;

    /**
     * Leaves messageId and receiver null; only the six-argument constructor below sets them.
     */
    public ChatMessage(String sender, String body, int status, long time) {
        this.sender = sender;
        this.body = body;
        this.status = status;
        this.time = time;
    }

    public String receiver;

    /**
     * Sets every field, including messageId and receiver.
     */
    public ChatMessage(String messageId, String sender, String receiver, String body, int status, long time) {
        this.messageId = messageId;
        this.sender = sender;
        this.receiver = receiver;
        this.body = body;
        this.status = status;
        this.time = time;
    }
}
