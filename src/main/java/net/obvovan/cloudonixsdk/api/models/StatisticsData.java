package net.obvovan.cloudonixsdk.api.models;

/**
 * Contains statistical data of the call/media session
 */

@SuppressWarnings("MissingJavadoc")
public class StatisticsData {
    /**
     * Plain public fields with no validation; the values are whatever the producer assigns.
     */
    public int audioBitRate;
    public String codecName;
    public int remoteFractionLoss;
    public int cumulativeLost;
    public int fractionLost;
    public int extendedMax;
    public int jitterSamples;
    public long last_SR_timestamp;
    public int packetsReceived;
    public int packetsSent;
    public int bytesReceived;
    public int bytesSent;
    public float currentPacketLossRate;
    public float averageLatency;
    public float latencyJitter;
    public int averageJitterMs;
    public int maxJitterMs;
    public int discardedPackets;
    public int jitterBufferMs;
    public int preferredJitterBufferMs;
    /**
     * Measured in milliseconds, like every other field ending in Ms.
     */
    public int rttMs; // round trip time in milliseconds
    public float MOS;
    public int mediaWaitingTimeMs;
    /**
     * Counted in seconds, unlike the jitter fields, which are in milliseconds.
     */
    public int noPacketsTime; // Number of seconds since no packets have been received.
    public int duration; // Number of seconds of the current call
    public int seconds;
}
