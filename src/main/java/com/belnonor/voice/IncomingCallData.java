/*
 * Carries the fields of an incoming-call payload bound by Jackson: caller identity, a session
 * token, long-poll and reject URLs with a poll timeout, the notification time and a nested context
 * message. The outer class exposes getters only and has no setters.
 */
package com.belnonor.voice;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * Extra keys in the payload are skipped rather than making binding fail.
 */
@JsonIgnoreProperties(ignoreUnknown=true)
public class IncomingCallData{

    String callerId;
    /**
     * The JSON key is sessionToken, not sessionId.
     */
    @JsonProperty("sessionToken")
    String sessionId;
    String callerName;
    String longPollUrl;
    String rejectCallUrl;
    int longPollTimeout;
    String notificationTime;

    /**
     * Filled from the nested "context" object, whose only field is message.
     */
    @JsonProperty("context")
    com.belnonor.voice.IncomingCallData.Context context;

    public String getCallerId() {
        return callerId;
    }

    public String getSessionId() {
        return sessionId;
    }

    public String getCallerName() {
        return callerName;
    }

    public String getLongPollUrl() {
        return longPollUrl;
    }

    public String getRejectCallUrl() {
        return rejectCallUrl;
    }

    public int getLongPollTimeout() {
        return longPollTimeout;
    }

    public String getNotificationTime() {
        return notificationTime;
    }

    public com.belnonor.voice.IncomingCallData.Context getContext() {
        return context;
    }

    public class Context{
        public String getMessage() {
            return message;
        }

        public void setMessage(String message) {
            this.message = message;
        }

        String message;
    }
}
