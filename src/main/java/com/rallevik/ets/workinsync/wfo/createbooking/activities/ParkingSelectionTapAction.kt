/*
 * Callback that calls the activity's getDataForParking each time it is invoked.
 */
package com.rallevik.ets.workinsync.wfo.createbooking.activities

internal class ParkingSelectionTapAction(
    private val activity: CreateBookingActivity
) : Function0<Unit> {

    override fun invoke() {
        activity.getDataForParking()
    }
}
