package com.rallevik.ets.workinsync.wfo.createbooking.mvvm

import android.text.TextUtils
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.google.gson.JsonObject
import com.rallevik.ets.models.dynamicfield.Field
import com.rallevik.ets.models.vehiclecreation.VehicleDetailModel
import com.rallevik.ets.session.SessionManager
import com.rallevik.ets.spotbooking.network.network.NetworkManager
import com.rallevik.ets.spotbooking.network.network.NetworkResponse
import com.rallevik.ets.utils.CrashlyticsLogUtil
import com.rallevik.ets.utils.DateUtils
import com.rallevik.ets.utils.RalleVikApplication
import com.rallevik.ets.workinsync.common.BookingRequestType
import com.rallevik.ets.workinsync.common.RepeatsEvery
import com.rallevik.ets.workinsync.common.models.BookingShiftResponseModel
import com.rallevik.ets.workinsync.common.models.EmployeePreferenceModel
import com.rallevik.ets.workinsync.common.prefetch.OfficePrefetcher
import com.rallevik.ets.workinsync.getbookings.models.BookingConfiguration
import com.rallevik.ets.workinsync.getbookings.models.BookingModel
import com.rallevik.ets.workinsync.wfo.createbooking.model.BookingOfficeModel
import com.rallevik.ets.workinsync.wfo.createbooking.model.BookingParkingModel
import com.rallevik.ets.workinsync.wfo.createbooking.model.CreateBookingResponse
import com.rallevik.ets.workinsync.wfo.createbooking.model.SeatModel
import com.rallevik.ets.workinsync.wfo.createbooking.model.ShiftTransportLogicModel
import com.rallevik.ets.workinsync.wfo.createbooking.model.TeammateInfo
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import org.threeten.bp.LocalDate

// View model behind the create-booking flow: holds the booking state and,
// when the start date changes, fetches the employee's preference.
class CreateBookingViewModel(private val networkManager: NetworkManager) : ViewModel() {

    private val TYPE = "type"
    private val defaultShiftTime = "-1"

    companion object

    var isNavigateFromScanFirst: Boolean = false

    lateinit var sessionManager: SessionManager
    lateinit var app: RalleVikApplication

    private var bulkBooking: Boolean = false
    private var createBookingResponse: CreateBookingResponse? = null

    var employePreference: EmployeePreferenceModel? = null
        private set

    private var geocode: String? = null
    var isApprovalNeeded: Boolean? = null
    var nextDayLogout: Boolean = false
    private var otherDetailsItems: List<Field>? = null
    private var parkingDisclaimerAccepted: Boolean = false
    var parkingRegistrationNumber: String? = null
    private var preSelectedOfficeGuid: String? = null
    var scannedQRCode: String? = null

    var seatModel: SeatModel? = null
        private set

    private var seatModelObserver: MutableLiveData<SeatModel?>? = null
    private var selectedLoginShift: MutableLiveData<BookingShiftResponseModel?>? = null
    private var selectedLogoutShift: MutableLiveData<BookingShiftResponseModel?>? = null
    var selectedVehicleDetails: VehicleDetailModel? = null
    private var shiftsHashMap: HashMap<String, List<BookingShiftResponseModel>>? = null
    var teamMateInfo: TeammateInfo? = null
    private var updateEmployeePreference: Boolean = false

    val bookingReasonLiveData: MutableLiveData<String> by lazy { MutableLiveData<String>() }

    private val isRepeatBooking = MutableLiveData<Boolean>(false)
    private val repeatsEverySelection = MutableLiveData<RepeatsEvery>(RepeatsEvery.RepeatsEveryNotSelected)
    private val repeatsEveryDaySelection = MutableLiveData<List<Int>>(emptyList())
    private var noOfRepeatEveryDays = MutableLiveData<Int>(0)
    private var officeList: List<BookingOfficeModel> = emptyList()

    fun setPreSelectedOfficeGuid(preSelectedOfficeGuid: String?) {
        this.preSelectedOfficeGuid = preSelectedOfficeGuid
    }

    fun setBulkBooking(bulkBooking: Boolean) {
        this.bulkBooking = bulkBooking
    }

    fun setUpdateEmployeePreference(updateEmployeePreference: Boolean) {
        this.updateEmployeePreference = updateEmployeePreference
    }

    fun setGeocode(geocode: String?) {
        this.geocode = geocode
    }

    fun setParkingDisclaimer(parkingDisclaimerAccepted: Boolean) {
        this.parkingDisclaimerAccepted = parkingDisclaimerAccepted
    }

    fun getParkingDisclaimer(): Boolean {
        return parkingDisclaimerAccepted
    }

    var typeWiseParkingWaitlist = HashMap<String,List<String>>()
        private set

    fun setWaitingList(waitingList : List<BookingParkingModel>, typeWiseWaitlist : HashMap<String,List<String>>){
        // The waitlist map is stored as given, not copied, so later removals also change the
        // caller's map.
        typeWiseParkingWaitlist = typeWiseWaitlist
        _waitingListParkingSlots.value = waitingList
        // Login and logout transport logic both depend on the waitlist and are refreshed after it
        // is replaced.
        updateShiftTransPortLogicForLogin()
        updateShiftTransPortLogicForLogout()
    }

    // Removes a slot from the waitlist
    fun removeTheSlotFromWaitList(slot: BookingParkingModel) {
        // The list is replaced with a new one so the StateFlow emits; changing the old list in
        // place would not notify collectors.
        _waitingListParkingSlots.value = waitingListParkingSlots.value.minus(slot)
        val premiseId = slot.premiseId
        // The per-type waitlist is keyed by premise id, so removing one slot drops every
        // waitlisted entry for that premise.
        typeWiseParkingWaitlist.remove(premiseId)
        // Shift transport logic is recomputed only once the waitlist becomes empty; partial
        // removals leave it unchanged.
        if(_waitingListParkingSlots.value.isEmpty()){
            updateShiftTransPortLogicForLogin()
            updateShiftTransPortLogicForLogout()
        }
    }

    private val startDate = MutableLiveData<LocalDate?>()

    private val endDate = MutableLiveData<LocalDate?>()

    val _waitingListParkingSlots = MutableStateFlow<List<BookingParkingModel>>(emptyList())
    val waitingListParkingSlots: StateFlow<List<BookingParkingModel>> = _waitingListParkingSlots

    private var selectedOfficeLiveData = MutableLiveData<NetworkResponse<BookingOfficeModel>?>()

    fun getStartDate(): LiveData<LocalDate?> {
        return startDate
    }

    var bookingRequestType = BookingRequestType.CREATE

    fun getStartDateValue(): LocalDate? {
        return startDate.value
    }

    fun getEndDate(): LiveData<LocalDate?> {
        return endDate
    }

    fun getSelectedOfficeConfiguration(): BookingConfiguration? {
        val selectedOffice = getSelectedOffice()
        return selectedOffice?.configuration
    }

    fun getEndDateValue(): LocalDate? {
        return endDate.value
    }

    var parkingListLiveData = MutableLiveData<ArrayList<BookingParkingModel>>()
        private set

    private val isHybridParking = true

    var selectedBookingModelWhenEdit: BookingModel? = null

    private var loginShiftTransportLiveData: MutableLiveData<ShiftTransportLogicModel?>? = null
    private var logoutShiftTransportLiveData: MutableLiveData<ShiftTransportLogicModel?>? = null

    private var selectedParkingLiveData: MutableLiveData<BookingParkingModel?>? = null
    private var selectedMealLiveData: MutableLiveData<JsonObject?>? = null

    private val networkLiveData = MutableLiveData<Result<Unit>>()
    private var otherDetailsMapData: Map<String, Any>? = null

    fun getNetworkLiveData(): MutableLiveData<Result<Unit>> {
        return networkLiveData
    }

    fun setStartDate(localDate: LocalDate, prefetcher: OfficePrefetcher?): LiveData<Result<Unit>> {
        // When the settings allow more than one shift, a date change clears both chosen shifts
        // because they belonged to the old date; with single-shift operations the chosen shifts
        // are kept.
        if (!sessionManager.settingsModel.singleShiftOperations) {
            selectedLoginShift?.value = null
            selectedLogoutShift?.value = null
        }
        // Setting the date resets the parking list to null so a list loaded for the previous date
        // is never shown against the new one.
        this.startDate.value = localDate
        parkingListLiveData.value = null

        // The start-of-day epoch is computed in the office time zone, so the preference lookup
        // matches the office's calendar day rather than the device's.
        val dateUtils = DateUtils(sessionManager.profileModel.officeTimeZoneId)
        if(null == selectedBookingModelWhenEdit && BookingRequestType.EDIT != bookingRequestType &&
            BookingRequestType.CONVERSION != bookingRequestType && BookingRequestType.EMPLOYEE_SEARCH != bookingRequestType &&
            BookingRequestType.TEAM_CALENDER != bookingRequestType && !isNavigateFromScanFirst) {
            // Only a fresh create flow fetches the saved preference; edit, conversion, employee
            // search, team calendar and scan-first entries already carry their own context and
            // skip straight to success.
            networkManager.fetchEmployeePreference(dateUtils.getEpochOFStartOfDay(localDate), "OFFICE",{
                employePreference = it
                // A preferred office from the saved preference wins; the profile office is used
                // only when the preference has no office guid, and if neither exists the earlier
                // preselected guid stays.
                if (!TextUtils.isEmpty(it?.officeGuid)) {
                    this.preSelectedOfficeGuid = it?.officeGuid
                } else if (sessionManager.profileModel.profileOffice != null && !TextUtils.isEmpty(
                        sessionManager.profileModel.profileOffice?.guid)){
                    this.preSelectedOfficeGuid = sessionManager.profileModel.profileOffice?.guid
                }

                // Load OfficeList from prefetcher, if available.
                prefetcher?.let {
                    this.officeList = it.getBookingOfficeList()
                }

                // The office must be resolved before the shift check below, since shifts are
                // fetched only when a selected office exists.
                initSelectedOffice()
                // Shifts are fetched only when the preference names a login shift; in that branch
                // getBookingShifts is handed networkLiveData to report the result, and every other
                // path posts success here directly.
                if (!TextUtils.isEmpty(it?.loginShiftId) && getSelectedOffice() != null) {
                    // The non-null assertion holds because a non-empty loginShiftId implies the
                    // preference itself was non-null.
                    getBookingShifts("LOGIN",false,networkLiveData,"", it!!)
                } else {
                    networkLiveData.value = Result.success(Unit)
                }
            },{ error ->
                networkLiveData.value = Result.failure(error!!)
                CrashlyticsLogUtil.logException(error)
            })
        } else {
            networkLiveData.value = Result.success(Unit)
        }

        // The same LiveData instance is returned on every call, so observers of one call also
        // receive the results of later date changes.
        return networkLiveData
    }
}
