/*
 * Sends any EventBase as a local broadcast within this app process. The intent action is built
 * from the application context and the current secret, so a receiver only gets events whose action
 * matches its own filter.
 */
package net.obvovan.cloudonixsdk.service.events;

import android.content.Context;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import net.obvovan.cloudonixsdk.appinterface.SipCallbacksReceiver;

/**
 * Helper class for sending events as local broadcast intents
 */
public class EventBuilder {
    private final Context context;
    private String secret;

    public EventBuilder(Context context, String secret) {
        this.context = context;
        this.secret = secret;
    }

    public void setIntentSecret(String secret) {
        this.secret = secret;
    }

    public <T extends  EventBase> void sendEvent(T event) {
        // The action is rebuilt on every send, so a secret changed through setIntentSecret applies
        // to every later event; the application context avoids holding on to an activity.
        String action = SipCallbacksReceiver.makeIntentAction(context.getApplicationContext(), secret, "net.obvovan.cloudonixsdk" + ".SIPCallback");
        LocalBroadcastManager.getInstance(context.getApplicationContext()).sendBroadcast(event.toIntent(action));
    }
}
