// Stand-in for the Freshchat support-chat SDK (com.freshchat.consumer.sdk), which Maven Central does not serve.
// Freshchat is an outside chat service not reachable here: no push message is recognised as a Freshchat one,
// and the conversation screen cannot be opened, so showConversations does nothing.
package com.freshchat.consumer.sdk;

import android.content.Context;

import com.google.firebase.messaging.RemoteMessage;

public class Freshchat {
    private Freshchat() {
    }

    public static boolean isFreshchatNotification(RemoteMessage remoteMessage) {
        return false;
    }

    /**
     * Does nothing here, unlike the SDK, which processes a Freshchat push and shows its
     * notification.
     */
    public static void handleFcmMessage(Context context, RemoteMessage remoteMessage) {
    }

    public static void showConversations(Context context) {
    }
}
