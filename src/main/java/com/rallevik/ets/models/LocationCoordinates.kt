/*
 * Two nullable coordinates that Gson fills by name; a key absent from the JSON leaves its property
 * null.
 */
package com.rallevik.ets.models

import com.google.gson.annotations.SerializedName

/**
 * A co-passenger's pickup or drop coordinates as Gson reads them; (0.0, 0.0) stands for "no location".
 */
class LocationCoordinates {
    @SerializedName("latitude")
    var latitude: Double? = null

    @SerializedName("longitude")
    var longitude: Double? = null
}
