/*
 * Mutable holder for one event: its EventType, a long timestamp, tag and field strings, a send
 * flag and retry count kept as ints, and an int id. Getters and setters are package-private and
 * plain, with no validation.
 */
package com.belnonor.voice;

class EventDbDetails {
    private EventType eventName;
    private long eventTimestamp;
    private String eventTags;
    private String eventFields;
    /**
     * Sent state is an int, not a boolean; this class puts no limit on its values.
     */
    private int isSent;
    private int numRetries;
    private int eventId;

    EventType getEventName() {
        return eventName;
    }

    void setEventName(EventType eventName) {
        this.eventName = eventName;
    }

    long getEventTimestamp() {
        return eventTimestamp;
    }

    void setEventTimestamp(long eventTimestamp) {
        this.eventTimestamp = eventTimestamp;
    }

    String getEventTags() {
        return eventTags;
    }

    void setEventTags(String eventTags) {
        this.eventTags = eventTags;
    }

    String getEventFields() {
        return eventFields;
    }

    void setEventFields(String eventFields) {
        this.eventFields = eventFields;
    }

    int getIsSent() {
        return isSent;
    }

    void setIsSent(int isSent) {
        this.isSent = isSent;
    }

    int getNumRetries() {
        return numRetries;
    }

    void setNumRetries(int numRetries) {
        this.numRetries = numRetries;
    }

    int getEventId() {
        return eventId;
    }

    void setEventId(int eventId) {
        this.eventId = eventId;
    }
}
