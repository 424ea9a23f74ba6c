/*
 * Pairs an ErrorType with a message; the package-private constructor sets both once, there are no
 * setters, and the two interface getters return them unchanged.
 */
package com.belnonor.voice;

/** Implementation of the BelnonorVoiceError interface */
class DefaultBelnonorVoiceError implements BelnonorVoiceError {
    private String errorMessage;
    private ErrorType errorType;

    DefaultBelnonorVoiceError(ErrorType errorType, String errorMessage) {
        this.errorMessage = errorMessage;
        this.errorType = errorType;
    }

    @Override
    public ErrorType getErrorType() {
        return errorType;
    }

    @Override
    public String getErrorMessage() {
        return errorMessage;
    }
}
