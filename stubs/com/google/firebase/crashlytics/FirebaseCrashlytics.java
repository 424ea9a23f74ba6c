// Stand-in for Firebase Crashlytics (com.google.firebase:firebase-crashlytics). The served SDK can't start here: it
// needs the build ID that only its Gradle plugin writes, and it reports to Google's servers, which runs and tests
// don't call. This one keeps what the app reports on the device: the log lines and custom keys go to logcat, and the
// recorded exceptions are logged with the keys set so far.
package com.google.firebase.crashlytics;

import android.util.Log;

import java.util.LinkedHashMap;
import java.util.Map;

public class FirebaseCrashlytics {
    private static final String TAG = "Crashlytics";
    private static final FirebaseCrashlytics INSTANCE = new FirebaseCrashlytics();

    private final Map<String, String> customKeys = new LinkedHashMap<>();
    private String userId = "";

    public static FirebaseCrashlytics getInstance() {
        return INSTANCE;
    }

    public synchronized void recordException(Throwable throwable) {
        // A null throwable still logs this line here, where the SDK ignores the call with a
        // warning.
        Log.w(TAG, "non-fatal, user " + userId + ", keys " + customKeys, throwable);
    }

    public void log(String message) {
        Log.i(TAG, message);
    }

    public synchronized void setCustomKey(String key, String value) {
        customKeys.put(key, value);
    }

    public synchronized void setUserId(String identifier) {
        userId = identifier;
    }

    public synchronized void setCustomKeys(CustomKeysAndValues keysAndValues) {
        customKeys.putAll(keysAndValues.keysAndValues);
    }
}
