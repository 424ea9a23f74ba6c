/*
 * Holds a tracked trip's JSON reply as Gson maps it: the trip, vehicle and route identifiers plus
 * the list of stops, each a ShuttleStop.
 */
package com.rallevik.ets.buseta

import com.google.gson.annotations.SerializedName

class TrackTripResponse {
    @SerializedName("tripId")
    var tripId: String? = null

    @SerializedName("vehicleRegNumber")
    var vehicleRegNumber: String? = null

    @SerializedName("routeId")
    var routeId: String? = null

    @SerializedName("routeName")
    var routeName: String? = null

    @SerializedName("routeDirection")
    var routeDirection: String? = null

    /**
     * Null when the reply has no shuttleStops key.
     */
    @SerializedName("shuttleStops")
    var shuttleStops: List<ShuttleStop>? = null

}
