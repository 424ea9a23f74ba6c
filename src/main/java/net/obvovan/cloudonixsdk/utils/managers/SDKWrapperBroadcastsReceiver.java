/*
 * Handles the boot-completed broadcast: every broadcast's action and EVENT_TITLE extra are logged,
 * but only ACTION_BOOT_COMPLETED leads further. On boot it reads the stored disable-auto-restart
 * flag and asks VoipService whether it already runs; only when auto-restart is allowed and the
 * service is down does it launch VoipStarterActivity, which starts the SDK and waits for the
 * service. In every other case it only logs which of the two conditions stopped the start.
 */
package net.obvovan.cloudonixsdk.utils.managers;

import android.content.Context;
import android.content.Intent;

import androidx.legacy.content.WakefulBroadcastReceiver;

import net.obvovan.cloudonixsdk.service.VoipService;
import net.obvovan.cloudonixsdk.utils.AndroidStorageAndPrefsWrapper;
import net.obvovan.cloudonixsdk.utils.SDKLogger;

/**
 * Accepts broadcasts and starts the service after device boot
 */
public class SDKWrapperBroadcastsReceiver extends WakefulBroadcastReceiver {

    /**
     * Starting receiver -- starts the service
     */
    @Override
    public void onReceive(Context context, Intent intent) {
        SDKLogger.i("cxsdk.SDKWrapperBroadcastsReceiver", "onReceive accepted at SipSdkWrapper:" + intent.getAction() + " " + intent.getStringExtra("EVENT_TITLE"));
        // Any other action falls through after the log line above.
        if (Intent.ACTION_BOOT_COMPLETED.equals(intent.getAction())) {

            boolean disableAutoRestart = new AndroidStorageAndPrefsWrapper(context).getBoolean("disable-auto-restart");

            /**
             * Manual service start
             */
            if (!disableAutoRestart && !VoipService.isVoipRunning(context)) {
                SDKLogger.i("cxsdk.SDKWrapperBroadcastsReceiver", "Starting service");
                // The start goes through the starter activity, not straight to the service.
                VoipStarterActivity.start(context);
            } else {
                SDKLogger.i("cxsdk.SDKWrapperBroadcastsReceiver", "Not auto restarting service - " + (disableAutoRestart ? "auto-restart disabled" : "service already running"));
            }
        }
    }
}
