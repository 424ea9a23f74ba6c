package net.obvovan.cloudonixsdk.appinterface;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.util.Base64;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import java.security.SecureRandom;

import net.obvovan.cloudonixsdk.service.events.EventBase;
import net.obvovan.cloudonixsdk.utils.SDKLogger;

/**
 * Intercepts the SIP callback events published from the internal voip service.
 * All intercepted events are forwarded to the registered {@link CloudonixSDKClient}.
 */
public class SipCallbacksReceiver extends BroadcastReceiver {


    //<editor-fold desc="Members">

    /**
     * The registered {@link CloudonixSDKClient}
     */
    private CloudonixSDKClient mCloudonixSDKClient;

    /**
     * The application context
     */
    private final Context mAppContext;

    //</editor-fold>


    //<editor-fold desc="Constructor">

    /**
     * Parameterized constructor.
     * Registers this receiver with the {@link LocalBroadcastManager} of the given context.
     *
     * @param client The registered {@link CloudonixSDKClient}
     */
    public SipCallbacksReceiver(final CloudonixSDKClient client, final Context appContext, String appId) {
        SDKLogger.d("cxsdk.SipCallbacksReceiver", "Created");
        mCloudonixSDKClient = client;
        final IntentFilter intentFilter = new IntentFilter();
        // The action is scoped to this package and app id, so only callbacks built with the same
        // app id reach this receiver.
        intentFilter.addAction(makeIntentAction(appContext, appId, "net.obvovan.cloudonixsdk.SIPCallback"));
        LocalBroadcastManager.getInstance(appContext).registerReceiver(this, intentFilter);
        mAppContext = appContext;
    }

    //</editor-fold>


    //<editor-fold desc="Public Methods">

    public void stop() {
        // Must be called before this receiver is discarded, since the constructor registered it
        // with the LocalBroadcastManager.
        LocalBroadcastManager.getInstance(mAppContext).unregisterReceiver(this);
    }

    /**
     * Builds the action string shared by sender and receiver; it is package name, '_', app id,
     * '_', event, so the same event name with a different app id gets a different action.
     */
    public static String makeIntentAction(Context context, String appId, String event) {
        return context.getPackageName() + '_' + appId + '_' + event;
    }

    //</editor-fold>


    //<editor-fold desc="Broadcast Receiver API">

    /**
     * {@inheritDoc}
     */
    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent == null || context == null) {
            SDKLogger.e("cxsdk.SipCallbacksReceiver", "Can't handle null intent or null context");
            return;
        }

        if (intent.getAction() == null) {
            SDKLogger.e("cxsdk.SipCallbacksReceiver", "Can't handle intent with null action");
            return;
        }

        // Any parse or dispatch failure is logged and swallowed, so one bad event never propagates
        // into the broadcast dispatch.
        try {
            EventBase.parse(intent).send(mCloudonixSDKClient);
        } catch (Exception e) {
            SDKLogger.e("cxsdk.SipCallbacksReceiver", "Failed to parse callback event " + intent);
        }
    }

    //</editor-fold>


    public static String createRandomKey() {
        // Produces 16 random bytes encoded as base64 with no line breaks, which gives a
        // 24-character string ending in "==".
        byte[] nonce = new byte[16];
        new SecureRandom().nextBytes(nonce);
        return Base64.encodeToString(nonce, Base64.NO_WRAP);
    }
}
