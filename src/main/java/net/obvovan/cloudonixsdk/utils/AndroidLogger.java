package net.obvovan.cloudonixsdk.utils;

import android.util.Log;

/**
 * Logcat sink; every level other than 2 is dropped, so debug, info and error calls produce no
 * logcat output.
 */
public class AndroidLogger implements SDKLogger.LoggingAPI {
    @Override
    public void log(int level, String TAG, String message) {

        // Only the SDK's warning level (2) is forwarded to logcat
        if (level == 2)
            Log.w(TAG, message);
    }
}
