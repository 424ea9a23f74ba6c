/*
 * Defines fourteen call status constants, each pairing a name returned by toString with an int
 * code passed to and from native code, and swigToEnum maps a code back to its constant. Codes
 * follow declaration order through the counter swigNext, so IDLE is 0 and WAIT_FOR_DISCONNECT is
 * 13. swigValues lists the constants in the same order, so a code can be used directly as an
 * index.
 */
package net.obvovan.cloudonixsdk.nativeif.jniif;

public final class CallStatus_e {
    /**
     * Each constant takes the next counter value when it is built, so inserting or reordering a
     * line here shifts the code of every later constant.
     */
    public final static CallStatus_e IDLE = new CallStatus_e("IDLE");
    public final static CallStatus_e STARTING = new CallStatus_e("STARTING");
    public final static CallStatus_e ACTIVE_CALL = new CallStatus_e("ACTIVE_CALL");
    public final static CallStatus_e WAITING_FOR_USER = new CallStatus_e("WAITING_FOR_USER");
    public final static CallStatus_e CALLING = new CallStatus_e("CALLING");
    public final static CallStatus_e CONNECTING = new CallStatus_e("CONNECTING");
    public final static CallStatus_e RINGING = new CallStatus_e("RINGING");
    public final static CallStatus_e LOCAL_HOLD = new CallStatus_e("LOCAL_HOLD");
    public final static CallStatus_e REMOTE_HOLD = new CallStatus_e("REMOTE_HOLD");
    public final static CallStatus_e LOCAL_REMOTE_HOLD = new CallStatus_e("LOCAL_REMOTE_HOLD");
    public final static CallStatus_e WAITING_FOR_HOLD_RESPONSE = new CallStatus_e("WAITING_FOR_HOLD_RESPONSE");
    public final static CallStatus_e RENEWING_WAITING_FOR_HOLD = new CallStatus_e("RENEWING_WAITING_FOR_HOLD");
    public final static CallStatus_e RENEWING_MEDIA = new CallStatus_e("RENEWING_MEDIA");
    public final static CallStatus_e WAIT_FOR_DISCONNECT = new CallStatus_e("WAIT_FOR_DISCONNECT");

    public final int swigValue() {
        return swigValue;
    }

    public String toString() {
        return swigName;
    }

    public static CallStatus_e swigToEnum(int swigValue) {
        // Fast path: a code in range whose slot holds a matching constant is returned without a
        // scan, for example 4 gives CALLING.
        if (swigValue < swigValues.length && swigValue >= 0 && swigValues[swigValue].swigValue == swigValue)
            return swigValues[swigValue];
        // Linear scan for codes that do not match their index; an unknown code such as -1 or 14
        // falls through to the exception.
        for (int i = 0; i < swigValues.length; i++)
            if (swigValues[i].swigValue == swigValue)
                return swigValues[i];
        throw new IllegalArgumentException("No enum " + CallStatus_e.class + " with value " + swigValue);
    }

    private CallStatus_e(String swigName) {
        this.swigName = swigName;
        this.swigValue = swigNext++;
    }

    /**
     * Fixes this constant's code, and the next implicitly numbered constant continues from it plus
     * one.
     */
    private CallStatus_e(String swigName, int swigValue) {
        this.swigName = swigName;
        this.swigValue = swigValue;
        swigNext = swigValue+1;
    }

    private CallStatus_e(String swigName, CallStatus_e swigEnum) {
        this.swigName = swigName;
        this.swigValue = swigEnum.swigValue;
        swigNext = this.swigValue+1;
    }

    private static CallStatus_e[] swigValues = { IDLE, STARTING, ACTIVE_CALL, WAITING_FOR_USER, CALLING, CONNECTING, RINGING, LOCAL_HOLD, REMOTE_HOLD, LOCAL_REMOTE_HOLD, WAITING_FOR_HOLD_RESPONSE, RENEWING_WAITING_FOR_HOLD, RENEWING_MEDIA, WAIT_FOR_DISCONNECT };
    /**
     * Static initializers run in textual order, so the constants above read this field at its
     * default 0 before this line runs; resetting it here does not alter their codes.
     */
    private static int swigNext = 0;
    private final int swigValue;
    private final String swigName;
}
