/*
 * Carries one snapshot of call statistics across a Parcel boundary. The public constructor copies
 * values out of a native ChannelStatistics object, writeToParcel flattens the fields into the
 * Parcel in a fixed order, and CREATOR rebuilds an instance through readFromParcel, which reads
 * them back in that same order. On the receiving side getStatisticsItem copies the fields into a
 * plain StatisticsData object for the SDK client. The field set is the only state, and nothing
 * changes it once construction ends.
 */
package net.obvovan.cloudonixsdk.service;

import android.os.Parcel;
import android.os.Parcelable;

import net.obvovan.cloudonixsdk.api.models.StatisticsData;
import net.obvovan.cloudonixsdk.nativeif.jniif.ChannelStatistics;

/**
 * WebRTC call statistics.
 * When statistics are acquired from NDK lib, data member
 * are copied here for Parcelable access
 */
public class StatisticsParcel implements Parcelable {
     int averageJitterMs;             // average jitter reported in milliseconds
     int maxJitterMs;                 // maximum jitter in milliseconds
     int discardedPackets;            // number of discarded packets due to jitter or reordering
     int fractionLost;                // fraction of packets lost since last SR/RR
     int cumulativeLost;              // cumulative number of packets lost
     int extendedMax;                 // extended highest sequence number
     int jitterSamples;               // total jitter samples
     int jitterBufferMs;              // current jitter buffer in milliseconds
     int preferredJitterBufferMs;     // preferred jitter buffer size in ms
     int rttMs;                       // round trip time in milliseconds
     int bytesSent;                   // bytes sent
     int packetsSent;                 // packets sent
     int bytesReceived;               // bytes received
     int packetsReceived;             // packets received
     /**
      * The only reference field in the parcel; it travels with writeString/readString, which carry
      * a null value through as null.
      */
     String codecName;       // codec name
     float MOS;                         // mean opinion score
     int remoteFractionLoss;          // remote reported fraction lost
     /**
      * The only long field, so it must be written with writeLong and read with readLong to keep
      * the following offsets aligned.
      */
     long last_SR_timestamp;           // last SR timestamp
     int audioBitRate;                // audio bit rate
     int seconds;                   // call duration
     int duration;                   // call duration
     int noPacketsTime;               // total time without packets
     float averageLatency;              // average round-trip latency
     float latencyJitter;               // latency jitter
     float currentPacketLossRate;       // current packet loss rate
     int mediaWaitingTimeMs;          // waiting time for first RTP packet

    /**
     * Values fetched through an (int) cast are narrowed to int, so any fractional part or bits
     * beyond 32 are dropped.
     */
    public StatisticsParcel(ChannelStatistics channelStatistics) {
        this.averageJitterMs = (int) channelStatistics.getAverageJitterMs();
        this.maxJitterMs = (int) channelStatistics.getMaxJitterMs();
        this.fractionLost = channelStatistics.getFractionLost();
        this.cumulativeLost = (int) channelStatistics.getCumulativeLost();
        this.extendedMax = (int) channelStatistics.getExtendedMax();
        this.jitterSamples = (int) channelStatistics.getJitterSamples();
        this.jitterBufferMs = (int)channelStatistics.getJitterBufferMs();
        this.preferredJitterBufferMs = (int)channelStatistics.getPreferredJitterBufferMs();
        this.rttMs = channelStatistics.getRttMs();
        this.bytesSent = channelStatistics.getBytesSent();
        this.packetsSent = channelStatistics.getPacketsSent();
        this.bytesReceived = channelStatistics.getBytesReceived();
        this.packetsReceived = channelStatistics.getPacketsReceived();
        this.codecName = channelStatistics.getCodecName();
        this.MOS = channelStatistics.getMOS();
        this.remoteFractionLoss = channelStatistics.getRemoteFractionLoss();
        this.last_SR_timestamp = channelStatistics.getLast_SR_timestamp();
        this.audioBitRate = channelStatistics.getAudioBitRate();
        this.seconds = channelStatistics.getSeconds();
        this.duration = channelStatistics.getDuration();
        this.noPacketsTime = channelStatistics.getNoPacketsTime();
        this.averageLatency = channelStatistics.getAverageLatency();
        this.latencyJitter = channelStatistics.getLatencyJitter();
        this.currentPacketLossRate = channelStatistics.getCurrentPacketLossRate();
        this.mediaWaitingTimeMs = channelStatistics.getMediaWaitingTimeMs();
    }

    /**
     * Used only by CREATOR when the receiving side unmarshals; all field reads happen in
     * readFromParcel.
     */
    protected StatisticsParcel(Parcel in) {
        readFromParcel(in);
    }

    /**
     * A Parcel is a positional stream with no field names, so this read order must match
     * writeToParcel exactly, type by type. For example, duration is written before seconds and
     * read before seconds here; swapping only one side would silently exchange the two values,
     * because both are ints, while a type mismatch such as reading the long as an int would shift
     * every later field.
     */
    private void readFromParcel(Parcel in) {
        averageJitterMs = in.readInt();
        maxJitterMs = in.readInt();
        discardedPackets = in.readInt();
        fractionLost = in.readInt();
        cumulativeLost = in.readInt();
        extendedMax = in.readInt();
        jitterSamples = in.readInt();
        jitterBufferMs = in.readInt();
        preferredJitterBufferMs = in.readInt();
        rttMs = in.readInt();
        bytesSent = in.readInt();
        packetsSent = in.readInt();
        bytesReceived = in.readInt();
        packetsReceived = in.readInt();
        codecName = in.readString();
        MOS = in.readFloat();
        remoteFractionLoss = in.readInt();
        last_SR_timestamp = in.readLong();
        audioBitRate = in.readInt();
        duration = in.readInt();
        seconds = in.readInt();
        noPacketsTime = in.readInt();
        averageLatency = in.readFloat();
        latencyJitter = in.readFloat();
        currentPacketLossRate = in.readFloat();
        mediaWaitingTimeMs = in.readInt();
    }

    /**
     * The flags argument is ignored; every field is written unconditionally so the reader can
     * consume a fixed sequence.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(averageJitterMs);
        dest.writeInt(maxJitterMs);
        dest.writeInt(discardedPackets);
        dest.writeInt(fractionLost);
        dest.writeInt(cumulativeLost);
        dest.writeInt(extendedMax);
        dest.writeInt(jitterSamples);
        dest.writeInt(jitterBufferMs);
        dest.writeInt(preferredJitterBufferMs);
        dest.writeInt(rttMs);
        dest.writeInt(bytesSent);
        dest.writeInt(packetsSent);
        dest.writeInt(bytesReceived);
        dest.writeInt(packetsReceived);
        dest.writeString(codecName);
        dest.writeFloat(MOS);
        dest.writeInt(remoteFractionLoss);
        dest.writeLong(last_SR_timestamp);
        dest.writeInt(audioBitRate);
        dest.writeInt(duration);
        dest.writeInt(seconds);
        dest.writeInt(noPacketsTime);
        dest.writeFloat(averageLatency);
        dest.writeFloat(latencyJitter);
        dest.writeFloat(currentPacketLossRate);
        dest.writeInt(mediaWaitingTimeMs);
    }

    /**
     * Android looks up this static field by the exact name CREATOR to unmarshal the class, so it
     * must stay public, static and final.
     */
    public static final Creator<StatisticsParcel> CREATOR = new Creator<StatisticsParcel>() {
        @Override
        public StatisticsParcel createFromParcel(Parcel in) {
            return new StatisticsParcel(in);
        }

        @Override
        public StatisticsParcel[] newArray(int size) {
            return new StatisticsParcel[size];
        }
    };

    /**
     * Builds a simplified SDK client facing version of the statistics object
     */
    public StatisticsData getStatisticsItem() {
        // Builds a new StatisticsData on every call by copying each field, so later changes to the
        // returned object do not affect this parcel.
        StatisticsData item = new StatisticsData();

        item.averageJitterMs = averageJitterMs;
        item.maxJitterMs = maxJitterMs;
        item.discardedPackets = discardedPackets;
        item.fractionLost = fractionLost;
        item.cumulativeLost = cumulativeLost;
        item.extendedMax = extendedMax;
        item.jitterSamples = jitterSamples;
        item.jitterBufferMs = jitterBufferMs;
        item.preferredJitterBufferMs = preferredJitterBufferMs;
        item.rttMs = rttMs;
        item.bytesSent = bytesSent;
        item.packetsSent = packetsSent;
        item.bytesReceived = bytesReceived;
        item.packetsReceived = packetsReceived;
        item.codecName = codecName;
        item.MOS = MOS;
        item.remoteFractionLoss = remoteFractionLoss;
        item.last_SR_timestamp = last_SR_timestamp;
        item.audioBitRate = audioBitRate;
        item.duration = duration;
        item.seconds = seconds;
        item.noPacketsTime = noPacketsTime;
        item.averageLatency = averageLatency;
        item.latencyJitter = latencyJitter;
        item.currentPacketLossRate = currentPacketLossRate;
        item.mediaWaitingTimeMs = mediaWaitingTimeMs;

        return item;
    }

    /**
     * Zero means the parcel contains no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }
}
