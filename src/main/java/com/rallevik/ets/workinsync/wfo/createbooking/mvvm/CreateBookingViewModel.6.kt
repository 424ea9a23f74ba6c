package com.rallevik.ets.workinsync.wfo.createbooking.mvvm

import android.text.TextUtils
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.rallevik.ets.models.vehiclecreation.VehicleDetailModel
import com.rallevik.ets.spotbooking.network.network.NetworkManager
import com.rallevik.ets.spotbooking.network.network.NetworkResponse
import com.rallevik.ets.utils.CrashlyticsLogUtil
import com.rallevik.ets.utils.DateUtils
import com.rallevik.ets.workinsync.common.models.BookingShiftResponseModel
import com.rallevik.ets.workinsync.common.models.BookingShiftsModel
import com.rallevik.ets.workinsync.common.models.EmployeePreferenceModel
import com.rallevik.ets.workinsync.constants.BundleConstant
import com.rallevik.ets.workinsync.getbookings.models.BookingModel
import com.rallevik.ets.workinsync.wfo.createbooking.model.BookingOfficeModel
import com.rallevik.ets.workinsync.wfo.createbooking.model.BookingParkingModel
import com.rallevik.ets.workinsync.wfo.vehiclecreation.manager.VehicleListManager

// Holds the booking logic for shifts, parking and offices.
class CreateBookingViewModel : ViewModel() {
    private lateinit var selectedOfficeLiveData: MutableLiveData<NetworkResponse<BookingOfficeModel>>
    private lateinit var parkingListLiveData: MutableLiveData<ArrayList<BookingParkingModel>>
    private var selectedParkingLiveData: MutableLiveData<BookingParkingModel>? = null
    private var selectedLoginShift: MutableLiveData<BookingShiftResponseModel>? = null
    private var selectedLogoutShift: MutableLiveData<BookingShiftResponseModel>? = null
    private var selectedBookingModelWhenEdit: BookingModel? = null
    private var isHybridParking = false;
    private lateinit var officeList: List<BookingOfficeModel>
    private var preSelectedOfficeGuid: String? = null
    private var nextDayLogout: Boolean = false
    private var selectedVehicleDetails: VehicleDetailModel? = null
    private var employePreference: EmployeePreferenceModel? = null
    private lateinit var networkManager: NetworkManager

    companion object


    /**
     * Returns true only when some schedule in the given direction is not cancelled, completed or
     * expired. The direction and status checks ignore case, and null or empty schedules give
     * false.
     */
    fun isTransportPresentInBooking(bookingModel: BookingModel, type: String): Boolean {
        if (bookingModel.schedules.isNullOrEmpty()) return false
        for (scheduleModel in bookingModel.schedules!!) {
            if (type.equals(scheduleModel.direction, true)) {
                if (!((BundleConstant.SCHEDULE_CANCELLED_STATUS.equals(scheduleModel.status, true) ||
                    BundleConstant.TRIP_COMPLETE_STATUS.equals(scheduleModel.status, true) ||
                    BundleConstant.TRIP_EXPIRED_STATUS.equals(scheduleModel.status, true)))) return true
            }
        }
        return false
    }


    /**
     * Returns the position in the loaded parking list to preselect, or -1 when nothing should be
     * preselected.
     */
    fun getSelectedParkingIndex(): Int {

        // If we are in edit mode, prefer the booking's current parking settings
        if (selectedBookingModelWhenEdit != null) {
            // A booking whose login or logout transport is still active gets no parking
            // preselection. Cancelled, completed and expired trips do not count as active.
            if (isTransportPresentInBooking(selectedBookingModelWhenEdit!!, "LOGIN")) return -1
            if (isTransportPresentInBooking(selectedBookingModelWhenEdit!!, "LOGOUT")) return -1
        }

        if (selectedBookingModelWhenEdit != null) {
            if (!isBookingContainsActiveParking(selectedBookingModelWhenEdit?.parking)) return -1
        }


        // In edit mode the booking's own parking wins, and the employee preference is never
        // consulted. If the booking's premise is not in the current list, the result is -1.
        if (selectedBookingModelWhenEdit != null && isBookingContainsActiveParking(selectedBookingModelWhenEdit?.parking)) {
            // This assumes the parking list is already loaded; a null list value throws.
            for ((index, parkingModel) in parkingListLiveData.value!!.withIndex()) {
                if (parkingModel.premiseId.equals(selectedBookingModelWhenEdit?.parking?.premiseId, true)) return index
            }
            return -1
        }

        // The employee preference applies only when the selected office matches the preferred
        // office and the preference names a non-empty parking premise.
        if (shouldApplyEmpPreference() && getSelectedOffice()?.guid.equals(employePreference?.officeGuid, true) && employePreference?.parking != null &&
            !TextUtils.isEmpty(employePreference?.parking?.premiseId)
        ) {
            for ((index, parkingModel) in parkingListLiveData.value!!.withIndex()) {
                if (parkingModel.premiseId.equals(employePreference?.parking?.premiseId, true)) return index
            }
        }



        return -1
    }

    fun getParkingFromIndex(index: Int): BookingParkingModel? {
        // An index of -1, or a null or empty list, gives null. Any other out-of-range index still
        // throws.
        if (index == -1 || parkingListLiveData.value == null || parkingListLiveData.value.isNullOrEmpty())return null

        return parkingListLiveData.value!![index]
    }

    fun setSelectedParking(selectedParking: BookingParkingModel?) {
        selectedParkingLiveData?.value = selectedParking
    }

    fun getSelectedParking(): BookingParkingModel? {
        return selectedParkingLiveData?.value
    }

    fun setSelectedBookingModelWhenEdit(bookingModelWhenEdit: BookingModel?) {
        this.selectedBookingModelWhenEdit = bookingModelWhenEdit
    }

    fun getSelectedBookingModelWhenEdit(): BookingModel? {
        return selectedBookingModelWhenEdit
    }

    fun getOfficeList(): List<BookingOfficeModel> {
        return officeList
    }

    fun getSelectedOffice(): BookingOfficeModel? {
        return selectedOfficeLiveData.value?.data()
    }

    fun getSelectedLoginShift(): BookingShiftResponseModel? {
        return selectedLoginShift?.value
    }

    fun getSelectedLogoutShift(): BookingShiftResponseModel? {
        return selectedLogoutShift?.value
    }

    /**
     * The LiveData is created lazily on first access, so observers and setters share the same
     * instance.
     */
    fun observerLoginShift(): MutableLiveData<BookingShiftResponseModel> {
        if (selectedLoginShift == null) selectedLoginShift = MutableLiveData()
        return selectedLoginShift!!
    }

    fun observerLogoutShift(): MutableLiveData<BookingShiftResponseModel> {
        if (selectedLogoutShift == null) selectedLogoutShift = MutableLiveData()
        return selectedLogoutShift!!
    }

    fun observerSelectedOfficeLiveData(): MutableLiveData<NetworkResponse<BookingOfficeModel>> {
        return selectedOfficeLiveData
    }

    private fun initSelectedOffice() {

        // With an empty list no office is selected, so the selected office stays null.
        if (officeList.isEmpty()) return

        // The preselected office is matched by guid, ignoring case. The first match wins.
        for ((index, model) in officeList.withIndex()) {
            if (model.guid.equals(preSelectedOfficeGuid, true)) {
                selectedOfficeLiveData.value = NetworkResponse(officeList[index])
                break
            }
        }

        //Fall back to first entry if no matching found
        if (selectedOfficeLiveData.value == null) selectedOfficeLiveData.value = NetworkResponse(officeList[0])

    }

    fun initOfficeList(premiseListResponse: List<BookingOfficeModel>) {
        this.officeList = premiseListResponse
        initSelectedOffice()
    }

    fun getShiftsFromShiftIds(
        fromDate: Long,
        toDate: Long,
        loginShiftId: String,
        logoutShiftId: String,
    ): LiveData<NetworkResponse<List<BookingShiftResponseModel>?>> {
        // A new LiveData is returned on each call. It receives exactly one value, either the
        // result or the error.
        val responseLiveData = MutableLiveData<NetworkResponse<List<BookingShiftResponseModel>?>>()

        networkManager.getShiftsFromShiftIds(
            fromDate,
            toDate,
            loginShiftId,
            logoutShiftId,
            getSelectedOffice()?.timezone ?: getSessionManager().profileModel.timezone,
            { responseModelList -> responseLiveData.value = NetworkResponse(responseModelList) },
            { throwable -> responseLiveData.value = NetworkResponse(throwable) },
        )

        return responseLiveData
    }

    fun getParticularShiftFromList(list: List<BookingShiftResponseModel?>?, type: String): BookingShiftResponseModel? {
        if (list == null) return null

        if (list.isEmpty()) return null

        // A null element in the list throws. The first shift whose type matches, ignoring case, is
        // returned.
        for (shiftResponseModel: BookingShiftResponseModel? in list) if (type.equals(shiftResponseModel!!.type, true)) return shiftResponseModel

        return null
    }

    fun resetShifts() {

        // Each reset only writes when a value is set, so observers are not notified with a
        // redundant null.
        if (getSelectedLoginShift() != null) setSelectedLoginShift(null)

        if (getSelectedLogoutShift() != null) setSelectedLogoutShift(null)

        if (getSelectedParking() != null) setSelectedParking(null)
    }

    fun getVehicleDetailList(): LiveData<NetworkResponse<List<VehicleDetailModel>>> {
        val data: MutableLiveData<NetworkResponse<List<VehicleDetailModel>>> = MutableLiveData()

        networkManager.getVehicleDetails(
            successListener = { response ->
                VehicleListManager.vehicleList = response!!

                if (response.isNotEmpty() && getSelectedParking() == null) selectedVehicleDetails = response[0]

                data.value = NetworkResponse(response)
            },
            errorListener = { exception -> data.value = NetworkResponse(exception) }
        )

        return data
    }

    fun getParkingList(): LiveData<Result<Unit>> {

        val returnResult = MutableLiveData<Result<Unit>>()

        val startDate = getStartDateValue()
        // Both shifts must already be selected; a null login or logout shift throws here rather
        // than failing the call.
        val loginShiftResponseModel: BookingShiftResponseModel = getSelectedLoginShift()!!
        val logoutShiftResponseModel: BookingShiftResponseModel = getSelectedLogoutShift()!!

        // Shift hours and minutes are zero-padded to two digits so the string matches "HH:mm"; for
        // example hours 9 and minutes 5 give "09:05". A null hours or minutes value throws here.
        val loginShiftMinute = (if (loginShiftResponseModel.minutes!! < 10) "0" else "") + loginShiftResponseModel.minutes
        val loginShiftHour = (if (loginShiftResponseModel.hours!! < 10) "0" else "") + loginShiftResponseModel.hours

        val logoutShiftMinute = (if (logoutShiftResponseModel.minutes!! < 10) "0" else "") + logoutShiftResponseModel.minutes
        val logoutShiftHour = (if (logoutShiftResponseModel.hours!! < 10) "0" else "") + logoutShiftResponseModel.hours

        // The office timezone is preferred, and the profile's office timezone is used only when
        // the office has none. The selected office itself must not be null.
        val dateUtils = DateUtils(
            getSelectedOffice()!!.timezone ?: getSessionManager().profileModel.officeTimeZoneId
        )
        val startTime = dateUtils.longFromString("$startDate $loginShiftHour:$loginShiftMinute", "yyyy-MM-dd HH:mm")
        var endTime = dateUtils.longFromString("$startDate $logoutShiftHour:$logoutShiftMinute", "yyyy-MM-dd HH:mm")
        // The logout time is parsed on the same start date as the login, so a logout that falls
        // after midnight is pushed forward by one day. For example, a login at 22:00 with a logout
        // at 06:00 ends 24 hours after 06:00 on the start date.
        if (nextDayLogout) endTime += DateUtils.MILLI_SECONDS_IN_DAY

        // A parking list that is already loaded is reused without a new request, even if the shift
        // times above have changed. Both times are still computed first, so a missing shift or
        // office throws before this check.
        if (parkingListLiveData.value != null && !parkingListLiveData.value.isNullOrEmpty()) {
            returnResult.value = Result.success(Unit)
            return returnResult
        }
        networkManager.getParkingList(
            "PARKING",
            getSelectedOffice()!!.guid, startTime, endTime, isHybridParking, null,
            successListener = {
                parkingListLiveData.value = it
                 selectedVehicleDetails= getVehicleDetailFromVehicleList() ?: if (VehicleListManager.vehicleList.isNotEmpty()) VehicleListManager.vehicleList[0] else null



                returnResult.value = Result.success(Unit)
            },
            errorListener = {
                CrashlyticsLogUtil.logException(it)
                returnResult.value = Result.failure(it!!)
            },
        )

        return returnResult
    }

    fun observerShiftsList(
        hour: String,
        min: String,
        tripType: String,
        isAutoRouting: Boolean,
        date: String,
        officeName: String,
        loginShiftId: String,
    ): MutableLiveData<NetworkResponse<BookingShiftsModel>> {

        val bookingShiftsModel = MutableLiveData<NetworkResponse<BookingShiftsModel>>()

        networkManager.getBookingShiftsList(
            hour,
            min,
            date,
            date,
            "normal",
            tripType,
            officeName,
            isAutoRouting,
            getSelectedOffice()?.timezone
                ?: getSessionManager().profileModel.timezone,
            loginShiftId,
            { responseModelList -> bookingShiftsModel.value = NetworkResponse(responseModelList) },
            { throwable -> bookingShiftsModel.value = NetworkResponse(throwable) },
        )

        return bookingShiftsModel

    }


    fun observerBothLoginLogoutShiftsList(
        hour: String,
        min: String,
        isAutoRouting: Boolean,
        date: String,
        officeName: String,
        loginShiftId: String,
    ): MutableLiveData<NetworkResponse<BookingShiftsModel>> {

        val bookingShiftsModel = MutableLiveData<NetworkResponse<BookingShiftsModel>>()

        networkManager.getBookingLoginLogoutShiftsListInZip(
            hour,
            min,
            date,
            date,
            "normal",
            officeName,
            isAutoRouting,
            getSelectedOffice()?.timezone
                ?: getSessionManager().profileModel.timezone,
            loginShiftId,
            { responseModelList -> bookingShiftsModel.value = NetworkResponse(responseModelList) },
            { throwable -> bookingShiftsModel.value = NetworkResponse(throwable) },
        )

        return bookingShiftsModel

    }

    fun observeLogoutShiftsList(
        hour: String,
        min: String,
        date: String,
        officeName: String,
        loginShiftId: String,
    ): MutableLiveData<NetworkResponse<BookingShiftsModel>> {

        val bookingShiftsModel = MutableLiveData<NetworkResponse<BookingShiftsModel>>()

        networkManager.getBookingLogoutShiftsList(
            hour,
            min,
            date,
            date,
            "normal",
            officeName,
            getSelectedOffice()?.timezone
                ?: getSessionManager().profileModel.timezone,
            loginShiftId,
            { responseModelList -> bookingShiftsModel.value = NetworkResponse(responseModelList) },
            { throwable -> bookingShiftsModel.value = NetworkResponse(throwable) },
        )

        return bookingShiftsModel

    }
}
