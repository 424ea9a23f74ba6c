/*
 * Models a parsed configuration reply with status, message, recheck, audio engine, per-route audio
 * settings and a default route resolved to an SDKConstants.AudioRoute.
 */
package net.obvovan.cloudonixsdk.api.rest.responses;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import net.obvovan.cloudonixsdk.api.models.SDKConstants;
import net.obvovan.cloudonixsdk.api.rest.entities.AudioPath;

public class ConfigurationsResponse {

    @SerializedName("status")
    @Expose
    public boolean status = true;
    @SerializedName("message")
    @Expose
    public String message;
    @SerializedName("recheck")
    @Expose
    private long recheck;
    @SerializedName("audio_engine")
    @Expose
    private String audioEngine;
    @SerializedName("audio_path")
    @Expose
    private AudioPath audioPath;
    @SerializedName("default_route")
    @Expose
    public String defaultRoute;

    public long getRecheck() {
        return recheck;
    }

    public String getAudioEngine() {
        return audioEngine;
    }

    public AudioPath getAudioPath() {
        return audioPath;
    }

    /**
     * Maps exactly "speaker" and "bluetooth"; null, "earpiece", "headset", any other text and case
     * variants such as "Speaker" all fall back to EARPIECE.
     */
    public SDKConstants.AudioRoute getDefaultRoute() {
        if (defaultRoute == null)
            return SDKConstants.AudioRoute.EARPIECE;
        return switch (defaultRoute){
            case "speaker" -> SDKConstants.AudioRoute.SPEAKER;
            case "bluetooth" -> SDKConstants.AudioRoute.BLUETOOTH;
            default -> SDKConstants.AudioRoute.EARPIECE;
        };
    }
}
