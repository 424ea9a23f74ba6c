/*
 * Enumerates booking, cab trip and schedule states; several names equal status texts in
 * BundleConstant.
 */
package com.rallevik.ets.workinsync.getbookings.enum_

enum class BookingStatus {
    REJECTED,
    PENDING,
    CONFIRMED,
    CANCELLED,
    EXPIRED,
    NONE,
    SIGNED_IN,
    SIGNED_OUT,
    ABSENT,
    CAB_ALLOCATED,
    TRIP_EXPIRED,
    TRIP_STARTED,
    TRIP_COMPLETE,
    SCHEDULE_CANCELLED,
    SCHEDULED,
    TRIP_CANCELLED,
    ADHOC,
    NO_SHOW,
}
