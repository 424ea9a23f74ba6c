package com.rallevik.ets.interfaces

import android.location.Location

/*
 * Listener for receiving user's current location
 *
 * To notify the consumer when user's current location is updated
 */
interface LocationCallListener {
    /**
     * Runs each time a current location is received.
     */
    fun onLocationReceived(location: Location?)
}
