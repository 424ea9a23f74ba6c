/*
 * Two-value call direction, reported by CallDetails.getCallDirection.
 */
package com.belnonor.voice;

public enum CallDirection {
    INCOMING,
    OUTGOING;

    private CallDirection() {
    }
}
