/*
 * Holds shared string values used as bundle keys, action names and status or type texts across the
 * booking screens. Each is a plain val, not const val, so it is read through the object at run
 * time and cannot be an annotation argument.
 */
package com.rallevik.ets.workinsync.constants

object BundleConstant {
    val SELECTED_OFFICE: String = "selected_office"
    val BOOKING_ATTENDANCE_ACTION_TYPE: String = "attendance_action_type"
    val SELECTED_SEAT: String = "selected_seat"
    val LOGIN_TRANSPORT: String = "LOGIN_TRANSPORT"
    val LOGOUT_TRANSPORT: String = "LOGOUT_TRANSPORT"
    val SELECTED_LOGOUT: String = "selected_logout"
    val SELECTED_LOGIN: String = "selected_login"
    val OFFICE_BOOKING_TYPE: String = "OFFICE"
    val SHIFT_MODEL: String = "SHIFT_MODEL"
    val PARKING_CANCELLED: String = "CANCELLED"
    val SEAT: String = "SEAT"
    val MEAL: String = "MEAL"
    val BOOKING_MODEL: String = "booking_model"
    val NEXT_PAGE_REFRENCE: String = "nextPageReference"
    val REFRESH_BOOKINGS: String = "refresh_bookings"
    /**
     * These two are package-qualified action strings, unlike the bare keys above; REFRESH_BOOKINGS
     * shares its last segment with the refresh action.
     */
    val SCAN_SUCCESS_ACTION: String = "com.rallevik.ets.booking.SecurityGuardScanSuccess"
    val BOOKING_REFERSH_ACTION: String = "com.rallevik.ets.booking.refresh_bookings"
    /**
     * These texts, and SIGNED_OUT and SIGNED_IN below, equal the names of the BookingStatus
     * constants of the same name.
     */
    val CAB_ALLOCATED_STATUS: String = "CAB_ALLOCATED"
    val TRIP_EXPIRED_STATUS: String = "TRIP_EXPIRED"
    val TRIP_STARTED_STATUS: String = "TRIP_STARTED"
    val TRIP_COMPLETE_STATUS: String = "TRIP_COMPLETE"
    val SCHEDULE_CANCELLED_STATUS: String = "SCHEDULE_CANCELLED"
    val SCHEDULE_STATUS: String = "SCHEDULED"
    private val SCHEDULE_EDIT: String = "SCHEDULE_EDIT"
    /**
     * This is mixed case, so it does not equal BookingStatus.EXPIRED's name; GATE_PASS_EXPIRY
     * holds the same text.
     */
    val BOOKING_EXPIRY: String = "Expired"
    val BOOKING_CANCELLED: String = "Cancelled"
    val BOOKING_TYPE: String = "booking_type"
    val WFO_BOOKING_TYPE: String = "work_from_office"
    val WFH_BOOKING_TYPE: String = "work_from_home"
    val CLOCK_IN_ACTION: String = "CLOCK_IN"
    val CLOCK_OUT_ACTION: String = "CLOCK_OUT"
    val GATE_PASS_EXPIRY: String = "Expired"
    val GATE_PASS_GENERATED: String = "Generated"
    val GATE_PASS_SCANNED: String = "Scanned"
    val BOOKING_SIGNED_OUT: String = "SIGNED_OUT"
    val BOOKING_SIGNED_IN: String = "SIGNED_IN"
    private val BOOKING_CONFIRMED: String = "CONFIRMED"
    val BOOKING_CREATE_NAVIGATION_NORMAL: String = "EMPLOYEE"
    val MEETING_BOOKING_REQUEST_TYPE: String = "MEETING"
    val PARKING: String = "parking"
    val DATA_IS_NULL: String = "data_is_null"
}
