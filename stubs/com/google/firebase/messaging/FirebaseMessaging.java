// Stand-in for firebase-messaging's FirebaseMessaging (not served by Maven Central), only getToken(). There is no FCM
// connection here: the current registration token is the last one FCM handed to the app's FirebaseMessagingService
// (its "com.google.firebase.messaging.NEW_TOKEN" intent), which that stand-in keeps as the SDK keeps its token. With
// none yet, getToken() fails as the SDK does when it can't reach FCM.
package com.google.firebase.messaging;

import android.content.Context;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.firebase.FirebaseApp;

import java.io.IOException;

public class FirebaseMessaging {
    private static final String STORE = "com.google.firebase.messaging";
    private static final String TOKEN = "token";

    private final Context context;

    private FirebaseMessaging(Context context) {
        this.context = context;
    }

    /** Like the real SDK, bound to the default FirebaseApp (which must have been initialised). */
    public static FirebaseMessaging getInstance() {
        // This gives a new object on each call, where the SDK hands back one shared instance; here
        // instances share the token only through the preferences store.
        return new FirebaseMessaging(FirebaseApp.getInstance().getApplicationContext());
    }

    public Task<String> getToken() {
        String token = context.getSharedPreferences(STORE, Context.MODE_PRIVATE).getString(TOKEN, null);
        return token == null ? Tasks.forException(new IOException("SERVICE_NOT_AVAILABLE")) : Tasks.forResult(token);
    }

    /** The stand-in's FirebaseMessagingService keeps each token FCM hands it, in the default FirebaseApp's store. */
    void keep(String token) {
        context.getSharedPreferences(STORE, Context.MODE_PRIVATE).edit().putString(TOKEN, token).commit();
    }
}
