/*
 * Holds one snapshot of call quality metrics. DefaultCall.getStatistics fills it from the SDK's
 * per-call statistics through the package-private setters, and callers read it through the
 * CallStatistics getters. It does no calculation and holds only primitives and a String, so it
 * keeps no link to the call and later changes are not reflected.
 */
package com.belnonor.voice;

class DefaultCallStatistics implements CallStatistics {

    /**
     * Codec name as the SDK reports it; null if never set.
     */
    private String audioCodec;
    private int audioBitrate;
    private int averageJitterMs;
    private int maxJitterMs;
    private int rttMs;
    /**
     * Local and remote fraction-lost values are ints copied as given, with no scaling here.
     */
    private int fractionLost;
    private int cumulativeLost;
    private int jitterSamples;
    private int jitterBufferMs;
    private int preferredJitterBufferMs;
    private int discardedPackets;
    /**
     * The one floating-point metric; all the others are ints and read 0 until set.
     */
    private float MOS;
    private int remoteFractionLoss;

    @Override
    public String getAudioCodec() {
        return audioCodec;
    }

    /**
     * Setters are package-private, so only code in this package can fill a snapshot.
     */
    void setAudioCodec(String audioCodec) {
        this.audioCodec = audioCodec;
    }

    @Override
    public int getAudioBitrate() {
        return audioBitrate;
    }

    void setAudioBitrate(int audioBitrate) {
        this.audioBitrate = audioBitrate;
    }

    @Override
    public int getAverageJitterMs() {
        return averageJitterMs;
    }

    void setAverageJitterMs(int averageJitterMs){
        this.averageJitterMs = averageJitterMs;
    }

    @Override
    public int getMaxJitterMs(){
        return maxJitterMs;
    }

    void setMaxJitterMs(int maxJitterMs) {
        this.maxJitterMs = maxJitterMs;
    }

    @Override
    public int getRttMs(){
        return rttMs;
    }

    void setRttMs(int rttMs){
        this.rttMs = rttMs;
    }

    @Override
    public int getFractionLost(){
        return fractionLost;
    }


    void setFractionLost(int fractionLost){
        this.fractionLost = fractionLost;
    }

    @Override
    public int getCumulativeLost(){
        return cumulativeLost;
    }

    @Override
    public int getJitterSamples(){
        return jitterSamples;
    }

    void setJitterSamples(int jitterSamples){
        this.jitterSamples = jitterSamples;
    }

    @Override
    public int getJitterBufferMs(){
        return jitterBufferMs;
    }

    void setJitterBufferMs(int jitterBufferMs){
        this.jitterBufferMs = jitterBufferMs;
    }

    @Override
    public int getPreferredJitterBufferMs(){
        return preferredJitterBufferMs;
    }

    void setPreferredJitterBufferMs(int preferredJitterBufferMs){
        this.preferredJitterBufferMs = preferredJitterBufferMs;
    }

    @Override
    public int getDiscardedPackets(){
        return discardedPackets;
    }

    void setDiscardedPackets(int discardedPackets){
        this.discardedPackets = discardedPackets;
    }

    @Override
    public float getMOS(){
        return MOS;
    }

    void setMOS(float MOS){
        this.MOS = MOS;
    }

    @Override
    public int getRemoteFractionLoss(){
        return remoteFractionLoss;
    }

    void setRemoteFractionLoss(int remoteFractionLoss){
        this.remoteFractionLoss = remoteFractionLoss;
    }

}
