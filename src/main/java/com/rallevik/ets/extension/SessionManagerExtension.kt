/*
 * Copies office, employee and tracking-confirmation settings from a SessionManager into a
 * redirection object, and builds an analytics Bundle of the business unit and employee IDs.
 */
package com.rallevik.ets.extension

import android.os.Bundle
import com.rallevik.ets.models.shuttle.PropertiesForTrackingRedirection
import com.rallevik.ets.session.SessionManager

fun SessionManager.getPropertiesForTrackingRedirection() = PropertiesForTrackingRedirection(
    officeTimeZoneId = profileModel.officeTimeZoneId,
    empGuid = profileModel.empGuid,
    showConfirmationForLogoutTracking = settingsModel.showConfirmationForLogoutTracking,
    confirmationMessageForLogoutTracking = settingsModel.confirmationMessageForLogoutTracking,
    showNewTrackingPageForAndroid = settingsModel.showNewTrackingPageForAndroid
)

fun getAnalyticsBundle(manager: SessionManager?): Bundle {
    val bundle = Bundle()

    // A null manager or ID is stored as "", so both keys are always present.
    bundle.putString("buId", manager?.buid ?: "")
    bundle.putString("empGUid", manager?.empGuid ?: "")

    return bundle
}
