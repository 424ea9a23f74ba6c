package com.rallevik.ets.workinsync.wfo.createbooking.activities

import android.view.View
import androidx.core.content.ContextCompat
import androidx.lifecycle.Observer
import com.rallevik.ets.R
import com.rallevik.ets.accessbility.ConversationAccessibilityDelegate
import com.rallevik.ets.base.BaseActivity
import com.rallevik.ets.base.mvp.IBaseView
import com.rallevik.ets.databinding.ActivityCreateBookingBinding
import com.rallevik.ets.helper.CustomAnalyticsHelper
import com.rallevik.ets.interfaces.NetworkResponseCallback
import com.rallevik.ets.session.SessionManager
import com.rallevik.ets.spotbooking.network.network.NetworkHelper
import com.rallevik.ets.utils.CrashlyticsLogUtil
import com.rallevik.ets.utils.markAsNotRequired
import com.rallevik.ets.utils.markAsRequired
import com.rallevik.ets.workinsync.common.BookingRequestType
import com.rallevik.ets.workinsync.common.WFOReasonSelectionFragment
import com.rallevik.ets.workinsync.wfo.checkin.CheckInResponseListener
import com.rallevik.ets.workinsync.wfo.createbooking.fragments.RecurringBookingListener
import com.rallevik.ets.workinsync.wfo.createbooking.fragments.SeatBookingFragment
import com.rallevik.ets.workinsync.wfo.createbooking.mvvm.CreateBookingViewModel
import com.rallevik.ets.workinsync.wfo.vehiclecreation.creation.listener.CloseFragmentCallback
import javax.inject.Inject

class CreateBookingActivity : BaseActivity(), SeatBookingFragment.FragmentClosable, NetworkResponseCallback,
    RecurringBookingListener, CheckInResponseListener, IBaseView, CloseFragmentCallback {

    private val mealLayout = "Meal option tap"
    private val officeLayout = "Office option tap"
    private val bookingReasonLayout = "Update Booking reason tap"

    @Inject
    lateinit var customAnalyticsHelper: CustomAnalyticsHelper

    @Inject
    lateinit var sessionManager: SessionManager

    lateinit var viewModel: CreateBookingViewModel
    lateinit var binding: ActivityCreateBookingBinding

    private var bookingRequestType: BookingRequestType? = null

    private fun registerBookingReasonTapListener() {
        binding.bookingReasonLayout.setOnClickListener {
            customAnalyticsHelper.sendAnalyticsEvent("wfo", bookingReasonLayout)
            // The reason picker opens only after start date, office and login shift are all
            // chosen. The tap is still sent to analytics when it does not open.
            if (viewModel.startDateValue == null)
                return@setOnClickListener
            if (viewModel.selectedOffice == null)
                return@setOnClickListener
            if (viewModel.selectedLoginShift == null)
                return@setOnClickListener
            WFOReasonSelectionFragment.newInstance("WFO")
                    .show(supportFragmentManager, "BookingReasonSelectionFragment")
        }
    }

    private fun handleMealsOptionVisibility() {
        // The office configuration overrides the global setting; the global value applies only
        // when there is no office configuration or its field is null.
        if (viewModel.selectedOfficeConfiguration?.mealBookingMandatory
                        ?: sessionManager.settingsModel.mealBookingMandatory) {
            binding.chooseMealHeader.markAsRequired()
        } else {
            binding.chooseMealHeader.markAsNotRequired()
        }
        if (viewModel.selectedOfficeConfiguration?.mealBookingEnabled
                        ?: sessionManager.settingsModel.mealBookingEnabled) {
            binding.mealLayout.visibility = View.VISIBLE
            if (viewModel.isMealEditable) {
                // Cut-off of the booking being edited, else the office's, else the global setting
                val time = viewModel.selectedBookingModelWhenEdit?.meals?.cutOffVO?.bookingEditCutOff
                        ?: viewModel.selectedOfficeConfiguration?.mealCutoffInMinutes
                        ?: sessionManager.settingsModel.mealCutoffInMinutes
                if (viewModel.isTheMealInEditableCutOff(time)) {
                    binding.mealLayout.alpha = 1.0f
                } else {
                    // Past the cut-off the meal row is dimmed, but the tap listener is still
                    // registered.
                    binding.mealLayout.alpha = .3f
                }
                registerMealTapListener()
            } else {
                // Meals that cannot be edited are both dimmed and made unclickable.
                binding.mealLayout.alpha = .3f
                binding.mealLayout.isClickable = false
            }
        } else {
            binding.mealLayout.visibility = View.GONE
        }
    }

    private fun setCheckBoxChangeListener() {
        binding.updatePreferenceCheckBox.setOnCheckedChangeListener { button, _ ->
            viewModel.setUpdateEmployeePreference(button.isChecked)
            customAnalyticsHelper.sendUpdatePreferenceTappedEvent(button)
        }

    }


    /**
     * The preselected office is set before the office list is fetched.
     */
    private fun initBookingFormFilling() {
        setPreSelectedOfficeGuid()
        initSelectedSeat()
        getOfficeList()
    }


    private fun getSelectedShifts(
            loginShiftId: Long,
            logoutShiftId: Long,
            bookingStartDate: String,
            bookingEndDate: String
    ) {
        showNetworkLoader(R.drawable.ic_mis_logo, getString(R.string.please_wait_message))
        viewModel.getShiftsFromShiftIds(loginShiftId, logoutShiftId, bookingStartDate, bookingEndDate)
                .observe(this) { response ->
                    customAnalyticsHelper.sendEventToAnalytics(
                            "shift_from_id_api_called",
                            "api_called", null
                    )
                    // On failure the loader is hidden before error handling so it does not stay on
                    // screen, and the shift selection is not changed.
                    if (response.error() != null) {
                        customAnalyticsHelper.sendEventToAnalytics(
                                "shift_from_id_api_called",
                                "failed", response.error()?.message
                        )
                        hideNetworkLoader()
                        CrashlyticsLogUtil.logException(response.error())
                        val errorModel = getErrorModel(response.error())
                        NetworkHelper.handleError(errorModel, this, this)
                        return@observe
                    }
                    customAnalyticsHelper.sendEventToAnalytics(
                            "shift_from_id_api_called",
                            "success", null
                    )
                    val selectedLoginShift = viewModel.getParticularShiftFromList(response.data(), "LOGIN")
                    val selectedLogoutShift = viewModel.getParticularShiftFromList(response.data(), "LOGOUT")
                    // Without a login shift the selection and the next-day flag are left as they
                    // were and only the loader is dismissed.
                    if (selectedLoginShift == null) {
                        hideNetworkLoader()
                        return@observe
                    }
                    // Logout falls on the next day when its time is earlier than login, e.g. login
                    // 22:00 and logout 06:00, since 22 > 6. A missing hour counts as 0, so a null
                    // logout shift with any login hour above 0 also sets the flag.
                    if ((selectedLoginShift.hours ?: 0) > (selectedLogoutShift?.hours ?: 0))
                        viewModel.nextDayLogout = true
                    else if ((selectedLoginShift.hours ?: 0) == (selectedLogoutShift?.hours ?: 0)
                            && (selectedLoginShift.minutes ?: 0) > (selectedLogoutShift?.minutes
                            ?: -1))
                        viewModel.nextDayLogout = true
                    viewModel.selectedLoginShift = selectedLoginShift
                    viewModel.selectedLogoutShift = selectedLogoutShift
                    hideNetworkLoader()
                    // Because && binds tighter than ||, a scan-first parking QR fetches the
                    // parking list even when the parking waitlist setting is off.
                    if (sessionManager.settingsModel.parkingWaitlistEnabled &&
                            (viewModel.selectedBookingModelWhenEdit?.parking?.typeWiseWaitingList != null && viewModel.selectedBookingModelWhenEdit?.parking?.typeWiseWaitingList?.isNotEmpty() == true)
                            || (viewModel.isNavigateFromScanFirst && viewModel.isScannedQrParkingQR)) {
                        showNetworkLoader(R.drawable.ic_mis_logo, getString(R.string.please_wait_message))
                        viewModel.parkingList.observe(this, Observer {
                            // Resets the count on every emission, so an empty list leaves it at 0
                            // rather than keeping the previous count.
                            viewModel.uniqueLevelCount = 0 // Reset to 0
                            // Counts distinct parking levels, e.g. levels A, A, B give a count of
                            // 2.
                            HashSet<String>().also { uniqueLevels ->
                                if (it!!.isNotEmpty()) {
                                    it.forEach { parkingResponse ->
                                        if (!uniqueLevels.contains(parkingResponse.level)) uniqueLevels.add(parkingResponse.level)
                                    }
                                    viewModel.uniqueLevelCount = uniqueLevels.size
                                }
                            }

                            hideNetworkLoader()
                        })
                    }
                }
    }

    private fun initBookingRequestType() {
        if (intent.hasExtra("request_type")) {
            // valueOf throws if the extra is not a BookingRequestType name, and !! throws if the
            // extra is present but null.
            bookingRequestType =
                    BookingRequestType.valueOf(intent.getStringExtra("request_type")!!)
            viewModel.bookingRequestType = bookingRequestType
        }
    }


    private fun handleOfficeSelectionUI(){
        if (isOfficeEditable()) {
            binding.bookingSelectedOfficeTv.setTextColor(ContextCompat.getColor(this, R.color.text_color_black))
            binding.officeLayout.isClickable = true
            binding.officeLayout.accessibilityDelegate = ConversationAccessibilityDelegate(getString(R.string.change_the_office_content_for_office_accessibility_delegate),
                    "")}
        else{
            binding.bookingSelectedOfficeTv.setTextColor(ContextCompat.getColor(this, R.color.disable_booking_icon))
            binding.officeLayout.isClickable = false
        }
    }



}
