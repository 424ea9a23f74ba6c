/*
 * Enumerates call states; getCallDuration reports a duration only for ESTABLISHED, ENDING,
 * MEDIA_DISRUPTED and ENDED.
 */
package com.belnonor.voice;

public enum CallState {
    OUTGOING_INITIATED,
    RINGING,
    INCOMING,
    ANSWERING,
    ESTABLISHED,
    ENDED,
    ENDING,
    EARLY,
    CONNECTING,
    MEDIA_DISRUPTED,
    RENEWING_MEDIA,
    NONE;

    private CallState() {
    }
}
