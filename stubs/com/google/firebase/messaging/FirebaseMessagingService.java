// Stand-in for Firebase Cloud Messaging's FirebaseMessagingService (com.google.firebase:firebase-messaging), which
// Maven Central does not serve. There is no FCM connection here: the service only hands the intents it is started
// with to the app's callbacks, on a background thread as FCM does - a message intent
// ("com.google.android.c2dm.intent.RECEIVE", extras in FCM's wire format) to onMessageReceived, a token intent
// ("com.google.firebase.messaging.NEW_TOKEN", extra "token") to onNewToken, after keeping it as the current token
// that FirebaseMessaging.getToken() answers.
package com.google.firebase.messaging;

import android.app.Service;
import android.content.Intent;
import android.os.Bundle;
import android.os.IBinder;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class FirebaseMessagingService extends Service {
    private final ExecutorService executor = Executors.newSingleThreadExecutor();

    public void onMessageReceived(RemoteMessage message) {
    }

    public void onNewToken(String token) {
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        executor.execute(() -> {
            try {
                if (intent != null) {
                    if ("com.google.android.c2dm.intent.RECEIVE".equals(intent.getAction())) {
                        Bundle extras = intent.getExtras();
                        // Every message reaches onMessageReceived here, even one with a
                        // notification part. The SDK instead shows notification messages itself
                        // while the app is in the background, without calling onMessageReceived.
                        onMessageReceived(new RemoteMessage(extras == null ? new Bundle() : extras));
                    } else if ("com.google.firebase.messaging.NEW_TOKEN".equals(intent.getAction())) {
                        FirebaseMessaging.getInstance().keep(intent.getStringExtra("token"));
                        onNewToken(intent.getStringExtra("token"));
                    }
                }
            } finally {
                stopSelfResult(startId);
            }
        });
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onDestroy() {
        executor.shutdown();
        super.onDestroy();
    }
}
