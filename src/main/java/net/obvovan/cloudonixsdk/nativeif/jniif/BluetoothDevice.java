/*
 * Bluetooth-specific subclass of AudioDevice that keeps its own native pointer and passes an
 * upcast pointer to the parent.
 */
package net.obvovan.cloudonixsdk.nativeif.jniif;

public class BluetoothDevice extends AudioDevice {
  private transient long swigCPtr;

  protected BluetoothDevice(long cPtr, boolean cMemoryOwn) {
    super(SipSdkIfJNI.BluetoothDevice_SWIGUpcast(cPtr), cMemoryOwn);
    swigCPtr = cPtr;
  }

  protected static long getCPtr(BluetoothDevice obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  @SuppressWarnings("deprecation")
  protected void finalize() {
    delete();
  }

  /**
   * Frees through the subclass pointer first and clears ownership there, so super.delete only
   * zeroes the parent pointer.
   */
  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        SipSdkIfJNI.delete_BluetoothDevice(swigCPtr);
      }
      swigCPtr = 0;
    }
    super.delete();
  }

  public BluetoothDevice() {
    this(SipSdkIfJNI.new_BluetoothDevice(), true);
  }

}
