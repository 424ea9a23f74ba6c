/*
 * Binds one work-from-home booking to a list row and sends the row's taps back to a
 * BookingActionsCallback. bind is the entry point. It fills the date, reason and shift text.
 * handleBookingCellUIAsPerStatus then picks a layout by booking status: cancelled or expired,
 * pending or rejected when approvals are on, or active. handleBookingApprovalUI adds any
 * auto-decision note. For active bookings the wfh attendance type drives the clock-in/clock-out
 * controls, the inline or popup cancel/edit actions and the meeting count, with cut-off checks
 * delegated to BookingViewModel. RecyclerView reuses holders, so each branch resets the visibility
 * and alpha it depends on, and the init block must inject fields before bind runs.
 */
package com.rallevik.ets.workinsync.wfo.checkin.adapters

import android.content.Context
import android.text.TextUtils
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.PopupWindow
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.rallevik.ets.R
import com.rallevik.ets.accessbility.ConversationAccessibilityDelegate
import com.rallevik.ets.databinding.ItemWfhBinding
import com.rallevik.ets.extension.formatDateWithOrdinalDay
import com.rallevik.ets.extension.getDrawableCompat
import com.rallevik.ets.helper.CustomAnalyticsHelper
import com.rallevik.ets.session.SessionManager
import com.rallevik.ets.utils.DateUtils
import com.rallevik.ets.utils.RalleVikApplication
import com.rallevik.ets.utils.SpanType
import com.rallevik.ets.utils.setSpannableText
import com.rallevik.ets.workinsync.constants.BundleConstant
import com.rallevik.ets.workinsync.getbookings.adapters.BookingListRecyclerAdapter.BookingListing
import com.rallevik.ets.workinsync.getbookings.enum_.ApprovalStatus
import com.rallevik.ets.workinsync.getbookings.enum_.BookingStatus
import com.rallevik.ets.workinsync.getbookings.interfaces.BookingActionsCallback
import com.rallevik.ets.workinsync.getbookings.models.BookingModel
import com.rallevik.ets.workinsync.wfo.checkin.mvvm.BookingViewModel
import javax.inject.Inject

/**
 * Holder for one booking row; bookingListType decides whether actions are offered, and
 * BookingHistory rows end every active-booking bind with the actions layout hidden.
 */
class WorkFromHomeBookingListViewHolder(
    private val bookingViewModel: BookingViewModel,
    private val context: Context,
    private val listener: BookingActionsCallback,
    private val binding: ItemWfhBinding,
    private val bookingListType: BookingListing,
) : RecyclerView.ViewHolder(binding.root) {

    /**
     * Filled by the Dagger inject call in init; reading it before that throws
     * UninitializedPropertyAccessException.
     */
    @Inject
    lateinit var customAnalyticsHelper: CustomAnalyticsHelper

    /**
     * Filled by the inject call in init and read by nearly every method for locale, settings and
     * profile data; it is unusable before injection.
     */
    @Inject
    lateinit var sessionManager: SessionManager

    /**
     * Key sent with the analytics event on every clock-in button tap, whichever attendance action
     * follows.
     */
    private val CLOCK_IN_TV = "clockinTv"
    /**
     * Pixel offsets passed to showAsDropDown to shift the more-actions popup relative to
     * moreActionsBt.
     */
    private val xOffSetForPopUp = 120
    private val yOffSetForPopUp = 10
    /**
     * Lazy because sessionManager is a lateinit filled only in init; an eager initializer would
     * run before injection and throw. First access happens in bind, after injection.
     */
    val dateUtils: DateUtils by lazy {
        DateUtils(sessionManager.profileModel.officeTimeZoneId)
    }

    /**
     * Must run at construction so both injected fields exist before bind or any listener reads
     * them.
     */
    init {
        (context.applicationContext as RalleVikApplication).daggerComponent.inject(this)
    }

    /**
     * This method hides the shift duration when single shift operations are enabled.
     */
    private fun handleSingleShiftsVisibility() {
        if (!sessionManager.settingsModel.singleShiftOperations) return
        // INVISIBLE rather than GONE keeps the view's space in the layout while hiding the shift
        // text.
        binding.shiftDurationTimeTv.visibility = View.INVISIBLE
    }

    /**
     * This method binds data to UI
     * @param bookingModel is an instance of BookingModel
     */
    fun bind(bookingModel: BookingModel) {
        // "EEE" is the date-format pattern for the short day name, formatted with the DateUtils
        // built from the profile's office time zone id.
        val dayOfBooking = dateUtils.stringFromLong(bookingModel.startTime, "EEE")
        val dayAndDateOfBooking = bookingModel.startTime.formatDateWithOrdinalDay(context)

        // Right-to-left locales align the reason to the end, all others to the start; both
        // branches assign gravity so a recycled row never keeps the other alignment.
        if (sessionManager.locale == "ar" || sessionManager.locale == "iw") {
            binding.bookingReasonTv.gravity = Gravity.END
        } else {
            binding.bookingReasonTv.gravity = Gravity.START
        }

        handleSingleShiftsVisibility()

        binding.bookingDateDayTv.text = dayOfBooking
        binding.bookingDateTv.text = dayAndDateOfBooking
        binding.bookingReasonTv.text = bookingModel.extraData?.reason.toString()
        // Both ends of the shift use the same configured time format and fill the shift_duration
        // string's two arguments, start first.
        binding.shiftDurationTimeTv.text =
            context.getString(R.string.shift_duration,
                dateUtils.stringFromLong(bookingModel.startTime, sessionManager.settingsModel.timeFormatForWfhAndWfo),
                dateUtils.stringFromLong(bookingModel.endTime, sessionManager.settingsModel.timeFormatForWfhAndWfo))

        // The status layout is applied first; the approval note is handled separately and hides
        // itself unless the booking has an auto decision.
        handleBookingCellUIAsPerStatus(bookingModel)
        handleBookingApprovalUI(bookingModel)

        // The listener is replaced on each bind so a tap reports the booking currently bound, not
        // one from an earlier use of this holder.
        binding.meetingArrowIw.setOnClickListener {
            onMeetingRoomTapped(bookingModel)
        }
    }

    /**
     * Returns NONE when approvals are disabled, when the booking has no approval model, or when
     * approvalType is null. Otherwise it returns the constant named by approvalType, and a name
     * with no matching constant makes valueOf throw IllegalArgumentException.
     */
    private fun getBookingApprovalStatus(model: BookingModel): ApprovalStatus {
        var bookingApprovalStatus = ApprovalStatus.NONE
        if (sessionManager.settingsModel.isBookingApprovalEnable) {
            if (model.approvalModel != null) bookingApprovalStatus =
                ApprovalStatus.valueOf(model.approvalModel?.approvalType ?: ApprovalStatus.NONE.name)
        }

        return bookingApprovalStatus
    }

    private fun getFormattedApprovalTime(time: Long?): String {
        // A null time falls back to the current time, so the note always shows a date; the pattern
        // gives month abbreviation, day and 12-hour time.
        return dateUtils.stringFromLong(time ?: dateUtils.currentMilliSeconds(), "MMM dd, hh:mm a")
    }

    /**
     * Only AUTO_APPROVE and AUTO_REJECT show the note. Both build prefix + formatted time + the
     * if-not-reviewed suffix, differ only in the prefix string, and pass the time with
     * SpanType.BOLD to setSpannableText.
     */
    private fun handleBookingApprovalUI(model: BookingModel) {
        val view: TextView = binding.autoApproveTv
        val bookingApprovalStatus = getBookingApprovalStatus(model)
        // Hidden first so a recycled row without an auto decision does not keep a previous
        // booking's note.
        view.visibility = View.GONE

        if (ApprovalStatus.AUTO_APPROVE == bookingApprovalStatus) {
            view.visibility = View.VISIBLE
            val time = getFormattedApprovalTime(model.approvalModel?.autoApprovalTime)
            val text =
                "${view.context.getString(R.string.auto_approves_on_key)} $time ${view.context.getString(R.string.if_not_reviewed_key)}"
            setSpannableText(view, SpanType.BOLD, text, time)
        } else if (ApprovalStatus.AUTO_REJECT == bookingApprovalStatus) {
            view.visibility = View.VISIBLE
            val time = getFormattedApprovalTime(model.approvalModel?.autoApprovalTime)
            val text =
                "${view.context.getString(R.string.auto_cancels_on_key)} $time ${view.context.getString(R.string.if_not_reviewed_key)}"
            setSpannableText(view, SpanType.BOLD, text, time)
        }
    }

    /**
     * This method updates the booking details cell ui as per booking status
     */
    private fun handleBookingCellUIAsPerStatus(model: BookingModel) {
        // status!! throws on a null status and valueOf throws on a name matching no BookingStatus
        // constant, so every bound booking needs a valid status string.
        val bookingStatus = BookingStatus.valueOf(model.status!!)
        if (BookingStatus.CANCELLED == bookingStatus || BookingStatus.EXPIRED == bookingStatus) {
            handleCancelledAndExpiredBookingCellUI(bookingStatus)
        } else {
            // Alpha is restored because cancelled and expired rows dim these views to 0.3, and the
            // holder may next show an active booking.
            binding.header.alpha = 1.0F
            binding.officeIconIw.alpha = 1.0F
            binding.shiftDurationTimeTv.alpha = 1.0F
            binding.bookingReasonTv.alpha = 1.0F
            // PENDING and REJECTED get their own layouts only while booking approval is enabled;
            // with approvals off they fall through to the general branch like any other status.
            if (BookingStatus.PENDING == bookingStatus && sessionManager.settingsModel.isBookingApprovalEnable) {
                handleBookingCellForPendingStatus(model, bookingStatus)
            } else if (BookingStatus.REJECTED == bookingStatus && sessionManager.settingsModel.isBookingApprovalEnable) {
                handleBookingCellForRejectedStatus(model)
            } else {
                // Clears badges and status text a recycled pending, rejected or cancelled row may
                // have left visible.
                binding.rejectionReasonLayout.visibility = View.GONE
                binding.bookingApprovalStatusTv.visibility = View.GONE
                binding.wfhActionsLayout.visibility = View.VISIBLE
                binding.bookingStatusLayout.visibility = View.GONE
                // Order matters: the cut-off actions are set first, then handleUIAsperWfhStatus
                // may hide cancelIw again for clocked-in or active bookings and sets
                // wfhActionsLayout visible in most branches.
                handleBookingCellActionsUI(model, bookingStatus)
                handleMeetingRoomListLogic(model)
                handleUIAsperWfhStatus(model)
                registerWfhTaplisteners(model)
                // Checked last because the calls above can make the actions layout visible;
                // history rows must end with it hidden.
                if (bookingListType == BookingListing.BookingHistory) {
                    binding.wfhActionsLayout.visibility = View.GONE
                }
            }
        }
    }

    private fun handleBookingCellActionsUI(model: BookingModel, bookingStatus: BookingStatus) {
        // Does nothing for history rows. When conversion is offered, the inline edit and cancel
        // icons give way to the more button, whose popup holds those actions. Otherwise each
        // inline icon follows its own cut-off check.
        if (bookingListType != BookingListing.BookingHistory) {
            if (shouldShowWfhToWfoConversionOption(model, bookingStatus)) {
                binding.editIw.visibility = View.GONE
                binding.cancelIw.visibility = View.GONE
                binding.moreActionsBt.visibility = View.VISIBLE
                registerMoreButtonTapListener(model)
            } else {
                binding.moreActionsBt.visibility = View.GONE
                handleCancelActionAsPerCutOff(model)
                handleWfhEditActionAsPerCutOff(model)
            }
        }
    }

    private fun handleBookingCellForPendingStatus(
        model: BookingModel,
        bookingStatus: BookingStatus,
    ) {
        // Pending bookings show the in-review badge and hide attendance details and the clock-in
        // button. shouldShowWfhToWfoConversionOption returns false for PENDING, so the actions
        // take the inline cancel/edit path here.
        binding.bookingApprovalStatusTv.visibility = View.VISIBLE
        binding.bookingApprovalStatusTv.background =
            context.getDrawableCompat(R.drawable.teal_square_round)
        binding.bookingApprovalStatusTv.text = context.getString(R.string.in_review)
        binding.wfoAttendanceRl.visibility = View.GONE
        binding.wfhActionsLayout.visibility = View.VISIBLE
        binding.bookingStatusLayout.visibility = View.GONE
        binding.clockinTv.visibility = View.GONE
        binding.rejectionReasonLayout.visibility = View.GONE
        handleBookingCellActionsUI(model, bookingStatus)
        handleMeetingRoomListLogic(model)
    }

    private fun handleBookingCellForRejectedStatus(model: BookingModel) {
        // Rejected bookings show no actions, attendance or meetings, only the rejected badge and,
        // when present, the manager's message.
        binding.wfoAttendanceRl.visibility = View.GONE
        binding.meetingCardLayout.visibility = View.GONE
        binding.wfhActionsLayout.visibility = View.GONE
        binding.bookingStatusLayout.visibility = View.GONE
        binding.bookingApprovalStatusTv.visibility = View.VISIBLE
        binding.bookingApprovalStatusTv.background =
            context.getDrawableCompat(R.drawable.red_square_round)
        binding.bookingApprovalStatusTv.text = context.getString(R.string.rejected)
        // TextUtils.isEmpty treats null as empty, so a missing extraData or message hides the
        // reason layout.
        if (!TextUtils.isEmpty(model.extraData?.messageByManager)) {
            binding.rejectionReasonLayout.visibility = View.VISIBLE
            binding.rejectReasonEt.setText(model.extraData?.messageByManager)
        } else {
            binding.rejectionReasonLayout.visibility = View.GONE
        }
    }

    /**
     * This method updated the cell's data if the booking is cancelled or expired.
     * @param bookingStatus is an instance of BookingStatus Type contains booking status
     */
    private fun handleCancelledAndExpiredBookingCellUI(bookingStatus: BookingStatus) {
        // Cancelled and expired rows share the same look: the details are dimmed to 0.3 alpha and
        // every action and detail section is hidden. Only the status label text differs between
        // them.
        binding.bookingStatusLayout.visibility = View.VISIBLE
        binding.header.alpha = 0.3F
        binding.officeIconIw.alpha = 0.3F
        binding.shiftDurationTimeTv.alpha = 0.3F
        binding.bookingReasonTv.alpha = 0.3F
        binding.wfhActionsLayout.visibility = View.GONE
        binding.wfoAttendanceRl.visibility = View.GONE
        binding.meetingCardLayout.visibility = View.GONE
        binding.bookingApprovalStatusTv.visibility = View.GONE
        binding.rejectionReasonLayout.visibility = View.GONE
        if (BookingStatus.EXPIRED == bookingStatus) {
            binding.bookingStatusTv.text = context.getString(R.string.booking_expired)
        } else {
            binding.bookingStatusTv.text = context.getString(R.string.booking_cancelled)
        }
    }

    private fun registerMoreButtonTapListener(model: BookingModel) {
        // The model is captured in the listener, which is replaced each time the actions path runs
        // for a new bind.
        binding.moreActionsBt.setOnClickListener {
            showMoreActionsOptionPopUp(model, context)
        }
    }

    /**
     * This method displays popup window for more actions item
     * Cancel , edit and conversion action included in popup.
     * @param model is an instance of BookingModel Type that contains booking details.
     * @param context is an instance of Context Type
     */
    private fun showMoreActionsOptionPopUp(model: BookingModel, context: Context) {
        val inflator = LayoutInflater.from(context)
        // Inflated with a null root because the view is hosted by a PopupWindow, not attached to
        // the row.
        val popUpView: View =
            inflator.inflate(R.layout.popup_wfh_wfo_conversion, null)

        val dismissLayout: LinearLayout = popUpView.findViewById(R.id.dismiss_layout)!!
        // Gives the dismiss row the dismiss label through an accessibility delegate so screen
        // readers announce it.
        val accessibilityDelegate =
            ConversationAccessibilityDelegate(context.getString(R.string.dismiss), "")
        accessibilityDelegate.let {
            dismissLayout.accessibilityDelegate = it
        }

        // Height starts at the full popup size and loses one option height for each hidden row
        // among cancel, edit and dismiss. For example, with cancel allowed, edit past its cut-off
        // and TalkBack off, height = popup height minus two option heights.
        var height = context.resources.getDimensionPixelSize(R.dimen.wfh_wfo_conversion_popup_height)

        // The convert row is never hidden, so it always counts toward the height.
        popUpView.findViewById<TextView>(R.id.convert_booking_tv)!!.text =
            context.getString(R.string.convert_to_wfo_key)
        // Same condition as handleCancelActionAsPerCutOff, so popup and inline cancel follow
        // identical rules.
        if (!bookingViewModel.isCancellationCutOffIsPassed(model) && bottomActionUIAsPerWfhStatus(model)) {
            popUpView.findViewById<RelativeLayout>(R.id.cancel_layout)!!.visibility = View.VISIBLE
        } else {
            popUpView.findViewById<RelativeLayout>(R.id.cancel_layout)!!.visibility = View.GONE
            height -=
                context.resources.getDimensionPixelSize(R.dimen.wfh_wfo_conversion_option_height)
        }
        if (!bookingViewModel.isEditCutOffIsPassed(model) && bottomActionUIAsPerWfhStatus(model)) {
            popUpView.findViewById<RelativeLayout>(R.id.edit_layout)!!.visibility = View.VISIBLE
        } else {
            popUpView.findViewById<RelativeLayout>(R.id.edit_layout)!!.visibility = View.GONE
            height -=
                context.resources.getDimensionPixelSize(R.dimen.wfh_wfo_conversion_option_height)
        }

        // The dismiss row appears only with TalkBack on, giving screen-reader users an explicit
        // way to close the popup.
        if (SessionManager.isTalkBackOn(context)) {
            dismissLayout.visibility = View.VISIBLE
        } else {
            dismissLayout.visibility = View.GONE
            height -=
                context.resources.getDimensionPixelSize(R.dimen.wfh_wfo_conversion_option_height)
        }

        val width = context.resources.getDimensionPixelSize(R.dimen.wfh_wfo_conversion_popup_width)
        // The last argument makes the popup focusable, so it takes input while open.
        val mPopupWindow = PopupWindow(popUpView, width, height, true)

        mPopupWindow.elevation = 10.0F

        // Each option dismisses the popup before calling the listener, and edit and cancel are
        // sent with the WFH booking type.
        popUpView.findViewById<RelativeLayout>(R.id.edit_layout)!!.setOnClickListener {
            mPopupWindow.dismiss()
            listener.onEditBookingTapped(model, BundleConstant.WFH_BOOKING_TYPE)
        }

        popUpView.findViewById<RelativeLayout>(R.id.cancel_layout)!!.setOnClickListener {
            mPopupWindow.dismiss()
            listener.onCancelBookingTapped(model, BundleConstant.WFH_BOOKING_TYPE)
        }

        popUpView.findViewById<RelativeLayout>(R.id.convert_booking_layout)!!.setOnClickListener {
            mPopupWindow.dismiss()
            listener.onWFHToWFORequest(model)
        }

        // Anchored below moreActionsBt using the fixed offsets and END gravity.
        mPopupWindow.showAsDropDown(
            binding.moreActionsBt,
            xOffSetForPopUp,
            yOffSetForPopUp,
            Gravity.END
        )
        dismissLayout.setOnClickListener {
            mPopupWindow.dismiss()
        }
    }

    /**
     * Checks run in order and the first failing one returns false. Conversion must be allowed in
     * settings, the booking must not be pending, and the conversion cut-off must not have passed.
     * A clocked-in booking also needs allowBookingConversionWhenCheckedIn, and a clocked-out one
     * never qualifies. Comparisons ignore case, and a null wfh or type matches neither type check.
     */
    private fun shouldShowWfhToWfoConversionOption(model: BookingModel, bookingStatus: BookingStatus) : Boolean{
        if(!sessionManager.settingsModel.isWfhToWfoConversionAllowed) return false
        if(BookingStatus.PENDING == bookingStatus) return false

        if(bookingViewModel.isWfhToWfoConversionCutOffIsPassed(model))
            return false

        if("CLOCK_IN".equals(model.wfh?.type, true) && !(sessionManager.settingsModel.allowBookingConversionWhenCheckedIn))
            return false

        if("CLOCK_OUT".equals(model.wfh?.type, true))
            return false

        return true
    }

    /**
     * This method handles showing  no of meetings and visibility of linked meeting rooms under a WFH booking.
     * @param model is an instance of BookingModel Type that contains booking details.
     */
    private fun handleMeetingRoomListLogic(model: BookingModel) {
        // A null map, a missing entry for this booking or an empty list all hide the card; the map
        // is keyed by the booking model itself.
        if (bookingViewModel.bookingArrayMap?.get(model).isNullOrEmpty()) {
            binding.meetingCardLayout.visibility = View.GONE
        } else {
            binding.meetingCardLayout.visibility = View.VISIBLE
            val meetingRoomList = bookingViewModel.bookingArrayMap?.get(model)!!
            val meetingCount = meetingRoomList.size
            // A single meeting is built by concatenation, "1 " plus the meeting string; any other
            // count, e.g. 3, is formatted into the meetings_in_lower_case pattern.
            if (meetingCount == 1) {
                binding.totalMeetingTv.text = "${meetingCount} ${context.getString(R.string.meeting)}"
            } else {
                binding.totalMeetingTv.text =
                    String.format(context.getString(R.string.meetings_in_lower_case), meetingCount)
            }
        }
    }

    /**
     * This method handles cancel action ui as per cut off.
     * @param model is an instance of BookingModel Type that contains booking details.
     */
    private fun handleCancelActionAsPerCutOff(model: BookingModel) {
        // Cancel shows only before the cancellation cut-off and while the wfh type is neither
        // CLOCK_IN nor CLOCK_OUT; the listener reports the WFH booking type.
        if (!bookingViewModel.isCancellationCutOffIsPassed(model) && bottomActionUIAsPerWfhStatus(
                model
            )
        ) {
            binding.cancelIw.visibility = View.VISIBLE
            binding.cancelIw.setOnClickListener {
                listener.onCancelBookingTapped(model, BundleConstant.WFH_BOOKING_TYPE)
            }
        } else {
            binding.cancelIw.visibility = View.GONE
        }
    }

    /**
     * This Method handles wfh edit action as per cutoff.
     * @param model is an instance of BookingModel Type that contains booking details.
     */
    private fun handleWfhEditActionAsPerCutOff(model: BookingModel) {
        // Mirrors the cancel rule using the edit cut-off instead.
        if (!bookingViewModel.isEditCutOffIsPassed(model) && bottomActionUIAsPerWfhStatus(model)) {
            binding.editIw.visibility = View.VISIBLE
            binding.editIw.setOnClickListener {
                listener.onEditBookingTapped(model, BundleConstant.WFH_BOOKING_TYPE)
            }
        } else {
            binding.editIw.visibility = View.GONE
        }
    }

    /**
     * This method tells whether the cancel and edit wfh actions are allowed, i.e. the wfh
     * status is neither clocked in nor clocked out.
     * @param model is an instance of BookingModel Type That Contains booking details.
     */
    private fun bottomActionUIAsPerWfhStatus(model: BookingModel): Boolean {
        // Case-insensitive; ACTIVE, AWAY, NONE, LEAVE and a null wfh or type all return true, so
        // only these two types block cancel and edit.
        if ("CLOCK_IN".equals(model.wfh?.type, true) || "CLOCK_OUT".equals(
                model.wfh?.type,
                true
            )
        ) return false
        else return true
    }

    /**
     *  This method contains tap action for wfh attendence actions.
     */
    private fun registerWfhTaplisteners(model: BookingModel) {
        // The action is chosen at tap time from the captured model. NONE inside the clock-in
        // window requests clock-in, and CLOCK_IN, ACTIVE or AWAY request clock-out. Any other case
        // only logs the analytics event.
        binding.clockinTv.setOnClickListener {
            customAnalyticsHelper.sendAnalyticsEvent(null, CLOCK_IN_TV)
            // Uses the same shouldEnableWfhClockInOption check that picks the button background
            // for NONE, so a button drawn with the alternative background sends no clock-in
            // request.
            if ("NONE".equals(model.wfh?.type, true) && bookingViewModel.shouldEnableWfhClockInOption(
                    model,
                    sessionManager.settingsModel.wfhClockinCutOffInMinute
                )
            ) {
                listener.onAttendanceActionTapped(
                    model,
                    BundleConstant.WFH_BOOKING_TYPE,
                    BundleConstant.CLOCK_IN_ACTION
                )
            } else if ("CLOCK_IN".equals(model.wfh?.type,
                    true) || "ACTIVE".equals(model.wfh?.type,true) || "AWAY".equals(
                    model.wfh?.type, true
                )){
                listener.onAttendanceActionTapped(
                    model,
                    BundleConstant.WFH_BOOKING_TYPE,
                    BundleConstant.CLOCK_OUT_ACTION
                )
            }
        }
    }

    /**
     * This method updates the  UI as per wfh status.
     * @param model is an instance of BookingModel Type That Contains booking details.
     */
    private fun handleUIAsperWfhStatus(model: BookingModel) {
        // wfh!! throws when the booking has no wfh data. Matching here is exact and
        // case-sensitive, unlike the equals checks elsewhere, and an unlisted type leaves the
        // views as they were.
        when (model.wfh!!.type) {
            "CLOCK_IN", "ACTIVE" -> {
                // CLOCK_IN and ACTIVE show a clock-out button, hide cancel, and display the
                // clock-in time; clockInTime!! requires that time for these types.
                binding.wfhActionsLayout.visibility = View.VISIBLE
                binding.cancelIw.visibility = View.GONE
                binding.clockinTv.visibility = View.VISIBLE
                binding.clockinTv.text = binding.clockinTv.context.getString(R.string.clockout)

                val accessibilityDelegate =
                    ConversationAccessibilityDelegate(binding.clockinTv.context.getString(R.string.clockout), null)
                accessibilityDelegate.let {
                    binding.clockinTv.accessibilityDelegate = it
                }

                binding.clockinTv.setBackgroundResource(R.drawable.wis_button_background)

                val clockIn =
                    dateUtils.stringFromLong(model.wfh?.clockInTime!!, sessionManager.settingsModel.timeFormatForWfhAndWfo)

                // The attendance row is made visible only when single-shift operations are off;
                // otherwise its visibility is left unchanged.
                if (!sessionManager.settingsModel.singleShiftOperations)
                    binding.wfoAttendanceRl.visibility = View.VISIBLE
                binding.clockedinLabel.visibility = View.VISIBLE

                binding.clockedinTv.visibility = View.VISIBLE
                binding.clockedinTv.text = clockIn

                binding.clockedoutLabel.visibility = View.GONE
                binding.clockedoutTv.visibility = View.GONE
            }

            "AWAY" -> {
                // AWAY matches the previous branch except that cancelIw is left as the cut-off
                // logic set it.
                binding.wfhActionsLayout.visibility = View.VISIBLE
                binding.clockinTv.visibility = View.VISIBLE
                binding.clockinTv.text = binding.clockinTv.context.getString(R.string.clockout)

                binding.clockinTv.setBackgroundResource(R.drawable.wis_button_background)
                val accessibilityDelegate =
                    ConversationAccessibilityDelegate(binding.clockinTv.context.getString(R.string.clockout), null)
                accessibilityDelegate.let {
                    binding.clockinTv.accessibilityDelegate = it
                }

                val clockIn =
                    dateUtils.stringFromLong(model.wfh?.clockInTime!!, sessionManager.settingsModel.timeFormatForWfhAndWfo)
                if (!sessionManager.settingsModel.singleShiftOperations)
                    binding.wfoAttendanceRl.visibility = View.VISIBLE
                binding.clockedinLabel.visibility = View.VISIBLE

                binding.clockedinTv.visibility = View.VISIBLE
                binding.clockedinTv.text = clockIn

                binding.clockedoutLabel.visibility = View.GONE
                binding.clockedoutTv.visibility = View.GONE
            }

            "NONE" -> {
                // NONE shows a clock-in button and hides the attendance times.
                binding.wfhActionsLayout.visibility = View.VISIBLE
                binding.wfoAttendanceRl.visibility = View.GONE
                binding.clockinTv.visibility = View.VISIBLE
                binding.clockinTv.text = binding.clockinTv.context.getString(R.string.clockin)
                val accessibilityDelegate =
                    ConversationAccessibilityDelegate(binding.clockinTv.context.getString(R.string.checkin), null)
                accessibilityDelegate.let {
                    binding.clockinTv.accessibilityDelegate = it
                }

                // The background reflects whether clock-in is currently allowed, using the
                // configured clock-in cut-off in minutes.
                if (bookingViewModel.shouldEnableWfhClockInOption(
                        model,
                        sessionManager.settingsModel.wfhClockinCutOffInMinute
                    )
                )
                    binding.clockinTv.setBackgroundResource(R.drawable.wis_button_background)
                else
                    binding.clockinTv.setBackgroundResource(R.drawable.round_corner_8_bg_pmry_200_solid)
            }

            "CLOCK_OUT", "LEAVE" -> {
                // CLOCK_OUT and LEAVE hide all actions and show both times, using wfh.timestamp as
                // the clock-out time; clockInTime and timestamp must both be non-null.
                binding.wfhActionsLayout.visibility = View.GONE
                binding.cancelIw.visibility = View.GONE
                binding.clockinTv.visibility = View.GONE
                val clockin =
                    dateUtils.stringFromLong(model.wfh?.clockInTime!!, sessionManager.settingsModel.timeFormatForWfhAndWfo)
                val clockout =
                    dateUtils.stringFromLong(model.wfh?.timestamp!!, sessionManager.settingsModel.timeFormatForWfhAndWfo)

                if (!sessionManager.settingsModel.singleShiftOperations)
                    binding.wfoAttendanceRl.visibility = View.VISIBLE
                binding.clockedinLabel.visibility = View.VISIBLE

                binding.clockedinTv.visibility = View.VISIBLE
                binding.clockedinTv.text = clockin

                binding.clockinTv.setBackgroundResource(R.drawable.wis_button_background)

                binding.clockedoutLabel.visibility = View.VISIBLE

                binding.clockedoutTv.visibility = View.VISIBLE
                binding.clockedoutTv.text = clockout
            }

        }
    }

    /**
     * Called by the arrow's click listener set in bind; it forwards the bound booking to the
     * callback.
     */
    fun onMeetingRoomTapped(bookingModel: BookingModel) {
        listener.onMeetingRoomTapped(bookingModel)
    }
}
