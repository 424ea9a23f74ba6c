/*
 * Maps one location from JSON with Gson: latitude, longitude, landmark, address and a planned
 * time, all as nullable strings.
 */
package com.rallevik.ets.models

import com.google.gson.annotations.SerializedName
import java.io.Serializable

class LocationDetailsModel : Serializable {

    @JvmField
    @SerializedName("latitude")
    var mLatitude: String? = null

    @JvmField
    @SerializedName("longitude")
    var mLongitude: String? = null

    @SerializedName("landmark")
    var mLandmark: String? = null

    @JvmField
    @SerializedName("address")
    var mAddress: String? = null


    /**
     * Read from the JSON key "time" and kept as raw text, not parsed into a date.
     */
    @JvmField
    @SerializedName("time")
    var mPlannedTime: String? = null
}
