/*
 * Reduces the base receiver's five call callbacks to two: any incoming or outgoing start calls
 * gsmCallStarted, and any end or missed call calls gsmCallEnded on the current listener.
 * registerWithAndroid registers this receiver at runtime for phone-state and outgoing-call
 * broadcasts. It also keeps the context that stopGSMReceiver later unregisters from, so
 * registering must come first.
 */
package net.obvovan.cloudonixsdk.utils.managers;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.telephony.TelephonyManager;

import java.util.Date;

import net.obvovan.cloudonixsdk.utils.SDKLogger;

public class GSMCallReceiver extends PhoneCallReceiver {

    private static final String TAG = "cxsdk.CallReceiver";

    public interface IGSMCallsListener {
        void gsmCallStarted();
        void gsmCallEnded();
    }

    private IGSMCallsListener mListener = null;
    /**
     * Kept from registerWithAndroid so stopGSMReceiver unregisters from the same context.
     */
    private Context context;

    public void registerWithAndroid(Context context) {
        this.context = context;
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(TelephonyManager.ACTION_PHONE_STATE_CHANGED);
        intentFilter.addAction(Intent.ACTION_NEW_OUTGOING_CALL);
        intentFilter.addCategory("DEFAULT");
        // Android 13 and later accept an explicit export flag; exported lets broadcasts from the
        // system telephony stack reach this runtime receiver.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            context.registerReceiver(this, intentFilter, Context.RECEIVER_EXPORTED);
        } else {
            context.registerReceiver(this, intentFilter);
        }
    }

    public void stopGSMReceiver() {
        SDKLogger.d(TAG, "Stopping system call notification receiver");
        try {
            context.unregisterReceiver(this);
        } catch (IllegalArgumentException e) {
            SDKLogger.e(TAG, "Failed to unregister system call notification receiver:" + e);
        }
    }

    /**
     * Replaces any previous listener; null silences all callbacks.
     */
    public void updateListener(IGSMCallsListener listener) {
        mListener = listener;
    }


    @Override
    protected void onIncomingCallStarted(Context ctx, String number, Date start) {
        if (mListener != null)
            mListener.gsmCallStarted();
    }

    @Override
    protected void onOutgoingCallStarted(Context ctx, String number, Date start) {
        if (mListener != null)
            mListener.gsmCallStarted();
    }

    @Override
    protected void onIncomingCallEnded(Context ctx, String number, Date start, Date end) {
        if (mListener != null)
            mListener.gsmCallEnded();
    }

    @Override
    protected void onOutgoingCallEnded(Context ctx, String number, Date start, Date end) {
        if (mListener != null)
            mListener.gsmCallEnded();
    }

    @Override
    protected void onMissedCall(Context ctx, String number, Date start) {
        // A missed call also reports gsmCallEnded, which pairs with the gsmCallStarted sent when
        // it began ringing.
        if (mListener != null)
            mListener.gsmCallEnded();
    }


}
