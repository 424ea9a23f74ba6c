/*
 * Listens for Android telephony call-state changes, logs each one, and passes the raw
 * TelephonyManager state integer on to one optional PstnCallStateEvents listener.
 */
package com.belnonor.voice;

import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;

class PstnCallHandler extends PhoneStateListener {
    private static String TAG = "PstnCallHandler";
    private PstnCallStateEvents pstnCallStateEventListener;

    @Override
    public void onCallStateChanged(int state, String incomingNumber) {
        BelnonorLogger.debug(TAG, "Phone State is: " + state +" Number is: "+ incomingNumber);
        // The three checks are independent and only log; the forwarded value is the unmodified
        // state, whatever it is.
        if (state == TelephonyManager.CALL_STATE_RINGING) {
            BelnonorLogger.debug(TAG, "Phone is Ringing");
        }
        if (state == TelephonyManager.CALL_STATE_OFFHOOK) {
            BelnonorLogger.debug(TAG, "Phone is currently in a call");
        }
        if (state == TelephonyManager.CALL_STATE_IDLE) {
            BelnonorLogger.debug(TAG, "Phone is neither ringing nor in a call");
        }
        // Notify the call event
        if(null != pstnCallStateEventListener){
            // With no listener set, state changes are logged and then dropped.
            BelnonorLogger.debug(TAG, "Sending PSTN call event to sample app service");
            pstnCallStateEventListener.onPstnCallStateChanged(state);
        }
    }

    /**
     * Replaces any earlier listener; passing null stops forwarding.
     */
    void setEventListener(PstnCallStateEvents pstnCallStateEventListener){
        this.pstnCallStateEventListener = pstnCallStateEventListener;
    }
}
