package com.rallevik.ets.workinsync.getbookings.fragments

import com.rallevik.ets.helper.shuttle.TrackingDetailsListener
import com.rallevik.ets.models.shuttle.TrackingDetails

/**
 * Implements TrackingDetailsListener with the isScheduled flag dropped.
 */
class TrackButtonTrackingDetailsListener internal constructor() : TrackingDetailsListener {
    /**
     * isScheduled is ignored; only tripId and trackingDetails are passed on.
     */
    override fun getTripDetails(tripId: String, trackingDetails: TrackingDetails, isScheduled: Boolean) {
        getTripDetails(tripId, trackingDetails)
    }

    override fun showEmployeeLogoutConsentDialog(tripId: String, trackingDetails: TrackingDetails) {
        showEmployeeLogoutConsentDialog(tripId, trackingDetails)
    }
}
