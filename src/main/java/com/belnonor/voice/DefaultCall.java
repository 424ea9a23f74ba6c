/*
 * Represents one voice call and drives it through the SDK client, which answer, hangup, mute,
 * audio routing, DTMF and statistics address by call key, session id or remote id. State changes,
 * reject requests, events and termination go back to DefaultCallController. A single CallDetails
 * object holds the call's state, direction, ids, times and end reason, and both the controller and
 * the methods here update it through package-private setters. The client may be absent at
 * construction: answer and hangup fetch it from the controller, while the other client calls
 * expect it already set.
 */
package com.belnonor.voice;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import java.security.InvalidParameterException;

import net.obvovan.cloudonixsdk.api.models.SDKConstants;
import net.obvovan.cloudonixsdk.appinterface.CloudonixSDKClient;

/**
 * Implementation of the Call interface
 */
class DefaultCall implements Call {
    private String TAG = "Call";
    /**
     * SDK client handle; may be null from the constructor, in which case answer and hangup fetch
     * it from the controller before use.
     */
    private CloudonixSDKClient cxClient;
    /**
     * Dial target used by answer; setRemoteId changes only this field, not the remoteId kept in
     * callDetails, which the events read.
     */
    private String remoteId;
    /**
     * Passed to the controller's reject request when an incoming call fails to answer or is hung
     * up while still in INCOMING.
     */
    private String rejectCallUrl;
    /**
     * Only stored and returned; nothing in this class reads it.
     */
    private String longPollUrl;
    /**
     * Supplies the SDK handle, network status and fallback route, and receives state updates, call
     * events, reject requests and termination.
     */
    private DefaultCallController callController;
    /**
     * Addresses this call in the SDK for hangup, mute, statistics and DTMF; it stays null until
     * set, and hangup goes straight to onCallTerminated while it is null.
     */
    private String cloudonixCallKey;
    private Context context;
    /**
     * One instance for the call's whole life; getCallDetails hands out this same object.
     */
    private CallDetails callDetails;
    /**
     * Stores the isLocalHangUp flag as the strings true and false, written by hangup and answer.
     */
    private SharedPreferencesHelper sharedPreferencesHelper;
    private IncomingCallData.Context contextMessage;

    /**
     * Seeds the details with state NONE, end reason NONE, an empty session id and -1 for duration
     * and all timestamps. The URLs, call key and context message stay null until their setters
     * run.
     */
    DefaultCall(String callId, String remoteId, String remoteDisplayName,
                CallDirection callDirection, CloudonixSDKClient cxClient,
                DefaultCallController callController, Context context){
        this.remoteId = remoteId;
        this.cxClient = cxClient;
        this.callController = callController;
        this.context = context;
        this.callDetails = new CallDetails();
        this.callDetails.setRemoteDisplayName(remoteDisplayName);
        this.callDetails.setCallId(callId);
        this.callDetails.setRemoteId(remoteId);
        this.callDetails.setCallDirection(callDirection);
        this.callDetails.setCallState(CallState.NONE);
        this.callDetails.setCallDuration(-1);
        this.callDetails.setCallStartedTime(-1);
        this.callDetails.setCallEndedTime(-1);
        this.callDetails.setCallEstablishedTime(-1);
        this.callDetails.setSessionId("");
        this.callDetails.setCallEndReason(CallEndReason.NONE);
        sharedPreferencesHelper = new SharedPreferencesHelper(this.context);
    }

    void setContextMessage(IncomingCallData.Context contextMessage) {
        this.contextMessage = contextMessage;
    }

    @Override
    public IncomingCallData.Context getContextMessage() {
        return contextMessage;
    }

    /**
     * These time setters store whatever value is given; until one is called the constructor's -1
     * remains.
     */
    void setCallStartedTime(long callStartedTime){
        this.callDetails.setCallStartedTime(callStartedTime);
    }

    void setCallEndReason(CallEndReason callEndReason){
        this.callDetails.setCallEndReason(callEndReason);
    }

    void setCallEstablishedTime(long callEstablishedTime){
        this.callDetails.setCallEstablishedTime(callEstablishedTime);
    }

    void setCallEndedTime(long callEndedTime){
        this.callDetails.setCallEndedTime(callEndedTime);
    }

    /**
     * Answers an incoming call by sending a registration-free dial to remoteId with the session id
     * as token. The client is resolved lazily and IllegalStateException is thrown if none is
     * initialized. Without network the call is rejected and ended with FAILURE, and the method
     * returns normally. Without RECORD_AUDIO permission it does the same cleanup and then throws.
     */
    @Override
    public void answer() throws Exception{

        BelnonorLogger.debug(TAG,"Entry: answer");

        // Written first, so every path through answer, including the failure paths, leaves the
        // flag at false.
        sharedPreferencesHelper.putString("isLocalHangUp","false");

        CallDetails callDetails = getCallDetails();
        BelnonorLogger.debug(TAG,"answer: callID: " + callDetails.getCallId()
                + " callState: " + callDetails.getCallState());

        if(this.cxClient == null){
            BelnonorLogger.debug(TAG,"Getting cloudonix Handle");
            this.cxClient = this.callController.getCloudonixSdkhandle();
        }

        if(this.cxClient == null || (!this.cxClient.isInitialized())) {
            BelnonorLogger.error(TAG,"SDK is not initialized");
            BelnonorLogger.debug(TAG,"Exit: answer");
            throw new IllegalStateException("SDK is not initialized");
        }

        // Recorded before the network and permission checks, so a failed answer still carries an
        // answer time.
        this.callDetails.setCallAnswerTime(System.currentTimeMillis());

        // If we don't have network, fail the answer and terminate the call.
        NetworkStatus status = this.callController.getNetworkStatus();
        if (NetworkStatus.NO_NETWORK == status) {
            BelnonorLogger.error(TAG,"No network, cannot answer call");
            // No-network path: notify the reject URL, mark ENDED with FAILURE, add a connection
            // failure event and hand the call to onCallTerminated; no exception reaches the
            // caller.
            hitRejectCallUrl(this.callDetails.getSessionId(), this.rejectCallUrl);
            this.setCallState(CallState.ENDED);
            callDetails.setCallEndReason(CallEndReason.FAILURE);

            // Add call events
            this.callController.addCallConnectionFailureEvent(CallDirection.INCOMING, this.getCallDetails().getRemoteId(),
                    CallEndReason.FAILURE);
            this.callController.onCallTerminated(this);
            BelnonorLogger.debug(TAG,"Exit: answer");
            return;
        }

        // Validate Audio permissions before answering call
        if (ContextCompat.checkSelfPermission(this.context, Manifest.permission.RECORD_AUDIO) == PackageManager.PERMISSION_GRANTED) {

            // Add call events
            this.callController.addCallStatusEvents(CallState.ANSWERING, CallDirection.INCOMING, this.getCallDetails().getRemoteId(),
                    this.getSessionId());

            BelnonorLogger.debug(TAG,"answer: calling dial Reg Free, session Token: "
                    + this.callDetails.getSessionId() + "remoteId: " + this.remoteId + " SDK initialized: "+this.cxClient.isInitialized());

            // The ANSWERING status event above is added whatever the state; the dial, the move to
            // ANSWERING and the call list update happen only from INCOMING. A second answer after
            // the state became ANSWERING therefore only logs a warning.
            if (CallState.INCOMING == callDetails.getCallState()) {

                this.cxClient.dialRegistrationFree(this.remoteId,this.callDetails.getSessionId());
                this.setCallState(CallState.ANSWERING);
                this.callController.updateCallList(this);
            } else {
                BelnonorLogger.warning(TAG,"CallState is: " + callDetails.getCallState()
                        + " , not sending Reg Free Invite");
            }
            BelnonorLogger.debug(TAG,"Exit: answer");
            return;
        }
        // Reached only when RECORD_AUDIO is not granted; here onCallTerminated runs before the
        // failure event is added, the reverse of the no-network order, and the method ends by
        // throwing a checked Exception.
        hitRejectCallUrl(this.callDetails.getSessionId(), this.rejectCallUrl);
        this.setCallState(CallState.ENDED);
        callDetails.setCallEndReason(CallEndReason.FAILURE);
        this.callController.onCallTerminated(this);

        // Add call events
        this.callController.addCallConnectionFailureEvent(CallDirection.INCOMING, this.getCallDetails().getRemoteId(),
                CallEndReason.FAILURE);
        BelnonorLogger.debug(TAG,"Exit: answer");
        // If we don't have audio permissions, show error to integrator
        throw new Exception("Cannot answer call, Audio permissions are missing");
    }

    void setCxClient(CloudonixSDKClient cxClient) {
        this.cxClient = cxClient;
    }

    void  setCallId(String callId) {
        this.callDetails.setCallId(callId);
    }

    void  setRemoteId(String remoteId) {
        this.remoteId = remoteId;
    }

    void setCallDirection(CallDirection callDirection) {
        this.callDetails.setCallDirection(callDirection);
    }

    void setCloudonixCallKey(String cloudonixCallKey) {
        BelnonorLogger.debug(TAG,"Setting Call Key to: " + cloudonixCallKey);
        this.cloudonixCallKey = cloudonixCallKey;
    }

    String getCloudonixCallKey() {
        BelnonorLogger.debug(TAG,"Getting Call Key");
        return this.cloudonixCallKey;
    }

    /**
     * Ends the call from the local side. The hangup event's tag depends on the end reason held
     * before this call: NONE gives user_hangup, LOCAL_HANGUP gives new_pstn_call, and any other
     * reason adds no event. The reason then becomes LOCAL_HANGUP and isLocalHangUp true. A call
     * still in INCOMING is rejected and terminated at once without the SDK. Any other call moves
     * to ENDING and is hung up in the SDK by key, or terminated through the controller when there
     * is no key.
     */
    @Override
    public void hangup() {

        CallDetails callDetails = this.callDetails;
        BelnonorLogger.debug(TAG,"Entry: hangup");

        // Log
        if(this.cxClient != null) {
            BelnonorLogger.info(TAG, "hangup: Call Key: " + this.cloudonixCallKey + " Call Id: " + callDetails.getCallId() +
                    " callState: " + callDetails.getCallState() + " SDK initialized: "+this.cxClient.isInitialized());
        }
        else
            BelnonorLogger.info(TAG, "hangup: Call Key: " + this.cloudonixCallKey + " Call Id: " + callDetails.getCallId() +
                    " callState: " + callDetails.getCallState() + " SDK initialized: null");

        if (CallEndReason.NONE == callDetails.getCallEndReason()) {
            this.callController.addCallHangupEvent(this.getSessionId(), this.callDetails.getRemoteId(), "user_hangup");
        } else if (CallEndReason.LOCAL_HANGUP == callDetails.getCallEndReason()) {
            this.callController.addCallHangupEvent(this.getSessionId(), this.callDetails.getRemoteId(), "new_pstn_call");
        }

        //Set Call end reason
        callDetails.setCallEndReason(CallEndReason.LOCAL_HANGUP);

        sharedPreferencesHelper.putString("isLocalHangUp","true");

        // Unanswered incoming calls need no SDK client, so this branch works even if the client
        // was never set.
        if(CallState.INCOMING == callDetails.getCallState()) {

            this.callController.addCallStatusEvents(CallState.ENDING, CallDirection.INCOMING, this.getCallDetails().getRemoteId(),
            this.getSessionId());

            this.setCallState(CallState.ENDING);
            hitRejectCallUrl(this.callDetails.getSessionId(), this.rejectCallUrl);
            this.callController.onCallTerminated(this);
        }
        else{
            // Add call events
            if (CallState.OUTGOING_INITIATED == callDetails.getCallState()
                    || CallState.RINGING == callDetails.getCallState()) {
                // The outgoing ENDING event is added only from OUTGOING_INITIATED or RINGING;
                // other states, such as an answered call, add no status event here.
                this.callController.addCallStatusEvents(CallState.ENDING, CallDirection.OUTGOING, this.getCallDetails().getRemoteId(),
                                                        this.getSessionId());
            }

            // The initialization check runs only when the handle is fetched here; a client already
            // set is used without checking isInitialized.
            if (this.cxClient == null){
                this.cxClient = this.callController.getCloudonixSdkhandle();
                if (this.cxClient == null || (!this.cxClient.isInitialized())) {
                    BelnonorLogger.error(TAG, "SDK is not initialized");
                    BelnonorLogger.debug(TAG, "Exit: hangup");
                    throw new IllegalStateException("SDK is not initialized");
                }
            }

            // The state is ENDING by the time updateCallList or onCallTerminated runs below.
            this.setCallState(CallState.ENDING);

            // Log the calls currently known to the SDK
            for (int i = 0; i < this.cxClient.getCalls().length; ++i)
                BelnonorLogger.debug(TAG,"Index: " + i + " callKey: " + this.cxClient.getCalls()[i].getKey() + " State: " + this.cxClient.getCalls()[i].getState());

            // With a key the SDK is asked to hang up and only updateCallList runs here; without a
            // key there is nothing to address in the SDK, so onCallTerminated runs directly.
            if (cloudonixCallKey != null) {
                this.cxClient.hangup(cloudonixCallKey);
                this.callController.updateCallList(this);
            }
            else {
                this.callController.onCallTerminated(this);
            }
        }

        BelnonorLogger.debug(TAG,"Exit: hangup");
    }

    /**
     * Mutes by this call's key through the client. Unlike answer and hangup, this does not fetch
     * the client, so it must already be set.
     */
    @Override
    public void mute() {
        BelnonorLogger.debug(TAG,"Entry: Mute");
        BelnonorLogger.debug(TAG,"Muting for call key: " + this.cloudonixCallKey);
        this.cxClient.muteByKey(this.cloudonixCallKey, true);
        BelnonorLogger.debug(TAG,"Exit: Mute");
    }

    /**
     * Same as mute with the flag false; the client must already be set.
     */
    @Override
    public void unmute() {
        BelnonorLogger.debug(TAG,"Entry: Unmute");
        BelnonorLogger.debug(TAG,"Unmuting for call key: " + this.cloudonixCallKey);
        this.cxClient.muteByKey(this.cloudonixCallKey, false);
        BelnonorLogger.debug(TAG,"Exit: Unmute");
    }

    /**
     * The route is set on the client as a whole, not per call key.
     */
    @Override
    public void enableSpeaker() {
        BelnonorLogger.debug(TAG,"Entry: enableSpeaker");
        BelnonorLogger.debug(TAG,"Setting audio route to speaker");
        this.cxClient.setAudioRoute(SDKConstants.AudioRoute.SPEAKER);
        BelnonorLogger.debug(TAG,"Exit: enableSpeaker");
    }

    /**
     * Turns on the client's audio-route control before routing, then selects the earpiece; the
     * controller's fallback route is only read for the log line.
     */
    @Override
    public void disableSpeaker() {
        BelnonorLogger.debug(TAG,"Entry: disableSpeaker");
        BelnonorLogger.debug(TAG,"isControlAudioRoute: "+this.cxClient.isControlAudioRoute());
        this.cxClient.setControlAudioRoute(true);
        BelnonorLogger.debug(TAG,"Setting audio route to " + this.callController.getFallbackRoute());
        this.cxClient.setAudioRoute(SDKConstants.AudioRoute.EARPIECE);
        BelnonorLogger.debug(TAG,"Exit: disableSpeaker");
    }

    @Override
    public void enableBluetooth() {
        BelnonorLogger.debug(TAG,"Entry: enableBluetooth");
        BelnonorLogger.debug(TAG,"Setting audio route to bluetooth");
        this.cxClient.setAudioRoute(SDKConstants.AudioRoute.BLUETOOTH);
        BelnonorLogger.debug(TAG,"Exit: enableBluetooth");
    }

    /**
     * Selects the earpiece; as in disableSpeaker, the controller's fallback route is read only for
     * the log line.
     */
    @Override
    public void disableBluetooth() {
        BelnonorLogger.debug(TAG,"Entry: disableBluetooth");
        BelnonorLogger.debug(TAG,"Setting audio route to " + this.callController.getFallbackRoute());
        this.cxClient.setAudioRoute(SDKConstants.AudioRoute.EARPIECE);
        BelnonorLogger.debug(TAG,"Exit: disableBluetooth");
    }

    /**
     * Maps the client's current route onto CallAudioRoute. A value that none of the four cases
     * matches falls through to EARPIECE.
     */
    @Override
    public CallAudioRoute getAudioRoute() {

        switch(this.cxClient.getAudioRoute()) {
            case EARPIECE:
                return CallAudioRoute.EARPIECE;
            case SPEAKER:
                return CallAudioRoute.SPEAKER;
            case BLUETOOTH:
                return CallAudioRoute.BLUETOOTH;
            case HEADPHONES:
                return CallAudioRoute.HEADPHONES;
        }
        return CallAudioRoute.EARPIECE;
    }

    /**
     * The session id is the token for the registration-free dial in answer, the argument to the
     * reject request and the id on call events.
     */
    void setsessionId(String sessionId) {
        this.callDetails.setSessionId(sessionId);
    }

    String getSessionId(){
        return this.callDetails.getSessionId();
    }

    String getLongPollUrl(){
        return this.longPollUrl;
    }

    void setLongPollUrl(final String longPollUrl){
        this.longPollUrl = longPollUrl;
    }

    void setRejectCallUrl(final String rejectCallUrl){
        this.rejectCallUrl = rejectCallUrl;
    }

    String getRejectCallUrl(){
        return this.rejectCallUrl;
    }

    void setCallState(CallState callState) {
        this.callDetails.setCallState(callState);
    }

    /**
     * Builds a fresh statistics object for this call key, copying each metric from the client's
     * statistics for that key. The result does not change as the call goes on; call again for
     * newer values.
     */
    @Override
    public CallStatistics getStatistics() {

        BelnonorLogger.debug(TAG,"Entry: getStatistics");

        DefaultCallStatistics defaultCallStatistics = new DefaultCallStatistics();

        defaultCallStatistics.setAudioBitrate(cxClient.getStatistics(this.cloudonixCallKey).audioBitRate);
        defaultCallStatistics.setAudioCodec(cxClient.getStatistics(this.cloudonixCallKey).codecName);
        defaultCallStatistics.setAverageJitterMs(cxClient.getStatistics(this.cloudonixCallKey).averageJitterMs);
        defaultCallStatistics.setMaxJitterMs(cxClient.getStatistics(this.cloudonixCallKey).maxJitterMs);
        defaultCallStatistics.setFractionLost(cxClient.getStatistics(this.cloudonixCallKey).fractionLost);
        defaultCallStatistics.setRttMs(cxClient.getStatistics(this.cloudonixCallKey).rttMs);
        defaultCallStatistics.setMOS(cxClient.getStatistics(this.cloudonixCallKey).MOS);
        defaultCallStatistics.setDiscardedPackets(cxClient.getStatistics(this.cloudonixCallKey).discardedPackets);
        defaultCallStatistics.setJitterSamples(cxClient.getStatistics(this.cloudonixCallKey).jitterSamples);
        defaultCallStatistics.setJitterBufferMs(cxClient.getStatistics(this.cloudonixCallKey).jitterBufferMs);
        defaultCallStatistics.setPreferredJitterBufferMs(cxClient.getStatistics(this.cloudonixCallKey).preferredJitterBufferMs);
        defaultCallStatistics.setRemoteFractionLoss(cxClient.getStatistics(this.cloudonixCallKey).remoteFractionLoss);

        BelnonorLogger.debug(TAG,"Exit: getStatistics");

        return defaultCallStatistics;
    }

    /**
     * Shared by answer's two failure paths and hangup's INCOMING branch; each passes the current
     * session id and rejectCallUrl.
     */
    private void hitRejectCallUrl(String sessionId, String rejectCallUrl) {
        BelnonorLogger.debug(TAG, "Rejecting Call");
        this.callController.rejectCall(sessionId, rejectCallUrl, false);
    }

    /**
     * Returns the live details object, so callers see later state changes and any change they make
     * affects this call.
     */
    @NonNull
    @Override
    public CallDetails getCallDetails() {
        return this.callDetails;
    }

    /**
     * Validates and records a user rating. The rating is checked first: 0 or 6 throws, and 1
     * through 5 pass. A null issue becomes NO_ISSUE. The call must then be ENDED, so rating an
     * ENDING or active call throws even when the rating is valid. Only after both checks does the
     * controller add the rating event.
     */
    @Override
    public void postFeedback(int rating, @Nullable CallIssue callIssue) throws InvalidParameterException {

        BelnonorLogger.debug(TAG, "Post Feedback for callID: " + this.callDetails.getCallId() + " SessionID: "
                             + this.callDetails.getSessionId() + " Rating: " + rating + " Issue: " + callIssue);

        if (rating < 1 || rating > 5) {
            String errorString = "Rating must be between 1-5, value provided: " + rating;
            BelnonorLogger.error(TAG, errorString);
            throw new InvalidParameterException(errorString);
        }

        if (null == callIssue) {
            callIssue = CallIssue.NO_ISSUE;
        }

        if (CallState.ENDED != this.getCallDetails().getCallState()) {
            String errorString = "Rating can only be provided once the call is ended, current State: "
                                 + this.getCallDetails().getCallState();
            BelnonorLogger.error(TAG, errorString);
            throw new InvalidParameterException(errorString);
        }

        callController.addCallRatingEvent(this, rating, callIssue);
    }

    /**
     * Accepts only '0' to '9', '*' and '#'. 48 to 57 are the ASCII codes of the digits, so '5'
     * (53) passes, while 'A' (65) or a space (32) throws InvalidParameterException before anything
     * reaches the SDK. Valid digits go to the client under this call's key.
     */
    @Override
    public void sendDtmf(char digit) throws InvalidParameterException {
        BelnonorLogger.debug(TAG, "Digit entered is: " + digit + " Call ID: " + this.callDetails.getCallId() + " Call Key: " + cloudonixCallKey);
        BelnonorLogger.debug(TAG, "ASCII value is: " + ((int) digit));

        //If not between 0-9, *, # characters throw an invalid Parameter Exception
        if (!(digit == '#') && !(digit == '*') && (digit < 48 || digit > 57)) {
            BelnonorLogger.error(TAG, "Invalid DTMF digit passed: " + digit);
            throw new InvalidParameterException("Invalid digit passed");
        }

        BelnonorLogger.debug(TAG, "Sending DTMF digit: " + digit + " for call Key: " + cloudonixCallKey);
        cxClient.DTMF(cloudonixCallKey, digit);
    }

}
