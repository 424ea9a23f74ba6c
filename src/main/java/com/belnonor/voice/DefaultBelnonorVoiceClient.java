/*
 * Brings a voice client up in stages and keeps it in step with the SIP SDK it observes. initialize
 * checks the arguments and the JSON token, then stores the refresh token, android ID and base URL
 * on the shared SubscriberAuthentication singleton. It then either runs the asynchronous chain
 * getAccessToken, getProfileDetails and initializeCloudonix, or, when already initialized for the
 * same subscriber, host and account, reuses the cached profile directly. SDK observer callbacks
 * set or clear isWrapperInitialized and report to the listener. The call controller, tone playback
 * and event thread are created lazily and reused across calls; reset stops the thread and shuts
 * the SDK down.
 */
package com.belnonor.voice;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.provider.Settings;

import androidx.core.content.ContextCompat;

import com.fasterxml.jackson.databind.ObjectMapper;

import java.io.IOException;
import java.util.Date;
import java.util.Iterator;
import java.util.Map;

import net.obvovan.cloudonixsdk.api.interfaces.IVoIPObserver;
import net.obvovan.cloudonixsdk.api.models.RegistrationData;
import net.obvovan.cloudonixsdk.api.models.SDKConstants;
import net.obvovan.cloudonixsdk.appinterface.CloudonixSDKClient;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.CertificatePinner;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * This connects the app-facing BelnonorVoiceClient API to the SIP SDK. It validates the parameters,
 * renews the token, fetches the subscriber profile, starts the event dispatcher and then
 * configures SIP. Success is reported through onSipStarted.
 */
class DefaultBelnonorVoiceClient implements BelnonorVoiceClient, IVoIPObserver {

    private String TAG = "BelnonorVoiceClient";

    /** Instance of SDK client */
    private CloudonixSDKClient cxClient;

    /**
     * Built from the profile's client event base URL and interval. It is kept across initialize
     * calls and started only when not alive, so repeated initializations share one dispatcher;
     * reset sets it to null so the next initialization builds a new one.
     */
    private EventDispatchThread eventDispatchThread;

    /** Event listener for VOIP notifications */
    private BelnonorVoiceClientEventListener mBelnonorVoiceClientEventListener;

    /** Stores the userId of registered user */
    private String mSubscriberName = "";

    /** Stores the display Name of the registered user */
    private String mDisplayName = "";

    /** Stores the hostname of the Belnonor API */
    private String mHostname = "";
    /** Stores the account SID of the subscriber */
    private String mAccountSid = "";

    /** Subscriber profile fetched from the server */
    private SubscriberProfile mSubscriberProfile;

    /** To store android ID of the user */
    private String mAndroidId;

    /** Applciation Context */
    private Context context;

    /** Plays the call tones */
    private TonePlayback mTonePlayback;

    /** Call controller for the currently handled calls */
    private DefaultCallController mCallController;

    /** If the wrapper is initialized successfully */
    private boolean isWrapperInitialized = false;

    /** Subscriber name last passed to the SIP SDK configuration */
    private String mSipSubscriberName;

    /** Display name last passed to the SIP SDK configuration */
    private String mSipDisplayName;

    /**
     * Created in initialize, so it is null until initialize has run once. It persists hostName and
     * accountSid, which getCallController reads back when the in-memory values are empty, and
     * incomingCallTimeout from the profile.
     */
    private SharedPreferencesHelper sharedPreferencesHelper;

    /**
     * Runs the checks in order and returns at the first failure, reporting it through
     * onInitializationFailure; every failure path dereferences the listener, so setEventListener
     * must run first. Subscriber name, display name, token, account SID and hostname are each
     * rejected when empty or whitespace only, in that order. Success is reported only by later
     * steps: initializeCloudonix or the SDK callbacks.
     */
    @Override
    public void initialize(Context context, String hostname, String subscriberName, String displayName, String accountSid, String token ) {
        // The logger is set up before validation so the failure paths below can already write to
        // the app files directory; it receives whichever listener is set at this moment.
        BelnonorLogger.setFilesDir(context.getFilesDir().toString());
        BelnonorLogger.setBelnonorVoiceClientEventListener(this.mBelnonorVoiceClientEventListener);
        BelnonorLogger.setLogcatLogLevel(LogLevel.DEBUG);
        BelnonorLogger.debug(TAG, "Entry: Initialize");
        BelnonorLogger.debug(TAG, "initialize: SubscriberName: " + subscriberName
                + " displayName: " + displayName
                + " hostname: " + hostname
                + " AccountSID: " + accountSid);

        BelnonorLogger.debug(TAG, "Existing values: SubscriberName: " + this.mSubscriberName
                + " DisplayName: " + this.mDisplayName
                + " Hostname: " + hostname
                + " AccountSid: " + accountSid);
        // The context is kept for later steps that run outside this call: the profile callback,
        // the permission check in relaySessionData and call controller creation.
        this.context = context;
        //Create the shared preferences helper to access the shared preferences of the app
        sharedPreferencesHelper = new SharedPreferencesHelper(context);
        /** Get instance of the events database */
        EventsDatabaseHelper eventsDbHelper = EventsDatabaseHelper.getInstance(context);
        /** Checking for Users ID */
        if(subscriberName.isEmpty() || subscriberName.trim().isEmpty()) {
            // Reached for an empty or all-whitespace name, for example three spaces; no subscriber
            // fields are changed before returning.
            BelnonorLogger.error(TAG, "Invalid userId passed in initialization");
            DefaultBelnonorVoiceError e = new DefaultBelnonorVoiceError(ErrorType.INVALID_PARAMETER, "Invalid userId passed");
            isWrapperInitialized = false;
            mBelnonorVoiceClientEventListener.onInitializationFailure(e);
            BelnonorLogger.debug(TAG, "Exit: Initialize - Subscriber name missing");
            return;
        }

        /** Checking for Display Name */
        if(displayName.isEmpty() || displayName.trim().isEmpty()) {
            BelnonorLogger.error(TAG, "Invalid displayName passed in initialization");
            DefaultBelnonorVoiceError e = new DefaultBelnonorVoiceError(ErrorType.INVALID_PARAMETER, "Invalid displayName passed");
            isWrapperInitialized = false;
            mBelnonorVoiceClientEventListener.onInitializationFailure(e);
            BelnonorLogger.debug(TAG, "Exit: Initialize - Display name missing");
            return;
        }

        /** Checking for Subscriber Token */
        if(token.isEmpty() || token.trim().isEmpty()) {
            BelnonorLogger.error(TAG, "Register Auth Token is empty");
            DefaultBelnonorVoiceError e = new DefaultBelnonorVoiceError(ErrorType.INVALID_PARAMETER, "Invalid License Key  passed");
            isWrapperInitialized = false;
            mBelnonorVoiceClientEventListener.onInitializationFailure(e);
            BelnonorLogger.debug(TAG, "Exit: Initialize - SDK License Key missing");
            return;
        }

        /** Checking for ACcount SID */
        if(accountSid.isEmpty() || accountSid.trim().isEmpty()) {
            BelnonorLogger.error(TAG, "Account SID is empty");
            DefaultBelnonorVoiceError e = new DefaultBelnonorVoiceError(ErrorType.INVALID_PARAMETER, "Invalid License Key  passed");
            isWrapperInitialized = false;
            mBelnonorVoiceClientEventListener.onInitializationFailure(e);
            BelnonorLogger.debug(TAG, "Exit: Initialize - Account SID missing");
            return;
        }

        /** Cheking for Hostname */
        if(hostname.isEmpty() || hostname.trim().isEmpty()) {
            BelnonorLogger.error(TAG, "Hostname is empty");
            DefaultBelnonorVoiceError e = new DefaultBelnonorVoiceError(ErrorType.INVALID_PARAMETER, "Invalid hostname passed");
            isWrapperInitialized = false;
            mBelnonorVoiceClientEventListener.onInitializationFailure(e);
            BelnonorLogger.debug(TAG, "Exit: Hostname is missing");
            return;
        }

        /** Checking if hostname is https */
        if(!(hostname.contains("http://") || hostname.contains("https://"))) {
            // Passes when either scheme text appears anywhere in the hostname; a value that starts
            // with the bare host name and has no scheme lands here.
            BelnonorLogger.error(TAG, "Hostname is invalid: " +hostname);
            DefaultBelnonorVoiceError e = new DefaultBelnonorVoiceError(ErrorType.INVALID_PARAMETER, "Invalid hostname passed");
            isWrapperInitialized = false;
            mBelnonorVoiceClientEventListener.onInitializationFailure(e);
            BelnonorLogger.debug(TAG, "Exit: Invalid hostname");
            return;
        }
        //Get android ID of the user
        mAndroidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        // The device's ANDROID_ID goes to the authentication singleton now and to the event
        // dispatch thread later.
        BelnonorLogger.warning(TAG, "Android ID is: " + this.mAndroidId);

        //Create the singleton instance of the Authentication object
        SubscriberAuthentication.getInstance().setAndroidId(this.mAndroidId);
        //now set the refresh token
        String refreshToken="";
        // The token argument must be a JSON object string whose refresh_token and access_token
        // members are both non-empty. getString throws JSONException when either member is
        // missing, and the catch below turns that into the same INVALID_PARAMETER failure as an
        // empty value.
        String accessToken="";
        JSONObject jsonObj;
        try {
            jsonObj = new JSONObject(token);
            refreshToken = jsonObj.getString("refresh_token");
            accessToken = jsonObj.getString("access_token");
            if(refreshToken.isEmpty() || accessToken.isEmpty()) {
                BelnonorLogger.error(TAG, "Invalid subscriber token passed");
                DefaultBelnonorVoiceError e = new DefaultBelnonorVoiceError(ErrorType.INVALID_PARAMETER, "Invalid  subscriber token passed");
                isWrapperInitialized = false;
                mBelnonorVoiceClientEventListener.onInitializationFailure(e);
                return;
            }
        } catch (JSONException e) {
            BelnonorLogger.error(TAG, "Invalid subscriber token passed");
            DefaultBelnonorVoiceError excecption = new DefaultBelnonorVoiceError(ErrorType.INVALID_PARAMETER, "Invalid  subscriber token passed");
            isWrapperInitialized = false;
            mBelnonorVoiceClientEventListener.onInitializationFailure(excecption);
            return;
        }

        // Only the refresh token is stored. getAccessToken renews through
        // SubscriberAuthentication, and getProfileDetails reads the access token from there rather
        // than from this argument.
        SubscriberAuthentication.getInstance().setRefreshToken(refreshToken);

        //if we have all the data set, now check for permissions
        if (ContextCompat.checkSelfPermission(context, Manifest.permission.RECORD_AUDIO) != PackageManager.PERMISSION_GRANTED) {
            // Record-audio permission is required before any SDK work. The refresh token and
            // android ID are already stored on the singleton and stay there when this check fails.
            BelnonorLogger.error(TAG, "Permission for call is not granted");
            isWrapperInitialized = false;
            DefaultBelnonorVoiceError e = new DefaultBelnonorVoiceError(ErrorType.MISSING_PERMISSION, "Audio Permission is missing");
            mBelnonorVoiceClientEventListener.onInitializationFailure(e);
            BelnonorLogger.debug(TAG, "Exit: Audio permissions missing");
            return;
        }

        // Tone playback is created once per instance and kept across re-initializations; reset
        // only stops its tones.
        if (mTonePlayback == null) {
            mTonePlayback = new TonePlayback(context);
        }

        BelnonorLogger.debug(TAG, "Wrapper initialized is: " + isWrapperInitialized);
        // Computed before the fields are overwritten below, against the trimmed stored values, so
        // a stray space alone marks a change. Subscriber " bob" against stored "bob" makes
        // reInitRequired true and forces a new token and profile fetch. Display name changes are
        // not counted here; initializeCloudonix compares those.
        boolean reInitRequired = (!subscriberName.equals(mSubscriberName)) || (!hostname.equals(this.mHostname)) || (!accountSid.equals(this.mAccountSid));

        /** Checking for Alphanumeric of the Display name */
        if(!displayName.matches("^[a-zA-Z0-9 ]*$")) {
            // Allows only ASCII letters, digits and spaces: "Ann Lee 2" passes and "Ann-Lee"
            // fails. This check runs after the permission check, so the state set above stays in
            // place when it fails.
            BelnonorLogger.error(TAG, "Display name must be alphanumeric");
            DefaultBelnonorVoiceError e = new DefaultBelnonorVoiceError(ErrorType.INVALID_PARAMETER, "Invalid  display name passed");
            isWrapperInitialized = false;
            mBelnonorVoiceClientEventListener.onInitializationFailure(e);
            return;
        }
        // Subscriber name, account SID and display name are trimmed; the hostname is stored as
        // given and is joined into URLs by plain concatenation.
        mSubscriberName = subscriberName.trim();
        mHostname = hostname;
        mAccountSid = accountSid.trim();
        mDisplayName = displayName.trim();

        //Put the data in the shared preferences
        sharedPreferencesHelper.putString("hostName", mHostname);
        // Persisted so getCallController can recover the host and account later. The subscriber
        // base URL built next has the form hostname + /accounts/A1/subscribers/bob for account A1
        // and subscriber bob.
        sharedPreferencesHelper.putString("accountSid", mAccountSid);

        //Now initialize the base-url within the subscriber auth
        String baseUrl = this.mHostname + "/accounts/"+mAccountSid + "/subscribers/"+mSubscriberName;
        //Set the base url in the auth
        SubscriberAuthentication.getInstance().setBaseUrl(baseUrl);

        // The full asynchronous path runs when no initialization has completed yet or when
        // subscriber, host or account differ. The else branch dereferences mSubscriberProfile.
        // This relies on isWrapperInitialized becoming true only after a profile was loaded and
        // used to configure the SDK.
        if(!isWrapperInitialized || reInitRequired) {
            BelnonorLogger.debug(TAG, "Getting access token");
            getAccessToken();
        } else {
            //All Values are present, proceed ahead
            if (eventDispatchThread == null) {
                // Built from the cached profile and the raw, untrimmed arguments; the thread
                // object is created only when absent and started only when it is not alive.
                String eventThreadBaseUrl = mSubscriberProfile.getClientEventBaseUrl()+ "/accounts/"+ accountSid + "/subscribers/"+ subscriberName;
                BelnonorLogger.debug(TAG, "Creating event Dispatch thread");
                eventDispatchThread = new EventDispatchThread(eventsDbHelper, mBelnonorVoiceClientEventListener, eventThreadBaseUrl, mSubscriberProfile.getEventThreadInterval(), mAndroidId);
            }
            if (!eventDispatchThread.isAlive()) {
                BelnonorLogger.debug(TAG, "Starting event dispatch thread");
                eventDispatchThread.start();
                BelnonorLogger.debug(TAG, "After starting for Event Dispatch thread");
            }
            // Passes the untrimmed arguments, which initializeCloudonix compares with the names
            // last given to the SDK.
            initializeCloudonix(context,subscriberName,displayName);
        }
        BelnonorLogger.info(TAG, "Exit: Initialize");
    }

    /**
     * Lets try to get the access token now
     */
    private void getAccessToken() {
        // Renewal is asynchronous. onSuccess reads mHostname, mSubscriberName, mDisplayName and
        // mAccountSid when it fires, not when this method was called, and continues the chain with
        // the profile fetch.
        BelnonorLogger.debug(TAG, "getAccessToken: Entry");
        SubscriberAuthentication.CallbackListener listener = new SubscriberAuthentication.CallbackListener() {
            @Override
            public void onSuccess(String accessToken) {
                BelnonorLogger.debug(TAG, "getAccessToken: Calling get Profile");
                getProfileDetails(context, mHostname, mSubscriberName, mDisplayName, mAccountSid);
            }

            @Override
            public void onFailure(DefaultBelnonorVoiceError e) {
                // Invalid or expired token errors go to onAuthenticationFailure; every other error
                // type is reported as an initialization failure. Both clear the initialized flag.
                BelnonorLogger.error(TAG, "getAccessToken: "+e.getErrorMessage());
                isWrapperInitialized = false;
                //If error is related to authentication, send it to auth callback, else send it on init failure callback
                if(e.getErrorType() == ErrorType.AUTHENTICATION_INVALID_TOKEN || e.getErrorType() == ErrorType.AUTHENTICATION_EXPIRED_TOKEN) {
                    mBelnonorVoiceClientEventListener.onAuthenticationFailure(e);
                } else {
                    mBelnonorVoiceClientEventListener.onInitializationFailure(e);
                }
            }
        };
        // A synchronous SubscriberAuthenticationException is passed to the same listener as
        // INTERNAL_ERROR. It therefore reaches onInitializationFailure, never
        // onAuthenticationFailure.
        try {
            // An exception here is logged and reported to the listener as a failure.
            SubscriberAuthentication.getInstance().renewAccessToken(listener);
        } catch (SubscriberAuthentication.SubscriberAuthenticationException e) {
            BelnonorLogger.error(TAG, "getAccessToken: " + e.getMessage());
            listener.onFailure(new DefaultBelnonorVoiceError(ErrorType.INTERNAL_ERROR, "Internal Error"));
        }
        BelnonorLogger.debug(TAG, "getAccessToken: Exit");
    }

    /**
     * Initialize cloudonix with the fetched subscriber profile
     */
    private void initializeCloudonix(Context context, String subscriberName, String displayName) {
        // Called from initialize's fast path and from the profile callback, so it runs either on
        // the caller's thread or on an OkHttp worker thread. It needs mSubscriberProfile set; a
        // missing profile throws inside the try and ends as an INTERNAL_ERROR initialization
        // failure.
        BelnonorLogger.debug(TAG, "Entry: initializeCloudonix");

        try {
            BelnonorLogger.debug(TAG, "In function to initializeCloudonix");
            // The SDK client is looked up by the profile's license key. This object registers as
            // its observer so the license, SIP start, call state and log callbacks below reach it.
            cxClient = CloudonixSDKClient.getInstance(mSubscriberProfile.getCloudonixSdkLicenseKey());

            /** Registering to the event observer */
            cxClient.addEventsListener(this);
            cxClient.setLogLevel(6);


            BelnonorLogger.debug(TAG, "initialize: Cloudonix SDK initialized is: " + cxClient.isInitialized()
                    + " Version is: " + cxClient.getSDKVersion());

            BelnonorLogger.debug(TAG, "Display Name: " + displayName
                    + " Subscriber Name: " + subscriberName);

            // Old log files are pruned and compressed on each SDK initialization attempt.
            BelnonorLogger.deleleOlderLogs();
            BelnonorLogger.zipOlderLogs();

            // Account-level base URL without the subscriber part, for example hostname +
            // /accounts/A1. The controller receives it on every pass, not only when created.
            String baseUrl = this.mHostname + "/accounts/"+mAccountSid;

            // The controller is created once, then updated each time with the current client, SIP
            // URI and domain, so call handling follows a re-fetched profile.
            if (mCallController == null) {
                //Create your call controller for all your calls
                mCallController =  new DefaultCallController(cxClient, context, mBelnonorVoiceClientEventListener, baseUrl, this.mSubscriberProfile.getSipUri(), mTonePlayback);
            }
            mCallController.setBaseUrl(baseUrl);
            mCallController.setInitializationParameters(cxClient, this.mSubscriberProfile.getSipUri(), this.mSubscriberProfile.getSipDomain());
            // Three cases follow. With no bound service, the names are stored and the service
            // bound; configuration then happens in onLicense, which reads mSubscriberName and
            // mDisplayName, so these are set before bind. A bound but uninitialized SDK is
            // configured at once. An initialized SDK reports success immediately if the names
            // match those last configured, otherwise it is reconfigured.
            if (!cxClient.checkBinder()) {
                mSubscriberName = subscriberName;
                mDisplayName = displayName;
                BelnonorLogger.debug(TAG, "initialize: Before bind call");
                cxClient.bind(context);
                BelnonorLogger.debug(TAG, "initialize: After bind call");

            } else {
                BelnonorLogger.debug(TAG, "initialize: Service already running, isInitialized: " + cxClient.isInitialized());
                if (!cxClient.isInitialized()) {
                    mSubscriberName = subscriberName;
                    mDisplayName = displayName;
                    // The anonymous RegistrationData subclass sets its values in an instance
                    // initializer, so it reads the fields when constructed, right here. Transport
                    // type and domain come from the conversions in getProfileDetails.
                    cxClient.setConfiguration(new RegistrationData() {
                        {
                            setServerUrl(mSubscriberProfile.getSipServer());
                            setPort(mSubscriberProfile.getSipPort());
                            setTransportType(mSubscriberProfile.getSipTransport());
                            setDomain(mSubscriberProfile.getSipDomain());
                            setUsername(mSubscriberName);
                            setPassword(mSubscriberProfile.getSipPassword());
                            setDisplayName(mDisplayName);
                            setWorkflowType(WorkflowType.WORKFLOW_TYPE_REGISTRATION_LESS);
                        }
                    });
                    // Records what the SDK was configured with; the initialized branch compares
                    // later arguments against these two fields.
                    mSipSubscriberName = mSubscriberName;
                    mSipDisplayName = mDisplayName;
                    mSubscriberName = subscriberName;
                } else {
                    BelnonorLogger.debug(TAG, "User ID: "+ subscriberName + " mUserId: "+ mSubscriberName);
                    // Compares raw arguments with the configured pair. Configured "bob" and "Ann"
                    // called again with the same values reports success without touching the SDK;
                    // a new display name "Ann B" falls to reconfiguration, where no success is
                    // reported by this method.
                    if (subscriberName.equals(mSipSubscriberName) && displayName.equals(mSipDisplayName)) {
                        isWrapperInitialized = true;
                        mBelnonorVoiceClientEventListener.onInitializationSuccess();
                    } else {
                        BelnonorLogger.info(TAG, "Initialization Parameters have changed");
                        mSubscriberName = subscriberName;
                        mDisplayName = displayName;
                        cxClient.setConfiguration(new RegistrationData() {
                            {
                                setServerUrl(mSubscriberProfile.getSipServer());
                                setPort(mSubscriberProfile.getSipPort());
                                setTransportType(mSubscriberProfile.getSipTransport());
                                setDomain(mSubscriberProfile.getSipDomain());
                                setUsername(mSubscriberName);
                                setPassword(mSubscriberProfile.getSipPassword());
                                setDisplayName(mDisplayName);
                                setWorkflowType(WorkflowType.WORKFLOW_TYPE_REGISTRATION_LESS);
                            }
                        });
                        mSipSubscriberName = mSubscriberName;
                        mSipDisplayName = mDisplayName;
                        mSubscriberName = subscriberName;
                        mDisplayName = displayName;
                    }
                }
            }

        } catch (Exception e){
            // Any exception from the SDK calls above, including a missing profile, ends as an
            // INTERNAL_ERROR initialization failure; the caught exception itself is only printed.
            e.printStackTrace();
            isWrapperInitialized = false;
            mBelnonorVoiceClientEventListener.onInitializationFailure(new DefaultBelnonorVoiceError(ErrorType.INTERNAL_ERROR, "Internal Error"));
        }

        BelnonorLogger.debug(TAG, "Exit: initializeCloudonix");

    }

    /**
     * Used to get the profile details
     * @param context - Application context
     * @param subscriberName - Name of the Subcsriber to fetch details for
     * @param displayName - Display name of the subscriber
     * @param accountSid - Account SID of the subcriber
     * @param hostname - Hostname from where profile is to be fetched
     */
    private void getProfileDetails(Context context, String hostname, String subscriberName, String displayName, String accountSid) {

        // Runs after a successful token renewal. The request is enqueued, so this method returns
        // before the profile arrives, and both callbacks run on an OkHttp thread; the rest of
        // initialization continues from onResponse.
        BelnonorLogger.debug(TAG, "Entry: getProfileDetails");
        BelnonorLogger.debug(TAG, "Pinning Certificates");
        //Grab the ssl certificates
        SSLCertificateExtractor sslCertificateExtractorInstance = SSLCertificateExtractor.getInstance();
        // Each extracted entry adds its pins for its domain. A connection to a pinned domain whose
        // certificate chain matches none of them fails, and the failure is reported through
        // onFailure below.
        CertificatePinner.Builder pinnerBuilder = new CertificatePinner.Builder();
        Iterator<SSLCertificateExtractor.CertifcateExtract> itr = sslCertificateExtractorInstance.getCertificateExtractListIterator();
        BelnonorLogger.debug(TAG, "Pinning Certificates, size " + itr.hasNext());

        while (itr.hasNext()) {
            SSLCertificateExtractor.CertifcateExtract c = (SSLCertificateExtractor.CertifcateExtract)itr.next();
            pinnerBuilder.add(c.getDomain(), c.getPins());
        }
        CertificatePinner certificatePinner = pinnerBuilder.build();
        // A new client is built for each profile fetch, configured only with the certificate
        // pinner.
        OkHttpClient client = new OkHttpClient.Builder().certificatePinner(certificatePinner).build();

        // For example hostname + /accounts/A1/subscribers/bob/profile. The bearer token is the one
        // stored by the renewal that just completed.
        String url = hostname + "/accounts/"+accountSid+ "/subscribers/"+ subscriberName + "/profile";
        BelnonorLogger.debug(TAG,"URL for get profile request is: "+ url);
        String accessToken = SubscriberAuthentication.getInstance().getAccessToken();
        Request request = new Request.Builder()
                .url(url)
                .addHeader("Authorization", "Bearer "+accessToken)
                .build();
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // Network errors, timeouts and pin mismatches arrive here and are reported with
                // the INVALID_PARAMETER type.
                BelnonorLogger.debug(TAG, "Entry: getProfileFailure");
                BelnonorLogger.error(TAG, "Failed to get profile "+ e.getMessage());
                call.cancel();
                BelnonorLogger.error(TAG, "Failed to get profile");
                DefaultBelnonorVoiceError error = new DefaultBelnonorVoiceError(ErrorType.INVALID_PARAMETER, "Failed to get profile");
                isWrapperInitialized = false;
                mBelnonorVoiceClientEventListener.onInitializationFailure(error);
                BelnonorLogger.debug(TAG, "Exit: getProfileFailure");
            }

            @Override
            public void onResponse(Call call, Response response) {

                BelnonorLogger.debug(TAG, "Entry: getProfileResponse, code is: "+response.code());

                // Only status 200 counts as success; any other code, including other 2xx codes,
                // becomes an INTERNAL_ERROR initialization failure.
                if(200 == response.code()) {
                    try {
                        // The profile must sit under a subscriber_profile member. It is
                        // re-serialized and mapped by Jackson onto SubscriberProfile, and any
                        // parse or mapping error falls to the catch below.
                        String responseBody = response.body().string();
                        BelnonorLogger.debug(TAG, "Get Profile response received");
                        JSONObject responseJson = new JSONObject(responseBody);
                        JSONObject  subscriberProfileJson = responseJson.getJSONObject("subscriber_profile");
                        ObjectMapper objectMapper = new ObjectMapper();
                        mSubscriberProfile = objectMapper.readValue(subscriberProfileJson.toString(), SubscriberProfile.class);
                        // The SIP domain is the part after the first @, so a SIP URI of bob@d1
                        // gives d1. A URI without @ throws an index error, which the catch reports
                        // as a profile failure.
                        String[] splittedArray = mSubscriberProfile.getSipUri().split("@");
                        mHostname = hostname;
                        mAccountSid = accountSid;
                        mSubscriberProfile.setSipDomain(splittedArray[1]);
                        // Port and transport arrive as strings. A non-numeric port throws and
                        // fails initialization. Transport matches UDP and TCP exactly and
                        // case-sensitively; any other text, even udp, selects TLS.
                        mSubscriberProfile.setSipPort(Integer.parseInt(mSubscriberProfile.getSipPortStr()));
                        if (mSubscriberProfile.getSipTransportStr().equals("UDP")) {
                            mSubscriberProfile.setSipTransport(RegistrationData.TransportType.TRANSPORT_TYPE_UDP);
                        } else if (mSubscriberProfile.getSipTransportStr().equals("TCP")) {
                            mSubscriberProfile.setSipTransport(RegistrationData.TransportType.TRANSPORT_TYPE_TCP);
                        } else {
                            mSubscriberProfile.setSipTransport(RegistrationData.TransportType.TRANSPORT_TYPE_TLS);
                        }
                        // The profile's log level must equal a LogLevel constant name, otherwise
                        // valueOf throws and the whole profile step fails.
                        BelnonorLogger.setLogFileLogLevel(LogLevel.valueOf(mSubscriberProfile.getLogLevel()));

                        // The incoming call timeout is persisted, and the body is closed once
                        // read; when a step before this close fails, the catch closes the body
                        // instead.
                        sharedPreferencesHelper.putInt("incomingCallTimeout", mSubscriberProfile.getIncomingCallTimeout());
                        response.body().close();

                        EventsDatabaseHelper eventsDbHelper = EventsDatabaseHelper.getInstance(context);

                        // The thread follows the same rule as in initialize's fast path: created
                        // when absent, started when not alive. It is started before the SDK is
                        // configured.
                        if (eventDispatchThread == null) {
                            String eventThreadBaseUrl = mSubscriberProfile.getClientEventBaseUrl()+ "/accounts/"+ accountSid + "/subscribers/"+ subscriberName;
                            eventDispatchThread = new EventDispatchThread(eventsDbHelper, mBelnonorVoiceClientEventListener, eventThreadBaseUrl, mSubscriberProfile.getEventThreadInterval(), mAndroidId);
                        }
                        if (!eventDispatchThread.isAlive()) {
                            eventDispatchThread.start();
                        }
                        BelnonorLogger.debug(TAG, "Initializing Cloudonix");
                        // Runs on the OkHttp thread. Logger parameters are set only after it
                        // returns, so an exception from setLoggerParams is reported as a profile
                        // failure even after SDK setup has begun.
                        initializeCloudonix(context, subscriberName, displayName);
                        BelnonorLogger.setLoggerParams(mSubscriberProfile.getLogDestinationBaseUrl()+"/accounts/"+accountSid + "/subscribers/"+ subscriberName, mSubscriberProfile.getLogRotoateDays());

                    } catch (Exception e) {
                        BelnonorLogger.error(TAG, "Exception in parsing get profile response: "+ e.getMessage());
                        if (response.body() != null ) {
                            response.body().close();
                        }
                        BelnonorLogger.error(TAG, "Failed to get profile");
                        DefaultBelnonorVoiceError error = new DefaultBelnonorVoiceError(ErrorType.INTERNAL_ERROR, "Failed to get profile");
                        isWrapperInitialized = false;
                        mBelnonorVoiceClientEventListener.onInitializationFailure(error);

                    }
                } else{
                    BelnonorLogger.error(TAG, "Failed to get profile");
                    DefaultBelnonorVoiceError e = new DefaultBelnonorVoiceError(ErrorType.INTERNAL_ERROR, "Failed to get profile");
                    isWrapperInitialized = false;
                    mBelnonorVoiceClientEventListener.onInitializationFailure(e);
                }
                BelnonorLogger.debug(TAG, "Exit: getProfileResponse");

            }
        });
        BelnonorLogger.debug(TAG, "Exit: getProfileDetails");

    }


    /**
     * License notification from Cloudnoix
     */
    @Override
    public void onLicense(IVoIPObserver.LicensingState status, String response) {
        // Called by the SDK after bind. Any state other than LICENSING_SUCCESS is an
        // initialization failure and is also recorded as a sipsdk_license_error event through the
        // call controller, which initializeCloudonix created before binding.
        BelnonorLogger.info(TAG, "Entry: onLicense: SDK Version is: "+cxClient.getSDKVersion()+" License state: "+ status);
        if (status != LicensingState.LICENSING_SUCCESS) {
            DefaultBelnonorVoiceError e = new DefaultBelnonorVoiceError(ErrorType.INTERNAL_ERROR, "Internal Error");
            mBelnonorVoiceClientEventListener.onInitializationFailure(e);
            mCallController.addInitializationFailureEvent("sipsdk_license_error");
            BelnonorLogger.error(TAG, "License error: "+response);
            return;
        }
        /**
         * Configuration level settings for the Cloudonix sdk
         */
        cxClient.setConfig(ConfigurationKey.USER_AGENT, "BelnonorVoice/1.0");
        // Every value is passed as a string, flags as 1 or 0 and numbers as text. STUN is enabled,
        // ICE, NAT and TURN handling are disabled, and G711 is enabled with Opus disabled.
        cxClient.setConfig(ConfigurationKey.ENABLE_STUN, "1");
        cxClient.setConfig(ConfigurationKey.STUN_SERVER, "stun.l.google.com:19302");
        cxClient.setConfig(ConfigurationKey.ENABLE_ICE, "0");
        cxClient.setConfig(ConfigurationKey.ENABLE_NAT, "0");
        cxClient.setConfig(ConfigurationKey.ENABLE_TURN, "0");
        cxClient.setConfig(ConfigurationKey.DISABLE_PLATFORM_LOGS, "0");
        cxClient.setConfig(ConfigurationKey.USE_G711, "1");
        cxClient.setConfig(ConfigurationKey.USE_OPUS, "0");
        cxClient.setConfig(ConfigurationKey.MEDIA_RESET_TIMEOUT , "30");
        cxClient.setConfig(ConfigurationKey.TLS_NEGOTIATION_TIMEOUT , "20000");

        /**
         * Set the no media period
         */
        BelnonorLogger.debug(TAG, "No media period is: "+mSubscriberProfile.getMediaTimeout().toString());
        // The no-media period is taken from the profile's media timeout, converted with toString.
        cxClient.setConfig(ConfigurationKey.NO_MEDIA_PERIOD, mSubscriberProfile.getMediaTimeout().toString());


        /**
         * To register the configuration to cloudonix
         * and this method will do further registration of the SIP
         * connection using user-credentials
         */
        BelnonorLogger.debug(TAG, "onLicense: Initializing with userId: "+ mSubscriberName+ " displayName: "+ mDisplayName);
        // Uses the names stored by initializeCloudonix before bind, then records them as the
        // configured pair that a later initialize compares against.
        cxClient.setConfiguration(new RegistrationData() {
            {
                setServerUrl(mSubscriberProfile.getSipServer());
                setPort(mSubscriberProfile.getSipPort());
                setTransportType(mSubscriberProfile.getSipTransport());
                setDomain(mSubscriberProfile.getSipDomain());
                setUsername(mSubscriberName);
                setPassword(mSubscriberProfile.getSipPassword());
                setDisplayName(mDisplayName);
                setWorkflowType(WorkflowType.WORKFLOW_TYPE_REGISTRATION_LESS);

            }
        });
        mSipSubscriberName = mSubscriberName;
        mSipDisplayName = mDisplayName;
        BelnonorLogger.debug(TAG, "Exit: onLicense");

    }

    /**
     * Response from SipStart
     */
    @Override
    public void onSipStarted() {
        // Only this callback and the unchanged-names branch of initializeCloudonix set
        // isWrapperInitialized to true; the success event is recorded through the call controller.
        BelnonorLogger.info(TAG, "Entry: onSipStarted");
        isWrapperInitialized = true;
        mBelnonorVoiceClientEventListener.onInitializationSuccess();
        //Add init send event
        mCallController.addInitSuccessEvent();
        BelnonorLogger.info(TAG, "Exit: onSipStarted");
    }

    /**
     * On sip start failure
     */
    @Override
    public void onSipStartFailed() {
        // Clears the initialized flag, so the next initialize takes the full token and profile
        // path, and records a sipsdk_config_error event.
        BelnonorLogger.debug(TAG, "Entry: onSipStartFailed");

        DefaultBelnonorVoiceError e = new DefaultBelnonorVoiceError(ErrorType.INTERNAL_ERROR, "Internal Error");
        isWrapperInitialized = false;
        mBelnonorVoiceClientEventListener.onInitializationFailure(e);
        //Send init failure event logs to the server
        mCallController.addInitializationFailureEvent("sipsdk_config_error");
        BelnonorLogger.info(TAG, "Exit: onSipStartFailed");
    }

    @Override
    public void onBluetoothState(IVoIPObserver.BluetoothState status) {

    }

    @Override
    public void onBluetoothBtnState(IVoIPObserver.BluetoothButtonsState state, String name,
                                    String btKey, Integer numHPFbuttons, Integer numHUbuttons) {

    }

    @Override
    public void setEventListener(BelnonorVoiceClientEventListener listener) {
        // Must be called before initialize, since validation failures and every later callback
        // dereference this listener. Controllers and dispatch threads keep the listener they were
        // created with, so replacing it affects only objects created afterwards.
        BelnonorLogger.debug(TAG, "Entry: setEventListener");
        mBelnonorVoiceClientEventListener = listener;
        BelnonorLogger.debug(TAG, "Exit: setEventListener");
    }

    /**
     * Responsible for handling audio route change events
     */
    @Override
    public void onAudioRouteChange(SDKConstants.AudioRoute audioRoute) {
        // Speaker routes are ignored, so the controller's fallback stays the last non-speaker
        // route reported; a controller must already exist.
        BelnonorLogger.error(TAG, "Entry: onAudioRouteChange");
        BelnonorLogger.error(TAG, "Audio route is: "+ audioRoute);
        BelnonorLogger.error(TAG, "After print of Audio Route");

        if (audioRoute != SDKConstants.AudioRoute.SPEAKER) {
            BelnonorLogger.debug(TAG,"onAudioRouteChanged callback "+ audioRoute + " Actual Route: "+audioRoute);
            mCallController.setFallbackRoute(audioRoute);
        }

        BelnonorLogger.debug(TAG, "Exit: onAudioRouteChange");
    }


    @Override
    public void onNetworkLost() {
        // Network events are only logged; no state changes in this class.
        BelnonorLogger.info(TAG, "onNetwork Lost");
    }

    @Override
    public void onNetworkChanged() {
        BelnonorLogger.info(TAG, "onNetwork changed");
    }

    @Override
    public void onNetworkRegained() {
        BelnonorLogger.info(TAG, "onNetworkRegained");
    }

    @Override
    public void onNATTypeDetected(IVoIPObserver.NATType natType) {
        BelnonorLogger.debug(TAG, "onNATTypeDetected "+natType);
    }

    @Override
    public void onDestroyMediaSession() {
        BelnonorLogger.debug(TAG, "onDestroyMediaSession ");
    }

    @Override
    public boolean isInitialized() {
        // Both the wrapper flag and the SDK's own state must be true. A wrapper marked initialized
        // whose SDK reports not initialized returns false, as does a null client before the first
        // initializeCloudonix.
        BelnonorLogger.debug(TAG, "Entry: isInitialized");
        if (cxClient == null) {
            BelnonorLogger.info(TAG, "Cloudonix SDK instance is null");
            return false;
        }
        boolean initialised = cxClient.isInitialized();
        BelnonorLogger.info(TAG, "isInitialized: SDK init status is: "+ initialised+ " Wrapper init status is: "+ isWrapperInitialized );
        if (!isWrapperInitialized || !cxClient.isInitialized()) {
            BelnonorLogger.info(TAG, "Exit: isInitialized");
            return false;
        }
        return true;
    }

    @Override
    public void reset(boolean clearEvents) {
        // The dispatcher is asked to stop and dropped before the SDK check, so it stops even when
        // this method then throws. The SDK must be initialized, otherwise IllegalStateException;
        // isWrapperInitialized is not changed here.
        BelnonorLogger.debug(TAG, "Entry: reset");

        //Now stop event dispatcher thread
        if (eventDispatchThread != null) {
            eventDispatchThread.setShouldRun(false);
            eventDispatchThread = null;
        }
        //check if sdk is intialized
        if (!cxClient.isInitialized()) {
            throw new IllegalStateException("Reset Cannot be called if SDK is not initiaized");
        }
        // Stop all tones
        mTonePlayback.resetTonePlayback();

        eventDispatchThread = null;
        BelnonorLogger.debug(TAG, "Calling shutdown API");
        // Shuts the SDK down; the client reference, call controller and profile are kept for the
        // next initialize.
        cxClient.shutdown();
        BelnonorLogger.debug(TAG, "Exit: reset");

    }

    @Override
    public boolean relaySessionData(Map<String, String> data) throws Exception{
        // Handles a push payload, possibly before initialize has completed. A missing controller
        // is built from the current host and account fields, with an empty SIP URI when no profile
        // is loaded. Without record-audio permission it returns false without handing the data on;
        // otherwise it returns the controller's result.
        BelnonorLogger.debug(TAG, "Entry: relaySessionData");
        if (mCallController == null){
            BelnonorLogger.debug(TAG, "relaySessionData: creating call controller");
            String baseUrl = this.mHostname + "/accounts/"+mAccountSid;
            String sipUri = "";
            if (mSubscriberProfile != null) {
                sipUri = mSubscriberProfile.getSipUri();
            }
            mCallController = new DefaultCallController(cxClient, context, mBelnonorVoiceClientEventListener, baseUrl, sipUri, mTonePlayback);
        }
        try {
            if (ContextCompat.checkSelfPermission(context, Manifest.permission.RECORD_AUDIO) != PackageManager.PERMISSION_GRANTED) {
                BelnonorLogger.debug(TAG, "Audio Permissions missing, blocking the call");
                BelnonorLogger.debug(TAG, "Exit: relaySessionData");
                return false;
            }
            boolean call = mCallController.handlePushNotification(data);
            BelnonorLogger.debug(TAG, "Exit: relaySessionData");
            return call;

        } catch (Exception e ) {
            // Any exception, including one from the controller, is rethrown as a plain Exception
            // carrying only the original message; the original type and stack are not kept.
            BelnonorLogger.error(TAG, "relaySessionData: Exception: "+ e.getMessage());
            BelnonorLogger.debug(TAG, "Exit: relaySessionData");
            throw new Exception(e.getMessage());
        }

    }

    /**
     * Returns call controller instance for call operations
     *
     * @return - Call controller
     */
    @Override
    public CallController getCallController() throws IllegalStateException{
        // With hostname H and account A1 the base URL is H/accounts/A1. When a controller must be
        // created while either in-memory value is empty, both are reloaded from shared preferences
        // saved by initialize. An existing controller is refreshed with the current client, SIP
        // URI and domain instead. The base URL is reapplied in both cases.
        BelnonorLogger.debug(TAG, "Entry: getCallController");
        String sipUri = "";
        String sipDomain = "";
        if (mSubscriberProfile != null) {
            sipUri = mSubscriberProfile.getSipUri();
            sipDomain = mSubscriberProfile.getSipDomain();
        }
        String baseUrl = this.mHostname + "/accounts/"+mAccountSid;
        if (mCallController == null) {
            if(mHostname.isEmpty() || mAccountSid.isEmpty()) {
                mHostname = sharedPreferencesHelper.getString("hostName");
                mAccountSid = sharedPreferencesHelper.getString("accountSid");
                baseUrl = this.mHostname + "/accounts/"+mAccountSid;
            }
            mCallController = new DefaultCallController(cxClient, context, mBelnonorVoiceClientEventListener, baseUrl, sipUri, mTonePlayback);
        } else {
            mCallController.setInitializationParameters(cxClient, sipUri, sipDomain);
        }
        mCallController.setBaseUrl(baseUrl);
        BelnonorLogger.debug(TAG, "Exit: getCallController");
        return mCallController;
    }

    /**
     * Regieter state changes for Cloudnoix client
     */
    @Override
    public void onRegisterState(RegisterState state, int expiry) {
        // Registration states are logged only; no flag or listener changes here.
        BelnonorLogger.info(TAG, "Got event for registration state");
        switch (state) {
            case REGISTRATION_SUCCESS:
                BelnonorLogger.info(TAG, "Got Registration success with expiry: " + expiry);
                break;
            case REGISTRATION_ERROR_CREDENTIALS:
                BelnonorLogger.info(TAG, "Credentials error for Registration");
                break;
            case REGISTRATION_UNREGISTERED:
                BelnonorLogger.debug(TAG, "No longer registered, expire: "+ expiry);
                break;
            default:
                break;
        }
    }

    /**
     * GettingCall state events for Cloudonix client
     */
    @Override
    public void onCallState(String sessionId, CallState state, String extra) {
        // Every call state is forwarded to the call controller with its session id and extra text,
        // so a controller must exist by the time calls arrive.
        BelnonorLogger.info(TAG, "Got callback for onCallState, callState is: "+state.toString()+" contactURL: "+ extra+ "Call Key is: "+ sessionId);
        mCallController.callStateEvent(sessionId, state, extra);
    }

    /**
     * Logs the messages of the SIP-SDK
     */
    @Override
    public void onLog(int level, String message) {
        // SDK levels map as 1 error, 2 warning and 3 info; any other level, including 0 and values
        // above 3, is logged as debug.
        if(1 == level) {
            BelnonorLogger.error("SIP-SDK", message);
        } else if (2 == level) {
            BelnonorLogger.warning("SIP-SDK", message);
        } else if (3 == level) {
            BelnonorLogger.info("SIP-SDK", message);
        } else {
            BelnonorLogger.debug("SIP-SDK", message);
        }
    }

    @Override
    public void onSipStopped() {
        // A stopped SIP stack is reported as an initialization failure and clears the flag, so
        // isInitialized returns false and the next initialize takes the full path.
        BelnonorLogger.info(TAG, "Entry: onSipStopped");
        DefaultBelnonorVoiceError error = new DefaultBelnonorVoiceError(ErrorType.INTERNAL_ERROR, "Internal Error");
        isWrapperInitialized = false;
        mBelnonorVoiceClientEventListener.onInitializationFailure(error);
        BelnonorLogger.info(TAG, "Exit: onSipStopped");

    }

    /**
     * Uploads the logs to the set log destination
     */
    @Override
    public void uploadLogs(Date startDate, Date endDate, String profileName) throws Exception{
        // The profileName text is limited to 1000 characters: 1000 passes, and 1001 throws before
        // any upload starts.
        BelnonorLogger.info(TAG, "Entry: UploadLogs, startDate: "+ startDate + " EndDate: "+ endDate);
        if(profileName.length() > 1000) {
            BelnonorLogger.error(TAG, "Problem description cannot be more than 1000 characters");
            throw new Exception("Problem description cannot be greater than 1000 characters");
        }
        BelnonorLogger.uploadLogs(startDate, endDate, profileName);
        BelnonorLogger.debug(TAG, "Exit: uploadLogs");
    }

}
