/*
 * Carries either a Bluetooth state change or a headset button event from service to SDK client. A
 * caller creates the event with the default constructor, then calls one build overload, which
 * fills the fields for its subtype and returns the same object for chaining; send switches on that
 * subtype to choose the client callback.
 */
package net.obvovan.cloudonixsdk.service.events;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import net.obvovan.cloudonixsdk.api.interfaces.IVoIPObserver;
import net.obvovan.cloudonixsdk.api.models.SDKConstants;
import net.obvovan.cloudonixsdk.appinterface.CloudonixSDKClient;

public class BluetoothStateEvent extends EventBase {
    static {
        register(BluetoothStateEvent.class);
    }

    private enum EventSubType {
        STATE,
        BUTTONS,
        SCO
    }

    @Expose @SerializedName("subtype")
    private EventSubType subtype;

    @Expose @SerializedName("state")
    private IVoIPObserver.BluetoothState state;

    @Expose @SerializedName("command")
    private String command;

    @Expose @SerializedName("eventName")
    private String eventName;

    @Expose @SerializedName("buttonID")
    private Integer buttonID;

    @Expose @SerializedName("mode")
    private Integer mode;

    public BluetoothStateEvent build(IVoIPObserver.BluetoothState state) {
        this.subtype = EventSubType.STATE;
        this.state = state;
        return this;
    }

    /**
     * Boxed Integer parameters let buttonID and mode be null and still round-trip through the JSON
     * payload.
     */
    public BluetoothStateEvent build(String command, String eventName, Integer buttonID, Integer mode) {
        this.subtype = EventSubType.BUTTONS;
        this.command = command;
        this.eventName = eventName;
        this.buttonID = buttonID;
        this.mode = mode;
        return this;
    }

    @Override
    public void send(CloudonixSDKClient receiver) {
        // A build call must set subtype before send, since switching on a null enum throws
        // NullPointerException; fields that belong to the other subtype stay null and are not
        // passed on.
        switch (this.subtype) {
            case STATE:
                receiver.onBluetoothState(this.state);
                break;

            case BUTTONS:
                receiver.onBluetoothBtnState(IVoIPObserver.BluetoothButtonsState.BLUETOOTH_BUTTONS, this.command,
                        this.eventName, this.buttonID, this.mode);
                break;

            case SCO:
                receiver.onAudioRouteChange(SDKConstants.AudioRoute.fromDialerManager(3));
                break;
        }
    }
}
