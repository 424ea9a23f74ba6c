/*
 * Read-only pairing of an ErrorType with a human-readable message.
 */
package com.belnonor.voice;

public interface BelnonorVoiceError {
    public ErrorType getErrorType();
    public String getErrorMessage();
}
