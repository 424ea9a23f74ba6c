/*
 * Declares one suspending call that fetches shuttle shifts for a ShuttleTrackRequest, returned as
 * a NetworkApiResponse of ShuttleShiftList.
 */
package com.rallevik.ets.trackshuttleroutes.trackanyshuttleroute.repo

import com.rallevik.ets.activity.models.ShuttleShiftList
import com.rallevik.ets.models.shuttle.ShuttleTrackRequest
import com.rallevik.ets.network.NetworkApiResponse

interface  TrackShuttleRouteRepository {
    suspend fun getShuttleShifts(shuttleTrackRequest: ShuttleTrackRequest): NetworkApiResponse<ShuttleShiftList>
}
