/*
 * Holds one route's audio processing settings, read from the snake_case JSON keys named by each
 * SerializedName; the four route classes extend it to share these fields. Boxed fields such as
 * max_volume and agc_level stay null when their key is absent.
 */
package net.obvovan.cloudonixsdk.api.rest.entities;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public abstract class AudioDevice {
    @SerializedName("aec")
    @Expose
    private String aec;
    @SerializedName("agc")
    @Expose
    private String agc;
    @SerializedName("max_volume")
    @Expose
    private Float maxVolume;
    @SerializedName("ns")
    @Expose
    private String ns;
    @SerializedName("agc_level")
    @Expose
    private Integer agcLevel;
    @SerializedName("voice_detect")
    @Expose
    private String voiceDetect;
    @SerializedName("intelligibility")
    @Expose
    private boolean intelligibility;

    public String getAec() {
        return aec;
    }

    public String getAgc() {
        return agc;
    }

    public Float getMaxVolume() {
        return maxVolume;
    }

    public String getNs() {
        return ns;
    }

    public Integer getAgcLevel() {
        return agcLevel;
    }

    public String getVoiceDetect() {
        return voiceDetect;
    }

    /**
     * Returns false both when the JSON says false and when the key is missing, because the field
     * is a primitive.
     */
    public boolean getIntelligibility() {
        return intelligibility;
    }
}
