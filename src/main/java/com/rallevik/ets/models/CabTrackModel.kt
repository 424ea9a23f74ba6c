/*
 * A mutable holder of nullable fix values; latLng builds a map point from the two coordinates on
 * every read.
 */
package com.rallevik.ets.models

import com.google.android.gms.maps.model.LatLng

/**
 * One cab position fix for the tracking map: time (ms), bearing, speed and coordinates. Changed in place as fixes
 * arrive; latLng is null until both coordinates are set.
 */
class CabTrackModel {
    var time: Long? = null
    var bearing: Int? = null
    var speed: Int? = null
    var latitude: Double? = null
    var longitude: Double? = null

    /**
     * Rebuilt on each read, so it always reflects the latest latitude and longitude.
     */
    val latLng: LatLng?
        get() {
            val lat = latitude ?: return null
            val lng = longitude ?: return null
            return LatLng(lat, lng)
        }
}
