/*
 * Gson target holding a response's "status" string and its list of "routes".
 */
package com.rallevik.ets.models;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class GoogleDirectionApiResult {
    @SerializedName("status")
    public String mStatus;

    @SerializedName("routes")
    public List<DirectionRoutes> mDirectionRoutesList;
}
