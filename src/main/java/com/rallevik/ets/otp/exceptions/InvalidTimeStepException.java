/*
 * Checked exception whose message is stored in its own field and returned by the overridden
 * getMessage.
 */
package com.rallevik.ets.otp.exceptions;

public class InvalidTimeStepException extends Exception {

    private static final long serialVersionUID = 1L;

    String message;

    public InvalidTimeStepException(final String message) {
        super(message);
        this.message = message;
    }

    @Override
    public String getMessage() {
        return message;
    }
}
