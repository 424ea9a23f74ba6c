/*
 * Shows a confirmation dialog on the check-in screen that cancels either the current booking or
 * every booking, through the CheckInViewModel it shares with its activity. onAttach injects
 * dependencies through the hosting CheckInActivity's component and fetches the activity-scoped
 * view model, so it must run before any click handler. Tapping an option row switches its
 * highlight and sets selectionType, and the confirm button uses that value to pick one of two
 * cancel handlers. Each handler observes LiveData from the view model: on error it logs to
 * Crashlytics and passes the error to NetworkHelper; on success it toasts the server message,
 * opens MainActivity and dismisses.
 */
package com.rallevik.ets.workinsync.wfo.checkin.fragments

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.core.content.ContextCompat
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import com.rallevik.ets.R
import com.rallevik.ets.accessbility.ConversationAccessibilityDelegate
import com.rallevik.ets.base.BaseDialogFragment
import com.rallevik.ets.databinding.FragmentCovidDeclarationBinding
import com.rallevik.ets.helper.CustomAnalyticsHelper
import com.rallevik.ets.homescreen.MainActivity
import com.rallevik.ets.session.SessionManager
import com.rallevik.ets.spotbooking.network.network.NetworkHelper
import com.rallevik.ets.utils.CrashlyticsLogUtil
import com.rallevik.ets.utils.DateUtils
import com.rallevik.ets.workinsync.getbookings.models.BookingModel
import com.rallevik.ets.workinsync.wfo.checkin.activities.CheckInActivity
import com.rallevik.ets.workinsync.wfo.checkin.mvvm.CheckInViewModel
import javax.inject.Inject

class CovidDeclarationNegativeDialogFragment : BaseDialogFragment() {

    /**
     * Holds the views only between getOnCreateView and onDestroyView; the click listeners capture
     * the non-null binding directly.
     */
    private var binding: FragmentCovidDeclarationBinding? = null
    /**
     * Starts as SELECTIVE, so pressing confirm without touching either row cancels only the
     * current booking.
     */
    private var selectionType = SELECTIVE
    private lateinit var checkInViewModel: CheckInViewModel
    /**
     * This field and the next are the event names sent to customAnalyticsHelper when each button
     * is clicked.
     */
    private val noActionTvString = "noActionTv"
    private val dismissActionBt = "yesDismissActionBt"
    @Inject
    lateinit var sessionManager: SessionManager
    @Inject
    lateinit var factory: ViewModelProvider.Factory
    @Inject
    lateinit var customAnalyticsHelper: CustomAnalyticsHelper

    override fun getOnCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentCovidDeclarationBinding.inflate(inflater, container, false)
        // The non-null assertion cannot fail here because binding was assigned on the previous
        // line.
        return binding!!.root
    }

    override fun getCustomDrawable(): Int = R.drawable.rate_app_dialog

    override fun onAttach(context: Context) {
        super.onAttach(context)
        (activity as CheckInActivity).bookingComponant?.inject(this)
        // Scoped to requireActivity, so this dialog reads the same bookingModel the check-in
        // activity already loaded.
        checkInViewModel = ViewModelProvider(requireActivity(), factory)
            .get(CheckInViewModel::class.java)
    }

    override fun handlePostOnCreateView(savedInstanceState: Bundle?) {
        // no-op
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding?.let { b ->
            b.oneBookingCancelLayout.setOnClickListener {
                b.oneBookingIcon.setImageResource(R.drawable.blue_select_icon)
                b.oneBookingHeader.setTextColor(
                    ContextCompat.getColor(requireContext(), R.color.text_color_black)
                )
                b.allBookingIcon.setImageResource(R.drawable.gray_deselect_icon)
                b.allBookingHeader.setTextColor(
                    ContextCompat.getColor(requireContext(), R.color.text_color_emp_id_tv)
                )
                selectionType = SELECTIVE
            }

            b.allBookingCancelLayout.setOnClickListener {
                b.oneBookingIcon.setImageResource(R.drawable.gray_deselect_icon)
                b.oneBookingHeader.setTextColor(
                    ContextCompat.getColor(requireContext(), R.color.text_color_emp_id_tv)
                )
                b.allBookingIcon.setImageResource(R.drawable.blue_select_icon)
                b.allBookingHeader.setTextColor(
                    ContextCompat.getColor(requireContext(), R.color.text_color_black)
                )
                selectionType = ALL_BOOKING
            }

            b.noActionTv.setOnClickListener {
                customAnalyticsHelper.sendAnalyticsEvent(null, noActionTvString)
                dismissAllowingStateLoss()
            }

            b.yesDismissActionBt.setOnClickListener {
                customAnalyticsHelper.sendAnalyticsEvent(null, dismissActionBt)
                // For example, after the all-bookings row is tapped, selectionType is
                // "all_booking", the comparison fails, and the all-bookings path runs. Any value
                // other than SELECTIVE takes that path.
                if (SELECTIVE.equals(selectionType, ignoreCase = true)) {
                    handleSingleBookingCancel()
                } else {
                    handleAllBookingCancel()
                }
            }

            // Accessibility delegates
            b.yesDismissActionBt.accessibilityDelegate =
                ConversationAccessibilityDelegate(getString(R.string.to_select_yes_btn_accessibility_content), "")

            b.noActionTv.accessibilityDelegate =
                ConversationAccessibilityDelegate(getString(R.string.no_btn_accessibility_deligate), "")
        }
    }

    /**
     * Passes only the current booking's start time to cancelAllBookings. It throws a
     * NullPointerException if bookingModel or its startTime is null.
     */
    private fun handleAllBookingCancel() {
        val cancelAllBookingsLiveData =
            checkInViewModel.cancelAllBookings(checkInViewModel.bookingModel?.startTime!!)
        cancelAllBookingsLiveData.observe(this, Observer { cancelBookingResponseNetworkResponse ->
            hideNetworkLoader()
            if (cancelBookingResponseNetworkResponse.error() != null) {
                CrashlyticsLogUtil.logException(cancelBookingResponseNetworkResponse.error())
                // The error path checks isAdded before calling requireContext, which would throw
                // once the fragment is detached.
                if (isAdded) {
                    NetworkHelper.handleError(
                        NetworkHelper.getErrorModel(
                            cancelBookingResponseNetworkResponse.error(),
                            requireContext()
                        ),
                        context,
                        activity
                    )
                }
            } else {
                Toast.makeText(
                    requireContext(),
                    cancelBookingResponseNetworkResponse.data()?.body,
                    Toast.LENGTH_LONG
                ).show()
                // Navigation happens before dismissing, so the fragment still has a context for
                // startActivity.
                goToMainActivity()
                dismissAllowingStateLoss()
            }
        })
    }

    private fun goToMainActivity() {
        // The new activity receives the boolean extra refresh_bookings set to true.
        val intent = Intent(requireContext(), MainActivity::class.java)
        intent.putExtra("refresh_bookings", true)
        startActivity(intent)
    }

    /**
     * Shows the loader, sends a copy of the current booking to cancelBookingRequest with the flag
     * true, and then handles the result like the all-bookings path, with added analytics and
     * logging.
     */
    private fun handleSingleBookingCancel() {
        showNetworkLoader(R.drawable.ic_mis_logo, getString(R.string.please_wait_message))
        // The copy keeps the booking's identifiers and times but explicitly sets schedules and
        // parking to null.
        val cancelAllBookingModel = BookingModel().apply {
            schedules = null
            premiseId = checkInViewModel.bookingModel?.premiseId
            premise = checkInViewModel.bookingModel?.premise
            declarationText = checkInViewModel.bookingModel?.declarationText
            status = checkInViewModel.bookingModel?.status
            // Both time assertions throw before any request is sent if the current booking lacks a
            // start or end time.
            endTime = checkInViewModel.bookingModel?.endTime!!
            startTime = checkInViewModel.bookingModel?.startTime!!
            bookingId = checkInViewModel.bookingModel?.bookingId
            bookingRequestId = checkInViewModel.bookingModel?.bookingRequestId
            cutOffVO = checkInViewModel.bookingModel?.cutOffVO
            gatePassVO = checkInViewModel.bookingModel?.gatePassVO
            // Falls back to the profile's office time zone when the booking has none. The observer
            // below uses the same fallback to format the times.
            timezone =
                checkInViewModel.bookingModel?.timezone ?: sessionManager.profileModel.officeTimeZoneId
            parking = null
        }

        val cancelBookingRequestLiveData =
            checkInViewModel.cancelBookingRequest(true, cancelAllBookingModel)

        cancelBookingRequestLiveData.observe(this, Observer { cancelBookingResponseNetworkResponse ->
            val dateTimeManager = DateUtils(
                checkInViewModel.bookingModel?.timezone ?: sessionManager.profileModel.officeTimeZoneId
            )
            // The start and end times are formatted as "dd/MM/yyyy HH:mm:ss" in that zone and sent
            // with every analytics event. "api_called" is sent first, then "failed" or "success".
            val fromDate = dateTimeManager.stringFromLong(
                checkInViewModel.bookingModel?.startTime!!,
                "dd/MM/yyyy HH:mm:ss"
            )
            val sch = dateTimeManager.stringFromLong(
                checkInViewModel.bookingModel?.endTime!!,
                "dd/MM/yyyy HH:mm:ss"
            )
            customAnalyticsHelper.sendCancelBookingAnalyticsEvent("api_called", fromDate, sch)
            hideNetworkLoader()

            if (cancelBookingResponseNetworkResponse.error() != null) {
                customAnalyticsHelper.sendCancelBookingAnalyticsEvent("failed", fromDate, sch)
                // Records the request model both as a log line and as the custom key
                // "cancelAllBookings" before the exception, so the crash report carries what was
                // sent.
                CrashlyticsLogUtil.log(cancelAllBookingModel.toString())
                CrashlyticsLogUtil.addCustomKey("cancelAllBookings", cancelAllBookingModel.toString())
                CrashlyticsLogUtil.logException(cancelBookingResponseNetworkResponse.error())
                NetworkHelper.handleError(
                    NetworkHelper.getErrorModel(
                        cancelBookingResponseNetworkResponse.error(),
                        requireContext()
                    ),
                    context,
                    activity
                )
            } else {
                customAnalyticsHelper.sendCancelBookingAnalyticsEvent("success", fromDate, sch)
                Toast.makeText(
                    requireContext(),
                    cancelBookingResponseNetworkResponse.data()?.body,
                    Toast.LENGTH_LONG
                ).show()
                goToMainActivity()
                dismissAllowingStateLoss()
            }
        })
    }

    override fun isCancelable(): Boolean = true

    override fun onDestroyView() {
        super.onDestroyView()
        // Releasing the binding here stops the fragment from keeping destroyed views alive.
        binding = null
    }

    companion object {
        /**
         * Both selection values are compared case-insensitively on the confirm click.
         */
        private const val SELECTIVE = "selective"
        private const val ALL_BOOKING = "all_booking"

        val TAG: String = CovidDeclarationNegativeDialogFragment::class.java.simpleName

        /**
         * Takes no arguments. All booking data comes from the shared view model, so the dialog
         * needs a CheckInActivity host that already holds a bookingModel.
         */
        fun getInstance(): CovidDeclarationNegativeDialogFragment {
            return CovidDeclarationNegativeDialogFragment()
        }
    }
}
