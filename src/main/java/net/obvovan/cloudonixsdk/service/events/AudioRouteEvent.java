/*
 * Tells the SDK client about a change of audio route. The static block registers the class by
 * simple name so EventBase.parse can rebuild it from an intent, and send forwards the single state
 * value to onAudioRouteChange.
 */
package net.obvovan.cloudonixsdk.service.events;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import net.obvovan.cloudonixsdk.api.models.SDKConstants;
import net.obvovan.cloudonixsdk.appinterface.CloudonixSDKClient;

/**
 * Message broadcast from service to SDK client, indicating changes in
 * audio route status
 */
public class AudioRouteEvent extends EventBase {
    static {
        register(AudioRouteEvent.class);
    }

    @Expose @SerializedName("state")
    private SDKConstants.AudioRoute state;

    /**
     * No-argument constructor used when Gson rebuilds the event from JSON.
     */
    public AudioRouteEvent() {
    }

    public AudioRouteEvent(SDKConstants.AudioRoute state) {
        this.state = state;
    }

    @Override
    public void send(CloudonixSDKClient receiver) {
        receiver.onAudioRouteChange(this.state);
    }

}
