/*
 * Request body for a payment call, serialized by Gson. Every field carries @Expose and an explicit
 * JSON key, so it is still written when Gson is built to skip unexposed fields.
 */
package com.rallevik.ets.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class MakePaymentRequest {
    @Expose
    @SerializedName("packageId")
    private String packageId;

    @Expose
    @SerializedName("activationDate")
    private String activationDate;

    /**
     * This is a boxed Double, so an unset amount stays null, and Gson by default leaves null
     * fields out of the JSON.
     */
    @Expose
    @SerializedName("amount")
    private Double amount;

    @Expose
    @SerializedName("address")
    public DeliveryAddress address;

    public String getPackageId() {
        return packageId;
    }

    public void setPackageId(String packageId) {
        this.packageId = packageId;
    }

    public String getActivationDate() {
        return activationDate;
    }

    public void setActivationDate(String activationDate) {
        this.activationDate = activationDate;
    }

    public Double getAmount() {
        return amount;
    }

    public void setAmount(Double amount) {
        this.amount = amount;
    }

    public DeliveryAddress getAddress() {
        return address;
    }

    public void setAddress(DeliveryAddress address) {
        this.address = address;
    }
}
