/*
 * Type-safe enumeration of where call audio is sent, with each constant's number read from native
 * code when the class loads. It also looks up the shared constant for a native number.
 */
package net.obvovan.cloudonixsdk.nativeif.jniif;

/** audio route */
public final class AudioRoute_e {
  /** sending voice to earpiece speaker */
  public final static AudioRoute_e AUDIO_ROUTE_EARPIECE = new AudioRoute_e("AUDIO_ROUTE_EARPIECE", SipSdkIfJNI.AUDIO_ROUTE_EARPIECE_get());
  /** sending voice to loud-speaker */
  public final static AudioRoute_e AUDIO_ROUTE_SPEAKER = new AudioRoute_e("AUDIO_ROUTE_SPEAKER", SipSdkIfJNI.AUDIO_ROUTE_SPEAKER_get());
  /** sending voice to headset */
  public final static AudioRoute_e AUDIO_ROUTE_HEADPHONES = new AudioRoute_e("AUDIO_ROUTE_HEADPHONES", SipSdkIfJNI.AUDIO_ROUTE_HEADPHONES_get());
  /** sending voice to bluetooth speaker */
  public final static AudioRoute_e AUDIO_ROUTE_BLUETOOTH = new AudioRoute_e("AUDIO_ROUTE_BLUETOOTH", SipSdkIfJNI.AUDIO_ROUTE_BLUETOOTH_get());
  /** route not specified/not known */
  public final static AudioRoute_e AUDIO_ROUTE_UNKNOWN = new AudioRoute_e("AUDIO_ROUTE_UNKNOWN", SipSdkIfJNI.AUDIO_ROUTE_UNKNOWN_get());

  public final int swigValue() {
    return swigValue;
  }

  public String toString() {
    return swigName;
  }

  /**
   * Tries the array slot equal to the value first, then scans all five constants. An int matching
   * none throws IllegalArgumentException rather than being mapped to AUDIO_ROUTE_UNKNOWN.
   */
  public static AudioRoute_e swigToEnum(int swigValue) {
    if (swigValue < swigValues.length && swigValue >= 0 && swigValues[swigValue].swigValue == swigValue)
      return swigValues[swigValue];
    for (int i = 0; i < swigValues.length; i++)
      if (swigValues[i].swigValue == swigValue)
        return swigValues[i];
    throw new IllegalArgumentException("No enum " + AudioRoute_e.class + " with value " + swigValue);
  }

  private AudioRoute_e(String swigName) {
    this.swigName = swigName;
    this.swigValue = swigNext++;
  }

  /**
   * Every constant here uses this form; it also advances swigNext past the value, which matters
   * only to the name-only constructor.
   */
  private AudioRoute_e(String swigName, int swigValue) {
    this.swigName = swigName;
    this.swigValue = swigValue;
    swigNext = swigValue+1;
  }

  private AudioRoute_e(String swigName, AudioRoute_e swigEnum) {
    this.swigName = swigName;
    this.swigValue = swigEnum.swigValue;
    swigNext = this.swigValue+1;
  }

  /**
   * This order sets the fast-path index in swigToEnum and decides which constant is returned when
   * two share a native number.
   */
  private static AudioRoute_e[] swigValues = { AUDIO_ROUTE_EARPIECE, AUDIO_ROUTE_SPEAKER, AUDIO_ROUTE_HEADPHONES, AUDIO_ROUTE_BLUETOOTH, AUDIO_ROUTE_UNKNOWN };
  private static int swigNext = 0;
  private final int swigValue;
  private final String swigName;
}
