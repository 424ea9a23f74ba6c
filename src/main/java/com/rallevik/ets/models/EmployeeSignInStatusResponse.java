/*
 * JSON response that holds only a pickup time, stored as a primitive long.
 */
package com.rallevik.ets.models;

import com.google.gson.annotations.SerializedName;

public class EmployeeSignInStatusResponse {

    /**
     * A primitive long, so a missing or null "pickupTime" leaves 0 rather than null.
     */
    @SerializedName("pickupTime")
    public long mPickUpTime;
}
