/*
 * A screen implements both methods. For each call to the helper's listener overload with a trip,
 * exactly one of them is invoked, and the trip id arrives already turned into a string.
 */
package com.rallevik.ets.helper.shuttle

import com.rallevik.ets.models.shuttle.TrackingDetails

/**
 * What a screen does once RedirectToTrackingScreenHelper has decided between opening tracking
 * straight away and asking the employee to confirm first.
 */
interface TrackingDetailsListener {
    fun getTripDetails(tripId: String, trackingDetails: TrackingDetails, isScheduled: Boolean)

    fun showEmployeeLogoutConsentDialog(tripId: String, trackingDetails: TrackingDetails)
}
