/*
 * Read-only call quality figures returned by Call.getStatistics: mostly integer metrics, plus the
 * codec name as a string and MOS as a float.
 */
package com.belnonor.voice;

public interface CallStatistics {
    int getRttMs();

    int getJitterBufferMs();

    int getJitterSamples();

    int getMaxJitterMs();

    int getAverageJitterMs();

    String getAudioCodec();

    int getAudioBitrate();

    int getPreferredJitterBufferMs();

    int getCumulativeLost();

    int getDiscardedPackets();

    int getFractionLost();

    float getMOS();

    int getRemoteFractionLoss();
}
