/*
 * Holds the chosen start and end stops; either one may be absent.
 */
package com.rallevik.ets.models.shuttle

data class ShuttleTrackPreferenceData(
    val startLocation: OfficeAndShuttleStopModel?,
    val endLocation: OfficeAndShuttleStopModel?
)
