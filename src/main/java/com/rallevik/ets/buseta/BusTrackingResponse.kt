/*
 * Pairs shuttle stops with Google Directions API results for bus tracking.
 */
package com.rallevik.ets.buseta

import com.rallevik.ets.models.GoogleDirectionApiResult

data class BusTrackingResponse(
    val shuttleStopList: List<ShuttleStop>,
    val googleDirectionApiResult: ArrayList<GoogleDirectionApiResult>
)
