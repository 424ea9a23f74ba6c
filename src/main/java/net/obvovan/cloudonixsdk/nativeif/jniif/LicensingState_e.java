/*
 * Defines three licensing states as fixed constants whose int values are read from native code
 * when the class loads, and maps native ints back to those constants.
 */
package net.obvovan.cloudonixsdk.nativeif.jniif;

public final class LicensingState_e {
  public final static LicensingState_e LICENSING_SUCCESS = new LicensingState_e("LICENSING_SUCCESS", SipSdkIfJNI.LICENSING_SUCCESS_get());
  public final static LicensingState_e LICENSING_INVALID_KEY_ERROR = new LicensingState_e("LICENSING_INVALID_KEY_ERROR", SipSdkIfJNI.LICENSING_INVALID_KEY_ERROR_get());
  public final static LicensingState_e LICENSING_EXPIRED_KEY_ERROR = new LicensingState_e("LICENSING_EXPIRED_KEY_ERROR", SipSdkIfJNI.LICENSING_EXPIRED_KEY_ERROR_get());

  public final int swigValue() {
    return swigValue;
  }

  public String toString() {
    return swigName;
  }

  public static LicensingState_e swigToEnum(int swigValue) {
    // Tries the value as an array index first. If the constants' native values were 0, 1 and 2, a
    // value of 2 would return swigValues[2] at once. Otherwise the loop scans all three constants,
    // and a value that matches none, such as -5, throws IllegalArgumentException.
    if (swigValue < swigValues.length && swigValue >= 0 && swigValues[swigValue].swigValue == swigValue)
      return swigValues[swigValue];
    for (int i = 0; i < swigValues.length; i++)
      if (swigValues[i].swigValue == swigValue)
        return swigValues[i];
    throw new IllegalArgumentException("No enum " + LicensingState_e.class + " with value " + swigValue);
  }

  private LicensingState_e(String swigName) {
    this.swigName = swigName;
    this.swigValue = swigNext++;
  }

  private LicensingState_e(String swigName, int swigValue) {
    this.swigName = swigName;
    this.swigValue = swigValue;
    swigNext = swigValue+1;
  }

  private LicensingState_e(String swigName, LicensingState_e swigEnum) {
    this.swigName = swigName;
    this.swigValue = swigEnum.swigValue;
    swigNext = this.swigValue+1;
  }

  /**
   * Static fields initialize in textual order, so this array must stay below the constants or it
   * would hold nulls.
   */
  private static LicensingState_e[] swigValues = { LICENSING_SUCCESS, LICENSING_INVALID_KEY_ERROR, LICENSING_EXPIRED_KEY_ERROR };
  private static int swigNext = 0;
  private final int swigValue;
  private final String swigName;
}
