/*
 * A request body whose public fields Gson writes under the JSON names given in the SerializedName
 * annotations, not under the Java field names.
 */
package com.rallevik.ets.models;

import com.google.gson.annotations.SerializedName;

public class FCMTokenRequest {
    @SerializedName("notification_api")
    public String mFcmToken;
    @SerializedName("notification_provider")
    public String mNotificationProvider;
    @SerializedName("device_type")
    public String mDeviceType;

    public FCMTokenRequest() {

    }
}
