package com.rallevik.ets.workinsync.wfo.createbooking.activities

import android.os.Handler
import android.os.Looper
import android.view.View
import androidx.core.content.ContextCompat
import com.rallevik.ets.R
import com.rallevik.ets.base.BaseActivity
import com.rallevik.ets.base.mvp.IBaseView
import com.rallevik.ets.databinding.ActivityCreateBookingBinding
import com.rallevik.ets.helper.CustomAnalyticsHelper
import com.rallevik.ets.interfaces.NetworkResponseCallback
import com.rallevik.ets.session.SessionManager
import com.rallevik.ets.utils.CrashlyticsLogUtil
import com.rallevik.ets.utils.DateUtils
import com.rallevik.ets.workinsync.common.BookingRequestType
import com.rallevik.ets.workinsync.constants.BundleConstant
import com.rallevik.ets.workinsync.wfo.checkin.CheckInResponseListener
import com.rallevik.ets.workinsync.wfo.createbooking.fragments.RecurringBookingListener
import com.rallevik.ets.workinsync.wfo.createbooking.fragments.SeatBookingFragment
import com.rallevik.ets.workinsync.wfo.createbooking.mvvm.CreateBookingViewModel
import com.rallevik.ets.workinsync.wfo.vehiclecreation.creation.listener.CloseFragmentCallback
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint
class CreateBookingActivity : BaseActivity(), SeatBookingFragment.FragmentClosable, NetworkResponseCallback,
    RecurringBookingListener, CheckInResponseListener, IBaseView, CloseFragmentCallback {

    lateinit var binding: ActivityCreateBookingBinding
    lateinit var sessionManager: SessionManager
    private lateinit var dateUtils: DateUtils

    lateinit var viewModel: CreateBookingViewModel
    lateinit var customAnalyticsHelper: CustomAnalyticsHelper
    private var bookingRequestType: BookingRequestType? = null

    private var isDefaultSeatSynced: Boolean? = null
    private val bookingReasonLayout = ""
    private val loginShiftSelectionLayout = ""


    /**
     * Loads the user's default seat at most once. isDefaultSeatSynced stays null until a decision
     * is made; every branch sets it to true, so later calls skip the request.
     */
    private fun handleDefaultSeatSelection() {
        val selectedOfficeConfiguration =
            viewModel.selectedOfficeConfiguration?.seatBookingAllowed ?: sessionManager.settingsModel.seatBookingAllowed

        if (selectedOfficeConfiguration) {
            // A seat the user already picked is never overwritten by the default.
            if (viewModel.seatModel == null && isDefaultSeatSynced == null) {
                // Edit, conversion, employee search and team calendar flows bring their own seat
                // context, so the default is not fetched for them.
                if (BookingRequestType.EDIT != bookingRequestType &&
                    BookingRequestType.CONVERSION != bookingRequestType &&
                    BookingRequestType.EMPLOYEE_SEARCH != bookingRequestType &&
                    BookingRequestType.TEAM_CALENDER != bookingRequestType) {
                    viewModel.getDefaultSeatDetails().observe(this) { response ->
                        customAnalyticsHelper.sendEventToAnalytics("default_seat_api_called", "api_called", null)
                        // Set when the first response arrives, whether it failed or succeeded. A
                        // failed request is logged and is not retried.
                        isDefaultSeatSynced = true

                        if (response.error() != null) {
                            customAnalyticsHelper.sendEventToAnalytics("default_seat_api_called", "failed", response.error()?.message)
                            CrashlyticsLogUtil.logException(response.error())
                        } else {
                            // Success without data leaves the current seat unchanged.
                            if (response.data() != null) {
                                // Handle the response data
                                viewModel.setSelectedSeat(response.data())
                            }
                            customAnalyticsHelper.sendEventToAnalytics("default_seat_api_called", "success", null)
                        }
                    }
                } else {
                    isDefaultSeatSynced = true
                }
            } else {
                isDefaultSeatSynced = true
            }
        } else {
            isDefaultSeatSynced = true
        }
    }

    /**
     * Reacts to every login shift change. A null shift clears the time, disables booking and hides
     * the approval flow.
     */
    private fun observerLoginShiftSelection() {
        viewModel.observerLoginShift().observe(this) { shiftModel ->
            if (shiftModel != null) {
                viewModel.updateShiftTransPortLogicForLogin()
                // Stored before checkForEnableBookButton so that the enable check sees the new
                // shift.
                selectedLoginShiftId = shiftModel.scheduleEventId.toString()
                checkForEnableBookButton()

                // hours and minutes are force-unwrapped, so a shift without them throws here.
                val shiftText = dateUtils.stringFromInt(
                    shiftModel.hours!!, shiftModel.minutes!!,
                    viewModel.selectedOfficeConfiguration?.timeFormatForWfhAndWfo ?: sessionManager.settingsModel.timeFormatForWfhAndWfo
                )

                // The shift is locked when the request type forbids editing it or when the parking
                // being edited is already signed in. The locked layout gets a plain content
                // description instead of an actionable accessibility delegate.
                if (!viewModel.isLoginShiftEditable(bookingRequestType)
                    || viewModel.getSelectedBookingModelWhenEdit()?.parking?.status == BundleConstant.BOOKING_SIGNED_IN
                ) {
                    binding.bookingLoginShiftTv.setTextColor(ContextCompat.getColor(this, R.color.text_disabled))
                    binding.loginShiftDropDownIw.setColorFilter(ContextCompat.getColor(this, R.color.text_disabled))
                    binding.loginShiftSelectionLayout.isClickable = false
                    binding.loginShiftSelectionLayout.contentDescription = getString(R.string.selected_login_time_is) + " " + shiftText
                } else {
                    binding.loginShiftDropDownIw.setColorFilter(ContextCompat.getColor(this, R.color.text_black))
                    binding.bookingLoginShiftTv.setTextColor(ContextCompat.getColor(this, R.color.text_black))
                    setLayoutAccessibilityDelegate(binding.loginShiftSelectionLayout,getString(R.string.selected_login_time_is) + " "+shiftText,
                        getString(R.string.login_layou_custom_accessibility_delegate_action))
                }
                binding.bookingLoginShiftTv.text = shiftText
                customAnalyticsHelper.sendEventToAnalytics("observe_selected_login_shift", "success")

                // A new login shift invalidates any chosen logout shift and the next-day logout
                // flag, so both are reset before approval is re-evaluated.
                viewModel.setNextDayLogout(false)
                resetLogoutShift()
                handleBookingApprovalUI()
            } else {
                customAnalyticsHelper.sendEventToAnalytics("observe_selected_login_shift", "failed")
                disableBookSeatOption()
                binding.bookingLoginShiftTv.setTextColor(ContextCompat.getColor(this, R.color.text_black))
                binding.bookingLoginShiftTv.text = getString(R.string.blank_data)
                viewModel.updateShiftTransPortLogicForLogin()
                hideBookingApprovalFlow()
            }
        }
    }

    /**
     * Posted rather than run inline so that it is ordered with the post in
     * handleBookingApprovalUI. Hiding also resets the view model's approval flag, so the UI and
     * the state stay in step.
     */
    private fun hideBookingApprovalFlow() {
        Handler(Looper.getMainLooper()).post {
            binding.approvalFlowTv.visibility = View.GONE
            viewModel.setApprovalNeeded(false)
            binding.bookingReasonLayout.visibility = View.GONE
        }
    }

    /**
     * The UI reset and the approval check are posted to the main looper, so they run after the
     * current shift-update pass. The panel is hidden first, so a stale "approval needed" never
     * survives a shift change. Office configuration wins over the session settings when present.
     */
    private fun handleBookingApprovalUI() {
        Handler(Looper.getMainLooper()).post {
            hideBookingApprovalFlow()

            //Approval Flow Pre-Requisite check
            //1. Is approval feature enable from office-config/app-config ?
            val approvalFlowFeatureEnable = viewModel.selectedOfficeConfiguration?.isBookingApprovalEnable() ?: sessionManager.settingsModel.isBookingApprovalEnable()
            if (approvalFlowFeatureEnable) {
                // if the feature is enabled, call the validation API
                validateApproval()
            }
        }
    }

    private var selectedLoginShiftId: String? = null


    /**
     * Checks with the server whether a booking at the selected office and login shift needs
     * approval. It assumes a login shift is selected: hours, minutes and scheduleEventId are
     * force-unwrapped and throw if missing. An unset office guid is sent as an empty string.
     */
    private fun validateApproval() {
        showNetworkLoader(R.drawable.ic_mis_logo, getString(R.string.please_wait_message))

        val bookingOffice = viewModel.selectedOffice?.guid.orEmpty()
        val bookingStartTimeStamp = viewModel.getBookingStartTimeStamp(
            viewModel.selectedLoginShift?.hours!!, viewModel.selectedLoginShift?.minutes!!
        )
        val selectedLoginShiftId = viewModel.selectedLoginShift?.scheduleEventId!!

        // If no start timestamp can be built, no request is made. In that case the loader shown
        // above is never hidden.
        if (bookingStartTimeStamp != null) {
            viewModel.validateApproval(
                bookingOffice, bookingStartTimeStamp, selectedLoginShiftId,
                "OFFICE"
            ).observe(this) { response ->
                hideNetworkLoader()
                if (response.error() != null) {
                    CrashlyticsLogUtil.logException(response.error())
                } else if (response.data()!!) {
                    binding.approvalFlowTv.visibility = View.VISIBLE
                    viewModel.setApprovalNeeded(true)
                    binding.bookingReasonLayout.visibility = View.VISIBLE
                } else {
                    hideBookingApprovalFlow()
                }
            }
        }
    }


}
