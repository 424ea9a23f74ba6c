/*
 * Holds the String values that NotificationIntentManager writes into the type and isNotif extras,
 * in an interface whose only member is a companion object. Some names differ from their values,
 * such as NO_SHOW_NOTIFICATION being "NO_SHOW_CONFIRMATION". Comparisons are case-sensitive, so
 * compare incoming strings against these constants, not against the names.
 */
package com.rallevik.ets.models.notificationmodels

interface NotificationType {
    companion object {
        const val FEEDBACK: String = "FEEDBACK"
        const val GEOCORD_CORRECTION: String = "GEOCORD_CORRECTION"
        /**
         * This is the only value here in lower camel case, so "CREATE_BOOKING" does not match it.
         */
        const val CREATE_BOOKING: String = "createBooking"
        const val MANAGER_BOOKING_APPROVAL_NOTIFICATION: String =
            "MANAGER_APPROVAL_NOTIFICATION"
        const val BOOKING_NOTIFICATION: String = "BOOKINGS_NOTIFICATION"
        const val SCHEDULE_CANCELLATION_REMINDER: String = "SCHEDULE_CANCELLATION_REMINDER"
        const val NO_SHOW_NOTIFICATION: String = "NO_SHOW_CONFIRMATION"

        const val DROP_VERIFICATION: String = "DROP_VERIFICATION"
        const val WORK_FROM_OFFICE_CLOCK_OUT_REMINDER_NOTIFICATION: String =
            "WORK_FROM_OFFICE_CLOCK_OUT_REMINDER"

        const val SCHEDULE_REMINDER_NOTIFICATION: String = "SCHEDULE_REMINDER_NOTIFICATION"
        const val BOOKING_PASS_SCAN_SUCCESS_NOTIFICATION: String =
            "GUARD_SCAN_NOTIFICATION"
        const val GENERIC_MESSAGE_NOTIFICATION: String = "GENERIC_MESSAGE_NOTIFICATION"
    }
}
