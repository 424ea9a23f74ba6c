/*
 * Reports a call state change for one call to the SDK client. The constructor fills the call key,
 * state and contact URL, the JSON form carries them, and send hands all three to onCallState.
 */
package net.obvovan.cloudonixsdk.service.events;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import net.obvovan.cloudonixsdk.api.interfaces.IVoIPObserver;
import net.obvovan.cloudonixsdk.appinterface.CloudonixSDKClient;
import net.obvovan.cloudonixsdk.utils.SDKLogger;

/**
 * Message broadcast from service to SDK client, indicating changes in
 * call state
 */
public class CallStateEvent extends EventBase {
    static {
        register(CallStateEvent.class);
    }

    public CallStateEvent() {
    }

    public CallStateEvent(String key, IVoIPObserver.CallState callState, String contactUrl) {
        this.key = key;
        this.callState = callState;
        this.contactUrl = contactUrl;
    }

    /**
     * Serialized under the JSON key "call", not "key", so both sides must keep this name to
     * exchange the value.
     */
    @Expose @SerializedName("call")
    private String key;

    @Expose @SerializedName("callState")
    private IVoIPObserver.CallState callState;

    @Expose @SerializedName("contactUrl")
    private String contactUrl;

    @Override
    public void send(CloudonixSDKClient client) {
        // If the client's onCallState throws IllegalArgumentException, the event is logged as an
        // invalid call state instead of the exception reaching the broadcast receiver.
        try {
            SDKLogger.d("cxsdk.CallState", "onCallState: " + callState);
            client.onCallState(this.key, this.callState, this.contactUrl);
        } catch (IllegalArgumentException e) {
            SDKLogger.e("cxsdk.CallState", "Invalid call state received! " + callState);
        }
    }
}
