/*
 * Wraps a native channel statistics record behind an opaque pointer and keeps no field values in
 * Java. Every getter and setter forwards the pointer to a matching SipSdkIfJNI call, so reads and
 * writes go straight to native memory. The public constructor allocates a native record and owns
 * it. The protected constructor wraps an existing pointer with the caller's choice of ownership.
 * delete, called directly or from finalize, releases the record only when this wrapper owns it,
 * then clears the pointer.
 */
package net.obvovan.cloudonixsdk.nativeif.jniif;

public class ChannelStatistics {
    /**
     * True only while this wrapper is responsible for freeing the native record; delete clears it
     * before freeing, so the record is released at most once.
     */
    protected transient boolean swigCMemOwn;
    /**
     * Address of the native record; 0 means nothing is attached, either after delete or for a
     * wrapper built with a 0 pointer.
     */
    private transient long swigCPtr;

    /**
     * Used by other wrappers that receive a pointer from native code; pass false when native code
     * keeps ownership, so delete will not free memory it still uses.
     */
    protected ChannelStatistics(long cPtr, boolean cMemoryOwn) {
        swigCMemOwn = cMemoryOwn;
        swigCPtr = cPtr;
    }

    /**
     * Lets other wrapper classes pass this record into native calls; a null wrapper becomes
     * pointer 0 instead of throwing.
     */
    protected static long getCPtr(ChannelStatistics obj) {
        return (obj == null) ? 0 : obj.swigCPtr;
    }

    /**
     * Backstop for wrappers that are never deleted explicitly; delete is idempotent, so running it
     * here after an explicit delete does nothing more.
     */
    @SuppressWarnings("deprecation")
    protected void finalize() {
        delete();
    }

    /**
     * Synchronized so that an explicit call and the finalizer cannot both see a nonzero pointer
     * and free the record twice. The pointer is cleared even when not owned, so later accessor
     * calls pass 0 rather than a borrowed address.
     */
    public synchronized void delete() {
        if (swigCPtr != 0) {
            if (swigCMemOwn) {
                swigCMemOwn = false;
                SipSdkIfJNI.delete_ChannelStatistics(swigCPtr);
            }
            swigCPtr = 0;
        }
    }

    /**
     * Setters write into the native record through the stored pointer; nothing is cached on the
     * Java side, so a getter returns whatever native code last stored, including updates made
     * outside Java.
     */
    public void setAverageJitterMs(long value) {
        // The wrapper itself is passed along with the pointer, which keeps it reachable for the
        // whole native call, so the finalizer cannot free the record partway through.
        SipSdkIfJNI.ChannelStatistics_averageJitterMs_set(swigCPtr, this, value);
    }

    public long getAverageJitterMs() {
        return SipSdkIfJNI.ChannelStatistics_averageJitterMs_get(swigCPtr, this);
    }

    public void setMaxJitterMs(long value) {
        SipSdkIfJNI.ChannelStatistics_maxJitterMs_set(swigCPtr, this, value);
    }

    public long getMaxJitterMs() {
        return SipSdkIfJNI.ChannelStatistics_maxJitterMs_get(swigCPtr, this);
    }

    public void setFractionLost(int value) {
        SipSdkIfJNI.ChannelStatistics_fractionLost_set(swigCPtr, this, value);
    }

    public int getFractionLost() {
        return SipSdkIfJNI.ChannelStatistics_fractionLost_get(swigCPtr, this);
    }

    public void setCumulativeLost(long value) {
        SipSdkIfJNI.ChannelStatistics_cumulativeLost_set(swigCPtr, this, value);
    }

    public long getCumulativeLost() {
        return SipSdkIfJNI.ChannelStatistics_cumulativeLost_get(swigCPtr, this);
    }

    public void setExtendedMax(long value) {
        SipSdkIfJNI.ChannelStatistics_extendedMax_set(swigCPtr, this, value);
    }

    public long getExtendedMax() {
        return SipSdkIfJNI.ChannelStatistics_extendedMax_get(swigCPtr, this);
    }

    public void setJitterSamples(long value) {
        SipSdkIfJNI.ChannelStatistics_jitterSamples_set(swigCPtr, this, value);
    }

    public long getJitterSamples() {
        return SipSdkIfJNI.ChannelStatistics_jitterSamples_get(swigCPtr, this);
    }

    public void setJitterBufferMs(long value) {
        SipSdkIfJNI.ChannelStatistics_jitterBufferMs_set(swigCPtr, this, value);
    }

    public long getJitterBufferMs() {
        return SipSdkIfJNI.ChannelStatistics_jitterBufferMs_get(swigCPtr, this);
    }

    public void setPreferredJitterBufferMs(long value) {
        SipSdkIfJNI.ChannelStatistics_preferredJitterBufferMs_set(swigCPtr, this, value);
    }

    public long getPreferredJitterBufferMs() {
        return SipSdkIfJNI.ChannelStatistics_preferredJitterBufferMs_get(swigCPtr, this);
    }

    public void setRttMs(int value) {
        SipSdkIfJNI.ChannelStatistics_rttMs_set(swigCPtr, this, value);
    }

    public int getRttMs() {
        return SipSdkIfJNI.ChannelStatistics_rttMs_get(swigCPtr, this);
    }

    public void setBytesSent(int value) {
        SipSdkIfJNI.ChannelStatistics_bytesSent_set(swigCPtr, this, value);
    }

    public int getBytesSent() {
        return SipSdkIfJNI.ChannelStatistics_bytesSent_get(swigCPtr, this);
    }

    public void setPacketsSent(int value) {
        SipSdkIfJNI.ChannelStatistics_packetsSent_set(swigCPtr, this, value);
    }

    public int getPacketsSent() {
        return SipSdkIfJNI.ChannelStatistics_packetsSent_get(swigCPtr, this);
    }

    public void setBytesReceived(int value) {
        SipSdkIfJNI.ChannelStatistics_bytesReceived_set(swigCPtr, this, value);
    }

    public int getBytesReceived() {
        return SipSdkIfJNI.ChannelStatistics_bytesReceived_get(swigCPtr, this);
    }

    public void setPacketsReceived(int value) {
        SipSdkIfJNI.ChannelStatistics_packetsReceived_set(swigCPtr, this, value);
    }

    public int getPacketsReceived() {
        return SipSdkIfJNI.ChannelStatistics_packetsReceived_get(swigCPtr, this);
    }

    /**
     * The string goes to native code as a single call argument; this class keeps no reference to
     * it afterwards.
     */
    public void setCodecName(String value) {
        SipSdkIfJNI.ChannelStatistics_codecName_set(swigCPtr, this, value);
    }

    public String getCodecName() {
        return SipSdkIfJNI.ChannelStatistics_codecName_get(swigCPtr, this);
    }

    public void setMOS(float value) {
        SipSdkIfJNI.ChannelStatistics_MOS_set(swigCPtr, this, value);
    }

    public float getMOS() {
        return SipSdkIfJNI.ChannelStatistics_MOS_get(swigCPtr, this);
    }

    public void setRemoteFractionLoss(int value) {
        SipSdkIfJNI.ChannelStatistics_remoteFractionLoss_set(swigCPtr, this, value);
    }

    public int getRemoteFractionLoss() {
        return SipSdkIfJNI.ChannelStatistics_remoteFractionLoss_get(swigCPtr, this);
    }

    public void setLast_SR_timestamp(long value) {
        SipSdkIfJNI.ChannelStatistics_last_SR_timestamp_set(swigCPtr, this, value);
    }

    public long getLast_SR_timestamp() {
        return SipSdkIfJNI.ChannelStatistics_last_SR_timestamp_get(swigCPtr, this);
    }

    public void setAudioBitRate(int value) {
        SipSdkIfJNI.ChannelStatistics_audioBitRate_set(swigCPtr, this, value);
    }

    public int getAudioBitRate() {
        return SipSdkIfJNI.ChannelStatistics_audioBitRate_get(swigCPtr, this);
    }

    public void setSeconds(int value) {
        SipSdkIfJNI.ChannelStatistics_seconds_set(swigCPtr, this, value);
    }

    public int getSeconds() {
        return SipSdkIfJNI.ChannelStatistics_seconds_get(swigCPtr, this);
    }

    public void setDuration(int value) {
        SipSdkIfJNI.ChannelStatistics_duration_set(swigCPtr, this, value);
    }

    public int getDuration() {
        return SipSdkIfJNI.ChannelStatistics_duration_get(swigCPtr, this);
    }

    public void setNoPacketsTime(int value) {
        SipSdkIfJNI.ChannelStatistics_noPacketsTime_set(swigCPtr, this, value);
    }

    public int getNoPacketsTime() {
        return SipSdkIfJNI.ChannelStatistics_noPacketsTime_get(swigCPtr, this);
    }

    public void setAverageLatency(float value) {
        SipSdkIfJNI.ChannelStatistics_averageLatency_set(swigCPtr, this, value);
    }

    public float getAverageLatency() {
        return SipSdkIfJNI.ChannelStatistics_averageLatency_get(swigCPtr, this);
    }

    public void setLatencyJitter(float value) {
        SipSdkIfJNI.ChannelStatistics_latencyJitter_set(swigCPtr, this, value);
    }

    public float getLatencyJitter() {
        return SipSdkIfJNI.ChannelStatistics_latencyJitter_get(swigCPtr, this);
    }

    public void setCurrentPacketLossRate(float value) {
        SipSdkIfJNI.ChannelStatistics_currentPacketLossRate_set(swigCPtr, this, value);
    }

    public float getCurrentPacketLossRate() {
        return SipSdkIfJNI.ChannelStatistics_currentPacketLossRate_get(swigCPtr, this);
    }

    public void setMediaWaitingTimeMs(int value) {
        SipSdkIfJNI.ChannelStatistics_mediaWaitingTimeMs_set(swigCPtr, this, value);
    }

    public int getMediaWaitingTimeMs() {
        return SipSdkIfJNI.ChannelStatistics_mediaWaitingTimeMs_get(swigCPtr, this);
    }

    /**
     * Allocates a fresh native record and marks it owned, so delete or finalize will free it; call
     * delete when done rather than relying on collection timing.
     */
    public ChannelStatistics() {
        this(SipSdkIfJNI.new_ChannelStatistics(), true);
    }
}
