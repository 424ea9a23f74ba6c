/*
 * Tells the SDK client whether the SIP stack started, stopped or failed to start. Callers use the
 * static factories, since the Type enum is private, and send logs each case and routes it to the
 * matching client callback.
 */
package net.obvovan.cloudonixsdk.service.events;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import net.obvovan.cloudonixsdk.appinterface.CloudonixSDKClient;
import net.obvovan.cloudonixsdk.utils.SDKLogger;

/**
 * Message broadcast from service to SDK client, indicating changes in SIP run state
 */
public class SipStateEvent extends EventBase {
    static {
        register(SipStateEvent.class);
    }

    /**
     * Private enum, so the Type constructor can only be reached from inside this class; outside
     * callers must use started, stopped or failed.
     */
    private enum Type {
        STARTED,
        STOPPED,
        FAILED
    }

    @Expose @SerializedName("type")
    private Type type;

    public SipStateEvent() {
    }

    public SipStateEvent(Type type) {
        this.type = type;
    }

    public static SipStateEvent started() {
        return new SipStateEvent(Type.STARTED);
    }

    public static SipStateEvent stopped() {
        return new SipStateEvent(Type.STOPPED);
    }

    public static SipStateEvent failed() {
        return new SipStateEvent(Type.FAILED);
    }

    @Override
    public void send(CloudonixSDKClient receiver) {
        switch (this.type) {
            case STARTED:
                SDKLogger.i("cxsdk.SIPState", "SIP started");
                receiver.onSipStarted();
                break;
            case STOPPED:
                SDKLogger.i("cxsdk.SIPState", "SIP stopped");
                receiver.onSipStopped();
                break;
            // The only case logged at error level, because it reports a failed start rather than a
            // normal transition.
            case FAILED:
                SDKLogger.e("cxsdk.SIPState", "SIP start failed!");
                receiver.onSipStartFailed();
                break;

        }
    }
}
