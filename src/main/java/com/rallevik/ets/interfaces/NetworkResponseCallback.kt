package com.rallevik.ets.interfaces

/**
 * Listener for network response
 */
interface NetworkResponseCallback {
    /**
     * Runs when the network response view is closed.
     */
    fun onNetworkResponseClosed()
}
