package com.rallevik.ets.workinsync.wfo.createbooking.activities

import android.text.TextUtils
import android.view.View
import androidx.core.content.res.ResourcesCompat
import com.rallevik.ets.base.BaseActivity
import com.rallevik.ets.base.mvp.IBaseView
import com.rallevik.ets.databinding.ActivityCreateBookingBinding
import com.rallevik.ets.helper.CustomAnalyticsHelper
import com.rallevik.ets.interfaces.NetworkResponseCallback
import com.rallevik.ets.session.SessionManager
import com.rallevik.ets.utils.markAsNotRequired
import com.rallevik.ets.utils.markAsRequired
import com.rallevik.ets.workinsync.common.BookingRequestType
import com.rallevik.ets.workinsync.constants.BundleConstant
import com.rallevik.ets.workinsync.getbookings.models.BookingCutOff
import com.rallevik.ets.workinsync.wfo.checkin.CheckInResponseListener
import com.rallevik.ets.workinsync.wfo.createbooking.fragments.RecurringBookingListener
import com.rallevik.ets.workinsync.wfo.createbooking.fragments.SeatBookingFragment
import com.rallevik.ets.workinsync.wfo.createbooking.model.BookingParkingModel
import com.rallevik.ets.workinsync.wfo.createbooking.mvvm.CreateBookingViewModel
import com.rallevik.ets.workinsync.wfo.vehiclecreation.creation.listener.CloseFragmentCallback
import javax.inject.Inject
import org.json.JSONObject

class CreateBookingActivity : BaseActivity(), SeatBookingFragment.FragmentClosable,
    NetworkResponseCallback, RecurringBookingListener, CheckInResponseListener, IBaseView,CloseFragmentCallback {

    lateinit var binding: ActivityCreateBookingBinding
    lateinit var viewModel: CreateBookingViewModel
    lateinit var sessionManager: SessionManager
    @Inject
    lateinit var customAnalyticsHelper: CustomAnalyticsHelper

    private var bookingRequestType: BookingRequestType? = null

    private val seatCancelIw: String
    private val mealCancelIw: String
    private val parkingCancelIw: String
    private val PREMISE_TYPE_NAME: String


    // Office preselection order: edited booking, intent extra, employee preference, profile office.
    private fun setPreSelectedOfficeGuid() {
        // The non-null assertion throws if an edited booking has a null office id.
        if (viewModel.selectedBookingModelWhenEdit != null) {
            viewModel.preSelectedOfficeGuid =
                viewModel.selectedBookingModelWhenEdit?.officeId!!
        } else if (intent.hasExtra(BundleConstant.SELECTED_OFFICE)) {
            val preSelectedOfficeFromParent: String? =
                intent.getStringExtra(BundleConstant.SELECTED_OFFICE)
            // An extra present with a null value leaves the preselection unchanged and does not
            // fall through to later sources.
            if (preSelectedOfficeFromParent != null) {
                viewModel.preSelectedOfficeGuid = preSelectedOfficeFromParent
            }
        } else if (viewModel.shouldApplyEmpPreference() && !TextUtils.isEmpty(viewModel.employePreference?.officeGuid)) {
            viewModel.preSelectedOfficeGuid =
                viewModel.employePreference?.officeGuid
        } else if (sessionManager.profileModel.profileOffice != null && !TextUtils.isEmpty(
                sessionManager.profileModel.profileOffice?.guid
            )
        ) {
            viewModel.preSelectedOfficeGuid =
                sessionManager.profileModel.profileOffice?.guid
        }
    }

    /**
     * Clearing the selection and logging the tap happen together so analytics mirror each user
     * removal.
     */
    private fun registerSeatCancelTapListener() {
        binding.seatCancelIw.setOnClickListener {
            viewModel.selectedSeat = null
            customAnalyticsHelper?.sendAnalyticsEvent(null, seatCancelIw)
        }
    }

    private fun registerParkingCancelTapListener() {
        binding.parkingCancelIw.setOnClickListener {
            viewModel.selectedParking = null
            customAnalyticsHelper?.sendAnalyticsEvent(null, parkingCancelIw)
        }
    }

    private fun registerMealCancelTabListener() {
        // When meals cannot be edited the cancel icon is dimmed and made unclickable, and no
        // listener is attached at all.
        if (!viewModel.isMealEditable()) {
            binding.mealCancelIw.alpha = 0.3f
            binding.mealCancelIw.isClickable = false
        } else {
            binding.mealCancelIw.setOnClickListener {

                customAnalyticsHelper.sendAnalyticsEvent(null, mealCancelIw)

                if (viewModel.selectedBookingModelWhenEdit != null) {
                    val meals: BookingParkingModel? =
                        viewModel.selectedBookingModelWhenEdit?.meals
                    val cutOffVo: BookingCutOff? = meals?.cutOffVO


                    // When editing a booking whose meal carries a cutoff, that booking's cancel
                    // cutoff wins; otherwise the selected office's meal cutoff is used, falling
                    // back to the global setting when no office configuration is loaded.
                    val checkCutoff: Int =
                        if (viewModel.selectedBookingModelWhenEdit == null || meals == null || cutOffVo == null)
                            viewModel.selectedOfficeConfiguration?.mealCutoffInMinutes
                                ?: sessionManager.settingsModel.mealCutoffInMinutes
                        else
                            cutOffVo.getCancelCutOff()

                    // Clearing the meal is allowed only inside the editable window; otherwise the
                    // user is told the cutoff time that has passed.
                    if (viewModel.isTheMealInEditableCutOff(checkCutoff)) {
                        viewModel.selectedMeal = null
                    } else {
                        val head: String = getString(com.rallevik.ets.R.string.meal_update_cutoff_passed)
                        showToast("$head ${viewModel.getMealMaximumCutOffTime(checkCutoff)} ${getString(com.rallevik.ets.R.string.passed_txt)}")
                    }

                } else viewModel.selectedMeal = null

            }
        }
    }

    private fun handleSeatBookingUI() {
        // Office-level configuration overrides the global settings; the session settings apply
        // only when no office configuration is selected.
        val isSeatMadatory = viewModel.selectedOfficeConfiguration?.isSeatSelectionMandantoryInBooking ?: sessionManager.settingsModel.isSeatSelectionMandantoryInBooking
        if (isSeatMadatory) {
            binding.chooseDeskHeader.markAsRequired()
        } else {
            binding.chooseDeskHeader.markAsNotRequired()
        }
        if (viewModel.selectedOfficeConfiguration?.seatBookingAllowed ?: sessionManager.settingsModel.seatBookingAllowed) {
            binding.seatLayout.visibility = View.VISIBLE
            setSelectedSeatTextColor()
            registerSeatClickListener()
        } else {
            // Clearing the seat when seat booking is disabled keeps a previously chosen seat from
            // being submitted for an office that does not allow it.
            viewModel.selectedSeat = null
            binding.seatLayout.visibility = View.GONE
        }
    }

    private fun setSelectedSeatTextColor() {

        if (BookingRequestType.EDIT == bookingRequestType) {
            // Seat text is shown active only when the seat can still be edited and the booking is
            // not already signed in; any other edit state renders it disabled.
            if (viewModel.isSeatEditable() && viewModel.selectedBookingModelWhenEdit?.status != BundleConstant.BOOKING_SIGNED_IN) {
                binding.bookingSelectedSeatTv.setTextColor(
                    ResourcesCompat.getColor(
                        resources,
                        com.rallevik.ets.R.color.text_color_black,
                        null
                    )
                )
            } else {
                binding.bookingSelectedSeatTv.setTextColor(
                    ResourcesCompat.getColor(
                        resources,
                        com.rallevik.ets.R.color.disable_booking_icon,
                        null
                    )
                )
            }
        } else
            if (BookingRequestType.SEAT_SCAN == bookingRequestType && !isScannedQrOfficeOrFloor()) {
                binding.bookingSelectedSeatTv.setTextColor(
                    ResourcesCompat.getColor(
                        resources,
                        com.rallevik.ets.R.color.disable_booking_icon,
                        null
                    )
                )
            } else {
                binding.bookingSelectedSeatTv.setTextColor(
                    ResourcesCompat.getColor(
                        resources,
                        com.rallevik.ets.R.color.text_color_black,
                        null
                    )
                )
            }
    }

    private fun isScannedQrOfficeOrFloor(): Boolean {
        // Parses the scanned QR payload as JSON and reads the premise type; getString throws
        // JSONException if the payload is not JSON or lacks the key, so callers must only reach
        // this with a scanned code present.
        return JSONObject(viewModel.scannedQRCode).getString(PREMISE_TYPE_NAME) == "OFFICE"
                || JSONObject(viewModel.scannedQRCode).getString(PREMISE_TYPE_NAME) == "FLOOR"
    }

}
