/*
 * Bus stop fetch outcome: a BusStopModel list, or an error whose code and message are private.
 */
package com.rallevik.ets.shiftSelection.state

import com.rallevik.ets.models.BusStopModel

sealed class Stops {
    data class OnError(
        private val errorCode: Int,
        private val errorMessage: String
    ) : Stops()

    data class OnSuccess(
        val stopList: List<BusStopModel>
    ) : Stops()
}
