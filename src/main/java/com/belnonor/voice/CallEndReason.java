/*
 * Enumerates ten end-reason constants, including NONE, stored through setCallEndReason.
 */
package com.belnonor.voice;

public enum CallEndReason {
    UNREACHABLE,
    TIMEOUT,
    BUSY,
    MEDIA_TIMEOUT,
    FAILURE,
    LOCAL_HANGUP,
    REMOTE_HANGUP,
    THROTTLED,
    INVALID_DIAL_INFO,
    NONE;

    private CallEndReason() {
    }
}
