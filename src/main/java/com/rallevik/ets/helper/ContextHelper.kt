/*
 * Lets Java code call Kotlin extension functions on Context and Intent as ordinary methods on the
 * object instance. Each method passes its arguments unchanged to the matching extension and
 * returns whatever that extension returns.
 */
package com.rallevik.ets.helper

import android.content.Context
import android.content.Intent
import com.rallevik.ets.extension.createRequiredTrackingScreenIntent
import com.rallevik.ets.extension.isGoogleMapsInstalled
import com.rallevik.ets.extension.openGoogleMapsPlayStore
import com.rallevik.ets.extension.redirectToGoogleMaps
import com.rallevik.ets.extension.showAlertDialog
import com.rallevik.ets.models.shuttle.TrackingDetails

/**
 * Java entry points (ContextHelper.INSTANCE) for the Context extensions in extension/.
 */
object ContextHelper {

    fun isGoogleMapsInstalled(context: Context): Boolean = context.isGoogleMapsInstalled()

    /**
     * Only the destination is passed, by name, so every other parameter of the extension keeps its
     * default value.
     */
    fun redirectToGoogleMaps(context: Context, destinationLatLng: String) =
        context.redirectToGoogleMaps(destinationLatLng = destinationLatLng)

    fun openGoogleMapsPlayStore(context: Context) = context.openGoogleMapsPlayStore()

    fun showAlertDialog(
        context: Context,
        title: String?,
        message: String?,
        positiveButtonText: String?,
        onPositiveButtonClick: () -> Unit
    ) = context.showAlertDialog(title, message, positiveButtonText, onPositiveButtonClick)

    /**
     * The extension is called on the intent passed in, and its returned Intent goes back to the
     * caller.
     */
    fun createTrackingActivityIntent(
        trackingDetails: TrackingDetails,
        intent: Intent,
        isFromAdhocTrackings: Boolean,
        isNotificationClicked: Boolean
    ): Intent = intent.createRequiredTrackingScreenIntent(trackingDetails, isFromAdhocTrackings, isNotificationClicked)
}
