/*
 * Declares the static native entry points through which Java wrappers reach a native SIP client,
 * its callback interface and the audio, license and statistics structs, plus the reverse path
 * native code uses to call into Java. Each native object is handled as a long address: new_
 * functions return one, delete_ functions free it, and every member call takes that address
 * together with the wrapper object it belongs to. Struct fields are reached through paired
 * _get/_set functions, and enum constants through argument-less _get functions. Incoming events
 * arrive at the static SwigDirector_ methods, which turn raw ints into Java enums and forward them
 * to a JNISipCallbacks instance. The static initializer runs module setup once on class load,
 * ahead of every other call.
 */
package net.obvovan.cloudonixsdk.nativeif.jniif;

/**
 * Holds only static members and keeps no per-object state, so the address passed to each call is
 * the only link to the native object it acts on.
 */
public class SipSdkIfJNI {
  /**
   * Frees the native callbacks object at the given address. Calling it twice on one address, or
   * using the address afterwards, reaches freed native memory, which is why the wrappers set their
   * stored address to zero after deleting.
   */
  public final static native void delete_JNISipCallbacks(long jarg1);
  public final static native long new_JNISipCallbacks();
  /**
   * Passes the wrapper, its native address and a flag that shifts ownership of the callbacks
   * object between the Java and native sides; which side ends up owning it depends on the flag.
   */
  public final static native void JNISipCallbacks_change_ownership(JNISipCallbacks jarg1, long jarg2, boolean jarg3);
  /**
   * Binds a Java JNISipCallbacks to its native counterpart, so native calls to the callback
   * methods are routed to the SwigDirector_ methods at the end of this class; mem_own and
   * weak_global set how the native side holds the Java object.
   */
  public final static native void JNISipCallbacks_director_connect(JNISipCallbacks obj, long cptr, boolean mem_own, boolean weak_global);
  /**
   * When invoked from Java, each of these runs the callback through the native object at the
   * address, passing the int and String arguments unchanged.
   */
  public final static native void JNISipCallbacks_onSipStarted(long jarg1, JNISipCallbacks jarg1_);
  public final static native void JNISipCallbacks_onSipStartFailed(long jarg1, JNISipCallbacks jarg1_);
  public final static native void JNISipCallbacks_onRegisterState(long jarg1, JNISipCallbacks jarg1_, int jarg2, int jarg3);
  public final static native void JNISipCallbacks_onCallState(long jarg1, JNISipCallbacks jarg1_, String jarg2, int jarg3, String jarg4);
  public final static native void JNISipCallbacks_onSipStopped(long jarg1, JNISipCallbacks jarg1_);
  public final static native void JNISipCallbacks_onLog(long jarg1, JNISipCallbacks jarg1_, int jarg2, String jarg3);
  public final static native void JNISipCallbacks_onDestroyMediaSession(long jarg1, JNISipCallbacks jarg1_);
  public final static native String JNISipCallbacks_getServerUrl(long jarg1, JNISipCallbacks jarg1_);
  public final static native void JNISipCallbacks_onLicense(long jarg1, JNISipCallbacks jarg1_, int jarg2, String jarg3, String jarg4);
  public final static native void JNISipCallbacks_onNATTypeDetected(long jarg1, JNISipCallbacks jarg1_, int jarg2);
  /**
   * The SwigExplicit variants run the native base implementation directly instead of dispatching
   * back to Java, so a Java override can call its base behavior without recursing into itself.
   */
  public final static native void JNISipCallbacks_onSipStartedSwigExplicitJNISipCallbacks(long jarg1, JNISipCallbacks jarg1_);
  public final static native void JNISipCallbacks_onSipStartFailedSwigExplicitJNISipCallbacks(long jarg1, JNISipCallbacks jarg1_);
  public final static native void JNISipCallbacks_onRegisterStateSwigExplicitJNISipCallbacks(long jarg1, JNISipCallbacks jarg1_, int jarg2, int jarg3);
  public final static native void JNISipCallbacks_onCallStateSwigExplicitJNISipCallbacks(long jarg1, JNISipCallbacks jarg1_, String jarg2, int jarg3, String jarg4);
  public final static native void JNISipCallbacks_onSipStoppedSwigExplicitJNISipCallbacks(long jarg1, JNISipCallbacks jarg1_);
  public final static native void JNISipCallbacks_onLogSwigExplicitJNISipCallbacks(long jarg1, JNISipCallbacks jarg1_, int jarg2, String jarg3);
  public final static native void JNISipCallbacks_onDestroyMediaSessionSwigExplicitJNISipCallbacks(long jarg1, JNISipCallbacks jarg1_);
  public final static native String JNISipCallbacks_getServerUrlSwigExplicitJNISipCallbacks(long jarg1, JNISipCallbacks jarg1_);
  public final static native void JNISipCallbacks_onLicenseSwigExplicitJNISipCallbacks(long jarg1, JNISipCallbacks jarg1_, int jarg2, String jarg3, String jarg4);
  public final static native void JNISipCallbacks_onNATTypeDetectedSwigExplicitJNISipCallbacks(long jarg1, JNISipCallbacks jarg1_, int jarg2);
  /**
   * Creates the client around an existing callbacks object, given as address plus wrapper, and an
   * int, so the callbacks object has to be constructed before the client.
   */
  public final static native long new_JniSIPSdkClient(long jarg1, JNISipCallbacks jarg1_, int jarg2);
  public final static native void delete_JniSIPSdkClient(long jarg1);
  /**
   * Takes nine account arguments by position: four strings, two ints, then three strings.
   * setConfiguration below has the same shape, so Java type checking catches a swap between a
   * string and an int but not between two strings.
   */
  public final static native void JniSIPSdkClient_setAccount(long jarg1, JniSIPSdkClient jarg1_, String jarg2, String jarg3, String jarg4, String jarg5, int jarg6, int jarg7, String jarg8, String jarg9, String jarg10);
  /**
   * Hands the native side a plain Object, so its expected type is not checked on the Java side.
   */
  public final static native void JniSIPSdkClient_setAndroidObjects(long jarg1, JniSIPSdkClient jarg1_, Object jarg2);
  /**
   * Struct arguments, here and in setLicense, arrive as the struct's address plus its wrapper. The
   * wrappers' getCPtr yields 0 for a null object, so a call built from a null wrapper would pass a
   * zero address.
   */
  public final static native void JniSIPSdkClient_setDeviceConfigurations(long jarg1, JniSIPSdkClient jarg1_, long jarg2, AudioDeviceConfigurations jarg2_);
  /**
   * Calls are addressed by a string key. getNumberOfCalls gives the count, and getCallKeyForIndex
   * turns an index into the key that getCallStatus, getSessionId, answer, hangup and the other
   * per-call methods take. getCallStatus returns the status as a raw int.
   */
  public final static native int JniSIPSdkClient_getCallStatus(long jarg1, JniSIPSdkClient jarg1_, String jarg2);
  public final static native String JniSIPSdkClient_getCallKeyForIndex(long jarg1, JniSIPSdkClient jarg1_, int jarg2);
  public final static native String JniSIPSdkClient_getSessionId(long jarg1, JniSIPSdkClient jarg1_, String jarg2);
  public final static native void JniSIPSdkClient_setLicense(long jarg1, JniSIPSdkClient jarg1_, long jarg2, License jarg2_);
  public final static native void JniSIPSdkClient_setLogLevel(long jarg1, JniSIPSdkClient jarg1_, int jarg2);
  public final static native void JniSIPSdkClient_setConfiguration(long jarg1, JniSIPSdkClient jarg1_, String jarg2, String jarg3, String jarg4, String jarg5, int jarg6, int jarg7, String jarg8, String jarg9, String jarg10);
  public final static native int JniSIPSdkClient_getCallStartTime(long jarg1, JniSIPSdkClient jarg1_, String jarg2);
  public final static native String JniSIPSdkClient_getCallUrl(long jarg1, JniSIPSdkClient jarg1_, String jarg2);
  /**
   * Returns nothing, so the caller supplies a ChannelStatistics by address and wrapper and reads
   * the results back through the ChannelStatistics getters once the call returns.
   */
  public final static native void JniSIPSdkClient_getStatistics(long jarg1, JniSIPSdkClient jarg1_, String jarg2, long jarg3, ChannelStatistics jarg3_);
  /**
   * Takes the route as a plain int rather than an enum, so nothing on the Java side limits it to a
   * valid route.
   */
  public final static native void JniSIPSdkClient_adjustAudioRoute(long jarg1, JniSIPSdkClient jarg1_, int jarg2);
  /**
   * Returns its result as one String rather than a list, so any splitting into entries is left to
   * the caller.
   */
  public final static native String JniSIPSdkClient_listNetworks(long jarg1, JniSIPSdkClient jarg1_);
  public final static native void JniSIPSdkClient_setConfig(long jarg1, JniSIPSdkClient jarg1_, String jarg2, String jarg3);
  /**
   * Unlike the other call actions, dialWithHeaders returns a boolean and is not given a call key.
   */
  public final static native boolean JniSIPSdkClient_dialWithHeaders(long jarg1, JniSIPSdkClient jarg1_, String jarg2, String jarg3);
  public final static native int JniSIPSdkClient_getNumberOfCalls(long jarg1, JniSIPSdkClient jarg1_);
  public final static native boolean JniSIPSdkClient_getMute(long jarg1, JniSIPSdkClient jarg1_, String jarg2);
  /**
   * Sends a single Java char, which is one 16-bit UTF-16 unit, for the call named by the key.
   */
  public final static native void JniSIPSdkClient_DTMF(long jarg1, JniSIPSdkClient jarg1_, String jarg2, char jarg3);
  /**
   * localHold and muteByKey take the call key plus an int rather than a boolean, while mute below
   * takes only an int and no key.
   */
  public final static native void JniSIPSdkClient_localHold(long jarg1, JniSIPSdkClient jarg1_, String jarg2, int jarg3);
  public final static native void JniSIPSdkClient_muteByKey(long jarg1, JniSIPSdkClient jarg1_, String jarg2, int jarg3);
  public final static native void JniSIPSdkClient_stop(long jarg1, JniSIPSdkClient jarg1_);
  public final static native boolean JniSIPSdkClient_isInitialized(long jarg1, JniSIPSdkClient jarg1_);
  public final static native boolean JniSIPSdkClient_isRegistered(long jarg1, JniSIPSdkClient jarg1_);
  public final static native void JniSIPSdkClient_reject(long jarg1, JniSIPSdkClient jarg1_, String jarg2);
  public final static native void JniSIPSdkClient_answer(long jarg1, JniSIPSdkClient jarg1_, String jarg2);
  public final static native void JniSIPSdkClient_hangup(long jarg1, JniSIPSdkClient jarg1_, String jarg2);
  /**
   * These lifecycle and network calls return nothing. The results can be observed through
   * onSipStarted, onSipStartFailed and onRegisterState, or by querying isInitialized and
   * isRegistered.
   */
  public final static native void JniSIPSdkClient_start(long jarg1, JniSIPSdkClient jarg1_);
  public final static native void JniSIPSdkClient_exit(long jarg1, JniSIPSdkClient jarg1_);
  public final static native void JniSIPSdkClient_reregister(long jarg1, JniSIPSdkClient jarg1_);
  public final static native void JniSIPSdkClient_unregister(long jarg1, JniSIPSdkClient jarg1_);
  public final static native void JniSIPSdkClient_networkStarted(long jarg1, JniSIPSdkClient jarg1_);
  public final static native void JniSIPSdkClient_networkStopped(long jarg1, JniSIPSdkClient jarg1_);
  public final static native void JniSIPSdkClient_networkChanged(long jarg1, JniSIPSdkClient jarg1_);
  public final static native void JniSIPSdkClient_mute(long jarg1, JniSIPSdkClient jarg1_, int jarg2);
  public final static native void JniSIPSdkClient_commitConfig(long jarg1, JniSIPSdkClient jarg1_);
  public final static native void JniSIPSdkClient_deleteAccount(long jarg1, JniSIPSdkClient jarg1_);
  public final static native void JniSIPSdkClient_revokeLicense(long jarg1, JniSIPSdkClient jarg1_);
  public final static native String JniSIPSdkClient_getIPAddress(long jarg1, JniSIPSdkClient jarg1_);
  public final static native String JniSIPSdkClient_getIPv4Address(long jarg1, JniSIPSdkClient jarg1_);
  public final static native String JniSIPSdkClient_getIPv6Address(long jarg1, JniSIPSdkClient jarg1_);
  public final static native String JniSIPSdkClient_sdkVersion(long jarg1, JniSIPSdkClient jarg1_);
  /**
   * Device fields come back as a bare long address, which the Java side must wrap in the matching
   * device class; the setters take the new device's address plus its wrapper.
   */
  public final static native String AudioDeviceConfigurations_audioEngine_get(long jarg1, AudioDeviceConfigurations jarg1_);
  public final static native void AudioDeviceConfigurations_audioEngine_set(long jarg1, AudioDeviceConfigurations jarg1_, String jarg2);
  public final static native long AudioDeviceConfigurations_speakerDevice_get(long jarg1, AudioDeviceConfigurations jarg1_);
  public final static native void AudioDeviceConfigurations_speakerDevice_set(long jarg1, AudioDeviceConfigurations jarg1_, long jarg2, SpeakerDevice jarg2_);
  public final static native long AudioDeviceConfigurations_earpieceDevice_get(long jarg1, AudioDeviceConfigurations jarg1_);
  public final static native void AudioDeviceConfigurations_earpieceDevice_set(long jarg1, AudioDeviceConfigurations jarg1_, long jarg2, EarpieceDevice jarg2_);
  public final static native long AudioDeviceConfigurations_headsetDevice_get(long jarg1, AudioDeviceConfigurations jarg1_);
  public final static native void AudioDeviceConfigurations_headsetDevice_set(long jarg1, AudioDeviceConfigurations jarg1_, long jarg2, HeadsetDevice jarg2_);
  public final static native long AudioDeviceConfigurations_bluetoothDevice_get(long jarg1, AudioDeviceConfigurations jarg1_);
  public final static native void AudioDeviceConfigurations_bluetoothDevice_set(long jarg1, AudioDeviceConfigurations jarg1_, long jarg2, BluetoothDevice jarg2_);
  /**
   * AudioDeviceConfigurations groups an audio engine name and one device of each kind, and it is
   * handed to setDeviceConfigurations by address.
   */
  public final static native long new_AudioDeviceConfigurations();
  public final static native void delete_AudioDeviceConfigurations(long jarg1);
  /**
   * AudioDevice holds the settings shared by every device type, and each subtype below reaches
   * them through its base address.
   */
  public final static native int AudioDevice_agcLevel_get(long jarg1, AudioDevice jarg1_);
  public final static native void AudioDevice_agcLevel_set(long jarg1, AudioDevice jarg1_, int jarg2);
  public final static native int AudioDevice_aec_get(long jarg1, AudioDevice jarg1_);
  public final static native void AudioDevice_aec_set(long jarg1, AudioDevice jarg1_, int jarg2);
  public final static native int AudioDevice_ns_get(long jarg1, AudioDevice jarg1_);
  public final static native void AudioDevice_ns_set(long jarg1, AudioDevice jarg1_, int jarg2);
  public final static native int AudioDevice_agc_get(long jarg1, AudioDevice jarg1_);
  public final static native void AudioDevice_agc_set(long jarg1, AudioDevice jarg1_, int jarg2);
  public final static native int AudioDevice_voiceDetect_get(long jarg1, AudioDevice jarg1_);
  public final static native void AudioDevice_voiceDetect_set(long jarg1, AudioDevice jarg1_, int jarg2);
  public final static native float AudioDevice_maxVolume_get(long jarg1, AudioDevice jarg1_);
  public final static native void AudioDevice_maxVolume_set(long jarg1, AudioDevice jarg1_, float jarg2);
  public final static native boolean AudioDevice_intelligibility_get(long jarg1, AudioDevice jarg1_);
  public final static native void AudioDevice_intelligibility_set(long jarg1, AudioDevice jarg1_, boolean jarg2);
  public final static native long new_AudioDevice();
  public final static native void delete_AudioDevice(long jarg1);
  public final static native long new_SpeakerDevice();
  /**
   * Each device subtype has its own constructor, its own delete and an upcast that turns the
   * subtype's address into the AudioDevice address. The two addresses can differ, so the base
   * wrapper stores the upcast value while the subtype keeps its own, as SpeakerDevice does.
   */
  public final static native long SpeakerDevice_SWIGUpcast(long jarg1);
  public final static native void delete_SpeakerDevice(long jarg1);
  public final static native long new_EarpieceDevice();
  public final static native long EarpieceDevice_SWIGUpcast(long jarg1);
  public final static native void delete_EarpieceDevice(long jarg1);
  public final static native long new_HeadsetDevice();
  public final static native long HeadsetDevice_SWIGUpcast(long jarg1);
  public final static native void delete_HeadsetDevice(long jarg1);
  public final static native long new_BluetoothDevice();
  public final static native long BluetoothDevice_SWIGUpcast(long jarg1);
  public final static native void delete_BluetoothDevice(long jarg1);
  /**
   * License carries two string fields, certificate and licenseKey, and each has a native getter
   * and setter.
   */
  public final static native long new_License();
  public final static native void delete_License(long jarg1);
  public final static native String License_certificate_get(long jarg1, License jarg1_);
  public final static native void License_certificate_set(long jarg1, License jarg1_, String jarg2);
  public final static native String License_licenseKey_get(long jarg1, License jarg1_);
  public final static native void License_licenseKey_set(long jarg1, License jarg1_, String jarg2);
  /**
   * Each ChannelStatistics getter is a native call, so a field is read at the moment it is asked
   * for and should be read after getStatistics has filled the struct.
   */
  public final static native int ChannelStatistics_duration_get(long jarg1, ChannelStatistics jarg1_);
  public final static native void ChannelStatistics_duration_set(long jarg1, ChannelStatistics jarg1_, int jarg2);
  public final static native int ChannelStatistics_packetsSent_get(long jarg1, ChannelStatistics jarg1_);
  public final static native void ChannelStatistics_packetsSent_set(long jarg1, ChannelStatistics jarg1_, int jarg2);
  public final static native int ChannelStatistics_bytesSent_get(long jarg1, ChannelStatistics jarg1_);
  public final static native void ChannelStatistics_bytesSent_set(long jarg1, ChannelStatistics jarg1_, int jarg2);
  public final static native int ChannelStatistics_packetsReceived_get(long jarg1, ChannelStatistics jarg1_);
  public final static native void ChannelStatistics_packetsReceived_set(long jarg1, ChannelStatistics jarg1_, int jarg2);
  public final static native int ChannelStatistics_bytesReceived_get(long jarg1, ChannelStatistics jarg1_);
  public final static native void ChannelStatistics_bytesReceived_set(long jarg1, ChannelStatistics jarg1_, int jarg2);
  public final static native int ChannelStatistics_audioBitRate_get(long jarg1, ChannelStatistics jarg1_);
  public final static native void ChannelStatistics_audioBitRate_set(long jarg1, ChannelStatistics jarg1_, int jarg2);
  public final static native int ChannelStatistics_rttMs_get(long jarg1, ChannelStatistics jarg1_);
  public final static native void ChannelStatistics_rttMs_set(long jarg1, ChannelStatistics jarg1_, int jarg2);
  public final static native float ChannelStatistics_averageLatency_get(long jarg1, ChannelStatistics jarg1_);
  public final static native void ChannelStatistics_averageLatency_set(long jarg1, ChannelStatistics jarg1_, float jarg2);
  public final static native float ChannelStatistics_latencyJitter_get(long jarg1, ChannelStatistics jarg1_);
  public final static native void ChannelStatistics_latencyJitter_set(long jarg1, ChannelStatistics jarg1_, float jarg2);
  public final static native int ChannelStatistics_fractionLost_get(long jarg1, ChannelStatistics jarg1_);
  public final static native void ChannelStatistics_fractionLost_set(long jarg1, ChannelStatistics jarg1_, int jarg2);
  public final static native long ChannelStatistics_cumulativeLost_get(long jarg1, ChannelStatistics jarg1_);
  public final static native void ChannelStatistics_cumulativeLost_set(long jarg1, ChannelStatistics jarg1_, long jarg2);
  public final static native long ChannelStatistics_extendedMax_get(long jarg1, ChannelStatistics jarg1_);
  public final static native void ChannelStatistics_extendedMax_set(long jarg1, ChannelStatistics jarg1_, long jarg2);
  public final static native long ChannelStatistics_jitterSamples_get(long jarg1, ChannelStatistics jarg1_);
  public final static native void ChannelStatistics_jitterSamples_set(long jarg1, ChannelStatistics jarg1_, long jarg2);
  public final static native long ChannelStatistics_last_SR_timestamp_get(long jarg1, ChannelStatistics jarg1_);
  public final static native void ChannelStatistics_last_SR_timestamp_set(long jarg1, ChannelStatistics jarg1_, long jarg2);
  public final static native int ChannelStatistics_remoteFractionLoss_get(long jarg1, ChannelStatistics jarg1_);
  public final static native void ChannelStatistics_remoteFractionLoss_set(long jarg1, ChannelStatistics jarg1_, int jarg2);
  public final static native float ChannelStatistics_MOS_get(long jarg1, ChannelStatistics jarg1_);
  public final static native void ChannelStatistics_MOS_set(long jarg1, ChannelStatistics jarg1_, float jarg2);
  public final static native int ChannelStatistics_noPacketsTime_get(long jarg1, ChannelStatistics jarg1_);
  public final static native void ChannelStatistics_noPacketsTime_set(long jarg1, ChannelStatistics jarg1_, int jarg2);
  public final static native int ChannelStatistics_seconds_get(long jarg1, ChannelStatistics jarg1_);
  public final static native void ChannelStatistics_seconds_set(long jarg1, ChannelStatistics jarg1_, int jarg2);
  public final static native int ChannelStatistics_mediaWaitingTimeMs_get(long jarg1, ChannelStatistics jarg1_);
  public final static native void ChannelStatistics_mediaWaitingTimeMs_set(long jarg1, ChannelStatistics jarg1_, int jarg2);
  public final static native long ChannelStatistics_maxJitterMs_get(long jarg1, ChannelStatistics jarg1_);
  public final static native void ChannelStatistics_maxJitterMs_set(long jarg1, ChannelStatistics jarg1_, long jarg2);
  public final static native long ChannelStatistics_jitterBufferMs_get(long jarg1, ChannelStatistics jarg1_);
  public final static native void ChannelStatistics_jitterBufferMs_set(long jarg1, ChannelStatistics jarg1_, long jarg2);
  public final static native long ChannelStatistics_preferredJitterBufferMs_get(long jarg1, ChannelStatistics jarg1_);
  public final static native void ChannelStatistics_preferredJitterBufferMs_set(long jarg1, ChannelStatistics jarg1_, long jarg2);
  public final static native String ChannelStatistics_codecName_get(long jarg1, ChannelStatistics jarg1_);
  public final static native void ChannelStatistics_codecName_set(long jarg1, ChannelStatistics jarg1_, String jarg2);
  public final static native long ChannelStatistics_averageJitterMs_get(long jarg1, ChannelStatistics jarg1_);
  public final static native void ChannelStatistics_averageJitterMs_set(long jarg1, ChannelStatistics jarg1_, long jarg2);
  public final static native float ChannelStatistics_currentPacketLossRate_get(long jarg1, ChannelStatistics jarg1_);
  public final static native void ChannelStatistics_currentPacketLossRate_set(long jarg1, ChannelStatistics jarg1_, float jarg2);
  public final static native long new_ChannelStatistics();
  public final static native void delete_ChannelStatistics(long jarg1);
  /**
   * Enum constants are fetched from the native side as ints, so their numbering follows the native
   * definitions instead of being hardcoded in Java.
   */
  public final static native int CallState_Starting_get();
  public final static native int CallState_Calling_get();
  public final static native int CallState_Ringing_get();
  public final static native int CallState_Incoming_get();
  public final static native int CallState_Early_get();
  public final static native int CallState_Connecting_get();
  public final static native int CallState_Confirmed_get();
  public final static native int CallState_DisconnectedDueToTimeout_get();
  public final static native int CallState_Disconnected_get();
  public final static native int CallState_DisconnectedDueToNoMedia_get();
  public final static native int CallState_DisconnectedDueToNetworkChange_get();
  public final static native int CallState_DisconnectedDueToBusy_get();
  public final static native int CallState_DisconnectedMediaChanged_get();
  public final static native int CallState_LocalHold_get();
  public final static native int CallState_RemoteHold_get();
  public final static native int CallState_LocalRemoteHold_get();
  public final static native int CallState_MediaActive_get();
  public final static native int CallState_Renewing_Media_get();
  public final static native int CallState_Media_Disrupted_get();
  /**
   * The AUDIO_ROUTE_, AEM_, REGISTRATION_ and LICENSING_ values are exposed as separate getters
   * rather than enums, so callers work with their int values directly.
   */
  public final static native int AUDIO_ROUTE_UNKNOWN_get();
  public final static native int AUDIO_ROUTE_SPEAKER_get();
  public final static native int AUDIO_ROUTE_EARPIECE_get();
  public final static native int AUDIO_ROUTE_BLUETOOTH_get();
  public final static native int AUDIO_ROUTE_HEADPHONES_get();
  public final static native int AEM_OFF_get();
  public final static native int AEM_HARDWARE_get();
  public final static native int AEM_SOFTWARE_get();
  public final static native int AEM_AUTO_get();
  public final static native int REGISTRATION_UNREGISTERED_get();
  public final static native int REGISTRATION_SUCCESS_get();
  public final static native int REGISTRATION_RESOLVE_ERROR_get();
  public final static native int REGISTRATION_SERVICE_UNAVAILABLE_get();
  public final static native int REGISTRATION_ERROR_TIMEOUT_get();
  public final static native int REGISTRATION_ERROR_UNKNOWN_get();
  public final static native int REGISTRATION_ERROR_CREDENTIALS_get();
  public final static native int LICENSING_EXPIRED_KEY_ERROR_get();
  public final static native int LICENSING_INVALID_KEY_ERROR_get();
  public final static native int LICENSING_SUCCESS_get();

  /**
   * Native code calls these static methods when a connected callback fires. self is the Java
   * object bound through director_connect, and each method forwards to its overridable instance
   * method.
   */
  public static void SwigDirector_JNISipCallbacks_onSipStarted(JNISipCallbacks self) {
    self.onSipStarted();
  }

  public static void SwigDirector_JNISipCallbacks_onSipStartFailed(JNISipCallbacks self) {
    self.onSipStartFailed();
  }

  /**
   * The registration state arrives as an int and becomes a RegistrationState_e before it is
   * forwarded, while the status code passes through untouched.
   */
  public static void SwigDirector_JNISipCallbacks_onRegisterState(JNISipCallbacks self, int state, int registrationStatusCode) {
    self.onRegisterState(RegistrationState_e.swigToEnum(state), registrationStatusCode);
  }

  /**
   * The call key is the same string the per-call client methods take, and the int state becomes a
   * CallState_e.
   */
  public static void SwigDirector_JNISipCallbacks_onCallState(JNISipCallbacks self, String callKey, int callState, String details) {
    self.onCallState(callKey, CallState_e.swigToEnum(callState), details);
  }

  public static void SwigDirector_JNISipCallbacks_onSipStopped(JNISipCallbacks self) {
    self.onSipStopped();
  }

  /**
   * The log level stays a raw int, unlike the states converted to enums elsewhere.
   */
  public static void SwigDirector_JNISipCallbacks_onLog(JNISipCallbacks self, int level, String logMessage) {
    self.onLog(level, logMessage);
  }

  public static void SwigDirector_JNISipCallbacks_onDestroyMediaSession(JNISipCallbacks self) {
    self.onDestroyMediaSession();
  }

  /**
   * This is the only callback that returns a value: the String the Java object produces is handed
   * back to the native caller.
   */
  public static String SwigDirector_JNISipCallbacks_getServerUrl(JNISipCallbacks self) {
    return self.getServerUrl();
  }

  /**
   * The licensing state becomes a LicensingState_e, and url and licenseKey pass through as given.
   */
  public static void SwigDirector_JNISipCallbacks_onLicense(JNISipCallbacks self, int state, String url, String licenseKey) {
    self.onLicense(LicensingState_e.swigToEnum(state), url, licenseKey);
  }

  /**
   * The NAT type is forwarded as a raw int with no enum conversion.
   */
  public static void SwigDirector_JNISipCallbacks_onNATTypeDetected(JNISipCallbacks self, int type) {
    self.onNATTypeDetected(type);
  }

  private final static native void swig_module_init();
  static {
    swig_module_init();
  }
}
