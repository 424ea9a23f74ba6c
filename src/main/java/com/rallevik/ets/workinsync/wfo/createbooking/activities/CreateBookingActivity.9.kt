package com.rallevik.ets.workinsync.wfo.createbooking.activities

import android.app.Dialog
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.text.TextUtils
import android.view.View
import android.view.Window
import com.google.gson.Gson
import com.google.gson.JsonObject
import com.rallevik.ets.R
import com.rallevik.ets.base.BaseActivity
import com.rallevik.ets.base.mvp.IBaseView
import com.rallevik.ets.databinding.ActivityCreateBookingBinding
import com.rallevik.ets.databinding.WaitForNetworkRequestBinding
import com.rallevik.ets.helper.CustomAnalyticsHelper
import com.rallevik.ets.interfaces.NetworkResponseCallback
import com.rallevik.ets.selfbooking.activity.createbooking.MealBookingFragment
import com.rallevik.ets.session.SessionManager
import com.rallevik.ets.spotbooking.network.network.NetworkHelper
import com.rallevik.ets.workinsync.common.BookingRequestType
import com.rallevik.ets.workinsync.constants.BundleConstant
import com.rallevik.ets.workinsync.wfo.checkin.CheckInResponseListener
import com.rallevik.ets.workinsync.wfo.createbooking.fragments.RecurringBookingListener
import com.rallevik.ets.workinsync.wfo.createbooking.fragments.RecurringBookingResponseFragment
import com.rallevik.ets.workinsync.wfo.createbooking.fragments.SeatBookingFragment
import com.rallevik.ets.workinsync.wfo.createbooking.mvvm.CreateBookingViewModel
import com.rallevik.ets.workinsync.wfo.vehiclecreation.creation.listener.CloseFragmentCallback
import javax.inject.Inject

class CreateBookingActivity : BaseActivity(),
    SeatBookingFragment.FragmentClosable,
    NetworkResponseCallback,
    RecurringBookingListener,
    CheckInResponseListener,
    IBaseView, CloseFragmentCallback {

    @Inject
    lateinit var customAnalyticsHelper: CustomAnalyticsHelper

    @Inject
    lateinit var sessionManager: SessionManager

    lateinit var binding: ActivityCreateBookingBinding
    lateinit var viewModel: CreateBookingViewModel


    private var bookingRequestType: BookingRequestType? = null


    private val seatCancelIw: String = ""
    private val bookingBookSeatButton: String = ""

    private fun goToMealBooking(jsonObject: JsonObject) {
        // Returns before the container or toolbar change, so offline taps leave the screen
        // untouched.
        if (!NetworkHelper.isNetworkAvailable(this)) {
            showToast(getString(R.string.no_internet_connection))
            return
        }
        binding.seatBookingContainer.visibility = View.VISIBLE
        hideToolBar()
        val bannerBookingJson = Gson().toJson(jsonObject)
        val mealBookingFragment = MealBookingFragment.newInstance(bannerBookingJson)

        val ft = supportFragmentManager.beginTransaction()
        ft.replace(R.id.seat_booking_container, mealBookingFragment, MealBookingFragment.TAG)
        ft.addToBackStack(MealBookingFragment.TAG)
        // Commit allowing state loss avoids a crash if this runs after the activity state is
        // saved; the transaction can then be lost on restore.
        ft.commitAllowingStateLoss()

    }

    private fun observeBookingReason() {
        viewModel.bookingReasonLiveData.observe(this) { reason ->
            binding.bookingSelectedReasonTv.text = reason
            customAnalyticsHelper.sendEventToAnalytics("observe_selected_booking_reason", "success")
            checkForEnableBookButton()
        }

    }

    private fun observerSelectedSeat() {
        // The button state is rechecked on every emission, including a null that clears the
        // selection.
        viewModel.observerSeatBookingObserver().observe(this) { seatBookingResponse ->
            checkForEnableBookButton()
            seatBookingResponse?.let { so ->
                binding.bookingSelectedSeatTv.text = "${so.seatName} - ${so.floorName}"
                handleSeatCancelButtonVisibilityBasedOnProperty()
                customAnalyticsHelper.sendEventToAnalytics("selected_seat_assigned", "success")
            } ?: kotlin.run {
                customAnalyticsHelper.sendEventToAnalytics("selected_seat_assigned", "failed")
                binding.bookingSelectedSeatTv.text = ""
                binding.seatCancelIw.visibility = View.GONE
            }
        }
    }

    private fun handleSeatCancelButtonVisibilityBasedOnProperty() {
        // Same precedence as the booking check: office configuration first, then session settings.
        val seatSelectionMandantoryInBooking =
            viewModel.getSelectedOfficeConfiguration()?.isSeatSelectionMandantoryInBooking() ?: sessionManager.settingsModel.isSeatSelectionMandantoryInBooking()

        // No booking being edited counts as not signed in.
        val signedIn = viewModel.selectedBookingModelWhenEdit?.let {
            it.status == BundleConstant.BOOKING_SIGNED_IN
        } ?: false
        // The clear-seat control is shown only when the seat is optional, editable, not reached
        // through scan-first, and the booking is not already signed in.
        if (!seatSelectionMandantoryInBooking && viewModel.isSeatEditable && !viewModel.isNavigateFromScanFirst && !signedIn) binding.seatCancelIw.visibility =
            View.VISIBLE
        else binding.seatCancelIw.visibility = View.GONE
    }

    private fun registerCreateBookingRequest() {
        binding.bookingBookSeatButton.setOnClickListener {
            customAnalyticsHelper.sendAnalyticsEvent(
                null,
                bookingBookSeatButton
            )
            if (!NetworkHelper.isNetworkAvailable(this)) {
                showToast(getString(R.string.no_internet_connection))
                return@setOnClickListener
            }
            // Without a start date the tap is ignored and no message is shown.
            if (viewModel.startDateValue == null) return@setOnClickListener

            // Office and both shifts are required before any seat or reason checks run.
            if (viewModel.selectedOffice == null || viewModel.selectedLoginShift == null || viewModel.selectedLogoutShift == null) {
                showToast(getString(R.string.please_fill_above_details_first))
                return@setOnClickListener
            }
            // The selected office's configuration wins; the session settings apply only when no
            // office configuration is available.
            val seatSelectionMandantoryInBooking =
                viewModel.getSelectedOfficeConfiguration()?.isSeatSelectionMandantoryInBooking() ?: sessionManager.settingsModel.isSeatSelectionMandantoryInBooking()

            if (seatSelectionMandantoryInBooking && viewModel.seatModel == null) {
                showToast(getString(R.string.seat_selection_mandatory_message))
                return@setOnClickListener
            }

            // A booking reason is needed only when approval is explicitly true; a null flag skips
            // the check.
            if (viewModel.isApprovalNeeded == true) {
                if (TextUtils.isEmpty(viewModel.bookingReasonLiveData.value)) {
                    showToast(getString(R.string.please_select_booking_reason))
                    return@setOnClickListener
                }
            }

            requestUpsertBooking()

        }
    }

    /**
     * Shows one of two loaders, then observes the upsert result: errors go to a snackbar, partial
     * recurring failures open the response fragment, otherwise a success message is shown. The
     * same repeat-booking flag picks both the loader and the matching close call, so it must not
     * change between request and response.
     */
    private fun requestUpsertBooking() {
        // Repeat bookings use a blocking dialog; the returned function closes it.
        var waitForNetworkResponseCloser: () -> Unit = {}
        if (viewModel.getIsRepeatBookingValue() == true) waitForNetworkResponseCloser =
            showWaitForNetworkResponseDialog()
        else showNetworkLoader(R.drawable.ic_mis_logo, getString(R.string.please_wait_message))
        val observer = viewModel.requestUpsertBooking(bookingRequestType)
        observer.observe(this) { bookedSlotMeasurement ->
            if (viewModel.getIsRepeatBookingValue() == true) waitForNetworkResponseCloser() else hideNetworkLoader()
            bookedSlotMeasurement.error()?.let {errorResponse ->
                val message = getString(R.string.seat_already_taken)
                // Compared ignoring case against the localized string, so the server message must
                // match the current locale's text for the seat-taken snackbar to appear.
                if (message.equals(errorResponse.message, true)) {
                    showNoCustomSnackBar(
                        getString(R.string.seat_not_available_error),
                        getString(R.string.okay),
                        null
                    )
                } else {

                    // Any other error is turned into a displayable message through the shared
                    // error-model helper.
                    val errorModel = NetworkHelper.getErrorModel(errorResponse, this)
                    val errorMessage = errorModel.mMessage
                    showNoCustomSnackBar(
                        errorMessage,
                        getString(R.string.okay),
                        null
                    )
                }
                customAnalyticsHelper.sendEventToAnalytics("create_booking_request_fail", "failed", errorResponse.message)
            } ?: kotlin.run {
                // A null error counts as success even when some recurring dates failed; those are
                // listed in the response fragment.
                hideToolBar()
                customAnalyticsHelper.sendEventToAnalytics("create_booking_request_fail", "success", null)
                val failedBooking = viewModel.createBookingResponse?.failedBookings
                // A non-empty failedBookings list takes priority over the success message.
                if (!failedBooking.isNullOrEmpty()) {
                    openRecurringBookingResponseFragment()
                } else {

                    // A scanned parking QR shows the success view with a null message, and the
                    // generic message below is skipped.
                    if (viewModel.isNavigateFromScanFirst) {
                        if (viewModel.isScannedQrParkingQR) {
                            bookedSlotMeasurement.data()?.let {
                                showBookingSuccess(
                                    null,
                                    it
                                )
                            }
                            return@observe
                        }
                    }
                    var successMessage = getString(R.string.booking_success)
                    // A result of 2 switches the text to the clock-in message; any other non-null
                    // result keeps the booking message.
                    if (bookedSlotMeasurement.data() == 2) {
                        successMessage = getString(R.string.clockin_success)
                    }
                    // A null result shows no success view at all.
                    bookedSlotMeasurement.data()?.let {
                        showBookingSuccess(
                            successMessage,
                            it
                        )
                    }
                }
            }
        }
    }

    private fun openRecurringBookingResponseFragment() {
        binding.seatBookingContainer.visibility = View.VISIBLE

        val recurringBookingResponseFragment =
            RecurringBookingResponseFragment.getInstance()

        val ft = supportFragmentManager.beginTransaction()
        ft.replace(
            R.id.seat_booking_container,
            recurringBookingResponseFragment,
            "RecurringBookingResponseFragment"
        )
        ft.addToBackStack("RecurringBookingResponseFragment")
        // Plain commit here, unlike the meal fragment, so it throws if called after state is
        // saved.
        ft.commit()

    }

    /**
     * Returns a closure that dismisses this particular dialog, so the caller can close it without
     * keeping a reference to it.
     */
    private fun showWaitForNetworkResponseDialog(): () -> Unit {
        val permissionDialogBuilder = Dialog(this)
        val binding: WaitForNetworkRequestBinding =
            WaitForNetworkRequestBinding.inflate(layoutInflater)
        permissionDialogBuilder.setContentView(binding.getRoot())
        // Outside touches cannot close the dialog while the request is pending.
        permissionDialogBuilder.setCanceledOnTouchOutside(false)
        val window: Window = permissionDialogBuilder.window!!
        window.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        permissionDialogBuilder.setContentView(binding.getRoot())
        permissionDialogBuilder.show()
        return { permissionDialogBuilder.dismiss() }
    }

}
