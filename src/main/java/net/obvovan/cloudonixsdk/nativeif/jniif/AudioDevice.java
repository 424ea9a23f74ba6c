/*
 * Wraps a native audio-device settings object held as a long pointer, exposing each field as a
 * getter/setter pair that forwards the pointer to SipSdkIfJNI. Enum fields cross the boundary as
 * ints, through swigValue on the way in and swigToEnum on the way out. delete, called directly or
 * by finalize, frees the native object only when this wrapper owns it.
 */
package net.obvovan.cloudonixsdk.nativeif.jniif;

public class AudioDevice {
  private transient long swigCPtr;
  /**
   * If false, delete only forgets the pointer and leaves the native object alive.
   */
  protected transient boolean swigCMemOwn;

  protected AudioDevice(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  @SuppressWarnings("deprecation")
  protected void finalize() {
    delete();
  }

  /**
   * Ownership is cleared before the free and the pointer is zeroed after it, so repeat calls do
   * nothing, including the later call from finalize.
   */
  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        SipSdkIfJNI.delete_AudioDevice(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  public void setAec(AudioEffectSetting_e value) {
    // A null value throws NullPointerException before reaching native code; passing this keeps the
    // wrapper referenced during the call.
    SipSdkIfJNI.AudioDevice_aec_set(swigCPtr, this, value.swigValue());
  }

  public AudioEffectSetting_e getAec() {
    // Throws IllegalArgumentException when the native int matches no constant.
    return AudioEffectSetting_e.swigToEnum(SipSdkIfJNI.AudioDevice_aec_get(swigCPtr, this));
  }

  public void setAgc(AudioEffectSetting_e value) {
    SipSdkIfJNI.AudioDevice_agc_set(swigCPtr, this, value.swigValue());
  }

  public AudioEffectSetting_e getAgc() {
    return AudioEffectSetting_e.swigToEnum(SipSdkIfJNI.AudioDevice_agc_get(swigCPtr, this));
  }

  public void setNs(AudioEffectSetting_e value) {
    SipSdkIfJNI.AudioDevice_ns_set(swigCPtr, this, value.swigValue());
  }

  public AudioEffectSetting_e getNs() {
    return AudioEffectSetting_e.swigToEnum(SipSdkIfJNI.AudioDevice_ns_get(swigCPtr, this));
  }

  public void setMaxVolume(float value) {
    SipSdkIfJNI.AudioDevice_maxVolume_set(swigCPtr, this, value);
  }

  public float getMaxVolume() {
    return SipSdkIfJNI.AudioDevice_maxVolume_get(swigCPtr, this);
  }

  public void setAgcLevel(int value) {
    SipSdkIfJNI.AudioDevice_agcLevel_set(swigCPtr, this, value);
  }

  public int getAgcLevel() {
    return SipSdkIfJNI.AudioDevice_agcLevel_get(swigCPtr, this);
  }

  public void setIntelligibility(boolean value) {
    SipSdkIfJNI.AudioDevice_intelligibility_set(swigCPtr, this, value);
  }

  public boolean getIntelligibility() {
    return SipSdkIfJNI.AudioDevice_intelligibility_get(swigCPtr, this);
  }

  public void setVoiceDetect(AudioEffectStrength_e value) {
    SipSdkIfJNI.AudioDevice_voiceDetect_set(swigCPtr, this, value.swigValue());
  }

  public AudioEffectStrength_e getVoiceDetect() {
    return AudioEffectStrength_e.swigToEnum(SipSdkIfJNI.AudioDevice_voiceDetect_get(swigCPtr, this));
  }

  public AudioDevice() {
    this(SipSdkIfJNI.new_AudioDevice(), true);
  }

}
