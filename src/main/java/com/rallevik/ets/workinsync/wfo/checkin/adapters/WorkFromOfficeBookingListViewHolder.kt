/*
 * Binds one work-from-office booking into a list row. bind derives the date texts, check-in mode
 * and time format, using the booking's own configuration first and session settings when it is
 * null. It then runs status, approval, schedule, parking, meeting, meal and gate-pass handlers,
 * each setting visibility for the views it owns. Status picks the branch: cancelled and expired
 * rows are dimmed, rejected and pending rows get an approval badge, and current bookings get
 * actions. Taps go to BookingActionsCallback, and cut-off checks go to BookingViewModel. bind must
 * run before any helper, since they read lateinit fields it sets.
 */
package com.rallevik.ets.workinsync.wfo.checkin.adapters

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.text.TextUtils
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.PopupWindow
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.google.gson.Gson
import com.google.gson.JsonArray
import com.google.gson.JsonObject
import com.rallevik.ets.R
import com.rallevik.ets.accessbility.ConversationAccessibilityDelegate
import com.rallevik.ets.databinding.ItemBookingListBinding
import com.rallevik.ets.extension.formatDateWithOrdinalDay
import com.rallevik.ets.session.SessionManager
import com.rallevik.ets.utils.CrashlyticsLogUtil
import com.rallevik.ets.utils.DateUtils
import com.rallevik.ets.utils.RalleVikApplication
import com.rallevik.ets.utils.SpanType
import com.rallevik.ets.utils.setSpannableText
import com.rallevik.ets.workinsync.common.models.BookingScheduleModel
import com.rallevik.ets.workinsync.common.prefetch.OfficePrefetcher
import com.rallevik.ets.workinsync.constants.BundleConstant
import com.rallevik.ets.workinsync.getbookings.adapters.BookingListRecyclerAdapter
import com.rallevik.ets.workinsync.getbookings.adapters.ScheduleRecyclerViewAdapter
import com.rallevik.ets.workinsync.getbookings.enum_.ApprovalStatus
import com.rallevik.ets.workinsync.getbookings.enum_.BookingStatus
import com.rallevik.ets.workinsync.getbookings.interfaces.BookingActionsCallback
import com.rallevik.ets.workinsync.getbookings.models.BookingConfiguration
import com.rallevik.ets.workinsync.getbookings.models.BookingModel
import com.rallevik.ets.workinsync.wfh.activities.WfhActivity
import com.rallevik.ets.workinsync.wfo.checkin.OfficeCheckInMode
import com.rallevik.ets.workinsync.wfo.checkin.mvvm.BookingViewModel

import java.text.DateFormat
import java.text.SimpleDateFormat
import javax.inject.Inject

/**
 * Row holder with no stored booking: each click listener captures the BookingModel from the latest
 * bind, and most handlers set visibility in both of their branches so a recycled row does not keep
 * the previous booking's state. bookingType decides whether action buttons (CurrentBooking) or
 * attendance times (BookingHistory) are laid out. openBottomSheetListener may be null, and then
 * the other-details button does nothing when tapped.
 */
class WorkFromOfficeBookingListViewHolder(
    private val bookingViewModel: BookingViewModel,
    private val context: Context,
    private val listener: BookingActionsCallback,
    private val binding: ItemBookingListBinding,
    private val bookingType: BookingListRecyclerAdapter.BookingListing,
    private val openBottomSheetListener: ((List<String>) -> Unit)?
) : RecyclerView.ViewHolder(binding.root) {
    /**
     * Filled by the Dagger injection in init; read only while a current booking's actions are laid
     * out, to find the prefetched office whose guid equals bookingModel.officeId.
     */
    @Inject
    lateinit var officePrefetcher: OfficePrefetcher
    /**
     * Also injected in init. It supplies the settings, profile and locale fallbacks behind nearly
     * every decision in this holder, so it must be set before bind, which the init block does at
     * construction.
     */
    @Inject
    lateinit var sessionManager: SessionManager
    /**
     * Set at the start of each bind by getOfficeCheckInMode. Every gate-pass and clock-out helper
     * branches on it, so reading it before the first bind throws
     * UninitializedPropertyAccessException.
     */
    lateinit var officeCheckInMode: OfficeCheckInMode
    /**
     * Page reference from the latest bind, passed unchanged to the listener's digi-pass and
     * gate-pass navigation calls; it may be null.
     */
    private var nextPageReference: String? = ""
    /**
     * Rebuilt on every bind with the booking's timezone, or the profile office timezone when that
     * is null, so every time formatted on this row is shown in that zone.
     */
    lateinit var dateUtils: DateUtils
    /**
     * Literal labels that accessibilityDelegateString compares against the text from
     * getGatePassString. The match is exact, so only a label equal to one of these five strings
     * gets a specific spoken description.
     */
    private val SCAN_QR: String = "Scan QR"
    private val OTP_SCAN_QR: String = "OTP & Scan QR"
    private val DIGI_PASS: String = "Digi Pass"
    private val OTP_DIGI_PASS: String = "OTP & Digi Pass"
    private val CHECK_IN: String = "Check In"
    /**
     * Short weekday name and ordinal date of the booking start, set on each bind and reused in the
     * spoken hints of the edit and cancel popup options.
     */
    lateinit var day: String
    lateinit var date: String
    /**
     * Start time in the pattern 'd MMM, EEEE', appended to every gate-pass button description
     * together with the button label.
     */
    lateinit var dateForContentDescription: String
    /**
     * Created fresh on each bind for the office details description;
     * handleCanceledAndExpiredBookingCellUI later inserts the cancelled or expired label at index
     * 0 of the same builder.
     */
    lateinit var contentDescriptionString: StringBuilder

    init {
        (context.applicationContext as RalleVikApplication).daggerComponent.inject(this)
    }

    /**
     * Runs when single-shift operations are on. INVISIBLE rather than GONE keeps the space of the
     * shift time and parking time in the layout.
     */
    private fun handleSingleShiftsVisibility() {
        binding.shiftDurationTimeTv.visibility = View.INVISIBLE
        binding.bookingParkingTime.visibility = View.INVISIBLE
    }

    /**
     * The booking configuration wins over the app-wide setting. Example: configuration null and
     * setting 'digiPass' gives DigiPass. Any unlisted value, such as a differently cased 'ScanQR',
     * falls to NoCheckIn, the same as 'noCheckIn'.
     */
    private fun getOfficeCheckInMode(bookingModel: BookingModel): OfficeCheckInMode {
        return when (bookingModel.configuration?.officeCheckInMode
            ?: sessionManager.settingsModel.officeCheckInModeApp) {
            "scanQR" -> OfficeCheckInMode.ScanQR
            "directCheckIn" -> OfficeCheckInMode.DirectCheckIn
            "digiPass" -> OfficeCheckInMode.DigiPass
            "noCheckIn" -> OfficeCheckInMode.NoCheckIn
            else -> OfficeCheckInMode.NoCheckIn
        }
    }

    /**
     * Fills the row for one booking, and the order matters. dateUtils and the date strings come
     * first because the formatting helpers read them. officeCheckInMode is set before any
     * gate-pass logic runs. contentDescriptionString is created before
     * handleBookingCellUIAsPerStatus, which may prefix it.
     */
    fun bind(
        bookingModel: BookingModel,
        nextPageReference: String?,
    ) {
        this.nextPageReference = nextPageReference
        dateUtils = DateUtils(bookingModel.timezone ?: sessionManager.profileModel.officeTimeZoneId)
        day = dateUtils.stringFromLong(bookingModel.startTime, "EEE")
        date = bookingModel.startTime.formatDateWithOrdinalDay(context)
        dateForContentDescription =
            dateUtils.stringFromLong(bookingModel.startTime, "d MMM, EEEE")

        officeCheckInMode = getOfficeCheckInMode(bookingModel)

        if (sessionManager.settingsModel.singleShiftOperations) handleSingleShiftsVisibility()

        // NoCheckIn hides the gate-pass button and the last-scanned text up front.
        // handleGeneratePassUILogic later skips these views for this mode as well.
        if (officeCheckInMode == OfficeCheckInMode.NoCheckIn) {
            handleCheckInButtonVisibilityForNoCheckIn()
        }

        binding.bookingDateDayTv.text = day
        // Screen readers get the full weekday name through getFullNameOfDay, so 'Mon' is read as
        // 'Monday'.
        binding.bookingDateDayTv.contentDescription = getFullNameOfDay(day)
        binding.bookingDateTv.text = date

        // Arabic ('ar') and Hebrew ('iw') align both address lines to the end, and every other
        // locale aligns them to the start. Both branches set both lines, so a recycled row takes
        // the current locale.
        if (sessionManager.locale == "ar" ||
            sessionManager.locale == "iw"
        ) {
            binding.officeFirstAddressTv.gravity = Gravity.END
            binding.officeSecondAddressTv.gravity = Gravity.END
        } else {
            binding.officeFirstAddressTv.gravity = Gravity.START
            binding.officeSecondAddressTv.gravity = Gravity.START
        }

        // Time pattern used for the shift, parking and attendance times on this row; the booking
        // configuration overrides the settings value.
        val time = bookingModel.configuration?.timeFormatForWfhAndWfo
            ?: sessionManager.settingsModel.timeFormatForWfhAndWfo
        val shiftStartTime = dateUtils.stringFromLong(bookingModel.startTime, time)
        val shiftEndTime = dateUtils.stringFromLong(bookingModel.endTime, time)
        binding.shiftDurationTimeTv.text = context.getString(
            R.string.shift_duration,
            shiftStartTime,
            shiftEndTime
        )

        // Direct check-in hides the digi-pass icon next to the gate-pass text.
        if (officeCheckInMode == OfficeCheckInMode.DirectCheckIn) {
            binding.digiPassIcon.visibility = View.GONE
        }

        contentDescriptionString = StringBuilder()
        contentDescriptionString.append(context.getString(R.string.office_booking_for_content_desc))
        @Suppress("SENSELESS_COMPARISON")
        val canShowSeatToken = bookingModel.configuration?.seatBookingAllowed
            ?: sessionManager.settingsModel.seatBookingAllowed
        if (canShowSeatToken &&
            !TextUtils.isEmpty(bookingModel.tokenId)
        ) {
            binding.officeFirstDetailsLayout.visibility = View.VISIBLE
            binding.officeSecondDetailsLayout.visibility = View.VISIBLE
            binding.officeFirstIw.setImageResource(R.drawable.ic_seat)
            // Example: tokenName 'A-12' and premiseName 'Tower B' give the first line 'A-12, Tower
            // B', with the office name on the second line.
            val seatsName = bookingModel.tokenName + ", " + bookingModel.premiseName
            binding.officeFirstAddressTv.text = seatsName
            binding.officeSecondIconIw.setImageResource(R.drawable.ic_office)
            binding.officeSecondAddressTv.text = bookingModel.officeName
            // The spoken description appends the office name, then the localized 'from' and 'to'
            // words around the shift start and end times, after the booking prefix added above.
            contentDescriptionString.append(
                " " + bookingModel.officeName +
                        context.getString(R.string.from_with_space_content_desc) + shiftStartTime + context.getString(
                    R.string.to_content_Desc
                ) + shiftEndTime
            )
            binding.officeHeader.text = context.getString(R.string.seat_booking)
            // The sanitization line needs the setting on and a lastSanitizationTime above 0; a
            // null or zero time hides it. Only the formatted time is passed as the span target, so
            // only that part is bold.
            if (sessionManager.settingsModel.isShowLastSanitizationDetails &&
                bookingModel.lastSanitizationTime != null && bookingModel.lastSanitizationTime!! > 0
            ) {
                binding.lastSanitizeTimeTv.visibility = View.VISIBLE
                val lastSanitizedAt =
                    dateUtils.stringFromLong(
                        bookingModel.lastSanitizationTime!!,
                        "dd/MM/yyyy HH:mm"
                    )
                val lastSanitizedString =
                    context.getString(R.string.last_sanitized_at_key) + " $lastSanitizedAt"
                binding.lastSanitizeTimeTv.setSpannableText(SpanType.BOLD, lastSanitizedString, lastSanitizedAt)
            } else {
                binding.lastSanitizeTimeTv.visibility = View.GONE
            }
        } else {
            // Without a seat token, the sanitization line and the second details row are hidden,
            // and the first row shows the office with the office icon instead of the seat.
            binding.lastSanitizeTimeTv.visibility = View.GONE
            binding.officeFirstDetailsLayout.visibility = View.VISIBLE
            binding.officeSecondDetailsLayout.visibility = View.GONE
            binding.officeFirstIw.setImageResource(R.drawable.ic_office)
            binding.officeFirstAddressTv.text = bookingModel.officeName
            binding.officeHeader.text = context.getString(R.string.office)
            contentDescriptionString.append(
                " " + bookingModel.officeName +
                        context.getString(R.string.from_with_space_content_desc) + shiftStartTime + context.getString(
                    R.string.to_content_Desc
                ) + shiftEndTime
            )
        }

        // The timezone label appears only when the booking has its own timezone and it differs
        // from the profile office timezone. The label is the zone id, then ' (UTC', the offset
        // from getOffSet, then ')'.
        @Suppress("SENSELESS_COMPARISON")
        if (sessionManager.profileModel.officeTimeZoneId != bookingModel.timezone
            && bookingModel.timezone != null
        ) {
            binding.timezone.visibility = View.VISIBLE
            binding.timezone.text = bookingModel.timezone + " (UTC" + dateUtils.getOffSet() + ")"
        } else {
            binding.timezone.visibility = View.GONE
        }

        binding.officeDetailsLayout.contentDescription = contentDescriptionString
        binding.lastScannedTv.visibility = View.GONE
        // Listeners are replaced on each bind, so taps use this booking.
        // handleGetPassTappedListener reads the gate-pass status at tap time, not at bind time.
        binding.gatePassLayout.setOnClickListener {
            handleGetPassTappedListener(bookingModel, binding)
        }

        binding.meetingArrowIw.setOnClickListener {
            onMeetingRoomTapped(bookingModel)
        }

        // Status handling runs first and approval labelling second. The history block below then
        // sets the attendance row's visibility itself from the sign-in and sign-out times.
        handleBookingCellUIAsPerStatus(bookingModel)
        handleBookingApprovalUI(bookingModel)

        // History rows show attendance unless both times are exactly 0. If only one of them is 0,
        // that single time view turns INVISIBLE through setClockedInOutTime.
        if (bookingType == BookingListRecyclerAdapter.BookingListing.BookingHistory) {
            if (checkForZero(bookingModel.signInTime) && checkForZero(bookingModel.signOutTime)) {
                binding.wfoAttendanceRl.visibility = View.GONE
            } else {
                binding.wfoAttendanceRl.visibility = View.VISIBLE
                binding.clockedinTv.setClockedInOutTime(bookingModel.signInTime,time)
                binding.clockedoutTv.setClockedInOutTime(bookingModel.signOutTime,time)
            }
        }

        showOrHideOtherDetails(bookingModel)
    }

    /**
     * The other-details button appears only for a non-empty specialRequests list. A tap passes
     * that list, or an empty list if it has become null, to openBottomSheetListener when one was
     * given.
     */
    private fun showOrHideOtherDetails(bookingModel: BookingModel) {

        binding.buttonOtherDetails.apply {
            visibility = if (bookingModel.specialRequests.isNullOrEmpty()) View.GONE else View.VISIBLE
            setOnClickListener {
                openBottomSheetListener?.invoke(bookingModel.specialRequests.orEmpty())
            }
        }
    }

    /**
     * Extension for the attendance times. A positive value is formatted with the row's dateUtils
     * and the given pattern. 0 or a negative value leaves the old text in place but makes the view
     * INVISIBLE.
     */
    private fun TextView.setClockedInOutTime(value: Long, format: String) {
        if (value > 0) {
            text = dateUtils.stringFromLong(
                value,
                format
            )
            visibility = View.VISIBLE
        } else {
            visibility = View.INVISIBLE
        }
    }

    /**
     * Turns a short weekday name into the full one by parsing with 'EEE' and formatting with
     * 'EEEE', both in the default locale; for example 'Tue' becomes 'Tuesday'. Null or empty input
     * returns an empty string, and a parse result of null returns null.
     */
    @SuppressLint("SimpleDateFormat")
    private fun getFullNameOfDay(shortName: String?): String? {
        val inFormat: DateFormat = SimpleDateFormat("EEEE")
        val outFormat: DateFormat = SimpleDateFormat("EEE")
        var goal: String? = ""
        if (!shortName.isNullOrEmpty()) {
            val date = outFormat.parse(shortName)
            goal = if (date != null) inFormat.format(date) else null
        }
        return goal
    }

    private fun handleCheckInButtonVisibilityForNoCheckIn() {
        binding.gatePassLayout.visibility = View.GONE
        binding.lastScannedTv.visibility = View.GONE
    }

    /**
     * Returns NONE unless approval is enabled (configuration first, settings as fallback) and an
     * approvalModel exists. The approval type must exactly match an ApprovalStatus constant name,
     * because Enum.valueOf throws IllegalArgumentException otherwise. A null type becomes NONE.
     */
    private fun getBookingApprovalStatus(bookingModel: BookingModel): ApprovalStatus {
        var approvalStatus = ApprovalStatus.NONE
        if ((bookingModel.configuration?.isBookingApprovalEnable
                ?: sessionManager.settingsModel.isBookingApprovalEnable) && bookingModel.approvalModel != null) {
            approvalStatus =
                ApprovalStatus.valueOf(bookingModel.approvalModel?.approvalType ?: "NONE")
        }
        return approvalStatus
    }

    /**
     * The label is hidden first, so only AUTO_APPROVE and AUTO_REJECT rows show it. Both cases
     * read approvalModel.autoApprovalTime and bold only the formatted time inside the sentence.
     */
    private fun handleBookingApprovalUI(bookingModel: BookingModel) {
        val autoApproveUI = binding.autoApproveTv
        val approvalStatus = getBookingApprovalStatus(bookingModel)
        autoApproveUI.visibility = View.GONE
        if (ApprovalStatus.AUTO_APPROVE == approvalStatus) {
            autoApproveUI.visibility = View.VISIBLE
            val autoApprovalTime = getFormattedApprovalTime(bookingModel.approvalModel?.autoApprovalTime)
            autoApproveUI.setSpannableText(SpanType.BOLD, "${autoApproveUI.context.getString(R.string.auto_approves_on_key)} ${autoApprovalTime}  ${autoApproveUI.context.getString(R.string.if_not_reviewed_key)}", autoApprovalTime )
        } else if (ApprovalStatus.AUTO_REJECT == approvalStatus) {
            autoApproveUI.visibility = View.VISIBLE
            val autoCancelTime = getFormattedApprovalTime(bookingModel.approvalModel?.autoApprovalTime)
            autoApproveUI.setSpannableText(SpanType.BOLD, "${autoApproveUI.context.getString(R.string.auto_cancels_on_key)} $autoCancelTime ${autoApproveUI.context.getString(R.string.if_not_reviewed_key)}", autoCancelTime )
        }
    }

    /**
     * Formats with 'MMM dd, hh:mm a' in the row's timezone. A null approval time falls back to the
     * current time from dateUtils, so the label still shows a value.
     */
    private fun getFormattedApprovalTime(approvalTime: Long?) =
        dateUtils.stringFromLong(approvalTime ?: dateUtils.currentMilliSeconds(), "MMM dd, hh:mm a")

    /**
     * Shows the schedule list only when the booking has at least one schedule, and passes the
     * gate-pass status and configuration to the adapter. A null or empty list hides the nested
     * view.
     */
    private fun handleScheduleListLogic(bookingModel: BookingModel?) {
        if (bookingModel?.schedules != null && bookingModel.schedules?.isNotEmpty()!!) {
            binding.scheduleNestedView.visibility = View.VISIBLE
            val gatePassStatus = bookingModel.gatePassVO?.status ?: null
            val scheduleList = bookingModel.schedules!!
            setScheduleListAdapter(gatePassStatus, scheduleList, bookingModel.configuration)

        } else {
            binding.scheduleNestedView.visibility = View.GONE
        }
    }

    /**
     * Lays out the button for a missing or expired QR pass. The delay cut-off (booking cutOffVO,
     * else the settings end cut-off in minutes) is checked first. If it has not passed, an advance
     * result above 0 means the window has not opened. Both outside cases get the pmry_200
     * background and the open window gets wis_button_background. On tap, these three cases lead to
     * the expired, not-ready and gate-pass-flow callbacks.
     */
    private fun handleUIForExpiryStatusGatePassForQrCodeScanner(bookingModel: BookingModel?) {
        val isDelayCutoffPassed = bookingViewModel.isScanGatePassDelayCutOffIsPassed(
            bookingModel?.cutOffVO?.delayCutOff
                ?: sessionManager.settingsModel.qrScannerEndCutOffInMinute,
            bookingModel?.startTime!!,
            bookingModel.timezone
        )

        if (isDelayCutoffPassed){
            binding.gatePassLayout.setBackgroundResource(R.drawable.round_corner_8_bg_pmry_200_solid)
            binding.gatePassLayout.contentDescription =  binding.digiPassText.text.toString()+"  "+dateForContentDescription+ binding.gatePassLayout.context
                .getString(R.string.button_content_desc)
            // The spoken text is looked up from the label through accessibilityDelegateString, so
            // a label outside its five literals is spoken as an empty string.
            binding.gatePassLayout.accessibilityDelegate = ConversationAccessibilityDelegate(accessibilityDelegateString(getGatePassString(bookingModel)),"")
            binding.digiPassText.text = getGatePassString(bookingModel)
        }
        else{
            val isAdvanceCutOffPassed =
                bookingViewModel.isScanGatePassAdvancedCutOffIsPassed(
                    bookingModel.cutOffVO?.advanceCutOff
                        ?: sessionManager.settingsModel.qrScannerStartCutOffInMinute,
                    bookingModel.startTime!!,
                    bookingModel.timezone
                )

            if (isAdvanceCutOffPassed > 0) {
                binding.gatePassLayout.setBackgroundResource(R.drawable.round_corner_8_bg_pmry_200_solid)
                binding.gatePassLayout.contentDescription =  binding.digiPassText.text.toString()+"  "+dateForContentDescription+ binding.gatePassLayout.context
                    .getString(R.string.button_content_desc)
                binding.gatePassLayout.accessibilityDelegate = ConversationAccessibilityDelegate(accessibilityDelegateString(getGatePassString(bookingModel)),"")
                binding.digiPassText.text = getGatePassString(bookingModel)
            }
            else{
                binding.gatePassLayout.setBackgroundResource(R.drawable.wis_button_background)
                binding.gatePassLayout.contentDescription =  binding.digiPassText.text.toString()+"  "+dateForContentDescription+ binding.gatePassLayout.context
                    .getString(R.string.button_content_desc)
                binding.gatePassLayout.accessibilityDelegate = ConversationAccessibilityDelegate(accessibilityDelegateString(getGatePassString(bookingModel)),"")
                binding.digiPassText.text = getGatePassString(bookingModel)
            }
        }
    }

    /**
     * For a scanned QR pass only the background changes. The cut-off order is the same as in the
     * expiry case: delay passed, or an advance result above 0, gives pmry_200; otherwise it gives
     * wis_button_background. The caller sets the label.
     */
    private fun handleUIForScannedGatePassForQrCodeScanner(bookingModel: BookingModel?) {
        val isDelayCutoffPassed = bookingViewModel.isScanGatePassDelayCutOffIsPassed(
            bookingModel?.cutOffVO?.delayCutOff
                ?: sessionManager.settingsModel.qrScannerEndCutOffInMinute,
            bookingModel?.startTime!!,
            bookingModel.timezone
        )

        if (isDelayCutoffPassed){
            binding.gatePassLayout.setBackgroundResource(R.drawable.round_corner_8_bg_pmry_200_solid)
        }else{
            val isAdvanceCutOffPassed = bookingViewModel.isScanGatePassAdvancedCutOffIsPassed(
                bookingModel.cutOffVO?.advanceCutOff
                    ?: sessionManager.settingsModel.qrScannerStartCutOffInMinute,
                bookingModel.startTime!!,
                bookingModel.timezone
            )

            if (isAdvanceCutOffPassed > 0) {
                binding.gatePassLayout.setBackgroundResource(R.drawable.round_corner_8_bg_pmry_200_solid)
            }else{
                binding.gatePassLayout.setBackgroundResource(R.drawable.wis_button_background)
            }
        }
    }

    /**
     * Generate-mode version of the expiry layout, where the view model checks both cut-offs from
     * the whole booking. After the delay cut-off, direct check-in shows the direct check-in string
     * and other modes show the digi-pass string, each with its own spoken text. Otherwise the
     * label comes from getGatePassString and may carry the 'OTP & ' prefix.
     */
    private fun handleUIForExpiryStatusGatePass(bookingModel: BookingModel?) {
        val isDelayCutoffPassed =
            bookingViewModel.isGenerateGatePassDelayCutOffIsPassed(bookingModel!!)
        if (isDelayCutoffPassed) {
            binding.gatePassLayout.setBackgroundResource(R.drawable.round_corner_8_bg_pmry_200_solid)
            binding.digiPassText.text =
                if (officeCheckInMode == OfficeCheckInMode.DirectCheckIn)
                    context.getString(R.string.direct_check_in) else context.getString(R.string.get_digi_pass)
            binding.gatePassLayout.contentDescription =  binding.digiPassText.text.toString()+"  "+dateForContentDescription+ context.getString(R.string.button_content_desc)
            binding.gatePassLayout.accessibilityDelegate = if (officeCheckInMode == OfficeCheckInMode.DirectCheckIn) ConversationAccessibilityDelegate(context.getString(R.string.direct_check_in), "") else
                ConversationAccessibilityDelegate(context.getString(R.string.generate_string)+" "+context.getString(R.string.get_digi_pass), "")
        } else {
            val isAdvanceCutOffPassed =
                bookingViewModel.isGenerateGatePassAdvancedCutOffIsPassed(
                    bookingModel
                )
            if (isAdvanceCutOffPassed > 0) {
                binding.gatePassLayout.setBackgroundResource(R.drawable.round_corner_8_bg_pmry_200_solid)
                binding.digiPassText.text = getGatePassString(bookingModel)
                binding.gatePassLayout.contentDescription =  binding.digiPassText.text.toString()+"  "+dateForContentDescription+ context.getString(R.string.button_content_desc)
                binding.gatePassLayout.accessibilityDelegate = ConversationAccessibilityDelegate(accessibilityDelegateString(getGatePassString(bookingModel)), "")
            } else {
                binding.gatePassLayout.setBackgroundResource(R.drawable.wis_button_background)
                binding.digiPassText.text = getGatePassString(bookingModel)
                binding.gatePassLayout.contentDescription =  binding.digiPassText.text.toString()+"  "+dateForContentDescription+ context.getString(R.string.button_content_desc)
                binding.gatePassLayout.accessibilityDelegate = ConversationAccessibilityDelegate(accessibilityDelegateString(getGatePassString(bookingModel)), "")
            }
        }
    }

    /**
     * Maps a button label to its spoken description by exact equality with the literal constants.
     * Example: 'OTP & Scan QR' maps to otp_and_scan_qr_accessDelegate. Any other value, including
     * a translated label, maps to an empty string.
     */
    private fun accessibilityDelegateString(gatePassString: String?): String {
           return when (gatePassString) {
                OTP_DIGI_PASS -> context.getString(R.string.otp_and_digipass_btn_accessDesc)
                OTP_SCAN_QR -> context.getString(R.string.otp_and_scan_qr_accessDelegate)
                DIGI_PASS -> context.getString(R.string.generate_digipass_accessDesc)
                SCAN_QR -> context.getString(R.string.scan_qr_accessDelegate)
                CHECK_IN -> context.getString(R.string.checkin)
                else -> ""
            }
  }

    /**
     * Builds the gate-pass label: the digi-pass string, the scan-QR string, or the check-in string
     * for every other mode. The 'OTP & ' prefix is added only when all of these hold: the mode is
     * not NoCheckIn, showScheduleOtp is on, showOtpWithoutDigipassGeneration is off, and the
     * schedules contain a LOGIN or LOGOUT entry. Example: DigiPass with only a LOGOUT schedule
     * gives 'OTP & ' plus the digi-pass string.
     */
    private fun getGatePassString(bookingModel: BookingModel?): String {
        var gatePassButtonText = ""

        if (officeCheckInMode == OfficeCheckInMode.DigiPass) {
            gatePassButtonText = context.getString(R.string.get_digi_pass)
        } else
            if (officeCheckInMode == OfficeCheckInMode.ScanQR) {
                gatePassButtonText = context.getString(R.string.scan_qr)
            } else {
                gatePassButtonText = context.getString(R.string.checkin)
            }

        if (officeCheckInMode == OfficeCheckInMode.NoCheckIn) {
            // no need to check further
            return gatePassButtonText
        } else if (!sessionManager.settingsModel.showScheduleOtp) {
            // no need to check further
            return gatePassButtonText
        } else if (!bookingModel?.schedules.isNullOrEmpty()) {
            // prefix with OTP when a login or logout schedule exists
            if (!sessionManager.settingsModel.showOtpWithoutDigipassGeneration &&
                bookingViewModel.getScheduleFromScheduleList("LOGIN", bookingModel?.schedules!!) != null
            ) {
                return "OTP & $gatePassButtonText"
            }
            if (!sessionManager.settingsModel.showOtpWithoutDigipassGeneration &&
                bookingViewModel.getScheduleFromScheduleList("LOGOUT", bookingModel?.schedules!!) != null
            ) {
                return "OTP & $gatePassButtonText"
            }
        }

        return gatePassButtonText
    }

    /**
     * Marks a booking awaiting approval with the teal 'in review' badge. This is reached only for
     * PENDING bookings with approval enabled.
     */
    private fun handleApprovalPendingBookingCellUI(
        bookingModel: BookingModel?,
        status: BookingStatus?,
    ) {
        binding.bookingApprovalStatusTv.visibility = View.VISIBLE
        binding.bookingApprovalStatusTv.background =
            context.resources.getDrawable(R.drawable.teal_square_round)
        binding.bookingApprovalStatusTv.text = context.getString(R.string.in_review)
    }

    /**
     * A rejected booking hides its parking, actions, attendance, meetings and meals and shows a
     * red 'rejected' badge. It keeps only active schedules and shows the manager's message only
     * when that message is non-empty.
     */
    private fun handleApprovalRejectedBookingCellUI(bookingModel: BookingModel?) {
        binding.bookingCardParkingLayout.visibility = View.GONE
        binding.bookingActionsLayout.visibility = View.GONE
        binding.wfoAttendanceRl.visibility = View.GONE
        binding.meetingCardLayout.visibility = View.GONE
        binding.bookingCardMealsLayout.visibility = View.GONE
        binding.bookingApprovalStatusTv.visibility = View.VISIBLE
        binding.bookingApprovalStatusTv.background =
            context.resources.getDrawable(R.drawable.red_square_round)
        binding.bookingApprovalStatusTv.text = context.getString(R.string.rejected)
        handleSchedulesUIForCancelledBooking(bookingModel)
        if (!TextUtils.isEmpty(bookingModel?.extraData?.messageByManager)) {
            binding.rejectionReasonLayout.visibility = View.VISIBLE
            binding.rejectReasonEt.setText(bookingModel?.extraData?.messageByManager)
        } else {
            binding.rejectionReasonLayout.visibility = View.GONE
        }
    }

    /**
     * Does nothing when status is null. Otherwise status must be a BookingStatus constant name,
     * because valueOf throws for anything else. Cancelled and expired rows take the dimmed path.
     * Every other status first resets alpha to 1 and hides the status banner, which undoes the
     * dimming of a recycled row.
     */
    private fun handleBookingCellUIAsPerStatus(bookingModel: BookingModel) {
        if (bookingModel.status != null) {
            val status = BookingStatus.valueOf(bookingModel.status!!)
            if (BookingStatus.CANCELLED == status || BookingStatus.EXPIRED == status) {
                handleCanceledAndExpiredBookingCellUI(status, bookingModel)
            } else {
                binding.officeHeader.alpha = 1F
                binding.officeFirstIw.alpha = 1F
                binding.officeFirstAddressTv.alpha = 1F
                binding.officeSecondIconIw.alpha = 1F
                binding.officeSecondAddressTv.alpha = 1F
                binding.shiftDurationTimeTv.alpha = 1F
                binding.lastSanitizeTimeTv.alpha = 1F
                binding.scheduleNestedView.alpha = 1F
                binding.bookingStatusLayout.visibility = View.GONE
                // Rejection is handled only when approval is enabled. The early return skips
                // schedules, parking, meetings, meals and actions for that row.
                if (BookingStatus.REJECTED == status
                    && (bookingModel.configuration?.isBookingApprovalEnable
                        ?: sessionManager.settingsModel.isBookingApprovalEnable)
                ) {
                    handleApprovalRejectedBookingCellUI(bookingModel)
                    return
                }
                binding.rejectionReasonLayout.visibility = View.GONE
                handleScheduleListLogic(bookingModel)
                handleParkingUI(bookingModel)
                handleMeetingRoomListLogic(bookingModel)
                handleMealsLayout(bookingModel)
                // Only rows in the current-bookings list show and fill the actions area.
                if (bookingType == BookingListRecyclerAdapter.BookingListing.CurrentBooking) {
                    binding.bookingActionsLayout.visibility = View.VISIBLE
                    handleBookingCellActionsUI(bookingModel, status)
                }
                // A pending booking with approval enabled shows the in-review badge and returns
                // before the hide below. Every other status ends with the badge hidden.
                if (BookingStatus.PENDING == status && (bookingModel.configuration?.isBookingApprovalEnable
                        ?: sessionManager.settingsModel.isBookingApprovalEnable)
                ) {
                    handleApprovalPendingBookingCellUI(bookingModel, status)
                    return
                }
                binding.bookingApprovalStatusTv.visibility = View.GONE
            }
        }
    }

    /**
     * Dims the row details to 0.3 alpha and hides parking, actions, attendance, meetings, meals,
     * the approval badge and the rejection reason. Cancelled and expired rows both keep only the
     * schedules that getActiveSchedulesList returns. The banner text is also inserted at the start
     * of the office description builder.
     */
    private fun handleCanceledAndExpiredBookingCellUI(
        status: BookingStatus?,
        bookingModel: BookingModel,
    ) {
        binding.bookingCardParkingLayout.visibility = View.GONE
        binding.bookingActionsLayout.visibility = View.GONE
        binding.wfoAttendanceRl.visibility = View.GONE
        binding.officeHeader.alpha = 0.3F
        binding.officeFirstIw.alpha = 0.3F
        binding.officeFirstAddressTv.alpha = 0.3F
        binding.officeSecondIconIw.alpha = 0.3F
        binding.officeSecondAddressTv.alpha = 0.3F
        binding.shiftDurationTimeTv.alpha = 0.3F
        binding.lastSanitizeTimeTv.alpha = 0.3F
        binding.meetingCardLayout.visibility = View.GONE
        binding.bookingCardMealsLayout.visibility = View.GONE
        binding.bookingApprovalStatusTv.visibility = View.GONE
        binding.rejectionReasonLayout.visibility = View.GONE
        if (BookingStatus.CANCELLED == status) {
            binding.bookingStatusLayout.visibility = View.VISIBLE
            binding.bookingStatusTv.text = context.getString(R.string.booking_cancelled)
            contentDescriptionString.insert(0, context.getString(R.string.booking_cancelled))
            handleSchedulesUIForCancelledBooking(bookingModel)
        } else if (BookingStatus.EXPIRED == status) {
            binding.bookingStatusLayout.visibility = View.VISIBLE
            if (bookingModel.schedules != null && bookingViewModel.getActiveSchedulesList(
                    bookingModel.schedules!!
                ).isNotEmpty()
            ) {
                binding.scheduleNestedView.visibility = View.VISIBLE
                setScheduleListAdapter(
                    bookingModel.gatePassVO?.status ?: null,
                    bookingViewModel.getActiveSchedulesList(bookingModel.schedules!!),
                    bookingModel.configuration
                )
            } else {
                binding.scheduleNestedView.visibility = View.GONE
            }
            binding.bookingStatusTv.text = context.getString(R.string.booking_expired)
            contentDescriptionString.insert(0, context.getString(R.string.booking_expired))
        }
    }

    /**
     * Lays out actions for a current booking; status must be non-null. The more-actions button
     * appears when at least one of conversion, edit or cancel is allowed; otherwise the
     * clocked-out handling runs. The gate-pass layout is then refreshed, and status overrides
     * follow: SIGNED_OUT hides clock-out, and SIGNED_IN shows it and hides the attendance row.
     */
    private fun handleBookingCellActionsUI(bookingModel: BookingModel, status: BookingStatus?) {
        if (shouldShowWfoToWfhConversionOption(bookingModel, status!!) || isBookingEdittable(
                bookingModel
            ) || isBookingCancellable(bookingModel)
        ) {
            handleMoreActionCellUI(bookingModel, status)
        } else {
            binding.moreActionsLayout.visibility = View.GONE
            handleUIForClockedOutBooking(bookingModel, status)
        }
        // The indoor navigation flag comes from the matching prefetched office's configuration,
        // falling back to the global navigation setting. The button is hidden otherwise, so a
        // recycled holder does not keep it.
        val bookingOffice = officePrefetcher.bookingOfficeList.firstOrNull { it.guid == bookingModel.officeId }
        if (bookingOffice?.configuration?.enableIndoorNavigation ?: sessionManager.settingsModel.enableNavigation) {
            binding.getDirectionIv.visibility = View.VISIBLE
            binding.getDirectionIv.setOnClickListener {
                listener.onGetDirectionTapped(bookingModel)
            }
        } else {
            binding.getDirectionIv.visibility = View.GONE
        }

        handleGeneratePassUILogic(bookingModel, status)
        if ("SIGNED_OUT" == bookingModel.status) {
            binding.clockOutActionBt.visibility = View.GONE
            handleUIForClockedOutBooking(bookingModel, status)
        }
        if (BundleConstant.BOOKING_SIGNED_IN == bookingModel.status) {
            binding.clockOutActionBt.visibility = View.VISIBLE
            binding.wfoAttendanceRl.visibility = View.GONE
            handleClockOutButtonVisibility(bookingModel)
        }
    }

    /**
     * Shows the more-actions button, hides attendance and clock-out, then sets the gate-pass
     * layout and the menu tap listener. Both bookingModel and status must be non-null.
     */
    private fun handleMoreActionCellUI(bookingModel: BookingModel?, status: BookingStatus?) {
        binding.moreActionsLayout.visibility = View.VISIBLE
        binding.wfoAttendanceRl.visibility = View.GONE
        binding.clockOutActionBt.visibility = View.GONE
        handleGeneratePassUILogic(bookingModel, status!!)
        registerMoreButtonTapListener(bookingModel!!)
    }

    /**
     * Keeps only the schedules returned by getActiveSchedulesList. If there are none, or the
     * booking has no schedules at all, the nested list is hidden.
     */
    private fun handleSchedulesUIForCancelledBooking(bookingModel: BookingModel?) {
        if (bookingModel?.schedules != null && bookingModel.schedules?.isNotEmpty()!!) {
            val activeSchedulesList =
                bookingViewModel.getActiveSchedulesList(bookingModel.schedules!!)
            if (activeSchedulesList.isEmpty()) binding.scheduleNestedView.visibility =
                View.GONE
            else {
                binding.scheduleNestedView.visibility = View.VISIBLE
                setScheduleListAdapter(
                    bookingModel.gatePassVO?.status ?: null,
                    activeSchedulesList,
                    bookingModel.configuration
                )
            }
        } else {
            binding.scheduleNestedView.visibility = View.GONE
        }
    }

    /**
     * A tap opens the popup for this booking; the spoken hint comes from its own string resource.
     */
    private fun registerMoreButtonTapListener(bookingModel: BookingModel) {
        binding.moreActionsLayout.setOnClickListener { showMoreActionsOptionPopUp(bookingModel, context) }
        binding.moreActionsLayout.accessibilityDelegate = ConversationAccessibilityDelegate(context.getString(R.string.more_options_single_click_content_desc),"")
    }

    /**
     * Editable when editing is enabled, bookingEditables is non-empty (each read from
     * configuration first, settings second), and at least one of the edit cut-off or the
     * logout-schedule cut-off has not passed. Example: a passed edit cut-off with an open logout
     * cut-off still counts as editable.
     */
    private fun isBookingEdittable(bookingModel: BookingModel?): Boolean {
        return ((bookingModel?.configuration?.isBookingEditEnable
            ?: sessionManager.settingsModel.isBookingEditEnable) && (!TextUtils.isEmpty(bookingModel?.configuration?.bookingEditables
            ?: sessionManager.settingsModel.bookingEditables)) && (!bookingViewModel.isEditCutOffIsPassed(
            bookingModel!!
        ) || !bookingViewModel.isLogoutScheduleCutOffIsPassed(bookingModel)))
    }

    /**
     * Cancellable until the cancellation cut-off passes, and never while SIGNED_IN. The status
     * must be non-null and a valid constant name.
     */
    private fun isBookingCancellable(bookingModel: BookingModel?): Boolean {
        return ((!bookingViewModel.isCancellationCutOffIsPassed(bookingModel!!) && (BookingStatus.SIGNED_IN != BookingStatus.valueOf(
            bookingModel.status!!
        ))))
    }

    /**
     * Builds the more-actions popup. Its height starts at the full popup dimension and loses one
     * option height for each hidden row among cancel, edit, convert and dismiss. Example: with a
     * 300 px base and 60 px rows, hiding edit and dismiss leaves 180 px. The row checks repeat the
     * cancel, edit and conversion rules, so the menu matches the test that made the button appear.
     */
    private fun showMoreActionsOptionPopUp(bookingModel: BookingModel, context: Context) {
        val view = LayoutInflater.from(context).inflate(R.layout.popup_wfh_wfo_conversion, null)
        val convertBookingLayout = view.findViewById<RelativeLayout>(R.id.convert_booking_layout)
        val dismissLayout = view.findViewById<LinearLayout>(R.id.dismiss_layout)
        val cancelBookingLayout = view.findViewById<RelativeLayout>(R.id.cancel_layout)
        val editBookingLayout = view.findViewById<RelativeLayout>(R.id.edit_layout)
        dismissLayout?.accessibilityDelegate = ConversationAccessibilityDelegate(context.getString(R.string.dismiss),"")
        // following height of popup is based on number of conversion option user is eligible for
        var wfoWfhPopupHeight = context.resources.getDimensionPixelSize(R.dimen.wfh_wfo_conversion_popup_height)
        val convertBookingTitle = view.findViewById<TextView>(R.id.convert_booking_tv)
        convertBookingTitle!!.text = context.getString(R.string.convert_to_wfh_key)
        if (!bookingViewModel.isCancellationCutOffIsPassed(bookingModel) && (BookingStatus.SIGNED_IN != BookingStatus.valueOf(
                bookingModel.status!!
            ))
        ) {
            cancelBookingLayout!!.visibility = View.VISIBLE
        } else {
            cancelBookingLayout!!.visibility = View.GONE
            wfoWfhPopupHeight -= context.resources.getDimensionPixelSize(R.dimen.wfh_wfo_conversion_option_height)
        }
        if (bookingModel.configuration?.isBookingEditEnable
            ?: sessionManager.settingsModel.isBookingEditEnable) {
            if (!TextUtils.isEmpty(bookingModel.configuration?.bookingEditables
                    ?: sessionManager.settingsModel.bookingEditables) && (!bookingViewModel.isEditCutOffIsPassed(
                    bookingModel
                ) || !bookingViewModel.isLogoutScheduleCutOffIsPassed(bookingModel))
            ) {
                editBookingLayout!!.visibility = View.VISIBLE
            } else {
                editBookingLayout!!.visibility = View.GONE
                wfoWfhPopupHeight -= context.resources.getDimensionPixelSize(R.dimen.wfh_wfo_conversion_option_height)
            }
        } else {
            editBookingLayout!!.visibility = View.GONE
            wfoWfhPopupHeight -= context.resources.getDimensionPixelSize(R.dimen.wfh_wfo_conversion_option_height)
        }
        if (!shouldShowWfoToWfhConversionOption(bookingModel, BookingStatus.valueOf(bookingModel.status!!))) {
            convertBookingLayout?.visibility = View.GONE
            wfoWfhPopupHeight -= context.resources.getDimensionPixelSize(R.dimen.wfh_wfo_conversion_option_height)
        } else {
            convertBookingLayout?.visibility = View.VISIBLE
        }
        // The dismiss row is shown only when TalkBack is on; otherwise it is hidden and its height
        // removed.
        if (SessionManager.isTalkBackOn(context)) {
            dismissLayout?.visibility = View.VISIBLE
        } else {
            dismissLayout?.visibility = View.GONE
            wfoWfhPopupHeight -= context.resources.getDimensionPixelSize(R.dimen.wfh_wfo_conversion_option_height)
        }
        val finalWfoWfhPopupHeight = wfoWfhPopupHeight
        // The popup is created focusable (last argument true), with the computed height. Each
        // option dismisses it before acting.
        val popup =
            PopupWindow(
                view,
                context.resources.getDimensionPixelSize(R.dimen.wfh_wfo_conversion_popup_width),
                finalWfoWfhPopupHeight, true
            )
        popup.elevation = 10.0f
        editBookingLayout?.setOnClickListener {
            popup.dismiss()
            listener.onEditBookingTapped(bookingModel, BundleConstant.WFO_BOOKING_TYPE)
        }
        editBookingLayout?.accessibilityDelegate = ConversationAccessibilityDelegate("edit your booking for "+day+" "+date,"")
        cancelBookingLayout?.setOnClickListener {
            popup.dismiss()
            listener.onCancelBookingTapped(bookingModel, BundleConstant.WFO_BOOKING_TYPE)
        }
        cancelBookingLayout?.accessibilityDelegate = ConversationAccessibilityDelegate("Cancel booking for "+day+" "+date,"")
        dismissLayout?.setOnClickListener { popup.dismiss() }
        convertBookingLayout?.accessibilityDelegate = ConversationAccessibilityDelegate(context.getString(R.string.convert_wfh_access_delegate),"")
        // Conversion opens WfhActivity directly, with request_type CONVERSION and the booking
        // serialized to JSON by Gson, instead of going through the listener.
        convertBookingLayout?.setOnClickListener {
            popup.dismiss()
            val intent = Intent(context, WfhActivity::class.java)
            intent.putExtra("request_type", "CONVERSION")
            intent.putExtra(BundleConstant.BOOKING_MODEL, Gson().toJson(bookingModel, BookingModel::class.java))
            context.startActivity(intent)
        }
        // Anchored below the more-actions button, with the given pixel offsets and right gravity.
        popup.showAsDropDown(binding.moreActionsLayout, 120, 10, Gravity.RIGHT)
    }

    /**
     * Conversion needs the global setting, a status other than PENDING or SIGNED_OUT, and the
     * conversion cut-off not yet passed. A signed-in booking (compared case-insensitively) also
     * needs allowBookingConversionWhenCheckedIn. Example: SIGNED_IN with that setting off returns
     * false.
     */
    private fun shouldShowWfoToWfhConversionOption(
        bookingModel: BookingModel?,
        status: BookingStatus,
    ): Boolean {
        if (!sessionManager.settingsModel.isWfoToWfhConversionAllowed) return false
        if (BookingStatus.PENDING == status || BookingStatus.SIGNED_OUT == status) return false
        if (bookingViewModel.isWfoToWfhConversionCutOffIsPassed(bookingModel!!)) return false
        return !BundleConstant.BOOKING_SIGNED_IN.equals(bookingModel.status, true) || sessionManager.settingsModel.allowBookingConversionWhenCheckedIn
    }

    /**
     * Meals show only when extras is present and not JSON null, and shouldShowMealOption agrees.
     * The premise name and id are added to extras only when missing, so repeated binds keep the
     * values already there.
     */
    private fun handleMealsLayout(bookingModel: BookingModel?) {
        if (bookingModel?.meals == null || bookingModel.meals?.extras == null
            || (bookingModel.meals?.extras!!.isJsonNull)
        ) {
            binding.bookingCardMealsLayout.visibility = View.GONE
        } else {
            if (!bookingViewModel.shouldShowMealOption(bookingModel.meals)) {
                binding.bookingCardMealsLayout.visibility = View.GONE
            } else {
                binding.bookingCardMealsLayout.visibility = View.VISIBLE
                val jsonObject = bookingModel.meals?.extras?.asJsonObject!!
                if (!jsonObject.has("premiseName")) jsonObject.addProperty(
                    "premiseName",
                    bookingModel.meals?.premise
                )
                if (!jsonObject.has("premiseId")) jsonObject.addProperty(
                    "premiseId",
                    bookingModel.meals?.premiseId
                )
                showSelectedMeals(jsonObject)
            }
        }
    }

    /**
     * Needs both premiseName and mealData keys. If reading fails, for example a non-string
     * premiseName or a meal without a name, the exception is caught and the extras JSON is logged
     * to Crashlytics, and the layout stays as already set.
     */
    private fun showSelectedMeals(jsonObject: JsonObject) {
        try {
            if (!jsonObject.has("premiseName") || jsonObject.get(
                    "premiseName"
                ) == null || !jsonObject.has(
                    "mealData"
                ) || jsonObject.get(
                    "mealData"
                ) == null
            ) {
                binding.bookingCardMealsLayout.visibility = View.GONE
            } else {
                val premiseName: String =
                    jsonObject["premiseName"].asString
                val mealsArr: JsonArray =
                    jsonObject["mealData"].asJsonArray
                binding.cafeteriaNameTv.text = premiseName
                if (mealsArr.isEmpty) {
                    binding.mealTypesTv.visibility = View.GONE
                } else {
                    val mealTypesStr = StringBuilder()
                    // Names are joined with ', ' and no trailing separator; for example, meals
                    // named Breakfast and Lunch give 'Breakfast, Lunch'.
                    for (i in mealsArr.withIndex()) {
                        mealTypesStr.append(i.value.asJsonObject["name"].asString)
                        if (i.index < mealsArr.size() - 1) mealTypesStr.append(", ")
                    }
                    binding.mealTypesTv.text = mealTypesStr
                    binding.mealTypesTv.visibility = View.VISIBLE
                }
            }
        } catch (e: Exception) {
            CrashlyticsLogUtil.addCustomKey("meal_extras", jsonObject.toString())
            CrashlyticsLogUtil.log(jsonObject.toString())
            CrashlyticsLogUtil.logException(e)
        }
    }

    /**
     * The meeting count comes from the view model's bookingArrayMap, looked up by this booking, so
     * it depends on BookingModel equality. A missing entry or an empty list hides the card. A
     * count of 1 reads '1 Meeting', and any other count, such as 3, reads '3 Meetings'.
     */
    private fun handleMeetingRoomListLogic(bookingModel: BookingModel) {
        if (bookingViewModel.bookingArrayMap?.get(bookingModel) == null || bookingViewModel.bookingArrayMap?.get(bookingModel)?.size == 0) {
            binding.meetingCardLayout.visibility = View.GONE
        } else {
            binding.meetingCardLayout.visibility = View.VISIBLE
            val totalMeetings: Int? = bookingViewModel.bookingArrayMap!![bookingModel]?.size
            when (totalMeetings) {
                1 -> binding.totalMeetingTv.text = "$totalMeetings Meeting"
                else -> binding.totalMeetingTv.text = "$totalMeetings Meetings"
            }
        }
    }

    /**
     * SIGNED_OUT rows hide actions, show attendance unless single-shift operations are on, and
     * fill the clock-in and clock-out times. Any other status shows actions, hides attendance, and
     * refreshes the gate-pass and clock-out views.
     */
    private fun handleUIForClockedOutBooking(
        bookingModel: BookingModel,
        status: BookingStatus?
    ){
        if (BookingStatus.SIGNED_OUT == status) {
            binding.bookingActionsLayout.visibility = View.GONE
            if (!sessionManager.settingsModel.singleShiftOperations){
                binding.wfoAttendanceRl.visibility = View.VISIBLE
            }
            val time = bookingModel.configuration?.timeFormatForWfhAndWfo
                ?: sessionManager.settingsModel.timeFormatForWfhAndWfo
            binding.clockedinTv.text = dateUtils.stringFromLong(bookingModel.signInTime, time)
            binding.clockedoutTv.text = dateUtils.stringFromLong(bookingModel.signOutTime, time)
            binding.lastScannedTv.visibility = View.GONE
        } else {
            binding.bookingActionsLayout.visibility = View.VISIBLE
            binding.wfoAttendanceRl.visibility = View.GONE
            handleGeneratePassUILogic(bookingModel, status)
            handleClockOutButtonVisibility(bookingModel)
        }
    }

    /**
     * Clock-out shows only for a signed-in booking (case-insensitive) whose mode is not NoCheckIn.
     * Direct check-in then hides the gate-pass button. The tap listener is set in both cases and
     * reports CLOCK_OUT_ACTION for the WFO booking type.
     */
    private fun handleClockOutButtonVisibility(bookingModel: BookingModel) {
        if (BundleConstant.BOOKING_SIGNED_IN.equals(bookingModel.status, true) && officeCheckInMode != OfficeCheckInMode.NoCheckIn) {
            binding.clockOutActionBt.visibility = View.VISIBLE
            if (officeCheckInMode == OfficeCheckInMode.DirectCheckIn){
                binding.gatePassLayout.visibility = View.GONE
            }
        } else {
            binding.clockOutActionBt.visibility = View.GONE
        }
        binding.clockOutActionBt.setOnClickListener {
            listener.onAttendanceActionTapped(
                bookingModel,
                BundleConstant.WFO_BOOKING_TYPE,
                BundleConstant.CLOCK_OUT_ACTION
            )
        }
    }

//==============================* THIS WILL SHOW EVERY SCHEDULE *=============================//

    private fun setScheduleListAdapter(
        gatePassStatus: String?,
        schedulesList: List<BookingScheduleModel>,
        configuration: BookingConfiguration?
    ) {
        // A new layout manager and adapter are created on every call, so the nested list shows the
        // schedules of the latest bind. The adapter also receives the OTP setting, list type, date
        // description and callback.
        val layoutManager: LinearLayoutManager = LinearLayoutManager(context)
        binding.scheduleRecyclerView.layoutManager = layoutManager
        val scheduleRecyclerViewAdapter = ScheduleRecyclerViewAdapter(
            gatePassStatus,
            schedulesList,
            sessionManager.settingsModel.showScheduleOtp,
            context,
            bookingType,
            configuration,
            dateForContentDescription,
            listener
        )
        binding.scheduleRecyclerView.adapter = scheduleRecyclerViewAdapter
    }

    //============================* THIS IS WILL SHOW PARKING UI IF USER HAVE BOOKING PARKING *======================//
    private fun handleParkingUI(bookingModel: BookingModel) {
        // Parking is hidden when it is absent, when the parking itself is cancelled, or when the
        // booking is expired or cancelled. Otherwise the card shows the booking's shift start and
        // end, not separate parking times.
        if (bookingModel.parking == null ||
            BundleConstant.BOOKING_CANCELLED.equals(bookingModel.parking?.status, true) ||
            BundleConstant.BOOKING_EXPIRY.equals(bookingModel.status, true) ||
            BundleConstant.BOOKING_CANCELLED.equals(bookingModel.status, true)
        ) {
            binding.bookingCardParkingLayout.visibility = View.GONE
        } else {
            val time = bookingModel.configuration?.timeFormatForWfhAndWfo
                ?: sessionManager.settingsModel.timeFormatForWfhAndWfo
            val from = dateUtils.stringFromLong(bookingModel.startTime, time)
            val to = dateUtils.stringFromLong(bookingModel.endTime, time)
            binding.bookingCardParkingLayout.visibility = View.VISIBLE
            // The status marker uses INVISIBLE when parking is not signed in, so it keeps its
            // space.
            if (bookingModel.parking?.status == BundleConstant.BOOKING_SIGNED_IN) {
                binding.parkingStatus.visibility = View.VISIBLE
            } else {
                binding.parkingStatus.visibility = View.INVISIBLE
            }

            // With waitlisting on, any key in typeWiseWaitingList replaces the parking details
            // with the waitlist tag. One key already gives a count of 1 and shows the tag; a null
            // map counts as 0.
            if (sessionManager.settingsModel.parkingWaitlistEnabled) {
                val numberOfWaitingList =
                    bookingModel.parking?.typeWiseWaitingList?.keys?.size ?: 0
                if (numberOfWaitingList > 0) {
                    binding.waitlistTag.visibility = View.VISIBLE
                    binding.parkingDetailGroup.visibility = View.GONE
                } else {
                    binding.waitlistTag.visibility = View.GONE
                    binding.parkingDetailGroup.visibility = View.VISIBLE
                }
            } else {
                binding.waitlistTag.visibility = View.GONE
                binding.parkingDetailGroup.visibility = View.VISIBLE
            }

            binding.parkingArea.text = bookingModel.parking!!.premise
            binding.bookingParkingTime.text = "$from - $to"
            // A null token name shows the to-be-assigned text on the disabled token background.
            if (bookingModel.parking!!.tokenName == null) {
                binding.parkingToken.text = context.getString(R.string.to_be_assigned)
                binding.token.setBackgroundResource(R.drawable.parking_token_disabled_bg)
            } else {
                binding.parkingToken.text = bookingModel.parking!!.tokenName
                binding.token.setBackgroundResource(R.drawable.parking_booking_cart_bg)
            }
            val spot = bookingModel.parking!!.bookingType
            // 'PARKING_TWO' gets the bike icon; every other type, including null, gets the car
            // icon.
            if (spot == "PARKING_TWO") {
                binding.bookingCarParkingSlotIcon.setImageResource(R.drawable.ic_bike)
            } else {
                binding.bookingCarParkingSlotIcon.setImageResource(R.drawable.booking_parking_car)
            }
        }
    }

    /**
     * Routes a gate-pass tap by status, ignoring case. Null or expired goes to the expiry
     * handling, generated to the generated handling, and scanned to the scanned window checks. Any
     * other status goes straight to the digi-pass screen.
     */
    private fun handleGetPassTappedListener(
        bookingModel: BookingModel,
        binding: ItemBookingListBinding
    ) {
        when {
            (bookingModel.gatePassVO?.status == null || BundleConstant.GATE_PASS_EXPIRY.equals(
                bookingModel.gatePassVO?.status, ignoreCase = true)) -> handleTapOnExpiryGatePass(bookingModel)
            BundleConstant.GATE_PASS_GENERATED.equals(bookingModel.gatePassVO?.status, ignoreCase = true) ->
                handleTapOnGatePassWithGeneratedStatus(bookingModel)
            BundleConstant.GATE_PASS_SCANNED.equals(bookingModel.gatePassVO?.status, ignoreCase = true) ->
                handleTapOnExpiryScannedGatePass(bookingModel)
            else -> listener.navigateToDigiPassScreen(
                bookingModel,
                BundleConstant.WFO_BOOKING_TYPE,
                nextPageReference
            )
        }
    }

    /**
     * Handles a generated digi pass. If fewer minutes than cutOffVO.expiryMinutes have passed
     * since generation, the existing pass opens; otherwise the tap is treated as expired. Example:
     * generated 20 minutes ago with expiryMinutes 30 opens the pass, but at 30 minutes or more it
     * does not. Both the timestamp and expiryMinutes must be non-null.
     */
    private fun handleTapOnCreateGatePassWithGeneratedStatus(bookingModel: BookingModel) {
        val minuteSinceGatePassGeneration = DateUtils.getNumberOfMinutedBetweenTwoDates(
            bookingModel.gatePassVO?.generatedTimeStamp!!,
            dateUtils.currentMilliSeconds()
        )
        if (minuteSinceGatePassGeneration < bookingModel.cutOffVO?.expiryMinutes!!) {
            listener.navigateToDigiPassScreen(
                bookingModel,
                BundleConstant.WFO_BOOKING_TYPE,
                nextPageReference
            )
        } else {
            handleTapOnExpiryGatePass(bookingModel)
        }
    }

    /**
     * QR version of the same test; the expiry falls back to the qrScannerExpiry setting when the
     * booking has none.
     */
    private fun handleTapOnQrCodeScanWithGeneratedStatus(bookingModel: BookingModel) {
        val timeExpiry =
            bookingModel.cutOffVO?.expiryMinutes ?: sessionManager.settingsModel.qrScannerExpiry
        val minuteSinceGatePassGeneration = DateUtils.getNumberOfMinutedBetweenTwoDates(
            bookingModel.gatePassVO?.generatedTimeStamp!!,
            dateUtils.currentMilliSeconds()
        )
        if (minuteSinceGatePassGeneration < timeExpiry!!) {
            listener.navigateToDigiPassScreen(
                bookingModel,
                BundleConstant.WFO_BOOKING_TYPE,
                nextPageReference
            )
        } else {
            handleTapOnExpiryGatePass(bookingModel)
        }
    }

    /**
     * Only ScanQR uses the QR timing; direct check-in and digi pass share the generate path.
     */
    private fun handleTapOnGatePassWithGeneratedStatus(bookingModel: BookingModel) {
        if (officeCheckInMode == OfficeCheckInMode.ScanQR) {
            handleTapOnQrCodeScanWithGeneratedStatus(bookingModel)
        } else {
            handleTapOnCreateGatePassWithGeneratedStatus(bookingModel)
        }
    }

    /**
     * Expired or missing passes are split the same way, by whether the mode is ScanQR.
     */
    private fun handleTapOnExpiryGatePass(bookingModel: BookingModel) {
        if (officeCheckInMode == OfficeCheckInMode.ScanQR) {
            handleTapOnExpiryGatePasForQrScanner(bookingModel)
        } else {
            handleTapOnExpiryGatePasForGatePassGenerate(bookingModel)
        }
    }

    /**
     * Tap on an expired QR pass. The delay cut-off is checked first and reports expiry; then an
     * advance result above 0 reports not ready. Only inside the window does the gate-pass flow
     * start.
     */
    private fun handleTapOnExpiryGatePasForQrScanner(bookingModel: BookingModel) {
        val isDelayCutoffPassed = bookingViewModel.isScanGatePassDelayCutOffIsPassed(
            bookingModel.cutOffVO?.delayCutOff
                ?: sessionManager.settingsModel.qrScannerEndCutOffInMinute,
            bookingModel.startTime!!,
            bookingModel.timezone
        )
        if (isDelayCutoffPassed) {
            listener.gatePassScanQrExpired(bookingModel, BundleConstant.WFO_BOOKING_TYPE)
        } else {
            val isAdvanceCutOffPassed = bookingViewModel.isScanGatePassAdvancedCutOffIsPassed(
                bookingModel.cutOffVO?.advanceCutOff
                    ?: sessionManager.settingsModel.qrScannerStartCutOffInMinute,
                bookingModel.startTime!!,
                bookingModel.timezone
            )
            if (isAdvanceCutOffPassed > 0) {
                listener.gatePassScanQrNotReady(bookingModel, BundleConstant.WFO_BOOKING_TYPE)
            } else {
                listener.navigateToGatePassFlow(
                    bookingModel,
                    BundleConstant.WFO_BOOKING_TYPE,
                    nextPageReference
                )
            }
        }
    }

    /**
     * A scanned QR pass uses the same window, but inside it the digi-pass screen opens for the
     * existing pass instead of a new flow starting.
     */
    private fun handleTapOnExpiryScannedGatePass(bookingModel: BookingModel) {
        val isDelayCutoffPassed = bookingViewModel.isScanGatePassDelayCutOffIsPassed(
            bookingModel.cutOffVO?.delayCutOff
                ?: sessionManager.settingsModel.qrScannerEndCutOffInMinute,
            bookingModel.startTime!!, bookingModel.timezone
        )
        if (isDelayCutoffPassed) {
            listener.gatePassScanQrExpired(bookingModel, BundleConstant.WFO_BOOKING_TYPE)
        } else {
            val isAdvanceCutOffPassed = bookingViewModel.isScanGatePassAdvancedCutOffIsPassed(
                bookingModel.cutOffVO?.advanceCutOff
                    ?: sessionManager.settingsModel.qrScannerStartCutOffInMinute,
                bookingModel.startTime!!,
                bookingModel.timezone
            )
            if (isAdvanceCutOffPassed > 0) {
                listener.gatePassScanQrNotReady(bookingModel, BundleConstant.WFO_BOOKING_TYPE)
            } else {
                listener.navigateToDigiPassScreen(
                    bookingModel,
                    BundleConstant.WFO_BOOKING_TYPE,
                    nextPageReference
                )
            }
        }
    }

    /**
     * Generate-mode version: the view model checks both cut-offs from the whole booking, and the
     * same expired and not-ready callbacks are reused.
     */
    private fun handleTapOnExpiryGatePasForGatePassGenerate(bookingModel: BookingModel) {
        val isDelayCutoffPassed =
            bookingViewModel.isGenerateGatePassDelayCutOffIsPassed(bookingModel)
        if (isDelayCutoffPassed) {
            listener.gatePassScanQrExpired(bookingModel, BundleConstant.WFO_BOOKING_TYPE)
        } else {
            val isAdvanceCutOffPassed =
                bookingViewModel.isGenerateGatePassAdvancedCutOffIsPassed(
                    bookingModel
                )
            if (isAdvanceCutOffPassed > 0) {
                listener.gatePassScanQrNotReady(bookingModel, BundleConstant.WFO_BOOKING_TYPE)
            } else {
                listener.navigateToGatePassFlow(
                    bookingModel,
                    BundleConstant.WFO_BOOKING_TYPE,
                    nextPageReference
                )
            }
        }
    }

    /**
     * A generated QR pass stays a plain scan-QR button while the minutes since generation are
     * under expiryMinutes, or under qrScannerExpiry when that is absent. After that, the button is
     * laid out as for an expired pass.
     */
    private fun handleUIForQrScannerWithGeneratedStatus(bookingModel: BookingModel?) {
        val minuteSinceQrGeneration = DateUtils.getNumberOfMinutedBetweenTwoDates(
            bookingModel?.gatePassVO?.generatedTimeStamp!!,
            dateUtils.currentMilliSeconds()
        )
        if (minuteSinceQrGeneration < (bookingModel.cutOffVO?.expiryMinutes
                ?: sessionManager.settingsModel.qrScannerExpiry)!!
        ) {
            binding.gatePassLayout.setBackgroundResource(R.drawable.wis_button_background)
            binding.digiPassText.text = context.getString(R.string.scan_qr)
            binding.gatePassLayout.contentDescription =  binding.digiPassText.text.toString()+"  "+dateForContentDescription+context
                .getString(R.string.button_content_desc)
            binding.gatePassLayout.accessibilityDelegate = ConversationAccessibilityDelegate(context.getString(R.string.scan_qr),"")
        } else {
            handleUIForExpiryStatusGatePassForQrCodeScanner(bookingModel)
        }
    }

    /**
     * The current time comes from a DateUtils built with the same timezone fallback as the
     * dateUtils field. Within expiryMinutes, digi pass and direct check-in get their labels, and
     * direct check-in also hides the digi-pass icon. Past it, the expiry layout is used.
     */
    private fun handleUIForGatePassWithGeneratedStatus(bookingModel: BookingModel?) {
        val minuteSinceQrGeneration = DateUtils.getNumberOfMinutedBetweenTwoDates(
            bookingModel?.gatePassVO?.generatedTimeStamp!!,
            DateUtils(bookingModel.timezone ?: sessionManager.profileModel.officeTimeZoneId).currentMilliSeconds()
        )
        if (minuteSinceQrGeneration < bookingModel.cutOffVO?.expiryMinutes!!) {
            binding.gatePassLayout.setBackgroundResource(R.drawable.wis_button_background)
            if (officeCheckInMode == OfficeCheckInMode.DigiPass) {
                binding.digiPassText.text = context.getString(R.string.get_digi_pass)
                binding.gatePassLayout.accessibilityDelegate = ConversationAccessibilityDelegate("generate "+context.getString(R.string.get_digi_pass),"")
            } else
                if (officeCheckInMode == OfficeCheckInMode.DirectCheckIn) {
                    binding.digiPassText.text = context.getString(R.string.checkin)
                    binding.digiPassIcon.visibility = View.GONE
                    binding.gatePassLayout.accessibilityDelegate = ConversationAccessibilityDelegate(context.getString(
                        R.string.checkin),"")
                }
            binding.gatePassLayout.contentDescription =  binding.digiPassText.text.toString()+"  "+dateForContentDescription+context.getString(R.string.button_content_desc)
        } else {
            handleUIForExpiryStatusGatePass(bookingModel)
        }
    }

    /**
     * Only ScanQR, DirectCheckIn and DigiPass are handled here; any other mode leaves the button
     * as it is.
     */
    private fun handleUIForGeneratedGatePassStatus(bookingModel: BookingModel?) {
        if (officeCheckInMode == OfficeCheckInMode.ScanQR) {
            handleUIForQrScannerWithGeneratedStatus(bookingModel)
        } else if (officeCheckInMode == OfficeCheckInMode.DirectCheckIn
            || officeCheckInMode == OfficeCheckInMode.DigiPass
        ) {
            handleUIForGatePassWithGeneratedStatus(bookingModel)
        }
    }

    /**
     * Labels the button by mode for a scanned pass, then sets the background from the QR cut-off
     * window. A positive scannedTime is multiplied by 1000 before formatting, so 1234 becomes
     * 1234000. It is shown as the last check-in unless single-shift operations are on; NoCheckIn
     * shows it either way. The format here comes from settings, not from the booking
     * configuration.
     */
    private fun handleUIFOrScannedGatePassStatus(bookingModel: BookingModel?) {
        if (officeCheckInMode == OfficeCheckInMode.ScanQR) {
            binding.digiPassText.text = context.getString(R.string.scan_qr)
            binding.gatePassLayout.contentDescription =  binding.digiPassText.text.toString()+"  "+dateForContentDescription+context.getString(R.string.button_content_desc)
            binding.gatePassLayout.accessibilityDelegate = ConversationAccessibilityDelegate(context.getString(R.string.scan_qr),"")

        } else if (officeCheckInMode == OfficeCheckInMode.DigiPass) {
            binding.digiPassText.text = context.getString(R.string.get_digi_pass)
            binding.gatePassLayout.contentDescription =
                binding.digiPassText.text.toString()+"  "+dateForContentDescription+context.getString(R.string.button_content_desc)
            binding.gatePassLayout.accessibilityDelegate = ConversationAccessibilityDelegate("generate "+context.getString(R.string.get_digi_pass),"")
        } else if (officeCheckInMode == OfficeCheckInMode.DirectCheckIn) {
            binding.digiPassText.text = context.getString(R.string.direct_check_in)
            binding.gatePassLayout.contentDescription =
                binding.digiPassText.text.toString()+"  "+dateForContentDescription+context.getString(R.string.button_content_desc)
            binding.gatePassLayout.accessibilityDelegate = ConversationAccessibilityDelegate(context.getString(R.string.direct_check_in).toString(),"")
        } else {
            binding.gatePassLayout.visibility = View.GONE
        }
        handleUIForScannedGatePassForQrCodeScanner(bookingModel)
        if (bookingModel?.gatePassVO != null && bookingModel.gatePassVO!!.scannedTime > 0) {
            val lastScannedTime = bookingModel.gatePassVO!!.scannedTime * 1000
            if (!sessionManager.settingsModel.singleShiftOperations || officeCheckInMode == OfficeCheckInMode.NoCheckIn){
                binding.lastScannedTv.visibility = View.VISIBLE
                val checkInTime =
                    dateUtils.stringFromLong(lastScannedTime, sessionManager.settingsModel.timeFormatForWfhAndWfo)
                binding.lastScannedTv.text = context.getString(R.string.last_checked_in_key, checkInTime)
            }
        }
    }

    /**
     * Entry point for the gate-pass layout, doing nothing for a null booking. The button is hidden
     * for PENDING bookings and for NoCheckIn. A null or expired status shows it with the QR or
     * generate expiry layout, and a generated status shows it with the generated layout. Any other
     * status goes to the scanned layout, which does not set visibility for the three working
     * modes.
     */
    private fun handleGeneratePassUILogic(bookingModel: BookingModel?, status: BookingStatus?) {
        bookingModel?.let {
            if (BookingStatus.PENDING != status && officeCheckInMode != OfficeCheckInMode.NoCheckIn) {
                if (bookingModel.gatePassVO?.status == null || BundleConstant.GATE_PASS_EXPIRY.equals(
                        bookingModel.gatePassVO?.status,
                        ignoreCase = true
                    )
                ) {
                    binding.gatePassLayout.visibility = View.VISIBLE
                    if (officeCheckInMode == OfficeCheckInMode.ScanQR) {
                        handleUIForExpiryStatusGatePassForQrCodeScanner(bookingModel)
                    } else {
                        handleUIForExpiryStatusGatePass(bookingModel)
                    }

                } else if (BundleConstant.GATE_PASS_GENERATED.equals(
                        bookingModel.gatePassVO?.status,
                        ignoreCase = true
                    )
                ) {
                    binding.gatePassLayout.visibility = View.VISIBLE
                    handleUIForGeneratedGatePassStatus(bookingModel)
                } else {
                    handleUIFOrScannedGatePassStatus(bookingModel)
                }
            } else {
                binding.gatePassLayout.visibility = View.GONE
            }
        }
    }

    /**
     * True only for exactly 0, so a negative time counts as set.
     */
    private fun checkForZero(number: Long): Boolean {
        return number == 0L
    }

    // forwards a tap on the meeting room to the listener

    fun onMeetingRoomTapped(bookingModel: BookingModel) {
        listener.onMeetingRoomTapped(bookingModel)
    }
}
