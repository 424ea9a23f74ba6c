/*
 * Reports a licensing state and a free-text description to the SDK client. After the JSON round
 * trip, send logs the state and passes both values to onLicense.
 */
package net.obvovan.cloudonixsdk.service.events;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import net.obvovan.cloudonixsdk.api.interfaces.IVoIPObserver;
import net.obvovan.cloudonixsdk.appinterface.CloudonixSDKClient;
import net.obvovan.cloudonixsdk.utils.SDKLogger;

/**
 * Message broadcast from service to SDK client, indicating changes
 * or failures in license validation
 */
public class LicenseEvent extends EventBase {
    static {
        register(LicenseEvent.class);
    }

    public LicenseEvent() {
    }

    /**
     * The description may be null; it is forwarded unchanged to the client.
     */
    public LicenseEvent(IVoIPObserver.LicensingState state, String description) {
        this.state = state;
        this.description = description;
    }

    @Expose @SerializedName("state")
    private IVoIPObserver.LicensingState state;

    @Expose @SerializedName("description")
    private String description;
    @Override
    public void send(CloudonixSDKClient receiver) {
        SDKLogger.d("cxsdk.LicenseState", "onLicense: " + this.state);
        receiver.onLicense(this.state, this.description);
    }
}
