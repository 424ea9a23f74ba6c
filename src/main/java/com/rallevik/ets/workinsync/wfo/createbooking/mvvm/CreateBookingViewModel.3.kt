package com.rallevik.ets.workinsync.wfo.createbooking.mvvm

import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.rallevik.ets.models.vehiclecreation.VehicleDetailModel
import com.rallevik.ets.workinsync.common.models.BookingScheduleModel
import com.rallevik.ets.workinsync.common.models.BookingScheduleTripDetails
import com.rallevik.ets.workinsync.common.models.BookingShiftResponseModel
import com.rallevik.ets.workinsync.common.models.EmployeePreferenceModel
import com.rallevik.ets.workinsync.wfo.createbooking.model.BookingParkingModel
import com.rallevik.ets.workinsync.wfo.createbooking.model.SeatModel
import com.rallevik.ets.workinsync.wfo.createbooking.model.ShiftTransportLogicModel
import com.rallevik.ets.workinsync.wfo.vehiclecreation.manager.VehicleListManager

class CreateBookingViewModel : ViewModel() {

    private lateinit var selectedLoginShift: MutableLiveData<BookingShiftResponseModel>
    private lateinit var selectedLogoutShift: MutableLiveData<BookingShiftResponseModel>
    private lateinit var parkingListLiveData: MutableLiveData<ArrayList<BookingParkingModel>>
    private lateinit var networkLiveData: MutableLiveData<Result<Unit>>

    private var employePreference: EmployeePreferenceModel? = null
    private var nextDayLogout: Boolean = false

    /**
     * Returns the first parking entry whose extras vehicleId matches a known vehicle; entries with
     * no extras or no matching vehicle are skipped, and the result is null if none match.
     */
    private fun getVehicleDetailFromVehicleList(): VehicleDetailModel? = parkingListLiveData.value
        ?.map { it.extras?.asJsonObject?.get("vehicleId")?.asString }
        ?.map { vehicleId -> VehicleListManager.getVehicleList().find { vehicle -> vehicle.id == vehicleId } }?.find { it != null }

    fun generateLoginAndLogoutSchedules(): List<BookingScheduleModel> {
        val resultList = arrayListOf<BookingScheduleModel>()
        // A null transport logic counts as disabled; in create mode that direction is left out of
        // the result.
        val isLogInScheduleEnabled = loginShiftTransportLogic?.isTransportEnable
        val isLogOutScheduleEnabled = logoutShiftTransportLogic?.isTransportEnable
        val logInSchedule = BookingScheduleModel()
        val logOutSchedule = BookingScheduleModel()
        //In case if we are editing bookings
        if (selectedBookingModelWhenEdit != null) {
            val existingLoginSchedule =
                selectedBookingModelWhenEdit?.schedules?.firstOrNull { it.direction == "LOGIN" && it.status != "SCHEDULE_CANCELLED" }
            val existingLogoutSchedule =
                selectedBookingModelWhenEdit?.schedules?.firstOrNull { it.direction == "LOGOUT" && it.status != "SCHEDULE_CANCELLED" }

            // When editing, a disabled direction is still sent if it already has a live schedule,
            // so that schedule goes out as SCHEDULE_CANCELLED; a direction with no live schedule
            // and no transport is left out.
            if (isLogInScheduleEnabled == true || (isLogInScheduleEnabled == false && existingLoginSchedule != null)) {
                // Reuses the existing trip detail object and clears its tripTime, so the previous
                // schedule's detail is changed in place.
                val bookingScheduleTripDetails = existingLoginSchedule?.tripdetail ?: BookingScheduleTripDetails()
                bookingScheduleTripDetails.tripTime = null
                bookingScheduleTripDetails.requestType = getSelectedLoginShift()?.shiftType

                logInSchedule.userRequestContext = sessionManager.buid
                logInSchedule.scheduleId = existingLoginSchedule?.scheduleId
                logInSchedule.direction = "LOGIN"
                logInSchedule.bookingId = existingLoginSchedule?.bookingId
                logInSchedule.status = if (isLogInScheduleEnabled == true) "SCHEDULED" else "SCHEDULE_CANCELLED"
                logInSchedule.tripdetail = bookingScheduleTripDetails
                addPickDropAdddressOnScheduleRequest( "LOGIN",logInSchedule)
                resultList.add(logInSchedule)
            }
            if (isLogOutScheduleEnabled == true || (isLogOutScheduleEnabled == false && existingLogoutSchedule != null)) {
                logOutSchedule.userRequestContext = sessionManager.buid

                val bookingScheduleTripDetails = existingLogoutSchedule?.tripdetail ?: BookingScheduleTripDetails()
                bookingScheduleTripDetails.tripTime = null
                bookingScheduleTripDetails.requestType = getSelectedLogoutShift()?.shiftType

                logOutSchedule.scheduleId = existingLogoutSchedule?.scheduleId
                logOutSchedule.direction = "LOGOUT"
                logOutSchedule.bookingId = existingLogoutSchedule?.bookingId
                logOutSchedule.status = if (isLogOutScheduleEnabled == true) "SCHEDULED" else "SCHEDULE_CANCELLED"
                logOutSchedule.tripdetail = bookingScheduleTripDetails
                addPickDropAdddressOnScheduleRequest( "LOGOUT",logOutSchedule)
                resultList.add(logOutSchedule)
            }

        } else { //In case if we are creating new bookings
            if (isLogInScheduleEnabled == true) {
                val bookingScheduleTripDetails = BookingScheduleTripDetails()
                bookingScheduleTripDetails.tripTime = null
                bookingScheduleTripDetails.requestType = getSelectedLoginShift()?.shiftType

                logInSchedule.userRequestContext = sessionManager.buid
                logInSchedule.direction = "LOGIN"
                logInSchedule.status = "SCHEDULED"
                logInSchedule.tripdetail = bookingScheduleTripDetails

                addPickDropAdddressOnScheduleRequest( "LOGIN",logInSchedule)
                resultList.add(logInSchedule)
            }
            if (isLogOutScheduleEnabled == true) {
                logOutSchedule.userRequestContext = sessionManager.buid

                val bookingScheduleTripDetails = BookingScheduleTripDetails()
                bookingScheduleTripDetails.tripTime = null
                bookingScheduleTripDetails.requestType = getSelectedLogoutShift()?.shiftType

                logOutSchedule.direction = "LOGOUT"
                logOutSchedule.status = "SCHEDULED"
                logOutSchedule.tripdetail = bookingScheduleTripDetails

                addPickDropAdddressOnScheduleRequest( "LOGOUT",logOutSchedule)
                resultList.add(logOutSchedule)
            }
        }
        return resultList
    }

    fun getLogoutShiftsForEmployeePreferenceFilling(bookingShifts: ArrayList<BookingShiftResponseModel>?, selectedLoginShift: BookingShiftResponseModel, employeePreference: EmployeePreferenceModel, networkLiveData: MutableLiveData<Result<Unit>>) {
        if (bookingShifts.isNullOrEmpty()) {
            networkLiveData.value = Result.success(Unit)
        } else {
            // A logout shift with the same hours and minutes as the login shift is skipped, even
            // if its scheduleEventId matches the preferred logout shift; the id match ignores
            // case.
            val logoutShift = bookingShifts.find { shift -> shift.scheduleEventId.equals(employeePreference.logoutShiftId, true) && !(shift.hours == selectedLoginShift.hours && shift.minutes == selectedLoginShift.minutes) }
            if (logoutShift == null) {
                networkLiveData.value = Result.success(Unit)
                return
            }
            // nextDayLogout guards setEndDate so that repeated preference filling moves the end
            // date only once; endDateValue must be non-null when the logout shift falls on the
            // next day.
            if (checkIfLogoutShiftIsForNextDay(selectedLoginShift, logoutShift) && !nextDayLogout) {
                setEndDate(endDateValue!!)
                nextDayLogout = true;
            }
            setLogoutPreference(logoutShift, employeePreference, networkLiveData)
        }
    }
    fun setLoginPreference(loginShift: BookingShiftResponseModel?, employeePreference: EmployeePreferenceModel, networkLiveData: MutableLiveData<Result<Unit>>) {
        setSelectedLoginShift(loginShift)
        if (loginShift == null) {
            networkLiveData.value = Result.success(Unit)
            return
        } else {
            // The transport flag is set in a posted block, so loginShiftTransportLogic changes
            // after this method returns, later than the seat and logout-shift steps below.
            Handler(Looper.getMainLooper()).post {
                // transportAvalability is force-unwrapped, so a null value throws inside the
                // posted block rather than reading as false.
                if (loginShift.transportAvalability!! && employeePreference.loginTransport) {
                    loginShiftTransportLogic = ShiftTransportLogicModel(true, true)
                }
            }
        }
        var seatDetails: SeatModel? = null
        if (employeePreference.seatDetails?.seatName != null && employeePreference.seatDetails?.floorName != null) {
            // Seat fields are taken from the stored preference, not the one passed in
            seatDetails = SeatModel().apply {
                seatName = employePreference?.seatDetails?.seatName
                seatId = employePreference?.seatDetails?.seatId
                floorId = employePreference?.seatDetails?.floorId
                floorName = employePreference?.seatDetails?.floorName
            }
            setSelectedSeat(seatDetails)
        }

        // The logout shift list is requested for the chosen login shift, with an empty id when no
        // login shift is selected.
        getBookingShifts("LOGOUT", false, networkLiveData, getSelectedLoginShift()?.scheduleEventId
            ?: "", employeePreference)
    }

    fun setLogoutPreference(logoutShift: BookingShiftResponseModel?, employeePreference: EmployeePreferenceModel, networkLiveData: MutableLiveData<Result<Unit>>) {
        if (logoutShift == null) {
            networkLiveData.value = Result.success(Unit)
            return
        }
        setSelectedLogoutShift(logoutShift)
        // As with login, the transport logic is assigned on a later main-thread pass, after meals
        // and parking have been started.
        Handler(Looper.getMainLooper()).post {
            // The first branch gives (true, true); the else branch gives (false, availability), so
            // a shift without transport ends up as (false, false).
            logoutShiftTransportLogic = if (logoutShift.transportAvalability!! && employeePreference.logoutTransport) {
                ShiftTransportLogicModel(true, true)
            } else {
                ShiftTransportLogicModel(logoutShift.transportAvalability!! && employeePreference.logoutTransport, logoutShift.transportAvalability!!)
            }
        }
        fillMealsAsPerPreferences(employeePreference, networkLiveData)

        // Parking is filled only when the preference names a premise; otherwise the network result
        // comes from the meals step.
        if (employeePreference.parking?.premiseId != null) {
            autoPopulateParkingDetails(employeePreference, networkLiveData)
        }
    }
    fun autoPopulateParkingDetails(employeePreference: EmployeePreferenceModel, networkLiveData: MutableLiveData<Result<Unit>>) {
        // With no parking list loaded, the list is fetched for the selected office, and with no
        // office, success is reported straight away without selecting a parking.
        if (parkingListLiveData.value.isNullOrEmpty()) {
            if (selectedOffice != null) {
                fetchParkingList(selectedOffice!!, employeePreference, networkLiveData)
            } else {
                networkLiveData.value = Result.success(Unit)
            }
        } else {
            // Success is reported before the preferred parking is looked up, so observers may
            // react before the selection is made.
            networkLiveData.value = Result.success(Unit)
            var selectedParking = parkingListLiveData.value!!.find { employeePreference.parking?.premiseId == it.premiseId }
            if (setSelectedParkingModel(selectedParking)) {
                setSelectedParking(selectedParking!!)
            }
        }
    }

    private fun setSelectedParkingModel(selectedParking: BookingParkingModel?): Boolean {
        // A parking is selectable only when its availability is above zero (null counts as zero)
        // and either it has a tokenId or grid floor plans are turned off.
        return selectedParking != null && (selectedParking.availability ?: 0) > 0 && (!TextUtils.isEmpty(selectedParking.tokenId) || !sessionManager.settingsModel.enableGridFloorPlan)
    }

}
