/*
 * Employee location record that Gson maps from JSON, with get and set pairs for each field. The
 * address, landmark, id and coordinate fields are strings, while the two type fields are left
 * untyped.
 */
package com.rallevik.ets.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class EmployeeLocationModel {

    @SerializedName("guid")
    @Expose
    private String guid;
    @SerializedName("address")
    @Expose
    private String address;
    /**
     * Coordinates arrive as a single string and are not split or parsed here.
     */
    @SerializedName("geoCord")
    @Expose
    private String geoCord;
    @SerializedName("landmark")
    @Expose
    private String landmark;
    /**
     * Declared as Object, so Gson stores whatever the JSON holds: a String, a Double for a number,
     * a Boolean, a map for an object, or null.
     */
    @SerializedName("type")
    @Expose
    private Object type;
    /**
     * Same untyped handling as type, so callers must check the runtime class before casting.
     */
    @SerializedName("locType")
    @Expose
    private Object locType;

    public String getGuid() {
        return guid;
    }

    public void setGuid(String guid) {
        this.guid = guid;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getGeoCord() {
        return geoCord;
    }

    public void setGeoCord(String geoCord) {
        this.geoCord = geoCord;
    }

    public String getLandmark() {
        return landmark;
    }

    public void setLandmark(String landmark) {
        this.landmark = landmark;
    }

    public Object getType() {
        return type;
    }

    public void setType(Object type) {
        this.type = type;
    }

    public Object getLocType() {
        return locType;
    }

    public void setLocType(Object locType) {
        this.locType = locType;
    }
}
