/*
 * Field-less signal telling the SDK client to tear down its media session; only the type name
 * carries meaning, and send calls onDestroyMediaSession.
 */
package net.obvovan.cloudonixsdk.service.events;

import net.obvovan.cloudonixsdk.appinterface.CloudonixSDKClient;
import net.obvovan.cloudonixsdk.utils.SDKLogger;

public class DestroyMediaSessionEvent extends EventBase {
    static {
        register(DestroyMediaSessionEvent.class);
    }

    @Override
    public void send(CloudonixSDKClient receiver) {
        SDKLogger.d("cxsdk.MediaState", "onDestroyMediaSession");
        receiver.onDestroyMediaSession();
    }
}
