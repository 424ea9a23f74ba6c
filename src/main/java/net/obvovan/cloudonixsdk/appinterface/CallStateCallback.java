/*
 * Passes call state events to one app-supplied CloudonixSDKClient held by a shared, lazily created
 * instance; setCallback must run before events arrive, or they are logged and dropped.
 */
package net.obvovan.cloudonixsdk.appinterface;

import net.obvovan.cloudonixsdk.service.events.CallStateEvent;
import net.obvovan.cloudonixsdk.utils.SDKLogger;

/**
 * Singleton that forwards call state events to the registered SDK client.
 */
public class CallStateCallback {
    private static CallStateCallback mInstance;
    private CloudonixSDKClient mCallback;

    private CallStateCallback() {
    }

    public static CallStateCallback getInstance() {
        if (mInstance == null)
            mInstance = new CallStateCallback();
        return mInstance;
    }

    public void setCallback(CloudonixSDKClient cb) {
        mCallback = cb;
    }

    public void handleCallStateCallback(CallStateEvent event) {
        if (mCallback == null) {
            SDKLogger.e("cxsdk.CallStateCallback", "callback is null");
            return;
        }
        // The event itself chooses which client method to invoke.
        event.send(mCallback);
    }
}
