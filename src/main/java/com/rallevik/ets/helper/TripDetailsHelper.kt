/*
 * Forwards hasValidDetails to the TrackingDetails extension of the same meaning. The import alias
 * makes the call reach the extension rather than this method.
 */
package com.rallevik.ets.helper

import com.rallevik.ets.extension.hasValidDetails as validDetails
import com.rallevik.ets.models.shuttle.TrackingDetails

/** Java entry point (TripDetailsHelper.INSTANCE) for extension/TripDetailsExtension.kt. */
object TripDetailsHelper {
    fun hasValidDetails(trackingDetails: TrackingDetails): Boolean = trackingDetails.validDetails()
}
