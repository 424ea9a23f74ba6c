/*
 * Holds one cached bus ETA entry: a time value, route polyline, per-stop cache data and two pickup
 * progress flags.
 */
package com.rallevik.ets.buseta

data class ETAResponseCacheModelBus(
    var time: Long,
    var polyLine: String,
    var stopDetail: ArrayList<CacheDataForStop>,
    var isPickUpStopCrossed: Boolean,
    var isPickedUp: Boolean
)
