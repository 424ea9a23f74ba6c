/*
 * Builds the body for a booking creation call. It holds the bookings to make, optional schedules,
 * an optional RRule, whether to update preferences, the channel, and optional QR scan and geo code
 * values. Three secondary constructors serve callers that leave out trailing values, and each
 * forwards to the primary. In each of them qrScanString is null unless given, channel is EMPLOYEE
 * unless given, and geoCode ends up as 0.0,0.0.
 */
package com.rallevik.ets.workinsync.wfo.createbooking.model

import com.rallevik.ets.workinsync.common.models.BookingScheduleModel

/**
 * Only the primary constructor lets a caller set geoCode to another value, including null, since
 * it is a nullable parameter with a default.
 */
data class CreateBookingRequestModel(
    var updatePreferences: Boolean,
    var channel: String = "EMPLOYEE",
    var bookings: List<CreateBookingRequest>?,
    var schedules: List<BookingScheduleModel>?,
    val rrule: RRule?,
    val qrScanString: String? = null,
    val geoCode:String?="0.0,0.0"
) {
    // Adding a secondary constructor to provide default values
    constructor(
        updatePreferences: Boolean,
        bookings: List<CreateBookingRequest>?,
        schedules: List<BookingScheduleModel>?,
        rrule: RRule?
    ) : this(
        updatePreferences = updatePreferences,
        channel = "EMPLOYEE",
        bookings = bookings,
        schedules = schedules,
        rrule = rrule,
        qrScanString = null
    )

    // Adding another constructor that allows specifying the channel
    constructor(
        updatePreferences: Boolean,
        channel: String,
        bookings: List<CreateBookingRequest>?,
        schedules: List<BookingScheduleModel>?,
        rrule: RRule?
    ) : this(
        updatePreferences = updatePreferences,
        channel = channel,
        bookings = bookings,
        schedules = schedules,
        rrule = rrule,
        qrScanString = null
    )

    // Optional constructor that includes qrScanString
    constructor(
        updatePreferences: Boolean,
        channel: String,  // channel type is String
        bookings: List<CreateBookingRequest>?,
        schedules: List<BookingScheduleModel>?,
        rrule: RRule?,
        qrScanString: String?

    ) : this(
        updatePreferences = updatePreferences,
        channel = channel,
        bookings = bookings,
        schedules = schedules,
        rrule = rrule,
        qrScanString = qrScanString,
        geoCode = "0.0,0.0"
    )
}
