/*
 * Wraps a native audio configuration that exposes an audio engine name string and device settings
 * for Bluetooth, earpiece, headset and speaker output. Setters hand both the device's raw pointer
 * and its wrapper to SipSdkIfJNI, and getters wrap whatever pointer comes back in a new wrapper
 * that does not own it. Ownership and release follow the same delete/finalize scheme as
 * AudioDevice.
 */
package net.obvovan.cloudonixsdk.nativeif.jniif;

public class AudioDeviceConfigurations {
  private transient long swigCPtr;
  protected transient boolean swigCMemOwn;

  protected AudioDeviceConfigurations(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  /**
   * Returns 0 for null, so passing null here yields a zero pointer.
   */
  protected static long getCPtr(AudioDeviceConfigurations obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  @SuppressWarnings("deprecation")
  protected void finalize() {
    delete();
  }

  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        SipSdkIfJNI.delete_AudioDeviceConfigurations(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  public void setAudioEngine(String value) {
    SipSdkIfJNI.AudioDeviceConfigurations_audioEngine_set(swigCPtr, this, value);
  }

  public String getAudioEngine() {
    return SipSdkIfJNI.AudioDeviceConfigurations_audioEngine_get(swigCPtr, this);
  }

  public void setBluetoothDevice(BluetoothDevice value) {
    SipSdkIfJNI.AudioDeviceConfigurations_bluetoothDevice_set(swigCPtr, this, BluetoothDevice.getCPtr(value), value);
  }

  public BluetoothDevice getBluetoothDevice() {
    // Each call builds a fresh wrapper with ownership false, so deleting or finalizing it never
    // frees native memory. Two calls return distinct Java objects for the same pointer, so ==
    // between them is false.
    long cPtr = SipSdkIfJNI.AudioDeviceConfigurations_bluetoothDevice_get(swigCPtr, this);
    return (cPtr == 0) ? null : new BluetoothDevice(cPtr, false);
  }

  public void setEarpieceDevice(EarpieceDevice value) {
    SipSdkIfJNI.AudioDeviceConfigurations_earpieceDevice_set(swigCPtr, this, EarpieceDevice.getCPtr(value), value);
  }

  public EarpieceDevice getEarpieceDevice() {
    long cPtr = SipSdkIfJNI.AudioDeviceConfigurations_earpieceDevice_get(swigCPtr, this);
    return (cPtr == 0) ? null : new EarpieceDevice(cPtr, false);
  }

  public void setHeadsetDevice(HeadsetDevice value) {
    SipSdkIfJNI.AudioDeviceConfigurations_headsetDevice_set(swigCPtr, this, HeadsetDevice.getCPtr(value), value);
  }

  public HeadsetDevice getHeadsetDevice() {
    long cPtr = SipSdkIfJNI.AudioDeviceConfigurations_headsetDevice_get(swigCPtr, this);
    return (cPtr == 0) ? null : new HeadsetDevice(cPtr, false);
  }

  public void setSpeakerDevice(SpeakerDevice value) {
    SipSdkIfJNI.AudioDeviceConfigurations_speakerDevice_set(swigCPtr, this, SpeakerDevice.getCPtr(value), value);
  }

  public SpeakerDevice getSpeakerDevice() {
    long cPtr = SipSdkIfJNI.AudioDeviceConfigurations_speakerDevice_get(swigCPtr, this);
    return (cPtr == 0) ? null : new SpeakerDevice(cPtr, false);
  }

  /**
   * Allocates a new native configuration and owns it, so delete frees it.
   */
  public AudioDeviceConfigurations() {
    this(SipSdkIfJNI.new_AudioDeviceConfigurations(), true);
  }

}
