/*
 * Carries one call's identity, parties, direction, state, end reason and timestamps. Code in this
 * package fills it through package-private setters, while outside callers see only the public
 * getters. Timestamps are kept in epoch milliseconds, as the comparison with
 * System.currentTimeMillis shows, and the public time getters convert them to whole seconds.
 * getCallDuration derives its answer from the state and timestamps at the moment it is called.
 */
package com.belnonor.voice;

public class CallDetails {
    private String callId;
    private long callStartedTime;
    /**
     * getCallDuration treats -1 here as no established time and then returns -1.
     */
    private long callEstablishedTime;
    private long callEndedTime;
    private String remoteId;
    private String remoteDisplayName;
    private CallDirection callDirection;
    private CallState callState;
    private int callDuration;
    private CallEndReason callEndReason;
    private String sessionId;
    private long callAnswerTime;

    public CallDetails() {
    }

    public String getCallId() {
        return this.callId;
    }

    void setCallId(String callId) {
        this.callId = callId;
    }

    /**
     * Integer division truncates to whole seconds, so 1,699,999 ms gives 1,699;
     * getCallStartedTimeMs returns the raw value to package code.
     */
    public long getCallStartedTime() {
        return this.callStartedTime / 1000L;
    }

    long getCallStartedTimeMs() {
        return this.callStartedTime;
    }

    long getCallEstablishedTimeMs() {
        return this.callEstablishedTime;
    }

    long getCallAnswerTimeMs() {
        return this.callAnswerTime;
    }

    void setCallStartedTime(long callStartedTime) {
        this.callStartedTime = callStartedTime;
    }

    public long getCallEstablishedTime() {
        return this.callEstablishedTime / 1000L;
    }

    void setCallEstablishedTime(long callEstablishedTime) {
        this.callEstablishedTime = callEstablishedTime;
    }

    public long getCallEndedTime() {
        return this.callEndedTime / 1000L;
    }

    void setCallEndedTime(long callEndedTime) {
        this.callEndedTime = callEndedTime;
    }

    public String getRemoteId() {
        return this.remoteId;
    }

    void setRemoteId(String remoteId) {
        this.remoteId = remoteId;
    }

    public String getRemoteDisplayName() {
        return this.remoteDisplayName;
    }

    void setRemoteDisplayName(String remoteDisplayName) {
        this.remoteDisplayName = remoteDisplayName;
    }

    public CallDirection getCallDirection() {
        return this.callDirection;
    }

    void setCallDirection(CallDirection callDirection) {
        this.callDirection = callDirection;
    }

    public CallState getCallState() {
        return this.callState;
    }

    void setCallState(CallState callState) {
        this.callState = callState;
    }

    /**
     * Returns seconds, or -1 when the state is not ESTABLISHED, ENDED, ENDING or MEDIA_DISRUPTED,
     * or when the established time is -1.
     */
    public int getCallDuration() {
        if(CallState.ESTABLISHED != this.callState && CallState.ENDED != this.callState && CallState.ENDING != this.callState && CallState.MEDIA_DISRUPTED != this.callState) {
            return -1;
        } else if(CallState.ENDED == this.callState) {
            // For an ended call, an established time of 10,000 ms and an end time of 75,500 ms
            // give 65,500 / 1000 = 65 seconds, with the fraction dropped.
            return this.callEstablishedTime == -1L?-1:(int)((this.callEndedTime - this.callEstablishedTime) / 1000L);
        } else {
            // Calls still in progress are measured up to the current time, so repeated calls
            // return a growing value.
            long currentEpoch = System.currentTimeMillis();
            return this.callEstablishedTime == -1L?-1:(int)((currentEpoch - this.callEstablishedTime) / 1000L);
        }
    }

    void setCallDuration(int callDuration) {
        this.callDuration = callDuration;
    }

    public CallEndReason getCallEndReason() {
        return this.callEndReason;
    }

    void setCallEndReason(CallEndReason callEndReason) {
        this.callEndReason = callEndReason;
    }

    public String getSessionId() {
        return this.sessionId;
    }

    void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }

    /**
     * The answer time has no public getter; package code reads it through getCallAnswerTimeMs.
     */
    void setCallAnswerTime(long callAnswerTime) {
        this.callAnswerTime = callAnswerTime;
    }
}
