/*
 * Wraps a native headset object as an AudioDevice. It stores its own pointer and gives the base
 * wrapper the upcast pointer, so both layers refer to the same native object.
 */
package net.obvovan.cloudonixsdk.nativeif.jniif;

public class HeadsetDevice extends AudioDevice {
    private transient long swigCPtr;

    protected HeadsetDevice(long cPtr, boolean cMemoryOwn) {
        super(SipSdkIfJNI.HeadsetDevice_SWIGUpcast(cPtr), cMemoryOwn);
        swigCPtr = cPtr;
    }

    protected static long getCPtr(HeadsetDevice obj) {
        return (obj == null) ? 0 : obj.swigCPtr;
    }

    @SuppressWarnings("deprecation")
    protected void finalize() {
        delete();
    }

    /**
     * Clears the inherited ownership flag before the base delete runs, so an owned native object
     * is freed here only once.
     */
    public synchronized void delete() {
        if (swigCPtr != 0) {
            if (swigCMemOwn) {
                swigCMemOwn = false;
                SipSdkIfJNI.delete_HeadsetDevice(swigCPtr);
            }
            swigCPtr = 0;
        }
        super.delete();
    }

    public HeadsetDevice() {
        this(SipSdkIfJNI.new_HeadsetDevice(), true);
    }
}
