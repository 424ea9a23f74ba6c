/*
 * Pairs a map marker's options with the shuttle stop it shows.
 */
package com.rallevik.ets.models.shuttle

import com.google.android.gms.maps.model.MarkerOptions

data class ShuttleMarker(
    val markerOptions: MarkerOptions,
    val shuttleStop: OfficeAndShuttleStopModel
)
