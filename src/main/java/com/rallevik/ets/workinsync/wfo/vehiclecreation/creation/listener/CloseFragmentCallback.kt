/*
 * Lets a listener hear that a vehicle was saved or the fragment closed.
 */
package com.rallevik.ets.workinsync.wfo.vehiclecreation.creation.listener

interface CloseFragmentCallback {
    fun onVehicleSavedSuccessfully()
    fun onFragmentClosed()
}
