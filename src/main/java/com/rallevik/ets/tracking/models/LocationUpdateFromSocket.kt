package com.rallevik.ets.tracking.models

import com.google.gson.annotations.SerializedName

/**
 * A tracking-socket message: its type ("location_update" for a cab fix) and, for a fix, the fix itself under "data"
 * (short keys t, b, s, la, ln, as TrackCabActivity reads them).
 */
data class LocationUpdateFromSocket(
    @SerializedName("message_type", alternate = ["type"]) val messageType: String? = null,
    @SerializedName("data") val locationData: LocationUpdate? = null
)
