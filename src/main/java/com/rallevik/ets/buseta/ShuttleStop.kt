/*
 * Holds one stop of a tracked trip as Gson maps it from JSON, with every serialized field
 * nullable.
 */
package com.rallevik.ets.buseta

import com.google.android.gms.maps.model.LatLng
import com.google.gson.annotations.SerializedName

class ShuttleStop {

    @SerializedName("stopActualName")
    var stopActualName: String? = null

    @SerializedName("stopDisplayName")
    var stopDisplayName: String? = null

    @SerializedName("stopGeocords")
    var stopGeocords: String? = null

    @SerializedName("plannedArrivalTime")
    var plannedArrivalTime: Long? = null

    var etaForStop: Int = 0

    var stopLatLong: LatLng? = null

    @SerializedName("actualArrivalTime")
    var actualArrivalTime: Int? = null

    @SerializedName("stopGuid")
    var stopGuid: String? = null

    @SerializedName("stopAddress")
    var stopAddress: String? = null

}
