/*
 * Runs a VoIP engine inside an Android service and exposes it to clients through the IVoipService
 * binder. onStartCommand, onBind and setupService all funnel into tryDoInitialize, which builds
 * the NativeInterface on a background task; setupService chains the license check onto that task.
 * Callbacks such as onLicense, onSipStarted, onCallState and onRegisterState then create the
 * helper managers, replay persisted configuration, manage audio focus and routing, arm or cancel
 * the wake alarm, and publish events through EventBuilder. While isStarting is true, network
 * notifications are not forwarded: only the latest one is kept in mLastNetworkCommand and replayed
 * by onSipStarted. Most binder methods dereference nativeInterface or dialerMediaManager directly,
 * so they need initialization, and for the media manager a successful license, to have happened
 * first.
 */
package net.obvovan.cloudonixsdk.service;

import android.annotation.SuppressLint;
import android.app.ActivityManager;
import android.app.Notification;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.AudioManager;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.text.TextUtils;

import java.lang.ref.WeakReference;
import java.util.List;

import net.obvovan.cloudonixsdk.api.interfaces.CallStatus;
import net.obvovan.cloudonixsdk.api.interfaces.IVoIPObserver;
import net.obvovan.cloudonixsdk.api.models.RegistrationData;
import net.obvovan.cloudonixsdk.api.models.SDKConstants;
import net.obvovan.cloudonixsdk.api.rest.RestClient;
import net.obvovan.cloudonixsdk.api.rest.entities.AudioDevice;
import net.obvovan.cloudonixsdk.api.rest.responses.ConfigurationsResponse;
import net.obvovan.cloudonixsdk.appinterface.CallStateCallback;
import net.obvovan.cloudonixsdk.nativeif.NativeInterface;
import net.obvovan.cloudonixsdk.nativeif.jniif.AudioDeviceConfigurations;
import net.obvovan.cloudonixsdk.nativeif.jniif.AudioEffectSetting_e;
import net.obvovan.cloudonixsdk.nativeif.jniif.AudioEffectStrength_e;
import net.obvovan.cloudonixsdk.nativeif.jniif.BluetoothDevice;
import net.obvovan.cloudonixsdk.nativeif.jniif.ChannelStatistics;
import net.obvovan.cloudonixsdk.nativeif.jniif.EarpieceDevice;
import net.obvovan.cloudonixsdk.nativeif.jniif.HeadsetDevice;
import net.obvovan.cloudonixsdk.nativeif.jniif.License;
import net.obvovan.cloudonixsdk.nativeif.jniif.SpeakerDevice;
import net.obvovan.cloudonixsdk.service.events.AudioRouteEvent;
import net.obvovan.cloudonixsdk.service.events.CallStateEvent;
import net.obvovan.cloudonixsdk.service.events.DestroyMediaSessionEvent;
import net.obvovan.cloudonixsdk.service.events.EventBuilder;
import net.obvovan.cloudonixsdk.service.events.LicenseEvent;
import net.obvovan.cloudonixsdk.service.events.LogEvent;
import net.obvovan.cloudonixsdk.service.events.NATTypeDetectedEvent;
import net.obvovan.cloudonixsdk.service.events.NetworkChangeEvent;
import net.obvovan.cloudonixsdk.service.events.RegisterStateEvent;
import net.obvovan.cloudonixsdk.service.events.SipStateEvent;
import net.obvovan.cloudonixsdk.utils.AndroidStorageAndPrefsWrapper;
import net.obvovan.cloudonixsdk.utils.ChainableAsyncTask;
import net.obvovan.cloudonixsdk.utils.SDKLogger;
import net.obvovan.cloudonixsdk.utils.StorageAndPrefsWrapper;
import net.obvovan.cloudonixsdk.utils.managers.ConnectivityManager;
import net.obvovan.cloudonixsdk.utils.managers.DialerMediaManager;
import net.obvovan.cloudonixsdk.utils.managers.ForegroundManager;
import net.obvovan.cloudonixsdk.utils.managers.GSMCallReceiver;
import net.obvovan.cloudonixsdk.utils.managers.LicenseManager;
import net.obvovan.cloudonixsdk.utils.managers.SipAlarmTimer;

import org.webrtc.voiceengine.WebRtcAudioTrack;

public class VoipService extends Service {

    /**
     * Secret taken from the starting or binding intent and passed to events and
     * dialerMediaManager. A null extra does not overwrite it, so the last non-null secret is kept.
     */
    private String mIntentSecret;
    /**
     * True from tryDoInitialize (or binder start) until onSipStarted runs; while true,
     * networkStarted/Stopped/Changed only record a command. It is read outside synchronized
     * blocks, hence volatile.
     */
    private volatile boolean isStarting;
    /**
     * Taken from the FROM_STARTER extra. When it is true and the use_registration preference is
     * set, onLicense and onSipStarted restore the stored account; onSipStarted clears it so the
     * restore happens once.
     */
    private boolean registerFromStarter;
    private StorageAndPrefsWrapper prefs;
    /**
     * Interval handed to SipAlarmTimer.fireAlarmEverySeconds by startWakeAlarm; the binder's
     * setWakeupTime replaces it and re-arms the alarm.
     */
    private int mWakeupTime = 90; // for register timer
    /**
     * Null until onConfigurationsLoaded; handleAudioRoute reads each device's max volume from it
     * to set the loudness target.
     */
    private AudioDeviceConfigurations deviceProfiles;
    /**
     * Moves route changes onto the looper of the thread that built it (onCreate, so the main
     * thread). The service is held weakly so queued messages do not keep a finished service
     * reachable.
     */
    private static class AudioRouteHandler extends Handler {
        private final WeakReference<VoipService> mService;

        AudioRouteHandler(VoipService service) {
            mService = new WeakReference<>(service);
        }

        @Override
        public void handleMessage(Message msg) {
            SDKLogger.d("cxsdk.VoipService", "handling an audio route message: " + msg);
            // If the service has been collected, the message is dropped with only the log line
            // above.
            VoipService service = mService.get();
            if (service != null) {
                service.handleAudioRoute(msg.arg1);
            }
        }

        /**
         * The route code travels in arg1; handleMessage ignores the message's what value and reads
         * only arg1.
         */
        public Message obtainRouteMessage(int dialermanagerAudioRoute) {
            Message msg = obtainMessage(44304);
            msg.arg1 = dialermanagerAudioRoute;
            return msg;
        }
    }
    private AudioRouteHandler audioRouteHandler;

    /**
     * Returns whether the init task executed
     */
    public boolean isInitialized() {
        // The flag is set only at the end of onSipStarted; the binder's isInitialized also asks
        // the native side.
        return isInitialized;
    }

    //region NativeInterface / Callbacks Handling
    private synchronized NativeInterface startNativeInterface() {
        // Lazily creates one instance; the initialization task and tryDoRefresh both go through
        // here, and synchronization stops them from building two.
        if (nativeInterface != null) {
            return nativeInterface;
        }
        nativeInterface = new NativeInterface(this);
        return nativeInterface;
    }

    /**
     * Clears the focus flag and puts every call whose status is ACTIVE_CALL on local hold; calls
     * in any other state are left alone. Because mHasAudioFocus is now false, a later binder
     * localHold(key, false) resets the audio mode and re-applies mLastAudioRoute.
     */
    public void onAudioFocusLost() {
        mHasAudioFocus = false;
        for (int i = 0; i < nativeInterface.getNumberOfCalls(); i++) {
            String callKey = nativeInterface.getCallKeyForIndex(i);
            CallStatus status = nativeInterface.getCallStatus(callKey);
            if (status == CallStatus.ACTIVE_CALL) {
                nativeInterface.localHold(callKey, true);
            }
        }
    }

    public void onAudioRouteChanged(SDKConstants.AudioRoute newRoute) {
        events.sendEvent(new AudioRouteEvent(newRoute));
    }

    public void adjustAudioRoute(SDKConstants.AudioRoute newRoute) {
        nativeInterface.adjustAudioRoute(newRoute);
    }

    //endregion

    //region Optimized pause/resume
    private enum NetworkCommands {START, STOP, NONE, CHANGE}

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        SDKLogger.d("cxsdk.VoipService", "OnStartCommand");
        super.onStartCommand(intent, flags, startId);
        if (intent != null) {
            // A null secret extra still runs initialization but keeps the previously stored
            // secret.
            tryDoInitialize(intent.getStringExtra("cloudonixsdk.intentkey.secret"));
            if (intent.getExtras() != null) {
                // Read only when extras exist; otherwise the previous value stays, including a
                // value from an earlier start.
                registerFromStarter = intent.getBooleanExtra("FROM_STARTER", false);
            }
        } else {
            /*
             * This branch will only get executed if the application
             * was killed by the system for resources, and
             * Service.START_STICKY isn't disabled (see below).
             * In this case, we don't have the intent secret, so we can't
             * do much about it.
             */
            SDKLogger.d("cxsdk.VoipService", "Service auto-restarted due to stickiness, but isn't trying to init");
        }

        AndroidStorageAndPrefsWrapper pref = new AndroidStorageAndPrefsWrapper(this);
        // Sticky unless the disable-auto-restart preference is true; a sticky restart arrives with
        // a null intent and takes the else branch above.
        return pref.getBoolean("disable-auto-restart", false) ? START_NOT_STICKY : START_STICKY;
    }
    /**
     * Re-registers only when the auto_restart preference is true (default true). It goes through
     * startNativeInterface so an interface exists, but it reads prefs, which tryDoInitialize
     * creates.
     */
    public void tryDoRefresh() {
        if (isAutoRestart()) {
            SDKLogger.d("cxsdk.VoipService", "OnStartCommand: Refreshing service");
            startNativeInterface().reregister();
        }
    }
    private boolean isInitialized;
    /**
     * Task that constructs the native interface; setupService appends the license check with
     * thenExecute so it runs after construction.
     */
    private ChainableAsyncTask sipsdkInitialization = null;
    private ForegroundManager foregroundManager = new ForegroundManager(this);

    /**
     * Decides between updating an already initialized service, skipping a start already in
     * progress, and launching initialization. A task whose status is still PENDING was never
     * executed, so that case logs a warning and starts a new one; RUNNING or FINISHED returns
     * early.
     */
    private synchronized void tryDoInitialize(String thiskey) {
        if (null != thiskey) {
            mIntentSecret = thiskey;
            events.setIntentSecret(mIntentSecret);
        }
        if (null == prefs) {
            prefs = new AndroidStorageAndPrefsWrapper(this);
        }
        // dialerMediaManager exists only after a successful license (initializeHelpers), so an
        // initialized but unlicensed service falls through to the checks below.
        if (isInitialized() && dialerMediaManager != null) {
            dialerMediaManager.setIntentKey(mIntentSecret);
            SDKLogger.d("cxsdk.VoipService", "Service already initialized, no re-initializing");
            return;
        }
        if (isServiceUp && sipsdkInitialization != null) {
            if (sipsdkInitialization.getStatus() != AsyncTask.Status.PENDING) {
                SDKLogger.d("cxsdk.VoipService", "Service already started, no need to register service");
                return;
            }
            SDKLogger.w("cxsdk.VoipService", "Unexpected status of SDK initialization task! retrying init...");
        }
        // The service is put in the foreground before the background work starts; onSipStarted,
        // onSipStartFailed and a failed license stop it again.
        foregroundManager.startForInitialization();
        // Set before the task is created so network notifications arriving during startup are
        // queued instead of sent to an interface that may not exist yet.
        isStarting = true;
        SDKLogger.d("cxsdk.VoipService", "tryDoInitialize: Starting service");
        isServiceUp = true;
        // The task only builds NativeInterface; SIP itself is started by the binder's start or by
        // onLicense on a starter restart.
        sipsdkInitialization = new ChainableAsyncTask(() -> {
            startNativeInterface();
        });
        sipsdkInitialization.execute();
    }

    //region onCreate
    private boolean isServiceUp = false;
    @Override
    public void onCreate() {
        SDKLogger.d("cxsdk.VoipService", "onCreate");
        // The handler is created here, on the main thread, so handleAudioRoute runs on the main
        // looper whatever thread called setAudioRoute.
        audioRouteHandler = new AudioRouteHandler(this);
        super.onCreate();
        // Static flag used only in isVoipRunning's log output.
        wasCreated = true;
    }

    @Override
    public void onDestroy() {
        // Only clears the static flag; helpers and the native interface are torn down by the
        // binder's stopService.
        wasCreated = false;
    }

    /**
     * Called from onLicense on success. It is the only place dialerMediaManager is created, so
     * binder calls such as dial, answer and reject depend on it having run.
     */
    private void initializeHelpers() {
        gsmCallReceiver.registerWithAndroid(this);
        gsmCallReceiver.updateListener(new CallsListener());
        ConnectivityManager.startWithService(this);
        dialerMediaManager = new DialerMediaManager(this, mIntentSecret, prefs);
    }
    /**
     * Rebuilds registration data from the account_* preferences. A missing account_transport gives
     * "" to valueOf, which matches no enum constant and throws IllegalArgumentException. An empty
     * port becomes 0, and a non-numeric one throws NumberFormatException.
     */
    private RegistrationDataParcel getLastConfigurations() {
        SDKLogger.d("cxsdk.VoipService", "getLastConfigurations");
        net.obvovan.cloudonixsdk.api.models.RegistrationData rData = new net.obvovan.cloudonixsdk.api.models.RegistrationData();
        rData.setServerUrl(prefs.getString("account_server", ""));
        rData.setUsername(prefs.getString("account_username", ""));
        rData.setDisplayName(prefs.getString("account_displayname", ""));
        rData.setPassword(prefs.getString("account_password", ""));
        rData.setUseDnsSrv(prefs.getBoolean("account_use_dns_srv", false));
        rData.setTransportType(net.obvovan.cloudonixsdk.api.models.RegistrationData.TransportType.valueOf(prefs.getString("account_transport", "")));
        String th_port = prefs.getString("account_transport_port", "");
        rData.setPort(!TextUtils.isEmpty(th_port) ? Integer.parseInt(th_port) : 0);
        return new RegistrationDataParcel(rData);
    }
    public RestClient getRESTClient() {
        // Builds a new client each call, tagged with the native SDK version, so nativeInterface
        // must already exist.
        return new RestClient(getSDKVersion());
    }
    public String getSDKVersion() {
        return nativeInterface.getSdkVersion();
    }

    //endregion

    //region onBind
    @Override
    public IBinder onBind(Intent intent) {
        // Binding also starts initialization, so a client that only binds still gets a working
        // service; every client receives the same binder object.
        SDKLogger.d("cxsdk.VoipService", "onBind:" + intent.getAction() + " Initialized:" + isInitialized + " with log level " + SDKLogger.getLogLevel());
        tryDoInitialize(intent.getStringExtra("cloudonixsdk.intentkey.secret"));
        return serviceBinder;
    }

    @Override
    public boolean onUnbind(Intent intent) {
        SDKLogger.d("cxsdk.VoipService", "onUnbind:" + intent.getAction());
        // The default Service.onUnbind returns false, so onRebind is not requested.
        return super.onUnbind(intent);
    }

    @SuppressLint({"NewApi"})
    private final IVoipService.Stub serviceBinder = new IVoipService.Stub() {
        @Override
        public void start() {
            SDKLogger.d("cxsdk.VoipService", "Starting native client");
            // The network is reported up before start. isStarting is set again so network
            // notifications queue until onSipStarted, which ignores calls made while isStarting is
            // false.
            nativeInterface.networkStarted();
            nativeInterface.start();
            isStarting = true;
        }

        @Override
        public void stop() {
            nativeInterface.stop();
        }

        @Override
        public void setLogLevel(int logLevel) {
            // Applied to both the Java logger and the native library.
            SDKLogger.setLogLevel(logLevel);
            nativeInterface.setLogLevel(logLevel);
        }

        @Override
        public void setAccount(RegistrationDataParcel data) {
            // Only the use_registration flag is persisted here, not the account fields; the flag
            // makes later starter restarts restore the account from the account_* preferences.
            prefs.putBoolean("use_registration", true);
            nativeInterface.setAccount(data.getServerUrl(), data.getDomain(), data.getUsername(), data.getPassword(), data.getPort(), data.isUseDnsSrv(), data.getDisplayName(), data.getTransportType().toString(), data.getWorkflowType().toString());
        }

        @Override
        public void setConfiguration(RegistrationDataParcel data) {
            // Same fields as setAccount but does not touch the use_registration flag.
            nativeInterface.setConfiguration(data.getServerUrl(), data.getDomain(), data.getUsername(), data.getPassword(), data.getPort(), data.isUseDnsSrv(), data.getDisplayName(), data.getTransportType().toString(), data.getWorkflowType().toString());
        }

        @Override
        public boolean dialWithHeaders(String sipUri, String headers) {
            // Switches to in-call audio mode, turns the speaker off unless Bluetooth is available,
            // and clears any global mute before dialing; the native result is returned as is.
            dialerMediaManager.setAudioInCallMode();
            if (!dialerMediaManager.isBluetoothRootAvailable()) {
                setSpeaker(false);
            }
            nativeInterface.mute(false);
            return nativeInterface.dialWithHeaders(sipUri, headers);
        }

        @Override
        public void hangup(String callkey) {
            nativeInterface.hangup(callkey);
        }

        @Override
        public void localHold(String callkey, boolean onHold) {
            // On resume without audio focus (for example after onAudioFocusLost), it resets the
            // audio mode to in-call and re-posts mLastAudioRoute; with focus held only the native
            // hold changes.
            nativeInterface.localHold(callkey, onHold);
            if (!onHold) {
                if (!mHasAudioFocus) {
                    mHasAudioFocus = false;
                    dialerMediaManager.releaseAudioFocus();
                    dialerMediaManager.setAudioInCallMode();
                    setAudioRoute(mLastAudioRoute);
                }
            }
        }

        @Override
        public void setWakeupTime(int wakeupTime) {
            // The alarm is stopped and re-armed so the new interval applies at once;
            // startWakeAlarm re-arms only for the registration workflow.
            VoipService.this.setWakeupTime(wakeupTime);
            VoipService.this.stopWakeAlarm();
            VoipService.this.startWakeAlarm();
        }

        @Override
        public void setAutoRestart(boolean autoRestart) {
            VoipService.this.setAutoRestart(autoRestart);
        }

        @Override
        public String getCallUrl(String callkey) {
            // A null key yields "" without calling native code.
            return (null == callkey) ? "" : nativeInterface.getCallUrl(callkey);
        }

        @Override
        public String getCallKeyForIndex(int index) {
            return VoipService.this.getCallKeyForIndex(index);
        }

        @Override
        public boolean isBluetoothAvailable() {
            return dialerMediaManager.isBluetoothRootAvailable();
        }

        @Override
        public void setupService(final String licenseKey, String intentSecret) {
            // Initialization runs first so sipsdkInitialization exists before thenExecute.
            // licenseKey must be non-null because its length is logged, and the license check is
            // chained to run after the native interface is built.
            tryDoInitialize(intentSecret);
            SDKLogger.d("cxsdk.VoipService", "Setting up service licensing (len:" + licenseKey.length() + ")");
            licenseManager = new LicenseManager(VoipService.this, licenseKey);
            sipsdkInitialization.thenExecute(licenseManager::checkLicense);
        }

        @Override
        public int getNumberOfCalls() {
            return VoipService.this.getNumberOfCalls();
        }

        @Override
        public void unregister() {
            // Clearing use_registration stops later starter restarts from re-registering; the wake
            // alarm is cancelled directly rather than waiting for a register-state callback.
            prefs.putBoolean("use_registration", false);
            nativeInterface.deleteAccount();
            SipAlarmTimer.getInstance().cancelAlarmEverySeconds();
        }

        @Override
        public void DTMF(String callKey, char c) {
            nativeInterface.DTMF(callKey, c);
        }

        @Override
        public boolean isRegistered() {
            // Requires both the Java flag from onSipStarted and the native registration state.
            return isInitialized && nativeInterface.isRegistered();
        }

        @Override
        public boolean isInitialized() {
            return isInitialized && nativeInterface.isInitialized();
        }

        @Override
        public boolean isLicensed() {
            // licenseResult starts as LICENSING_INVALID_KEY_ERROR, so this is false until
            // onLicense reports success.
            return licenseResult == IVoIPObserver.LicensingState.LICENSING_SUCCESS;
        }

        @Override
        public void answer(String callkey) {
            // Audio mode is switched before answering so the answered call starts in in-call mode.
            dialerMediaManager.setAudioInCallMode();
            nativeInterface.answer(callkey);
        }

        @Override
        public void mute(boolean mute) {
            nativeInterface.mute(mute);
        }

        @Override
        public void muteByKey(String callKey, boolean mute) {
            nativeInterface.muteByKey(callKey, mute);
        }

        @Override
        public boolean getMute(String callKey) {
            return nativeInterface.getMute(callKey);
        }

        @Override
        public String getSessionId(String callKey) {
            return nativeInterface.getSessionId(callKey);
        }

        @Override
        public void setAudioRoute(int nedwRoute) {
            VoipService.this.setAudioRoute(nedwRoute);
        }

        @Override
        public int getAudioRoute() {
            // TODO - this is potentially problematic, as it might not reflect the real state
            // if there are updates between Bluetooth and Headphones
            // We might need to pipe this to native library
            if (dialerMediaManager.isSpeakerOn()) {
                return 1;
            } else if (dialerMediaManager.isUsingBluetooth()) {
                return 3;
            } else {
                return 0;
            }
        }

        @Override
        public String getSDKVersion() {
            return VoipService.this.getSDKVersion();
        }

        @Override
        public StatisticsParcel getStatistics(String callKey) {
            // The native call fills the fresh statistics object in place, and the result is
            // wrapped in a parcel for the client.
            ChannelStatistics stats = new ChannelStatistics();
            nativeInterface.getStatistics(callKey, stats);
            return new StatisticsParcel(stats);
        }

        @Override
        public void reject(String callKey) {
            nativeInterface.reject(callKey);
            // The pre-focus audio mode is restored and focus released only if focus was taken; the
            // flag is cleared in both cases.
            if (mHasAudioFocus) {
                dialerMediaManager.setAudioMode(mAudioModeBeforeTakingFocus);
                dialerMediaManager.releaseAudioFocus();
                setAudioRoute(mLastAudioRoute);
            }
            mHasAudioFocus = false;
        }

        @Override
        public void setConfig(String key, String value) {
            SDKLogger.d("cxsdk.VoipService", "setConfig: key: " + key + " value: " + value);

            // valueOf throws IllegalArgumentException for a name with no constant, so the default
            // branch below is reached only by constants without a case. Boolean items store true
            // only for exactly "1", and a null value throws on equals.
            IVoIPObserver.ConfigurationKey configKey = IVoIPObserver.ConfigurationKey.valueOf(key);
            switch (configKey) {
                case USER_AGENT:
                    prefs.putString("user_agent", value);
                    break;
                case USE_OPUS:
                    prefs.putBoolean("use_opus", value.equals("1"));
                    break;
                case USE_G711:
                    prefs.putBoolean("use_g711", value.equals("1"));
                    break;
                case USE_G722:
                    prefs.putBoolean("use_g722", value.equals("1"));
                    break;
                case USE_ILBC:
                    prefs.putBoolean("use_ilbc", value.equals("1"));
                    break;
                case MIN_RATE:
                    prefs.putString("min_rate", value);
                    break;
                case MAX_RATE:
                    prefs.putString("max_rate", value);
                    break;
                case ENABLE_ICE:
                    prefs.putBoolean("enable_ice", value.equals("1"));
                    break;
                case ENABLE_NAT:
                    prefs.putBoolean("enable_nat", value.equals("1"));
                    break;
                case ENABLE_STUN:
                    prefs.putBoolean("enable_stun", value.equals("1"));
                    break;
                case STUN_SERVER:
                    // Server entries accumulate as a comma list: stored "a" plus value "b" becomes
                    // "a,b". updateConfigsFromPreferences splits it back into one STUN_SERVER call
                    // per entry.
                    String stunServers = prefs.getString("stun_server");
                    prefs.putString("stun_server", stunServers + (!stunServers.isEmpty() ? "," : "") + value);
                    break;
                case DISABLE_SECURE_SIPS:
                    prefs.putBoolean("disable_secure_sip", value.equals("1"));
                    break;
                case NO_MEDIA_PERIOD:
                    prefs.putString("no_media_period", value);
                    break;
                case SIP_NEGOTIATION_TIMEOUT:
                    prefs.putString("sip_negotiation_timeout", value);
                    break;
                case UNREGISTER_ACCOUNT_ON_NETWORK_ERROR:
                    prefs.putString("unregister_account_on_network_error", value);
                    break;
                case LOG_CALL_MEDIA_STATISTICS:
                    prefs.putString("log_call_media_statistics", value);
                    break;
                case MEDIA_RESET_TIMEOUT:
                    prefs.putString("media_reset_timeout", value);
                    break;
                case NAME_SERVER:
                    String nameServers = prefs.getString("name_server");
                    prefs.putString("name_server", nameServers + (!nameServers.isEmpty() ? "," : "") + value);
                    break;
                default:
                    SDKLogger.e("cxsdk.VoipService", "Unknown configuration item");
            }
            // The value reaches native code in every branch, including the default one; native
            // code applies it only on commitConfig.
            nativeInterface.setConfig(key, value);
        }

        @Override
        public void commitConfig() {
            nativeInterface.commitConfig();
        }

        @Override
        public long getCallStartTime(String callkey) {
            return nativeInterface.getCallStartTime(callkey);
        }

        @Override
        public CallStatus getCallStatus(String callkey) {
            // A null key reports IDLE without calling native code.
            return (null == callkey) ? CallStatus.IDLE : nativeInterface.getCallStatus(callkey);
        }

        @Override
        public void setForegroundCustomNotification(Notification notification) {
            foregroundManager.setForegroundNotification(notification);
        }

        @Override
        public void setForegroundStandardNotification(int smallIcon, String contentTitle, String contentText, Intent intent) {
            foregroundManager.setForegroundNotification(smallIcon, contentTitle, contentText, intent);
        }

        @Override
        public void setForegroundExtendedNotification(int smallIcon, int priority, Bitmap largeIcon, String contentTitle, String contentText, Intent intent) {
            foregroundManager.setForegroundNotification(smallIcon, priority, largeIcon, contentTitle, contentText, intent);
        }

        @Override
        public void setForegroundInitNotification(int smallIcon, String channelId, String channelName, String contentTitle) {
            foregroundManager.setForegroundInitNotification(smallIcon, channelId, channelName, contentTitle);
        }

        @Override
        public void setAutoDisplay(boolean display) {
            // Governs whether updateForegroundState adds or removes the foreground notification as
            // calls change.
            foregroundManager.setAutoDisplay(display);
        }

        @Override
        public void addToForeground() {
            foregroundManager.start();
        }

        @Override
        public void removeFromForeground() {
            foregroundManager.stop();
        }

        @Override
        public void reregister() {
            nativeInterface.reregister();
        }

        @Override
        public void stopService() {
            // Tears down in order: foreground, media manager (nulled so null-checked paths skip
            // it), GSM receiver, connectivity, REST client, licensing, native engine, wake alarm,
            // then stopSelf. licenseManager exists only if setupService was called.
            SDKLogger.v("cxsdk.VoipService", "Shutting down VoIP service...");
            final VoipService that = VoipService.this;
            foregroundManager.stop();
            if (null != dialerMediaManager) {
                dialerMediaManager.StopDialerMediaManager();
                dialerMediaManager = null;
            }
            gsmCallReceiver.stopGSMReceiver();
            ConnectivityManager.getInstance().stopConnectivityManager();
            that.getRESTClient().shutdown();
            licenseManager.shutdown();
            nativeInterface.shutdown();
            that.stopWakeAlarm();
            that.stopSelf();
        }
    };

    //endregion

    private boolean mHasAudioFocus;
    /**
     * Route used when the speaker is off and after calls end; onConfigurationsLoaded replaces it
     * with the server's default.
     */
    private SDKConstants.AudioRoute defaultAudioRoute = SDKConstants.AudioRoute.EARPIECE;
    private LicenseManager licenseManager;
    private IVoIPObserver.LicensingState licenseResult = IVoIPObserver.LicensingState.LICENSING_INVALID_KEY_ERROR;
    /**
     * Audio mode captured when focus is requested; disconnect and reject restore it, except that
     * disconnect turns MODE_IN_COMMUNICATION into MODE_NORMAL first.
     */
    private int mAudioModeBeforeTakingFocus;
    private NetworkCommands mLastNetworkCommand = NetworkCommands.NONE;

    /**
     * Queues START while starting; otherwise it tells the native side first and then publishes the
     * regained event.
     */
    public void networkStarted() {
        synchronized (this) {
            if (isStarting) {
                mLastNetworkCommand = NetworkCommands.START;
            } else {
                nativeInterface.networkStarted();
                onNetworkRegained();
            }
        }
    }

    /*
	 * INTERNAL IMPLEMENTATION
	 */
    private DialerMediaManager dialerMediaManager;
    private GSMCallReceiver gsmCallReceiver = new GSMCallReceiver();
    private EventBuilder events = new EventBuilder(this, "");
    /**
     * Null until the initialization task runs; package-visible, unlike the other fields.
     */
    NativeInterface nativeInterface;

    public void networkStopped() {
        // While starting, only the command is recorded. Otherwise the lost event is published
        // before the native side is told, the reverse of networkStarted.
        if (isStarting) {
            mLastNetworkCommand = NetworkCommands.STOP;
        } else {
            onNetworkLost();
            nativeInterface.networkStopped();
        }
    }

    public void networkChanged() {
        if (isStarting) {
            // Same queuing rule as networkStopped, recording CHANGE.
            mLastNetworkCommand = NetworkCommands.CHANGE;
        } else {
            onNetworkChanged();
            nativeInterface.networkChanged();
        }
    }

    /**
     * Reacts to cellular calls. On start it holds every active VoIP call and drops to normal audio
     * mode; on end it restores Bluetooth if that was the route and resumes the first call found on
     * local hold.
     */
    private class CallsListener implements GSMCallReceiver.IGSMCallsListener {
        public void gsmCallStarted() {
            SDKLogger.i("cxsdk.GSMCallListener", "GSM call started, holding calls");
            // Find the active call and put it in hold
            holdAllActiveCalls();
            if (dialerMediaManager.getAudioMode() != AudioManager.MODE_NORMAL) {
                dialerMediaManager.setAudioInNormalMode();
            }
        }

        public void gsmCallEnded() {
            int currentRoute = dialerMediaManager.getAudioRoute();
            SDKLogger.i("cxsdk.GSMCallListener", "GSM call ended. AudioRoute=" + currentRoute);
            // Route 3 is the Bluetooth code; re-applying it is wrapped so a failure is only logged
            // and does not stop the calls below from resuming.
            if (currentRoute == 3) {
                try {
                    dialerMediaManager.setAudioRoute(3);
                } catch (Exception e) {
                    SDKLogger.e("cxsdk.GSMCallListener", "Unexpected error resetting bluetooth audio route: " + e);
                }
            }
            int calls = getNumberOfCalls();
            if (calls > 0) {
                dialerMediaManager.setAudioInCallMode();

                // Only the first LOCAL_HOLD call is resumed: with two held calls at indexes 0 and
                // 1, only index 0 comes off hold.
                for (int i = 0; i < calls; i++) {
                    String callKey = nativeInterface.getCallKeyForIndex(i);
                    CallStatus status = nativeInterface.getCallStatus(callKey);
                    if (status == CallStatus.LOCAL_HOLD) {
                        nativeInterface.localHold(callKey, false);
                        break;
                    }
                }
            }
        }
    }

    /**
     * AudioManager is fetched lazily and used here only for the SCO log. The route is posted to
     * the handler, while mLastAudioRoute is updated immediately, before the handler has applied
     * it.
     */
    private void setAudioRoute(int newRoute) {
        if (mAudioManager == null) {
            mAudioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
        }
        SDKLogger.i("Bluetooth", "isScoOn:" + this.mAudioManager.isBluetoothScoOn());
        audioRouteHandler.sendMessage(audioRouteHandler.obtainRouteMessage(newRoute));
        mLastAudioRoute = newRoute;
    }

    /**
     * Code 1 turns the speaker on, 3 selects Bluetooth and 0 the default (speaker off) route, each
     * with that device's loudness. Any other code changes nothing but still sets the loudness
     * target to 0. deviceProfiles must have been loaded for the three known codes.
     */
    private void handleAudioRoute(int newRoute) {
        int loudness = 0;
        switch (newRoute) {
            case 1:
                setSpeaker(true);
                loudness = calculateLoudness(deviceProfiles.getSpeakerDevice().getMaxVolume());
                break;
            case 3:
                // Bluetooth routing is skipped while the media manager is absent (before licensing
                // or after stopService), but the loudness is still applied.
                if (dialerMediaManager != null) {
                    dialerMediaManager.setAudioRoute(3);
                }
                loudness = calculateLoudness(deviceProfiles.getBluetoothDevice().getMaxVolume());
                break;
            case 0:
                setSpeaker(false);
                loudness = calculateLoudness(deviceProfiles.getEarpieceDevice().getMaxVolume());
                break;
        }
        WebRtcAudioTrack.setLoudnessTarget(loudness);
    }

    /**
    * Manually calculate the loudness target per how it's implemented by the native library
     * @param maxVolume The max volume for the device
     * @return The loudness target for the volume
    */
    private static int calculateLoudness(float maxVolume) {
        // Worked values: maxVolume 10 gives log10 1, so 1000; 2 gives 0.30103, so 301; 0.5 gives a
        // negative result, clamped to 0. Zero gives negative infinity, which casts to
        // Integer.MIN_VALUE and is also clamped to 0.
        return Math.max(0, (int) Math.floor(1000 * Math.log10(maxVolume)));
    }

    private void holdAllActiveCalls() {
        // The count is read once, so the loop assumes indexes stay valid while holds are issued.
        int calls = nativeInterface.getNumberOfCalls();
        for (int i = 0; i < calls; i++) {
            String c_key = nativeInterface.getCallKeyForIndex(i);
            CallStatus status = nativeInterface.getCallStatus(c_key);

            if (status == CallStatus.ACTIVE_CALL) {
                // Hold the active call
                nativeInterface.localHold(c_key, true);
            }
        }
    }

    /*
     * Latest route of audio.
     * If we're switching between two routes, this might not be updated in time.
     *
     */
    private int mLastAudioRoute;
    /**
     * Created on first use by setAudioRoute.
     */
    AudioManager mAudioManager;

    private String getCallKeyForIndex(int index) {
        return nativeInterface.getCallKeyForIndex(index);
    }

    public int getNumberOfCalls() {
        return nativeInterface.getNumberOfCalls();
    }

    public void setWakeupTime(int wakeupTime) {
        mWakeupTime = wakeupTime;
    }

    /**
     * Written only by setSpeaker; getAudioRoute reports speaker state from dialerMediaManager
     * instead.
     */
    boolean mIsSpeakerOn = false;

    private void setSpeaker(boolean isOn) {
        SDKLogger.i("cxsdk.VoipService", "setSpeaker:" + isOn);
        // The flag is updated even when there is no media manager to apply the change.
        mIsSpeakerOn = isOn;
        if (null == dialerMediaManager) {
            return;
        }
        // Off means the configured default route's dialer code, not necessarily the earpiece.
        dialerMediaManager.setAudioRoute(isOn ? 1 : defaultAudioRoute.toDialerManager());
    }

    //region Setter / Listener Callbacks

    public void onSipStarted() {
        // A start notification while not starting is ignored, so duplicate or late notifications
        // do not replay commands or re-run the account restore.
        if (!isStarting) {
            SDKLogger.w("cxsdk.VoipService", "onSipStarted is not expected, ignoring");
            return;
        }
        synchronized (this) {
            SDKLogger.i("cxsdk.VoipService", "onSipStarted");
            events.sendEvent(SipStateEvent.started());
            // Persisted configuration is pushed and committed before queued network commands are
            // replayed, so the engine receives them with its configuration in place.
            updateConfigsFromPreferences();
            isStarting = false;
            // Ends the foreground state entered for initialization in tryDoInitialize.
            foregroundManager.stop();
            switch (mLastNetworkCommand) {
                case START:
                    SDKLogger.i("cxsdk.VoipService", "Re-issuing queued network start");
                    nativeInterface.networkStarted();
                    break;
                case STOP:
                    SDKLogger.i("cxsdk.VoipService", "Re-issuing queued network stop");
                    nativeInterface.networkStopped();
                    break;
                case CHANGE:
                    SDKLogger.i("cxsdk.VoipService", "Re-issuing queued network change");
                    nativeInterface.networkChanged();
                    break;
            }
            mLastNetworkCommand = NetworkCommands.NONE;
            isInitialized = true;
        }
        // Register with the stored account when started from the starter
        boolean useRegistration = prefs.getBoolean("use_registration", false);
        // Runs outside the lock. The flag is cleared so the stored account is set only once per
        // starter launch, after onLicense may already have applied the same data with
        // setConfiguration.
        if (registerFromStarter && useRegistration) {
            registerFromStarter = false;
            RegistrationDataParcel reg = getLastConfigurations();
            nativeInterface.setAccount(reg.getServerUrl(), reg.getDomain(), reg.getUsername(), reg.getPassword(), reg.getPort(), reg.isUseDnsSrv(), reg.getDisplayName(), reg.getTransportType().toString(), reg.getWorkflowType().toString());
        }
    }

    /**
     * Replays persisted settings to native code under the same key names setConfig uses, turning
     * booleans back into "1" or "0". Comma lists become one call per entry ("a,b" gives two
     * STUN_SERVER calls), and everything is committed once at the end.
     */
    private void updateConfigsFromPreferences() {
        prefs.actionForString("user_agent", (value) -> {
            nativeInterface.setConfig("USER_AGENT", value);
        });
        prefs.actionForBoolean("use_opus", (value) -> {
            nativeInterface.setConfig("USE_OPUS", value ? "1" : "0");
        });
        prefs.actionForBoolean("use_g711", (value) -> {
            nativeInterface.setConfig("USE_G711", value ? "1" : "0");
        });
        prefs.actionForBoolean("use_g722", (value) -> {
            nativeInterface.setConfig("USE_G722", value ? "1" : "0");
        });
        prefs.actionForBoolean("use_ilbc", (value) -> {
            nativeInterface.setConfig("USE_ILBC", value ? "1" : "0");
        });
        prefs.actionForString("min_rate", (value) -> {
            nativeInterface.setConfig("MIN_RATE", value);
        });
        prefs.actionForString("max_rate", (value) -> {
            nativeInterface.setConfig("MAX_RATE", value);
        });
        prefs.actionForBoolean("enable_ice", (value) -> {
            nativeInterface.setConfig("ENABLE_ICE", value ? "1" : "0");
        });
        prefs.actionForBoolean("enable_nat", (value) -> {
            nativeInterface.setConfig("ENABLE_NAT", value ? "1" : "0");
        });
        prefs.actionForBoolean("enable_stun", (value) -> {
            nativeInterface.setConfig("ENABLE_STUN", value ? "1" : "0");
        });
        prefs.actionForBoolean("disable_secure_sip", (value) -> {
            nativeInterface.setConfig("DISABLE_SECURE_SIPS", value ? "1" : "0");
        });
        prefs.actionForString("sip_negotiation_timeout", (value) -> {
            nativeInterface.setConfig("SIP_NEGOTIATION_TIMEOUT", value);
        });
        prefs.actionForString("unregister_account_on_network_error", (value) -> {
            nativeInterface.setConfig("UNREGISTER_ACCOUNT_ON_NETWORK_ERROR", value);
        });
        prefs.actionForString("log_call_media_statistics", (value) -> {
            nativeInterface.setConfig("LOG_CALL_MEDIA_STATISTICS", value);
        });
        prefs.actionForString("media_reset_timeout", (value) -> {
            nativeInterface.setConfig("MEDIA_RESET_TIMEOUT", value);
        });

        prefs.actionForString("stun_server", value -> {
            String[] stunServers = value.split(",");
            for (String server : stunServers) {
                nativeInterface.setConfig("STUN_SERVER", server);
            }
        });
        prefs.actionForString("name_server", value -> {
            String[] nameServers = value.split(",");
            for (String server : nameServers) {
                nativeInterface.setConfig("NAME_SERVER", server);
            }
        });
        nativeInterface.commitConfig();
    }

    /**
     * Stored under auto_restart, which tryDoRefresh reads through isAutoRestart.
     */
    public void setAutoRestart(boolean autoRestart) {
        prefs.putBoolean("auto_restart", autoRestart);
    }
    private boolean isAutoRestart() {
        // Defaults to true when the preference was never written.
        return prefs.getBoolean("auto_restart", true);
    }

    public void onSipStartFailed() {
        events.sendEvent(SipStateEvent.failed());
        // The initialization foreground state is stopped on failure too.
        foregroundManager.stop();
    }

    public void onRegisterState(IVoIPObserver.RegisterState state, int responseCode) {
        events.sendEvent(new RegisterStateEvent(state, responseCode));
        // The wake alarm runs only while registration is successful; every other state cancels it.
        if (state == IVoIPObserver.RegisterState.REGISTRATION_SUCCESS) {
            startWakeAlarm();
        } else {
            stopWakeAlarm();
        }
    }

    private void startWakeAlarm() {
        // account_workflow is read from preferences; the alarm is armed only when it names the
        // registration workflow, so other workflows never get the periodic wake-up.
        final String wf = prefs.getString("account_workflow", "");
        if (!wf.equals(RegistrationData.WorkflowType.WORKFLOW_TYPE_REGISTRATION.toString())) {
            return;
        }

        SDKLogger.d("cxsdk.VoipService", "SipAlarmTimer started alarm timer (User is registered)");

        SipAlarmTimer.getInstance().setContext(this);
        SipAlarmTimer timer = SipAlarmTimer.getInstance();
        if (timer != null) {
            timer.fireAlarmEverySeconds(mWakeupTime);
        }
    }

    private void stopWakeAlarm() {
        SDKLogger.d("cxsdk.VoipService", "SipAlarmTimer stopped alarm timer (User is not registered)");
        SipAlarmTimer timer = SipAlarmTimer.getInstance();
        if (timer != null) {
            timer.cancelAlarmEverySeconds();
        }
    }

    public void onLowMemory() {
        super.onLowMemory();
        // Under memory pressure the service stops itself rather than trying to keep the engine
        // alive.
        stopSelf();
    }

    public void onCallState(String callKey, IVoIPObserver.CallState state, String reason) {
        SDKLogger.d("cxsdk.VoipService", "onCallState: " + state);
        switch (state) {
            // An incoming call takes audio focus once and saves the prior mode. Only when it is
            // the sole call is the route chosen, Bluetooth if available, otherwise the default, so
            // a second incoming call does not move audio away from the first.
            case CALL_STATE_INCOMING:
                if (!mHasAudioFocus) {
                    mAudioModeBeforeTakingFocus = dialerMediaManager.getAudioMode();
                    dialerMediaManager.requestAudioFocus();
                    mHasAudioFocus = true;
                }
                // First call, check for pre-existing bluetooth connection
                if (nativeInterface.getNumberOfCalls() == 1) {
                    if (dialerMediaManager.isBluetoothRootAvailable()) {
                        setAudioRoute(3);
                    } else {
                        setAudioRoute(defaultAudioRoute.toDialerManager());
                    }
                }
                break;
            case CALL_STATE_CALLING:
            case CALL_STATE_RINGING:
            case CALL_STATE_CONNECTING:
            case CALL_STATE_MEDIAACTIVE:
            case CALL_STATE_STARTING:
            case CALL_STATE_CONFIRMED:
                // CONFIRMED stops local playback; all these call-progress states take focus if not
                // already held and pause the wake alarm for the call's duration.
                if (state == IVoIPObserver.CallState.CALL_STATE_CONFIRMED) {
                    dialerMediaManager.stopPlaying();
                }

                if (!mHasAudioFocus) {
                    mAudioModeBeforeTakingFocus = dialerMediaManager.getAudioMode();
                    dialerMediaManager.requestAudioFocus();
                    mHasAudioFocus = true;
                }
                stopWakeAlarm();
                break;

            case CALL_STATE_DISCONNECTED:
            case CALL_STATE_DISCONNECTEDDUETOBUSY:
            case CALL_STATE_DISCONNECTEDDUETOTIMEOUT:
            case CALL_STATE_DISCONNECTEDMEDIACHANGED:
            case CALL_STATE_DISCONNECTEDDUETONOMEDIA:
            case CALL_STATE_DISCONNECTEDDUETONETWORKCHANGE:

                dialerMediaManager.stopPlaying();
                if (mHasAudioFocus) {
                    // Restoring communication mode would leave the device in call mode after
                    // hang-up, so that saved value is turned into MODE_NORMAL first.
                    if (mAudioModeBeforeTakingFocus == AudioManager.MODE_IN_COMMUNICATION) {
                        mAudioModeBeforeTakingFocus = AudioManager.MODE_NORMAL;
                    }
                    dialerMediaManager.setAudioMode(mAudioModeBeforeTakingFocus);
                    dialerMediaManager.releaseAudioFocus();
                } else {
                    dialerMediaManager.setAudioInNormalMode();
                }
                // The route is reset only when no calls remain; the focus flag is cleared and the
                // alarm re-armed whether or not other calls still exist.
                if (nativeInterface.getNumberOfCalls() < 1) {
                    setAudioRoute(defaultAudioRoute.toDialerManager());
                }

                mHasAudioFocus = false;
                startWakeAlarm();
                break;
            default:
                dialerMediaManager.stopPlaying();
                break;
        }

        // Ringing starts the ringer after the switch, so this comes after the focus handling for
        // RINGING above.
        if (state == IVoIPObserver.CallState.CALL_STATE_RINGING) {
            dialerMediaManager.StartRinging();
        }
        if (state == IVoIPObserver.CallState.CALL_STATE_STARTING) {
            // Use bluetooth only when this is the only call
            if (nativeInterface.getNumberOfCalls() == 1) {
                if (dialerMediaManager.isBluetoothRootAvailable()) {
                    setAudioRoute(3);
                } else {
                    setAudioRoute(defaultAudioRoute.toDialerManager());
                }
            } else {
                setAudioRoute(defaultAudioRoute.toDialerManager());
            }
        }
        SDKLogger.d("cxsdk.VoipService", "Sending event " + state);
        // Every state change re-evaluates the foreground notification and then goes to the app
        // callback wrapped as a CallStateEvent.
        updateForegroundState();
        CallStateCallback.getInstance().handleCallStateCallback(new CallStateEvent(callKey, state, reason));
    }

    public void onLog(int level, String msg) {
        events.sendEvent(new LogEvent(level, msg));
    }

    public void onSipStopped() {
        events.sendEvent(SipStateEvent.stopped());
        foregroundManager.stop();
    }

    //endregion


    public void onNetworkLost() {
        events.sendEvent(NetworkChangeEvent.lost());
    }

    public void onNetworkChanged() {
        events.sendEvent(NetworkChangeEvent.changed());
    }

    public void onNetworkRegained() {
        events.sendEvent(NetworkChangeEvent.regained());
    }

    //region Callback from Native Library
    public void onLicense(IVoIPObserver.LicensingState licensingState, String errorString,
                          String licenseDataJson) {
        // Recorded first so the binder's isLicensed reflects the latest result even before the
        // event is sent.
        licenseResult = licensingState;

        if (licensingState == IVoIPObserver.LicensingState.LICENSING_SUCCESS) {
            // The working key is persisted under sdk_license; licenseManager exists because
            // setupService created it before the check ran.
            prefs.putString("sdk_license",
                    licenseManager.getLicenseKey());
            // Helpers, including dialerMediaManager, are created only on success, so an unlicensed
            // service has no media manager.
            initializeHelpers();
            handleLicense(licenseDataJson);
            boolean useRegistration = prefs.getBoolean("use_registration", false);
            // On a starter restart with a stored account, it replays configuration, applies the
            // stored data, and starts network and engine. isStarting stays true, so onSipStarted
            // later runs and sets the account as well.
            if (registerFromStarter && useRegistration) {
                updateConfigsFromPreferences();
                final RegistrationDataParcel reg = getLastConfigurations();
                nativeInterface.setConfiguration(reg.getServerUrl(), reg.getDomain(), reg.getUsername(), reg.getPassword(), reg.getPort(), reg.isUseDnsSrv(), reg.getDisplayName(), reg.getTransportType().toString(), reg.getWorkflowType().toString());
                nativeInterface.networkStarted();
                nativeInterface.start();
            }
        } else {
            // On failure it asks the license manager to update its certificate and leaves the
            // initialization foreground state.
            licenseManager.updateCertificate();
            foregroundManager.stop();
        }
        events.sendEvent(new LicenseEvent(licensingState, errorString));
    }

    /**
     * Maps native call statuses to observer call states; IDLE and WAIT_FOR_DISCONNECT both count
     * as disconnected, while null or an unmapped status yields null.
     */
    public static IVoIPObserver.CallState fromCallStatus(CallStatus status) {
        if (status == null) {
            return null;
        }
        switch (status)
        {
            case IDLE:
            case WAIT_FOR_DISCONNECT:
                return IVoIPObserver.CallState.CALL_STATE_DISCONNECTED;
            case WAITING_FOR_USER:
                return IVoIPObserver.CallState.CALL_STATE_INCOMING;
            case STARTING:
                return IVoIPObserver.CallState.CALL_STATE_STARTING;
            case CALLING:
                return IVoIPObserver.CallState.CALL_STATE_CALLING;
            case CONNECTING:
                return IVoIPObserver.CallState.CALL_STATE_CONNECTING;
            case ACTIVE_CALL:
                return IVoIPObserver.CallState.CALL_STATE_MEDIAACTIVE;
            case LOCAL_HOLD:
            case WAITING_FOR_HOLD_RESPONSE:
                return IVoIPObserver.CallState.CALL_STATE_LOCALHOLD;
            case REMOTE_HOLD:
                return IVoIPObserver.CallState.CALL_STATE_REMOTEHOLD;
            case LOCAL_REMOTE_HOLD:
                return IVoIPObserver.CallState.CALL_STATE_LOCAL_REMOTE_HOLD;
            case RINGING:
                return IVoIPObserver.CallState.CALL_STATE_RINGING;
            case RENEWING_MEDIA:
            case RENEWING_WAITING_FOR_HOLD:
                return IVoIPObserver.CallState.CALL_STATE_RENEWING_MEDIA;
            default:
                break;
        }
        return null;
    }

    public void onNATTypeDetected(IVoIPObserver.NATType nT) {
        events.sendEvent(new NATTypeDetectedEvent(nT));
    }

    public void onDestroyMediaSession() {
        events.sendEvent(new DestroyMediaSessionEvent());
    }

    /**
     * Does nothing when auto-display is off. Otherwise any call not IDLE or WAIT_FOR_DISCONNECT
     * keeps the service in the foreground: with calls [IDLE, ACTIVE_CALL] it starts, and with zero
     * calls or only idle ones it stops. Null keys are skipped.
     */
    private void updateForegroundState() {
        if (!foregroundManager.getAutoDisplay()) {
            return;
        }
        int calls = getNumberOfCalls();
        for (int i = 0; i < calls; i++) {
            String callKey = getCallKeyForIndex(i);
            if (callKey != null) {
                CallStatus status = nativeInterface.getCallStatus(callKey);
                if (status != CallStatus.IDLE && status != CallStatus.WAIT_FOR_DISCONNECT) {
                    foregroundManager.start();
                    return;
                }
            }
        }
        foregroundManager.stop();
    }

    public List<String> listNetworks() {
        return nativeInterface.listNetworks();
    }

    public void handleLicense(final String licenseJson) {
        // The license payload is processed on an AsyncTask background thread together with the
        // native SDK version.
        new AsyncTask<String, Integer, Void>() {

            @Override
            protected Void doInBackground(String... params) {
                licenseManager.handleLicense(params[0], getSDKVersion());
                return null;
            }
        }.execute(licenseJson);
    }

    public void onCertificateLoaded(License license) {
        SDKLogger.d("cxsdk.VoipService", "onCertificateLoaded");
        // Hands the loaded license to the native side; onCertificateError is the revoking
        // counterpart.
        nativeInterface.setLicense(license);
    }

    public void onConfigurationsLoaded(ConfigurationsResponse cfgs) {
        SDKLogger.d("cxsdk.VoipService", "onConfigurationsLoaded");
        // The mapped profiles are kept for handleAudioRoute's loudness and sent to native code;
        // the server's default route replaces the earpiece default.
        deviceProfiles = configurationMapping(cfgs);

        nativeInterface.setDeviceConfigurations(deviceProfiles);
        defaultAudioRoute = cfgs.getDefaultRoute();
    }

    /**
     * Copies the four audio paths (Bluetooth, headset, earpiece, speaker) with the same field
     * mapping. String modes go through the parse helpers, numbers are copied as is, and every path
     * must be present in the response.
     */
    private static AudioDeviceConfigurations configurationMapping(final ConfigurationsResponse configurationsResponse) {
        final AudioDeviceConfigurations audioDeviceConfigurations = new AudioDeviceConfigurations();
        audioDeviceConfigurations.setAudioEngine(configurationsResponse.getAudioEngine());

        final BluetoothDevice bluetoothDevice = new BluetoothDevice();
        AudioDevice bluetoothAudioDevice = configurationsResponse.getAudioPath().getBluetooth();
        bluetoothDevice.setAec(parseAudioEffectMode(bluetoothAudioDevice.getAec()));
        bluetoothDevice.setAgc(parseAudioEffectMode(bluetoothAudioDevice.getAgc()));
        bluetoothDevice.setAgcLevel(bluetoothAudioDevice.getAgcLevel());
        bluetoothDevice.setNs(parseAudioEffectMode(bluetoothAudioDevice.getNs()));
        bluetoothDevice.setMaxVolume(bluetoothAudioDevice.getMaxVolume());
        bluetoothDevice.setVoiceDetect(parseAudioEffectStrength(bluetoothAudioDevice.getVoiceDetect()));
        bluetoothDevice.setIntelligibility(bluetoothAudioDevice.getIntelligibility());

        final HeadsetDevice headsetDevice = new HeadsetDevice();
        AudioDevice headsetAudioDevice = configurationsResponse.getAudioPath().getHeadset();
        headsetDevice.setAec(parseAudioEffectMode(headsetAudioDevice.getAec()));
        headsetDevice.setAgc(parseAudioEffectMode(headsetAudioDevice.getAgc()));
        headsetDevice.setAgcLevel(headsetAudioDevice.getAgcLevel());
        headsetDevice.setNs(parseAudioEffectMode(headsetAudioDevice.getNs()));
        headsetDevice.setMaxVolume(headsetAudioDevice.getMaxVolume());
        headsetDevice.setVoiceDetect(parseAudioEffectStrength(headsetAudioDevice.getVoiceDetect()));
        headsetDevice.setIntelligibility(headsetAudioDevice.getIntelligibility());

        final EarpieceDevice earpieceDevice = new EarpieceDevice();
        AudioDevice earpieceAudioDevice = configurationsResponse.getAudioPath().getEarpiece();
        earpieceDevice.setAec(parseAudioEffectMode(earpieceAudioDevice.getAec()));
        earpieceDevice.setAgc(parseAudioEffectMode(earpieceAudioDevice.getAgc()));
        earpieceDevice.setAgcLevel(earpieceAudioDevice.getAgcLevel());
        earpieceDevice.setNs(parseAudioEffectMode(earpieceAudioDevice.getNs()));
        earpieceDevice.setMaxVolume(earpieceAudioDevice.getMaxVolume());
        earpieceDevice.setVoiceDetect(parseAudioEffectStrength(earpieceAudioDevice.getVoiceDetect()));
        earpieceDevice.setIntelligibility(earpieceAudioDevice.getIntelligibility());

        final SpeakerDevice speakerDevice = new SpeakerDevice();
        AudioDevice speakerAudioDevice = configurationsResponse.getAudioPath().getSpeaker();
        speakerDevice.setAec(parseAudioEffectMode(speakerAudioDevice.getAec()));
        speakerDevice.setAgc(parseAudioEffectMode(speakerAudioDevice.getAgc()));
        speakerDevice.setAgcLevel(speakerAudioDevice.getAgcLevel());
        speakerDevice.setNs(parseAudioEffectMode(speakerAudioDevice.getNs()));
        speakerDevice.setMaxVolume(speakerAudioDevice.getMaxVolume());
        speakerDevice.setVoiceDetect(parseAudioEffectStrength(speakerAudioDevice.getVoiceDetect()));
        speakerDevice.setIntelligibility(speakerAudioDevice.getIntelligibility());

        audioDeviceConfigurations.setBluetoothDevice(bluetoothDevice);
        audioDeviceConfigurations.setHeadsetDevice(headsetDevice);
        audioDeviceConfigurations.setEarpieceDevice(earpieceDevice);
        audioDeviceConfigurations.setSpeakerDevice(speakerDevice);

        return audioDeviceConfigurations;
    }

    private static AudioEffectSetting_e parseAudioEffectMode(final String mode) {
        // Null or unrecognized text gives AEM_AUTO; matching is case-sensitive, so "Hardware" also
        // gives AEM_AUTO.
        AudioEffectSetting_e returnMode = AudioEffectSetting_e.AEM_AUTO;
        switch (mode != null ? mode : "") {
            case "auto":
                returnMode = AudioEffectSetting_e.AEM_AUTO;
                break;
            case "hardware":
                returnMode = AudioEffectSetting_e.AEM_HARDWARE;
                break;
            case "software":
                returnMode = AudioEffectSetting_e.AEM_SOFTWARE;
                break;
            case "off":
                returnMode = AudioEffectSetting_e.AEM_OFF;
                break;
        }
        return returnMode;
    }

    private static AudioEffectStrength_e parseAudioEffectStrength(final String intelligibility) {
        // Null or unrecognized text gives AES_OFF; matching is case-sensitive, so "High" gives
        // AES_OFF.
        AudioEffectStrength_e returnStrength = AudioEffectStrength_e.AES_OFF;
        switch (intelligibility != null ? intelligibility : "") {
            case "high":
                returnStrength = AudioEffectStrength_e.AES_HIGH;
                break;
            case "medium":
                returnStrength = AudioEffectStrength_e.AES_MEDIUM;
                break;
            case "low":
                returnStrength = AudioEffectStrength_e.AES_LOW;
                break;
            case "off":
                returnStrength = AudioEffectStrength_e.AES_OFF;
                break;
        }
        return returnStrength;
    }

    public void onCertificateError(String reason) {
        SDKLogger.w("cxsdk.VoipService", "onCertificateError");
        // Revokes the native license and reports the failure as a LICENSING_KEY_NETWORK_ERROR
        // carrying the reason.
        nativeInterface.revokeLicense();
        events.sendEvent(new LicenseEvent(IVoIPObserver.LicensingState.LICENSING_KEY_NETWORK_ERROR,
                "Certificate error: " + reason));
    }

    /**
     * Static so isVoipRunning can log it without a service instance; set in onCreate and cleared
     * in onDestroy.
     */
    private static boolean wasCreated;
    public static boolean isVoipRunning(Context context) {
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        // Running status comes from matching this class's name against the system's
        // running-service list; wasCreated is only logged, not used in the decision.
        for (ActivityManager.RunningServiceInfo service : manager.getRunningServices(Integer.MAX_VALUE)) {
            if (VoipService.class.getName().equals(service.service.getClassName())) {
                SDKLogger.d("cxsdk.VoipService", "Service is running, wasCreated=" + wasCreated);
                return true;
            }
        }
        SDKLogger.d("cxsdk.VoipService", "Service is not running, wasCreated=" + wasCreated);
        return false;
    }
}
