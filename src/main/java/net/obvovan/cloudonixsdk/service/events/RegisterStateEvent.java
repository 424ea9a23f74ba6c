/*
 * Reports a registration result and its expiry to the SDK client. Both values travel in the JSON
 * payload, and send logs the result before calling onRegisterState with the pair.
 */
package net.obvovan.cloudonixsdk.service.events;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import net.obvovan.cloudonixsdk.api.interfaces.IVoIPObserver;
import net.obvovan.cloudonixsdk.appinterface.CloudonixSDKClient;
import net.obvovan.cloudonixsdk.utils.SDKLogger;

/**
 * Message broadcast from service to SDK client, indicating change in registration state
 */
public class RegisterStateEvent extends EventBase {
    static {
        register(RegisterStateEvent.class);
    }

    public RegisterStateEvent() {
    }

    public RegisterStateEvent(IVoIPObserver.RegisterState result, int expiry) {
        this.result = result;
        this.expiry = expiry;
    }

    @Expose @SerializedName("result")
    private IVoIPObserver.RegisterState result;

    /**
     * A primitive int, so an event parsed from JSON without this key gets 0 rather than null.
     */
    @Expose @SerializedName("expiry")
    private int expiry;

    @Override
    public void send(CloudonixSDKClient receiver) {
        SDKLogger.d("cxsdk.RegisterState", "onRegisterState: " + this.result);
        receiver.onRegisterState(this.result, this.expiry);
    }
}
