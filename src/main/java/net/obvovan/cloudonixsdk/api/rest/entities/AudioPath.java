/*
 * Groups the audio settings of each output route under its own JSON key; a route absent from the
 * JSON makes its getter return null, so callers must check before reading its settings.
 */
package net.obvovan.cloudonixsdk.api.rest.entities;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class AudioPath {
    @SerializedName("earpiece")
    @Expose
    private Earpiece earpiece;
    @SerializedName("speaker")
    @Expose
    private Speaker speaker;
    @SerializedName("headset")
    @Expose
    private Headset headset;
    @SerializedName("bluetooth")
    @Expose
    private Bluetooth bluetooth;

    public Earpiece getEarpiece() {
        return earpiece;
    }

    public Speaker getSpeaker() {
        return speaker;
    }

    public Headset getHeadset() {
        return headset;
    }

    public Bluetooth getBluetooth() {
        return bluetooth;
    }
}
