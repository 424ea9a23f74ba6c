/*
 * Wraps a native earpiece object as an AudioDevice. It keeps its own pointer while handing the
 * upcast pointer to the base wrapper, and releases the native object, when owned, before the base
 * wrapper clears its pointer.
 */
package net.obvovan.cloudonixsdk.nativeif.jniif;

public class EarpieceDevice extends AudioDevice {
    private transient long swigCPtr;

    protected EarpieceDevice(long cPtr, boolean cMemoryOwn) {
        super(SipSdkIfJNI.EarpieceDevice_SWIGUpcast(cPtr), cMemoryOwn);
        swigCPtr = cPtr;
    }

    protected static long getCPtr(EarpieceDevice obj) {
        return (obj == null) ? 0 : obj.swigCPtr;
    }

    @SuppressWarnings("deprecation")
    protected void finalize() {
        delete();
    }

    /**
     * Frees the native object through the earpiece-specific call while this wrapper owns it, then
     * calls super.delete.
     */
    public synchronized void delete() {
        if (swigCPtr != 0) {
            if (swigCMemOwn) {
                swigCMemOwn = false;
                SipSdkIfJNI.delete_EarpieceDevice(swigCPtr);
            }
            swigCPtr = 0;
        }
        super.delete();
    }

    public EarpieceDevice() {
        this(SipSdkIfJNI.new_EarpieceDevice(), true);
    }
}
