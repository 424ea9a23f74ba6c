/*
 * Enumerates the issue kinds passed with a rating to Call.postFeedback.
 */
package com.belnonor.voice;

public enum CallIssue {
    ECHO,
    NO_AUDIO,
    HIGH_LATENCY,
    CHOPPY_AUDIO,
    BACKGROUND_NOISE,
    NO_ISSUE;

    private CallIssue() {
    }
}
