package com.rallevik.ets.workinsync.getbookings.fragments

import com.rallevik.ets.helper.shuttle.TrackingDetailsListener
import com.rallevik.ets.models.shuttle.TrackingDetails

/**
 * Implements TrackingDetailsListener with the isScheduled flag dropped. The consent dialog is the
 * host's to show.
 */
class TrackButtonTrackingDetailsListener internal constructor(
    private val host: TrackingDetailsListener
) : TrackingDetailsListener {
    /**
     * isScheduled is ignored; only tripId and trackingDetails are passed on.
     */
    override fun getTripDetails(tripId: String, trackingDetails: TrackingDetails, isScheduled: Boolean) {
        getTripDetails(tripId, trackingDetails)
    }

    override fun showEmployeeLogoutConsentDialog(tripId: String, trackingDetails: TrackingDetails) {
        host.showEmployeeLogoutConsentDialog(tripId, trackingDetails)
    }
}
