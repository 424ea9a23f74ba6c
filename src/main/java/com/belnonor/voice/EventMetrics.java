/*
 * Jackson serialization target for one outgoing event. Its six string fields are written under the
 * snake_case keys named by their @JsonProperty annotations. Every value is a string, including the
 * timestamp, which the dispatch loop converts to decimal text before setting it.
 */
package com.belnonor.voice;

import com.fasterxml.jackson.annotation.JsonProperty;

class EventMetrics {
    @JsonProperty("device_model")
    String deviceModel;

    /**
     * Passed through as the opaque string stored in the database row.
     */
    @JsonProperty("event_fields")
    String eventFields;

    @JsonProperty("event_name")
    String eventName;

    @JsonProperty("event_tags")
    String eventTags;

    @JsonProperty("event_timestamp")
    String eventTimestamp;

    @JsonProperty("platform")
    String platform;


    public void setPlatform(String platform) {
        this.platform = platform;
    }
    public void setDeviceModel(String deviceModel) {
        this.deviceModel = deviceModel;
    }
    public String getEventName() {
        return eventName;
    }

    public void setEventName(String eventName) {
        this.eventName = eventName;
    }

    public void setEventTimestamp(String eventTimestamp) {
        this.eventTimestamp = eventTimestamp;
    }

    public String getEventTags() {
        return eventTags;
    }

    public void setEventTags(String eventTags) {
        this.eventTags = eventTags;
    }

    public void setEventFields(String eventFields) {
        this.eventFields = eventFields;
    }
}
