/*
 * Wraps one native SIP client object behind a Java class. The wrapper holds the native address in
 * swigCPtr and forwards every public call to a static native method in SipSdkIfJNI, passing that
 * address and the wrapper itself. The public constructor creates the native client with the given
 * callbacks and marks it as owned, so delete, whether called directly or from finalize, frees it
 * once. Call-level methods identify a call by its string key, while the account, configuration,
 * network and licensing methods act on the client as a whole. After delete the stored address is
 * 0, and the methods still forward that 0.
 */
package net.obvovan.cloudonixsdk.nativeif.jniif;

public class JniSIPSdkClient {
  /**
   * Address of the native client; 0 means none is held, either because delete already ran or
   * because the wrapper was built with 0.
   */
  private transient long swigCPtr;
  /**
   * True when this wrapper must free the native client itself; the public constructor passes true.
   */
  protected transient boolean swigCMemOwn;

  protected JniSIPSdkClient(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  /**
   * If the garbage collector finalizes this wrapper, this runs delete, so an owned native client
   * that was never freed explicitly is freed then.
   */
  protected void finalize() {
    delete();
  }

  /**
   * Synchronized so that two threads, or a thread and the finalizer, cannot both pass the checks
   * and free the same native client twice.
   */
  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        // The flag is cleared before the native delete, and the address is zeroed afterwards
        // whether or not the memory was owned, so a second call does nothing.
        swigCMemOwn = false;
        SipSdkIfJNI.delete_JniSIPSdkClient(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  public JniSIPSdkClient(JNISipCallbacks callbacks, int enableMediaCallbacks) {
    // The callbacks object is passed both as its native address and as the Java object, and the
    // new client is marked as owned by this wrapper.
    this(SipSdkIfJNI.new_JniSIPSdkClient(JNISipCallbacks.getCPtr(callbacks), callbacks, enableMediaCallbacks), true);
  }

  public void setAndroidObjects(Object androidObjects) {
    SipSdkIfJNI.JniSIPSdkClient_setAndroidObjects(swigCPtr, this, androidObjects);
  }

  public void start() {
    SipSdkIfJNI.JniSIPSdkClient_start(swigCPtr, this);
  }

  public void stop() {
    SipSdkIfJNI.JniSIPSdkClient_stop(swigCPtr, this);
  }

  public void exit() {
    SipSdkIfJNI.JniSIPSdkClient_exit(swigCPtr, this);
  }

  public void setAccount(String displayName, String authName, String domain, String proxy, int transport, int port, String userId, String password, String ariLocation) {
    SipSdkIfJNI.JniSIPSdkClient_setAccount(swigCPtr, this, displayName, authName, domain, proxy, transport, port, userId, password, ariLocation);
  }

  public void setConfiguration(String host, String hostPrefix, String domain, String restURL, int enablePortability, int hasAccount, String stunServer, String localIp, String extra) {
    SipSdkIfJNI.JniSIPSdkClient_setConfiguration(swigCPtr, this, host, hostPrefix, domain, restURL, enablePortability, hasAccount, stunServer, localIp, extra);
  }

  public void deleteAccount() {
    SipSdkIfJNI.JniSIPSdkClient_deleteAccount(swigCPtr, this);
  }

  public void unregister() {
    SipSdkIfJNI.JniSIPSdkClient_unregister(swigCPtr, this);
  }

  public void setConfig(String key, String value) {
    SipSdkIfJNI.JniSIPSdkClient_setConfig(swigCPtr, this, key, value);
  }

  public void commitConfig() {
    SipSdkIfJNI.JniSIPSdkClient_commitConfig(swigCPtr, this);
  }

  public void setLogLevel(int level) {
    SipSdkIfJNI.JniSIPSdkClient_setLogLevel(swigCPtr, this, level);
  }

  public boolean dialWithHeaders(String dialAddress, String headers) {
    return SipSdkIfJNI.JniSIPSdkClient_dialWithHeaders(swigCPtr, this, dialAddress, headers);
  }

  public String getCallUrl(String callKey) {
    return SipSdkIfJNI.JniSIPSdkClient_getCallUrl(swigCPtr, this, callKey);
  }

  public int getCallStartTime(String callKey) {
    return SipSdkIfJNI.JniSIPSdkClient_getCallStartTime(swigCPtr, this, callKey);
  }

  public boolean isInitialized() {
    return SipSdkIfJNI.JniSIPSdkClient_isInitialized(swigCPtr, this);
  }

  public CallStatus_e getCallStatus(String callKey) {
    return CallStatus_e.swigToEnum(SipSdkIfJNI.JniSIPSdkClient_getCallStatus(swigCPtr, this, callKey));
  }

  public void hangup(String callKey) {
    SipSdkIfJNI.JniSIPSdkClient_hangup(swigCPtr, this, callKey);
  }

  public void localHold(String call, int holdState) {
    SipSdkIfJNI.JniSIPSdkClient_localHold(swigCPtr, this, call, holdState);
  }

  public boolean isRegistered() {
    return SipSdkIfJNI.JniSIPSdkClient_isRegistered(swigCPtr, this);
  }

  public void networkStarted() {
    SipSdkIfJNI.JniSIPSdkClient_networkStarted(swigCPtr, this);
  }

  public void networkStopped() {
    SipSdkIfJNI.JniSIPSdkClient_networkStopped(swigCPtr, this);
  }

  public void networkChanged() {
    SipSdkIfJNI.JniSIPSdkClient_networkChanged(swigCPtr, this);
  }

  public void answer(String callKey) {
    SipSdkIfJNI.JniSIPSdkClient_answer(swigCPtr, this, callKey);
  }

  public void reject(String callKey) {
    SipSdkIfJNI.JniSIPSdkClient_reject(swigCPtr, this, callKey);
  }

  public void mute(int shouldMute) {
    SipSdkIfJNI.JniSIPSdkClient_mute(swigCPtr, this, shouldMute);
  }

  public void muteByKey(String callKey, int shouldMute) {
    SipSdkIfJNI.JniSIPSdkClient_muteByKey(swigCPtr, this, callKey, shouldMute);
  }

  public String getSessionId(String callKey) {
    return SipSdkIfJNI.JniSIPSdkClient_getSessionId(swigCPtr, this, callKey);
  }

  public boolean getMute(String callKey) {
    return SipSdkIfJNI.JniSIPSdkClient_getMute(swigCPtr, this, callKey);
  }

  public void DTMF(String callKey, char digit) {
    SipSdkIfJNI.JniSIPSdkClient_DTMF(swigCPtr, this, callKey, digit);
  }

  public void getStatistics(String callKey, ChannelStatistics stats) {
    SipSdkIfJNI.JniSIPSdkClient_getStatistics(swigCPtr, this, callKey, ChannelStatistics.getCPtr(stats), stats);
  }

  public void adjustAudioRoute(AudioRoute_e route) {
    // route.swigValue() is evaluated first, so a null route throws NullPointerException before any
    // native call is made.
    SipSdkIfJNI.JniSIPSdkClient_adjustAudioRoute(swigCPtr, this, route.swigValue());
  }

  public void reregister() {
    SipSdkIfJNI.JniSIPSdkClient_reregister(swigCPtr, this);
  }

  public int getNumberOfCalls() {
    return SipSdkIfJNI.JniSIPSdkClient_getNumberOfCalls(swigCPtr, this);
  }

  public String getCallKeyForIndex(int index) {
    // The index goes to the native side unchanged; nothing here checks it against
    // getNumberOfCalls.
    return SipSdkIfJNI.JniSIPSdkClient_getCallKeyForIndex(swigCPtr, this, index);
  }

  public String sdkVersion() {
    return SipSdkIfJNI.JniSIPSdkClient_sdkVersion(swigCPtr, this);
  }

  public void setLicense(License license) {
    // License.getCPtr turns a null license into address 0, so null is forwarded here rather than
    // rejected.
    SipSdkIfJNI.JniSIPSdkClient_setLicense(swigCPtr, this, License.getCPtr(license), license);
  }

  public void revokeLicense() {
    SipSdkIfJNI.JniSIPSdkClient_revokeLicense(swigCPtr, this);
  }

  public void setDeviceConfigurations(AudioDeviceConfigurations config) {
    SipSdkIfJNI.JniSIPSdkClient_setDeviceConfigurations(swigCPtr, this, AudioDeviceConfigurations.getCPtr(config), config);
  }

  public String getIPAddress() {
    return SipSdkIfJNI.JniSIPSdkClient_getIPAddress(swigCPtr, this);
  }

  public String getIPv4Address() {
    return SipSdkIfJNI.JniSIPSdkClient_getIPv4Address(swigCPtr, this);
  }

  public String getIPv6Address() {
    return SipSdkIfJNI.JniSIPSdkClient_getIPv6Address(swigCPtr, this);
  }

  public String listNetworks() {
    return SipSdkIfJNI.JniSIPSdkClient_listNetworks(swigCPtr, this);
  }

}
