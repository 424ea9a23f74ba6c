/*
 * Bridges the voip service and the native SIP library through a JNI client: the service calls in
 * through this class, and the native side calls back through an inner adapter that forwards to the
 * same service. The constructor builds the callback adapter, gives it to the JNI client together
 * with the current log level, and then hands the service to the client as its Android objects.
 * Most outgoing methods pass straight through, turning booleans into 1/0 ints and SDK enums into
 * native SWIG enums. Incoming callbacks do the reverse, turning SWIG enums back into observer
 * enums by matching constant names.
 */
package net.obvovan.cloudonixsdk.nativeif;

import java.util.Arrays;
import java.util.List;

import net.obvovan.cloudonixsdk.api.interfaces.CallStatus;
import net.obvovan.cloudonixsdk.api.interfaces.IVoIPObserver;
import net.obvovan.cloudonixsdk.api.models.SDKConstants;
import net.obvovan.cloudonixsdk.nativeif.jniif.AudioDeviceConfigurations;
import net.obvovan.cloudonixsdk.nativeif.jniif.AudioRoute_e;
import net.obvovan.cloudonixsdk.nativeif.jniif.CallState_e;
import net.obvovan.cloudonixsdk.nativeif.jniif.CallStatus_e;
import net.obvovan.cloudonixsdk.nativeif.jniif.ChannelStatistics;
import net.obvovan.cloudonixsdk.nativeif.jniif.JNISipCallbacks;
import net.obvovan.cloudonixsdk.nativeif.jniif.JniSIPSdkClient;
import net.obvovan.cloudonixsdk.nativeif.jniif.License;
import net.obvovan.cloudonixsdk.nativeif.jniif.LicensingState_e;
import net.obvovan.cloudonixsdk.nativeif.jniif.RegistrationState_e;
import net.obvovan.cloudonixsdk.service.VoipService;
import net.obvovan.cloudonixsdk.utils.AndroidStorageAndPrefsWrapper;
import net.obvovan.cloudonixsdk.utils.SDKLogger;

public class NativeInterface {
    static {
        // The static initializer runs when the class is initialized, so both libraries are loaded,
        // in this order, before any constructor can create a JniSIPSdkClient.
        System.loadLibrary("sipsdkjni");
        System.loadLibrary("sipsdk");
    }


    private final VoipService mService;
    private final JniSIPSdkClient mClient;
    private final NativeCallbacks mCallbacks;

    boolean mSipStartedPending = false;

    public NativeInterface(VoipService service) {
        mService = service;
        mCallbacks = new NativeCallbacks();
        // The log level is read once here; later changes must go through setLogLevel, because the
        // native client does not pick up SDKLogger changes on its own.
        mClient = new JniSIPSdkClient(mCallbacks, SDKLogger.getLogLevel());
        mClient.setAndroidObjects(mService);
    }

    //route
    public void adjustAudioRoute(SDKConstants.AudioRoute route) {
        // Any route other than the three matched cases reaches the native side as
        // AUDIO_ROUTE_UNKNOWN, because the default branch keeps this initial value.
        AudioRoute_e audioRoute = AudioRoute_e.AUDIO_ROUTE_UNKNOWN;
        switch (route) {
            case EARPIECE: audioRoute = AudioRoute_e.AUDIO_ROUTE_EARPIECE; break;
            case SPEAKER: audioRoute = AudioRoute_e.AUDIO_ROUTE_SPEAKER; break;
            case BLUETOOTH: audioRoute = AudioRoute_e.AUDIO_ROUTE_BLUETOOTH; break;
            default: break;
        }
        mClient.adjustAudioRoute(audioRoute);
    }

    // sip start / stop
    public void start(){
        mClient.start();
    }

    public void stop() {
        mClient.stop();
    }

    public void shutdown() {
        SDKLogger.d("cxsdk.NativeInterface", "Shutting down native library");
        mClient.exit();
    }

    public void setAccount(String account, String username, String password, String domain, int port, boolean useTLS, String userAgent, String serverUrl, String deviceToken) {
        // The native API takes TLS as an int, so true is sent as 1 and false as 0.
        // setConfiguration below uses the same mapping.
        mClient.setAccount(account, username, password, domain, port, useTLS ? 1 : 0, userAgent, serverUrl, deviceToken);
    }

    public void setConfiguration(String configuration, String username, String password, String domain, int port, boolean useTLS, String userAgent, String serverUrl, String deviceToken) {
        mClient.setConfiguration(configuration, username, password, domain, port, useTLS ? 1 : 0, userAgent, serverUrl, deviceToken);
    }

    public void deleteAccount() {
        mClient.deleteAccount();
    }

    public void setConfig(String key, String value) {
        mClient.setConfig(key, value);
    }

    public void commitConfig() {
        mClient.commitConfig();
    }

    public boolean dialWithHeaders(String dialAddr, String headers){
        return mClient.dialWithHeaders(dialAddr, headers);
    }

    public boolean isInitialized() {
        return mClient.isInitialized();
    }

    //call status
    public CallStatus getCallStatus(String sipCallId) {
        // The native status is mapped to CallStatus by its constant name. If the name has no
        // CallStatus constant, valueOf throws; the error is logged and IDLE is returned, so
        // callers always get a value.
        CallStatus_e status = mClient.getCallStatus(sipCallId);
        CallStatus callStatus;
        try {
            callStatus = CallStatus.valueOf(status.toString());
        } catch (IllegalArgumentException e) {
            SDKLogger.e("cxsdk.NativeInterface", "Unexpected call status " + status + "!");
            callStatus = CallStatus.IDLE;
        }
        return callStatus;
    }

    //hangup
    public void hangup(String sipCallId){
        mClient.hangup(sipCallId);
    }

    public void localHold(String sipCallId, boolean onHold) {
        // Hold, mute and muteByKey all send true as 1 and false as 0 to the native side.
        mClient.localHold(sipCallId, onHold ? 1 : 0);
    }

    public boolean isRegistered() {
        return mClient.isRegistered();
    }

    public void networkStarted() {
        SDKLogger.d("cxsdk.NativeInterface", "network started");
        mClient.networkStarted();
    }

    public void networkStopped() {
        SDKLogger.d("cxsdk.NativeInterface", "network stopped");
        mClient.networkStopped();
    }

    public void networkChanged() {
        SDKLogger.d("cxsdk.NativeInterface", "network changed");
        mClient.networkChanged();
    }

    public void answer(String sipCallId) {
        mClient.answer(sipCallId);
    }

    public void reject(String sipCallId) {
        mClient.reject(sipCallId);
    }

    public void mute(boolean on) {
        mClient.mute(on ? 1 : 0);
    }

    public void muteByKey(String key, boolean isMute){
        mClient.muteByKey(key, isMute ? 1 : 0);
    }

    public String getSessionId(String key){
        return mClient.getSessionId(key);
    }

    public boolean getMute(String key){
        return mClient.getMute(key);
    }

    public void DTMF(String sipCallId, char digit){
        mClient.DTMF(sipCallId, digit);
    }

    /**
     * The native call fills the caller-supplied ChannelStatistics object instead of returning a
     * new one.
     */
    public void getStatistics(String sipCallId, ChannelStatistics stats) {
        mClient.getStatistics(sipCallId, stats);
    }

    public void reregister() {
        mClient.reregister();
    }

    public void setLogLevel(int level) {
        mClient.setLogLevel(level);
    }

    // manage the call
    public String getCallUrl(String sipCallId) {
        return mClient.getCallUrl(sipCallId);
    }

    public long getCallStartTime(String sipCallId) {
        return mClient.getCallStartTime(sipCallId);
    }


    public int getNumberOfCalls() {
        return mClient.getNumberOfCalls();
    }

    /**
     * Together with getNumberOfCalls, this lets callers walk the native call list by index to
     * collect each call's key.
     */
    public String getCallKeyForIndex(int index) {
        return mClient.getCallKeyForIndex(index);
    }

    public String getSdkVersion() {
        return mClient.sdkVersion();
    }

    public void setLicense(License license) {
        mClient.setLicense(license);
    }

    public void revokeLicense() {
        mClient.revokeLicense();
    }

    public void setDeviceConfigurations(AudioDeviceConfigurations deviceConfigurations) {
        mClient.setDeviceConfigurations(deviceConfigurations);
    }

    public List<String> listNetworks() {
        // The native side returns networks as one comma-separated string. An empty string splits
        // into a single-element list holding "". Arrays.asList gives a fixed-size list, so callers
        // cannot add or remove entries.
        return Arrays.asList(mClient.listNetworks().split(","));
    }

    /**
     * Each callback logs the event and, when a service is present, forwards it to the matching
     * VoipService method. mService is final and can be null only if the constructor was given
     * null.
     */
    private class NativeCallbacks extends JNISipCallbacks {
        @Override
        public void onSipStarted() {
            SDKLogger.d("cxsdk.NativeInterface", "onSipStarted()");
            if (mService != null) {
                mService.onSipStarted();
            } else {
                SDKLogger.e("cxsdk.NativeInterface", "onSipStarted with no service");
            }
        }

        @Override
        public void onSipStartFailed() {
            SDKLogger.d("cxsdk.NativeInterface", "onSipStartFailed()");
            if (mService != null) { mService.onSipStartFailed(); }
        }

        @Override
        public void onRegisterState(RegistrationState_e state, int errorCode) {
            // The SWIG value is turned back into its enum constant, and that name must equal a
            // RegisterState constant. There is no catch here, so an unmatched name makes valueOf
            // throw out of this callback.
            String stateStr = RegistrationState_e.swigToEnum(state.swigValue()).toString();
            SDKLogger.d("cxsdk.NativeInterface", "onRegisterState() - state is: " + stateStr);
            IVoIPObserver.RegisterState registerState = IVoIPObserver.RegisterState.valueOf(stateStr);
            if (mService != null) { mService.onRegisterState(registerState, errorCode); }
        }

        @Override
        public void onCallState(String sipCallId, CallState_e state, String lastErrorReason) {
            // Native call-state names use a CallState_ prefix, while the Android enum uses
            // CALL_STATE_ in upper case. For example, a name of the form CallState_Foo becomes
            // CALL_STATE_FOO.
            String stateStr = CallState_e.swigToEnum(state.swigValue()).toString();
            final String diff = "CallState_";
            stateStr = stateStr.replace(diff, "CALL_STATE_").toUpperCase();

            // An unmapped state is logged and dropped, so the service gets no notification for it.
            try {
                IVoIPObserver.CallState callState = IVoIPObserver.CallState.valueOf(stateStr);
                SDKLogger.v("cxsdk.NativeInterface", "onCallState() swig: " + state + " changed to CallState: " + stateStr);
                if (mService != null) { mService.onCallState(sipCallId, callState, lastErrorReason); }
            } catch (IllegalArgumentException exception) {
                SDKLogger.e("cxsdk.NativeInterface", "Failed to map native call state " + state + " to Android supported call state!");
            }
        }

        @Override
        public void onSipStopped() {
            SDKLogger.d("cxsdk.NativeInterface", "onSipStopped()");
            if (mService != null) { mService.onSipStopped(); }
        }

        @Override
        public void onLog(int logLevel, String logString) {
            if (mService != null) {
                mService.onLog(logLevel, logString);
            }
        }

        @Override
        public String getServerUrl() {
            // The native side asks for the server URL whenever it needs it. Each call reads the
            // stored "account_server" preference through a new wrapper, so the latest saved value
            // is returned. Unlike the other callbacks, this one does not check mService for null.
            return new AndroidStorageAndPrefsWrapper(mService).getString("account_server");
        }

        @Override
        public void onLicense(LicensingState_e state, String licensedTo, String licensedUntil) {
            String stateStr = LicensingState_e.swigToEnum(state.swigValue()).toString();
            SDKLogger.d("cxsdk.NativeInterface", "onLicense() - state is: " + stateStr);
            // As with the registration state, a licensing name with no LicensingState constant
            // makes valueOf throw from this callback.
            IVoIPObserver.LicensingState licenseState = IVoIPObserver.LicensingState.valueOf(stateStr);
            if (mService != null) { mService.onLicense(licenseState, licensedTo, licensedUntil); }
        }

        @Override
        public void onNATTypeDetected(int natType) {
            SDKLogger.d("cxsdk.NativeInterface", "onNATTypeDetected " + natType);
            // natType is used as an ordinal into NATType.values(): 0 selects the first declared
            // constant, 1 the second, and so on. A value outside the enum's range throws
            // ArrayIndexOutOfBoundsException.
            if (mService != null) { mService.onNATTypeDetected(IVoIPObserver.NATType.values()[natType]); }
        }

        @Override
        public void onDestroyMediaSession() {
            SDKLogger.d("cxsdk.NativeInterface", "onDestroyMediaSession");
            if (mService != null) { mService.onDestroyMediaSession(); }
        }
    }
}
