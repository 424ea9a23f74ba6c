/*
 * Declares a single operation that takes a bus id and a trip id and returns nothing.
 */
package com.rallevik.ets.buseta

interface ITrackShuttle {
    fun getTrackTripForBus(busId: Long, tripId: String)
}
