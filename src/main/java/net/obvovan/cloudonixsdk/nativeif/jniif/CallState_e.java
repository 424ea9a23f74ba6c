/*
 * Type-safe enumeration of call states, from incoming and ringing through confirmed, hold and
 * media changes to several kinds of disconnection, each numbered by native code when the class
 * loads. Its private constructors run only during static initialization, so the 19 constants are
 * the only instances. swigToEnum hands back one of them, which lets callers compare states with
 * ==.
 */
package net.obvovan.cloudonixsdk.nativeif.jniif;

public final class CallState_e {
  /**
   * Each value comes from a separate native getter, so nothing on the Java side guarantees the
   * values are distinct or contiguous.
   */
  public final static CallState_e CallState_Disconnected = new CallState_e("CallState_Disconnected", SipSdkIfJNI.CallState_Disconnected_get());
  public final static CallState_e CallState_Incoming = new CallState_e("CallState_Incoming", SipSdkIfJNI.CallState_Incoming_get());
  public final static CallState_e CallState_Calling = new CallState_e("CallState_Calling", SipSdkIfJNI.CallState_Calling_get());
  public final static CallState_e CallState_Ringing = new CallState_e("CallState_Ringing", SipSdkIfJNI.CallState_Ringing_get());
  public final static CallState_e CallState_Confirmed = new CallState_e("CallState_Confirmed", SipSdkIfJNI.CallState_Confirmed_get());
  public final static CallState_e CallState_LocalHold = new CallState_e("CallState_LocalHold", SipSdkIfJNI.CallState_LocalHold_get());
  public final static CallState_e CallState_RemoteHold = new CallState_e("CallState_RemoteHold", SipSdkIfJNI.CallState_RemoteHold_get());
  public final static CallState_e CallState_LocalRemoteHold = new CallState_e("CallState_LocalRemoteHold", SipSdkIfJNI.CallState_LocalRemoteHold_get());
  public final static CallState_e CallState_Connecting = new CallState_e("CallState_Connecting", SipSdkIfJNI.CallState_Connecting_get());
  public final static CallState_e CallState_Early = new CallState_e("CallState_Early", SipSdkIfJNI.CallState_Early_get());
  public final static CallState_e CallState_Starting = new CallState_e("CallState_Starting", SipSdkIfJNI.CallState_Starting_get());
  public final static CallState_e CallState_MediaActive = new CallState_e("CallState_MediaActive", SipSdkIfJNI.CallState_MediaActive_get());
  public final static CallState_e CallState_DisconnectedMediaChanged = new CallState_e("CallState_DisconnectedMediaChanged", SipSdkIfJNI.CallState_DisconnectedMediaChanged_get());
  /**
   * The disconnect reasons are separate constants, so a check against CallState_Disconnected alone
   * does not match them.
   */
  public final static CallState_e CallState_DisconnectedDueToBusy = new CallState_e("CallState_DisconnectedDueToBusy", SipSdkIfJNI.CallState_DisconnectedDueToBusy_get());
  public final static CallState_e CallState_DisconnectedDueToNetworkChange = new CallState_e("CallState_DisconnectedDueToNetworkChange", SipSdkIfJNI.CallState_DisconnectedDueToNetworkChange_get());
  public final static CallState_e CallState_DisconnectedDueToNoMedia = new CallState_e("CallState_DisconnectedDueToNoMedia", SipSdkIfJNI.CallState_DisconnectedDueToNoMedia_get());
  public final static CallState_e CallState_DisconnectedDueToTimeout = new CallState_e("CallState_DisconnectedDueToTimeout", SipSdkIfJNI.CallState_DisconnectedDueToTimeout_get());
  public final static CallState_e CallState_Media_Disrupted = new CallState_e("CallState_Media_Disrupted", SipSdkIfJNI.CallState_Media_Disrupted_get());
  public final static CallState_e CallState_Renewing_Media = new CallState_e("CallState_Renewing_Media", SipSdkIfJNI.CallState_Renewing_Media_get());

  public final int swigValue() {
    return swigValue;
  }

  public String toString() {
    // Returns the constant's Java name, not its number.
    return swigName;
  }

  public static CallState_e swigToEnum(int swigValue) {
    // If native numbers run 0 to 18 in array order, input 4 returns swigValues[4] without
    // scanning. A value outside that pattern is found by the loop, and one matching no constant
    // throws IllegalArgumentException.
    if (swigValue < swigValues.length && swigValue >= 0 && swigValues[swigValue].swigValue == swigValue)
      return swigValues[swigValue];
    for (int i = 0; i < swigValues.length; i++)
      if (swigValues[i].swigValue == swigValue)
        return swigValues[i];
    throw new IllegalArgumentException("No enum " + CallState_e.class + " with value " + swigValue);
  }

  private CallState_e(String swigName) {
    this.swigName = swigName;
    this.swigValue = swigNext++;
  }

  /**
   * Every constant here is built through this form, taking its number as given.
   */
  private CallState_e(String swigName, int swigValue) {
    this.swigName = swigName;
    this.swigValue = swigValue;
    swigNext = swigValue+1;
  }

  /**
   * Gives an alias the same number as an existing constant.
   */
  private CallState_e(String swigName, CallState_e swigEnum) {
    this.swigName = swigName;
    this.swigValue = swigEnum.swigValue;
    swigNext = this.swigValue+1;
  }

  /**
   * Must follow all constants textually so none is null when the array is built. Its order sets
   * the fast-path index, and if two constants share a number, swigToEnum returns the earlier one.
   */
  private static CallState_e[] swigValues = { CallState_Disconnected, CallState_Incoming, CallState_Calling, CallState_Ringing, CallState_Confirmed, CallState_LocalHold, CallState_RemoteHold, CallState_LocalRemoteHold, CallState_Connecting, CallState_Early, CallState_Starting, CallState_MediaActive, CallState_DisconnectedMediaChanged, CallState_DisconnectedDueToBusy, CallState_DisconnectedDueToNetworkChange, CallState_DisconnectedDueToNoMedia, CallState_DisconnectedDueToTimeout, CallState_Media_Disrupted, CallState_Renewing_Media };
  private static int swigNext = 0;
  private final int swigValue;
  private final String swigName;
}
