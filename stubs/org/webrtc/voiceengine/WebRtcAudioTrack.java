// Stand-in for WebRTC's Java audio track (org.webrtc.voiceengine, from a WebRTC build Maven Central does not serve).
// Only the loudness target the VoIP service sets is kept; there is no native audio engine here to apply it.
package org.webrtc.voiceengine;

public class WebRtcAudioTrack {
    private static volatile int loudnessTarget;

    private WebRtcAudioTrack() {
    }

    public static void setLoudnessTarget(int target) {
        loudnessTarget = target;
    }
}
