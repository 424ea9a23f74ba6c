/*
 * Coordinates voice calls for one device. Outgoing calls go through dialInternal, which validates
 * the request, books a local call object and asks the backend for a session; the SDK client then
 * dials with session headers. Incoming calls arrive as push payloads in handlePushNotification,
 * which opens a long-poll ringing request and alerts the app after a timer. SDK call-state events
 * then drive each call through callStateEvent until it ends, and PSTN off-hook events hang up VoIP
 * calls. All paths share mCallList, systemState and showIncomingCall, and record analytics rows in
 * the events database.
 */
package com.belnonor.voice;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.LinkProperties;
import android.net.Network;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Handler;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.util.Base64;

import androidx.core.content.ContextCompat;

import com.fasterxml.jackson.databind.ObjectMapper;

import java.io.IOException;
import java.net.Inet6Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Enumeration;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.TimeUnit;

import net.obvovan.cloudonixsdk.api.interfaces.IVoIPObserver;
import net.obvovan.cloudonixsdk.api.models.SDKConstants;
import net.obvovan.cloudonixsdk.appinterface.CloudonixSDKClient;
import net.obvovan.cloudonixsdk.appinterface.SIPHeader;
import net.obvovan.cloudonixsdk.appinterface.VoipCall;

import okhttp3.Callback;
import okhttp3.CertificatePinner;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

/*
This is the default call controller. It implements the call controller interface.
 */

class DefaultCallController implements CallController, PstnCallStateEvents {

    //The tag used to write logs
    private static String TAG = CallController.class.getSimpleName();
    /**
     * Replaced by setInitializationParameters after the SDK is initialized or re-initialized.
     * dialInternal refuses to dial while it is null or not initialized, and every call object
     * created here receives this same handle.
     */
    private CloudonixSDKClient cxClient; //Handle for the cloudonix SDK Client
    /**
     * Used for system services, permission checks and the main looper. The constructor
     * dereferences it to build a Handler, so it must not be null.
     */
    private Context context; //Application context
    /**
     * Receives onAuthenticationFailure when a token renewal, started after a 401 from the session
     * or reject request, fails with an invalid or expired token error.
     */
    private BelnonorVoiceClientEventListener mBelnonorVoiceClientEventListener;
    /**
     * Set by setCallListener. Several callbacks check it for null, but the session, missed-call
     * and incoming-alert paths call it directly, so it should be set before dialling or handling
     * pushes.
     */
    private CallListener mCallListener; //Handle for call listener
    /**
     * Content type of the JSON body posted when a session is created.
     */
    private static final MediaType JSON = MediaType.parse("application/json; charset=utf-8");
    /**
     * A single counter serves both outgoing and incoming calls. IDs cycle from 0 to 15 as strings,
     * so after a call gets "15" the next call gets "0".
     */
    private int mCallIdInt = 0; //Used to assign IDs to calls. Will increment after each call. Max value 15.
    /**
     * Sets the length of the ID cycle. IDs repeat after this many calls, so lookups by ID rely on
     * the list holding only the latest call.
     */
    private int callIdMod = 16; //Used for modulus during call ID assignment.
    /**
     * Moves from IDLE to OUTGOING_CALL or INCOMING_CALL, to IN_CALL when a call is confirmed, and
     * back to IDLE on every end path. dialInternal and handlePushNotification accept a new call
     * only while it is IDLE.
     */
    private SystemState systemState; //This keeps track of the system state. Can only make and receive calls in idle state
    /**
     * Cleared before every new dial or incoming call, and only addToCallList adds to it, so it
     * holds at most one call. An ended call stays in it until the next call replaces it.
     */
    private List<DefaultCall> mCallList = new ArrayList<DefaultCall>(); //List of all calls
    /**
     * A single flag for the whole controller. Each ringing notification resets it to true, and a
     * 205 or 4xx answer to that long poll sets it to false. The incoming-call timer alerts the app
     * only while it is true.
     */
    private boolean showIncomingCall = true; //Flag to be updated in case we have received RESET_CONTENT
    /**
     * Session requests POST to this value followed by /voip-sessions. setBaseUrl can replace it.
     */
    private String baseUrl; //Base URL to create sessions
    /**
     * dialInternal and handlePushNotification take this lock, so the idle check and the creation
     * of the call happen as one step. Other paths change the state without it.
     */
    private final Object callSynchronization = new Object();
    /**
     * Every analytics row written by this class goes through this helper, and each row starts with
     * isSent 0.
     */
    private EventsDatabaseHelper databaseHelper; //Used to access the database
    /**
     * Sent as the from value in session creation requests.
     */
    private String sipUri; //Subscriber SIP URI
    /**
     * Assigned only by setInitializationParameters and sent in the domain SIP header on every
     * dial.
     */
    private String mSipDomain; //SIP domain
    /**
     * Created on the main thread by setupPstnListeners. It reports state changes back through
     * onPstnCallStateChanged.
     */
    private PstnCallHandler pstnCallHandler; //We will create an object of this class to set the call state listener
    /**
     * Set only when the posted setupPstnListeners task runs. dialInternal and the incoming-call
     * timer task read its call state.
     */
    private TelephonyManager telephonyManager; //Create handle for telephonyManager here.
    /**
     * Holds the last call's details, the isLocalHangUp flag that setCallEndedReason reads, and the
     * incoming call timeout in seconds.
     */
    private SharedPreferencesHelper sharedPreferencesHelper;
    /**
     * Starts as EARPIECE. This class only stores the value and returns it.
     */
    private SDKConstants.AudioRoute fallbackRoute = SDKConstants.AudioRoute.EARPIECE;
    private TonePlayback mTonePlayback;

    /**
     * Create an instance of default call controller, used to manage all
     * the calls: incoming and outgoing
     * @param cloudonixSdkClient    Instance of the Cloudonix SDK client
     * @param context               Application context
     * @param eventListener         Voice client event listener
     * @param baseUrl               Base URL for the call session, backend to be contacted
     *                              here for dial out, call accept, hangup, etc
     * @param sipUri                SIP URI of the local party
     * @param tonePlayback          Tone playback handle
     */
    DefaultCallController(CloudonixSDKClient cloudonixSdkClient,
                          Context context, BelnonorVoiceClientEventListener eventListener,
                          String baseUrl, String sipUri, TonePlayback tonePlayback) {
        // The controller starts in IDLE. baseUrl, sipUri and the client can be replaced later by
        // setBaseUrl and setInitializationParameters.
        this.cxClient = cloudonixSdkClient;
        this.systemState = SystemState.IDLE;
        this.context = context;
        this.mBelnonorVoiceClientEventListener = eventListener;
        this.baseUrl = baseUrl;
        this.sipUri = sipUri;
        this.mTonePlayback = tonePlayback;

        if (null == this.context) {
            BelnonorLogger.error(TAG, "Context is NULL in constructor of Call Controller");
        }


        // PSTN listener setup is posted to the main looper, so it runs after the constructor
        // returns. Until it runs, telephonyManager and pstnCallHandler are null.
        Handler handler = new Handler(this.context.getMainLooper());
        handler.post(new Runnable() {
            @Override
            public void run() {
                setupPstnListeners();
            }
        });

        // All event methods below write through this shared helper.
        this.databaseHelper = EventsDatabaseHelper.getInstance(context);

        BelnonorLogger.debug(TAG, "Getting shared preferences helper");
        sharedPreferencesHelper = new SharedPreferencesHelper(context);


    }

    /**
     * Update the base URL used for session requests
     * @param url   Base URL
     */
    public void setBaseUrl(String url) {
        // Affects only session requests built after this call. A request already enqueued keeps
        // the URL it was built with.
        this.baseUrl = url;
    }

    /**
     * Setup listeners for PSTN calls. The constructor posts this function to the main looper.
     */
    private void setupPstnListeners() {
        BelnonorLogger.debug(TAG, "Setting up PSTN listeners");
        //Setup a listener for PSTN calls
        this.telephonyManager = (TelephonyManager)this.context.getSystemService(
                Context.TELEPHONY_SERVICE);

        // A new handler is created each time this runs and is registered below for call-state
        // changes only.
        this.pstnCallHandler = new PstnCallHandler();

        // On API level S and later the listener is registered only when READ_PHONE_STATE is
        // granted. Without that permission no PSTN events arrive, and onPstnCallStateChanged never
        // runs.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            if (ContextCompat.checkSelfPermission(this.context, Manifest.permission.READ_PHONE_STATE) ==
                    PackageManager.PERMISSION_GRANTED) {
                BelnonorLogger.info(TAG, "READ_PHONE_STATE permission granted ");
                this.telephonyManager.listen(pstnCallHandler, PhoneStateListener.LISTEN_CALL_STATE);


            } else {
                BelnonorLogger.warning(TAG, "READ_PHONE_STATE permission not granted ");
            }
        }
        else {
            // Below API level S the listener is registered without a permission check.
            this.telephonyManager.listen(this.pstnCallHandler, PhoneStateListener.LISTEN_CALL_STATE);
        }

        // Connects the handler back to this controller, so off-hook events reach
        // onPstnCallStateChanged.
        this.pstnCallHandler.setEventListener(this);

        BelnonorLogger.debug(TAG, "Exit setting up PSTN listeners");

    }

    /**
     * A getter to return the fallback route
     * @return      (SDKConstants.AudioRoute)   The fallback route
     */
    SDKConstants.AudioRoute getFallbackRoute() {
        return this.fallbackRoute;
    }

    /**
     * A setter to set the fallback route.
     * @param route     The fallback route to be set.
     */
    void setFallbackRoute(SDKConstants.AudioRoute route) {
        // No validation is done; any route passed in is stored as is.
        this.fallbackRoute = route;
    }

    /**
     * Update the various parameters required by the Call Controller. These parameters will be available
     * only after the SDK is initialized successfully.
     * Therefore, init call needs to update them.
     *
     * @param cloudonixSdkClient    Cloudonix SDK client
     * @param sipUri                SIP URI of the local party
     * @param sipDomain             SIP domain of the local account
     */
    void setInitializationParameters(CloudonixSDKClient cloudonixSdkClient,
                                     String sipUri, String sipDomain) {
        // sipUri replaces the constructor value. mSipDomain is assigned only here, and the dial
        // path sends it as the domain header.
        this.cxClient = cloudonixSdkClient;
        this.sipUri = sipUri;
        this.mSipDomain = sipDomain;

        //Since we could have a dial out call at the time of SDK re-initialize, update the call
        //object's client handle as well
        BelnonorLogger.debug(TAG, "Setting cxClient for all calls");
        // Each call object keeps its own client handle. Without this loop, a call that survives a
        // re-initialization would keep the old client.
        for(int i=0; i<this.mCallList.size(); i++) {
            mCallList.get(i).setCxClient(this.cxClient);
        }
    }


    /**
     * Check for any special characters in the contact to be dialed.
     * Contact should only consist of alpha numeric except + which can be at the
     * beginning.
     *
     * @param contactToDial     Number or VOIP ID to be dialed out.
     * @return (bool) true if contact has only alphanumeric (plus + at the start),
     *      false otherwise
     */
    private boolean isValidContact(String contactToDial) {

        // Accepts either a string made only of letters and digits, or one leading + followed only
        // by digits. For example, alice42 and +1234 pass, while +alice and 415-555 fail. matches()
        // tests the whole string, so both patterns must cover it end to end.
        return contactToDial.matches("^[a-zA-Z0-9]*$") ||
                contactToDial.matches("\\+[0-9]+$");
    }
    /**
     * This function initiates the dial out call.
     *
     * @param contactToDial     Contact which application wishes to call.
     *                          Can be a PSTN number or a VoIP ID.
     *
     * @return                  The call instance that can be used to manage the call.
     * @throws   Exception      Exception will be thrown if call cannot be started successfully.
     *                          Exception reason will give more information:
     *                          invalid destination, SDK not initialized, audio permissions
     *                          missing, PSTN call state not idle, no network connection,
     *                          or system state not idle.
     */
    @Override
    public Call dial(String contactToDial) throws Exception {

        // Same as the two-argument form with a null message, so no message header is added.
        return this.dialInternal(contactToDial, null);
    }

    /**
     * This function initiates the dial out call.
     *
     * @param contactToDial     Contact which application wishes to call.
     *                          Can be a PSTN number or a VoIP ID.
     * @param contextMessage    Callee will be able to get this context message
     *                          during outoing call
     *
     * @return                  The call instance that can be used to manage the call.
     * @throws   Exception      Exception will be thrown if call cannot be started successfully.
     *                          Exception reason will give more information:
     *                          invalid destination, SDK not initialized, audio permissions
     *                          missing, PSTN call state not idle, no network connection,
     *                          or system state not idle.
     */
    @Override
    public Call dial(String contactToDial, String contextMessage) throws Exception {
        // A context message is attached only when it has non-blank text after trimming.
        return this.dialInternal(contactToDial, contextMessage);
    }

    /**
     * Runs the checks in a fixed order, and each rejection records a CALL_CONNECTION_FAILURE event
     * for the outgoing call before throwing. Only the last check and the creation of the call run
     * under callSynchronization. The returned call is in OUTGOING_INITIATED, and the SIP dial
     * happens later on the session response thread.
     */
    private Call dialInternal(String contactToDial, String contextMessage) throws Exception {
        // The contact is validated in trimmed form, so surrounding spaces pass the check. The call
        // object below is built from contactToDial as passed in.
        BelnonorLogger.debug(TAG, "Entry: dial");

        //1. Check if destination is Valid
        if (!(this.isValidContact(contactToDial.trim()))) {
            BelnonorLogger.error(TAG, "Invalid number, no special characters allowed(except + at the beginning)");
            this.addCallConnectionFailureEvent(CallDirection.OUTGOING, contactToDial, CallEndReason.INVALID_DIAL_INFO);
            throw new Exception("Invalid number, no special characters allowed(except + at the beginning)");
        }

        //2. Check if SDK is initialized
        if ((null == this.cxClient) || !(this.cxClient.isInitialized())) {
            // A null client counts as uninitialized here too.
            BelnonorLogger.error(TAG, "Dial: SDK must be initialized before dialling");
            this.addCallConnectionFailureEvent(CallDirection.OUTGOING, contactToDial, CallEndReason.FAILURE);

            throw new IllegalStateException("Dial: SDK must be initialized before dialling");
        }


        // The microphone permission is checked before any network work, so no session is created
        // for a call that cannot carry audio.
        if (ContextCompat.checkSelfPermission(this.context, Manifest.permission.RECORD_AUDIO)
                != PackageManager.PERMISSION_GRANTED) {
            this.addCallConnectionFailureEvent(CallDirection.OUTGOING,
                    contactToDial, CallEndReason.FAILURE);
            throw new Exception("Cannot dial out, Audio permissions are missing");
        }



        // telephonyManager is assigned by the posted setupPstnListeners task, so this step
        // requires that task to have run. Any PSTN state other than idle, whether ringing or off
        // hook, blocks the dial.
        BelnonorLogger.debug(TAG, "PSTN Call State is: " + telephonyManager.getCallState());
        //3. Check if telephony call state if Idle
        if (TelephonyManager.CALL_STATE_IDLE != telephonyManager.getCallState()) {
            BelnonorLogger.error(TAG, "PSTN call state is not Idle");
            this.addCallConnectionFailureEvent(CallDirection.OUTGOING, contactToDial, CallEndReason.FAILURE);

            throw new Exception("PSTN call state is not Idle");
        }


        //4. Check for the network status
        NetworkStatus networkStatus = this.getNetworkStatus();

        // Only NO_NETWORK stops the dial. INSUFFICIENT_BANDWIDTH and IPV6_PRESENT from
        // getNetworkStatus let it continue.
        if (NetworkStatus.NO_NETWORK == networkStatus) {
            BelnonorLogger.error(TAG, "No network, cannot dial out");
            this.addCallConnectionFailureEvent(CallDirection.OUTGOING, contactToDial, CallEndReason.FAILURE);
            throw new Exception("No network, cannot dial out");
        }

        // Holding the lock across the idle check and setSystemState stops a concurrent dial or
        // push from claiming the same idle slot.
        synchronized (this.callSynchronization) {

            //5. Check for system state, this will return true in Idle state
            if (SystemState.IDLE != this.getSystemState()) {
                // The state stays away from IDLE until an end path in this class resets it, so a
                // second dial during a call fails here.
                String errorLog = "Dial: Call can be initiated only in Idle state, currentState: "
                        + this.getSystemState();
                BelnonorLogger.error(TAG, errorLog);
                this.addCallConnectionFailureEvent(CallDirection.OUTGOING, contactToDial, CallEndReason.FAILURE);
                throw new IllegalStateException(errorLog);
            }

            // Resets the flag that setCallEndedReason reads. A new call therefore ends as a remote
            // hangup unless something sets the flag to "true" before it disconnects.
            sharedPreferencesHelper.putString("isLocalHangUp", "false");

            // Clearing first keeps the list to this one call. The previous call's details survive
            // only in shared preferences.
            mCallList.clear();
            // For example, when mCallIdInt is 15 this call gets "15", and the counter wraps to
            // (15+1)%16 = 0.
            String callId = Integer.toString(mCallIdInt); //Generate call ID
            mCallIdInt = (mCallIdInt + 1)%callIdMod; //Generate call ID for next call

            //Generate a call object
            DefaultCall thisCall = new DefaultCall(callId, contactToDial, null,
                    CallDirection.OUTGOING, this.cxClient, this, this.context);

            // The state, start time, list entry and system state below must all be set before
            // createSession runs. Its callbacks on another thread read them, and getInitiatedCall
            // finds this call because it has no SDK key yet.
            BelnonorLogger.info(TAG, "Dialling to: " + contactToDial + " CallID Assigned: " + callId);

            //Mark the call as initiated
            thisCall.setCallState(CallState.OUTGOING_INITIATED);

            //Set time of call initiation
            thisCall.setCallStartedTime(System.currentTimeMillis());

            //Add the call to call list
            this.addToCallList(thisCall);
            //Update the system state
            this.setSystemState(SystemState.OUTGOING_CALL);

            //Request a session asynchronously; the dial out happens once the session is created
            this.createSession(thisCall, contextMessage, false);

            BelnonorLogger.debug(TAG, "Exit :Dial");
            // Returned before the session exists. The caller learns of success through
            // onCallInitiated, or of failure through onCallEnded.
            return thisCall;
        }
    }

    /**
     * This function creates a voip session.
     * It fetches a session token and that can be used to initiate the dial out call
     * It will also re-authenticate and retry once in case the token is invalid.
     *
     * @param thisCall          The call for which sessionToken has to be fetched
     * @param contextMessage    Context message to be sent out with the dial out call
     * @param isRetry           Flag to check if this is a retry function call.
     *                          Make sure to set to false when calling this function
     *                          for the first time.
     */
    private void createSession(DefaultCall thisCall, String contextMessage, boolean isRetry) {

        //*** Pinning Certificates
        BelnonorLogger.debug(TAG, "Pinning Certificates");
        // Every session request builds a fresh pinned client from the domain and pin pairs that
        // SSLCertificateExtractor lists at that moment.
        SSLCertificateExtractor sslCertificateExtractor = SSLCertificateExtractor.getInstance();
        CertificatePinner.Builder certificatePinnerBuilder = new CertificatePinner.Builder();

        Iterator certItr = sslCertificateExtractor.getCertificateExtractListIterator();

        // Each extract contributes its domain with all of its pins. The raw iterator is why the
        // cast below is needed.
        while (certItr.hasNext()) {
            SSLCertificateExtractor.CertifcateExtract certificateExtract =
                    (SSLCertificateExtractor.CertifcateExtract) certItr.next();
            certificatePinnerBuilder.add(certificateExtract.getDomain(), certificateExtract.getPins());
        }

        CertificatePinner certificatePinner = certificatePinnerBuilder.build();

        //Create an OkHTTP client for the request
        OkHttpClient client = new OkHttpClient.Builder()
                .certificatePinner(certificatePinner).build();

        //Create request body
        JSONObject createSessionBody = new JSONObject();
        // With remote ID alice, the body becomes from = sipUri, to = sip:alice, call_direction =
        // outgoing, posted to baseUrl followed by /voip-sessions.
        String url = baseUrl + "/voip-sessions";
        String from = this.sipUri;
        String to = "sip:" + thisCall.getCallDetails().getRemoteId();

        BelnonorLogger.debug(TAG, "Create Session URL is: " + url + " From: " + from + " To: " + to);

        // A JSONException here ends the call at once on the dialling thread, before any request is
        // sent.
        try {
            createSessionBody.put("from", from);
            createSessionBody.put("to", to);
            createSessionBody.put("call_direction", "outgoing");
        }
        catch (JSONException e) {
            BelnonorLogger.error(TAG, "createSession: Unable to create request body");
            thisCall.setCallState(CallState.ENDED);
            this.setSystemState(SystemState.IDLE); //Marking system as idle
            this.updateCallList(thisCall);
            mCallListener.onCallEnded(thisCall);
            return;
        }


        // The token is read once per attempt. The 401 path below renews it, and the retry reads
        // the renewed value.
        String token = SubscriberAuthentication.getInstance().getAccessToken();
        //Build the request to be sent
        RequestBody body = RequestBody.create(JSON, createSessionBody.toString());

        // The POST carries the bearer token. Because of enqueue, the response or failure arrives
        // on OkHttp's dispatcher thread, not on the dialling thread.
        okhttp3.Request request = new okhttp3.Request.Builder()
                .url(url)
                .post(body)
                .addHeader("Authorization", "Bearer " + token)
                .build();

        //Initiate the request to create the call
        client.newCall(request).enqueue(new Callback() {
            // When the request gets no HTTP response at all, the call ends with FAILURE.
            @Override
            public void onFailure(okhttp3.Call call, IOException e) {
                BelnonorLogger.error(TAG, "createSession: Creation failed, " + e.getMessage());
                //Cancel the call
                call.cancel();
                thisCall.getCallDetails().setCallEndReason(CallEndReason.FAILURE);
                this.endCall();

            }

            //Function to end the call and update the same
            private void endCall() {
                // This helper only sets ENDED, returns to IDLE, syncs the list and notifies the
                // listener. Unlike the controller's endCall, it records no end time, no
                // connection-failure event and no shared-preferences copy.
                thisCall.setCallState(CallState.ENDED);
                DefaultCallController.this.setSystemState(SystemState.IDLE); //Marking system as idle
                DefaultCallController.this.updateCallList(thisCall);
                mCallListener.onCallEnded(thisCall);
            }

            @Override
            public void onResponse(okhttp3.Call call, Response response) throws IOException {
                BelnonorLogger.debug(TAG, "createSession: response code " + response.code());
                // A response without a body ends the call with FAILURE before the status code is
                // checked.
                if (null == response.body()) {
                    BelnonorLogger.error(TAG, "createSession: Missing body in response");
                    thisCall.getCallDetails().setCallEndReason(CallEndReason.FAILURE);
                    this.endCall();
                    return;
                } else if (200 == response.code()) {
                    //Call creation success, can now fetch the session Token
                    String responseStr = response.body().string();
                    response.body().close();
                    BelnonorLogger.debug(TAG, "createSession: Response, " + responseStr);
                    // The body is read as an object whose response member holds session_id.
                    // org.json throws for either key being absent, and the catch below turns that
                    // into a FAILURE end.
                    try {
                        JSONObject jsonObject = new JSONObject(responseStr);
                        JSONObject sessionBody = jsonObject.getJSONObject("response");

                        if(null == sessionBody) {
                            BelnonorLogger.debug(TAG, "createSession: Null session body");
                            thisCall.getCallDetails().setCallEndReason(CallEndReason.FAILURE);
                            this.endCall();
                        } else {
                            // The session_id becomes the call's sessionId and the value of the
                            // session SIP headers.
                            String sessionToken = sessionBody.getString("session_id");

                            //Setting the obtained sessionToken to the call object
                            thisCall.setsessionId(sessionToken);

                            BelnonorLogger.debug(TAG, "createSession: Initialing call with destination: " +
                                    thisCall.getCallDetails().getRemoteId() + " SessionId: " +
                                    sessionToken);
                            //Adding call status => dialling event here
                            DefaultCallController.this.addCallStatusEvents(
                                    CallState.OUTGOING_INITIATED, CallDirection.OUTGOING,
                                    thisCall.getCallDetails().getRemoteId(), sessionToken);
                            /*
                            The SIP invite carries the session token and domain as X headers.
                             */
                            List<SIPHeader> sipHeaders = new ArrayList<SIPHeader>();
                            //Add the sessionToken as an X header
                            SIPHeader sessionTokenHeader = new SIPHeader("X-Belnonor-Session", sessionToken);

                            // The same session ID is sent under two headers, the session header
                            // and the leg-1 session header. The domain header carries mSipDomain,
                            // set by setInitializationParameters.
                            sipHeaders.add(sessionTokenHeader);
                            SIPHeader sipDomainHeader = new SIPHeader("X-Belnonor-Domain", mSipDomain);

                            sipHeaders.add(sipDomainHeader);

                            SIPHeader l1exotel = new SIPHeader("X-Belnonor-Leg1SessionID", sessionToken);

                            sipHeaders.add(l1exotel);
                            // The message header is added only for non-blank text, so a message of
                            // only spaces adds nothing.
                            if (null != contextMessage && !contextMessage.trim().isEmpty()) {
                                BelnonorLogger.debug(TAG, "Adding message header: "+ contextMessage);
                                SIPHeader messageHeader = new SIPHeader("X-Belnonor-Message",
                                        contextMessage);
                                sipHeaders.add(messageHeader);
                            }

                            // The SDK dials the bare remote ID. Its state events then reach
                            // callStateEvent, which binds the SDK call key to this call through
                            // getInitiatedCall.
                            cxClient.dialWithHeaders(thisCall.getCallDetails().getRemoteId(), sipHeaders);
                            // The listener hears that the call was initiated only after the SDK
                            // dial request returns without throwing.
                            mCallListener.onCallInitiated(thisCall);
                        }
                    } catch (Exception e) {
                        // Any exception raised while parsing or dialling, not only a JSON error,
                        // ends the call with FAILURE.
                        BelnonorLogger.error(TAG, "createSession: " + e.getMessage());
                        //Cancel the call
                        thisCall.getCallDetails().setCallEndReason(CallEndReason.FAILURE);
                        this.endCall();
                    }
                } else if ((401 == response.code()) && (!isRetry)) {
                    // 401 = token invalid
                    SubscriberAuthentication.CallbackListener callbackListener = new SubscriberAuthentication.CallbackListener() {
                        // A first 401 renews the token. On success the whole request is rebuilt
                        // with isRetry true, so a second 401 falls through to the final else and
                        // ends the call instead of looping.
                        @Override
                        public void onSuccess(String statusString) {
                            DefaultCallController.this.createSession(thisCall, contextMessage, true);
                            //The retry flag ensures the session is recreated only once
                        }

                        @Override
                        public void onFailure(DefaultBelnonorVoiceError belnonorVoiceError) {
                            // A failed renewal ends the call. Only invalid or expired token errors
                            // are also passed to the client event listener.
                            BelnonorLogger.debug(TAG, "createSession: Failed, " + belnonorVoiceError.getErrorMessage());
                            //Cannot create call without a valid token
                            //Cancel the call
                            thisCall.getCallDetails().setCallEndReason(CallEndReason.FAILURE);
                            endCall();

                            if((belnonorVoiceError.getErrorType() ==
                                    ErrorType.AUTHENTICATION_INVALID_TOKEN) ||
                                    (belnonorVoiceError.getErrorType() ==
                                            ErrorType.AUTHENTICATION_EXPIRED_TOKEN)) {
                                mBelnonorVoiceClientEventListener.onAuthenticationFailure(belnonorVoiceError);
                            }
                        }
                    };

                    // renewAccessToken can also throw synchronously. That ends the call the same
                    // way as a failed renewal, but the event listener is not told.
                    try {
                        SubscriberAuthentication.getInstance().renewAccessToken(callbackListener);
                    } catch (SubscriberAuthentication.SubscriberAuthenticationException e) {
                        BelnonorLogger.error(TAG, "createSession: Failed, " + e.getMessage());
                        //Cancel the call
                        thisCall.getCallDetails().setCallEndReason(CallEndReason.FAILURE);
                        this.endCall();
                    }
                } else {
                    // Any other status, including a 401 on the retry, ends the call. Only 429 sets
                    // a specific reason, THROTTLED; other codes keep whatever end reason the call
                    // already had.
                    BelnonorLogger.error(TAG, "createSession: Failed with response code, " + response.code());
                    if (429 == response.code()) {
                        thisCall.getCallDetails().setCallEndReason(CallEndReason.THROTTLED);
                    }
                    this.endCall();
                }
            }
        });
    }

    /**
     * This function returns the Cloudonix SDK handle for the client.
     *
     * @return CloudonixSDKClient
     */
    CloudonixSDKClient getCloudonixSdkhandle() {
        return this.cxClient;
    }

    /**
     * This function is called by the call object in hangup.
     * It ends the call and notifies the listener.
     *
     * @param thisCall  The call that was terminated
     */
    void onCallTerminated(DefaultCall thisCall) {
        // A local hangup takes the full endCall path, which sets the end time, may add a failure
        // event and saves the details.
        this.endCall(thisCall);
    }

    /**
     * This function takes the call and ends it.
     * It updates the call details and call list
     *
     * @param thisCall  The call to be ended
     */
    private void endCall(DefaultCall thisCall) {

        // The shared end path for local hangup, the incoming timeout and a long-poll failure on an
        // alerted call. SDK disconnect events repeat these steps inline in callStateEvent instead.
        BelnonorLogger.debug(TAG, "In endCall, callId: " + thisCall.getCallDetails().getCallId() +
                "cxCallKey: " + thisCall.getCloudonixCallKey() + " state: " +
                thisCall.getCallDetails().getCallState());
        // The end time and ENDED are set before updateCallList so the list copy reflects them, and
        // before saving so the stored details include them.
        thisCall.setCallEndedTime(System.currentTimeMillis());
        thisCall.setCallState(CallState.ENDED);
        this.updateCallList(thisCall);
        this.setSystemState(SystemState.IDLE); //Marking system as idle

        // An established time of -1 means the call never connected, so the call is also counted as
        // a connection failure with its current end reason.
        if (-1 == thisCall.getCallDetails().getCallEstablishedTime()) {
            this.addCallConnectionFailureEvent(
                    thisCall.getCallDetails().getCallDirection(),
                    thisCall.getCallDetails().getRemoteId(),
                    thisCall.getCallDetails().getCallEndReason());
        }
        //Update the call details in the shared prefs
        this.saveCallDetailsToSharedPrefs(thisCall.getCallDetails());

        // Here the listener is optional; without it the call still ends and its details are saved.
        if (null != mCallListener) {
            mCallListener.onCallEnded(thisCall); //Calling the call listening


        }
    }

    /**
     * This function is used to save the details of a call in the shared preferences.
     * They are returned when there is no active call in the call list.
     *
     * @param callDetails CallDetails to be saved to shared prefs
     *
     */
    private void saveCallDetailsToSharedPrefs(CallDetails callDetails) {

        // Null details are skipped, so the previously saved call stays in place.
        if (null == callDetails) {
            BelnonorLogger.warning(TAG, "Call details to be stored are NULL");
            return;
        }

        // The keys match those read by getCallDetailsFromSharedPrefs. Direction, state and end
        // reason are stored through toString, so each must be non-null when saved, and the reader
        // parses them back with valueOf.
        this.sharedPreferencesHelper.putString("callId", callDetails.getCallId());
        this.sharedPreferencesHelper.putString("remoteId", callDetails.getRemoteId());
        this.sharedPreferencesHelper.putString("remoteDisplayName",
                callDetails.getRemoteDisplayName());
        this.sharedPreferencesHelper.putString("callDirection",
                callDetails.getCallDirection().toString());
        this.sharedPreferencesHelper.putString("callState", callDetails.getCallState().toString());
        this.sharedPreferencesHelper.putInt("callDuration", callDetails.getCallDuration());
        this.sharedPreferencesHelper.putLong("callStartedTime", callDetails.getCallStartedTime());
        this.sharedPreferencesHelper.putLong("callEstablishedTime", callDetails.getCallEstablishedTime());
        this.sharedPreferencesHelper.putLong("callEndedTime", callDetails.getCallEndedTime());
        this.sharedPreferencesHelper.putString("callEndReason",
                callDetails.getCallEndReason().toString());
        this.sharedPreferencesHelper.putString("sessionId", callDetails.getSessionId());
    }

    /**
     * This function is used to get the latest call details from shared prefs when there is no
     * valid call in call list. Has to be called only from getLatestCallDetails.
     *
     * @return CallDetails the call details of the latest call
     */
    private CallDetails getCallDetailsFromSharedPrefs() {
        BelnonorLogger.debug(TAG, "Entry: getCallDetailsFromSharedPrefs");

        CallDetails callDetails = new CallDetails();
        String callId = this.sharedPreferencesHelper.getString("callId");

        // The call ID is written on every save, so an empty value means no call was ever saved.
        // The caller then gets null.
        if (callId.equals("")) {
         /*
         If callId is empty, it means call details data had never been stored
         Return NULL
         */
         BelnonorLogger.debug(TAG, "Exit: getCallDetailsFromSharedPrefs");
         return null;
        }

        /*
        Else if there is a valid call ID, it means that the call details need to be returned
         */
        callDetails.setCallId(callId);

        // The enum fields are parsed with valueOf, which throws IllegalArgumentException if a
        // stored name does not match a constant.
        callDetails.setRemoteId(this.sharedPreferencesHelper.getString("remoteId"));
        callDetails.setRemoteDisplayName(this.sharedPreferencesHelper.getString("remoteDisplayName"));
        callDetails.setCallDirection(CallDirection.valueOf(
                this.sharedPreferencesHelper.getString("callDirection")));
        callDetails.setCallState(CallState.valueOf(this.sharedPreferencesHelper.getString("callState")));
        // Numeric fields are read with getInt and getLong, matching the put methods used when
        // saving.
        callDetails.setCallDuration(this.sharedPreferencesHelper.getInt("callDuration"));
        callDetails.setCallStartedTime(this.sharedPreferencesHelper.getLong("callStartedTime"));
        callDetails.setCallEndedTime(this.sharedPreferencesHelper.getLong("callEndedTime"));
        callDetails.setCallEstablishedTime(
                this.sharedPreferencesHelper.getLong("callEstablishedTime"));
        callDetails.setSessionId(this.sharedPreferencesHelper.getString("sessionId"));

        callDetails.setCallEndReason(CallEndReason.valueOf(
                this.sharedPreferencesHelper.getString("callEndReason")));

        BelnonorLogger.debug(TAG, "Exit: getCallDetailsFromSharedPrefs");
        return callDetails;
    }

    /**
     * Add the event to database corresponding to a successful initialization.
     * Called from the init success callback
     *
     */
    void addInitSuccessEvent() {

        BelnonorLogger.debug(TAG, "Adding event for Init success");

        // The row gets a fixed reason tag, empty fields, a timestamp in seconds and isSent 0.
        EventDbDetails eventDbDetails = new EventDbDetails();

        eventDbDetails.setEventName(EventType.INITIALIZATION_SUCCESS);
        eventDbDetails.setEventTags("reason=dummy"); //Making reason field dummy
        eventDbDetails.setEventFields("");
        // Timestamps are stored in whole seconds through integer division, so 12,345 ms is stored
        // as 12.
        eventDbDetails.setEventTimestamp(System.currentTimeMillis() / 1000L);
        eventDbDetails.setIsSent(0);

        //Add the event to database
        this.databaseHelper.insertData(eventDbDetails);

    }

    /**
     * Add call status event to the event database.
     *
     * @param callState     Current state of the call
     * @param callDirection Direction of the call
     * @param remoteId      Remote party ID
     * @param sessionToken  Session token of the call
     */
    void addCallStatusEvents(CallState callState, CallDirection callDirection, String remoteId,
                                     String sessionToken) {

        BelnonorLogger.debug(TAG, "CallStatus event, state: " + callState + " Direction: " + callDirection);

        EventDbDetails eventDbDetails = new EventDbDetails();

        String tags, tempEventsTag;

        /*
        We will have a switch case to create the tags depending upon the call state.
        Tags will always include sessionId, remoteId
         */
        eventDbDetails.setEventName(EventType.CLIENT_CALL_STATUS); //Event name is fixed for this event
        // type

        switch (callState) {

            // Each state maps to a fixed tag prefix. For example, OUTGOING_INITIATED with session
            // s1 and remote alice gives state=dialling,sessionId=s1,remoteId=alice.
            case OUTGOING_INITIATED:
                tempEventsTag = "state=dialling";
                break;
            case INCOMING:
                tempEventsTag = "state=incoming";
                break;
            case ANSWERING:
                tempEventsTag = "state=answering";
                break;
            case ESTABLISHED:
                // ESTABLISHED records the local role: caller for an outgoing call, callee for an
                // incoming one.
                if (CallDirection.OUTGOING == callDirection) {
                    tempEventsTag = "state=connected,role=caller";
                } else if (CallDirection.INCOMING == callDirection) {
                    tempEventsTag = "state=connected,role=callee";

                } else {
                    tempEventsTag = "";
                }
                break;
            case ENDING:
                tempEventsTag = "";

                // ENDING records a user rejection for an incoming call and a cancellation for an
                // outgoing one.
                if (CallDirection.INCOMING == callDirection) {
                    tempEventsTag += "state=rejecting,reason=user";
                }
                else if (CallDirection.OUTGOING == callDirection) {
                    tempEventsTag += "state=cancelling";
                }
                break;
            // Any other state adds no state tag; only the session and remote tags are written.
            default:
                tempEventsTag = "";
                break;
        }
        //Form the tags
        tags = tempEventsTag + ",sessionId=" + sessionToken;
        tags += ",remoteId=" + remoteId;
        //No fields are required for this event
        eventDbDetails.setEventTimestamp(System.currentTimeMillis() / 1000L);
        eventDbDetails.setIsSent(0);
        BelnonorLogger.debug(TAG, "Tags: " + tags + " Fields: " + "");
        eventDbDetails.setEventTags(tags);
        eventDbDetails.setEventFields("");

        // All call status rows share the CLIENT_CALL_STATUS name and differ only in their tags.
        this.databaseHelper.insertData(eventDbDetails);
    }

    /**
     * Add the event to database corresponding to reset content
     * Called when the ringing notification (long poll) fails
     *
     */
    private void addResetContentEvent(String remoteId, String code) {

        BelnonorLogger.debug(TAG, "Adding reset content event, remoteId: " + remoteId + " code: " + code);

        EventDbDetails eventDbDetails = new EventDbDetails();

        String tags, tempEventsTag;

        /*
        Tags include the remoteId and the response code
         */
        eventDbDetails.setEventName(EventType.CLIENT_CALL_STATUS);
        // Records the failed long poll's status code. For example, remote alice with 410 gives
        // state=ringing_notification_failure,remoteId=alice,code=410.
        tempEventsTag = "state=ringing_notification_failure";

        //Form the tags
        tags = tempEventsTag + ",remoteId=" + remoteId;
        tags += ",code=" + code;

        eventDbDetails.setEventTimestamp(System.currentTimeMillis() / 1000L);
        eventDbDetails.setIsSent(0);
        BelnonorLogger.debug(TAG, "Tags: " + tags + " Fields: " + "");
        eventDbDetails.setEventTags(tags);
        eventDbDetails.setEventFields("");

        this.databaseHelper.insertData(eventDbDetails);

    }

    /**
     * Add the event to event database corresponding to call connection failure
     * Will be called whenever a call is ended before it is established
     * And also when a call is not possible in idle state
     *
     * @param callDirection     Call direction
     * @param remoteId          Remote party ID
     * @param reason            Reason of call connection failure
     */
    void addCallConnectionFailureEvent(CallDirection callDirection, String remoteId,
                                               CallEndReason reason) {

        BelnonorLogger.debug(TAG, "Sending event for call connection failure");

        EventDbDetails eventDbDetails = new EventDbDetails();

        String tags;
        String fields;

        eventDbDetails.setEventName(EventType.CALL_CONNECTION_FAILURE); //Event name is fixed for
        // this event type
        if (CallDirection.OUTGOING == callDirection) {
            // The role describes the local side: OUTGOING is tagged caller, and every other
            // direction is tagged callee.
            tags = "role=caller,remoteId=" + remoteId;
        } else {
            tags = "role=callee,remoteId=" + remoteId;
        }

        // The reason goes into fields rather than tags. It must be non-null, because toString is
        // called on it.
        fields = "reason=" + reason.toString();
        eventDbDetails.setEventTimestamp(System.currentTimeMillis() / 1000L);
        eventDbDetails.setIsSent(0);

        BelnonorLogger.debug(TAG, "Tags: " + tags + " Fields: " + fields);
        eventDbDetails.setEventTags(tags);
        eventDbDetails.setEventFields(fields);

        this.databaseHelper.insertData(eventDbDetails);

    }

    /**
     * Add the event to event database corresponding to call initiate delay.
     * This event is added when an outgoing call starts ringing.
     *
     * @param call      The call for which event is to be added.
     */
    private void addCallInitiateDelayEvent(DefaultCall call) {

        BelnonorLogger.debug(TAG, "Add call initiate delay event for session ID: " + call.getSessionId());
        EventDbDetails eventDbDetails = new EventDbDetails();

        String tags;
        String fields;

        eventDbDetails.setEventName(EventType.CALL_INITIATE_DELAY);

        tags = "sessionId=" + call.getSessionId();
        tags += ",remoteId=" + call.getCallDetails().getRemoteId();

        long currentTime = System.currentTimeMillis();
        eventDbDetails.setEventTimestamp(currentTime / 1000L);
        eventDbDetails.setIsSent(0);

        // Latency is in milliseconds from dial start to ringing. A call started at 10,000 that
        // rings at 12,500 gives latency=2500.
        fields = "latency=" + (currentTime - call.getCallDetails().getCallStartedTimeMs());

        BelnonorLogger.debug(TAG, "Tags: " + tags + " Fields: " + fields);
        eventDbDetails.setEventTags(tags);
        eventDbDetails.setEventFields(fields);

        //Add the event to database
        this.databaseHelper.insertData(eventDbDetails);
    }

    /**
     * Add the event to event database corresponding to media active delay.
     * This event is added when the call is confirmed.
     *
     * @param call      The call for which event is to be added.
     */
    private void addMediaActiveDelayEvent(DefaultCall call) {

        BelnonorLogger.debug(TAG, "Add media active delay event for session ID: " + call.getSessionId());
        EventDbDetails eventDbDetails = new EventDbDetails();

        String tags;
        String fields;

        eventDbDetails.setEventName(EventType.MEDIA_ACTIVE_DELAY);

        tags = "sessionId=" + call.getSessionId();
        tags += ",remoteId=" + call.getCallDetails().getRemoteId();

        long currentTime = System.currentTimeMillis();
        eventDbDetails.setEventTimestamp(currentTime / 1000L);
        eventDbDetails.setIsSent(0);

        // Latency is in milliseconds from the call's answer time to confirmation. Answered at
        // 5,000 and confirmed at 5,800 gives latency=800.
        fields = "latency=" + (currentTime - call.getCallDetails().getCallAnswerTimeMs());

        BelnonorLogger.debug(TAG, "Tags: " + tags + " Fields: " + fields);
        eventDbDetails.setEventTags(tags);
        eventDbDetails.setEventFields(fields);

        //Add the event to database
        this.databaseHelper.insertData(eventDbDetails);
    }

    /**
     * Add call hangup event to the event database
     *
     * @param sessionId     Session ID for the hangup call
     * @param remoteId      Remote party ID
     * @param reason        Reason of the call ending, e.g. existing_app_call,
     *                      existing_pstn_call, media_timeout, long_poll_failure
     */
    void addCallHangupEvent(String sessionId, String remoteId, String reason) {

        BelnonorLogger.debug(TAG, "Add call hangup event for  session ID: " + sessionId);
        EventDbDetails eventDbDetails = new EventDbDetails();

        String tags;

        eventDbDetails.setEventName(EventType.CALL_HANGUP);
        tags = "sessionId=" + sessionId;
        tags += ",remoteId=" + remoteId;
        // The reason is free text from the caller. This class passes existing_app_call,
        // existing_pstn_call, media_timeout and long_poll_failure.
        tags += ",reason=" + reason;
        eventDbDetails.setEventTimestamp(System.currentTimeMillis() / 1000L);
        eventDbDetails.setIsSent(0);
        BelnonorLogger.debug(TAG, "Tags: " + tags + " Fields: " + "");

        eventDbDetails.setEventTags(tags);
        eventDbDetails.setEventFields("");

        //Add the event to database
        this.databaseHelper.insertData(eventDbDetails);

    }

    /**
     * This function will add call media timeout event database.
     * This event will be triggered when call is disconnected due to media timeout
     *
     * @param call      The call for which the event is to be added
     */
    private void addCallMediaTimeoutEvent(DefaultCall call) {
        // Written only for CALL_STATE_DISCONNECTEDDUETONOMEDIA, together with a media_timeout
        // hangup event.
        BelnonorLogger.debug(TAG, "Sending event for call media timeout");

        EventDbDetails eventDbDetails = new EventDbDetails();
        eventDbDetails.setEventName(EventType.CALL_MEDIA_TIMEOUT);

        eventDbDetails.setEventTimestamp(System.currentTimeMillis() / 1000L);

        String tags = "remoteId=" + call.getCallDetails().getRemoteId();
        tags += ",sessionId=" + call.getSessionId();

        eventDbDetails.setIsSent(0);

        eventDbDetails.setEventTags(tags);
        eventDbDetails.setEventFields("");

        this.databaseHelper.insertData(eventDbDetails);
    }

    /**
     * This is to allow upper layer to register for callback.
     * The function will in turn register client's call listener.
     *
     * @param listener      Client's call listener. This will be used to trigger events
     *                      corresponding to various call events.
     */
    @Override
    public void setCallListener(CallListener listener) {
        BelnonorLogger.debug(TAG, "Entry: setCallListener");
        // Replaces any earlier listener. The new one receives only callbacks raised after this
        // call.
        this.mCallListener = listener;
        BelnonorLogger.debug(TAG, "Exit: setCallListener");
    }

    /**
     * This will return the details of the latest ongoing call.
     * If no call is ongoing, the details stored in shared preferences are returned,
     * which can be null. Hence API has to check for NULL value returned.
     *
     * @return CallDetails          (CallDetails) details of latest call or null
     */
    @Override
    public CallDetails getLatestCallDetails() {

        BelnonorLogger.debug(TAG, "Entry: getLatestCallDetails");

        // A call counts as live only while it is the first list entry and its state is neither
        // NONE nor ENDED. An incoming call still in NONE, before the app is alerted, therefore
        // also falls back to the last saved call, which is null if none was ever saved.
        if ((null == this.mCallList) || (0 == this.mCallList.size()) ||
                (null == this.mCallList.get(0).getCallDetails()) ||
                (CallState.NONE == this.mCallList.get(0).getCallDetails().getCallState()) ||
                (CallState.ENDED == this.mCallList.get(0).getCallDetails().getCallState())) {
            /*
            No active call in the call list,
            return the call details from shared preferences
             */

            BelnonorLogger.debug(TAG, "Exit: getLatestCallDetails");
            return this.getCallDetailsFromSharedPrefs();
        }

        BelnonorLogger.debug(TAG, "Size of callList is: " + this.mCallList.size());

        //If the call list is not empty, the call details of latest call should be first in the list.
        DefaultCall thisCall = mCallList.get(0);
        if (null == thisCall) {
            BelnonorLogger.debug(TAG, "Call Object is null");
            BelnonorLogger.debug(TAG, "Exit: getLatestCallDetails");
            return null;
        } else {
            BelnonorLogger.debug(TAG, "Call Object is not NULL");
            BelnonorLogger.debug(TAG, "Exit: getLatestCallDetails");
            return thisCall.getCallDetails();
        }
    }

    /**
     * This function has been written to return the call object for the
     * corresponding callId to the app.
     *
     * @param callId         Call ID of the required call
     * @return Call          The call instance to be returned.
     */
    @Override
    public Call getCallFromCallId(String callId) {

        BelnonorLogger.debug(TAG, "Entry: getCallFromCallId");

        if((null == this.mCallList) || (0 == this.mCallList.size())) {
            BelnonorLogger.debug(TAG, "Exit: getCallFromCallId");
            return null;
        }

        // A linear search that also returns ended calls. IDs repeat every 16 calls, but the list
        // only ever holds the latest call.
        for (DefaultCall thisCall : this.mCallList) {
            if (thisCall.getCallDetails().getCallId().equals(callId)) {
                BelnonorLogger.debug(TAG, "Exit: getCallFromCallId");
                return thisCall;
            }
        }
        BelnonorLogger.debug(TAG, "Exit: getCallFromCallId");
        return null;
    }

    /**
     * Set the state of the SDK.
     * Where SDK is in a call or idle
     *
     * @param state             System state
     */
    private void setSystemState(SystemState state) {

        // A plain field write. It is called from the dialling thread, OkHttp callbacks, Timer
        // tasks and SDK events.
        this.systemState = state;
    }

    /**
     * Fetch the state of the SDK: whether in call or idle
     *
     * @return SystemState  System state
     */
    private SystemState getSystemState() {

        return this.systemState;
    }


    /**
     * This function will be used to decode the Json string obtained from push notification
     * The function will be called from handlePushNotification function
     *
     * @param pushNotificationDataArray     URL-safe Base64 encoded part of the push payload
     * @return String                       The decoded Json string
     * @throws Exception                    if Json string could not be obtained from push notification
     */
    private static String getJson(String pushNotificationDataArray) throws Exception {

        String decodedValue = null;

        byte[] data;

        try {
            // Decodes with the URL-safe alphabet, which uses - and _ in place of + and /. The
            // bytes are then read as UTF-8, and a decode error is rethrown wrapped in a plain
            // Exception.
            data = Base64.decode(pushNotificationDataArray, Base64.URL_SAFE);

        } catch (Exception e) {
            BelnonorLogger.error(TAG, "Exception in get Json from push notification data: " + e.getMessage());
            throw new Exception(e);
        }

        decodedValue = new String(data, StandardCharsets.UTF_8);
        return decodedValue;

    }

    /**
     * This function is used to handle the received push notification.
     * It decodes the push notification payload
     *
     * @param pushNotificationDataString    Push notification data received from
     *                                      the application as a map
     * @return boolean                  Push notification processed or not
     * @throws Exception <br>if payloadVersion field is not v1
     * @throws Exception <br>Invalid payload in push notification
     * @throws Exception <br>Payload could not be converted to the incoming call data
     */
    boolean handlePushNotification(Map<String, String> pushNotificationDataString)
            throws Exception {

        BelnonorLogger.info(TAG, "Start: In handle push notification in Call Controller");

        // The whole method runs under callSynchronization, so it cannot interleave with
        // dialInternal's idle check. The long poll and the timer it starts run later on other
        // threads.
        synchronized (this.callSynchronization) {

            // The map must contain payloadVersion and payload, and the version must equal v1
            // exactly.
            Map<String, String> pnData = pushNotificationDataString;

            /*
            Payload version should always be v1, throw exception if it is not
             */

            if (!(pnData.get("payloadVersion").equals("v1"))) {
                BelnonorLogger.error(TAG, "Unsupported version in session data");
                throw new Exception("Unsupported version in session data");
            }

            /*
            The payload parts are separated by "."; the data is the second part
             */
            String[] pnDataArray = pnData.get("payload").split("\\.");

            // The payload is split on dots and only the second segment is decoded. A payload
            // without a dot fails inside the try below and is rethrown as a plain Exception.
            String jsonString;
            try {
                jsonString = getJson(pnDataArray[1]);
            } catch (Exception e) {
                BelnonorLogger.error(TAG, "Unable to decode push notification data");
                throw new Exception(e.getMessage());
            }

            BelnonorLogger.debug(TAG, "String data to deserialize is: " + jsonString);

            /*
            Convert the Json string to an object of the class
            that we are using to store the data
             */

            ObjectMapper objectMapper = new ObjectMapper();
            IncomingCallData incomingCallData;
            try {
                // Jackson maps the decoded JSON onto IncomingCallData. Any mapping error is
                // rethrown carrying only its message.
                incomingCallData = objectMapper.readValue(jsonString, IncomingCallData.class);
            } catch (Exception e) {
                BelnonorLogger.error(TAG, "Exception in convert json string to object");
                BelnonorLogger.error(TAG, "Error is: " + e.getMessage());
                throw new Exception(e.getMessage());
            }

            BelnonorLogger.debug(TAG, "PnData: Caller ID is: " + incomingCallData.getCallerId() +
                    " Session Token is: " + incomingCallData.getSessionId());
            BelnonorLogger.debug(TAG, "Long Poll URL is: " + incomingCallData.getLongPollUrl() +
                    " Long poll timeout is: " + incomingCallData.getLongPollTimeout());
            BelnonorLogger.debug(TAG, "Reject Call URL is: " + incomingCallData.getRejectCallUrl());
            BelnonorLogger.debug(TAG, "Notification time is: " + incomingCallData.getNotificationTime());
            BelnonorLogger.debug(TAG, "Caller Name is: " + incomingCallData.getCallerName());

            /*
            Add event for push notification latency here
             */
            this.addPushNotificationLatencyEvent(incomingCallData);

            /*
            Check if any call is ongoing or not
             */

            if (SystemState.IDLE != this.getSystemState()) {
                //Cannot receive another call
                BelnonorLogger.error(TAG, "Cannot receive call in state: " + this.getSystemState());

                //Check if this is a duplicate call by looking up the session token
                DefaultCall matchingCall = this.getCallFromsessionId(incomingCallData.getSessionId());

                // While busy, both a repeated push and a new one record a busy rejection and an
                // existing_app_call hangup. Only a new session is actually rejected and reported
                // as missed.
                this.addCallRejectingEvent(incomingCallData.getCallerId(), "busy",
                        incomingCallData.getSessionId());
                this.addCallHangupEvent(incomingCallData.getSessionId(),
                        incomingCallData.getCallerId(), "existing_app_call");

                // A non-ended call with the same session means the same call was pushed again. No
                // reject is sent, and the current call is left alone.
                if (null != matchingCall) {
                    //We have received a duplicate session token. Do not trigger reject
                    BelnonorLogger.warning(TAG, "Duplicate session Token received: "
                            + incomingCallData.getSessionId());
                } else {
                    //We have received another session token.
                    this.rejectCall(incomingCallData.getSessionId(),
                            incomingCallData.getRejectCallUrl(), false);
                    this.mCallListener.onMissedCall(incomingCallData.getCallerId(),
                            new Date());
                }
                BelnonorLogger.info(TAG, "Returning from handle Push notification, system not Idle");
                // false tells the caller that the push did not start a call. The push latency
                // event was still written above.
                return false;
            }

            // Incoming calls draw from the same 0 to 15 counter as outgoing calls.
            String callId = Integer.toString(mCallIdInt); //Generate call ID
            mCallIdInt = (mCallIdInt + 1) % callIdMod; //Generate call ID for next call

            //Generate call object
            DefaultCall call = new DefaultCall(callId, incomingCallData.getCallerId(),
                    incomingCallData.getCallerName(), CallDirection.INCOMING,
                    this.cxClient, this, this.context);

            // The context message is set only when the push carries one; otherwise the call keeps
            // its default.
            if (incomingCallData.getContext() != null) {
                call.setContextMessage(incomingCallData.getContext());
            }

            //Update the SessionID
            call.setsessionId(incomingCallData.getSessionId());

            //Setting the timeout here to pass it inside the timer task
            int longPollTimeout = incomingCallData.getLongPollTimeout();

            // Both URLs come from the push. The long poll URL drives ringingNotification, and
            // every reject path for this call uses the reject URL.
            call.setRejectCallUrl(incomingCallData.getRejectCallUrl());
            call.setLongPollUrl(incomingCallData.getLongPollUrl());
            //Setting the call start time to current time.
            call.setCallStartedTime(System.currentTimeMillis());

            BelnonorLogger.info(TAG, "CallId assigned to incoming call : " + callId);

            //Clearing call list first
            this.mCallList.clear();

            //Add this call to call list
            this.addToCallList(call);

            // cal only timestamps the log line below. The ringing request is sent before the timer
            // starts, so the long poll is open while the alert delay runs.
            final Calendar cal = Calendar.getInstance();

            /*
            Send the ringing notification (long poll) before the delay starts
             */
            this.ringingNotification(call);

            long timeBeforeDelay = cal.getTimeInMillis();
            BelnonorLogger.debug(TAG, "Time before delay: " + timeBeforeDelay);

            //Update the system state
            this.setSystemState(SystemState.INCOMING_CALL);

            //Creating timer to schedule the task
            Timer timer = new Timer();

            //Create a timer task that alerts the app after the long poll timeout
            TimerTask timerTask = new TimerTask() {

                // Runs once on the Timer's own thread after longPollTimeout milliseconds. It works
                // on the call and push data captured here, not on a lookup by ID.
                @Override
                public void run() {
                /*
                If a PSTN call is off hook, end the call, trigger reject API
                and report a missed call
                 */
                    Calendar cal = Calendar.getInstance();
                    long timeAfterDelay = cal.getTimeInMillis();
                    BelnonorLogger.debug(TAG, "Time after delay: " + timeAfterDelay);

                    BelnonorLogger.debug(TAG, "In timer task, will send Incoming call notification now, showIncomingCall: " +
                            showIncomingCall);

                    // A PSTN call in progress at alert time takes priority. The VoIP call is ended
                    // and rejected without ever reaching INCOMING, and the app sees only a missed
                    // call.
                    if (DefaultCallController.this.telephonyManager.getCallState() ==
                            TelephonyManager.CALL_STATE_OFFHOOK) {
                        BelnonorLogger.error(TAG, "Call State is not IDLE");
                        call.setCallEndedTime(System.currentTimeMillis());
                        call.setCallState(CallState.ENDED);
                        DefaultCallController.this.updateCallList(call);
                        //Reject the call here
                        DefaultCallController.this.rejectCall(incomingCallData.getSessionId(),
                                incomingCallData.getRejectCallUrl(), false);
                        DefaultCallController.this.setSystemState(SystemState.IDLE); //Marking system as idle
                        //Adding event for call hangup
                        DefaultCallController.this.addCallHangupEvent(incomingCallData.getSessionId(),
                                incomingCallData.getCallerId(), "existing_pstn_call");

                        //Add a call rejecting event
                        DefaultCallController.this.addCallRejectingEvent(incomingCallData.getCallerId(), "pstn_call",
                                incomingCallData.getSessionId());

                                        DefaultCallController.this.mCallListener.onMissedCall(call.getCallDetails()
                                                .getRemoteId(), new Date());
                        return;
                    }

                    // If the long poll already answered 205 or 4xx, the flag is false and nothing
                    // more happens here; ringingNotification has already ended the call in that
                    // case.
                    if (DefaultCallController.this.showIncomingCall) {
                        BelnonorLogger.debug(TAG, "Sending incoming call alert to app for sessionID: " +
                                incomingCallData.getSessionId());
                        // INCOMING is set before onIncomingCall, so the app and the incoming call
                        // timer both see the ringing state.
                        call.setCallState(CallState.INCOMING);
                        DefaultCallController.this.addCallStatusEvents(CallState.INCOMING,
                                CallDirection.INCOMING,
                                incomingCallData.getCallerId(),
                                incomingCallData.getSessionId());
                        DefaultCallController.this.mCallListener.onIncomingCall(call);
                        // The answer timeout counts from the alert, not from the push.
                        DefaultCallController.this.startIncomingCallTimer(call.getCallDetails().getCallId());
                    }
                }
            };
            //Scheduling the timer task
            timer.schedule(timerTask, longPollTimeout);

            // For example, a longPollTimeout of 2000 alerts the app about two seconds after this
            // method returns.
            BelnonorLogger.debug(TAG, "Returning from handle push notification function");
            return true;
        }
    }

    /**
     * Start timer for incoming call.
     * This function will check if incoming call was answered or not.
     * After the timeout, if incoming call was not answered, end and reject the call.
     */
    private void startIncomingCallTimer(String callId) {

        int incomingCallTimeout;

        //Get the incoming call timeout from shared prefs here
        Integer incomingTimeoutInt;
        // A stored value above 0 is used as seconds; zero or a negative value falls back to 30. So
        // 45 gives 45000 ms and 0 gives 30000 ms.
        incomingTimeoutInt = this.sharedPreferencesHelper.getInt("incomingCallTimeout");
        BelnonorLogger.debug(TAG, "Incoming call timeout is: " + incomingTimeoutInt);
        //Fall back to 30 seconds when no positive timeout is stored
        incomingCallTimeout = incomingTimeoutInt > 0 ? incomingTimeoutInt : 30;

        //Multiplying by 1000 to convert s => ms
        incomingCallTimeout *= 1000;

        BelnonorLogger.debug(TAG, "Incoming call timeout in ms: " + incomingCallTimeout);

        //Creating a new instance of timer here
        Timer timer = new Timer();

        // The task looks the call up by ID when it fires. If the call has ended, or the list no
        // longer holds it, nothing is done.
        TimerTask timerTask = new TimerTask() {
            @Override
            public void run() {
                //We will check the state of the call here
                //If the state is incoming, will end the call
                //Else, will be doing nothing here

                BelnonorLogger.debug(TAG, "Timer task for incoming call");

                DefaultCall thisCall = (DefaultCall)DefaultCallController.this.getCallFromCallId(callId);

                if ((null == thisCall) || (null == thisCall.getCallDetails()) ||
                        (CallState.ENDED == thisCall.getCallDetails().getCallState())) {
                    /*
                    Call is gone or already ended, nothing to do
                     */
                    BelnonorLogger.debug(TAG, "Call object is NULL");
                    return;
                }

                BelnonorLogger.debug(TAG, "Call State is: " + thisCall.getCallDetails().getCallState());

                //Checking if the call state is incoming
                if (CallState.INCOMING == thisCall.getCallDetails().getCallState()) {
                    BelnonorLogger.debug(TAG, "Ending incoming call");
                    // Only a call still in INCOMING is timed out; answered or otherwise progressed
                    // calls are left alone. TIMEOUT is set before endCall, so the saved details
                    // and any connection-failure event carry it.
                    thisCall.setCallEndReason(CallEndReason.TIMEOUT);
                    /*
                    The call is still in incoming state.
                    End the call and send reject
                     */
                    DefaultCallController.this.rejectCall(thisCall.getSessionId(),
                            thisCall.getRejectCallUrl(), false);
                    //Add call rejecting event
                    DefaultCallController.this.addCallRejectingEvent(thisCall.getCallDetails()
                                    .getRemoteId(), "timeout",
                            thisCall.getSessionId());

                    //endCall will be updating call details and store details to shared prefs
                    DefaultCallController.this.endCall(thisCall);
                }
            }
        };

        // Each incoming call gets its own Timer, and its task fires only once.
        timer.schedule(timerTask, incomingCallTimeout);
    }

    /**
     * This function rejects the call by sending a delete request to backend.
     *
     * @param sessionToken      Session token of the call
     * @param rejectCallUrl     Reject call url
     * @param isRetry           Session token refreshed before or not
     */
    void rejectCall(String sessionToken, String rejectCallUrl, boolean isRetry) {

        BelnonorLogger.debug(TAG, "rejectCall: Rejecting sessionId: " + sessionToken);
        BelnonorLogger.debug(TAG, "rejectCall: Reject call URL is: " + rejectCallUrl);

        //*** Pinning Certificates
        BelnonorLogger.debug(TAG, "Pinning Certificates");
        // Builds a fresh pinned client for each reject, in the same way as createSession.
        SSLCertificateExtractor sslCertificateExtractor = SSLCertificateExtractor.getInstance();
        CertificatePinner.Builder certificatePinnerBuilder = new CertificatePinner.Builder();

        Iterator certItr = sslCertificateExtractor.getCertificateExtractListIterator();

        while (certItr.hasNext()) {
            SSLCertificateExtractor.CertifcateExtract certificateExtract =
                    (SSLCertificateExtractor.CertifcateExtract)certItr.next();
            certificatePinnerBuilder.add(certificateExtract.getDomain(), certificateExtract.getPins());
        }

        CertificatePinner certificatePinner = certificatePinnerBuilder.build();

        OkHttpClient client = new OkHttpClient.Builder()
                .certificatePinner(certificatePinner).build();

        // The reject is an authenticated DELETE on the URL that came with the push.
        String token = SubscriberAuthentication.getInstance().getAccessToken();

        //Constructing the delete request
        Request request = new Request.Builder()
                .url(rejectCallUrl)
                .delete()   //Deleting
                .addHeader("Authorization", "Bearer " + token)
                .build();
        //Initiate the request
        client.newCall(request).enqueue(new Callback() {
            // Failures are only logged. Callers update the local call state themselves, before or
            // after calling this method.
            @Override
            public void onFailure(okhttp3.Call call, IOException e) {
                BelnonorLogger.error(TAG, "rejectCall: HTTP request failed, " + e.getMessage());
                //Cancel the call
                call.cancel();
            }

            @Override
            public void onResponse(okhttp3.Call call, Response response) throws IOException {
                BelnonorLogger.debug(TAG, "rejectCall: Response code " + response.code());
                // A first 401 renews the token and repeats the DELETE once with isRetry true. A
                // second 401 is only logged.
                if ((401 == response.code()) && (!isRetry)) {
                    SubscriberAuthentication.CallbackListener callbackListener =
                            new SubscriberAuthentication.CallbackListener() {
                        @Override
                        public void onSuccess(String statusString) {
                            DefaultCallController.this.rejectCall(sessionToken, rejectCallUrl, true);
                        }

                        @Override
                        public void onFailure(DefaultBelnonorVoiceError belnonorVoiceError) {
                            BelnonorLogger.debug(TAG, "rejectCall: " + belnonorVoiceError.getErrorMessage());
                            if((belnonorVoiceError.getErrorType() ==
                                    ErrorType.AUTHENTICATION_INVALID_TOKEN) ||
                                    (belnonorVoiceError.getErrorType() ==
                                            ErrorType.AUTHENTICATION_EXPIRED_TOKEN)) {
                                mBelnonorVoiceClientEventListener.onAuthenticationFailure(belnonorVoiceError);
                            }
                        }
                    };

                    // A synchronous renewal error is only logged, so this reject is not sent
                    // again.
                    try {
                        SubscriberAuthentication.getInstance().renewAccessToken(callbackListener);
                    } catch (SubscriberAuthentication.SubscriberAuthenticationException e) {
                        BelnonorLogger.error(TAG, "rejectCall: " + e.getMessage());
                    }
                } else {
                    // Every other response is logged at error level. Nothing in this callback
                    // changes the call.
                    BelnonorLogger.error(TAG, "rejectCall: Failed with response code, " + response.code());
                }
            }
        });

    }

    /**
     * This is the function which will be called in case call state changes.
     * Therefore, this is common for both incoming and outgoing calls
     *
     * @param cxCallKey     Cloudonix call key for this call
     * @param callState     Current state of the call to be updated
     * @param remoteParty   Remote party of the call
     */
    void callStateEvent(String cxCallKey, IVoIPObserver.CallState callState, String remoteParty) {

        BelnonorLogger.info(TAG, "Received call State event in call Controller, callState: "
                + callState);

        // The SDK's active calls are used only for logging and for the SIP call ID in the CALLING
        // case. Local calls are matched by the call key.
        VoipCall[] activeCalls = this.cxClient.getCalls();

        if (null != activeCalls) {
            if (activeCalls.length > 0) {
                BelnonorLogger.debug(TAG, "Printing Calls Array");
                BelnonorLogger.debug(TAG, "Length of calls array is: " + activeCalls.length);
                for (int i = 0; i < activeCalls.length; i++) {
                    BelnonorLogger.debug(TAG, "For call for printing call details, I is: " + i);
                    BelnonorLogger.debug(TAG, "Index: " + i + " callKey: " + activeCalls[i].getKey()
                            + " State: " + activeCalls[i].getState());
                }
            }
        }

        // Each case first matches the SDK call key to a local call. The early states fall back to
        // getInitiatedCall, which picks a listed call that has no key yet.
        switch (callState) {

            // STARTING only binds the key. It changes no state, and when no local call matches it
            // neither hangs up nor logs an error.
            case CALL_STATE_STARTING: {
                BelnonorLogger.debug(TAG, "onStarting: " + cxCallKey + " to number: " + remoteParty);
                    /*
                    We will first try and fetch call from cxCallKey
                    If that fails, we will then try to fetch from initiated call
                     */
                DefaultCall thisCall = this.getCallFromCloudonixCallKey(cxCallKey);
                if (null == thisCall) {
                    //Try getting inititated call
                    thisCall = this.getInitiatedCall();
                }

                if(null != thisCall) {
                    //Set the cxCallKey since we are dialling out
                    thisCall.setCloudonixCallKey(cxCallKey);
                    if (null == this.mCallListener) {
                        BelnonorLogger.debug(TAG, "Call listener is empty");
                        return;
                    }
                }
                break;
            }

            // An unknown key here is hung up on the SDK side, since no local call can own it.
            case CALL_STATE_CONNECTING:
                BelnonorLogger.debug(TAG, "onConnecting: " + cxCallKey + " to number: " + remoteParty);
                {
                    /*
                    We will first try and fetch call from cxCallKey
                    If that fails, we will then try to fetch from initiated call
                     */
                    DefaultCall thisCall = this.getCallFromCloudonixCallKey(cxCallKey);
                    if (null == thisCall) {
                        //Try getting inititated call
                        thisCall = this.getInitiatedCall();
                    }

                    if (null != thisCall) {
                        //Setting call state to connecting
                        thisCall.setCallState(CallState.CONNECTING);
                        //Set the cxCallKey since we are dialling out
                        thisCall.setCloudonixCallKey(cxCallKey);
                        this.updateCallList(thisCall);
                    } else {
                        BelnonorLogger.error(TAG, "Unable to get initiated call. Hanging up call with key" +
                                cxCallKey);
                        this.cxClient.hangup(cxCallKey);
                    }
                    break;
                }

            // thisCall is declared in this case without braces, so it stays in scope for the later
            // cases, which only assign it.
            case CALL_STATE_CALLING:
                BelnonorLogger.debug(TAG, "onCalling: " + cxCallKey + " to number: " + remoteParty);
                this.printCallList();

                DefaultCall thisCall = this.getCallFromCloudonixCallKey(cxCallKey);
                VoipCall thisCloudonixCall;

                // Only logs the SIP call ID of the matching SDK call; thisCloudonixCall is not
                // used afterwards.
                if (null != activeCalls) {
                    for(VoipCall callItr : activeCalls) {
                        if (cxCallKey.equals(callItr.getKey())) {
                            thisCloudonixCall = callItr;
                            BelnonorLogger.debug(TAG, "SIP-call-ID for callKey: " + cxCallKey + " is: " + thisCloudonixCall.getSipCallId());
                        }
                    }
                }

                if (null == thisCall) {
                    thisCall = this.getInitiatedCall();
                }
                if (null != thisCall) {
                    thisCall.setCloudonixCallKey(cxCallKey);
                    BelnonorLogger.debug(TAG, "Call ID retrived is: " + thisCall.getCallDetails().getCallId());

                    this.updateCallList(thisCall);
                } else {
                    BelnonorLogger.error(TAG, "Unable to get initiated call");
                    this.cxClient.hangup(cxCallKey);
                }
                break;

            // A call may be found by its key or, having none yet, through getInitiatedCall, which
            // binds the key here.
            case CALL_STATE_RINGING: {
                BelnonorLogger.debug(TAG, "onRinging: " + cxCallKey + " Number: " + remoteParty);
                this.printCallList();
                //Checking if the ringing call is initiated call or incoming call
                thisCall = this.getCallFromCloudonixCallKey(cxCallKey);
                if (null == thisCall) { //Matching call not found, check initiated call
                    DefaultCall initiatedCall = this.getInitiatedCall();
                    if (null != initiatedCall) { //There is an initiated call so need to update cx call key here
                        thisCall = initiatedCall;
                        thisCall.setCloudonixCallKey(cxCallKey);
                    }
                }
                if (null != thisCall) {
                    //Setting call state to ringing
                    thisCall.setCallState(CallState.RINGING);
                    this.updateCallList(thisCall);

                    // The delay event and onCallRinging apply only to outgoing calls. An incoming
                    // call that arrives here just moves to RINGING.
                    if (CallDirection.OUTGOING == thisCall.getCallDetails().getCallDirection()) {
                        //Add call initiate delay event
                        this.addCallInitiateDelayEvent(thisCall);
                    }

                    //Triggering onCall ringing event only if it is outgoing
                    if (null != this.mCallListener) {
                        if (CallDirection.OUTGOING == thisCall.getCallDetails().getCallDirection()) {
                            this.mCallListener.onCallRinging(thisCall);
                        }
                    }
                } else {
                    BelnonorLogger.error(TAG, "Unable to get call handle for cxCallKey: " + cxCallKey);
                    this.cxClient.hangup(cxCallKey);
                }
                break;
            }

            // Early media only records the EARLY state and binds the key; no listener callback is
            // made.
            case CALL_STATE_EARLY: { //Early media
                BelnonorLogger.debug(TAG, "onEarlyMedia: " + cxCallKey + " Number: " + remoteParty);
                    /*
                    We will first try and fetch call from cxCallKey
                    If that fails, we will then try to fetch from initiated call
                     */
                thisCall = this.getCallFromCloudonixCallKey(cxCallKey);
                if (null == thisCall) {
                    //Try getting inititated call
                    thisCall = this.getInitiatedCall();
                }
                //Set the latest call state
                if (null != thisCall) {
                    //Setting call state to early
                    thisCall.setCallState(CallState.EARLY);
                    //Set the cxCallKey since we are dialling out
                    thisCall.setCloudonixCallKey(cxCallKey);
                    this.updateCallList(thisCall);
                } else {
                    BelnonorLogger.error(TAG, "Unable to get initiated call. Hanging up call with key" +
                            cxCallKey);
                    this.cxClient.hangup(cxCallKey);
                }
                break;
            }

            // Unlike the earlier states there is no fallback, so the key must already be bound.
            // The call becomes ESTABLISHED and the listener is notified, but the system state,
            // establish time and latency events are left to CONFIRMED.
            case CALL_STATE_MEDIAACTIVE: {
                BelnonorLogger.debug(TAG, "onMediaActive: " + cxCallKey + " Number: " + remoteParty);
                this.printCallList();
                thisCall = this.getCallFromCloudonixCallKey(cxCallKey);
                if (null != thisCall) {
                    BelnonorLogger.debug(TAG, "Call ID retrived is: " + thisCall.getCallDetails().getCallId());
                    //Setting call state as established here. Then triggering on call established
                    thisCall.setCallState(CallState.ESTABLISHED);
                    thisCall.setCloudonixCallKey(cxCallKey);
                    this.updateCallList(thisCall);

                    if (null != this.mCallListener) {
                        this.mCallListener.onCallEstablished(thisCall);
                    }
                } else {
                    //Media active and there is no matching call
                    BelnonorLogger.error(TAG, "Unable to get call, cxCallKey: " + cxCallKey);
                    this.cxClient.hangup(cxCallKey);
                }
                break;
            }

            case CALL_STATE_CONFIRMED: {
                BelnonorLogger.debug(TAG, "onConfirmed: " + cxCallKey + " Number: " + remoteParty);
                this.printCallList();
                thisCall = this.getCallFromCloudonixCallKey(cxCallKey);
                if (null != thisCall) {
                    BelnonorLogger.debug(TAG, "Call ID retrived is: " + thisCall.getCallDetails().getCallId());
                    // MEDIAACTIVE also sets ESTABLISHED, so because of this early return the
                    // establish time, IN_CALL state and latency events are recorded only when
                    // CONFIRMED reaches the call first.
                    if (CallState.ESTABLISHED == thisCall.getCallDetails().getCallState()) {
                        BelnonorLogger.warning(TAG, "Call is already established, duplicate event");
                        return;
                    }
                    thisCall.setCallState(CallState.ESTABLISHED);
                    //Update the call in the call list
                    this.updateCallList(thisCall);
                    // IN_CALL is set only here, and every end path returns the state to IDLE.
                    this.setSystemState(SystemState.IN_CALL);

                    //Set the call establish time for the call here
                    thisCall.setCallEstablishedTime(System.currentTimeMillis());
                    // The establish time must be set before the latency event, which subtracts the
                    // start time from it. A start of 1,000 and an establish time of 4,200 give
                    // latency=3200.
                    this.addCallConnectionLatencyEvent(thisCall);

                    //Add call status => Establishing event
                    this.addCallStatusEvents(thisCall.getCallDetails().getCallState(),
                            thisCall.getCallDetails().getCallDirection(),
                            thisCall.getCallDetails().getRemoteId(), thisCall.getSessionId());

                    //Add media active delay event here
                    this.addMediaActiveDelayEvent(thisCall);
                    //Trigger call established function
                    if (null != this.mCallListener) {
                        this.mCallListener.onCallEstablished(thisCall);
                    }
                } else {
                    //Confirmed and there is no matching call
                    BelnonorLogger.error(TAG, "Unable to get call, cxCallKey: " + cxCallKey);
                    this.cxClient.hangup(cxCallKey);
                }
                break;
            }

            // Disruption only changes the call state and notifies the listener. The call stays in
            // the list, and the system state is unchanged.
            case CALL_STATE_MEDIA_DISRUPTED: {
                BelnonorLogger.debug(TAG, "onMediaDisrupted: " + cxCallKey + " Number: " + remoteParty);
                this.printCallList();
                thisCall = this.getCallFromCloudonixCallKey(cxCallKey);
                if (null != thisCall) {
                    BelnonorLogger.debug(TAG, "Call ID retrived is: " + thisCall.getCallDetails().getCallId());

                    //Setting call state to media disrupted
                    thisCall.setCallState(CallState.MEDIA_DISRUPTED);
                    thisCall.setCloudonixCallKey(cxCallKey);
                    //Update the call in the call list
                    this.updateCallList(thisCall);
                    //Trigger media disrupted function
                    if (null != this.mCallListener) {
                        this.mCallListener.onMediaDisrupted(thisCall);
                    }
                } else {
                    //No matching call
                    BelnonorLogger.error(TAG, "Unable to get call, cxCallKey: " + cxCallKey);
                    this.cxClient.hangup(cxCallKey);
                }
                break;
            }

            // Media renewal is handled like disruption, with its own state and callback.
            case CALL_STATE_RENEWING_MEDIA: {
                BelnonorLogger.debug(TAG, "onRenewingMedia: " + cxCallKey + " Number: " + remoteParty);
                this.printCallList();
                thisCall = this.getCallFromCloudonixCallKey(cxCallKey);
                if (null != thisCall) {
                    BelnonorLogger.debug(TAG, "Call ID retrived is: " + thisCall.getCallDetails().getCallId());

                    //Setting call state to renewing media
                    thisCall.setCallState(CallState.RENEWING_MEDIA);
                    thisCall.setCloudonixCallKey(cxCallKey);
                    //Update the call in the call list
                    this.updateCallList(thisCall);
                    //Trigger renewing media function
                    if (null != this.mCallListener) {
                        this.mCallListener.onRenewingMedia(thisCall);
                    }
                } else {
                    //No matching call
                    BelnonorLogger.error(TAG, "Unable to get call, cxCallKey: " + cxCallKey);
                    this.cxClient.hangup(cxCallKey);
                }
                break;
            }

            // All five disconnect variants share one path. The variant only affects the end reason
            // and whether media timeout events are written.
            case CALL_STATE_DISCONNECTEDDUETOBUSY:
            case CALL_STATE_DISCONNECTEDMEDIACHANGED:
            case CALL_STATE_DISCONNECTEDDUETONOMEDIA:
            case CALL_STATE_DISCONNECTEDDUETOTIMEOUT:
            case CALL_STATE_DISCONNECTED: {
                BelnonorLogger.debug(TAG, "onHangup: " + callState + ", " + cxCallKey + " Number: " + remoteParty);
                 /*
                    We will first try and fetch call from cxCallKey
                    If that fails, we will then try to fetch from initiated call
                     */
                thisCall = this.getCallFromCloudonixCallKey(cxCallKey);
                if (null == thisCall) {
                    DefaultCall initiatedCall = this.getInitiatedCall();
                    if (null != initiatedCall) { //There is an initiated call so need to update cx call key here
                        thisCall = initiatedCall;
                        thisCall.setCloudonixCallKey(cxCallKey);
                    }
                }
                this.printCallList();
                if (null != thisCall) {
                    //Set call end reason here
                    this.setCallEndedReason(thisCall, callState);

                    // The flag is reset only after setCallEndedReason has read it, so the reason
                    // reflects the hangup that just happened.
                    sharedPreferencesHelper.putString("isLocalHangUp", "false");

                    BelnonorLogger.debug(TAG, "Call ID retreived is: " + thisCall.getCallDetails().getCallId());
                    thisCall.setCallEndedTime(System.currentTimeMillis());
                    thisCall.setCallState(CallState.ENDED);
                    this.updateCallList(thisCall);

                    // The system returns to IDLE even without a listener, but the steps below run
                    // only when one is set.
                    this.setSystemState(SystemState.IDLE); //Setting the system state to idle
                    if (IVoIPObserver.CallState.CALL_STATE_DISCONNECTEDDUETONOMEDIA == callState) {
                        this.addCallMediaTimeoutEvent(thisCall);
                        this.addCallHangupEvent(thisCall.getSessionId(),
                                thisCall.getCallDetails().getRemoteId(), "media_timeout");
                    }
                    // Without a listener, the connection-failure event, the saved details and
                    // onCallEnded are all skipped.
                    if (null != this.mCallListener) {
                        if (-1 == thisCall.getCallDetails().getCallEstablishedTime()) {
                            this.addCallConnectionFailureEvent(thisCall.getCallDetails().getCallDirection(),
                                    thisCall.getCallDetails().getRemoteId(), thisCall.getCallDetails().getCallEndReason());
                        }

                        //Update the call details to shared prefs
                        this.saveCallDetailsToSharedPrefs(thisCall.getCallDetails());

                        this.mCallListener.onCallEnded(thisCall); //Calling the call listener
                    }
                } else {
                    // A disconnect for an unknown key is only logged. The earlier states hang up
                    // an unknown key instead.
                    BelnonorLogger.debug(TAG, "Could not retreive call object from call key");
                }
                break;
            }

            // Other SDK states need no action here.
            default: {
                /*
                Need not do anything in other events
                 */
            }
        }

        BelnonorLogger.info(TAG, "Returning from callState event");
    }

    /*
    This function should set call end reason to call object based on the notification received
    In case of busy, disconnected without being in establish, no media time out, time out
     */
    private void setCallEndedReason(DefaultCall thisCall, IVoIPObserver.CallState callState) {

        // Busy maps to BUSY, timeout to TIMEOUT and no media to MEDIA_TIMEOUT. Of the states
        // callStateEvent passes in, only CALL_STATE_DISCONNECTEDMEDIACHANGED reaches the final
        // else and ends as REMOTE_HANGUP.
        if (IVoIPObserver.CallState.CALL_STATE_DISCONNECTEDDUETOBUSY == callState) {
            thisCall.setCallEndReason(CallEndReason.BUSY);
        } else if (IVoIPObserver.CallState.CALL_STATE_DISCONNECTEDDUETOTIMEOUT == callState) {
            thisCall.setCallEndReason(CallEndReason.TIMEOUT);
        }  else if (IVoIPObserver.CallState.CALL_STATE_DISCONNECTEDDUETONOMEDIA == callState) {
            thisCall.setCallEndReason(CallEndReason.MEDIA_TIMEOUT);
        }  else if (IVoIPObserver.CallState.CALL_STATE_DISCONNECTED == callState) {

            // Plain DISCONNECTED is split by the isLocalHangUp flag: "true" gives LOCAL_HANGUP,
            // "false" gives REMOTE_HANGUP, and any other value leaves the current reason
            // unchanged.
            if(this.sharedPreferencesHelper.getString("isLocalHangUp").equals("true")) {
                //Local hang up
                thisCall.setCallEndReason(CallEndReason.LOCAL_HANGUP);
            }else if(this.sharedPreferencesHelper.getString("isLocalHangUp").equals("false")) {
                thisCall.setCallEndReason(CallEndReason.REMOTE_HANGUP);
            }
        } else {
            /*
            * In case of other call states default reason is set as REMOTE_HANGUP
            * */
            thisCall.setCallEndReason(CallEndReason.REMOTE_HANGUP);
        }
    }

    /**
     * Add the event to event database corresponding to call connection latency
     * This event is triggered when the call is established
     *
     * @param thisCall      The call for which event is to be added
     */
    private void addCallConnectionLatencyEvent(DefaultCall thisCall) {

        // Latency is the establish time minus the start time, in milliseconds. For an incoming
        // call, the start is when its push was handled.
        BelnonorLogger.debug(TAG, "Sending event for call connection latency");
        EventDbDetails eventDbDetails = new EventDbDetails();

        String tags;
        String fields;

        if (CallDirection.OUTGOING == thisCall.getCallDetails().getCallDirection()) {
            //Local VoIP ID will be the caller and hence role = caller
            tags = "role=caller,remoteId=" + thisCall.getCallDetails().getRemoteId();
        } else {
            tags = "role=callee,remoteId=" + thisCall.getCallDetails().getRemoteId();
        }

        eventDbDetails.setEventName(EventType.CALL_CONNECTION_LATENCY); //Event name is fixed for
        // this event type
        eventDbDetails.setEventTimestamp(System.currentTimeMillis() / 1000L);
        eventDbDetails.setIsSent(0);

        fields = "latency=" + String.valueOf(thisCall.getCallDetails().getCallEstablishedTimeMs() -
                thisCall.getCallDetails().getCallStartedTimeMs());

        BelnonorLogger.debug(TAG, "Tags: " + tags + " Fields: " + fields);
        eventDbDetails.setEventTags(tags);
        eventDbDetails.setEventFields(fields);

        this.databaseHelper.insertData(eventDbDetails);

    }

    /**
     * Add the event to event database corresponding to call rating
     *
     * @param thisCall Call for which event is to be added
     * @param rating   Rating of this call
     * @param callIssue   Issue faced in this call
     */
    void addCallRatingEvent(DefaultCall thisCall, int rating, CallIssue callIssue) {

        // Tags carry the role, remote, session and issue, and the rating goes into fields, so a
        // rating of 4 gives rating=4. callIssue must be non-null, because toString is called on
        // it.
        BelnonorLogger.debug(TAG, "Sending event for call rating event");
        EventDbDetails eventDbDetails = new EventDbDetails();

        String tags;
        String fields;

        if (CallDirection.OUTGOING == thisCall.getCallDetails().getCallDirection()) {
            //Local VoIP ID will be the caller and hence role = caller
            tags = "role=caller,remoteId=" + thisCall.getCallDetails().getRemoteId();
        } else {
            tags = "role=callee,remoteId=" + thisCall.getCallDetails().getRemoteId();
        }

        tags += ",sessionId=" + thisCall.getCallDetails().getSessionId();
        tags += ",issue=" + callIssue.toString();

        //Add the event name, timestamp, isSent
        eventDbDetails.setEventName(EventType.CALL_RATING); //Event name is fixed for this event type
        eventDbDetails.setEventTimestamp(System.currentTimeMillis() / 1000L);
        eventDbDetails.setIsSent(0);

        fields = "rating=" + String.valueOf(rating);

        BelnonorLogger.debug(TAG, "Tags: " + tags + " Fields: " + fields);
        eventDbDetails.setEventTags(tags);
        eventDbDetails.setEventFields(fields);

        this.databaseHelper.insertData(eventDbDetails);
    }

    /**
     * Add the event to event database corresponding to call rejecting
     *
     * @param reason                        Reason for rejecting the call,
     *                                      e.g. busy, pstn_call, timeout
     * @param remoteId                      Remote party ID of the caller
     * @param sessionToken                  Session token of the current ringing session
     */
    private void addCallRejectingEvent(String remoteId, String reason, String sessionToken) {

        // The parameters come in this order: remote ID, reason, session token. For example,
        // (alice, busy, s1) gives state=rejecting,reason=busy,sessionId=s1,remoteId=alice.
        BelnonorLogger.debug(TAG, "Sending event for call reject");
        EventDbDetails eventDbDetails = new EventDbDetails();

        /*
        Adding the event name
        Adding the event timestamp and flag as false
         */
        eventDbDetails.setEventName(EventType.CLIENT_CALL_STATUS); //Event name is fixed for
        // this event type
        eventDbDetails.setEventTimestamp(System.currentTimeMillis() / 1000L);
        eventDbDetails.setIsSent(0);

        String eventTags = "state=rejecting,reason=" + reason;

        eventTags += ",sessionId=" + sessionToken;
        eventTags += ",remoteId=" + remoteId;

        eventDbDetails.setEventTags(eventTags); //Event tags are dynamic
        eventDbDetails.setEventFields("");

        this.databaseHelper.insertData(eventDbDetails);
    }


    /**
     * Add the event to event database corresponding to push notification latency
     * This event is added when the incoming call push notification is handled
     *
     * @param incomingCallData      Incoming call data containing all information related to
     *                              received push notification
     */
    private void addPushNotificationLatencyEvent(IncomingCallData incomingCallData) {

        // Latency is in whole seconds from the push's notification time to handling. A
        // notification time of 100 handled at 103 seconds gives latency=3.
        BelnonorLogger.debug(TAG, "Sending event for push notification latency");
        EventDbDetails eventDbDetails = new EventDbDetails();

        String tags;
        String fields;

        eventDbDetails.setEventName(EventType.PUSH_NOTIFICATION_LATENCY); //Event name is fixed for
        // this event type
        eventDbDetails.setEventTimestamp(System.currentTimeMillis() / 1000L);
        eventDbDetails.setIsSent(0);
        tags = "remoteId=" + incomingCallData.getCallerId();
        tags += ",sessionId=" + incomingCallData.getSessionId();

        /*
        The notification time is in seconds, so the latency is computed in seconds
         */
        fields = "latency=" + String.valueOf((System.currentTimeMillis() / 1000L)
                - Long.valueOf(incomingCallData.getNotificationTime()));

        BelnonorLogger.debug(TAG, "Tags: " + tags + " Fields: " + fields);
        eventDbDetails.setEventTags(tags); //Event tags are fixed
        eventDbDetails.setEventFields(fields);

        this.databaseHelper.insertData(eventDbDetails);
    }

    /**
     * Add the event to event database corresponding to initialization failure
     *
     * @param reason            Reason for initialization failure
     */
    void addInitializationFailureEvent(String reason) {

        // The reason goes into tags, and the fields stay empty.
        BelnonorLogger.debug(TAG, "Sending event for initialization failure");
        EventDbDetails eventDbDetails = new EventDbDetails();

        eventDbDetails.setEventName(EventType.INITIALIZATION_FAILURE);
        eventDbDetails.setEventTimestamp(System.currentTimeMillis() / 1000L);
        eventDbDetails.setIsSent(0);

        String tags = "reason=" + reason;

        eventDbDetails.setEventTags(tags);
        eventDbDetails.setEventFields("");

        this.databaseHelper.insertData(eventDbDetails);
    }

    /**
     * This function is used to send 180 ringing notification
     *
     * @param thisCall  The call for which 180 ringing has to be triggered for long poll
     */
    private void ringingNotification(DefaultCall thisCall) {

        // The long poll's answer decides whether the pending alert may still be shown, or whether
        // the call must end.
        BelnonorLogger.info(TAG, "Start: ringingNotification");

        /*
        We will be hitting the long poll URL from here. It should wait without a read timeout;
        in Okhttp3, a read timeout of 0 means no timeout.
         */

        OkHttpClient client = new OkHttpClient.Builder()
                .connectTimeout(10L, TimeUnit.SECONDS)
                .readTimeout(0L, TimeUnit.SECONDS)
                .retryOnConnectionFailure(true)
                .build();

        //Making request here
        BelnonorLogger.info(TAG, "URL to hit ringing notification is: " + thisCall.getLongPollUrl());
        // A plain GET to the long poll URL from the push. With a read timeout of zero, OkHttp
        // waits for the server's answer without limit.
        Request request = new Request.Builder()
                .url(thisCall.getLongPollUrl())
                .build();

        // Reset before each poll, so an earlier call's failure cannot hide this one. The response
        // callback may set it false.
        this.showIncomingCall = true;
        BelnonorLogger.debug(TAG, "Read timeout is: " + client.readTimeoutMillis() + " Connect timeout is: "
                + client.connectTimeoutMillis());

        client.newCall(request)
                .enqueue(new Callback() {
                    // A transport failure is only logged. showIncomingCall stays true, so the
                    // timer still alerts the app.
                    @Override
                    public void onFailure(okhttp3.Call call, IOException e) {
                        BelnonorLogger.error(TAG, "HTTP request failed for ringing Notification: " + e.getMessage());
                        //Cancel the call
                        call.cancel();
                    }

                    @Override
                    public void onResponse(okhttp3.Call call, Response response) {
                        BelnonorLogger.info(TAG, "Response has been received for okhttp");
                        /*
                        If response == 205 or 4XX:
                            - Do not show incoming call
                            - End the call if it is already incoming
                         */
                        BelnonorLogger.info(TAG, "Response code is: " + response.code());
                        // A 205 or any 4xx ends the call. Any other code, such as 200, changes
                        // nothing, and the timer proceeds as scheduled.
                        if ((205 == response.code()) ||
                                ((response.code() >= 400) && (response.code() <= 499))) {
                            DefaultCallController.this.addResetContentEvent(thisCall.getCallDetails().getRemoteId(),
                                    String.valueOf(response.code()));
                            // Clearing the flag stops the pending alert if the timer has not fired
                            // yet.
                            DefaultCallController.this.showIncomingCall = false;
                            BelnonorLogger.debug(TAG, "Call State is: " + thisCall.getCallDetails().getCallState());

                            // The long_poll_failure hangup is recorded only while the call is
                            // still live, so a call already ending or ended is not counted again.
                            if ((CallState.ENDING != thisCall.getCallDetails().getCallState()) &&
                                    (CallState.ENDED != thisCall.getCallDetails().getCallState())) {
                                DefaultCallController.this.addCallHangupEvent(thisCall.getSessionId(),
                                        thisCall.getCallDetails().getRemoteId(),
                                        "long_poll_failure");
                            }

                            // Once the app has been alerted, the call must go through endCall. 410
                            // counts as an unanswered timeout and is also rejected to the backend;
                            // any other code counts as the remote side hanging up.
                            if (CallState.INCOMING == thisCall.getCallDetails().getCallState()) {

                                if (response.code() == 410) {
                                    thisCall.setCallEndReason(CallEndReason.TIMEOUT);
                                    DefaultCallController.this.rejectCall(thisCall.getSessionId(),
                                            thisCall.getRejectCallUrl(),
                                            false);
                                    DefaultCallController.this.addCallRejectingEvent(
                                            thisCall.getCallDetails().getRemoteId(), "timeout",
                                            thisCall.getSessionId());
                                } else {
                                    thisCall.setCallEndReason(CallEndReason.REMOTE_HANGUP);
                                }

                                DefaultCallController.this.endCall(thisCall);

                            } else if (CallState.NONE == thisCall.getCallDetails().getCallState()) {
                                //Incoming call not yet shown to the app, report it as missed
                                thisCall.setCallEndedTime(System.currentTimeMillis());
                                // Before the alert the call is still NONE. It is ended quietly and
                                // reported only as missed, without endCall, saved details or a
                                // failure event.
                                thisCall.setCallState(CallState.ENDED);
                                DefaultCallController.this.updateCallList(thisCall);
                                DefaultCallController.this.mCallListener.onMissedCall(thisCall.getCallDetails().getRemoteId(),
                                        new Date());
                            }
                            // Any 205 or 4xx returns the system to IDLE, whatever state the call
                            // was in.
                            DefaultCallController.this.setSystemState(SystemState.IDLE);
                        }
                    }
                });
    }

    /**
     * Iterate over the call list and fetch the corresponding call object
     * based on the session token
     *
     * @param callSessionToken  Session token of the call
     * @return DefaultCall      Call instance or null if not found
     */
    private DefaultCall getCallFromsessionId(String callSessionToken) {

        // Returns the first non-ended call whose session matches; calls without a session ID are
        // skipped.
        for (int i = 0; i < this.mCallList.size(); i++) {
            if ((null != this.mCallList.get(i).getSessionId())&&
                    (this.mCallList.get(i).getSessionId().equals(callSessionToken)) &&
                    (this.mCallList.get(i).getCallDetails().getCallState() != CallState.ENDED)) {
                return this.mCallList.get(i);
            }
        }
        return null;
    }

    /**
     * Iterate over the call list and fetch the corresponding call object
     * based on the cloudonix call key
     *
     * @param cxCallKey        Cloudonix call key for the call
     * @return DefaultCall      Call instance or null if not found
     */
    private DefaultCall getCallFromCloudonixCallKey(String cxCallKey) {

        // Returns the first non-ended call bound to this SDK key; calls that have no key yet never
        // match.
        for (int i = 0; i < this.mCallList.size(); i++) {
            if ((null != this.mCallList.get(i).getCloudonixCallKey())&&
                    (this.mCallList.get(i).getCloudonixCallKey().equals(cxCallKey))
                    && (this.mCallList.get(i).getCallDetails().getCallState() != CallState.ENDED)) {
                return this.mCallList.get(i);
            }
        }
        return null;
    }

    /**
     * This function prints the details of all calls in call list.
     */
    private void printCallList() {
        BelnonorLogger.debug(TAG, "Size of call List is: " + this.mCallList.size());
        for(int i=0; i<this.mCallList.size(); i++) {
            BelnonorLogger.debug(TAG, "Printing for call: " + i);
            BelnonorLogger.debug(TAG, "Call ID: " + this.mCallList.get(i).getCallDetails().getCallId()
                    + " Cx Call Key: " + this.mCallList.get(i).getCloudonixCallKey());
            BelnonorLogger.debug(TAG, "State: " + this.mCallList.get(i).getCallDetails().getCallState() +
                    " direction: " + this.mCallList.get(i).getCallDetails().getCallDirection());
        }
    }

    /**
     * Return the call which has been initiated and cloudonix call key has not been set to it yet.
     * Used to get incomplete calls.
     *
     * @return DefaultCall      First instance of incomplete call in the call list
     */
    private DefaultCall getInitiatedCall() {

        // An outgoing call has no SDK key until the first state event binds one. An incoming call
        // without a key also matches, since the list holds only the current call.
        for(int i=0; i<this.mCallList.size(); i++) {
            if ((null == this.mCallList.get(i).getCloudonixCallKey()) &&
                    (CallState.ENDED != this.mCallList.get(i).getCallDetails().getCallState()) &&
                    (CallState.ESTABLISHED != this.mCallList.get(i).getCallDetails().getCallState())) {
                return this.mCallList.get(i);
            }
        }

        return null;
    }

    /**
     * Update the call list with the call object for the matching call ID
     * This function accepts call object as input parameter
     * But only:
     *  - call state, call key, session token are updated
     *
     * @param call      Updated call object
     */
    void updateCallList(DefaultCall call) {

        BelnonorLogger.debug(TAG, "updateCallList: CallID: " + call.getCallDetails().getCallId()
                + " Cloudonix Call Key: " + call.getCloudonixCallKey() + " Remote ID: " + call.getCallDetails().getRemoteId() +
                " State: " + call.getCallDetails().getCallState());
        // Matches by call ID. When call is the same object stored in the list, as for every call
        // created here, the copies below leave it unchanged; they matter only for a separate
        // object with the same ID.
        int callIndex = -1;
        for(int i=0; i<this.mCallList.size(); i++) {
            if(this.mCallList.get(i).getCallDetails().getCallId().equals(
                    call.getCallDetails().getCallId())) {
                callIndex = i;
                break;
            }
        }

        // An unknown ID is logged and ignored, so this method never adds to the list.
        if(-1 == callIndex) {
            /*
            If the code control reached here, it means that call object was not found
            Need to print error and then return
             */
            BelnonorLogger.error(TAG, "Could not find call object to update");
            return;
        }

        this.mCallList.get(callIndex).setCallState(
                call.getCallDetails().getCallState());

        this.mCallList.get(callIndex).setCloudonixCallKey(
                call.getCloudonixCallKey());

        this.mCallList.get(callIndex).setsessionId(call.getSessionId());
    }

    /**
     * Add a call instance to the call list maintained by call controller
     * Function accepts the call object as the parameter
     * It will add the call to call list only if a call with that callId is not present in list
     * If present, it will update the call state and some of the other fields like cxCallKey
     *
     * @param call      Instance of the call which has to be added to call list
     */
    private void addToCallList(DefaultCall call) {

        // i is kept after the loop. A match breaks with i below the size; with no match, i ends
        // equal to the size and the call is appended.
        int i;
        for(i=0; i<this.mCallList.size(); i++) {
            if(this.mCallList.get(i).getCallDetails().getCallId().equals(
                    call.getCallDetails().getCallId())) {
                //The call is already present, update its details
                BelnonorLogger.warning(TAG, "Call ID: " + call.getCallDetails().getCallId()
                        + " with Call State: " + call.getCallDetails().getCallState() +
                        " And Remote ID: " + call.getCallDetails().getRemoteId() + " already exists in " +
                        "call List");
                //Updating call details
                this.mCallList.get(i).setCallId(call.getCallDetails().getCallId());
                this.mCallList.get(i).setsessionId(call.getSessionId());
                this.mCallList.get(i).setCallDirection(call.getCallDetails().getCallDirection());
                this.mCallList.get(i).setCloudonixCallKey(call.getCloudonixCallKey());
                this.mCallList.get(i).setCallState(call.getCallDetails().getCallState());
                this.mCallList.get(i).setRemoteId(call.getCallDetails().getRemoteId());
                break;
            }
        }
        if (i == this.mCallList.size()) {
            //Reached end of loop, so call is not there in call list
            //Must add it to call list
            this.mCallList.add(call);
        }
    }

    /**
     * This function will be used to return the network status.
     * This will be when user dials out a call.
     *
     * @return NetworkStatus    The network status of the device
     */
    NetworkStatus getNetworkStatus() {

        ConnectivityManager connectivityManager = (ConnectivityManager)this.context.getSystemService(
                Context.CONNECTIVITY_SERVICE);

        // When the connectivity service is unavailable, the device is reported as having no
        // network.
        if (null == connectivityManager) {
            BelnonorLogger.error(TAG, "getNetworkStatus: Unable to get connectivity Manager");
            return NetworkStatus.NO_NETWORK;
        }

        boolean internet = false;


        // Only the active network is checked. getNetworkInfo gives null when there is no active
        // network.
        Network activeNetwork = connectivityManager.getActiveNetwork();
        NetworkInfo info = connectivityManager.getNetworkInfo(activeNetwork);

        if(null == info) {
            BelnonorLogger.warning(TAG, "No network is connected");
            return NetworkStatus.NO_NETWORK;
        }

        // A connected Wi-Fi network always qualifies.
        if((info.getType() == ConnectivityManager.TYPE_WIFI && info.isConnected())) {
            internet = true;
            BelnonorLogger.debug(TAG, "Wifi is connected.");
        }

        // Connected mobile data qualifies only for a subtype faster than the 2G types. A 2G-class
        // link returns INSUFFICIENT_BANDWIDTH, which dialInternal does not treat as blocking.
        if(info.getType() == ConnectivityManager.TYPE_MOBILE && info.isConnected()) {
            BelnonorLogger.debug(TAG, "Mobile data is connected.");
            if(isConnection3GPlus(info.getSubtype())) {
                internet = true;
            }else {
                BelnonorLogger.error(TAG, "Data is not 3G+. Cannot call!!");
                return NetworkStatus.INSUFFICIENT_BANDWIDTH;
            }
        }

        // Any other transport type, such as Ethernet, ends up here as NO_NETWORK.
        if (!internet) {
            //Not connected so return no network
            BelnonorLogger.error(TAG, "No active network connection found!!");
            return NetworkStatus.NO_NETWORK;
        }
        //Executes only is we have a valid connection

        LinkProperties linkProperties = connectivityManager.getLinkProperties(activeNetwork);
        NetworkInterface networkInterface = null;

        // The interface behind the active network is looked up by name so its addresses can be
        // inspected. An exception from that lookup is reported as NO_NETWORK.
        try {
           networkInterface = NetworkInterface.getByName(linkProperties.getInterfaceName());
        }catch (Exception e) {
            //Return appropriate status here
            BelnonorLogger.error(TAG, "Exception while getting network state");
            return NetworkStatus.NO_NETWORK;
        }

        Enumeration e = networkInterface.getInetAddresses();
        // Loopback and link-local addresses are skipped, and the first other IPv6 address returns
        // IPV6_PRESENT. For example, an fe80:: address is skipped, while a 2001:db8:: address is
        // reported.
        while (e.hasMoreElements())
        {
            InetAddress inetAddress = (InetAddress) e.nextElement();
            BelnonorLogger.debug(TAG, "Address obtained : " + inetAddress.toString());

            if(inetAddress.isLoopbackAddress()) {
                continue;
            }
            if (inetAddress.isLinkLocalAddress()) {
                continue;
            }

            if(inetAddress instanceof Inet6Address) {
                BelnonorLogger.error(TAG, "IPV6 address found!!");
                return NetworkStatus.IPV6_PRESENT;
            }
        }

        // Only a connected Wi-Fi or fast mobile network whose interface has no IPv6 address apart
        // from loopback and link-local reaches this point.
        return NetworkStatus.NETWORK_STATUS_OK;
    }


    @Override
    public void onPstnCallStateChanged(int state) {
        /*
        This function hangs up the VoIP calls when a PSTN call goes off hook
         */
        BelnonorLogger.debug(TAG, "PSTN call state changed events, state: " + state);
        BelnonorLogger.debug(TAG, "Received PSTN call State changed event, state: " + state);
        // Only OFF_HOOK triggers action. RINGING and IDLE PSTN states are logged and ignored.
        if(TelephonyManager.CALL_STATE_OFFHOOK == state) {

            /*
            Hang up all calls here
             */

            BelnonorLogger.debug(TAG, "CallList size is: " + this.mCallList.size());
            // Every listed call, including an ended one still in the list, gets LOCAL_HANGUP
            // before hangup, so the reason is already in place when the end path runs.
            for(Call callItr : this.mCallList) {
                BelnonorLogger.debug(TAG, "Hanging up call with callId: " + callItr.getCallDetails().getCallId());
                callItr.getCallDetails().setCallEndReason(CallEndReason.LOCAL_HANGUP);
                callItr.hangup();
            }
        }
    }

    /**
     * Check if the connection to the network is 3G+ or not
     *
     *
     * @param dataConnectionType  Data connection type of the connection.
     *
     * @return (bool)   false for GPRS, EDGE, CDMA, 1xRTT and iDEN connections,
     *                  true otherwise
     */
    private boolean isConnection3GPlus(int dataConnectionType) {

        // Only the five listed 2G-class types return false. EVDO, HSPA, LTE and any other or
        // unknown type count as fast enough.
        switch (dataConnectionType) {

            case TelephonyManager.NETWORK_TYPE_1xRTT:
            case TelephonyManager.NETWORK_TYPE_CDMA:
            case TelephonyManager.NETWORK_TYPE_EDGE:
            case TelephonyManager.NETWORK_TYPE_IDEN:
            case TelephonyManager.NETWORK_TYPE_GPRS:
                return false;
            case TelephonyManager.NETWORK_TYPE_EVDO_A:
            case TelephonyManager.NETWORK_TYPE_EVDO_B:
            case TelephonyManager.NETWORK_TYPE_HSPA:
            case TelephonyManager.NETWORK_TYPE_LTE:
            default:
                return true;
        }
    }
}
