/*
 * Brings the SDK up when no user opened the app, for example from the boot receiver or the alarm
 * timer. A static running flag lets only one instance proceed at a time. That instance keeps the
 * screen on, holds a partial wake lock, listens for a SIP_STARTED broadcast and starts the SDK
 * client from the stored license. A handler then polls VoipService every 100 ms. The wait ends,
 * through releaseStarterData and then finish, when the broadcast arrives, when a poll sees the
 * service running, or after 300 polls. Releasing clears the running flag so that a later launch
 * can proceed.
 */
package net.obvovan.cloudonixsdk.utils.managers;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.PowerManager;
import android.view.KeyEvent;
import android.view.WindowManager;

import java.lang.ref.WeakReference;

import net.obvovan.cloudonixsdk.appinterface.CloudonixSDKClient;
import net.obvovan.cloudonixsdk.service.VoipService;
import net.obvovan.cloudonixsdk.utils.AndroidStorageAndPrefsWrapper;
import net.obvovan.cloudonixsdk.utils.SDKLogger;
import net.obvovan.cloudonixsdk.utils.StorageAndPrefsWrapper;

public class VoipStarterActivity extends Activity {

    private PowerManager.WakeLock mWakeLock;
    private StarterReceiver receiver;
    private StarterHandler mStarterHandler;
    private CloudonixSDKClient sdkClient;

    /**
     * Static, so it is shared by every instance; it is set by testAndSet and cleared only in
     * releaseStarterData.
     */
    private static boolean mRunning = false;

    /**
     * Checks of the service, 100 ms apart, before the starter stops waiting for it.
     */
    private static final int MAX_SERVICE_CHECKS = 300;
    private int mServiceChecks = 0;

    //Start the SDK through the starter activity
    public static void start(Context context) {
        SDKLogger.i("cxsdk.VoipStarter", "About to start Cloudonix SDK from device start");
        Intent voipIntent = new Intent(context, VoipStarterActivity.class);
        voipIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        context.startActivity(voipIntent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        SDKLogger.d("cxsdk.VoipStarter", "onCreate");
        // A second instance that loses the race closes without a wake lock, so finish must
        // tolerate mWakeLock unset.
        if (!testAndSet()) {
            finish();
            return;
        }
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        PowerManager powerManager = (PowerManager) getSystemService(Context.POWER_SERVICE);
        mWakeLock = powerManager.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, "cxsdk:starterlock");
        mWakeLock.acquire();
        receiver = new StarterReceiver();

        // The SIP_STARTED broadcast ends the wait before the poll would.
        IntentFilter receiverFilter = new IntentFilter("net.greenfieldtec.cloudonixsdk.SIP_STARTED");
        receiverFilter.addAction("net.greenfieldtec.cloudonixsdk.SIP_STARTED");

        // From API 33, registering a receiver for broadcasts that are not from the system needs an
        // explicit export flag; RECEIVER_EXPORTED lets broadcasts from other apps reach it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            registerReceiver(receiver, receiverFilter, RECEIVER_EXPORTED);
        } else {
            registerReceiver(receiver, receiverFilter);
        }

        // Stays open only while waiting for the started service
        boolean waitingForService = false;
        try {
             // Init SDK client instance
             SDKLogger.d("cxsdk.VoipStarter","Init SDK client instance");
             StorageAndPrefsWrapper prefsWrapper = new AndroidStorageAndPrefsWrapper(getApplicationContext());
             String license = prefsWrapper.getString("sdk_license");
             // A missing preference reads as false, so the SDK starts unless the flag was set.
             boolean autoStartDisabled = prefsWrapper.getBoolean("disable-auto-restart", false);
             if (!autoStartDisabled) {
                 sdkClient = CloudonixSDKClient.getInstance(license, getApplicationContext());
                 sdkClient.start();
                 mStarterHandler = new StarterHandler(this);
                 // First check of the service comes 100 ms after the start request.
                 mStarterHandler.sendEmptyMessageDelayed(0, 100);
                 waitingForService = true;
             } else {
                 SDKLogger.w("cxsdk.VoipStarter","Won't start service from because auto-start was disabled");
             }
        } catch (Exception e) {
            SDKLogger.e("cxsdk.VoipStarter", "Unexpected error during onCreate:" + e);
            e.printStackTrace();
        } finally {
            // Every path that did not schedule the poll, namely disabled auto-start or an
            // exception from getInstance or start, drops the wake lock and the running flag here,
            // so neither outlives the activity.
            if (!waitingForService) {
                releaseStarterData();
                finish();
            }
        }
    }

    @Override
    public void finish() {
        super.finish();
        // Skipped if onCreate returned early before the wake lock was created.
        if (mWakeLock != null && mWakeLock.isHeld()) {
            mWakeLock.release();
        }
    }

    /**
     * Ensure the starter runs only once at a time
     *
     * @return true if it was not already running
     */
    synchronized boolean testAndSet() {
        boolean currentValue = mRunning;
        mRunning = true;
        return !currentValue;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // releaseStarterData nulls receiver after unregistering it, so this unregisters only when
        // the activity is destroyed while still waiting.
        if (receiver != null) {
            unregisterReceiver(receiver);
        }
    }

    /**
     * Back press and all key events are consumed, so the user cannot dismiss or act on the
     * activity while it waits.
     */
    @Override
    public void onBackPressed() {
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return true;
    }

    @Override
    public boolean onKeyLongPress(int keyCode, KeyEvent event) {
        return true;
    }

    /**
     * Static and holding only a weak reference, so delayed messages do not keep a finished
     * activity alive; once the activity is collected, messages are dropped.
     */
    private static class StarterHandler extends Handler {
        private final WeakReference<VoipStarterActivity> activityWeakReference;

        private StarterHandler(VoipStarterActivity activity) {
            activityWeakReference = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            VoipStarterActivity activity = activityWeakReference.get();

            if (activity != null) {
                activity.handleWaiter(msg);
            }
        }
    }

    private void releaseStarterData() {
        if (receiver != null) {
            // unregisterReceiver throws IllegalArgumentException for a receiver that is not
            // registered; the exception is logged rather than stopping the release.
            try {
                unregisterReceiver(receiver);
            } catch (IllegalArgumentException e) {
                SDKLogger.w("cxsdk.VoipStarter", "While releasing starter data , got exception : " + e.getLocalizedMessage());
            }
            // Clearing receiver makes a second release skip unregistering; it also turns message 1
            // and onDestroy into no-ops for the receiver.
            receiver = null;
        }
        if (mWakeLock.isHeld()) {
            mWakeLock.release();
        }
        // Lets the next start pass testAndSet.
        mRunning = false;
    }

    private void handleWaiter(Message msg) {
        SDKLogger.d("cxsdk.VoipStarter","Handling message" + msg.what);
        switch (msg.what) {
            case 0:
                // Message 0 repeats every 100 ms until the service runs, then message 1 follows
                // after another 100 ms; a service not running after 30 s
                // is handed to message 1 too, which ends the wait.
                if (VoipService.isVoipRunning(this)) {
                    SDKLogger.d("cxsdk.VoipStarter","Service is running");
                    mStarterHandler.sendEmptyMessageDelayed(1, 100);
                } else if (++mServiceChecks < MAX_SERVICE_CHECKS) {
                    SDKLogger.d("cxsdk.VoipStarter","Sending start again");
                    mStarterHandler.sendEmptyMessageDelayed(0, 100);
                } else {
                    mStarterHandler.sendEmptyMessageDelayed(1, 100);
                }
                break;

            case 1:
                // A null receiver means the broadcast already released everything, so message 1
                // does nothing.
                if (receiver != null) {
                    releaseStarterData();
                    finish();
                }
                break;
        }
    }

    private class StarterReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            SDKLogger.d("cxsdk.VoipStarter","onReceive");
            releaseStarterData();
            finish();
        }
    }
}
