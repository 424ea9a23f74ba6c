/*
 * Bridges SIP event callbacks between native code and Java. The constructor creates a native
 * callback object and connects it to this Java instance, so subclasses can override the event
 * methods and receive calls from native code. Each method picks a plain or an explicit native
 * entry depending on the runtime class. Ownership can be moved between Java and native code, which
 * decides whether delete frees the native object.
 */
package net.obvovan.cloudonixsdk.nativeif.jniif;

public class JNISipCallbacks {
    protected transient boolean swigCMemOwn;
    private transient long swigCPtr;

    protected JNISipCallbacks(long cPtr, boolean cMemoryOwn) {
        swigCMemOwn = cMemoryOwn;
        swigCPtr = cPtr;
    }

    protected static long getCPtr(JNISipCallbacks obj) {
        return (obj == null) ? 0 : obj.swigCPtr;
    }

    @SuppressWarnings("deprecation")
    protected void finalize() {
        delete();
    }

    /**
     * Frees the native callback object only while this wrapper owns it; once native code holds
     * ownership through swigReleaseOwnership, delete just clears the pointer.
     */
    public synchronized void delete() {
        if (swigCPtr != 0) {
            if (swigCMemOwn) {
                swigCMemOwn = false;
                SipSdkIfJNI.delete_JNISipCallbacks(swigCPtr);
            }
            swigCPtr = 0;
        }
    }

    /**
     * Hands the native object's lifetime to native code: the flag clears, so delete and finalize
     * stop freeing it, and the native side is told of the change.
     */
    public void swigReleaseOwnership() {
        swigCMemOwn = false;
        SipSdkIfJNI.JNISipCallbacks_change_ownership(this, swigCPtr, false);
    }

    /**
     * Takes the native object's lifetime back into Java, so a later delete or finalize frees it.
     */
    public void swigTakeOwnership() {
        swigCMemOwn = true;
        SipSdkIfJNI.JNISipCallbacks_change_ownership(this, swigCPtr, true);
    }

    public void onSipStarted() {
        // An exact JNISipCallbacks uses the plain native entry; a subclass uses the explicit
        // entry, so a subclass calling super.onSipStarted reaches the native base implementation
        // instead of being routed back into its own override.
        if (getClass() == JNISipCallbacks.class) SipSdkIfJNI.JNISipCallbacks_onSipStarted(swigCPtr, this); else SipSdkIfJNI.JNISipCallbacks_onSipStartedSwigExplicitJNISipCallbacks(swigCPtr, this);
    }

    public void onSipStartFailed() {
        if (getClass() == JNISipCallbacks.class) SipSdkIfJNI.JNISipCallbacks_onSipStartFailed(swigCPtr, this); else SipSdkIfJNI.JNISipCallbacks_onSipStartFailedSwigExplicitJNISipCallbacks(swigCPtr, this);
    }

    public void onRegisterState(RegistrationState_e regState, int code) {
        // regState is converted to its int code before the native call, so a null state throws
        // NullPointerException in Java without reaching native code; onCallState and onLicense
        // behave the same way.
        if (getClass() == JNISipCallbacks.class) SipSdkIfJNI.JNISipCallbacks_onRegisterState(swigCPtr, this, regState.swigValue(), code); else SipSdkIfJNI.JNISipCallbacks_onRegisterStateSwigExplicitJNISipCallbacks(swigCPtr, this, regState.swigValue(), code);
    }

    public void onCallState(String callId, CallState_e state, String info) {
        if (getClass() == JNISipCallbacks.class) SipSdkIfJNI.JNISipCallbacks_onCallState(swigCPtr, this, callId, state.swigValue(), info); else SipSdkIfJNI.JNISipCallbacks_onCallStateSwigExplicitJNISipCallbacks(swigCPtr, this, callId, state.swigValue(), info);
    }

    public void onSipStopped() {
        if (getClass() == JNISipCallbacks.class) SipSdkIfJNI.JNISipCallbacks_onSipStopped(swigCPtr, this); else SipSdkIfJNI.JNISipCallbacks_onSipStoppedSwigExplicitJNISipCallbacks(swigCPtr, this);
    }

    public void onLog(int nLevel, String message) {
        if (getClass() == JNISipCallbacks.class) SipSdkIfJNI.JNISipCallbacks_onLog(swigCPtr, this, nLevel, message); else SipSdkIfJNI.JNISipCallbacks_onLogSwigExplicitJNISipCallbacks(swigCPtr, this, nLevel, message);
    }

    public void onDestroyMediaSession() {
        if (getClass() == JNISipCallbacks.class) SipSdkIfJNI.JNISipCallbacks_onDestroyMediaSession(swigCPtr, this); else SipSdkIfJNI.JNISipCallbacks_onDestroyMediaSessionSwigExplicitJNISipCallbacks(swigCPtr, this);
    }

    public String getServerUrl() {
        // Same dispatch rule as the event methods, but the native call's string result is returned
        // to the caller.
        return (getClass() == JNISipCallbacks.class) ? SipSdkIfJNI.JNISipCallbacks_getServerUrl(swigCPtr, this) : SipSdkIfJNI.JNISipCallbacks_getServerUrlSwigExplicitJNISipCallbacks(swigCPtr, this);
    }

    public void onLicense(LicensingState_e state, String detail, String message) {
        if (getClass() == JNISipCallbacks.class) SipSdkIfJNI.JNISipCallbacks_onLicense(swigCPtr, this, state.swigValue(), detail, message); else SipSdkIfJNI.JNISipCallbacks_onLicenseSwigExplicitJNISipCallbacks(swigCPtr, this, state.swigValue(), detail, message);
    }

    public void onNATTypeDetected(int nat_type) {
        if (getClass() == JNISipCallbacks.class) SipSdkIfJNI.JNISipCallbacks_onNATTypeDetected(swigCPtr, this, nat_type); else SipSdkIfJNI.JNISipCallbacks_onNATTypeDetectedSwigExplicitJNISipCallbacks(swigCPtr, this, nat_type);
    }

    /**
     * Creates and owns the native object, then connects it to this Java instance; connecting must
     * follow the pointer assignment in the chained constructor, since it passes swigCPtr.
     */
    public JNISipCallbacks() {
        this(SipSdkIfJNI.new_JNISipCallbacks(), true);
        SipSdkIfJNI.JNISipCallbacks_director_connect(this, swigCPtr, true, true);
    }
}
