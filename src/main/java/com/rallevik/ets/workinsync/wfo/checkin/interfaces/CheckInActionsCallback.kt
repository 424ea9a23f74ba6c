/*
 * Callback contract for check-in outcomes: challenge-order failures or passes, and scanned vehicle
 * values.
 */
package com.rallevik.ets.workinsync.wfo.checkin.interfaces

interface CheckInActionsCallback {
    fun failedOrderOfChallenge(message: String)
    fun onVehicleScanned(scannedValue: String)
    fun passedOrderOfChallenge(message: String)
}
