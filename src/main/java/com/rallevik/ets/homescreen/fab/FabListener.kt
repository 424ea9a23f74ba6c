/*
 * Callbacks a host provides to the floating action widget for the overlay value, the network
 * loader and SOS visibility.
 */
package com.rallevik.ets.homescreen.fab

interface FabListener {
    fun setOverlay(newValue: Int)
    fun onClickOverlay()
    fun showNetworkLoader()
    fun hideNetworkLoader()
    fun showSos()
    fun removeSos()
}
