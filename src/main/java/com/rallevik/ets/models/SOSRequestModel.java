/*
 * A bean that Gson serialises under its SerializedName keys. The timestamp field has only a
 * setter, and its key differs from the field name.
 */
package com.rallevik.ets.models;

import com.google.gson.annotations.SerializedName;

/**
 * Body of an SOS alert: where the user is and when (epoch ms).
 */
public class SOSRequestModel {

    @SerializedName("latitude")
    private double latitude;

    @SerializedName("longitude")
    private double longitude;

    /**
     * All three fields are primitives, so a field that is never set goes out as 0 rather than
     * being left out.
     */
    @SerializedName("timeStamp")
    private long mTimeStamp;

    public double getLatitude() {
        return latitude;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    public void setMTimeStamp(long timeStamp) {
        this.mTimeStamp = timeStamp;
    }
}
