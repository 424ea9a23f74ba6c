package net.obvovan.cloudonixsdk.appinterface;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.RemoteException;

import androidx.annotation.NonNull;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.ProcessLifecycleOwner;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Objects;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

import net.obvovan.cloudonixsdk.api.interfaces.IVoIPObserver;
import net.obvovan.cloudonixsdk.api.models.RegistrationData;
import net.obvovan.cloudonixsdk.api.models.SDKConstants;
import net.obvovan.cloudonixsdk.api.models.StatisticsData;
import net.obvovan.cloudonixsdk.service.IVoipService;
import net.obvovan.cloudonixsdk.service.RegistrationDataParcel;
import net.obvovan.cloudonixsdk.service.VoipService;
import net.obvovan.cloudonixsdk.utils.AndroidStorageAndPrefsWrapper;
import net.obvovan.cloudonixsdk.utils.SDKLogger;

/**
 * The Cloudonix SDK client class.
 * Instantiate this class to be able to initialize and use the Client SDK
 */
@SuppressWarnings({"unused","RedundantSuppression", "deprecation"})
public class CloudonixSDKClient implements IVoIPObserver {

    public static int defaultLogLevel = 3;

    private final String licenseKey;
    private IBinder binder;
    private Context mAppContext;
    private static CloudonixSDKClient mInstance;

    // Listener set backed by a concurrent map, so callbacks can be added while an event loop is
    // iterating; the Boolean value is a marker and is always true.
    private final ConcurrentHashMap<IVoIPObserver, Boolean> mEventsListeners = new ConcurrentHashMap<>();
    private RegistrationDataParcel mRegistrationParcel;
    private HashMap<ConfigurationKey, String> mPendingConf;
    // Static, so a restart request is shared by every instance; onSipStopped clears it once the
    // pending configuration has been pushed and the stack restarted.
    private static boolean mRestarting;
    private boolean isControlAudioRoute;
    private boolean isLicenseSuccess;
    private int mLogLevel;
    private SipCallbacksReceiver mCallbacksReceiver;

    private IVoipService voipService;
    private final ServiceConnection mConnection;
    private boolean isSipStarted;
    private Lifecycle mAppLifecycle;
    private SDKClientLifecycleObserver lifecycleObserver;
    private AndroidStorageAndPrefsWrapper mPrefs;

    /**
     * Cloudonix SDK Client Initializer.
     * <br/>
     * Please see {@link #getInstance(String, Context, IVoIPObserver)} to request an instance of the client
     *
     * @param key    Cloudonix license key, see your cloudonix administrator
     * @param c      The application context
     * @param events The lifecycle events observer
     */
    public CloudonixSDKClient(String key, Context c, IVoIPObserver events) {
        // The random key is given to both the service and the broadcast receiver, so broadcasts
        // that carry a different key can be told apart.
        mIntentKey = SipCallbacksReceiver.createRandomKey();
        mPendingConf = new HashMap<>();
        mLogLevel = defaultLogLevel;

        try {
            // ProcessLifecycleOwner comes from lifecycle-process; if that library is missing the
            // catch leaves the lifecycle null and background detection stays off.
            mAppLifecycle = ProcessLifecycleOwner.get().getLifecycle();
        } catch (NoClassDefFoundError e) {
            if (mAppLifecycle == null) {
                mAppLifecycle = null;
                SDKLogger.w("cxsdk.CloudonixSDKClient", "Can't detect background state - if you receive errors for trying to start service in background, add androidx.lifecycle:lifecycle-process to build");
            }
        }

        mConnection = new ClientServiceConnection();
        SDKLogger.setLogLevel(defaultLogLevel);

        // Removes CR, LF and space runs anywhere in the key, so a key pasted across lines stays
        // one token; a null key becomes empty.
        licenseKey = (key != null ? key.trim().replaceAll("[\r\n ]+", "") : "");
        if (null != events)
            addListener(events);
        SDKLogger.i("cxsdk.CloudonixSDKClient", "Initializing Cloudonix SDK client 5.2.53.5.1");
        if (null != c) {
            mAppContext = c.getApplicationContext();
            mPrefs = new AndroidStorageAndPrefsWrapper(mAppContext);
            // Clears the stored STUN and name server entries each time a context is attached;
            // bind(Context) does the same when it supplies the first context.
            mPrefs.removeKey("stun_server");
            mPrefs.removeKey("name_server");
        }
        // The last constructed client becomes the singleton, even when the constructor is called
        // directly instead of through getInstance.
        mInstance = this;
    }

    /**
     * Get the current instance of the client.
     * If it wasn't already initialized - creates one without a context
     *
     * @return the current instance
     */
    public static synchronized CloudonixSDKClient getInstance(String key) {
        return CloudonixSDKClient.getInstance(key, null, null);
    }

    /**
     * Get the current instance of the client.
     * If it wasn't already initialized - creates one
     *
     * @param c Context of application
     * @return the current instance
     */
    public static synchronized CloudonixSDKClient getInstance(String key, Context c) {
        if (null == mInstance) {
            mInstance = new CloudonixSDKClient(key, c, null);
        }
        return mInstance;
    }

    /**
     * Get the current instance of the client.
     * If it wasn't already initialized - creates one
     *
     * @param c      Context of application
     * @param events Wanted lifecycle events
     * @return the current instance
     */
    public static synchronized CloudonixSDKClient getInstance(String key, Context c, IVoIPObserver events) {
        if (null == mInstance) {
            mInstance = new CloudonixSDKClient(key, c, events);
        }
        return mInstance;
    }

    /**
     * Get an existing instance of the client.
     * If it wasn't already initialized - throws a NullPointerException
     *
     * @return the current instance
     */
    public static synchronized CloudonixSDKClient getInstance() {
        // Reads mInstance without creating it, so callers get an exception instead of a client
        // without a context.
        CloudonixSDKClient instance = mInstance;
        Objects.requireNonNull(instance, "CloudonixSDKClient is not initialized!");
        return instance;
    }
    @FunctionalInterface
    private interface DispatchRemoteAction {
        void runAction() throws RemoteException;
    }
    @FunctionalInterface
    private interface RetrieveRemoteValue<G> {
        G fetchAction() throws RemoteException;
    }

    /**
     * Check if the license used to start the SDK was valid
     *
     * @return true if success
     */
    @SuppressWarnings("BooleanMethodIsAlwaysInverted")
    public boolean checkLicense() {
        return this.isLicenseSuccess;
    }

    /**
     * Runs a service action, capturing {@link RemoteException} errors.
     * @param actionName A user-friendly descriptive string for logging
     * @param toRun The actual lambda to run
     */
    private void runInService(String actionName, DispatchRemoteAction toRun) {
        if (voipService == null) {
            SDKLogger.w("cxsdk.CloudonixSDKClient", "Can't run action " + actionName + " without SIP service");
            return;
        }
        try {
            toRun.runAction();
        } catch (RemoteException e) {
            SDKLogger.e("cxsdk.CloudonixSDKClient", "Failed to execute remote action " + actionName + ": " + e.getMessage());
        }
    }

    /**
     * Calls a service action and returns it's response, captuing {@link RemoteException} errors.
     * @param actionName A user-friendly descriptive string for logging
     * @param toRun The actual lambda to run and retrieve value
     */
    private <G> G callService(String actionName, RetrieveRemoteValue<G> toRun, G defaultResponse) {
        if (voipService == null) {
            SDKLogger.w("cxsdk.CloudonixSDKClient", "Can't run action " + actionName + " without SIP service");
            return defaultResponse;
        }
        try {
            return toRun.fetchAction();
        } catch (RemoteException e) {
            SDKLogger.e("cxsdk.CloudonixSDKClient", "Failed to execute remote action " + actionName + ": " + e.getMessage());
            return defaultResponse;
        }
    }

    /**
     * Set the log level for this SDK
     *
     * @param logLevel: between 0 to 6
     */
    public void setLogLevel(int logLevel) {
        // Values outside 0..6 are ignored without any message; a valid value is stored locally
        // even when no service is bound, and onSipStarted sends it again.
        if ((logLevel <= 6) && (logLevel >= 0)) {
            this.mLogLevel = logLevel;
            SDKLogger.setLogLevel(logLevel);
            runInService("setLogLevel", () -> voipService.setLogLevel(logLevel));
        }
    }

    /**
     * Push pending configurations once the SDK start
     */
    private void pushConfigs() {
        // Does nothing while the service is unbound, and the pending map is kept. Because
        // voipService is set here, each setConfig call goes straight to the service, and
        // commitConfig applies the batch.
        runInService("pushConfigs", () -> {
            for (ConfigurationKey ck : mPendingConf.keySet())
                setConfig(ck, mPendingConf.get(ck));
            // Replaced after the loop instead of cleared, so nothing is removed from the map while
            // it is being iterated.
            mPendingConf = new HashMap<>();
            voipService.commitConfig();
        });
    }

    /**
     * Adds a single listener to this SDK (equivalent of legacy SDK method)
     */
    public void addListener(IVoIPObserver events) {
        mEventsListeners.put(events, true);
        // Each addition makes this client the log provider again, so SDK log lines reach the
        // listeners through onLog.
        SDKLogger.setLogProvider(this);
    }

    /**
     * Adds a single listener to this SDK
     */
    public void addEventsListener(IVoIPObserver events) {
        addListener(events);
    }

    /**
     * Indication that the SIP service has finished the setup phase and is ready to register
     * @return A boolean value
     */
    public boolean isInitialized() {
        return callService("isInitialized", () -> voipService.isInitialized(), false);
    }

    /**
     * Starts a background task to check that the service is connected and ready to use.
     */
    private void asyncCheckServiceOrRestart() {
        asyncTasks.execute(() -> {
            try {
                SDKLogger.d("cxsdk.CloudonixSDKClient", "Checking if service is available and already licensed");
                // Runs on the single-thread executor; a RemoteException here means the binder has
                // died, which leads to the rebind below.
                if (this.voipService.isLicensed()) {
                    // Fake a licensing event
                    this.onLicense(IVoIPObserver.LicensingState.LICENSING_SUCCESS, "service is running");
                }
                else {
                    SDKLogger.d("cxsdk.CloudonixSDKClient", "Service isn't correctly licensed, trying to relicense");
                    this.voipService.setupService(licenseKey, mIntentKey);
                }
            } catch (RemoteException e) {
                SDKLogger.e("cxsdk.CloudonixSDKClient", "Service error checking VoIP service license, your client is still unlicensed");
                SDKLogger.i("cxsdk.CloudonixSDKClient", "Trying to rebind service");
                // Waits up to one second on this object's monitor before start() tries again; an
                // interrupt ends the wait early and is ignored.
                synchronized (this) {
                    try {
                        wait(1000);
                    } catch (InterruptedException ignored) {
                    }
                }
                // start() only rebinds when voipService is null or its binder is dead; otherwise
                // it schedules another check, so repeated failures keep retrying.
                this.start();
            }
        });
    }

    /**
     * Sets the application context if none was given, then starts and binds the SIP service
     */
    public void bind(Context c) {
        if (c != null && mAppContext == null){
            mAppContext = c.getApplicationContext();
            mPrefs = new AndroidStorageAndPrefsWrapper(mAppContext);
            mPrefs.removeKey("stun_server");
            mPrefs.removeKey("name_server");
        }

        // Always starts without forcing the foreground; the lifecycle observer decides which start
        // call is used.
        start(false);
    }

    /**
     * Initializes the SDK and starts the VoIP service.
     */
    public void start() {
        start(false);
    }

    private void start(boolean forceForeground) {
        // With no context, mPrefs is also null, so failing here avoids a NullPointerException
        // later in this method.
        if (null == mAppContext)
            throw new IllegalArgumentException("Do not call start() after passing null Context in constructor! Maybe you want to use bind(Context) instead?");

        registerLifecycleObserver();

        // The trimmed license is saved in preferences before the service starts.
        mPrefs.putString("sdk_license", licenseKey);

        SDKLogger.d("cxsdk.CloudonixSDKClient", "Starting service");
        // Already bound to a live binder: rebinding is skipped and the license is checked again in
        // the background.
        if ((voipService != null) && binder.isBinderAlive()) {
            this.asyncCheckServiceOrRestart();
            return;
        }

        Intent service = new Intent(mAppContext, VoipService.class);

        service.setAction("net.obvovan.cloudonixsdk.INITIALIZE");
        service.putExtra("cloudonixsdk.intentkey.secret", mIntentKey);

        // BIND_AUTO_CREATE is added only when "disable-auto-restart" is not set, so the system
        // recreates the service while bound unless the app has opted out.
        int how = Context.BIND_IMPORTANT | Context.BIND_INCLUDE_CAPABILITIES;
        if (!mPrefs.getBoolean("disable-auto-restart", false))
            how |= Context.BIND_AUTO_CREATE;

        // A service that is already running is only bound; starting it again would repeat the
        // INITIALIZE intent.
        if (VoipService.isVoipRunning(mAppContext)) {
            if (!mAppContext.bindService(service, mConnection, how))
                SDKLogger.e("cxsdk.CloudonixSDKClient", "Failed to bind service!");
            return;
        }

        // Started before binding so the service keeps running after unbind instead of only while
        // bound.
        startService(service, forceForeground);

        SDKLogger.d("cxsdk.CloudonixSDKClient", "Going to binding service");
        if (!mAppContext.bindService(service, mConnection, how))
            SDKLogger.e("cxsdk.CloudonixSDKClient", "Failed to bind service!");
    }

    private void startService(Intent service, boolean forceForeground) {
        // Register wrapper callback
        CallStateCallback.getInstance().setCallback(this);

        // Register callback listener for BR from service
        mCallbacksReceiver = new SipCallbacksReceiver(this, mAppContext, mIntentKey);

        // A plain startService is used only when no background state is known or the app is in the
        // foreground; otherwise startForegroundService is used, since the platform rejects
        // background service starts.
        if (!forceForeground && (lifecycleObserver == null || !lifecycleObserver.isInBackground)) {
            SDKLogger.d("cxsdk.CloudonixSDKClient", "Starting service");
            mAppContext.startService(service);
        } else {
            SDKLogger.d("cxsdk.CloudonixSDKClient", "Starting foreground service due to being in the background on Android > 8");
            mAppContext.startForegroundService(service);
        }
    }

    /**
     * Stop SIP service and unbind from it
     */
    public void shutdown() {
        // The receiver is stopped even if no service is bound, so broadcasts stop arriving after
        // shutdown.
        if (mCallbacksReceiver != null) {
            mCallbacksReceiver.stop();
            mCallbacksReceiver = null;
        }

        if (null == voipService) {
            SDKLogger.d("cxsdk.CloudonixSDKClient", "Trying to destroy SDK, but service does not exist");
            return;
        }

        SDKLogger.d("cxsdk.CloudonixSDKClient", "Stopping Cloudonix SDK client");
        // Unbinds before asking the service to stop, then stopService below ends the started
        // service; the fields are cleared because a manual unbind does not trigger
        // onServiceDisconnected.
        runInService("shutdown", () -> {
            mAppContext.unbindService(mConnection);
            voipService.stopService();
        });
        mAppContext.stopService(new Intent(mAppContext, VoipService.class));
        this.voipService = null;
        this.binder = null;
    }

    // Interface functions

    /**
     * Check if the current route has been set (outside to SDK)
     *
     * @return A boolean value
     */
    public boolean isControlAudioRoute() {
        return this.isControlAudioRoute;
    }

    /**
     * Set audio route control. When enabled, the SDK control the audio route
     *
     * @param controlAudioRoute: A boolean value
     */
    public void setControlAudioRoute(boolean controlAudioRoute) {
        isControlAudioRoute = controlAudioRoute;
    }

    /**
     * Dial a number with SIP Headers.
     *
     * @param number:  Phone number
     * @param headers: List of sip headers
     * @return A boolean value
     */
    public boolean dialWithHeaders(String number, List<SIPHeader> headers) {
        return dial(number, headers);
    }

    /**
     * Dial a number.
     *
     * @param number:  Phone number
     * @param headers: List of sip headers
     * @return A boolean value
     */
    public boolean dial(@NonNull String number, List<SIPHeader> headers) {
        Objects.requireNonNull(number);
        // Header parsing fails when headers is null; pass an empty list for no extra headers.
        String parsedHeaders = parseHeaders(headers);

        // Bluetooth is set again as the route before dialing when it is the current route; in
        // other cases the route is left alone.
        if (this.getAudioRoute() == SDKConstants.AudioRoute.BLUETOOTH) {
            this.setAudioRoute(SDKConstants.AudioRoute.BLUETOOTH);
        }
        return callService("dial", () -> voipService.dialWithHeaders(number, parsedHeaders), false);
    }

    private String parseHeaders(List<SIPHeader> headers) {
        // The result is an &-joined name=value string that always starts with an X-SDK header. For
        // example, one header A:1 gives "X-SDK=Cloudonix/<version> (<maker> <model>)
        // Android/<release>&A=1". Names and values are not escaped.
        StringBuilder parsedHeaders = new StringBuilder("X-SDK=Cloudonix/" + getSDKVersion()
                + " (" + Build.MANUFACTURER + " " + Build.MODEL + ") Android/" + Build.VERSION.RELEASE);

        for (SIPHeader header : headers) {
            parsedHeaders.append("&")
                    .append(header.getName())
                    .append("=")
                    .append(header.getValue());
        }
        return parsedHeaders.toString();
    }

    /**
     * Dials a registration-free (anonymous) session with the provided session ID.
     * The session ID and the domain taken from the {@link RegistrationData} are sent as SIP headers.
     *
     * @param destination  Phone number
     * @param sessionId    Previously established Session ID available on server
     * @return A boolean value
     */
    public boolean dialRegistrationFree(String destination, String sessionId) {
        return dialRegistrationFree(destination, sessionId, Collections.emptyList());
    }

    /**
     * Dials a registration-free (anonymous) session with the provided session ID.
     * The session ID and the domain taken from the {@link RegistrationData} are sent as SIP headers.
     *
     * @param destination  Phone number
     * @param sessionId    Previously established Session ID available on server
     * @param headers      List of sip headers
     * @return A boolean value
     */
    public boolean dialRegistrationFree(String destination, String sessionId, List<SIPHeader> headers) {
        if (mRegistrationParcel == null) {
            SDKLogger.e("cxsdk.CloudonixSDKClient", "Call CloudonixSDKClient.setConfiguration(registrationData) first");
            return false;
        }

        // Copied so the caller's list, which may be immutable such as Collections.emptyList(), is
        // never changed.
        List<SIPHeader> callHeaders = new ArrayList<>(headers);
        callHeaders.add(new SIPHeader("X-Belnonor-Session", sessionId));
        callHeaders.add(new SIPHeader("X-Belnonor-Domain", mRegistrationParcel.getDomain()));

        return dial(destination, callHeaders);
    }

    /**
     * Request a call hangup from the SIP service for the provided call key.
     * Call keys are the <u>client-side</u> call identifier, can be obtained via {@link VoipCall#getKey()} and are used
     * internally to associate between client and service.
     * @param callKey Key of the call to be hangup
     */
    public void hangup(@NonNull String callKey) {
        Objects.requireNonNull(callKey);
        runInService("hangup", () -> voipService.hangup(callKey));
    }

    /**
     * Request a call mute from the SIP service for the provided call key.
     * Call keys are the <u>client-side</u> call identifier, can be obtained via {@link VoipCall#getKey()} and are used
     * internally to associate between client and service.
     * @param callKey Key of the call to be muted
     * @param isMuted Mute status of the call
     */
    public void muteByKey(@NonNull String callKey, boolean isMuted) {
        Objects.requireNonNull(callKey);
        runInService("muteByKey", () -> voipService.muteByKey(callKey, isMuted));
    }

    /**
     * Returns the call statistics for the provides call in form of {@link StatisticsData}.
     * Call keys are the <u>client-side</u> call identifier, can be obtained via {@link VoipCall#getKey()} and are used
     * internally to associate between client and service.
     * @param callkey Key of the call requested
     * @return Statistics data object of a VoIP call
     */
    public StatisticsData getStatistics(@NonNull final String callkey) {
        Objects.requireNonNull(callkey);
        return callService("getStatistics", () -> voipService.getStatistics(callkey).getStatisticsItem(), null);
    }

    /**
     * Sends and fires a Dual-Tone Multi-Frequency message (phone digit) to the provided call's PBX.
     * Call keys are the <u>client-side</u> call identifier, can be obtained via {@link VoipCall#getKey()} and are used
     * internally to associate between client and service.
     * @param callkey Key of the call to send the DTMF
     * @param dtmf    DTMF digit
     */
    public void DTMF(String callkey, char dtmf) {
        runInService("DTMF", () -> voipService.DTMF(callkey, dtmf));
    }

    /**
     * Sets the provided configuration key to the provided value in the SIP service.
     * If the service is not connected yet, the value is kept until it is pushed to the service.
     * This is a <i>low</i> level call that avoids the validation and checks
     * performed in {@link #setConfiguration(RegistrationData)}.
     *
     * @param key   The key to set
     * @param value New value for the key
     */
    public void setConfig(@NonNull ConfigurationKey key, String value) {
        Objects.requireNonNull(key);

        SDKLogger.d("cxsdk.CloudonixSDKClient", "setConfig: key: " + key + " => value: " + value);
        // Null is sent to the service as an empty string, but the pending map keeps the original
        // null.
        String val = (value == null ? "" : value);

        // Before the service connects, values wait in mPendingConf; they are sent by pushConfigs
        // once the stack starts, or during a restart in onSipStopped.
        if (voipService != null)
            runInService("setConfig", () -> voipService.setConfig(key.toString(), val));
        else
            mPendingConf.put(key, value);
    }

    /**
     * Sets SDK configuration per the provided RegistrationData.
     * This REPLACES all the current SIP settings with the new content from
     * <i>newConfig</i> and restars the SIP stack.
     * <br/><br/>
     * If your organization provides multiple domains or untypical SIP configuration
     * it is still possible to edit settings directly via {@link #setConfig(ConfigurationKey, String)}
     *
     * @param newConfig The new settings
     */
    public void setConfiguration(RegistrationData newConfig) {
        // Depends on isLicenseSuccess, which only onLicense sets; calls made before a successful
        // license are dropped with a log line.
        if (!checkLicense()) {
            SDKLogger.e("cxsdk.CloudonixSDKClient", "Please wait for onLicense event before setting registration configuration");
            return;
        }

        if (mPrefs == null) {
            SDKLogger.e("cxsdk.CloudonixSDKClient", "Cannot set SDK features before application context is provided! call constructor with context!");
            return;
        }

        SDKLogger.d("cxsdk.CloudonixSDKClient", "Setting configuration");

        // An empty server URL falls back to the default host, and an empty display name falls back
        // to the username.
        mPrefs.putString("account_server", newConfig.getServerUrl().isEmpty() ? "sip.service.example" : newConfig.getServerUrl());
        mPrefs.putString("account_domain", newConfig.getDomain());
        mPrefs.putString("account_username", newConfig.getUsername());
        mPrefs.putString("account_displayname", newConfig.getDisplayName().isEmpty() ? newConfig.getUsername() : newConfig.getDisplayName());
        mPrefs.putString("account_password", newConfig.getPassword());
        mPrefs.putBoolean("account_use_dns_srv", newConfig.isUseDnsSrv());
        mPrefs.putString("account_transport", newConfig.getTransportType().toString());
        // An explicit port above 0 is used; otherwise UDP gives 5060, TLS gives 443 and any other
        // transport gives 80.
        mPrefs.putString("account_transport_port",
                newConfig.getPort() > 0
                        ? String.valueOf(newConfig.getPort())
                        : (newConfig.getTransportType() == RegistrationData.TransportType.TRANSPORT_TYPE_UDP
                        ? "5060"
                        : (newConfig.getTransportType() == RegistrationData.TransportType.TRANSPORT_TYPE_TLS
                        ? "443"
                        : "80"
                )));
        mPrefs.putString("account_workflow", newConfig.getWorkflowType().toString());

        // Kept even when no service is bound, because dialRegistrationFree reads the domain from
        // it.
        this.mRegistrationParcel = new RegistrationDataParcel(newConfig);

        // The configuration is sent and the stack started in one action, so a RemoteException on
        // the first call skips start.
        runInService("setConfiguration", () -> {
            voipService.setConfiguration(mRegistrationParcel);
            voipService.start();
        });
    }

    /**
     * Sets the audio route used by the SIP service
     *
     * @param route: Set a specific audio route, see #AudioRoute
     */
    public void setAudioRoute(SDKConstants.AudioRoute route) {
        runInService("setAudioRoute", () -> voipService.setAudioRoute(route.toDialerManager()));
    }

    /**
     * Indicates what audio route should be used for calls: Bluetooth, speaker, ect
     *
     * @return Current audio route set
     */
    public SDKConstants.AudioRoute getAudioRoute() {
        // Reports EARPIECE when the service is unbound or the call fails.
        return callService("getAudioRoute",
                () -> SDKConstants.AudioRoute.fromDialerManager(voipService.getAudioRoute()),
                SDKConstants.AudioRoute.EARPIECE);
    }

    /**
     * Gets the version of this SDK
     *
     * @return SDK version
     */
    public String getSDKVersion() {
        // Falls back to the built-in version string when the service cannot be reached.
        return callService("getSDKVersion", () -> voipService.getSDKVersion(), "5.2.53.5.1");
    }

    @Override
    public void onSipStarted() {
        // Listeners are notified before the binder check, so they see the event even when no
        // service is bound. A listener that throws does not stop the others.
        for (IVoIPObserver evl: mEventsListeners.keySet()) {
            try {
                evl.onSipStarted();
            } catch (Throwable e) { /* App did something crazy? */ }
        }

        if (voipService == null) {
            SDKLogger.e("cxsdk.CloudonixSDKClient", "Event onSipStarted dispatched, but no binder!?!");
            return;
        }

        isSipStarted = true;

        // Push values that were set before the service was bound
        if (!mPendingConf.isEmpty())
            pushConfigs();

        // update the log level
        setLogLevel(mLogLevel);

        // Notify third party components if needed
        Intent intent = new Intent("net.greenfieldtec.cloudonixsdk.SIP_STARTED");
        mAppContext.sendBroadcast(intent);
    }

    @Override
    public void onSipStartFailed() {
        for (IVoIPObserver evl: mEventsListeners.keySet())
            try {
                evl.onSipStartFailed();
            } catch (Throwable e) { /* App did something crazy? */ }
    }

    @Override
    public void onRegisterState(IVoIPObserver.RegisterState regsState, int status) {
        for (IVoIPObserver evl: mEventsListeners.keySet())
            try {
                evl.onRegisterState(regsState, status);
            } catch (Throwable e) { /* App did something crazy? */ }
    }

    @Override
    public void onCallState(String callKey, CallState callState, String info) {
        SDKLogger.i("cxsdk.CloudonixSDKClient", "onCallState");

        for (IVoIPObserver evl: mEventsListeners.keySet())
            try {
                evl.onCallState(callKey, callState, info);
            } catch (Throwable e) { /* App did something crazy? */ }

        SDKLogger.i("cxsdk.CloudonixSDKClient", "Call State is:" + callState.toString());
    }

    @Override
    public void onLog(int logLevel, String msg) {
        for (IVoIPObserver evl: mEventsListeners.keySet())
            try {
                evl.onLog(logLevel, msg);
            } catch (Throwable e) { /* App did something crazy? */ }
    }

    @Override
    public void onSipStopped() {
        for (IVoIPObserver evl: mEventsListeners.keySet())
            try {
                evl.onSipStopped();
            } catch (Throwable e) { /* App did something crazy? */ }

        // Only a bound client follows up on a stop. A restart request pushes the pending
        // configuration first and then starts the stack again.
        if (voipService == null) return;

        this.isSipStarted = false;

        if (CloudonixSDKClient.mRestarting) {
            // Push pending changes before restarting SIP stack
            pushConfigs();
            CloudonixSDKClient.mRestarting = false;
            runInService("onSipStopped", () -> voipService.start());
        }
    }

    @Override
    public void onBluetoothState(IVoIPObserver.BluetoothState state) {
        for (IVoIPObserver evl: mEventsListeners.keySet())
            try {
                evl.onBluetoothState(state);
            } catch (Throwable e) { /* App did something crazy? */ }
    }

    @Override
    public void onAudioRouteChange(SDKConstants.AudioRoute route) {
        for (IVoIPObserver evl: mEventsListeners.keySet())
            try {
                evl.onAudioRouteChange(route);
            } catch (Throwable e) { /* App did something crazy? */ }
    }

    @Override
    public void onBluetoothBtnState(IVoIPObserver.BluetoothButtonsState state, String name, String address, Integer rssi, Integer battery) {
        for (IVoIPObserver evl: mEventsListeners.keySet())
            try {
                evl.onBluetoothBtnState(state, name, address, rssi, battery);
            } catch (Throwable e) { /* App did something crazy? */ }
    }

    @Override
    public void onNetworkLost() {
        for (IVoIPObserver evl: mEventsListeners.keySet())
            try {
                evl.onNetworkLost();
            } catch (Throwable e) { /* App did something crazy? */ }
    }

    @Override
    public void onNetworkChanged() {
        for (IVoIPObserver evl: mEventsListeners.keySet())
            try {
                evl.onNetworkChanged();
            } catch (Throwable e) { /* App did something crazy? */ }
    }

    @Override
    public void onNetworkRegained() {
        for (IVoIPObserver evl: mEventsListeners.keySet())
            try {
                evl.onNetworkRegained();
            } catch (Throwable e) { /* App did something crazy? */ }
    }

    @Override
    public void onLicense(IVoIPObserver.LicensingState licensingState, String info) {
        // Any state other than success clears the license flag, so setConfiguration is blocked
        // again.
        this.isLicenseSuccess = (licensingState == IVoIPObserver.LicensingState.LICENSING_SUCCESS);
        for (IVoIPObserver evl: mEventsListeners.keySet())
            try {
                evl.onLicense(licensingState, info);
            } catch (Throwable e) { /* App did something crazy? */ }
    }

    @Override
    public void onNATTypeDetected(NATType type) {
        for (IVoIPObserver evl: mEventsListeners.keySet())
            try {
                evl.onNATTypeDetected(type);
            } catch (Throwable e) { /* App did something crazy? */ }
    }

    @Override
    public void onDestroyMediaSession() {
        for (IVoIPObserver evl: mEventsListeners.keySet())
            try {
                evl.onDestroyMediaSession();
            } catch (Throwable e) { /* App did something crazy? */ }
    }

    // For checking incoming broadcasts
    private final String mIntentKey;
    private final Executor asyncTasks = Executors.newSingleThreadExecutor();

    // Always returns false, whatever the binder state.
    public boolean checkBinder() {
        return false;
    }

    /**
     * Gets Call information for the provided call {@link VoipCall#getKey()}
     *
     * @param callKey Key of the call needed
     * @return Call information
     */
    public synchronized VoipCall getCall(String callKey) {
        return callService("getCall", () -> {
            // Each field is a separate remote call, so the snapshot may mix states if the call
            // changes in between; any RemoteException makes the whole result null.
            return new VoipCall() {{
                this.key = callKey;
                this.url = voipService.getCallUrl(callKey);
                this.callStatus = voipService.getCallStatus(callKey);
                this.callState = VoipService.fromCallStatus(this.callStatus);
                this.startTime = voipService.getCallStartTime(callKey);

                this.isMute = voipService.getMute(callKey);
                this.sipCallId = voipService.getSessionId(callKey);
            }};
        }, null);
    }

    /**
     * Returns the list of all active calls that are currently queued on the SIP stack
     * including any calls that are stopping, may be missing and may appear ended
     * @return Array of {@link VoipCall}
     */
    public synchronized VoipCall[] getCalls() {
        // The count and the index lookups are separate remote calls, so a call that ends in
        // between can leave entries null or stale.
        return callService("getCalls", () -> {
            VoipCall[] results;
            int numberOfCalls = voipService.getNumberOfCalls();

            results = new VoipCall[numberOfCalls];
            for (int i = 0; i < numberOfCalls; i++) {
                String key = voipService.getCallKeyForIndex(i);
                VoipCall call = getCall(key);
                results[i] = call;
            }
            return results;
        }, new VoipCall[0]);
    }



    private class ClientServiceConnection implements ServiceConnection {
        @Override
        public void onServiceDisconnected(ComponentName name) {
            SDKLogger.i("cxsdk.CloudonixSDKClient", "Service disconnected from app");
            voipService = null;
            binder = null;
        }

        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            // The binder is stored before setupService, so a failed setup still leaves a connected
            // service that later actions can use.
            voipService = IVoipService.Stub.asInterface(service);
            SDKLogger.d("cxsdk.CloudonixSDKClient", "Service connected to app");
            binder = service;

            try {
                voipService.setupService(licenseKey, mIntentKey);
            } catch (RemoteException e) {
                SDKLogger.e("cxsdk.CloudonixSDKClient", "Error initializing service: " + e);
                e.printStackTrace();
            }
        }
    }

    void registerLifecycleObserver() {
        if (mAppLifecycle != null && lifecycleObserver == null) {
            // The observer is created and added on the main thread. When posted from another
            // thread, lifecycleObserver stays null until the post runs, so an early startService
            // treats the app as being in the foreground.
            Runnable r = () -> mAppLifecycle.addObserver(lifecycleObserver = new SDKClientLifecycleObserver(mAppLifecycle.getCurrentState()));
            if (Looper.getMainLooper().isCurrentThread()) {
                r.run();
            } else {
                Handler handler = new Handler(Looper.getMainLooper());
                handler.post(r);
            }
        }
    }
    private class SDKClientLifecycleObserver implements LifecycleEventObserver {

        boolean isInBackground;

        public SDKClientLifecycleObserver(Lifecycle.State currentState) {
            isInBackground = false;
            setState(currentState);
        }

        /**
         * Only STARTED and RESUMED count as foreground; INITIALIZED, CREATED and DESTROYED count
         * as background.
         */
        private void setState(Lifecycle.State currentState) {
            switch (currentState) {
                case STARTED:
                case RESUMED:
                    isInBackground = false;
                    break;
                default:
                    isInBackground = true;
                    break;
            }
        }

        @Override
        public void onStateChanged(@NonNull LifecycleOwner source, @NonNull Lifecycle.Event event) {
            // Uses the event's target state, because for down events the lifecycle's current state
            // may not be updated yet.
            Lifecycle.State currentState = event.getTargetState();
            setState(currentState);
        }
    }
}
