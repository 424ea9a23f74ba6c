package com.rallevik.ets.workinsync.wfo.createbooking.activities

import android.os.Build
import android.view.View
import androidx.core.os.bundleOf
import androidx.core.view.isVisible
import androidx.lifecycle.lifecycleScope
import com.rallevik.ets.R
import com.rallevik.ets.accessbility.ConversationAccessibilityDelegate
import com.rallevik.ets.base.BaseActivity
import com.rallevik.ets.base.mvp.IBaseView
import com.rallevik.ets.interfaces.NetworkResponseCallback
import com.rallevik.ets.models.dynamicfield.Field
import com.rallevik.ets.spotbooking.network.network.NetworkHelper
import com.rallevik.ets.spotbooking.network.network.NetworkResponse
import com.rallevik.ets.utils.markAsRequired
import com.rallevik.ets.workinsync.common.models.BookingShiftResponseModel
import com.rallevik.ets.workinsync.common.models.BookingShiftsModel
import com.rallevik.ets.workinsync.wfo.checkin.CheckInResponseListener
import com.rallevik.ets.workinsync.wfo.createbooking.fragments.RecurringBookingListener
import com.rallevik.ets.workinsync.wfo.createbooking.fragments.SeatBookingFragment
import com.rallevik.ets.workinsync.wfo.createbooking.fragments.otherdetails.OtherDetailsFragment
import com.rallevik.ets.workinsync.wfo.createbooking.fragments.otherdetails.extension.getAllOtherDetails
import com.rallevik.ets.workinsync.wfo.createbooking.fragments.otherdetails.extension.hasMandatoryField
import com.rallevik.ets.workinsync.wfo.createbooking.fragments.otherdetails.helper.OtherDetailsHelper
import com.rallevik.ets.workinsync.wfo.createbooking.model.TeammateInfo
import com.rallevik.ets.workinsync.wfo.vehiclecreation.creation.listener.CloseFragmentCallback

class CreateBookingActivity : BaseActivity(), SeatBookingFragment.FragmentClosable, NetworkResponseCallback, RecurringBookingListener,
    CheckInResponseListener, IBaseView, CloseFragmentCallback {

    private fun updateOtherDetailsAdapter(visible: Boolean = true, list: List<String> = emptyList()) {
        // The section is shown only when requested and there is at least one entry, but the
        // adapter is updated in either case.
        binding.layoutAllOtherDetail.isVisible = (visible && list.isNotEmpty())
        getAllOtherDetailsAdapter().update(list)
    }

    companion object
    {

        /**
         * Picks the login shift and then the logout shift for the booking date.
         * A pre-selected shift id is used when it is present in the received shifts,
         * otherwise a default shift is picked.
         *
         * @param activity A reference to the CreateBookingActivity
         * @param bookingDate Date for which user is booking a seat
         * @param preSelectedLoginShiftId Shift schedule event id of the login shift to pre-select, if any
         * @param preSelectedLogoutShiftId Shift schedule event id of the logout shift to pre-select, if any
         * @param startTime Start time passed to the logout shifts api
         * @param bookingResponse Response of the login shifts api
         */
        private fun fillTheShiftsFromSelected(
            activity: CreateBookingActivity, bookingDate: String, preSelectedLoginShiftId: String?,
            preSelectedLogoutShiftId: String?, startTime: String, bookingResponse: NetworkResponse<BookingShiftsModel>
        ) {
            activity.customAnalyticsHelper.sendEventToAnalytics("login_logout_shift_api_called", "api_called", null)
            // Success is decided by the absence of an error; the data and its login shift list are
            // then asserted non-null.
            if (bookingResponse.error() == null) {
                /**
                 * We will check the "preSelectedLoginShiftId" against the ids of the shifts of loginModel.
                 * If "preSelectedLoginShiftId" is in one of the shifts of loginModel then
                 * we will set that to selected shift else we will select the first shift of
                 * the shifts list of loginModel as default selected shift.
                 */
                val loginShifts = bookingResponse.data()?.loginShifts!!
                // Falls back to the first login shift when the pre-selected id is null or absent;
                // stays null only when the list is empty.
                val selectedLoginShift: BookingShiftResponseModel? =
                    loginShifts.firstOrNull { it.scheduleEventId == preSelectedLoginShiftId }
                        ?: loginShifts.firstOrNull()
                activity.viewModel.setSelectedLoginShift(selectedLoginShift)

                val defaultShiftTime = activity.defaultShiftTime
                /**
                 * Observe the result of logoutShifts api.
                 */
                val selectedLogOutShift = activity.viewModel.selectedLoginShift?.scheduleEventId ?: ""
                // The same default shift time is passed for both time arguments. The observer is
                // registered with the activity as owner, so it is removed when the activity is
                // destroyed.
                activity.viewModel.observeLogoutShiftsList(
                    defaultShiftTime, defaultShiftTime, bookingDate, startTime, selectedLogOutShift
                )
                    .observe(activity) { logOutResponse ->
                        logOutResponse.error()?.let {
                            activity.customAnalyticsHelper.sendEventToAnalytics(
                                "login_logout_shift_api_called",
                                "failed", it.message
                            )
                            activity.hideNetworkLoader()
                            NetworkHelper.handleError(NetworkHelper.getErrorModel(it, activity.applicationContext), activity.applicationContext, activity)
                            // Stops here so no logout shift is set and no navigation happens after
                            // a failed call.
                            return@observe
                        }
                        /**
                         * Once the log out shift api response is ready, extract the data from the response.
                         */
                        var selectedLogoutShift: BookingShiftResponseModel? = null
                        /**
                         * Get the list of logout shifts from response.
                         * The first log out shift which is later than the login shift is the default one.
                         * The loop stops early when the pre-selected log out shift is found.
                         */
                        for (logoutShiftResponseModel in logOutResponse.data()?.logoutShifts!!) {
                            // The null-checked selectedLoginShift is asserted here, so an empty
                            // login shift list throws on the first logout shift received.
                            // Comparison uses the model's compareTo, so "later" means whatever
                            // ordering BookingShiftResponseModel defines.
                            if (logoutShiftResponseModel > selectedLoginShift!!) {
                                // Keeps only the first later shift as the fallback; later matches
                                // must not overwrite it unless they are the pre-selected one.
                                if (selectedLogoutShift == null) {
                                    selectedLogoutShift = logoutShiftResponseModel
                                }
                                /**
                                 * If we have received the exact shift event id which has been selected by user, then we will
                                 * populate the same one otherwise we will populate the first later one.
                                 */
                                if (logoutShiftResponseModel.scheduleEventId == preSelectedLogoutShiftId &&
                                    logoutShiftResponseModel.compareTo(selectedLoginShift) > 0
                                ) {
                                    // The pre-selected logout shift wins over the first later one,
                                    // and breaking stops any further candidate from replacing it.
                                    selectedLogoutShift = logoutShiftResponseModel
                                    break
                                }
                            }
                        }
                        activity.viewModel.setSelectedLogoutShift(selectedLogoutShift)
                        /**
                         * Observe data from intent.
                         */
                        if (activity.intent.hasExtra("team_mate_info")) {
                            // This untyped getParcelableExtra is deprecated from API 33, unlike
                            // the versioned branch used for fragment results.
                            activity.intent.getParcelableExtra<TeammateInfo>("team_mate_info")
                                .let {
                                    activity.viewModel.setTeamMateInfo(it)
                                    activity.goToSeatBooking()
                                    activity.hideNetworkLoader()

                                }
                        }
                    }
            } else {
                // Failure of the login shifts call is reported with the same event name as the
                // logout call, distinguished only by the "failed" label and message.
                activity.customAnalyticsHelper.sendEventToAnalytics(
                    "login_logout_shift_api_called",
                    "failed", bookingResponse.error()?.message)
                activity.hideNetworkLoader()
                NetworkHelper.handleError(NetworkHelper.getErrorModel(bookingResponse.error(), activity.applicationContext), activity.applicationContext, activity)
            }
        }
    }

    private fun setAccessibilityText() {
        binding.createBookingParkingLayout.accessibilityDelegate = ConversationAccessibilityDelegate(getString(R.string.select_parking),"")
        binding.seatLayout.accessibilityDelegate = ConversationAccessibilityDelegate(getString(R.string.choose_desk),"")
        binding.mealLayout.accessibilityDelegate = ConversationAccessibilityDelegate(getString(R.string.select_meals_content_Desc),"")
    }

    private fun observeParkingWaitingList() {
        lifecycleScope.launchWhenCreated {
            // Collection starts once the activity is created and is tied to the activity's
            // lifecycle scope.
            viewModel.waitingListParkingSlots.collect(ParkingSlotsCollector(this@CreateBookingActivity))
        }
    }


    private fun initBookingPageWithGlobalProperties() {
        binding.startDateHeader.markAsRequired()
        binding.endDateHeader.markAsRequired()
        binding.officeHeader.markAsRequired()
        binding.bookingLoginHeader.markAsRequired()
        binding.bookingLogoutHeader.markAsRequired()
        binding.repeatTillHeader.markAsRequired()
        // The other details header is marked required only when dynamic fields exist and at least
        // one is mandatory.
        OtherDetailsHelper.dynamicFields?.let {
            if (it.hasMandatoryField()) {
                binding.otherDetailHeader.markAsRequired()
            }
        }
        handleTransportIcons()
        // Single shift operations hide the login and logout shift section entirely.
        if (sessionManager.getSettingsModel().singleShiftOperations)
            binding.shiftsParent.isVisible = false
        if (sessionManager.getSettingsModel().restrictBookingSingleDay)
            handleSingleDayBookings()
        showOrHideOthersDetails()
    }

    private fun observeFragmentBack() {
        supportFragmentManager.setFragmentResultListener("FRAGMENT_OTHER_DETAILS",this){
            _, result ->
            showBookingOptions()
            // From API 33 the typed overload is used; older versions use the deprecated untyped
            // call. A missing list becomes empty.
            var data: List<Field> = if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU)
                result.getParcelableArrayList("DYNAMIC_FIELDS",Field::class.java)?.toList()?: emptyList()
            else
                result.getParcelableArrayList<Field>("DYNAMIC_FIELDS")?.toList()?: emptyList()
            val isOtherDataEnable= data.isNotEmpty()
            // An empty result leaves the previously stored other details and adapter untouched.
            if(isOtherDataEnable){
                viewModel.setOtherDetailsItems(data)
                updateOtherDetailsAdapter(true, data.getAllOtherDetails(this))
            }
            // Posted so the scroll happens after the layout reflects the updated details.
            binding.scrollview.post {
                binding.scrollview.fullScroll(View.FOCUS_DOWN)
            }
            // Re-evaluated after every return from the other details screen, whether or not data
            // came back.
            checkForEnableBookButton()
        }
    }

    private fun goToOtherDetailsScreen() {
        setToolbarTittle(getString(R.string.title_other_details))
        val fragment = OtherDetailsFragment()
        // Passes the current mapped data so the form can show previously entered values.
        fragment.arguments = bundleOf("DYNAMIC_FORM_MAPPED_DATA" to viewModel.otherDetailsMapData)
        binding.bookingDetailsLayout.isVisible = false
        binding.seatBookingContainer.isVisible = true
        supportFragmentManager.beginTransaction().apply {
            replace(
                R.id.seat_booking_container,
                fragment,
                OtherDetailsFragment::class.simpleName
            )
            addToBackStack(OtherDetailsFragment::class.simpleName)
            // State loss is allowed so the transaction does not throw if it runs after the
            // activity state is saved.
            commitAllowingStateLoss()
        }
    }
}
