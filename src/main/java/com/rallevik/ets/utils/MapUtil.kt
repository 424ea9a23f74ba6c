/*
 * Map helpers for camera zoom and for distance checks between coordinates.
 */
package com.rallevik.ets.utils

import com.google.android.gms.maps.model.LatLng
import com.google.maps.android.SphericalUtil
import kotlin.math.ln

object MapUtil {

    fun getZoomLevelForRadius(radiusInMeters: Double): Float {
        // Zoom 16 fits 500 m and each doubling lowers it by one, so 1000 m gives 15 and 250 m
        // gives 17. A radius of 0 gives infinity.
        return (16 - ln(radiusInMeters / 500.0) / ln(2.0)).toFloat()
    }

    fun isDistanceGreaterThanThreshold(
        origin: LatLng,
        dest: LatLng,
        threshold: Double
    ): Boolean {

        // Great-circle distance in metres, so threshold must also be in metres, and equal
        // distances return false.
        val distance = SphericalUtil.computeDistanceBetween(origin, dest)

       return distance > threshold
    }

}
