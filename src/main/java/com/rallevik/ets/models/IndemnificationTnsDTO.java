/*
 * A read-only holder of one string that deserialisation fills; it has no setter.
 */
package com.rallevik.ets.models;

/**
 * The indemnification terms: the text is shown as it comes, in message.
 */
public class IndemnificationTnsDTO {

    private String message;

    public String getMessage() {
        return message;
    }
}
