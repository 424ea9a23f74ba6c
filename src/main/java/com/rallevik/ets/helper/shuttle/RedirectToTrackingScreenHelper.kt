/*
 * Both overloads use needsConfirmation. The listener form always calls one of the two listener
 * methods. The lambda form runs its callback only when consent is needed and otherwise does
 * nothing. Both return quietly when there is no trip.
 */
package com.rallevik.ets.helper.shuttle

import com.rallevik.ets.appenum.TripDirection
import com.rallevik.ets.models.shuttle.PropertiesForTrackingRedirection
import com.rallevik.ets.models.shuttle.TrackingDetails

/**
 * Decides whether tracking a trip needs the employee's logout consent first: only logout trips,
 * and only when the BU turned showConfirmationForLogoutTracking on.
 */
object RedirectToTrackingScreenHelper {

    /**
     * The direction is uppercased before being compared with the enum constant's name, so "logout"
     * and "Logout" both match.
     */
    private fun needsConfirmation(
        trackingDetails: TrackingDetails,
        properties: PropertiesForTrackingRedirection
    ): Boolean = properties.showConfirmationForLogoutTracking &&
            trackingDetails.direction.uppercase() == TripDirection.LOGOUT.name

    fun canShowConfirmationForLogoutTracking(
        trackingDetails: TrackingDetails?,
        properties: PropertiesForTrackingRedirection,
        listener: TrackingDetailsListener
    ) {
        if (trackingDetails == null) return
        val tripId = trackingDetails.tripDetailModel?.tripId.toString()
        if (needsConfirmation(trackingDetails, properties)) {
            listener.showEmployeeLogoutConsentDialog(tripId, trackingDetails)
        } else {
            // On the direct path, true is always passed as isScheduled.
            listener.getTripDetails(tripId, trackingDetails, true)
        }
    }

    /** Runs [onConfirmationRequired] only when the consent applies to this trip. */
    fun canShowConfirmationForLogoutTracking(
        trackingDetails: TrackingDetails?,
        properties: PropertiesForTrackingRedirection,
        onConfirmationRequired: () -> Unit
    ) {
        if (trackingDetails != null && needsConfirmation(trackingDetails, properties)) onConfirmationRequired()
    }
}
