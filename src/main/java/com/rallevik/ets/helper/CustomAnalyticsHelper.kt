/*
 * Each method builds a Bundle for one kind of event and passes it, together with the event name,
 * to the injected FirebaseAnalytics. Each call logs at most one event and returns nothing.
 * Free-text values such as messages and meal names are first cut to MAX_PARAM_LENGTH characters.
 * Optional values that are null are either left out of the bundle or stored as null, depending on
 * the method.
 */
package com.rallevik.ets.helper

import android.os.Bundle
import android.widget.CompoundButton
import com.google.firebase.analytics.FirebaseAnalytics
import com.rallevik.ets.workinsync.wfo.createbooking.model.FailedBooking

/**
 * Logs the app's analytics events through FirebaseAnalytics (provided by MisModule). Event names
 * are passed as the callers spell them; status and message travel as event parameters.
 */
class CustomAnalyticsHelper(private val firebaseAnalytics: FirebaseAnalytics) {

    /**
     * A null name logs nothing. The bundle is passed on as it is, even when it is null.
     */
    fun sendEventToAnalytics(eventName: String?, bundle: Bundle?) {
        firebaseAnalytics.logEvent(eventName ?: return, bundle)
    }

    /** An API or flow event: [status] is e.g. "api_called", "success" or "failed". */
    @JvmOverloads
    fun sendEventToAnalytics(eventName: String, status: String? = null, message: String? = null) {
        // Status and message are added only when given, so an event logged with just a name
        // carries an empty bundle.
        val bundle = Bundle()
        status?.let { bundle.putString(STATUS, it) }
        message?.let { bundle.putString(MESSAGE, it.take(MAX_PARAM_LENGTH)) }
        firebaseAnalytics.logEvent(eventName, bundle)
    }

    /**
     * A tap on a screen element. The element (or [eventName] when given) is the event name; the
     * screen, when known, is sent as a parameter.
     */
    @JvmOverloads
    fun sendAnalyticsEvent(screen: String? = null, element: String? = null, eventName: String? = element) {
        // When only element is given, eventName defaults to it. So sendAnalyticsEvent("home",
        // "sos") logs an event named sos with screen home. With neither element nor eventName,
        // nothing is logged.
        val name = eventName ?: return
        val bundle = Bundle()
        screen?.let { bundle.putString(FirebaseAnalytics.Param.SCREEN_NAME, it) }
        firebaseAnalytics.logEvent(name, bundle)
    }

    fun sendScreenNameEvent(screenName: String) {
        val bundle = Bundle()
        bundle.putString(FirebaseAnalytics.Param.SCREEN_NAME, screenName)
        // The screen name is used for the screen class as well.
        bundle.putString(FirebaseAnalytics.Param.SCREEN_CLASS, screenName)
        firebaseAnalytics.logEvent(FirebaseAnalytics.Event.SCREEN_VIEW, bundle)
    }

    fun sendCancelBookingAnalyticsEvent(status: String, fromDate: String?, toDate: String?) {
        val bundle = Bundle()
        bundle.putString(STATUS, status)
        // Null dates are still put into the bundle, as null values.
        bundle.putString("from_date", fromDate)
        bundle.putString("to_date", toDate)
        firebaseAnalytics.logEvent("cancel_booking_api", bundle)
    }

    /**
     * The WFH type becomes the event name, with "wfh" as the screen parameter.
     */
    fun sendWfhType(wfhType: String) = sendAnalyticsEvent("wfh", wfhType)

    /**
     * The tapped option's name becomes the event name, with "fab" as the screen parameter.
     */
    fun sendFabButtonTappedEvent(eventName: String) = sendAnalyticsEvent("fab", eventName)

    fun sendUpdatePreferenceTappedEvent(button: CompoundButton) {
        val bundle = Bundle()
        // Only the switch's new checked state is sent, not which preference it belongs to.
        bundle.putBoolean("checked", button.isChecked)
        firebaseAnalytics.logEvent("update_preference_tapped", bundle)
    }

    fun sendSelectedMealDisplayFailureEvent(status: String, mealValue: String?, error: String?) {
        val bundle = Bundle()
        bundle.putString(STATUS, status)
        bundle.putString("meal", mealValue?.take(MAX_PARAM_LENGTH))
        bundle.putString(MESSAGE, error?.take(MAX_PARAM_LENGTH))
        firebaseAnalytics.logEvent("selected_meal_displayed", bundle)
    }

    fun sendDateSelectedSuccessfullyEvent(formattedDate: String) {
        val bundle = Bundle()
        bundle.putString("date", formattedDate)
        firebaseAnalytics.logEvent("date_selected_successfully", bundle)
    }

    fun sendBookingSuccesfulEvent(createdBookings: Int, failedBookings: List<FailedBooking>?) {
        val bundle = Bundle()
        bundle.putInt("created_bookings", createdBookings)
        // A null failure list counts as zero failed bookings.
        bundle.putInt("failed_bookings", failedBookings?.size ?: 0)
        firebaseAnalytics.logEvent("recurring_booking_response", bundle)
    }

    /**
     * Parameter keys shared by several events, and the length limit applied to free-text values.
     */
    private companion object {
        const val STATUS = "status"
        const val MESSAGE = "message"
        // Firebase drops parameter values longer than 100 characters.
        const val MAX_PARAM_LENGTH = 100
    }
}
