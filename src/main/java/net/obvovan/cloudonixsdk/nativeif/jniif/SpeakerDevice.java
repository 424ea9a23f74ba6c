/*
 * Wraps a native speaker device. It keeps its own native address while giving the upcast
 * AudioDevice address to the base, and delete() frees the native object only when it is owned,
 * zeroes the address, then calls the base delete().
 */
package net.obvovan.cloudonixsdk.nativeif.jniif;

public class SpeakerDevice extends AudioDevice {
  private transient long swigCPtr;

  protected SpeakerDevice(long cPtr, boolean cMemoryOwn) {
    super(SipSdkIfJNI.SpeakerDevice_SWIGUpcast(cPtr), cMemoryOwn);
    swigCPtr = cPtr;
  }

  protected static long getCPtr(SpeakerDevice obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  protected void finalize() {
    delete();
  }

  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        SipSdkIfJNI.delete_SpeakerDevice(swigCPtr);
      }
      swigCPtr = 0;
    }
    super.delete();
  }

  public SpeakerDevice() {
    this(SipSdkIfJNI.new_SpeakerDevice(), true);
  }

}
