/*
 * Defines seven registration states as constants whose int values are fetched from SipSdkIfJNI
 * when the class loads. swigValue gives the native int and toString gives the constant's name.
 */
package net.obvovan.cloudonixsdk.nativeif.jniif;

public final class RegistrationState_e {
  public final static RegistrationState_e REGISTRATION_SUCCESS = new RegistrationState_e("REGISTRATION_SUCCESS", SipSdkIfJNI.REGISTRATION_SUCCESS_get());
  public final static RegistrationState_e REGISTRATION_ERROR_CREDENTIALS = new RegistrationState_e("REGISTRATION_ERROR_CREDENTIALS", SipSdkIfJNI.REGISTRATION_ERROR_CREDENTIALS_get());
  public final static RegistrationState_e REGISTRATION_ERROR_TIMEOUT = new RegistrationState_e("REGISTRATION_ERROR_TIMEOUT", SipSdkIfJNI.REGISTRATION_ERROR_TIMEOUT_get());
  public final static RegistrationState_e REGISTRATION_UNREGISTERED = new RegistrationState_e("REGISTRATION_UNREGISTERED", SipSdkIfJNI.REGISTRATION_UNREGISTERED_get());
  public final static RegistrationState_e REGISTRATION_RESOLVE_ERROR = new RegistrationState_e("REGISTRATION_RESOLVE_ERROR", SipSdkIfJNI.REGISTRATION_RESOLVE_ERROR_get());
  public final static RegistrationState_e REGISTRATION_SERVICE_UNAVAILABLE = new RegistrationState_e("REGISTRATION_SERVICE_UNAVAILABLE", SipSdkIfJNI.REGISTRATION_SERVICE_UNAVAILABLE_get());
  public final static RegistrationState_e REGISTRATION_ERROR_UNKNOWN = new RegistrationState_e("REGISTRATION_ERROR_UNKNOWN", SipSdkIfJNI.REGISTRATION_ERROR_UNKNOWN_get());

  public final int swigValue() {
    return swigValue;
  }

  public String toString() {
    return swigName;
  }

  /**
   * The fast path succeeds only when a value equals its own position in swigValues. For example, a
   * value of 3 returns REGISTRATION_UNREGISTERED directly if that constant's native value is 3.
   */
  public static RegistrationState_e swigToEnum(int swigValue) {
    if (swigValue < swigValues.length && swigValue >= 0 && swigValues[swigValue].swigValue == swigValue)
      return swigValues[swigValue];
    // Linear scan over all seven constants for when native values do not match array positions; a
    // value that matches none throws IllegalArgumentException.
    for (int i = 0; i < swigValues.length; i++)
      if (swigValues[i].swigValue == swigValue)
        return swigValues[i];
    throw new IllegalArgumentException("No enum " + RegistrationState_e.class + " with value " + swigValue);
  }

  private RegistrationState_e(String swigName) {
    this.swigName = swigName;
    this.swigValue = swigNext++;
  }

  /**
   * Every constant is built through this constructor, so each keeps its exact native value; it
   * also sets swigNext, which only the name-only constructor reads.
   */
  private RegistrationState_e(String swigName, int swigValue) {
    this.swigName = swigName;
    this.swigValue = swigValue;
    swigNext = swigValue+1;
  }

  private RegistrationState_e(String swigName, RegistrationState_e swigEnum) {
    this.swigName = swigName;
    this.swigValue = swigEnum.swigValue;
    swigNext = this.swigValue+1;
  }

  /**
   * Array order sets the index the fast path in swigToEnum relies on, and the array must follow
   * the constants so they already exist when it initializes.
   */
  private static RegistrationState_e[] swigValues = { REGISTRATION_SUCCESS, REGISTRATION_ERROR_CREDENTIALS, REGISTRATION_ERROR_TIMEOUT, REGISTRATION_UNREGISTERED, REGISTRATION_RESOLVE_ERROR, REGISTRATION_SERVICE_UNAVAILABLE, REGISTRATION_ERROR_UNKNOWN };
  private static int swigNext = 0;
  private final int swigValue;
  private final String swigName;
}
