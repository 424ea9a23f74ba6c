/*
 * Tells the SDK client that the network link changed, was lost or came back. Callers create the
 * event through one of the three static factories, which fix the Type, and send maps each Type to
 * one client callback after logging it.
 */
package net.obvovan.cloudonixsdk.service.events;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import net.obvovan.cloudonixsdk.appinterface.CloudonixSDKClient;
import net.obvovan.cloudonixsdk.utils.SDKLogger;

/**
 * Message broadcast from service to SDK client, indicating network link change status
 */
public class NetworkChangeEvent extends EventBase {
    static {
        register(NetworkChangeEvent.class);
    }

    /**
     * Gson writes each constant by its name, so renaming one breaks parsing of events sent with
     * the old name.
     */
    enum Type {
        CHANGED,
        LOST,
        REGAINED
    }

    @Expose @SerializedName("type")
    private Type type;

    public NetworkChangeEvent() {
    }

    public NetworkChangeEvent(Type type) {
        this.type = type;
    }

    /**
     * The factories are the intended way to build events, since Type is package-private and not
     * visible to callers outside this package.
     */
    public static NetworkChangeEvent changed() {
        return new NetworkChangeEvent(Type.CHANGED);
    }

    public static NetworkChangeEvent lost() {
        return new NetworkChangeEvent(Type.LOST);
    }

    public static NetworkChangeEvent regained() {
        return new NetworkChangeEvent(Type.REGAINED);
    }

    @Override
    public void send(CloudonixSDKClient receiver) {
        switch (this.type) {
            case CHANGED:
                SDKLogger.d("cxsdk.NetworkState", "Network changed");
                receiver.onNetworkChanged();
                break;
            case LOST:
                SDKLogger.d("cxsdk.NetworkState", "Network lost");
                receiver.onNetworkLost();
                break;
            case REGAINED:
                SDKLogger.d("cxsdk.NetworkState", "Network regained");
                receiver.onNetworkRegained();
                break;
        }
    }
}
