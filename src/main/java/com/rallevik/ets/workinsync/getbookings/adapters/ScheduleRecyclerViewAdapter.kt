/*
 * Renders a list of booking schedules as cards, one per trip, and starts live tracking from a
 * card. onBindViewHolder hands each item to the holder's bind, which sets the trip direction, then
 * the status block and timings, the timeline marker, the ride OTP and the carbon figure. Along the
 * way it builds a spoken summary in two StringBuilders that belong to the adapter and are
 * recreated on every bind. A tap on the track button may first show a consent dialog, then asks
 * NetworkManager for trip details and, if the response carries no message, opens TrackingActivity
 * with the trip data converted to TripDetailModel. The init block's Dagger injection must run
 * before any bind, because sessionManager and networkManager are read there.
 */
package com.rallevik.ets.workinsync.getbookings.adapters

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.google.gson.Gson
import com.rallevik.ets.R
import com.rallevik.ets.accessbility.ConversationAccessibilityDelegate
import com.rallevik.ets.custom.DialogHelper
import com.rallevik.ets.custom.StringManipulationHelper
import com.rallevik.ets.databinding.EmployeeLogoutTrackConsentBinding
import com.rallevik.ets.databinding.ItemBookingScheduleCardBinding
import com.rallevik.ets.dialogs.AlertDialogHelper
import com.rallevik.ets.extension.showToast
import com.rallevik.ets.linksandkeys.Utility
import com.rallevik.ets.session.SessionManager
import com.rallevik.ets.spotbooking.network.network.NetworkHelper
import com.rallevik.ets.spotbooking.network.network.NetworkManager
import com.rallevik.ets.tracking.TrackingActivity
import com.rallevik.ets.tracking.models.TripDetailModel
import com.rallevik.ets.tracking.models.TripDetailsExtended
import com.rallevik.ets.utils.CrashlyticsLogUtil
import com.rallevik.ets.utils.DateUtils
import com.rallevik.ets.utils.RalleVikApplication
import com.rallevik.ets.utils.setSize
import com.rallevik.ets.workinsync.common.models.BookingScheduleModel
import com.rallevik.ets.workinsync.common.models.BookingScheduleTripDetails
import com.rallevik.ets.workinsync.constants.BundleConstant
import com.rallevik.ets.workinsync.getbookings.interfaces.BookingActionsCallback
import com.rallevik.ets.workinsync.getbookings.models.BookingConfiguration
import javax.inject.Inject

/**
 * Each row is scheduleList[position]. gatePassStatus, checked against the two gate-pass constants,
 * decides whether the OTP may show. bookingListingType hides the track button in the history
 * listing. dateForContentDescription is one date string shared by every row; it is added to the
 * track button's spoken label and parsed for the OTP tap.
 */
class ScheduleRecyclerViewAdapter(
    private val gatePassStatus: String?,
    private val scheduleList: List<BookingScheduleModel>,
    private val isRideOtpEnable: Boolean,
    private val context: Context,
    private val bookingListingType: BookingListRecyclerAdapter.BookingListing,
    private val bookingConfiguration: BookingConfiguration?,
    private val dateForContentDescription: String,
    private val listener: BookingActionsCallback
) : RecyclerView.Adapter<ScheduleRecyclerViewAdapter.ScheduleAdapterViewHolder>() {

    /**
     * Status and direction values are compared exactly (==) in showScheduleCardStatus,
     * getTripDetail, handleLogicOfRideOtp and the LOGIN check in handleStatusUI. They are compared
     * ignoring case (equals with true) in bind, showTimeLineUI and getPickUpAndDropTimings.
     */
    private val LOGIN = "LOGIN"
    private val CAB_ALLOCATED_STATUS = "CAB_ALLOCATED"
    private val TRIP_EXPIRED_STATUS = "TRIP_EXPIRED"
    private val TRIP_STARTED_STATUS = "TRIP_STARTED"
    private val TRIP_COMPLETE_STATUS = "TRIP_COMPLETE"
    private val TRIP_CANCELLED = "TRIP_CANCELLED"
    private val SCHEDULE_CANCELLED_STATUS = "SCHEDULE_CANCELLED"
    private val SCHEDULE_STATUS = "SCHEDULED"
    /**
     * Either gate-pass value counts as a generated pass. handleLogicOfRideOtp compares them
     * ignoring case, navigateToTrackingPage compares them exactly.
     */
    private val GATE_PASS_GENERATED = "Generated"
    private val GATE_PASS_SCANNED = "Scanned"

    /**
     * Passed as both width and height to setSize when the shuttle image replaces the cab icon.
     */
    val size = 14f

    /**
     * Read in bind for the office time zone, the employee GUID and the settings flags; set by the
     * inject call in init.
     */
    @Inject
    lateinit var sessionManager: SessionManager

    /**
     * Used only by getTripDetail, to fetch the trip before tracking opens.
     */
    @Inject
    lateinit var networkManager: NetworkManager

    lateinit var dateUtils: DateUtils

    /**
     * The field injection of sessionManager and networkManager must finish before any bind. Both
     * lateinit fields are read there, and an application context that isn't RalleVikApplication
     * makes this cast throw.
     */
    init {
        (context.applicationContext as RalleVikApplication).daggerComponent.inject(this)
    }

    /**
     * These belong to the adapter, not the holder, so every holder writes into the same two
     * builders. bind replaces both before filling them, and the finished text is read at the end
     * of that same bind.
     */
    lateinit var contentDescriptionString: StringBuilder
    lateinit var vehicleAndPickupContentDesc: StringBuilder

    /**
     * Spaces out every character of otp, so "1234" becomes " 1 2 3 4 " with a leading and a
     * trailing space, and each character is announced on its own. An empty otp gives " ".
     */
    private fun handleOtpForAccessibility(otp: String): String {
        var otpAnnouncement: String = " "
        for (index in otp.indices) {
            val digit = otp[index]
            otpAnnouncement += "$digit "
        }
        return otpAnnouncement
    }


    /**
     * Declared inner so it can read the adapter's context, sessionManager, scheduleList,
     * gatePassStatus and listener. Its own bookingConfiguration is the adapter's value, passed in
     * from onCreateViewHolder.
     */
    inner class ScheduleAdapterViewHolder(
        private val binding: ItemBookingScheduleCardBinding, private val bookingConfiguration: BookingConfiguration?
    ) :
        RecyclerView.ViewHolder(binding.root) {

        /**
         * Order matters: the builders are reset before anything appends, showScheduleCardStatus
         * adds the status and shift time, handleLogicOfRideOtp may add a single OTP, and the
         * vehicle and time phrase is appended last. For a LOGIN row with one OTP the spoken
         * summary is therefore: direction, status, shift time, OTP, then vehicle number and
         * pick-up time.
         */
        @SuppressLint("SetTextI18n", "RestrictedApi")
        fun bind(scheduleModel: BookingScheduleModel, position: Int, dateForContentDescription: String) {

            dateUtils = DateUtils(sessionManager.profileModel.officeTimeZoneId)

            // A new builder on every bind means the one handed to the previous row's layout at the
            // end of its bind is never appended to again.
            contentDescriptionString = StringBuilder()
            vehicleAndPickupContentDesc = StringBuilder()

            // When shuttles are in use, the cab icon shows the bus image, sized size by size.
            if (sessionManager.settingsModel.isShuttleRequired) {
                binding.loginCabIcon.setImageResource(R.drawable.bus_shuttle_icon)
                setSize(binding.loginCabIcon, size, size)
            }

            // Any direction other than LOGIN, ignoring case and including null, is shown as a
            // logout trip with a drop-time header.
            if (LOGIN.equals(scheduleModel.direction, true)) {
                binding.loginBookingTypeTv.setText(R.string.booking_login_trip)
                binding.loginPickUpTimeHeader.setText(R.string.pick_up_time)
                contentDescriptionString.append(context.getString(R.string.login_trip_content_desc))
            } else {
                binding.loginPickUpTimeHeader.setText(R.string.drop_time)
                binding.loginBookingTypeTv.setText(R.string.booking_logout_trip)
                contentDescriptionString.append(context.getString(R.string.logout_trip_content_desc))
            }

            showScheduleCardStatus(scheduleModel, bookingConfiguration)
            showTimeLineUI(scheduleModel, position)

            handleLogicOfRideOtp(scheduleModel)

            // The value is read through safe calls, so a row without trip details passes null and
            // both carbon views are hidden.
            setCarbonEmissionData(
                scheduleModel.tripdetail?.carbonEmissionValue, scheduleModel.status
            )

            binding.loginTrackCabBt.contentDescription =
                "${binding.loginTrackCabBt.text} $dateForContentDescription"

            // Decided at tap time, not at bind time. The consent dialog appears for a non-LOGIN
            // trip when the logout-tracking confirmation setting is on and the current employee
            // has no signInStats. If getCurrentEmployee returns null, the safe call also yields
            // null and the dialog is shown. Otherwise the trip is fetched straight away.
            binding.loginTrackCabBt.setOnClickListener {
                val currentEmp = Utility.getCurrentEmployee(
                    scheduleModel.tripdetail?.extendedTripDetails?.employeeList,
                    sessionManager.profileModel.empGuid
                )
                if (!(LOGIN.equals(scheduleModel.direction, true)) && sessionManager.settingsModel.showConfirmationForLogoutTracking && currentEmp?.signInStats == null) {
                    showConsentOnTrack(scheduleModel)
                } else {
                    getTripDetail(scheduleModel)
                }
            }
            binding.loginTrackCabBt.accessibilityDelegate = ConversationAccessibilityDelegate(
                context.getString(R.string.to_track_vehicle_btn_accessibility_delegate_content_desc), ""
            )
            // vehicleAndPickupContentDesc is reset at the top of bind and filled in by
            // handleStatusUI. A status outside the seven listed ones never reaches handleStatusUI,
            // so it adds nothing here.
            contentDescriptionString.append(vehicleAndPickupContentDesc)
            binding.scheduleDataLayout.contentDescription = contentDescriptionString
        }

        /**
         * Builds its own dialog binding, which shadows the holder's binding inside this method.
         * DialogHelper.showDialogWith shows the view and returns an object whose run() closes it.
         * Cancel only closes the dialog; Proceed starts getTripDetail and then closes it, so the
         * request carries on after the dialog is gone.
         */
        private fun showConsentOnTrack(model: BookingScheduleModel) {
            val binding = EmployeeLogoutTrackConsentBinding.inflate(LayoutInflater.from(context), null, false)
            val dismissListener = DialogHelper.showDialogWith(context, binding.root)
            binding.logoutConsent.text = sessionManager.settingsModel.confirmationMessageForLogoutTracking
            binding.cancel.setOnClickListener {
                dismissListener.run()
            }
            binding.proceed.setOnClickListener {
                getTripDetail(model)
                dismissListener.run()
            }
        }

        /**
         * Does nothing unless the row has extended trip details and its status is exactly
         * CAB_ALLOCATED or TRIP_STARTED, so a tap on any other row is silent. The first lambda
         * handles a response, the second a failure.
         */
        private fun getTripDetail(model: BookingScheduleModel) {
            model.tripdetail?.extendedTripDetails?.let {
                if (model.status == CAB_ALLOCATED_STATUS || model.status == TRIP_STARTED_STATUS) {
                    networkManager.getTripDetailsWithTripId(
                        model.tripdetail?.tripId.toString(), false, {
                            // A response with a non-empty message is treated as an error: it is
                            // logged with its code and shown as a toast. A null or empty message
                            // leads to navigateToTrackingPage.
                            it.message?.ifEmpty { null }?.let { message ->
                                CrashlyticsLogUtil.addApiFailureWithErrorCode(it.code, message)
                                context.showToast(message)
                            } ?: navigateToTrackingPage(model)
                        }, {
                            // The failure is turned into an error model and shown in a popup with
                            // an empty title. Any exception while doing so is only logged, and no
                            // popup appears.
                            try {
                                val errorModel = NetworkHelper.getErrorModel(it, context)
                                AlertDialogHelper.showPopUp(context, "", errorModel.mMessage)
                            } catch (ex: Exception) {
                                CrashlyticsLogUtil.logException(ex)
                            }
                        })
                }
            }
        }

        /**
         * Launches TrackingActivity with the status, direction, driver photo URL and trip data.
         * The OTP is added only when the settings allow OTP without a gate pass or the pass is
         * exactly Generated or Scanned.
         */
        private fun navigateToTrackingPage(model: BookingScheduleModel) {
            val intent = Intent(context, TrackingActivity::class.java)
            val isGatePassGenerated = GATE_PASS_GENERATED == gatePassStatus || GATE_PASS_SCANNED == gatePassStatus
            intent.putExtra(BundleConstant.SCHEDULE_STATUS, model.status)
            intent.putExtra("trip_type", model.direction)
            if (sessionManager.settingsModel.showOtpWithoutDigipassGeneration || isGatePassGenerated) {
                intent.putExtra("trip_otp", model.tripdetail?.otp)
            }
            // Converts BookingScheduleTripDetails to TripDetailModel by a Gson round trip, so only
            // fields whose JSON names match carry over. This copy is taken before vehicleType is
            // set below.
            val gSon = Gson().toJson(model.tripdetail)
            val employeeData = Gson().fromJson<TripDetailModel>(
                gSon, TripDetailModel::class.java
            )
            val cab = model.tripdetail?.extendedTripDetails?.cab
            intent.putExtra("driverImage", cab?.driver?.driverPhotoUrl)
            // BUS, SHUTTLE_ROUTE and SHUTTLE_ROUTE_ADHOC map to "shuttle"; any other scheduleType,
            // null included, maps to "cab". This writes to the cab object of the list item itself.
            if (model.scheduleType == "BUS" ||
                model.scheduleType == "SHUTTLE_ROUTE" ||
                model.scheduleType == "SHUTTLE_ROUTE_ADHOC"
            ) {
                cab?.vehicleType = "shuttle"
            } else {
                cab?.vehicleType = "cab"
            }
            // The JSON copy was made before vehicleType was set, so the copy's cab is replaced
            // with the list item's cab and the tracking screen receives the vehicle type. With no
            // cab, the copy keeps whatever the JSON gave.
            cab?.let { employeeData.extendedTripDetails?.cab = it }
            intent.putExtra("trip_data", employeeData)
            context.startActivity(intent)
        }

        @SuppressLint("ResourceAsColor")
        private fun showTimeLineUI(model: BookingScheduleModel, position: Int) {

            // The connecting line shows under every row but the last. With 3 items, positions 0
            // and 1 get it; position 2 does not, since 3 - 1 >= 2 + 1 is false.
            if (scheduleList.size - 1 >= position + 1) {
                binding.bookingTimelineLineView.visibility = View.VISIBLE
            } else {
                binding.bookingTimelineLineView.visibility = View.GONE
            }

            // Expired and schedule-cancelled rows are red and SCHEDULED rows gray. Every other
            // status, TRIP_CANCELLED and null included, is green. All these checks ignore case.
            if (TRIP_EXPIRED_STATUS.equals(model.status, true) || SCHEDULE_CANCELLED_STATUS.equals(
                    model.status, true
                )
            ) {

                binding.bookingTimelineRoundIcon.setImageResource(R.drawable.time_line_red)
                binding.bookingTimelineLineView.setBackgroundColor(
                    ContextCompat.getColor(
                        context, R.color.bg_sem_error
                    )
                )

            } else if (SCHEDULE_STATUS.equals(model.status, true)) {

                binding.bookingTimelineRoundIcon.setImageResource(R.drawable.time_line_gray)
                binding.bookingTimelineLineView.setBackgroundColor(
                    ContextCompat.getColor(
                        context, R.color.bg_ntrl_bg
                    )
                )

            } else {

                binding.bookingTimelineRoundIcon.setImageResource(R.drawable.time_line_green)
                binding.bookingTimelineLineView.setBackgroundColor(
                    ContextCompat.getColor(
                        context, R.color.bg_sem_success_2
                    )
                )

            }
        }

        /**
         * The OTP view is hidden first, so a recycled view never keeps the previous row's OTP. It
         * is shown only when all of these hold: OTPs are enabled for this list, both the sign-in
         * and sign-out values are non-null, the status is neither SCHEDULE_CANCELLED nor
         * TRIP_EXPIRED, and either the settings allow OTP without a gate pass or the pass is
         * Generated or Scanned (ignoring case).
         */
        private fun handleLogicOfRideOtp(model: BookingScheduleModel) {
            val isGatePassGenerated =
                GATE_PASS_GENERATED.equals(gatePassStatus, true) || GATE_PASS_SCANNED.equals(
                    gatePassStatus, true
                )
            val isOtpPresent = model?.tripdetail?.otp?.signInOtp != null && model?.tripdetail?.otp?.signOutOtp != null
            binding.loginOtpTv.visibility = View.GONE
            if (isRideOtpEnable && isOtpPresent && model.status != SCHEDULE_CANCELLED_STATUS && model.status != TRIP_EXPIRED_STATUS && (sessionManager.settingsModel.showOtpWithoutDigipassGeneration || isGatePassGenerated)) {
                binding.loginOtpTv.visibility = View.VISIBLE
                model.tripdetail?.let { getOtpText(it) }
            }
        }


        @SuppressLint("SetTextI18n")
        private fun setCarbonEmissionData(carbonEmissionValue: String?, bookingStatus: String?) {
            // When there is no value, both views are hidden. When there is a value, both are
            // shown again, so a recycled holder that once hid them does not keep them hidden.
            if (carbonEmissionValue != null) {
                binding.carbonEmissionTv.text = carbonEmissionValue
                binding.carbonEmissionTv.visibility = View.VISIBLE
                binding.infoIw.visibility = View.VISIBLE

                // Chosen once at bind time from the status, so both listeners below pass the same
                // message the row had when it was bound.
                val message = getCarbonEmissionAvoidedMessage(bookingStatus)


                binding.carbonEmissionTv.setOnClickListener {
                    listener.onCarbonEmissionTapped(message, carbonEmissionValue)
                }
                binding.infoIw.setOnClickListener {
                    listener.onCarbonEmissionTapped(message, carbonEmissionValue)
                }
            } else {
                binding.carbonEmissionTv.visibility = View.GONE
                binding.infoIw.visibility = View.GONE
            }
        }


        /**
         * Only the exact status TRIP_COMPLETE gives the completed-trip message; any other status,
         * null included, gives the in-progress one.
         */
        private fun getCarbonEmissionAvoidedMessage(bookingStatus: String?): String {
            return if (TRIP_COMPLETE_STATUS == bookingStatus) {
                context.getString(R.string.trip_completed_carbon_message)
            } else {
                context.getString(R.string.trip_in_progress_carbon_message)
            }
        }


        /**
         * The branches are tried in order. When both OTPs are above zero, the view becomes a View
         * OTP button that hands the pair to the listener. When only one is above zero it is shown
         * inline, with sign-in checked before sign-out. When neither is, the view is hidden again.
         * For sign-in 0 and sign-out 4321, the third branch shows 4321. The !! calls rely on
         * handleLogicOfRideOtp having checked both values are non-null.
         */
        private fun getOtpText(scheduleDetails: BookingScheduleTripDetails) {
            when {
                scheduleDetails.otp?.signInOtp!! > 0 && scheduleDetails.otp?.signOutOtp!! > 0 -> {

                    binding.loginOtpTv.contentDescription =
                        binding.loginOtpTv.context.getString(R.string.view_otp_btn_txt)
                    binding.loginOtpTv.accessibilityDelegate = ConversationAccessibilityDelegate(
                        binding.loginOtpTv.context.getString(R.string.view_txt), null
                    )
                    binding.loginOtpTv.text =
                        binding.loginOtpTv.context.getString(R.string.view_otp_btn_txt)
                    // Derived from the adapter's date once per bind. If it comes back null, the
                    // button still shows but a tap does nothing.
                    val viewOtpDate =
                        StringManipulationHelper.getDateForOtpFragment(dateForContentDescription)
                    // The cab number and trip-type text are read from the views at tap time, so
                    // the listener gets what handleStatusUI and bind last wrote to this holder.
                    binding.loginOtpTv.setOnClickListener {
                        viewOtpDate?.let {
                            listener.onOtpTapped(
                                binding.bookingCabRegTv.text.toString(),
                                viewOtpDate,
                                binding.loginBookingTypeTv.text.toString(),
                                scheduleDetails.otp?.signInOtp!!,
                                scheduleDetails.otp?.signOutOtp!!
                            )
                        }
                    }
                }

                scheduleDetails.otp?.signInOtp!! > 0 -> {
                    handleSingleOtp(
                        StringManipulationHelper.getFormattedOtp(
                            (scheduleDetails.otp?.signInOtp!!)
                        )
                    )
                }

                scheduleDetails.otp?.signOutOtp!! > 0 -> {
                    handleSingleOtp(
                        StringManipulationHelper.getFormattedOtp(
                            (scheduleDetails.otp?.signOutOtp!!)
                        )
                    )
                }

                else -> {
                    binding.loginOtpTv.visibility = View.GONE
                }
            }
        }

        /**
         * Puts the otp label in front of the formatted value, and adds the same value to the row's
         * spoken summary with every character spaced out by handleOtpForAccessibility.
         */
        private fun handleSingleOtp(otp: String) {
            binding.loginOtpTv.text = context.getString(R.string.otp) + otp
            // A holder recycled from a two-OTP row drops that row's tap and spoken label.
            binding.loginOtpTv.setOnClickListener(null)
            binding.loginOtpTv.accessibilityDelegate = null
            binding.loginOtpTv.contentDescription = null
            contentDescriptionString.append(context.getString(R.string.otp_is_content_desc) + handleOtpForAccessibility(otp))
        }

        /**
         * Maps each of seven exact status values to an icon, a label, a text colour and three
         * flags. The track button is requested only for CAB_ALLOCATED and TRIP_STARTED, and trip
         * details are hidden only for SCHEDULE_CANCELLED and TRIP_EXPIRED. TRIP_EXPIRED and
         * TRIP_CANCELLED reuse the schedule-cancelled icon.
         */
        private fun showScheduleCardStatus(model: BookingScheduleModel, bookingConfiguration: BookingConfiguration?) {

            if (model.status == SCHEDULE_STATUS) {
                val statusText = context.getString(R.string.scheduled_key)
                handleStatusUI(
                    model,
                    R.drawable.booking_scheduled_status_icon,
                    statusText,
                    ContextCompat.getColor(context, R.color.bg_sec_purple),
                    showTrackButton = false,
                    isTrackingDisable = false,
                    showTripDetails = true,
                    bookingConfiguration
                )
            } else if (model.status == CAB_ALLOCATED_STATUS) {
                val statusText = context.getString(R.string.cab_allocated_key)
                handleStatusUI(
                    model,
                    R.drawable.booking_cab_allowcated_icon,
                    statusText,
                    ContextCompat.getColor(context, R.color.bg_pmry_500),
                    showTrackButton = true,
                    isTrackingDisable = false,
                    showTripDetails = true,
                    bookingConfiguration
                )
            } else if (model.status == TRIP_STARTED_STATUS) {
                val statusText = context.getString(R.string.trip_started_key)
                handleStatusUI(
                    model,
                    R.drawable.booking_trip_started_icon,
                    statusText,
                    ContextCompat.getColor(context, R.color.bg_sem_success_2),
                    showTrackButton = true,
                    isTrackingDisable = false,
                    showTripDetails = true,
                    bookingConfiguration
                )
            } else if (model.status == SCHEDULE_CANCELLED_STATUS) {
                val statusText = context.getString(R.string.scheduled_cancelled_key)
                handleStatusUI(
                    model,
                    R.drawable.booking_schedule_cancelled_icon,
                    statusText,
                    ContextCompat.getColor(context, R.color.bg_sem_error),
                    showTrackButton = false,
                    isTrackingDisable = true,
                    showTripDetails = false,
                    bookingConfiguration
                )
            } else if (model.status == TRIP_EXPIRED_STATUS) {
                val statusText = context.getString(R.string.trip_expired_key)
                handleStatusUI(
                    model,
                    R.drawable.booking_schedule_cancelled_icon,
                    statusText,
                    ContextCompat.getColor(context, R.color.bg_sem_error),
                    showTrackButton = false,
                    isTrackingDisable = true,
                    showTripDetails = false,
                    bookingConfiguration
                )
            } else if (model.status == TRIP_CANCELLED) {
                val statusText = context.getString(R.string.trip_cancelled_key)
                handleStatusUI(
                    model,
                    R.drawable.booking_schedule_cancelled_icon,
                    statusText,
                    ContextCompat.getColor(context, R.color.bg_sem_error),
                    showTrackButton = false,
                    isTrackingDisable = false,
                    showTripDetails = true,
                    bookingConfiguration
                )
            } else if (model.status == TRIP_COMPLETE_STATUS) {
                val statusText = context.getString(R.string.trip_completed_key)
                handleStatusUI(
                    model,
                    R.drawable.booking_trip_completed_icon,
                    statusText,
                    ContextCompat.getColor(context, R.color.text_black),
                    showTrackButton = false,
                    isTrackingDisable = true,
                    showTripDetails = true,
                    bookingConfiguration
                )
            }
        }

        /**
         * Sets the status header and adds the status label and the for-shift phrase to the spoken
         * summary. It then fills in the cab number, the pick-up or drop time and the shift time.
         * With extended trip details, missing values show the blank_data placeholder; without
         * them, the shift time is parsed from tripTime instead.
         */
        @SuppressLint("SetTextI18n")
        private fun handleStatusUI(
            model: BookingScheduleModel,
            icon: Int,
            statusText: String,
            colorOfText: Int,
            showTrackButton: Boolean,
            isTrackingDisable: Boolean,
            showTripDetails: Boolean,
            bookingConfiguration: BookingConfiguration?
        ) {

            binding.loginTripStatusIw.setImageResource(icon)
            binding.bookingTripStatusTv.text = statusText
            binding.bookingTripStatusTv.setTextColor(colorOfText)
            contentDescriptionString.append(" $statusText ${context.getString(R.string.for_shift_content_desc)}")
            // Starts the vehicle and time phrase afresh, so only what this call appends reaches
            // the summary at the end of bind.
            vehicleAndPickupContentDesc = StringBuilder()

            if (showTripDetails) {
                // Shown again here because the tripTime failure paths set this view to GONE on a
                // holder that may be reused.
                binding.employeeScheduleInOrOut.visibility = View.VISIBLE

                val extendedTripDetails = model.tripdetail?.extendedTripDetails

                if (extendedTripDetails != null) {
                    val cabDetails = extendedTripDetails.cab
                    val cabRegNumber = cabDetails?.cabRegistrationNumber

                    // Without a registration number, the cab icon is hidden, a muted placeholder
                    // is shown, and no vehicle phrase is spoken.
                    if (cabRegNumber != null) {

                        binding.bookingCabRegTv.text = cabRegNumber
                        binding.bookingCabRegTv.setTextColor(
                            ContextCompat.getColor(
                                context, R.color.text_black
                            )
                        )
                        binding.loginCabIcon.visibility = View.VISIBLE

                        binding.bookingCabRegTv.contentDescription =
                            context.getString(R.string.cab_registration_number_is_key) + cabRegNumber
                        vehicleAndPickupContentDesc.append(
                            context.getString(R.string.vehicle_registration_content_desc) + cabRegNumber
                        )
                    } else {
                        binding.bookingCabRegTv.setTextColor(
                            ContextCompat.getColor(
                                context, R.color.text_muted
                            )
                        )

                        binding.bookingCabRegTv.setText(R.string.blank_data)
                        binding.loginCabIcon.visibility = View.GONE

                    }

                    // model.direction must be non-null here, or !! throws. The first value goes to
                    // the shift-time view, the second to the pick-up or drop view. Both are empty
                    // when the current employee is not in the trip's list.
                    val (scheduleInOrOutTime, pickUpTime) = getPickUpAndDropTimings(
                        extendedTripDetails, model.direction!!, bookingConfiguration
                    )

                    if (pickUpTime.isNotEmpty()) {
                        binding.loginPickUpTimeTv.setTextColor(
                            ContextCompat.getColor(
                                binding.loginPickUpTimeTv.context, R.color.text_black
                            )
                        )
                        binding.loginPickUpTimeTv.text = pickUpTime
                        binding.loginPickUpTimeTv.contentDescription =
                            binding.loginPickUpTimeTv.context.getString(R.string.pick_up_time) + pickUpTime
                        // Compared exactly: only "LOGIN" uses the pick-up phrase, and any other
                        // direction uses the drop-off phrase.
                        if (model.direction == LOGIN) {
                            vehicleAndPickupContentDesc.append(context.getString(R.string.for_pick_up_time_content_desc) + pickUpTime)
                        } else {
                            vehicleAndPickupContentDesc.append(context.getString(R.string.for_drop_off_time_content_desc) + pickUpTime)
                        }
                    } else {
                        binding.loginPickUpTimeTv.setTextColor(
                            ContextCompat.getColor(
                                binding.loginPickUpTimeTv.context, R.color.text_black
                            )
                        )
                        binding.loginPickUpTimeTv.setText(R.string.blank_data)
                    }

                    if (scheduleInOrOutTime.isNotEmpty()) {

                        binding.employeeScheduleInOrOut.setTextColor(
                            ContextCompat.getColor(
                                binding.employeeScheduleInOrOut.context, R.color.text_black
                            )
                        )
                        binding.employeeScheduleInOrOut.text = scheduleInOrOutTime
                        // Goes straight into the main summary, ahead of any OTP, while the vehicle
                        // and time phrase waits in vehicleAndPickupContentDesc until the end of
                        // bind.
                        contentDescriptionString.append(scheduleInOrOutTime)

                    } else {
                        binding.employeeScheduleInOrOut.setTextColor(
                            ContextCompat.getColor(
                                binding.employeeScheduleInOrOut.context, R.color.text_black
                            )
                        )

                        binding.employeeScheduleInOrOut.setText(R.string.blank_data)
                    }

                } else {
                    binding.bookingCabRegTv.setTextColor(
                        ContextCompat.getColor(
                            binding.bookingCabRegTv.context, R.color.text_muted
                        )
                    )
                    binding.bookingCabRegTv.setText(R.string.blank_data)

                    binding.loginPickUpTimeTv.setTextColor(
                        ContextCompat.getColor(
                            binding.loginPickUpTimeTv.context, R.color.text_muted
                        )
                    )
                    binding.loginPickUpTimeTv.setText(R.string.blank_data)

                    binding.loginCabIcon.visibility = View.GONE

                    // Without extended details, the shift time comes from tripTime parsed as
                    // "dd/MM/yyyy HH:mm:ss". A null tripdetail, or a parse failure, hides the time
                    // view until the holder is bound again.
                    try {
                        val dateUtil = DateUtils(
                            sessionManager.profileModel.officeTimeZoneId
                        )
                        val time = model.tripdetail!!.tripTime?.let {
                            dateUtil.longFromString(
                                it, "dd/MM/yyyy HH:mm:ss"
                            )
                        }
                        binding.employeeScheduleInOrOut.setTextColor(
                            ContextCompat.getColor(
                                context, R.color.text_black
                            )
                        )
                        binding.employeeScheduleInOrOut.text = time?.let {
                            dateUtil.stringFromLong(
                                it, bookingConfiguration?.timeFormatForWfhAndWfo ?: sessionManager.settingsModel.timeFormatForWfhAndWfo
                            )
                        }
                        contentDescriptionString.append(binding.employeeScheduleInOrOut.text)
                    } catch (ex: Exception) {
                        binding.employeeScheduleInOrOut.setTextColor(
                            ContextCompat.getColor(
                                binding.employeeScheduleInOrOut.context, R.color.text_black
                            )
                        )

                        binding.employeeScheduleInOrOut.setText(R.string.blank_data)
                        binding.employeeScheduleInOrOut.visibility = View.GONE
                    }
                }
            } else {
                binding.bookingCabRegTv.setTextColor(
                    ContextCompat.getColor(
                        binding.bookingCabRegTv.context, R.color.text_muted
                    )
                )
                binding.bookingCabRegTv.setText(R.string.blank_data)

                binding.loginPickUpTimeTv.setTextColor(
                    ContextCompat.getColor(
                        binding.loginPickUpTimeTv.context, R.color.text_muted
                    )
                )
                binding.loginPickUpTimeTv.setText(R.string.blank_data)

                binding.loginCabIcon.visibility = View.GONE

                // Cancelled and expired rows reach here. They show only the shift time parsed from
                // tripTime, with the same failure handling as the no-details case above.
                try {
                    val dateUtil = DateUtils(
                        sessionManager.profileModel.officeTimeZoneId
                    )
                    val time = model.tripdetail!!.tripTime?.let {
                        dateUtil.longFromString(
                            it, "dd/MM/yyyy HH:mm:ss"
                        )
                    }
                    binding.employeeScheduleInOrOut.setTextColor(
                        ContextCompat.getColor(
                            binding.employeeScheduleInOrOut.context, R.color.text_black
                        )
                    )

                    binding.employeeScheduleInOrOut.text = time?.let {
                        dateUtil.stringFromLong(
                            it, bookingConfiguration?.timeFormatForWfhAndWfo ?: sessionManager.settingsModel.timeFormatForWfhAndWfo
                        )
                    }
                    contentDescriptionString.append(binding.employeeScheduleInOrOut.text)
                } catch (ex: Exception) {
                    binding.employeeScheduleInOrOut.setTextColor(
                        ContextCompat.getColor(
                            binding.employeeScheduleInOrOut.context, R.color.text_black
                        )
                    )
                    binding.employeeScheduleInOrOut.setText(R.string.blank_data)
                    binding.employeeScheduleInOrOut.visibility = View.GONE
                }
            }

            // The button shows only for statuses that request it, and never in the BookingHistory
            // listing. When it is hidden, its background, colour and enabled state are left as
            // last set.
            if (showTrackButton && bookingListingType != BookingListRecyclerAdapter.BookingListing.BookingHistory) {

                binding.loginTrackCabBt.visibility = View.VISIBLE

                if (isTrackingDisable) {
                    binding.loginTrackCabBt.background =
                        ContextCompat.getDrawable(
                            binding.loginTrackCabBt.context, R.drawable.wis_round_8_fill_disable
                        )
                    binding.loginTrackCabBt.setTextColor(
                        ContextCompat.getColor(
                            binding.loginTrackCabBt.context, R.color.text_disabled
                        )
                    )
                    binding.loginTrackCabBt.isClickable = false
                    binding.loginTrackCabBt.isEnabled = false
                    ContextCompat.getDrawable(
                        binding.loginTrackCabBt.context,
                        R.drawable.round_8_bg_prim_500_outline_selector
                    )

                } else {
                    binding.loginTrackCabBt.background =
                        ContextCompat.getDrawable(
                            binding.loginTrackCabBt.context,
                            R.drawable.round_8_bg_prim_500_outline_selector
                        )
                    binding.loginTrackCabBt.setTextColor(
                        ContextCompat.getColor(
                            binding.loginTrackCabBt.context, R.color.bg_pmry_500
                        )
                    )
                    binding.loginTrackCabBt.isClickable = true
                    binding.loginTrackCabBt.isEnabled = true

                }
            } else {
                binding.loginTrackCabBt.visibility = View.GONE
            }
        }

        /**
         * Finds the signed-in employee in the trip by GUID, ignoring case, and formats their
         * planned pick-up and drop times. The format is the booking configuration's, or the
         * settings one when the configuration or its format is null. For LOGIN the pair is (drop,
         * pick-up), otherwise (pick-up, drop). A login trip with pick-up 08:15 and drop 09:00
         * shows 09:00 as the shift time and 08:15 under the pick-up header. A logout trip with
         * pick-up 18:00 and drop 19:10 shows 18:00 as the shift time and 19:10 under the drop
         * header.
         */
        private fun getPickUpAndDropTimings(
            extendedTripDetails: TripDetailsExtended, direction: String, bookingConfiguration: BookingConfiguration?
        ): Pair<String, String> {

            // An empty list, or no matching employee, gives two empty strings, which
            // handleStatusUI shows as blank_data.
            if (extendedTripDetails.employeeList.isEmpty()) return Pair("", "")


            val currentEmployee =
                extendedTripDetails.employeeList.find { it.employeeGuid.equals(sessionManager.profileModel.empGuid, true) }

            if (currentEmployee == null) return Pair("", "")

            val dateUtil = DateUtils(
                sessionManager.profileModel.officeTimeZoneId
            )
            val pickUpTime = dateUtil.stringFromLong(
                currentEmployee.plannedPickUpTime, bookingConfiguration?.timeFormatForWfhAndWfo ?: sessionManager.settingsModel.timeFormatForWfhAndWfo
            )

            val logOutTime = dateUtil.stringFromLong(
                currentEmployee.plannedDropTime, bookingConfiguration?.timeFormatForWfhAndWfo ?: sessionManager.settingsModel.timeFormatForWfhAndWfo
            )

            return if (LOGIN.equals(direction, true)) Pair(logOutTime, pickUpTime)
            else Pair(pickUpTime, logOutTime)

        }
    }

    /**
     * attachToParent is false because RecyclerView adds the holder's view itself. Every holder
     * gets the adapter's bookingConfiguration.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ScheduleAdapterViewHolder {
        val view = ItemBookingScheduleCardBinding.inflate(
            LayoutInflater.from(parent.context), parent, false
        )
        return ScheduleAdapterViewHolder(view, bookingConfiguration)
    }

    override fun getItemCount(): Int {
        return scheduleList.size
    }

    /**
     * position is passed through so showTimeLineUI can tell the last row. The date string is the
     * same for all rows.
     */
    override fun onBindViewHolder(holder: ScheduleAdapterViewHolder, position: Int) {
        holder.bind(scheduleList[position], position, dateForContentDescription)
    }
}
