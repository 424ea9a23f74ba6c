/*
 * Tells the SDK client which NAT type was detected. The type is serialized by enum name, and send
 * logs it before calling onNATTypeDetected.
 */
package net.obvovan.cloudonixsdk.service.events;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import net.obvovan.cloudonixsdk.api.interfaces.IVoIPObserver;
import net.obvovan.cloudonixsdk.appinterface.CloudonixSDKClient;
import net.obvovan.cloudonixsdk.utils.SDKLogger;

/**
 * Message broadcast from service to SDK client, indicating the detected NAT type
 */
public class NATTypeDetectedEvent extends EventBase {
    static {
        register(NATTypeDetectedEvent.class);
    }

    public NATTypeDetectedEvent() {
    }

    /**
     * Used on the service side; Gson uses the no-argument constructor when rebuilding on the
     * client side.
     */
    public NATTypeDetectedEvent(IVoIPObserver.NATType type) {
        this.type = type;
    }

    @Expose @SerializedName("type")
    private IVoIPObserver.NATType type;

    @Override
    public void send(CloudonixSDKClient receiver) {
        SDKLogger.d("cxsdk.NATState", "NAT Type "+this.type);
        receiver.onNATTypeDetected(this.type);
    }
}
