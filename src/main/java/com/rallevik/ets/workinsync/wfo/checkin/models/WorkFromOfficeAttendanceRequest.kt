package com.rallevik.ets.workinsync.wfo.checkin.models

// This data class represents the attendance request for Work From Office
data class WorkFromOfficeAttendanceRequest(
    // Unique identifier for the booking request associated with the attendance
    val bookingRequestId: String? = null,

    // Unique identifier for the booking associated with the attendance
    val bookingId: String? = null,

    // Timestamp for the clock-in time; nullable for optional handling
    val clockInTime: Long? = null,

    // Timestamp for the clock-out time; nullable for optional handling
    val clockOutTime: Long? = null,

    // Status of the attendance; nullable for flexibility
    val status: String? = null,

    // Geographic code for the location related to the clock-in or clock-out
    val geoCode: String? = null,

    // Timestamp for when the geoCode was captured; nullable for optional handling
    val geoCodeTimeStamp: Long? = null
)
