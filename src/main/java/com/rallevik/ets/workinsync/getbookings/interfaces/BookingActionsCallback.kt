/*
 * Declares every action that can be raised for one booking, from shift sign-in and sign-out to
 * edit, cancel, directions, OTP, schedule tracking, carbon-emission, meeting-room and attendance
 * taps and the gate-pass and digi-pass flows. Each call carries the booking or the raw identifiers
 * its action needs. No method returns a value, so any outcome goes back only through the
 * implementer's own state or navigation.
 */
package com.rallevik.ets.workinsync.getbookings.interfaces

import com.rallevik.ets.tracking.models.EmployeeDTO
import com.rallevik.ets.workinsync.common.models.BookingScheduleModel
import com.rallevik.ets.workinsync.getbookings.models.BookingModel

interface BookingActionsCallback {

    fun onToggleSignIn(
        shiftId: Int,
        tripId: String,
        shiftTokenId: String,
        date: String,
        location: EmployeeDTO,
        address: String,
    )

    /**
     * Unlike onToggleSignIn, the shift, trip, token and date here are all nullable and no address
     * is passed, so an implementer must cope with a sign-out that lacks any of them.
     */
    fun onToggleSignOut(
        shiftId: Int?,
        tripId: String?,
        shiftTokenId: String?,
        location: EmployeeDTO,
        date: String?,
        isManualSignOut: Boolean,
    )

    fun onEditBookingTapped(
        booking: BookingModel,
        source: String,
    )

    fun onCancelBookingTapped(
        booking: BookingModel,
        cancelReason: String,
    )

    fun onWFHToWFORequest(booking: BookingModel)

    fun onGetDirectionTapped(bookingModel: BookingModel)

    fun onOtpTapped(
        tripId: String,
        vehicleId: String,
        vendorName: String,
        signInOtp: Int,
        signOutOtp: Int,
    )

    fun onTrackScheduleTapped(schedule: BookingScheduleModel)

    fun onCarbonEmissionTapped(
        corporateId: String?,
        employeeId: String?,
    )

    fun onMeetingRoomTapped(bookingModel: BookingModel)

    fun onAttendanceActionTapped(
        bookingModel: BookingModel,
        type: String,
        source: String,
    )

    fun gatePassScanQrNotReady(
        bookingModel: BookingModel,
        workFlowVO: String?,
    )

    fun gatePassScanQrExpired(
        bookingModel: BookingModel,
        workFlowVO: String?,
    )

    fun navigateToGatePassFlow(
        bookingModel: BookingModel,
        checkInStatus: String?,
        workFlowVO: String?,
    )

    fun navigateToDigiPassScreen(
        bookingModel: BookingModel,
        checkInStatus: String?,
        workFlowVO: String?,
    )
}
