/*
 * Delivery address that Gson maps to and from JSON through the listed keys. It also carries the
 * employee and subscription ids it belongs to. Every field is public and also has a getter and
 * setter, so callers may set values either way.
 */
package com.rallevik.ets.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class DeliveryAddress {

    /**
     * The JSON key decides the mapping, so the mixed-case Java name still reads and writes
     * "addressFirstLine".
     */
    @SerializedName("addressFirstLine")
    @Expose
    public String addressFIrstLine;
    @SerializedName("addressSecondLine")
    @Expose
    public String addressSecondLine;
    @SerializedName("state")
    @Expose
    public String state;
    @SerializedName("city")
    @Expose
    public String city;
    /**
     * Kept as a String, so leading zeros in the pin code survive parsing.
     */
    @SerializedName("pinCode")
    @Expose
    public String pinCode;
    /**
     * Maps to the lower-case "empguid" key; the value is kept as given and not checked.
     */
    @SerializedName("empguid")
    @Expose
    public String empguid;
    /**
     * Sent with the address under "subscriptionId", so the address is tied to one subscription id.
     */
    @SerializedName("subscriptionId")
    @Expose
    public String subscriptionId;
    /**
     * The JSON key is spelled "landMark", while the field and its accessors use "landmark".
     */
    @SerializedName("landMark")
    @Expose
    public String landmark;

    /**
     * The accessor names copy the field's mixed casing, so callers must spell them the same way.
     */
    public String getAddressFIrstLine() {
        return addressFIrstLine;
    }

    public void setAddressFIrstLine(String addressFIrstLine) {
        this.addressFIrstLine = addressFIrstLine;
    }

    public String getAddressSecondLine() {
        return addressSecondLine;
    }

    public void setAddressSecondLine(String addressSecondLine) {
        this.addressSecondLine = addressSecondLine;
    }

    public String getPinCode() {
        return pinCode;
    }

    public void setPinCode(String pinCode) {
        this.pinCode = pinCode;
    }

    public String getEmpguid() {
        return empguid;
    }

    public void setEmpguid(String empguid) {
        this.empguid = empguid;
    }

    public String getSubscriptionId() {
        return subscriptionId;
    }

    public void setSubscriptionId(String subscriptionId) {
        this.subscriptionId = subscriptionId;
    }

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getLandmark() {
        return landmark;
    }

    public void setLandmark(String landmark) {
        this.landmark = landmark;
    }
}
