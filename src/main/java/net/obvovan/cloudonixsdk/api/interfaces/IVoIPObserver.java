package net.obvovan.cloudonixsdk.api.interfaces;

import net.obvovan.cloudonixsdk.api.models.SDKConstants;

/**
 * Observer interface for receiving call state updates by the calling application
 */
public interface IVoIPObserver {

    /**
     * Events that can be sent to the observer
     */
    enum CallState {
        /**
         *  Call is disconnected
         */
        CALL_STATE_DISCONNECTED,
        /**
         *  Media disrupted on disconnect
         */
        CALL_STATE_DISCONNECTEDMEDIACHANGED,
        /**
         *  Incoming call
         */
        CALL_STATE_INCOMING,
        /**
         *  Outgoing call started
         */
        CALL_STATE_CALLING,
        /**
         *  Outgoing call ringing
         */
        CALL_STATE_RINGING,
        /**
         *  Called user has answered the call
         */
        CALL_STATE_CONFIRMED,
        /**
         *  Call is on local hold
         */
        CALL_STATE_LOCALHOLD,
        /**
         *  Call is on remote hold
         */
        CALL_STATE_REMOTEHOLD,
        /**
         *  Call is on local + remote hold
         */
        CALL_STATE_LOCAL_REMOTE_HOLD,
        /**
         *  Call is being connected
         */
        CALL_STATE_CONNECTING,
        /**
         *  Call is early and ready but no media yet available
         */
        CALL_STATE_EARLY,
        /**
         *  Call is starting - parameters are being initialized
         */
        CALL_STATE_STARTING,
        /**
         *  Media is active
         */
        CALL_STATE_MEDIAACTIVE,
        /**
         *  Call disconnected because called user is busy
         */
        CALL_STATE_DISCONNECTEDDUETOBUSY,
        /**
         *  Call disconnected due to network change at this device
         */
        CALL_STATE_DISCONNECTEDDUETONETWORKCHANGE,
        /**
         *  Call disconnected due to no media forwarded between devices
         */
        CALL_STATE_DISCONNECTEDDUETONOMEDIA,
        /**
         *  Call disconnected due to timeout
         */
        CALL_STATE_DISCONNECTEDDUETOTIMEOUT,
        /**
         *  Media is disrupted
         */
        CALL_STATE_MEDIA_DISRUPTED,
        /**
         *  Media is being renewed
         */
        CALL_STATE_RENEWING_MEDIA;
    }

    /**
     * App registration states
     */
    enum RegisterState {
        /**
         *  Registration completed successfully
         */
        REGISTRATION_SUCCESS,
        /**
         *  Registration failed due to invalid credentials
         */
        REGISTRATION_ERROR_CREDENTIALS,
        /**
         *  Registration failed due to timeout
         */
        REGISTRATION_ERROR_TIMEOUT,
        /**
         *  App is unregistered
         */
        REGISTRATION_UNREGISTERED,
        /**
         *  Registration failed because the server address could not be resolved
         */
        REGISTRATION_RESOLVE_ERROR,
        /**
         *  Registration failed because service is unavailable
         */
        REGISTRATION_SERVICE_UNAVAILABLE,
        /**
         *  Registration failed due to unknown error
         */
        REGISTRATION_ERROR_UNKNOWN
    }

    /**
     * Licensing events
     */
    enum LicensingState {
        /**
         *  Licensing completed successfully
         */
        LICENSING_SUCCESS,
        /**
         *  Licensing failed because of invalid license key
         */
        LICENSING_INVALID_KEY_ERROR,
        /**
         *  Licensing failed because license key has expired
         */
        LICENSING_EXPIRED_KEY_ERROR,
        /**
         *  Licensing failed because license key is revoked
         */
        LICENSING_KEY_REVOKED_ERROR,
        /**
         *  Licensing failed because of a network error
         */
        LICENSING_KEY_NETWORK_ERROR
    }

    /**
     * Bluetooth buttons state
     */
    enum BluetoothButtonsState {
        /**
         * This is the only constant, so onBluetoothBtnState always receives BLUETOOTH_BUTTONS.
         */
        BLUETOOTH_BUTTONS
    }

    /**
     * Bluetooth connection state
     */
    enum BluetoothState {
        /**
         * Passed to onBluetoothState when the Bluetooth connection state changes.
         */
        BLUETOOTH_CONNECTED,
        BLUETOOTH_DISCONNECTED
    }

    /**
     * Configuration keys used to fine tune the calling flow
     */
    enum ConfigurationKey {
        /**
         * Timer value for client transactions
         */
        TSX_TIMER,
        /**
         * Enable ICE
         */
        ENABLE_ICE,
        /**
         * Override default user-agent header value of the SDK
         */
        USER_AGENT,
        /**
         * Set framework's native logging level
         * */
        LOG_LEVEL,
        /**
         * Set underlying WebRTC library's native logging level
         * */
        WEBRTC_LOG_LEVEL,
        /**
         * Media settings - Playback latency in milliseconds.
         */
        PLAYBACK_LATENCY,
        /**
         * Media settings - Capture latency in milliseconds.
         */
        CAPTURE_LATENCY,
        /**
         * Enable TURN traversal
         */
        ENABLE_TURN,
        /**
         * Override the TURN server address used for discovery
         */
        TURN_SERVER,
        /**
         * Override the TURN server port used for discovery
         */
        TURN_PORT,
        /**
         * Use TCP only for TURN.
         */
        USE_TCP_FOR_TURN,
        /**
         * TURN server realm
         */
        TURN_REALM,
        /**
         * Turn server user
         */
        TURN_USER,
        /**
         * Turn server password
         */
        TURN_PASSWORD,
        /**
         * Keep-alive interval
         */
        KEEP_ALIVE_INTERVAL,
        /**
         * SIP registration refresh rate
         */
        REGISTRATION_TIMEOUT,
        /**
         * Enable NAT handling
         */
        ENABLE_NAT,
        /**
         * Enable/disable use of OPUS codec for negotiation
         */
        USE_OPUS,
        /**
         * Enable/disable use of G.722 codec for negotiation
         */
        USE_G722,
        /**
         * Enable/disable use of G.711 codec for negotiation
         */
        USE_G711,
        /**
         * Enable/disable use of ILBC codec for negotiation
         */
        USE_ILBC,
        /**
         * MIN rate for codec negotiation
         */
        MIN_RATE,
        /**
         * MAX rate for codec negotiation
         */
        MAX_RATE,
        /**
         * Enable/disable AGC
         */
        USE_AGC,
        /**
         * Noise Suppression level of the WebRTC library
         */
        NS_TYPE,
        /**
         * Echo Suppression level of the WebRTC library
         */
        EC_TYPE,
        /**
         * Disable SIP registration refresh
         */
        DISABLE_REGISTRATION_REFRESH,
        /**
         * Time to wait for media connection to settle
         */
        NO_MEDIA_PERIOD,
        /**
         * Enable STUN
         */
        ENABLE_STUN,
        /**
         * Custom STUN server address
         */
        STUN_SERVER,
        /**
         * Disable use of secure SIP (TLS transport)
         */
        DISABLE_SECURE_SIPS,
        /**
         * Disable logging of platform API parameters
         */
        DISABLE_PLATFORM_LOGS,
        /**
         * SIP/TLS negotiation timeout
         */
        TLS_NEGOTIATION_TIMEOUT,
        /**
         * SIP/TCP and SIP/UDP negotiation timeout
         */
        SIP_NEGOTIATION_TIMEOUT,
        /**
         * Unregister account on network error
         */
        UNREGISTER_ACCOUNT_ON_NETWORK_ERROR,
        /**
         * Log the statistics of the media being used in the connected call
         */
        LOG_CALL_MEDIA_STATISTICS,
        /**
         * Timeout for media recovery if the media session is disrupted
         */
        MEDIA_RESET_TIMEOUT,
        /**
         * The name server to use with DNS operations
         */
        NAME_SERVER;
    }

    /**
     * Called when the media session is destroyed
     */
    void onDestroyMediaSession();

    /**
     * Called for logging activity on the plugin.
     * @param logLevel Log level
     * @param logData  Log message
     */
    void onLog(int logLevel, String logData);

    /**
     * Called when audio output changes. User can then update UI elements.
     * @param audioRoute Audio route path in enum value
     */
    void onAudioRouteChange(SDKConstants.AudioRoute audioRoute);

    /**
     * Notify on new NAT type
     * @param type Detected NAT type
     */
    void onNATTypeDetected(NATType type);

    /**
     * NAT types that can be detected
     */
    enum NATType {
        /**
         * Constants delivered through onNATTypeDetected; two of them stand for an unknown result.
         */
        NAT_TYPE_UNKNOWN,
        NAT_TYPE_ERR_UNKNOWN,
        NAT_TYPE_OPEN,
        NAT_TYPE_BLOCKED,
        NAT_TYPE_SYMMETRIC_UDP,
        NAT_TYPE_FULL_CONE,
        NAT_TYPE_SYMMETRIC,
        NAT_TYPE_RESTRICTED,
        NAT_TYPE_PORT_RESTRICTED
    }

    /**
     * Called on Network Regained State
     */
    void onNetworkRegained();

    /**
     * Called when the Network is Lost
     */
    void onNetworkLost();

    /**
     * Called on the Network Changed state
     */
    void onNetworkChanged();

    /**
     * Called when the SIP Module is started successfully
     */
    void onSipStarted();

    /**
     * Called when the SIP Module fails to start
     */
    void onSipStartFailed();

    /**
     * Called when SIP Module is stopped
     */
    void onSipStopped();

    /**
     * Licensing Update
     * @param licenseState     Licensing state
     * @param message           Message to be displayed if there's a licensing error
     */
    void onLicense(LicensingState licenseState, String message);

    /**
     *  On Bluetooth Button change
     *  @param buttonState       Button state
     *  @param address           Device address
     *  @param name              Device name
     *  @param majorType         Device major class
     *  @param minorType         Device minor class
     */
    void onBluetoothBtnState(BluetoothButtonsState buttonState, String address, String name, Integer majorType, Integer minorType);

    /**
     * On Bluetooth State change. Can be used by user if necessary to implement own bluetooth logic
     *
     * @param bluetoothState Bluetooth connected/Disconnected event
     */
    void onBluetoothState(BluetoothState bluetoothState);

    /**
     * On Call State Change
     * @param callId          Call ID
     * @param callState       Call state.
     * @param callerUri       Called or caller URI to be displayed
     */
    void onCallState(String callId, CallState callState, String callerUri);

    /**
     * On Registration Status Change.
     * @param registerState     Registration state.
     * @param statusCode   Status code passed
     */
    void onRegisterState(RegisterState registerState, int statusCode);
}
