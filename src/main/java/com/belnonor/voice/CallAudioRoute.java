/*
 * Enumerates the four audio routes that Call.getAudioRoute can report.
 */
package com.belnonor.voice;

public enum CallAudioRoute {
    EARPIECE,
    SPEAKER,
    BLUETOOTH,
    HEADPHONES;

    private CallAudioRoute() {
    }
}
