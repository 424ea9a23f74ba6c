/*
 * Type-safe enumeration of effect strengths used by AudioDevice's voiceDetect field. Its numbers
 * are assigned on the Java side rather than fetched from native code, and it converts between
 * those numbers and its singleton constants.
 */
package net.obvovan.cloudonixsdk.nativeif.jniif;

public final class AudioEffectStrength_e {
  /**
   * The name-only constructor numbers constants in declaration order from swigNext, which still
   * holds its default 0 here: AES_OFF 0, AES_LOW 1, AES_MEDIUM 2, AES_HIGH 3.
   */
  public final static AudioEffectStrength_e AES_OFF = new AudioEffectStrength_e("AES_OFF");
  public final static AudioEffectStrength_e AES_LOW = new AudioEffectStrength_e("AES_LOW");
  public final static AudioEffectStrength_e AES_MEDIUM = new AudioEffectStrength_e("AES_MEDIUM");
  public final static AudioEffectStrength_e AES_HIGH = new AudioEffectStrength_e("AES_HIGH");

  public final int swigValue() {
    return swigValue;
  }

  public String toString() {
    return swigName;
  }

  public static AudioEffectStrength_e swigToEnum(int swigValue) {
    // Since each value equals its array index, inputs 0 to 3 take this branch; anything else falls
    // through to the loop and throws.
    if (swigValue < swigValues.length && swigValue >= 0 && swigValues[swigValue].swigValue == swigValue)
      return swigValues[swigValue];
    for (int i = 0; i < swigValues.length; i++)
      if (swigValues[i].swigValue == swigValue)
        return swigValues[i];
    throw new IllegalArgumentException("No enum " + AudioEffectStrength_e.class + " with value " + swigValue);
  }

  private AudioEffectStrength_e(String swigName) {
    this.swigName = swigName;
    this.swigValue = swigNext++;
  }

  private AudioEffectStrength_e(String swigName, int swigValue) {
    this.swigName = swigName;
    this.swigValue = swigValue;
    swigNext = swigValue+1;
  }

  private AudioEffectStrength_e(String swigName, AudioEffectStrength_e swigEnum) {
    this.swigName = swigName;
    this.swigValue = swigEnum.swigValue;
    swigNext = this.swigValue+1;
  }

  private static AudioEffectStrength_e[] swigValues = { AES_OFF, AES_LOW, AES_MEDIUM, AES_HIGH };
  private static int swigNext = 0;
  private final int swigValue;
  private final String swigName;
}
