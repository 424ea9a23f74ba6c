/*
 * Turns raw phone-state broadcasts into call-level events for subclasses. onReceive records the
 * dialled number from outgoing-call broadcasts and maps phone-state broadcasts to the
 * TelephonyManager CALL_STATE constants. onCallStateChanged then compares each state with the
 * previous one to decide whether a call started, was answered, ended or was missed, and calls the
 * matching abstract hook. The last state, start time, direction and number are static, so every
 * instance shares them and they survive between broadcasts.
 */
package net.obvovan.cloudonixsdk.utils.managers;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.telephony.TelephonyManager;

import java.util.Date;

public abstract class PhoneCallReceiver extends BroadcastReceiver {

    /**
     * Starts at idle, so a first idle broadcast is ignored as a repeat.
     */
    private static int lastState = TelephonyManager.CALL_STATE_IDLE;
    private static Date callStartTime;
    private static boolean isIncoming;
    /**
     * Set from the outgoing-call broadcast or the ringing state, and passed to the end hooks.
     */
    private static String savedNumber;


    public PhoneCallReceiver() {
    }

    //The onReceive() method is called by the Android framework whenever a phone event occurs for which this receiver is registered (BroadcastReceiver subclass must register to receive its specific events)
    @Override
    public void onReceive(Context context, Intent intent) {
        //We listen to two specific broadcasts .
        if (intent.getAction().equals("android.intent.action.NEW_OUTGOING_CALL")) {
            // The outgoing-call broadcast only supplies the number; the call start is detected
            // later from the off-hook state.
            if(intent.getExtras() != null) {
                if(intent.hasExtra(Intent.EXTRA_PHONE_NUMBER)) {
                    savedNumber = intent.getExtras().getString(Intent.EXTRA_PHONE_NUMBER);
                }
            }

        } else if (intent.getExtras() != null) {

            // Broadcasts lacking either the state extra or the incoming-number extra are dropped
            // without changing any state.
            if (intent.hasExtra(TelephonyManager.EXTRA_STATE) && intent.hasExtra(TelephonyManager.EXTRA_INCOMING_NUMBER)) {
                String state = intent.getExtras().getString(TelephonyManager.EXTRA_STATE);
                String phoneNumber = intent.getExtras().getString(TelephonyManager.EXTRA_INCOMING_NUMBER);

                int callState;
                if(state.equals(TelephonyManager.EXTRA_STATE_IDLE)){
                    callState = TelephonyManager.CALL_STATE_IDLE;
                }
                else if(state.equals(TelephonyManager.EXTRA_STATE_OFFHOOK)){
                    callState = TelephonyManager.CALL_STATE_OFFHOOK;
                }
                else if(state.equals(TelephonyManager.EXTRA_STATE_RINGING)){
                    callState = TelephonyManager.CALL_STATE_RINGING;
                }

                else
                {
                    // 0 equals CALL_STATE_IDLE, so an unrecognized state string is handled as
                    // idle.
                    callState=0;
                }


                onCallStateChanged(context, callState, phoneNumber);
            }
        }
    }

    // Derived classes reacting to the state change
    public void onCallStateChanged(Context context, int state, String number) {
        // Repeated states are ignored, which keeps each start and end hook to one call per
        // transition.
        if (lastState == state) {
            return;
        }
        // Example: idle, ringing, offhook, idle gives an incoming start, nothing on pickup, then
        // an incoming end. Idle, ringing, idle gives a missed call. Idle, offhook, idle gives an
        // outgoing start and an outgoing end, using the number saved from the outgoing-call
        // broadcast.
        switch (state) {
            case TelephonyManager.CALL_STATE_RINGING:
                isIncoming = true;
                callStartTime = new Date();
                savedNumber = number;
                onIncomingCallStarted(context, number, callStartTime);

                break;
            case TelephonyManager.CALL_STATE_OFFHOOK:
                //Transition of ringing->offhook are pickups of incoming calls.  Nothing done on them
                if (lastState != TelephonyManager.CALL_STATE_RINGING) {
                    // Off-hook reached from idle marks an outgoing call, so the direction flag is
                    // cleared for the later idle.
                    isIncoming = false;
                    callStartTime = new Date();
                    onOutgoingCallStarted(context, savedNumber, callStartTime);
                }

                break;
            case TelephonyManager.CALL_STATE_IDLE:

                // Ringing straight to idle was never answered. Otherwise isIncoming, set at
                // ringing or cleared at off-hook, picks the end hook.
                if(lastState == TelephonyManager.CALL_STATE_RINGING){
                    onMissedCall(context, savedNumber, callStartTime);
                }
                else if(isIncoming){
                    onIncomingCallEnded(context, savedNumber, callStartTime, new Date());
                }
                else{
                    onOutgoingCallEnded(context, savedNumber, callStartTime, new Date());
                }

                break;
        }



        // Updated after the hooks run, so the next broadcast is compared against this state.
        lastState = state;

    }



    //Derived classes should override these to respond to specific events of interest
    protected abstract void onIncomingCallStarted(Context ctx, String number, Date start);

    protected abstract void onOutgoingCallStarted(Context ctx, String number, Date start);

    protected abstract void onIncomingCallEnded(Context ctx, String number, Date start, Date end);

    protected abstract void onOutgoingCallEnded(Context ctx, String number, Date start, Date end);

    protected abstract void onMissedCall(Context ctx, String number, Date start);

}
