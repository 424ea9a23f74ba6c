/*
 * Type-safe enumeration of audio effect modes (auto, software, hardware, off) whose numbers are
 * read from native code at class load. It converts between those numbers and its singleton
 * constants for AudioDevice's aec, agc and ns fields.
 */
package net.obvovan.cloudonixsdk.nativeif.jniif;

public final class AudioEffectSetting_e {
  public final static AudioEffectSetting_e AEM_AUTO = new AudioEffectSetting_e("AEM_AUTO", SipSdkIfJNI.AEM_AUTO_get());
  public final static AudioEffectSetting_e AEM_SOFTWARE = new AudioEffectSetting_e("AEM_SOFTWARE", SipSdkIfJNI.AEM_SOFTWARE_get());
  public final static AudioEffectSetting_e AEM_HARDWARE = new AudioEffectSetting_e("AEM_HARDWARE", SipSdkIfJNI.AEM_HARDWARE_get());
  public final static AudioEffectSetting_e AEM_OFF = new AudioEffectSetting_e("AEM_OFF", SipSdkIfJNI.AEM_OFF_get());

  public final int swigValue() {
    return swigValue;
  }

  public String toString() {
    return swigName;
  }

  public static AudioEffectSetting_e swigToEnum(int swigValue) {
    // This is the fast path when values match array positions. If the native values were 0 to 3,
    // input 2 returns swigValues[2] directly; otherwise the loop scans every constant, and an
    // unmatched value throws.
    if (swigValue < swigValues.length && swigValue >= 0 && swigValues[swigValue].swigValue == swigValue)
      return swigValues[swigValue];
    for (int i = 0; i < swigValues.length; i++)
      if (swigValues[i].swigValue == swigValue)
        return swigValues[i];
    throw new IllegalArgumentException("No enum " + AudioEffectSetting_e.class + " with value " + swigValue);
  }

  private AudioEffectSetting_e(String swigName) {
    this.swigName = swigName;
    this.swigValue = swigNext++;
  }

  private AudioEffectSetting_e(String swigName, int swigValue) {
    this.swigName = swigName;
    this.swigValue = swigValue;
    swigNext = swigValue+1;
  }

  private AudioEffectSetting_e(String swigName, AudioEffectSetting_e swigEnum) {
    this.swigName = swigName;
    this.swigValue = swigEnum.swigValue;
    swigNext = this.swigValue+1;
  }

  /**
   * Must follow the constants textually, or static initialization would fill it with nulls.
   */
  private static AudioEffectSetting_e[] swigValues = { AEM_AUTO, AEM_SOFTWARE, AEM_HARDWARE, AEM_OFF };
  private static int swigNext = 0;
  private final int swigValue;
  private final String swigName;
}
