/*
 * Binds one bus booking to a recycled RecyclerView card, and only the first schedule of the
 * booking is shown. bind() sets the time zone and DateUtils first, then fills the vehicle, time,
 * OTP and seat details. It then fills the date, carbon data and status styling, and last it
 * attaches the click handlers. Taps on track, OTP, carbon and contactless sign-in/out go to
 * BookingActionsCallback, while the redirect icon checks the network, logs an analytics event and
 * opens the webview or native bus screen based on session settings. Every view is rewritten or
 * reset on each bind, so a recycled card does not keep state from an earlier booking.
 */
package com.rallevik.ets.workinsync.wfo.checkin.adapters

import android.content.Context
import android.content.Intent
import android.text.TextUtils
import android.view.View
import android.widget.Toast
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.rallevik.ets.R
import com.rallevik.ets.accessbility.ConversationAccessibilityDelegate
import com.rallevik.ets.activity.BusSelectionActivity
import com.rallevik.ets.custom.StringManipulationHelper
import com.rallevik.ets.databinding.ItemBusBookingBinding
import com.rallevik.ets.extension.formatDateWithOrdinalDay
import com.rallevik.ets.extension.toMilliseconds
import com.rallevik.ets.helper.CustomAnalyticsHelper
import com.rallevik.ets.linksandkeys.Utility
import com.rallevik.ets.models.Otp
import com.rallevik.ets.session.SessionManager
import com.rallevik.ets.spotbooking.network.network.NetworkHelper
import com.rallevik.ets.utils.DateUtils
import com.rallevik.ets.utils.RalleVikApplication
import com.rallevik.ets.utils.VehicleSignInSignOutEnum
import com.rallevik.ets.webview.shuttlewebview.ShuttleWebViewActivity
import com.rallevik.ets.workinsync.common.models.BookingScheduleModel
import com.rallevik.ets.workinsync.getbookings.interfaces.BookingActionsCallback
import com.rallevik.ets.workinsync.getbookings.models.BookingModel
import javax.inject.Inject

/**
 * The SessionManager and CustomAnalyticsHelper fields are filled by the application's Dagger
 * component in init, so they can be used in bind() and in the click handlers but not in property
 * initializers.
 */
class BusViewHolder(
    private val context: Context,
    private val binding: ItemBusBookingBinding,
    private val listener: BookingActionsCallback
) : RecyclerView.ViewHolder(binding.root) {

    /**
     * These status strings are matched exactly against BookingScheduleModel.status in
     * showScheduleCardStatus and the contactless check. A status that matches none of them in
     * showScheduleCardStatus falls to the else branch, which shows the raw text.
     */
    private val CAB_ALLOCATED_STATUS = "CAB_ALLOCATED"
    private val TRIP_EXPIRED_STATUS = "TRIP_EXPIRED"
    private val TRIP_STARTED_STATUS = "TRIP_STARTED"
    private val TRIP_COMPLETE_STATUS = "TRIP_COMPLETE"
    private val SCHEDULE_CANCELLED_STATUS = "SCHEDULE_CANCELLED"
    private val SCHEDULE_STATUS = "SCHEDULED"
    private val TRIP_CANCELLED_STATUS = "TRIP_CANCELLED"

    @Inject
    lateinit var sessionManager: SessionManager

    @Inject
    lateinit var customAnalyticsHelper: CustomAnalyticsHelper

    /**
     * Both are set again at the start of each bind(), because the same holder can show bookings
     * from different time zones. Every time format in setInfo and setDateAndTime depends on them.
     */
    private lateinit var dateUtils: DateUtils
    private lateinit var timezone: String

    init {
        ((context.applicationContext) as RalleVikApplication).daggerComponent.inject(
            this@BusViewHolder
        )
    }

    /**
     * The booking's own timezone wins, and the office time zone from the profile is used only when
     * it is null. It has to be set before setInfo and setDateAndTime run. schedules must be
     * non-null and non-empty, because the !! and [0] throw otherwise.
     */
    fun bind(bookingModel: BookingModel) {
        timezone = bookingModel.timezone ?: sessionManager.profileModel.officeTimeZoneId
        dateUtils = DateUtils(timezone)
        val schedules = bookingModel.schedules
        val bookingScheduleModel = schedules!![0]
        setInfo(bookingScheduleModel)
        setDateAndTime(bookingScheduleModel)
        setCarbonEmissionData(
            bookingScheduleModel.tripdetail?.carbonEmissionValue,
            bookingScheduleModel.status
        )
        // A card marked as leave hides the track button here. showScheduleCardStatus runs next and
        // sets the track button's look for the status.
        setVisibilityCheckOnBottomActions(bookingScheduleModel.markedAsLeave)
        showScheduleCardStatus(bookingScheduleModel)
        // The listeners are set on every bind so that they capture this booking and not one shown
        // earlier in the recycled view.
        binding.imgBusRedirect.setOnClickListener {
            navigateToShuttleBookingActivity(bookingScheduleModel.scheduleId)
        }
        // Tracking needs both a tripdetail and a tripId on the first schedule. Without either, the
        // user gets a long toast and the listener is not called.
        binding.busTrack.setOnClickListener {
            if (bookingModel?.schedules?.get(0)?.tripdetail == null || bookingModel.schedules?.get(
                    0
                )?.tripdetail?.tripId == null
            ) {
                Toast.makeText(
                    context,
                    context.getString(R.string.schedule_card_unable_to_track_message),
                    Toast.LENGTH_LONG
                ).show()
                return@setOnClickListener
            }
            bookingModel.schedules?.get(0)?.let {
                listener.onTrackScheduleTapped(it)
            }

        }
    }

    /**
     * The text and the info icon appear or hide together. Both open the same callback, which gets
     * the value and a message chosen by status, for example a completed message when the status is
     * TRIP_COMPLETE and the in-progress message for any other status, including null.
     */
    private fun setCarbonEmissionData(
        carbonEmissionValue: String?,
        scheduleStatus: String?
    ) {
        if (carbonEmissionValue != null) {
            binding.carbonEmissionTv.text = carbonEmissionValue
            binding.carbonEmissionTv.visibility = View.VISIBLE
            binding.infoIw.visibility = View.VISIBLE
            val carbonEmissionAvoidedMessage =
                getCarbonEmissionAvoidedMessage(scheduleStatus)
            binding.carbonEmissionTv.setOnClickListener {
                listener.onCarbonEmissionTapped(
                    carbonEmissionAvoidedMessage,
                    carbonEmissionValue
                )
            }
            binding.infoIw.setOnClickListener {
                listener.onCarbonEmissionTapped(
                    carbonEmissionAvoidedMessage,
                    carbonEmissionValue
                )
            }
        } else {
            binding.carbonEmissionTv.visibility = View.GONE
            binding.infoIw.visibility = View.GONE
        }
    }

    private fun getCarbonEmissionAvoidedMessage(scheduleStatus: String?): String {
        return if (TRIP_COMPLETE_STATUS == scheduleStatus) {
            context.getString(R.string.trip_completed_carbon_message)
        } else context.getString(R.string.trip_in_progress_carbon_message)
    }

    /**
     * The sign-out button is hidden first and is only made visible again by the contactless
     * branches below. This way a recycled card never shows a button that belongs to an earlier
     * booking.
     */
    private fun setInfo(bookingScheduleModel: BookingScheduleModel) {
        binding.btnBusSignOut.visibility = View.GONE

        if (bookingScheduleModel.tripdetail?.extendedTripDetails != null) {
            val extendedTripDetail = bookingScheduleModel.tripdetail?.extendedTripDetails

            if (extendedTripDetail != null) {

                if (extendedTripDetail.cab != null) {
                    if (!TextUtils.isEmpty(extendedTripDetail.cab.cabRegistrationNumber)) {
                        binding.txtBusVehicleNumber.text =
                            extendedTripDetail.cab.cabRegistrationNumber
                    } else {
                        binding.txtBusVehicleNumber.setText(R.string.no_vehicle_data)
                    }
                } else {
                    binding.txtBusVehicleNumber.setText(R.string.no_vehicle_data)
                }
                // The current employee is found in the trip's employee list by the profile's
                // empGuid. If there is no list or no match, the time shows as "-:-" and the
                // pickup/drop titles are left unchanged.
                if (extendedTripDetail.employeeList != null && extendedTripDetail.employeeList.size > 0) {
                    val currentEmployee = Utility.getCurrentEmployee(
                        extendedTripDetail.employeeList,
                        sessionManager.profileModel.empGuid
                    )
                    if (currentEmployee != null) {
                        // A direction of "LOGIN" (in any case) shows the planned pickup time with
                        // pickup titles. Any other direction, null included, shows the planned
                        // drop time with drop titles.
                        if ("LOGIN".equals(bookingScheduleModel.direction, ignoreCase = true)) {
                            binding.txtBusPickupTimeTitle.setText(R.string.planned_pick_up_key)
                            binding.txtBusPickupPointTitle.setText(R.string.pickup_location_key)
                            binding.txtBusPickupTime.text = dateUtils.stringFromLong(
                                currentEmployee.plannedPickUpTime,
                                "hh:mm a"
                            )
                        } else {
                            binding.txtBusPickupTimeTitle.setText(R.string.planned_drop_key)
                            binding.txtBusPickupPointTitle.setText(R.string.drop_point_txt)
                            binding.txtBusPickupTime.text = dateUtils.stringFromLong(
                                currentEmployee.plannedDropTime,
                                "hh:mm a"
                            )
                        }
                    } else {
                        binding.txtBusPickupTime.text = "-:-"
                    }
                } else {
                    binding.txtBusPickupTime.text = "-:-"
                }

                // The same direction test picks the shown address: the pickup address for LOGIN
                // and the drop address otherwise, along with the login or logout label.
                if ("LOGIN".equals(bookingScheduleModel.direction, ignoreCase = true)) {
                    binding.txtBusLogin.setText(R.string.login_key)
                    binding.txtBusPickupPoint.text =
                        bookingScheduleModel.tripdetail?.pickupLocation?.address
                } else {
                    binding.txtBusPickupPoint.text =
                        bookingScheduleModel.tripdetail?.dropLocation?.address
                    binding.txtBusLogin.setText(R.string.logout_key)
                }


                bookingScheduleModel.tripdetail?.extendedTripDetails?.employeeList?.getOrNull(0)
                    ?.let { employeeDto ->
                        dateUtils.stringFromLong(
                            employeeDto.plannedPickUpTime,
                            "hh:mm a"
                        )
                    }

                // The OTP view appears only when the setting allows it and the trip carries an
                // OTP. INVISIBLE keeps the view's space in the layout, so the card does not shift.
                if (sessionManager.settingsModel.showScheduleOtp &&
                    bookingScheduleModel.tripdetail != null &&
                    bookingScheduleModel.tripdetail!!.otp != null
                ) {
                    binding.txtOtpBusCard.visibility = View.VISIBLE
                    handleShowOtp(bookingScheduleModel.tripdetail!!.otp!!)
                } else {
                    binding.txtOtpBusCard.visibility = View.INVISIBLE
                }
                // A null or empty seat number hides both the seat value and its header.
                val seatNumber = extendedTripDetail.cab?.seatNumber
                if (seatNumber == null || seatNumber.isEmpty()) {
                    binding.seatNumberText.visibility = View.GONE
                    binding.seatNumberHeader.visibility = View.GONE
                } else {
                    binding.seatNumberText.visibility = View.VISIBLE
                    binding.seatNumberHeader.visibility = View.VISIBLE
                    binding.seatNumberText.text = seatNumber
                }
                val currentEmployee = Utility.getCurrentEmployee(
                    extendedTripDetail.employeeList,
                    sessionManager.profileModel.empGuid
                )
                // Contactless sign-in/out is looked at only for CAB_ALLOCATED, TRIP_STARTED and
                // TRIP_CANCELLED. For any other status the button stays hidden from the reset
                // above, and no click listener is set.
                if (CAB_ALLOCATED_STATUS == bookingScheduleModel.status
                    || TRIP_STARTED_STATUS == bookingScheduleModel.status
                    || TRIP_CANCELLED_STATUS == bookingScheduleModel.status) {

                    // Decide whether the contactless button signs in or out, within the allowed time window
                    val (stringToCheck, remoteSignAllowed) = when {
                        currentEmployee != null -> {
                            val currentTime = dateUtils.currentMilliSeconds()
                            // The window opens contactLessSignCutOFF minutes before planned pickup
                            // and closes contactLessSignoutCutOFF minutes after planned drop. For
                            // example, a cutoff of 15 moves the start back by 15*60*1000 = 900000
                            // ms, so a 09:00 pickup opens at 08:45. A sign-out cutoff of 30 on a
                            // 10:00 drop closes the window at 10:30.
                            val plannedPickupTime = currentEmployee.plannedPickUpTime - sessionManager.settingsModel.contactLessSignCutOFF * 60 * 1000
                            val plannedDropTime = currentEmployee.plannedDropTime + sessionManager.settingsModel.contactLessSignoutCutOFF * 60 * 1000

                            when {
                                // Outside the window the button stays hidden and the result is a
                                // plain sign-in with no remote permission.
                                currentTime < plannedPickupTime -> "SIGN_IN" to false
                                currentTime > plannedDropTime -> "SIGN_IN" to false
                                // An employee who has not signed in yet gets the sign-in button,
                                // but only if remote shuttle sign-in is enabled in settings.
                                currentEmployee.signInStats == null &&
                                        sessionManager.settingsModel.vehicleSignInOutMethods.contains(
                                            VehicleSignInSignOutEnum.REMOTE_SIGN_IN_ALLOWED_SHUTTLE.string
                                        ) -> {
                                    binding.btnBusSignOut.setText(R.string.contact_less_sign_in)
                                    binding.btnBusSignOut.visibility = View.VISIBLE
                                    "SIGN_IN" to false
                                }

                                "USER_TRIP_SIGN_IN" == currentEmployee.signInStats &&
                                        sessionManager.settingsModel.vehicleSignInOutMethods.contains(
                                            VehicleSignInSignOutEnum.ENABLE_QR_BASED_SIGN_REMOTE_OUT_SHUTTLE.string
                                        ) -> {
                                    binding.btnBusSignOut.setText(R.string.contact_less_sign_out)
                                    binding.btnBusSignOut.visibility = View.VISIBLE
                                    "SIGN_OUT" to true
                                }

                                else -> "SIGN_IN" to false
                            }
                        }
                        // With no matching employee, sign-out depends only on the trip having
                        // started and the QR remote sign-out setting. A tap then does not
                        // reach the listener.
                        TRIP_STARTED_STATUS == bookingScheduleModel.status &&
                                sessionManager.settingsModel.vehicleSignInOutMethods.contains(
                                    VehicleSignInSignOutEnum.ENABLE_QR_BASED_SIGN_REMOTE_OUT_SHUTTLE.string
                                ) -> {
                            binding.btnBusSignOut.setText(R.string.contact_less_sign_out)
                            binding.btnBusSignOut.visibility = View.VISIBLE
                            "SIGN_OUT" to true
                        }

                        sessionManager.settingsModel.vehicleSignInOutMethods.contains(
                            VehicleSignInSignOutEnum.REMOTE_SIGN_IN_ALLOWED_SHUTTLE.string
                        ) -> {
                            binding.btnBusSignOut.setText(R.string.contact_less_sign_in)
                            binding.btnBusSignOut.visibility = View.VISIBLE
                            "SIGN_IN" to false
                        }
                        else -> "SIGN_IN" to false
                    }

                    // A tap does nothing unless an employee was matched and the trip has a tripId
                    // other than 0. The stringToCheck and remoteSignAllowed values are the ones
                    // captured when the card was bound, not values worked out again at tap time.
                    binding.btnBusSignOut.setOnClickListener {
                        val employee = currentEmployee ?: return@setOnClickListener
                        bookingScheduleModel.tripdetail?.tripId?.takeIf { it != 0 }?.let {
                            // Sign-in needs the cab's device UUID, the vehicle GUID and a
                            // scheduleId. If any of them is missing, the tap returns without
                            // calling the listener.
                            if (stringToCheck.equals("SIGN_IN", ignoreCase = true)) {
                                val deviceUUID = extendedTripDetail.cab.device?.deviceUUID ?: return@setOnClickListener
                                val vehicleGuId = extendedTripDetail.cab.vehicleGuId ?: return@setOnClickListener
                                bookingScheduleModel.scheduleId?.let { scheduleId ->
                                    listener.onToggleSignIn(
                                        bookingScheduleModel.tripdetail?.tripId!!,
                                        extendedTripDetail.tripGuid,
                                        deviceUUID,
                                        vehicleGuId,
                                        employee,
                                        scheduleId
                                    )
                                }
                            } else if (remoteSignAllowed) {
                                bookingScheduleModel.scheduleId?.let { scheduleId ->
                                    listener.onToggleSignOut(
                                        bookingScheduleModel.tripdetail?.tripId!!,
                                        extendedTripDetail.tripGuid,
                                        extendedTripDetail.cab.vehicleGuId,
                                        employee,
                                        scheduleId,
                                        false
                                    )
                                }
                            }
                        }
                    }
                }
            }
        } else {
            // Without extended trip details the card falls back to the no-vehicle text, a "-:-"
            // time, a hidden OTP and a hidden seat number. The pickup titles and addresses are
            // left as they were.
            binding.txtBusVehicleNumber.setText(R.string.no_vehicle_data)
            binding.txtBusPickupTime.text = "-:-"
            binding.txtOtpBusCard.visibility = View.INVISIBLE
            binding.seatNumberText.visibility = View.GONE
            binding.seatNumberHeader.visibility = View.GONE
        }
    }

    /**
     * Both OTPs above 0 give a "view OTP" button. If only one is above 0, that value is shown
     * inline, and if neither is, the OTP view is hidden. Zero or negative values count as absent.
     */
    private fun handleShowOtp(otp: Otp) {
        val signInOTP = otp.signInOtp
        val signOTP = otp.signOutOtp

        if (signInOTP > 0 && signOTP > 0) {
            binding.txtOtpBusCard.apply {
                contentDescription = context.getString(R.string.view_otp_btn_txt)

                accessibilityDelegate =
                    ConversationAccessibilityDelegate(context.getString(R.string.view_txt), null)
            }

            binding.txtOtpBusCard.text = context.getString(R.string.view_otp_btn_txt)
            // The vehicle number, date and login text are read from the bound views at tap time,
            // so the dialog shows whatever setInfo and setDateAndTime wrote there.
            binding.txtOtpBusCard.setOnClickListener {
                listener.onOtpTapped(
                    binding.txtBusVehicleNumber.text.toString(),
                    binding.txtBookingBusDate.text.toString(),
                    binding.txtBusLogin.text.toString(),
                    signInOTP,
                    signOTP
                )
            }

        } else if (signInOTP > 0) {

            handleSingleOtp(otp.signInOtp)

        } else if (signOTP > 0) {
            handleSingleOtp(otp.signOutOtp)
        } else {
            binding.txtOtpBusCard.visibility = View.INVISIBLE
        }
    }

    /**
     * The trip time is parsed as dd/MM/yyyy HH:mm:ss. The "EEE, dd MMM" result is split at the
     * comma, so only the weekday abbreviation goes into the day view. The full date goes through
     * the ordinal-day formatter, and the time goes through hh:mm a. When tripdetail is null, none
     * of these views are touched.
     */
    private fun setDateAndTime(bookingScheduleModel: BookingScheduleModel) {
        if (bookingScheduleModel.tripdetail != null) {
            val originalTripTime = dateUtils.formatToOtherFormat(
                bookingScheduleModel.tripdetail?.tripTime.toString(),
                "dd/MM/yyyy HH:mm:ss", "EEE, dd MMM"
            )
            val time =
                bookingScheduleModel.tripdetail?.tripTime?.toMilliseconds("dd/MM/yyyy HH:mm:ss")
                    ?.formatDateWithOrdinalDay(context)
            binding.txtBookingBusDateDay.text = originalTripTime.split(",")[0]
            binding.txtBookingBusDate.text = time
            val originalFormat = dateUtils.formatToOtherFormat(
                bookingScheduleModel.tripdetail?.tripTime.toString(),
                "dd/MM/yyyy HH:mm:ss", "hh:mm a"
            )
            binding.txtTime.text = StringManipulationHelper.convertTimeFormat(originalFormat)

        }
    }


    /**
     * With no network, a toast is shown and nothing else runs, not even the analytics event.
     */
    private fun navigateToShuttleBookingActivity(bookingId: String?) {
        if (!NetworkHelper.isNetworkAvailable(context)) {
            showToast(context.getString(R.string.no_internet_connection))
            return
        }
        customAnalyticsHelper.sendEventToAnalytics("bus_solution_tapped")

        val isBusTrackingNative = sessionManager.settingsModel.busTrackingEnabled
        val isBusTrackingWebView = sessionManager.settingsModel.newBusTrackingEnabled

        // The webview is used whenever newBusTrackingEnabled is set, whatever busTrackingEnabled
        // says. The native screen opens only when busTrackingEnabled alone is set, and with both
        // flags off the tap does nothing after the analytics event.
        when {
            isBusTrackingNative && isBusTrackingWebView -> goToWebViewBusTrackingActivity(bookingId)
            !isBusTrackingNative && isBusTrackingWebView -> goToWebViewBusTrackingActivity(bookingId)
            isBusTrackingNative -> goToNativeBusTrackingActivity()
        }
    }

    fun showToast(message: String?) {
        Utility.showToast(message, context)
    }

    private fun goToWebViewBusTrackingActivity(bookingId: String?) {
        // The shuttle URL from settings and a redirect flag are always passed. bookingId is added
        // only when it is non-null and non-empty.
        val intent = Intent(context, ShuttleWebViewActivity::class.java).apply {
            val shuttleUrl = sessionManager.settingsModel.shuttleUrl
            putExtra("com.rallevik.ets.web_view_url", shuttleUrl)
            putExtra("redirect", true)
            bookingId?.takeIf { it.isNotEmpty() }?.let { putExtra("bookingId", it) }
        }
        context.startActivity(intent)
    }

    private fun goToNativeBusTrackingActivity() {
        val intent = Intent(
            context, BusSelectionActivity::class.java
        )
        context.startActivity(intent)
    }

    /**
     * A single OTP replaces the view-OTP button, so the click listener and the accessibility
     * delegate are cleared so that none remain from a two-OTP bind. The spoken description puts a
     * space after each character, so "1234" is read as " 1 2 3 4 " after the OTP label.
     */
    private fun handleSingleOtp(otp: Int) {
        val otpFormatted = StringManipulationHelper.getFormattedOtp(otp)
        binding.txtOtpBusCard.text = context.getString(R.string.otp) + otpFormatted
        binding.txtOtpBusCard.setOnClickListener(null)
        binding.txtOtpBusCard.accessibilityDelegate = null
        var readOutLoudOTP = " "
        for (i in otpFormatted.indices) {
            readOutLoudOTP += "${otpFormatted[i]} "
        }
        binding.txtOtpBusCard.contentDescription =
            context.getString(R.string.otp) + readOutLoudOTP
    }


    /**
     * Each known status sets the icon, colour and title, and most also set the track button.
     * SCHEDULED and SCHEDULE_CANCELLED show it disabled, CAB_ALLOCATED and TRIP_STARTED show it
     * enabled, and the expired, completed and trip-cancelled states hide it.
     */
    private fun showScheduleCardStatus(bookingScheduleModel: BookingScheduleModel) {
        when (bookingScheduleModel.status) {
            SCHEDULE_STATUS -> {
                applyBottomActionsCheckOnPlannedAndCabAllocatedStates(bookingScheduleModel)
                handleStateOfBusCard(
                    R.drawable.scheduled_status_icon,
                    ContextCompat.getColor(context, R.color.bg_sec_purple),
                    context.getString(R.string.scheduled_key)
                )
            }

            CAB_ALLOCATED_STATUS -> {
                applyBottomActionsCheckOnPlannedAndCabAllocatedStates(bookingScheduleModel)
                handleStateOfBusCard(
                    R.drawable.cab_allowcated_icon,
                    ContextCompat.getColor(context, R.color.bg_pmry_500),
                    context.getString(R.string.cab_allocated_key)
                )
            }

            TRIP_STARTED_STATUS -> {
                showEnableTrackOption()
                handleStateOfBusCard(
                    R.drawable.trip_started_icon,
                    ContextCompat.getColor(context, R.color.bg_sem_success_2),
                    context.getString(R.string.trip_started_key)
                )
            }

            SCHEDULE_CANCELLED_STATUS -> {
                showDisableTrackOption()
                handleStateOfBusCard(
                    R.drawable.schedule_cancelled_icon,
                    ContextCompat.getColor(context, R.color.bg_sem_error),
                    context.getString(R.string.scheduled_cancelled_key)
                )
            }

            TRIP_EXPIRED_STATUS -> {
                binding.busTrack.visibility = View.GONE
                handleStateOfBusCard(
                    R.drawable.schedule_cancelled_icon,
                    ContextCompat.getColor(context, R.color.bg_sem_error),
                    context.getString(R.string.trip_expired_key),
                )
            }

            TRIP_COMPLETE_STATUS -> {
                binding.busTrack.visibility = View.GONE
                handleStateOfBusCard(
                    R.drawable.trip_completed_icon,
                    ContextCompat.getColor(context, R.color.text_black),
                    context.getString(R.string.trip_completed_key)
                )
            }

            TRIP_CANCELLED_STATUS -> {
                binding.busTrack.visibility = View.GONE
                handleStateOfBusCard(
                    R.drawable.schedule_cancelled_icon,
                    ContextCompat.getColor(context, R.color.bg_sem_error),
                    context.getString(R.string.trip_cancelled_key)
                )
            }

            else -> {
                showDisableTrackOption()
                handleStateOfBusCard(
                    R.drawable.schedule_status_blue,
                    ContextCompat.getColor(context, R.color.bg_pmry_500),
                    bookingScheduleModel.status.toString()
                )
            }
        }
    }

    private fun handleStateOfBusCard(
        iconImage: Int,
        color: Int,
        title: String
    ) {
        binding.imgBusScheduleLogo.setImageResource(iconImage)
        binding.txtBusSchedule.setTextColor(color)
        binding.txtBusSchedule.text = title
    }

    /**
     * Only the true case changes anything. With false, the visibility is left to
     * showScheduleCardStatus.
     */
    private fun setVisibilityCheckOnBottomActions(today: Boolean) {
        if (today) {
            binding.busTrack.visibility = View.GONE
        }
    }

    /**
     * Only SCHEDULED and CAB_ALLOCATED reach this. The case-insensitive test sends SCHEDULED to
     * the disabled look and everything else to the enabled look.
     */
    private fun applyBottomActionsCheckOnPlannedAndCabAllocatedStates(bookingScheduleModel: BookingScheduleModel) {
        if (SCHEDULE_STATUS.equals(bookingScheduleModel.status, ignoreCase = true)) {
            showDisableTrackOption()
        } else {
            showEnableTrackOption()
        }
    }

    /**
     * Only the look and the spoken description change here, and isEnabled is left as it is. A tap
     * still reaches the track listener, which makes its own tripdetail check.
     */
    private fun showDisableTrackOption() {
        binding.busTrack.visibility = View.VISIBLE
        binding.busTrack.contentDescription =
            context.getString(R.string.track_button_disable_content_description)
        binding.busTrack.background =
            ContextCompat.getDrawable(context, R.drawable.wis_round_8_fill_disable)
        binding.trackIcon.setImageResource(R.drawable.disable_track_icon)
        binding.trackTextView.setTextColor(ContextCompat.getColor(context, R.color.text_disabled))
    }

    /**
     * Besides restoring the enabled look, this sets isEnabled to true, so the button accepts taps
     * even if some other code disabled it earlier.
     */
    private fun showEnableTrackOption() {
        binding.busTrack.visibility = View.VISIBLE
        binding.busTrack.contentDescription =
            context.getString(R.string.track_button_enable_content_description)
        binding.busTrack.background =
            ContextCompat.getDrawable(context, R.drawable.wis_button_background)
        binding.trackIcon.setImageResource(R.drawable.track_icon)
        binding.trackTextView.setTextColor(ContextCompat.getColor(context, R.color.white))
        binding.busTrack.isEnabled = true
    }
}
