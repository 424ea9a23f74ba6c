package com.rallevik.ets.workinsync.wfo.createbooking.activities

import android.os.Handler
import android.os.Looper
import com.rallevik.ets.R
import com.rallevik.ets.base.BaseActivity
import com.rallevik.ets.base.mvp.IBaseView
import com.rallevik.ets.helper.CustomAnalyticsHelper
import com.rallevik.ets.interfaces.NetworkResponseCallback
import com.rallevik.ets.session.SessionManager
import com.rallevik.ets.spotbooking.network.network.NetworkResponse
import com.rallevik.ets.utils.DateUtils
import com.rallevik.ets.workinsync.common.models.BookingShiftResponseModel
import com.rallevik.ets.workinsync.common.models.BookingShiftsModel
import com.rallevik.ets.workinsync.wfo.checkin.CheckInResponseListener
import com.rallevik.ets.workinsync.wfo.createbooking.fragments.RecurringBookingListener
import com.rallevik.ets.workinsync.wfo.createbooking.fragments.SeatBookingFragment
import com.rallevik.ets.workinsync.wfo.createbooking.model.ShiftTransportLogicModel
import com.rallevik.ets.workinsync.wfo.createbooking.mvvm.CreateBookingViewModel
import com.rallevik.ets.workinsync.wfo.vehiclecreation.creation.listener.CloseFragmentCallback
import kotlin.jvm.internal.Ref
import org.threeten.bp.LocalDateTime
import org.threeten.bp.LocalTime

class CreateBookingActivity : BaseActivity(),
    SeatBookingFragment.FragmentClosable,
    NetworkResponseCallback,
    RecurringBookingListener,
    CheckInResponseListener,
    IBaseView, CloseFragmentCallback {

    private lateinit var viewModel : CreateBookingViewModel
    lateinit var sessionManager : SessionManager
    lateinit var customAnalyticsHelper: CustomAnalyticsHelper
    private var selectedLoginShiftId: String? = null


    // The error is read from the first response, the logout shifts from the second one.
    private fun fillShiftsAsPerEmployeePreferenceResponse(
        response: NetworkResponse<*>,
        activity: CreateBookingActivity,
        loginShift: Ref.ObjectRef<BookingShiftResponseModel?>,
        logoutResponse: NetworkResponse<*>
    ) {

        // On an error the loader is hidden and no shift is filled; the logout shifts are read only
        // when the first response has no error.
        if (response.error() != null) {
            customAnalyticsHelper.sendEventToAnalytics("login_logout_shift_api_called", "failed", response.error()?.message)
            hideNetworkLoader()
            handleError(getErrorModel(response.error()))
            return
        }

        getLogoutShiftsForEmployeePreferenceFilling((logoutResponse.data() as BookingShiftsModel?)?.logoutShifts, loginShift.element!!)
    }

    private fun getLogoutShiftsForEmployeePreferenceFilling(
        logoutShifts: ArrayList<BookingShiftResponseModel>?,
        shiftModel: BookingShiftResponseModel
    ) {
        if (!logoutShifts.isNullOrEmpty()) {
            val time: Int? = shiftModel.hours
            val time1: Int? = shiftModel.minutes

            // Preferred logout shift, skipping one that starts at the same time as the login shift
            var sameShiftLogout =
                logoutShifts.firstOrNull { it.scheduleEventId.equals(viewModel.employePreference?.logoutShiftId, true) && !(it.hours == time && it.minutes == time1) }

            // With no usable logout shift the fill ends here and meals and parking are not filled
            // from the preference.
            if (sameShiftLogout == null) {
                hideNetworkLoader()
                return
            }
            if (viewModel.checkIfLogoutShiftIsForNextDay(shiftModel, sameShiftLogout)) {

                // nextDayLogout guards the end date, so it is set and the flag raised only once,
                // even if this runs again.
                if (!viewModel.nextDayLogout) {
                    val currentEndDate = viewModel.endDateValue!!
                    viewModel.setEndDate(currentEndDate)
                    viewModel.nextDayLogout = true
                }

                setLogoutPreference(sameShiftLogout!!)
            }else{

                setLogoutPreference(sameShiftLogout!!)
            }


            // Meals and parking are filled from the preference only after a logout shift has been
            // set.
            if (viewModel.employePreference != null) {
                viewModel.fillMealsAsPerPreferences(viewModel.employePreference!!, viewModel.networkLiveData)
                viewModel.autoPopulateParkingDetails(viewModel.employePreference!!, viewModel.networkLiveData)
            }
        } else {
            hideNetworkLoader()
            return
        }
    }

    private fun setLoginPreference(sameShiftLogin: BookingShiftResponseModel?){
             if(sameShiftLogin == null) return

            viewModel.setSelectedLoginShift(sameShiftLogin)

            // The transport choice is posted to the main looper so it runs after the selected
            // login shift has been set.
            Handler(Looper.getMainLooper()).post {
                setLoginPreferenceShift(sameShiftLogin, this)
            }
    }

    private fun setLoginPreferenceShift(sameShiftLogin: BookingShiftResponseModel, activity: CreateBookingActivity){
        // Transport is auto-selected only when the shift offers transport and the preference asks
        // for login transport; both are force-unwrapped, so a null in either throws.
        if(sameShiftLogin.transportAvalability!!)
        {   if(activity.viewModel.employePreference?.loginTransport!!){
            activity.viewModel.setLoginShiftTransportLogic(ShiftTransportLogicModel(isShowWarning = true, isAutoSelectTransport = true))
        }}
    }

    private fun setLogoutPreference(sameShiftLogout: BookingShiftResponseModel?){
        if(sameShiftLogout == null) return

        viewModel.setSelectedLogoutShift(sameShiftLogout)

        // Posted like the login side, so the transport choice follows the selected logout shift.
        Handler(Looper.getMainLooper()).post {
            setLogoutPreferenceShift(sameShiftLogout, this)
        }
    }

    private fun setLogoutPreferenceShift(sameShiftLogout: BookingShiftResponseModel, activity: CreateBookingActivity){
        // Same rule as the login side, using the logout transport preference.
        if(sameShiftLogout.transportAvalability!!)
        {   if(activity.viewModel.employePreference?.logoutTransport!!){
            activity.viewModel.setLogoutShiftTransportLogic(ShiftTransportLogicModel(isShowWarning = true, isAutoSelectTransport = true))
        }}
    }

    private fun handleShiftsFillingForBookingConversion() {
        val startDate: String = DateUtils.stringFromDateTime(viewModel.startDateValue!!, "dd/MM/yyyy")
        // The date is sent wrapped in double quotes, e.g. "25/12/2024" with the quotes.
        val bookingTime = "\"$startDate\""
        val address = viewModel.selectedOffice?.address
        val guid = viewModel.selectedOffice?.guid

        showNetworkLoader(R.drawable.ic_mis_logo, getString(R.string.please_wait_message))
        // The "-1" values and the "LOGIN" type ask for login shifts on the booking's start date at
        // the selected office.
        viewModel.observerShiftsList("-1", "-1", "LOGIN", false, bookingTime, address!!, selectedLoginShiftId).observe(this) { response ->
            customAnalyticsHelper.sendEventToAnalytics("shift_list_api_called", "api_called", null)
            if (response.error() != null) {
                customAnalyticsHelper.sendEventToAnalytics("shift_list_api_called", "failed", response.error()?.message)
                hideNetworkLoader()
                handleError(getErrorModel(response.error()))

            } else {
                val loginShifts: ArrayList<BookingShiftResponseModel>? = (response.data() as BookingShiftsModel?)?.loginShifts!!
                // An empty list ends the flow with the loader hidden and the analytics event
                // marked as an empty response.
                if (loginShifts.isNullOrEmpty()) {
                    hideNetworkLoader()
                    customAnalyticsHelper.sendEventToAnalytics("shift_list_api_called", "success", RESPONSE_IS_EMPTY)
                    return@observe
                }
                customAnalyticsHelper.sendEventToAnalytics("shift_list_api_called", "success", null)
                // Keeps only the login shifts that filterShifts allows for the start date and
                // office guid; the match below runs over what is left.
                viewModel.filterShifts(loginShifts, "LOGIN", startDate, guid!!)

                var isShiftFound = false
                val dateUtil = DateUtils(sessionManager.profileModel.officeTimeZoneId)
                val currentStartDate = dateUtil.datetimeFromLong(viewModel.selectedBookingModelWhenEdit?.startTime!!).toLocalDateTime()
                // The saved start time is cut to whole minutes so it can equal a shift built from
                // hours and minutes alone, e.g. 09:30:45 becomes 09:30:00.
                val currentStartZeroSecond = currentStartDate.withSecond(0).withNano(0)
                val currentDate = viewModel.startDateValue!!
                for (shift in loginShifts) {
                    // The shift's hour and minute go on the current start date, so a booking only
                    // matches a shift on that same calendar day.
                    val dateTime = LocalDateTime.of(currentDate, LocalTime.of(shift.hours!!, shift.minutes!!))
                    if (currentStartZeroSecond == dateTime) {
                        isShiftFound = true
                        getSelectedShifts(viewModel.selectedBookingModelWhenEdit?.startTime!!, viewModel.selectedBookingModelWhenEdit?.endTime!!, viewModel.selectedBookingModelWhenEdit?.loginShiftId!!, viewModel.selectedBookingModelWhenEdit?.logoutShiftId!!)
                        break
                    }
                }
                // On a match the loader stays up for getSelectedShifts to finish; it is hidden
                // here only when no shift matched.
                if (!isShiftFound) {
                    hideNetworkLoader()
                }
            }
        }
    }


    private fun resetMeal(){
        // The office's own meal setting wins; the session-wide setting is used only when the
        // office has none.
        val booleanValue: Boolean = viewModel.selectedOfficeConfiguration?.mealBookingEnabled ?: sessionManager.settingsModel.mealBookingEnabled

        if(booleanValue){

            // The selected meal is cleared only when meal booking is enabled.
            if(viewModel.selectedMeal != null){

                viewModel.selectedMeal = null

            }
        }


    }

    private fun resetParking(){
            if(viewModel.selectedParking != null){

                viewModel.selectedParking = null

            }

        // The waiting list is cleared on every reset, even when no parking was selected.
        viewModel.clearWaitingList()
    }




}
