/*
 * Holds the state of one booking being created or edited: selected office, date range, login and
 * logout shifts, seat, parking and waitlist, meal, transport toggles, repeat rule and extra form
 * data, mostly as LiveData or StateFlow that screens observe and set. Setting the start date in
 * the plain create flow starts a chain. It fetches the employee preference, picks the office, then
 * loads login shifts, logout shifts and parking one after another, and every branch of the chain
 * posts success or failure to one shared result LiveData. Edit checks compare the current
 * selections with the booking being edited, and with a "|"-separated list of editable types taken
 * from the office configuration or else the global settings. requestUpsertBooking gathers
 * everything into one request holding office, parking and meal sub-bookings, transport schedules
 * and an optional repeat rule, and reports the outcome as a numeric code.
 */
package com.rallevik.ets.workinsync.wfo.createbooking.mvvm

import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.google.gson.Gson
import com.google.gson.JsonObject
import com.rallevik.ets.extension.convertDoubleToLongIfAny
import com.rallevik.ets.extension.mapsAreDifferent
import com.rallevik.ets.models.dynamicfield.DynamicDataResponse
import com.rallevik.ets.models.dynamicfield.DynamicFormData
import com.rallevik.ets.models.dynamicfield.Field
import com.rallevik.ets.models.vehiclecreation.VehicleDetailModel
import com.rallevik.ets.session.SessionManager
import com.rallevik.ets.spotbooking.network.network.NetworkManager
import com.rallevik.ets.spotbooking.network.network.NetworkResponse
import com.rallevik.ets.tracking.NetworkState
import com.rallevik.ets.utils.CrashlyticsLogUtil
import com.rallevik.ets.utils.DateUtils
import com.rallevik.ets.utils.RalleVikApplication
import com.rallevik.ets.utils.addOrRemoveIfExists
import com.rallevik.ets.workinsync.common.BookingRequestType
import com.rallevik.ets.workinsync.common.RepeatsEvery
import com.rallevik.ets.workinsync.common.models.BookingScheduleModel
import com.rallevik.ets.workinsync.common.models.BookingSchedulePickDropAddressModel
import com.rallevik.ets.workinsync.common.models.BookingScheduleTripDetails
import com.rallevik.ets.workinsync.common.models.BookingShiftResponseModel
import com.rallevik.ets.workinsync.common.models.BookingShiftsModel
import com.rallevik.ets.workinsync.common.models.EmployeePreferenceModel
import com.rallevik.ets.workinsync.common.prefetch.OfficePrefetcher
import com.rallevik.ets.workinsync.constants.BundleConstant
import com.rallevik.ets.workinsync.getbookings.models.BookingConfiguration
import com.rallevik.ets.workinsync.getbookings.models.BookingModel
import com.rallevik.ets.workinsync.wfo.createbooking.fragments.otherdetails.extension.getMappedDynamicData
import com.rallevik.ets.workinsync.wfo.createbooking.fragments.otherdetails.extension.hasMandatoryField
import com.rallevik.ets.workinsync.wfo.createbooking.fragments.otherdetails.helper.OtherDetailsHelper
import com.rallevik.ets.workinsync.wfo.createbooking.model.BookingOfficeModel
import com.rallevik.ets.workinsync.wfo.createbooking.model.BookingParkingModel
import com.rallevik.ets.workinsync.wfo.createbooking.model.CreateBookingRequest
import com.rallevik.ets.workinsync.wfo.createbooking.model.CreateBookingRequestModel
import com.rallevik.ets.workinsync.wfo.createbooking.model.CreateBookingResponse
import com.rallevik.ets.workinsync.wfo.createbooking.model.RRule
import com.rallevik.ets.workinsync.wfo.createbooking.model.SeatModel
import com.rallevik.ets.workinsync.wfo.createbooking.model.ShiftTransportLogicModel
import com.rallevik.ets.workinsync.wfo.createbooking.model.TeammateInfo
import com.rallevik.ets.workinsync.wfo.createbooking.model.UserBooking
import com.rallevik.ets.workinsync.wfo.vehiclecreation.manager.VehicleListManager
import java.util.Locale
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import org.json.JSONException
import org.json.JSONObject
import org.threeten.bp.LocalDate
import org.threeten.bp.ZonedDateTime
import rx.Observable
import rx.Subscriber
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers

// View model behind the create-booking flow: holds the booking state and,
// when the start date changes, fetches the employee's preference.
class CreateBookingViewModel(private val networkManager: NetworkManager) : ViewModel() {

    /**
     * JSON key read from the scanned QR payload by isScannedQrParkingQR to tell a parking code
     * from any other.
     */
    private val TYPE = "type"
    /**
     * Passed as both the hour and the minute argument of the shift-list requests made by
     * getBookingShifts, getLoginShiftsList and getLogoutShiftsList.
     */
    private val defaultShiftTime = "-1"

    companion object {
        /**
         * Upper bound, in days after the start date, for the end date that setIsRepeatBooking
         * picks for a single-day booking turned into a repeat booking.
         */
        private const val MAX_BASIC_CALENDAR_DAYS = 30
    }

    /**
     * When true, setStartDate skips the preference fetch, and requestUpsertBooking sends a
     * "parking" or "seat" type and reports success with code 2 or 3 instead of 1.
     */
    var isNavigateFromScanFirst: Boolean = false

    /**
     * Must be assigned before any method that reads settings or the profile, such as setStartDate
     * or the editable checks. Reading it earlier throws UninitializedPropertyAccessException,
     * because it is lateinit.
     */
    lateinit var sessionManager: SessionManager
    lateinit var app: RalleVikApplication

    private var bulkBooking: Boolean = false
    /**
     * Kept from the last successful upsert response so that callers can read failed bookings and
     * other details through getCreateBookingResponse.
     */
    private var createBookingResponse: CreateBookingResponse? = null

    /**
     * Written only by the preference callback in setStartDate. Null means no preference applies,
     * which makes shouldApplyEmpPreference and shouldFillMealPreference return false.
     */
    var employePreference: EmployeePreferenceModel? = null
        private set

    /**
     * Sent unchanged as geoCode in the upsert request.
     */
    private var geocode: String? = null
    /**
     * A null value counts as false in getIfBookingApprovalNeeded and in
     * generateCreateBookingRequest. When it is true, the text in bookingReasonLiveData is added to
     * the office booking extras as "reason".
     */
    var isApprovalNeeded: Boolean? = null
    /**
     * When true, the logout time falls on the day after the end date. Parking time windows, the
     * end timestamp and the edit-change check all add one day for it. Inside this class it is only
     * ever set to true.
     */
    var nextDayLogout: Boolean = false
    /**
     * Raw field list from the other-details form. The derived key/value form lives in
     * otherDetailsMapData and is what gets sent.
     */
    private var otherDetailsItems: List<Field>? = null
    /**
     * Written into the parking sub-booking extras as "parkingDisclaimer" whenever a parking
     * sub-booking is built.
     */
    private var parkingDisclaimerAccepted: Boolean = false
    /**
     * Added to the parking extras as "registrationNumber" only when it is non-null.
     */
    var parkingRegistrationNumber: String? = null
    /**
     * The setter gets its own JVM name so that it does not clash with the explicit
     * setPreSelectedOfficeGuid function. initSelectedOffice matches this guid against the office
     * list, ignoring case.
     */
    @set:JvmName("preSelectedOfficeGuidProperty") var preSelectedOfficeGuid: String? = null
    /**
     * Sent as qrString on the booking and as qrScanString on the request, and parsed as JSON by
     * isScannedQrParkingQR.
     */
    var scannedQRCode: String? = null

    /**
     * Changed only through setSelectedSeat, which also pushes the seat to seatModelObserver, so
     * that readers of the field and observers stay in step.
     */
    var seatModel: SeatModel? = null
        private set

    /**
     * Created on the first observerSeatBookingObserver call. Until then, setSelectedSeat updates
     * only the seatModel field.
     */
    private var seatModelObserver: MutableLiveData<SeatModel>? = null
    /**
     * Created lazily by observerLoginShift or setSelectedLoginShift. The getter returns null while
     * it does not exist.
     */
    private var selectedLoginShift: MutableLiveData<BookingShiftResponseModel>? = null
    private var selectedLogoutShift: MutableLiveData<BookingShiftResponseModel>? = null
    var selectedVehicleDetails: VehicleDetailModel? = null
    /**
     * Shift cache filled by filterShifts, keyed as date_officeGuid_TRIPTYPE_ADHOC or
     * date_officeGuid_TRIPTYPE_PLANNED, and read back by the two cache lookups.
     */
    private var shiftsHashMap: HashMap<String, List<BookingShiftResponseModel>>? = null
    var teamMateInfo: TeammateInfo? = null
    /**
     * Sent as updatePreferences, so the server can store this booking as the employee's new
     * preference.
     */
    private var updateEmployeePreference: Boolean = false

    /**
     * Reason text for bookings that need approval. It is only sent when isApprovalNeeded is true.
     */
    val bookingReasonLiveData: MutableLiveData<String> by lazy { MutableLiveData<String>() }

    /**
     * Default false. requestUpsertBooking unwraps this value with !!, so it is never set to null.
     */
    private val isRepeatBooking = MutableLiveData<Boolean>(false)
    private val repeatsEverySelection = MutableLiveData<RepeatsEvery>(RepeatsEvery.RepeatsEveryNotSelected)
    /**
     * Day numbers, Sunday as 1 up to Saturday as 7 (see getWeekDayValue), chosen for a weekly
     * repeat.
     */
    private val repeatsEveryDaySelection = MutableLiveData<List<Int>>(emptyList())
    /**
     * Starts at 0, but setRepeatsEvery and setIsRepeatBooking both reset it to 2.
     * requestUpsertBooking sends it only when no weekdays are selected.
     */
    private var noOfRepeatEveryDays = MutableLiveData<Int>(0)
    /**
     * Filled by initOfficeList, or by the prefetcher passed to setStartDate. initSelectedOffice
     * picks the selected office from it.
     */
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

    /**
     * Premise id mapped to its waitlisted entries. It is copied into the parking sub-booking and
     * compared with the edited booking in shouldEnableBookingOptionInEdit.
     */
    var typeWiseParkingWaitlist = HashMap<String,List<String>>()
        private set

    /**
     * Replaces both waitlist views, then recomputes both transport toggles, because a non-empty
     * waitlist forces transport off in getShiftTransPortLogic.
     */
    fun setWaitingList(waitingList : List<BookingParkingModel>, typeWiseWaitlist : HashMap<String,List<String>>){
        typeWiseParkingWaitlist = typeWiseWaitlist
        _waitingListParkingSlots.value = waitingList
        updateShiftTransPortLogicForLogin()
        updateShiftTransPortLogicForLogout()
    }

    // Removes a slot from the waitlist
    fun removeTheSlotFromWaitList(slot: BookingParkingModel) {
        // Assigns a new list without the slot so that the StateFlow emits. The matching entry in
        // the per-type map is removed by premise id.
        _waitingListParkingSlots.value = waitingListParkingSlots.value.minus(slot)
        val premiseId = slot.premiseId
        typeWiseParkingWaitlist.remove(premiseId)
        // Transport is recomputed only when the last slot goes, because getShiftTransPortLogic
        // looks only at whether the waitlist is empty.
        if(_waitingListParkingSlots.value.isEmpty()){
            updateShiftTransPortLogicForLogin()
            updateShiftTransPortLogicForLogout()
        }
    }

    /**
     * Start day of the booking. Setting it through setStartDate also resets shifts and the parking
     * list.
     */
    private val startDate = MutableLiveData<LocalDate?>()

    /**
     * End day of the booking. For a next-day logout it stays on the base day, and nextDayLogout
     * adds the extra day.
     */
    private val endDate = MutableLiveData<LocalDate?>()

    /**
     * Public mutable source of the waitlist. Readers should use waitingListParkingSlots, and
     * writers go through setWaitingList, removeTheSlotFromWaitList or clearWaitingList.
     */
    val _waitingListParkingSlots = MutableStateFlow<List<BookingParkingModel>>(emptyList())
    val waitingListParkingSlots: StateFlow<List<BookingParkingModel>> = _waitingListParkingSlots

    /**
     * Selected office wrapped in NetworkResponse. getSelectedOffice unwraps it with data(), and
     * initSelectedOffice and setSelectedOffice write it.
     */
    private var selectedOfficeLiveData = MutableLiveData<NetworkResponse<BookingOfficeModel>>()

    fun getStartDate(): LiveData<LocalDate?> {
        return startDate
    }

    /**
     * Any value other than CREATE, such as EDIT, CONVERSION, EMPLOYEE_SEARCH or TEAM_CALENDER,
     * stops setStartDate from fetching the employee preference.
     */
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

    /**
     * Cleared on every setStartDate. getParkingList and autoPopulateParkingDetails fetch only
     * while it is null or empty, so a loaded list works as a per-date cache.
     */
    var parkingListLiveData = MutableLiveData<ArrayList<BookingParkingModel>>()
        private set

    // Number of distinct parking levels in the loaded parking list, set by CreateBookingActivity.
    var uniqueLevelCount = 0

    /**
     * Passed as the hybrid flag on every parking-list request made here.
     */
    private val isHybridParking = true

    /**
     * Both accessors get JVM names so that they do not clash with getSelectedBookingModelWhenEdit
     * and setSelectedBookingModelWhenEdit. A non-null value puts the whole class in edit mode.
     */
    @get:JvmName("selectedBookingModelWhenEditValue") @set:JvmName("selectedBookingModelWhenEditValue") var selectedBookingModelWhenEdit: BookingModel? = null

    /**
     * Created lazily by observeLoginShiftTransportLogic. Until an observer asks for it,
     * setLoginShiftTransportLogic and the background updates drop their values.
     */
    private var loginShiftTransportLiveData: MutableLiveData<ShiftTransportLogicModel>? = null
    private var logoutShiftTransportLiveData: MutableLiveData<ShiftTransportLogicModel>? = null

    private var selectedParkingLiveData: MutableLiveData<BookingParkingModel>? = null
    /**
     * Created by observeSelectedMeal. Before that, setSelectedMeal has no effect and
     * getSelectedMeal returns null.
     */
    private var selectedMealLiveData: MutableLiveData<JsonObject>? = null

    /**
     * Single result channel shared by the whole preference chain. Each branch ends by posting
     * success or failure here, and setStartDate and getNetworkLiveData return this same instance.
     */
    private val networkLiveData = MutableLiveData<Result<Unit>>()
    /**
     * Key/value form of the other-details answers. It is sent as "dynamicData" and compared with
     * the edited booking's data.
     */
    private var otherDetailsMapData: Map<String, Any?>? = null

    // Property forms of the getters/setters below, as the merged pieces read them (JVM names kept apart from the functions).
    val selectedOffice: BookingOfficeModel? @JvmName("selectedOfficeProperty") get() = getSelectedOffice()
    val selectedOfficeConfiguration: BookingConfiguration? @JvmName("selectedOfficeConfigurationProperty") get() = getSelectedOfficeConfiguration()
    val startDateValue: LocalDate? @JvmName("startDateValueProperty") get() = getStartDateValue()
    val endDateValue: LocalDate? @JvmName("endDateValueProperty") get() = getEndDateValue()
    val parkingCutOff: Int @JvmName("parkingCutOffProperty") get() = getParkingCutOff()
    var parkingDisclaimer: Boolean @JvmName("parkingDisclaimerProperty") get() = getParkingDisclaimer()
        @JvmName("parkingDisclaimerProperty") set(value) = setParkingDisclaimer(value)
    var selectedParking: BookingParkingModel? @JvmName("selectedParkingProperty") get() = getSelectedParking()
        @JvmName("selectedParkingProperty") set(value) = setSelectedParking(value)
    var selectedMeal: JsonObject? @JvmName("selectedMealProperty") get() = getSelectedMeal()
        @JvmName("selectedMealProperty") set(value) = setSelectedMeal(value)
    var loginShiftTransportLogic: ShiftTransportLogicModel? @JvmName("loginShiftTransportLogicProperty") get() = getLoginShiftTransportLogic()
        /**
         * A null assignment is ignored, so the current transport logic stays as it is.
         */
        @JvmName("loginShiftTransportLogicProperty") set(value) { value?.let { setLoginShiftTransportLogic(it) } }
    var logoutShiftTransportLogic: ShiftTransportLogicModel? @JvmName("logoutShiftTransportLogicProperty") get() = getLogoutShiftTransportLogic()
        @JvmName("logoutShiftTransportLogicProperty") set(value) { value?.let { setLogoutShiftTransportLogic(it) } }

    fun getNetworkLiveData(): MutableLiveData<Result<Unit>> {
        return networkLiveData
    }

    /**
     * Must run on the main thread, because it sets LiveData values directly. sessionManager has to
     * be initialised first.
     */
    fun setStartDate(localDate: LocalDate, prefetcher: OfficePrefetcher?): LiveData<Result<Unit>> {
        // Outside single-shift mode, shifts depend on the date, so both selections are cleared.
        // Any observers of the shift LiveData see null.
        if (!sessionManager.settingsModel.singleShiftOperations) {
            selectedLoginShift?.value = null
            selectedLogoutShift?.value = null
        }
        this.startDate.value = localDate
        // Drops the parking list loaded for the previous date, so the next parking request fetches
        // again.
        parkingListLiveData.value = null

        // The preference request is keyed by the epoch of the start of the chosen day, in the
        // profile office's timezone.
        val dateUtils = DateUtils(sessionManager.profileModel.officeTimeZoneId)
        // The preference is only fetched in the plain create flow: no booking being edited, a
        // request type outside the listed edit-like types, and not arriving from a QR scan. Every
        // other flow reports success at once.
        if(null == selectedBookingModelWhenEdit && BookingRequestType.EDIT != bookingRequestType &&
            BookingRequestType.CONVERSION != bookingRequestType && BookingRequestType.EMPLOYEE_SEARCH != bookingRequestType &&
            BookingRequestType.TEAM_CALENDER != bookingRequestType && !isNavigateFromScanFirst) {
            networkManager.fetchEmployeePreference(dateUtils.getEpochOFStartOfDay(localDate), "OFFICE",{
                employePreference = it
                // The office guid comes from the preference first, then from the profile office.
                // When neither has one, the previous preSelectedOfficeGuid is kept.
                if (!TextUtils.isEmpty(it?.officeGuid)) {
                    this.preSelectedOfficeGuid = it?.officeGuid
                } else if (sessionManager.profileModel.profileOffice != null && !TextUtils.isEmpty(
                        sessionManager.profileModel.profileOffice?.guid)){
                    this.preSelectedOfficeGuid = sessionManager.profileModel.profileOffice?.guid
                }

                // Load OfficeList from prefetcher, if available.
                prefetcher?.let {
                    this.officeList = it.bookingOfficeList
                }

                // Picks the office from the current list. An empty list leaves the selection
                // untouched, so the check below can still see the earlier office.
                initSelectedOffice()
                // The chain goes on to the login shifts only when the preference names a login
                // shift and an office is selected. Otherwise it ends here with success.
                if (!TextUtils.isEmpty(it?.loginShiftId) && getSelectedOffice() != null) {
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

        // Callers observe this for the end of the whole chain. Results arrive asynchronously
        // through the network callbacks.
        return networkLiveData
    }

    /**
     * Returns true as soon as any difference from the edited booking is found, and false when both
     * shifts are not set. A mandatory seat that is missing disables the option first.
     */
    fun shouldEnableBookingOptionInEdit(): Boolean {
        if (sessionManager.settingsModel.isSeatSelectionMandantoryInBooking && seatModel == null) {
            return false
        }
        if (getSelectedLoginShift() != null && getSelectedLogoutShift() != null) {
            // Case-insensitive office comparison. A null office id on either side only equals
            // another null.
            val isOfficeChanged =
                !getSelectedBookingModelWhenEdit()?.officeId.equals(
                    getSelectedOffice()?.guid,
                    true
                )
            if (isOfficeChanged) {
                return true
            }
            // Compares the formatted start and end date-times of the original booking with the
            // current date and shift times.
            if (checkIfShiftChangesWhileEditBookingByDirection("LOGIN") ||
                checkIfShiftChangesWhileEditBookingByDirection("LOGOUT")
            ) {
                //Shift is changed in either direction
                return true
            }
            // Parking was added to a booking that had none.
            if (getSelectedBookingModelWhenEdit()?.parking == null && getSelectedParking() != null) {
                return true
            }
            // The original parking was cancelled and a new one has been picked.
            if ((getSelectedBookingModelWhenEdit()?.parking != null) && BundleConstant.PARKING_CANCELLED.equals(
                    getSelectedBookingModelWhenEdit()?.parking?.status, true
                ) && getSelectedParking() != null
            ) {
                return true
            }
            // Active original parking with a different premise. The comparison is case-sensitive,
            // and a null selection also counts as different.
            if (getSelectedBookingModelWhenEdit()?.parking != null
                && !BundleConstant.PARKING_CANCELLED.equals(
                    getSelectedBookingModelWhenEdit()?.parking?.status, true
                )
                && !(getSelectedBookingModelWhenEdit()?.parking?.premiseId.equals(
                    getSelectedParking()?.premiseId,
                    false
                ))
            ) {
                return true
            }
            if (getSelectedBookingModelWhenEdit()?.parking != null
                && !BundleConstant.PARKING_CANCELLED.equals(
                    getSelectedBookingModelWhenEdit()?.parking?.status, true
                )
                && !(getSelectedBookingModelWhenEdit()?.parking?.tokenId.equals(
                    getSelectedParking()?.tokenId,
                    false
                ))
            ) {
                return true
            }
            // A different count between the original waitlist types and the current waitlisted
            // slots counts as a change. For example, original keys {A, B} against one slot now
            // returns true.
            val typeWiseWaitingList = getSelectedBookingModelWhenEdit()?.parking?.typeWiseWaitingList
            if ((typeWiseWaitingList?.keys?.size ?: 0) != _waitingListParkingSlots.value.size) {
                return true
            }
            // Decided by the first waitlisted parking type only
            getSelectedBookingModelWhenEdit()?.parking?.typeWiseWaitingList?.forEach { _ ->
                if (typeWiseWaitingList?.keys?.containsAll(
                        _waitingListParkingSlots.value.map { it.premiseId }
                    ) == true
                ) {
                    typeWiseParkingWaitlist.keys.forEach { key ->
                        return typeWiseWaitingList?.get(key) != typeWiseParkingWaitlist[key]
                    }
                } else {
                    return true
                }
            }
            // Transport, seat, meal and other-details checks run only when both transport logic
            // values exist. Without them, the method ends with false after the checks above.
            if (getLoginShiftTransportLogic() != null && getLogoutShiftTransportLogic() != null) {
                // Rebuilds the toggle state the original booking would show. The stored
                // availability flag is passed as the editable input, and only isTransportEnable is
                // compared.
                val initialLoginShiftLogic = this.getInitShiftTransPortLogic(
                    "LOGIN",
                    getSelectedBookingModelWhenEdit()?.loginTransportAvailability!!
                )
                val initialLoginTransportAvailability =
                    initialLoginShiftLogic.isTransportEnable
                val currentLoginShiftLogic = getLoginShiftTransportLogic()
                val updatedLoginTransportAvailability =
                    initialLoginTransportAvailability == currentLoginShiftLogic?.isTransportEnable
                if (!updatedLoginTransportAvailability) return true
                val initialLogoutShiftLogic = this.getInitShiftTransPortLogic(
                    "LOGOUT",
                    getSelectedBookingModelWhenEdit()?.logoutTransportAvailability!!
                )
                val initialLogoutTransportAvailability =
                    initialLogoutShiftLogic.isTransportEnable
                val currentLogoutShiftLogic = getLogoutShiftTransportLogic()
                val updatedLogoutTransportAvailability =
                    initialLogoutTransportAvailability == currentLogoutShiftLogic?.isTransportEnable
                if (!updatedLogoutTransportAvailability) return true
                if (sessionManager.settingsModel.seatBookingAllowed) {
                    // A seat that was on the booking has been removed.
                    if (seatModel == null && !TextUtils.isEmpty(getSelectedBookingModelWhenEdit()?.tokenId)
                    ) {
                        return true
                    }
                    if (seatModel != null) {
                        // Seat id against the booking token id, ignoring case. A seat with a null
                        // seatId throws here through !!.
                        if (!seatModel?.seatId?.equals(
                                getSelectedBookingModelWhenEdit()?.tokenId, true
                            )!!
                        ) return true
                        if (!seatModel?.floorId.equals(
                                getSelectedBookingModelWhenEdit()?.premiseId, true
                            )
                        ) return true
                    }
                }
                // Meal changed or not
                val mealBookingEnabled =
                    getSelectedOfficeConfiguration()?.mealBookingEnabled
                        ?: sessionManager.settingsModel.mealBookingEnabled
                if (mealBookingEnabled) {
                    if (getSelectedBookingModelWhenEdit()?.meals == null && getSelectedMeal() != null) {
                        return true
                    }
                    if (getSelectedBookingModelWhenEdit()?.meals != null && getSelectedBookingModelWhenEdit()?.meals?.extras == null && getSelectedMeal() != null) {
                        return true
                    }
                    // The original booking had no meal extras, or JSON null, but a meal is
                    // selected now.
                    if (getSelectedBookingModelWhenEdit()?.meals?.extras == null || getSelectedBookingModelWhenEdit()?.meals?.extras?.isJsonNull == true) {
                        if (getSelectedMeal() != null) {
                            return true
                        }
                    }
                    // Compares the meal premise ids, case-sensitive. Two nulls count as unchanged.
                    val initialPremiseId =
                        getSelectedBookingModelWhenEdit()?.meals?.extras?.asJsonObject?.get("premiseId")?.asString
                    val updatedPremiseId = getSelectedMeal()?.get("premiseId")?.asString
                    val noPremiseIdChanged =
                        updatedPremiseId.equals(initialPremiseId, false)
                    if (!noPremiseIdChanged) return true
                    // Meal arrays are compared as serialized JSON text, ignoring case, so a change
                    // in item order counts as a change. Two missing arrays both print as "null"
                    // and count as equal.
                    val initialMealData =
                        getSelectedBookingModelWhenEdit()?.meals?.extras?.asJsonObject?.get("mealData")?.asJsonArray
                    val updatedMealData =
                        getSelectedMeal()?.get("mealData")?.asJsonArray
                    val noMealDataChanged =
                        updatedMealData.toString().equals(initialMealData.toString(), true)
                    if (!noMealDataChanged) return true
                }
                //Other Details section
                val currentData = getOtherDetailsMapData().data
                // Existing dynamic data is passed through convertDoubleToLongIfAny before
                // mapsAreDifferent compares it with the current form data.
                val existingData: Map<String, Any>? =
                    getSelectedBookingModelWhenEdit()?.extraData?.dynamicData?.let {
                        convertDoubleToLongIfAny(it)
                    }
                val hasDifferentData =
                    mapsAreDifferent(currentData, existingData)

                // Other-details changes count only when dynamic fields are enabled, the form has a
                // mandatory field, and the current answers are not empty.
                if (sessionManager.settingsModel.enableDynamicFields) {
                    val dynamicFields = OtherDetailsHelper.getDynamicFields()

                    if (dynamicFields?.hasMandatoryField() == true) {
                        val hasNotEmptyData = !getOtherDetailsMapData().data.isNullOrEmpty()
                        if (hasNotEmptyData && hasDifferentData) {
                            return true
                        }
                    }
                }
            }
            return false
        }
        return false
    }

    /**
     * One step of the preference chain. It loads the shifts for the start date in one direction
     * and hands them to the matching preference step. Failures end the chain with the error.
     */
    private fun getBookingShifts(
        tripType: String,
        forceFlush: Boolean,
        data: MutableLiveData<Result<Unit>>,
        shouldRecursivelyFetchRemainingShifts: String,
        employePreference: EmployeePreferenceModel,
    ) {
        // Start and end are the same quoted dd/MM/yyyy string, so the request covers one day.
        // getStartDateValue must not be null.
        val startDate = "\"" + DateUtils.stringFromDateTime(getStartDateValue()!!, "dd/MM/yyyy") + "\""
        // The selected office address is sent as the shift location, and the office timezone is
        // used before the profile timezone.
        val shiftOfficeLocation: String? = this.getSelectedOffice()?.address
        networkManager.getBookingShiftsList(
            defaultShiftTime,
            defaultShiftTime,
            startDate,
            startDate,
            "normal",
            tripType,
            shiftOfficeLocation,
            forceFlush,
            this.getSelectedOffice()?.timezone ?: sessionManager.profileModel.timezone,
            shouldRecursivelyFetchRemainingShifts,
            {
                // LOGIN goes on to match the preferred login shift. LOGOUT needs the selected
                // login shift so that a logout shift at the same clock time can be excluded.
                if (tripType == "LOGIN") {
                    if (it.loginShifts.isNullOrEmpty()) {
                        data.value = Result.success(Unit)
                    } else {
                        this.getLoginShiftFromLoginShiftList(
                            it.loginShifts, employePreference, data
                        )
                    }
                } else {
                    if (it.logoutShifts.isNullOrEmpty()) {
                        data.value = Result.success(Unit)
                    } else {
                        getSelectedLoginShift()?.let { loginShift ->
                            this.getLogoutShiftsForEmployeePreferenceFilling(
                                it.logoutShifts, loginShift, employePreference, data,
                            )
                        }
                    }
                }
            },
            {
                data.value = Result.failure(it!!)
                CrashlyticsLogUtil.logException(it)
            }
        )
    }

    /**
     * Empties the waitlist. Unlike setWaitingList, it does not recompute the transport toggles.
     */
    fun clearWaitingList() {
        _waitingListParkingSlots.value = emptyList()
    }

    /**
     * Finds the preferred login shift by scheduleEventId, ignoring case. When there is no match,
     * the chain ends with success and no shift is selected.
     */
    private fun getLoginShiftFromLoginShiftList(
        shifts: ArrayList<BookingShiftResponseModel>?,
        employePreference: EmployeePreferenceModel,
        data: MutableLiveData<Result<Unit>>,
    ) {
        val selectedLoginShift =
            shifts!!.find { (it.scheduleEventId.equals(employePreference.loginShiftId, true)) }
        if (selectedLoginShift == null) data.value = Result.success(Unit)
        else this.setLoginPreference(selectedLoginShift, employePreference, data)
    }

    /**
     * Reads "vehicleId" from each parking entry's extras and looks it up in VehicleListManager.
     * Returns the first vehicle found, or null when the list is empty or nothing matches.
     */
    private fun getVehicleDetailFromVehicleList(): VehicleDetailModel? = parkingListLiveData.value
        ?.map { it.extras?.asJsonObject?.get("vehicleId")?.asString }
        ?.map { vehicleId -> VehicleListManager.getVehicleList().find { vehicle -> vehicle.id == vehicleId } }?.find { it != null }

    /**
     * Builds the transport schedules sent with the booking, one per direction at most. Creating a
     * booking adds only enabled directions. Editing also sends a cancellation for a direction that
     * was switched off but still has an active schedule.
     */
    fun generateLoginAndLogoutSchedules(): List<BookingScheduleModel> {
        val resultList = arrayListOf<BookingScheduleModel>()
        val isLogInScheduleEnabled = loginShiftTransportLogic?.isTransportEnable
        val isLogOutScheduleEnabled = logoutShiftTransportLogic?.isTransportEnable
        val logInSchedule = BookingScheduleModel()
        val logOutSchedule = BookingScheduleModel()
        //In case if we are editing bookings
        if (selectedBookingModelWhenEdit != null) {
            // The first schedule per direction whose status is not SCHEDULE_CANCELLED is taken as
            // the existing one.
            val existingLoginSchedule =
                selectedBookingModelWhenEdit?.schedules?.firstOrNull { it.direction == "LOGIN" && it.status != "SCHEDULE_CANCELLED" }
            val existingLogoutSchedule =
                selectedBookingModelWhenEdit?.schedules?.firstOrNull { it.direction == "LOGOUT" && it.status != "SCHEDULE_CANCELLED" }

            // A null transport logic matches neither condition, so no schedule is sent for that
            // direction.
            if (isLogInScheduleEnabled == true || (isLogInScheduleEnabled == false && existingLoginSchedule != null)) {
                // Reuses the edited booking's own trip detail object, so the changes below also
                // change that object.
                val bookingScheduleTripDetails = existingLoginSchedule?.tripdetail ?: BookingScheduleTripDetails()
                // The trip time is cleared and the request type follows the selected shift's
                // shiftType.
                bookingScheduleTripDetails.tripTime = null
                bookingScheduleTripDetails.requestType = getSelectedLoginShift()?.shiftType

                logInSchedule.userRequestContext = sessionManager.buid
                logInSchedule.scheduleId = existingLoginSchedule?.scheduleId
                logInSchedule.direction = "LOGIN"
                logInSchedule.bookingId = existingLoginSchedule?.bookingId
                // A disabled direction is sent with its existing ids and status
                // SCHEDULE_CANCELLED, which asks the server to cancel it.
                logInSchedule.status = if (isLogInScheduleEnabled == true) "SCHEDULED" else "SCHEDULE_CANCELLED"
                logInSchedule.tripdetail = bookingScheduleTripDetails
                // Fills the office and home addresses. For LOGIN the drop is the office and the
                // pickup is the home address.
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
            // New bookings only send directions that are explicitly enabled, and carry no schedule
            // or booking ids.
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

    /**
     * Matches the preferred logout shift by id. A shift at the same hour and minute as the login
     * shift is skipped, since that would be a zero-length booking.
     */
    fun getLogoutShiftsForEmployeePreferenceFilling(bookingShifts: ArrayList<BookingShiftResponseModel>?, selectedLoginShift: BookingShiftResponseModel, employeePreference: EmployeePreferenceModel, networkLiveData: MutableLiveData<Result<Unit>>) {
        if (bookingShifts.isNullOrEmpty()) {
            networkLiveData.value = Result.success(Unit)
        } else {
            val logoutShift = bookingShifts.find { shift -> shift.scheduleEventId.equals(employeePreference.logoutShiftId, true) && !(shift.hours == selectedLoginShift.hours && shift.minutes == selectedLoginShift.minutes) }
            if (logoutShift == null) {
                networkLiveData.value = Result.success(Unit)
                return
            }
            // An earlier logout clock time than login means the logout falls on the next day. The
            // flag is set once, and the current end date is reposted so that observers refresh.
            // endDateValue must not be null.
            if (checkIfLogoutShiftIsForNextDay(selectedLoginShift, logoutShift) && !nextDayLogout) {
                setEndDate(endDateValue!!)
                nextDayLogout = true;
            }
            setLogoutPreference(logoutShift, employeePreference, networkLiveData)
        }
    }
    /**
     * Applies the preferred login shift, transport and seat, then starts the logout-shift fetch
     * that continues the chain.
     */
    fun setLoginPreference(loginShift: BookingShiftResponseModel?, employeePreference: EmployeePreferenceModel, networkLiveData: MutableLiveData<Result<Unit>>) {
        setSelectedLoginShift(loginShift)
        if (loginShift == null) {
            networkLiveData.value = Result.success(Unit)
            return
        } else {
            // Runs later on the main looper. Transport is only switched on when the shift offers
            // it and the preference asked for it, and transportAvalability must not be null.
            Handler(Looper.getMainLooper()).post {
                if (loginShift.transportAvalability!! && employeePreference.loginTransport) {
                    loginShiftTransportLogic = ShiftTransportLogicModel(true, true)
                }
            }
        }
        var seatDetails: SeatModel? = null
        // The seat is prefilled only when the preference has both a seat name and a floor name.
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

        // The login shift's scheduleEventId is passed on, so the logout list is built for that
        // login shift.
        getBookingShifts("LOGOUT", false, networkLiveData, getSelectedLoginShift()?.scheduleEventId
            ?: "", employeePreference)
    }

    /**
     * Applies the preferred logout shift and its transport, then fills the meal, and the parking
     * when the preference names a premise.
     */
    fun setLogoutPreference(logoutShift: BookingShiftResponseModel?, employeePreference: EmployeePreferenceModel, networkLiveData: MutableLiveData<Result<Unit>>) {
        if (logoutShift == null) {
            networkLiveData.value = Result.success(Unit)
            return
        }
        setSelectedLogoutShift(logoutShift)
        // The else branch always gets false as its first argument. For example, availability true
        // with a preference of false gives (false, true): transport off but toggleable.
        Handler(Looper.getMainLooper()).post {
            logoutShiftTransportLogic = if (logoutShift.transportAvalability!! && employeePreference.logoutTransport) {
                ShiftTransportLogicModel(true, true)
            } else {
                ShiftTransportLogicModel(logoutShift.transportAvalability!! && employeePreference.logoutTransport, logoutShift.transportAvalability!!)
            }
        }
        // When the preference has no parking premise, fillMealsAsPerPreferences posts the final
        // success itself.
        fillMealsAsPerPreferences(employeePreference, networkLiveData)

        if (employeePreference.parking?.premiseId != null) {
            autoPopulateParkingDetails(employeePreference, networkLiveData)
        }
    }
    /**
     * Final parking step of the chain. It fetches the list when none is cached. Otherwise it posts
     * success and selects the preferred premise when setSelectedParkingModel accepts it.
     */
    fun autoPopulateParkingDetails(employeePreference: EmployeePreferenceModel, networkLiveData: MutableLiveData<Result<Unit>>) {
        if (parkingListLiveData.value.isNullOrEmpty()) {
            if (selectedOffice != null) {
                fetchParkingList(selectedOffice!!, employeePreference, networkLiveData)
            } else {
                networkLiveData.value = Result.success(Unit)
            }
        } else {
            networkLiveData.value = Result.success(Unit)
            var selectedParking = parkingListLiveData.value!!.find { employeePreference.parking?.premiseId == it.premiseId }
            if (setSelectedParkingModel(selectedParking)) {
                setSelectedParking(selectedParking!!)
            }
        }
    }

    /**
     * A candidate is accepted only when it exists, has availability above 0 (null counts as 0),
     * and either has a token id or the grid floor plan is disabled.
     */
    private fun setSelectedParkingModel(selectedParking: BookingParkingModel?): Boolean {
        return selectedParking != null && (selectedParking.availability ?: 0) > 0 && (!TextUtils.isEmpty(selectedParking.tokenId) || !sessionManager.settingsModel.enableGridFloorPlan)
    }

    /**
     * Loads the parking slots available between the login and logout times, then auto-selects the
     * preferred premise with the preferred token.
     */
    private fun fetchParkingList(
        office: BookingOfficeModel, employePreference: EmployeePreferenceModel,
        networkLiveData: MutableLiveData<Result<Unit>>
    ) {
        val startDate = startDateValue
        val loginShift = getSelectedLoginShift()
        val logoutShift = getSelectedLogoutShift()
        // Both shifts are needed for the time window. Without them, the chain ends with success
        // and no parking.
        if (loginShift == null || logoutShift == null) {
            networkLiveData.value = Result.success(Unit)
            return
        }
        // Zero-pads to two digits, for example 9 gives "09" and 30 gives "30", to fit the HH:mm
        // pattern.
        val minutesStartString =
            (if (loginShift.minutes!! < 10) "0" else "") + loginShift.minutes
        val hoursStartString =
            (if (loginShift.hours!! < 10) "0" else "") + loginShift.hours
        val minutesEndString =
            (if (logoutShift.minutes!! < 10) "0" else "") + logoutShift.minutes
        val hoursEndString =
            (if (logoutShift.hours!! < 10) "0" else "") + logoutShift.hours

        val timezone = office.timezone ?: sessionManager.profileModel.officeTimeZoneId
        val dateUtils = DateUtils(timezone)
        // LocalDate prints as yyyy-MM-dd, which matches the parse pattern. The time is read in the
        // office timezone, falling back to the profile office timezone.
        val calendarStart =
            dateUtils.longFromString("$startDate $hoursStartString:$minutesStartString", "yyyy-MM-dd HH:mm")

        // The end is built from the start date, plus one day for a next-day logout. For example,
        // login 22:00 and logout 06:00 end on the following day.
        val calendarEndT =
            dateUtils.longFromString(
                "${startDate?.plusDays(if (nextDayLogout) 1 else 0)} $hoursEndString:$minutesEndString",
                "yyyy-MM-dd HH:mm"
            )


        networkManager.getParkingList(
            "PARKING",
            office.guid!!,
            calendarStart,
            calendarEndT,
            isHybridParking,
            null,
            {
                parkingListLiveData.value = it

                //Auto select employee preference if present in the list
                if (parkingListLiveData.value != null) {
                    val parkingAutoSelected =
                        parkingListLiveData.value!!.find {
                            employePreference.parking?.premiseId ==
                                    it.premiseId
                        }
                    // Copies the preferred token name and id onto the matching list entry, so the
                    // entry as stored in the parking list changes too.
                    parkingAutoSelected?.tokenName = employePreference.parking?.tokenName
                    parkingAutoSelected?.tokenId = employePreference.parking?.tokenId
                    if (setSelectedParkingModel(parkingAutoSelected)) {
                        setSelectedParking(parkingAutoSelected)
                    }
                }
                // Posted after any auto-selection, so observers of the chain see the parking
                // already chosen.
                networkLiveData.value = Result.success(Unit)
            }, {
                networkLiveData.value = Result.failure(it)
                CrashlyticsLogUtil.logException(it)
            }
        )
    }


    // Restores the preferred meal for the selected office and reports completion
    // right away when there is no parking preference to resolve
    fun fillMealsAsPerPreferences(
        employePreference: EmployeePreferenceModel,
        networkLiveData: MutableLiveData<Result<Unit>>
    ) {
        // The meal is restored only when no office is selected or the selected office guid equals
        // the preference office guid (case-sensitive). Any other case clears the meal.
        if (selectedOffice == null || selectedOffice?.guid.equals(
                employePreference.officeGuid
            )
        ) {
            if (isTheMealInEditableCutOff(sessionManager.settingsModel.mealCutoffInMinutes)) {
                // The meal is only set when the preference JSON has a non-null "mealData". A meal
                // object without it leaves the current selection as it is.
                if (employePreference.meals != null && employePreference.meals?.isJsonNull!! == false) {
                    val mealsJson = employePreference.meals?.asJsonObject!!
                    if (mealsJson.get("mealData") != null && !mealsJson.get("mealData").isJsonNull) {
                        setSelectedMeal(mealsJson)
                    }
                } else {
                    setSelectedMeal(null)
                }
            } else {
                setSelectedMeal(null)
            }
        } else {
            setSelectedMeal(null)
        }
        // With a parking preference, autoPopulateParkingDetails reports completion instead.
        if (employePreference.parking?.premiseId == null)
            networkLiveData.value = Result.success(Unit)
    }

    /**
     * True while the current time is still before the cut-off the helper derives from the start
     * date and mealCutoff minutes.
     */
    fun isTheMealInEditableCutOff(mealCutoff: Int): Boolean {
        return dateUtils.isCurrentTimeIsLessThanXminutesFromMidNightOf(startDateValue, mealCutoff)
    }

    /**
     * A new helper on every read, using the selected office timezone or else the profile office
     * timezone.
     */
    val dateUtils: DateUtils
        get() {
            val dateUtils = DateUtils(
                selectedOffice?.timezone ?: sessionManager.profileModel.officeTimeZoneId
            )
            return dateUtils
        }

    fun getMealMaximumCutOffTime(mealCutoff: Int): String {
        return dateUtils.getMealMaximumCutOffTime(startDateValue, mealCutoff)
    }

    /**
     * False when no start date is set. Otherwise the start must be on or before today plus
     * maxDays.
     */
    fun isParkingStartDateInVisibleCutOff(maxDays: Int): Boolean {
        val maxParkingDate = maxParkingDate(maxDays)
        val startDate = startDateValue
        // Example: maxDays 7 accepts a start date up to a week from today in the office timezone.
        return startDate != null && startDate <= maxParkingDate
    }

    fun isParkingEndateInVisibleCutOff(maxDays: Int): Boolean {
        val maxParkingDate = maxParkingDate(maxDays)
        return endDateValue!! <= maxParkingDate
    }

    /**
     * Today in the selected office's timezone plus maxDays.
     */
    fun maxParkingDate(maxDays: Int): LocalDate {
        val maxParkingDate =
            DateUtils(selectedOffice?.timezone).currentDateTime().toLocalDate().plusDays(maxDays.toLong())
        return maxParkingDate
    }

    fun maxParkingDateInString(maxDays: Int): String {
        val dateI = maxParkingDate(maxDays)
        return DateUtils.stringFromDateTime(dateI, "MMM dd, yyyy")
    }

    /**
     * Compares minutes since midnight. For example, login 22:00 gives 1320 and logout 06:30 gives
     * 390, so the logout is next day. Equal times are not.
     */
    fun checkIfLogoutShiftIsForNextDay(
        loginShift: BookingShiftResponseModel,
        logoutShift: BookingShiftResponseModel
    ): Boolean {
        val calendarMinutesStart = loginShift.hours!! * 60 + loginShift.minutes!!
        val calendarMinutesEnd = logoutShift.hours!! * 60 + logoutShift.minutes!!
        return calendarMinutesStart > calendarMinutesEnd
    }

    fun setEndDate(localDate: LocalDate) {
        endDate.value = localDate
    }

    fun getRepeatNoOfDays(): LiveData<Int> {
        return noOfRepeatEveryDays
    }

    fun setRepeatNoOfDays(days: Int) {
        noOfRepeatEveryDays.value = days
    }

    fun getRepeatEveryDaySelection(): LiveData<List<Int>> {
        return repeatsEveryDaySelection
    }

    fun getRepeatEveryDaySelectionValue(): List<Int>? {
        return repeatsEveryDaySelection.value
    }

    fun getRepeatsEverySelection(): LiveData<RepeatsEvery> {
        return repeatsEverySelection
    }

    fun getRepeatsEverySelectionValue(): RepeatsEvery? {
        return repeatsEverySelection.value
    }

    /**
     * Choosing the mode already selected does nothing. Otherwise the day list is cleared and the
     * count reset to 2 before the new mode is published, so observers of the mode see both already
     * reset.
     */
    fun setRepeatsEvery(repeatsEvery: RepeatsEvery) {
        if (repeatsEverySelection.value == repeatsEvery) return
        repeatsEveryDaySelection.value = emptyList()
        noOfRepeatEveryDays.value = 2
        repeatsEverySelection.value = repeatsEvery
    }

    fun getIsRepeatBooking(): LiveData<Boolean> {
        return isRepeatBooking
    }

    fun getIsRepeatBookingValue(): Boolean? {
        return isRepeatBooking.value
    }

    /**
     * Turning repeat on or off always resets to weekly mode, every day except weekly offs, and a
     * count of 2. For example, weekly offs [1, 7] give [2, 3, 4, 5, 6].
     */
    fun setIsRepeatBooking(isRepeat: Boolean) {
        isRepeatBooking.value = isRepeat
        repeatsEveryDaySelection.value = (1..7).minus(sessionManager.weeklyOff.toSet())
        repeatsEverySelection.value = RepeatsEvery.RepeatsEveryWeek
        noOfRepeatEveryDays.value = 2
        // Only a single-day booking that is being made repeating gets a new end date. Multi-day
        // ranges keep theirs.
        if (startDateValue == endDateValue && isRepeat) {
            val dateUtils = DateUtils(selectedOffice?.timezone)
            val todayLocalDate = dateUtils.currentDateTime().toLocalDate()

            // The window starts from today, not from the start date, and uses the office's
            // bulk-day allowance before the global one.
            var parkingEndDate = todayLocalDate.plusDays(
                (selectedOfficeConfiguration?.bulkScheduleAllowedDays
                    ?: sessionManager.settingsModel.bulkScheduleAllowedDays).toLong()
            )

            // The office may not allow more bulk days than the global setting
            if (selectedOfficeConfiguration?.bulkScheduleAllowedDays != null && selectedOfficeConfiguration?.bulkScheduleAllowedDays!!.toLong() > sessionManager.settingsModel.bulkScheduleAllowedDays.toLong()) {
                parkingEndDate = DateUtils(selectedOffice?.timezone).currentDateTime().toLocalDate()
                    .plusDays(sessionManager.settingsModel.bulkScheduleAllowedDays.toLong())
            }

            // The end never goes past 30 days after the start. For example, an allowance of 45
            // days from today stops at start plus 30.
            val calendarMaxDaysDate = startDateValue!!.plusDays(MAX_BASIC_CALENDAR_DAYS.toLong())
            if (parkingEndDate >= calendarMaxDaysDate) {
                parkingEndDate = calendarMaxDaysDate
            }

            setEndDate(getNonWeeklyOff(parkingEndDate))
        }
    }

    /**
     * Walks backwards from date while the day is a weekly off, stopping once the date has fallen
     * before the start date. For example, with Saturday and Sunday off, a Sunday becomes the
     * Friday before.
     */
    private fun getNonWeeklyOff(date: LocalDate): LocalDate {
        var weekOffDate = date

        // Check if the date falls on a weekly off day
        while (sessionManager.weeklyOff.contains(weekOffDate.getWeekDayValue())) {

            // Stop once the date has moved before the start date
            if (startDateValue!! > weekOffDate) break

            weekOffDate = weekOffDate.minusDays(1)
        }
        return weekOffDate
    }

    fun LocalDate.getWeekDayValue(): Int {
        // dayOfWeek.value is the ISO number, Monday 1 to Sunday 7, and is shifted to the numbering
        // used for weekly offs.
        val monday = dayOfWeek.value

        // Sunday maps to 1, Monday to 2, ... Saturday to 7
        return if (monday + 1 != 8) monday + 1 else 1
    }

    /**
     * Ignored outside weekly mode. The selected day is toggled on a copy, so the LiveData gets a
     * new list object.
     */
    fun handleClickOnRepeatEveryDay(day: Int) {
        if (repeatsEverySelection.value != RepeatsEvery.RepeatsEveryWeek) return
        val list = mutableListOf<Int>()
        list.addAll(repeatsEveryDaySelection.value!!)
        repeatsEveryDaySelection.value = addOrRemoveIfExists(list, day)
    }

    /**
     * Creates the seat LiveData on first use. Later setSelectedSeat calls then reach its
     * observers.
     */
    fun observerSeatBookingObserver(): MutableLiveData<SeatModel> {
        if (seatModelObserver == null) {
            seatModelObserver = MutableLiveData()
        }
        return seatModelObserver!!
    }

    /**
     * A null approval flag is reported as not needed.
     */
    fun getIfBookingApprovalNeeded(): Boolean {
        return isApprovalNeeded ?: false
    }

    fun observeSelectedMeal(): LiveData<JsonObject> {
        if (selectedMealLiveData == null) {
            selectedMealLiveData = MutableLiveData()
        }
        return selectedMealLiveData!!
    }

    /**
     * Dropped when observeSelectedMeal has not been called yet, because the LiveData does not
     * exist then.
     */
    fun setSelectedMeal(meal: JsonObject?) {
        selectedMealLiveData?.value = meal
    }

    /**
     * Creates the parking LiveData on first use. setSelectedParking and getSelectedParking do
     * nothing or return null before that.
     */
    fun observeSelectedParking(): LiveData<BookingParkingModel> {
        if (selectedParkingLiveData == null) {
            selectedParkingLiveData = MutableLiveData()
        }
        return selectedParkingLiveData!!
    }

    fun observeParkingList(): MutableLiveData<ArrayList<BookingParkingModel>> {
        return parkingListLiveData
    }

    fun observeLoginShiftTransportLogic(): MutableLiveData<ShiftTransportLogicModel> {
        if (loginShiftTransportLiveData == null)
            loginShiftTransportLiveData = MutableLiveData()
        return loginShiftTransportLiveData!!
    }

    fun observeLogoutShiftTransportLogic(): MutableLiveData<ShiftTransportLogicModel> {
        if (logoutShiftTransportLiveData == null)
            logoutShiftTransportLiveData = MutableLiveData()
        return logoutShiftTransportLiveData!!
    }

    fun getLoginShiftTransportLogic(): ShiftTransportLogicModel? {
        return loginShiftTransportLiveData?.value
    }

    fun getLogoutShiftTransportLogic(): ShiftTransportLogicModel? {
        return logoutShiftTransportLiveData?.value
    }

    fun setLoginShiftTransportLogic(shift: ShiftTransportLogicModel) {
        loginShiftTransportLiveData?.value = shift
    }

    fun setLogoutShiftTransportLogic(shift: ShiftTransportLogicModel) {
        logoutShiftTransportLiveData?.value = shift
    }

    /* ---------------- SHIFT TRANSPORT LOGIC ---------------- */

    fun updateShiftTransPortLogicForLogin() {
        Observable.create { subscriber: Subscriber<in ShiftTransportLogicModel> ->
            val model = getShiftTransPortLogic(getSelectedLoginShift(), "LOGIN")
            subscriber.onNext(model)
            subscriber.onCompleted()
        }
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeOn(Schedulers.newThread())
            .subscribe(
                { loginShiftTransportLiveData?.value = it },
                { CrashlyticsLogUtil.logException(it) }
            )
    }

    /**
     * Same as the login update but for the logout shift, with the result delivered to the logout
     * LiveData.
     */
    fun updateShiftTransPortLogicForLogout() {
        Observable.create { subscriber: Subscriber<in ShiftTransportLogicModel> ->
            val model = getShiftTransPortLogic(getSelectedLogoutShift(), "LOGOUT")
            subscriber.onNext(model)
            subscriber.onCompleted()
        }
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeOn(Schedulers.newThread())
            .subscribe(
                { logoutShiftTransportLiveData?.value = it },
                { CrashlyticsLogUtil.logException(it) }
            )
    }
    /**
     * Rebuilds the toggle state of the edited booking for one direction. An active schedule gives
     * (true, editable). A schedule that is no longer active gives (true, false). No schedule gives
     * (false, editable). Here editable means createBooking and the direction being editable.
     */
    private fun getInitShiftTransPortLogic(
        type: String,
        createBooking: Boolean
    ): ShiftTransportLogicModel {

        if (checkScheduleAvailabilityInBookingByDirection(type, getSelectedBookingModelWhenEdit()?.schedules)
            && checkActiveScheduleAvailabilityInBookingByDirection(type, getSelectedBookingModelWhenEdit()?.schedules)
        ) {
            return ShiftTransportLogicModel(
                true, //Transport Toggle is Enable
                createBooking //Transport Toggle is Editable
                        && checkShiftEditablePropertyAsPerDirection(type)
            )
        } else if (
            checkScheduleAvailabilityInBookingByDirection(type, getSelectedBookingModelWhenEdit()?.schedules)
            && !checkActiveScheduleAvailabilityInBookingByDirection(type, getSelectedBookingModelWhenEdit()?.schedules ?: null)
        ) {
            return ShiftTransportLogicModel(
                true, //Transport Toggle is Enable
                false
            )
        } else {
            return ShiftTransportLogicModel(
                false, //Transport Toggle is Disable
                createBooking //Transport Toggle is Editable
                        && checkShiftEditablePropertyAsPerDirection(type)
            )
        }
    }
    /**
     * True when any schedule in the direction, ignoring case, has a status other than
     * SCHEDULE_CANCELLED. Null or empty lists give false.
     */
    private fun checkScheduleAvailabilityInBookingByDirection(
        type: String,
        schedules: List<BookingScheduleModel>?
    ): Boolean {
        if (schedules.isNullOrEmpty()) {
            return false
        }
        for (schedule in schedules) {
            if (type.equals(schedule.direction, ignoreCase = true) && !BundleConstant.SCHEDULE_CANCELLED_STATUS.equals(
                    schedule.status,
                    ignoreCase = true
                )
            ) {
                return true
            }
        }
        return false
    }

    /**
     * True when a schedule in the direction has not started, expired or completed, and its cancel
     * cut-off has not passed. Cancelled status is not checked here, so callers pair this with the
     * check above.
     */
    private fun checkActiveScheduleAvailabilityInBookingByDirection(
        type: String,
        schedules: List<BookingScheduleModel>?
    ): Boolean {
        if (schedules.isNullOrEmpty()) {
            return false
        }
        // Logout schedules are checked against the booking end time
        var startTime = getSelectedBookingModelWhenEdit()?.startTime
        if ("LOGOUT".equals(type, ignoreCase = true)) {
            startTime = getSelectedBookingModelWhenEdit()?.endTime
        }
        for (schedule in schedules) {
            if (type.equals(schedule.direction, ignoreCase = true)) {
                if (!BundleConstant.TRIP_STARTED_STATUS.equals(schedule.status, ignoreCase = true)
                    && !BundleConstant.TRIP_EXPIRED_STATUS.equals(
                        schedule.status,
                        ignoreCase = true
                    )
                    && !BundleConstant.TRIP_COMPLETE_STATUS.equals(
                        schedule.status,
                        ignoreCase = true
                    )
                ) {
                    // The cut-off is measured back from the booking start for LOGIN and from its
                    // end for LOGOUT. The chosen time must not be null.
                    if (!isCutOffIsPassed(
                            getSelectedBookingModelWhenEdit()?.timezone,
                            schedule.cancelCutoff,
                            startTime!!
                        )
                    ) {
                        return true
                    }
                }
            }
        }
        return false
    }

    /**
     * Rebuilds the original start or end time as a "dd/MM/yyyy HH:mm" string in the booking
     * timezone and compares it with the current date plus the shift time. For example, an original
     * 09:00 against a shift of 9:30 counts as changed.
     */
    fun checkIfShiftChangesWhileEditBookingByDirection(direction: String): Boolean {
        val utils = DateUtils(
            getSelectedBookingModelWhenEdit()?.timezone
                ?: sessionManager.profileModel.officeTimeZoneId
        )
        val startDate = utils.stringFromLong(
            epoch = getSelectedBookingModelWhenEdit()?.startTime!!,
            format = "dd/MM/yyyy HH:mm"
        )
        val currentDate =
            DateUtils.stringFromDateTime(this.startDate.value!!, "dd/MM/yyyy")
        // The login shift is read even for a LOGOUT check, so both shifts have to be set.
        val shiftForTripStartDate = getShiftsTextForCompare(
            getSelectedLoginShift()?.hours!!,
            getSelectedLoginShift()?.minutes!!
        )
        val startDateFromServer = "$currentDate $shiftForTripStartDate"
        if ("LOGIN".equals(direction, ignoreCase = true) &&
            startDate.equals(startDateFromServer, ignoreCase = true)
        ) {
            return false
        } else if ("LOGIN".equals(direction, ignoreCase = true) &&
            !startDate.equals(startDateFromServer, ignoreCase = true)
        ) {
            return true
        }

        val endDate = utils.stringFromLong(
            epoch = getSelectedBookingModelWhenEdit()?.endTime!!,
            format = "dd/MM/yyyy HH:mm"
        )
        // The current logout date adds a day for a next-day logout, to match the stored end time.
        val currentLogoutDate = DateUtils.stringFromDateTime(
            this.endDate.value!!.plusDays(if (nextDayLogout) 1 else 0),
            "dd/MM/yyyy"
        )
        val shiftForLogoutEndDate = getShiftsTextForCompare(
            getSelectedLogoutShift()?.hours!!,
            getSelectedLogoutShift()?.minutes!!
        )
        val endDateFromServer = "$currentLogoutDate $shiftForLogoutEndDate"

        if ("LOGOUT".equals(direction, ignoreCase = true) &&
            endDate.equals(endDateFromServer, ignoreCase = true)
        ) {
            return false
        } else if ("LOGOUT".equals(direction, ignoreCase = true) &&
            !endDate.equals(endDateFromServer, ignoreCase = true)
        ) {
            return true
        }
        return false
    }

    /**
     * The editables setting is a "|"-separated list that is uppercased before splitting, so
     * editable must be passed in upper case. For example, "login|seat" gives [LOGIN, SEAT].
     */
    fun checkIfTypeEditablePresent(editable: String): Boolean {
        val bookingWithoutRouteTypes =
            selectedOfficeConfiguration?.bookingEditables ?: (sessionManager.settingsModel.bookingEditables)
        if (TextUtils.isEmpty(bookingWithoutRouteTypes)) {
            return false
        }

        if (bookingWithoutRouteTypes.uppercase(Locale.getDefault()).split("|").contains(editable)) {
            return true
        }
        return false
    }

    /**
     * Edit rules are always checked as EDIT here, which takes both directions through the cut-off
     * checks.
     */
    private fun checkShiftEditablePropertyAsPerDirection(type: String): Boolean {
        return if ("LOGIN".equals(type, ignoreCase = true)) {
            isLoginShiftEditable(BookingRequestType.EDIT)
        } else {
            isLogoutShiftEditable(BookingRequestType.EDIT)
        }
    }

    private fun isTransportToggleEnableAsPerDirectionSelected(type: String): Boolean {
        return if ("LOGIN".equals(type, ignoreCase = true)) {
            isLoginTransportToggleEnable()
        } else {
            isLogoutTransportToggleEnable()
        }
    }

    /**
     * A shift without transport locks the toggle. A new booking unlocks it. An edited booking
     * unlocks it only when LOGIN_TRANSPORT is in the editables list.
     */
    private fun isLoginTransportToggleEnable(): Boolean {
        if (!getSelectedLoginShift()?.transportAvalability!!) {
            return false
        }
        if (getSelectedBookingModelWhenEdit() == null) {
            return true
        }

        val bookingWithoutRouteTypes =
            selectedOfficeConfiguration?.bookingEditables ?: (sessionManager.settingsModel.bookingEditables)

        if (TextUtils.isEmpty(bookingWithoutRouteTypes)) {
            return false
        }

        if (bookingWithoutRouteTypes.uppercase(Locale.getDefault()).split("|")
                .contains(BundleConstant.LOGIN_TRANSPORT)
        ) {
            return true
        }
        return false
    }

    /**
     * Logout version of the rule above, using LOGOUT_TRANSPORT.
     */
    private fun isLogoutTransportToggleEnable(): Boolean {
        if (!getSelectedLogoutShift()?.transportAvalability!!) {
            return false
        }
        if (getSelectedBookingModelWhenEdit() == null) {
            return true
        }
        val bookingWithoutRouteTypes =
            selectedOfficeConfiguration?.bookingEditables ?: (sessionManager.settingsModel.bookingEditables)

        if (TextUtils.isEmpty(bookingWithoutRouteTypes)) {
            return false
        }

        if (bookingWithoutRouteTypes.uppercase(Locale.getDefault()).split("|")
                .contains(BundleConstant.LOGOUT_TRANSPORT)
        ) {
            return true
        }
        return false
    }

    /**
     * Works out the transport on/off state and whether the toggle may change for one direction,
     * from the shift, the settings, parking and the edited booking.
     */
    private fun getShiftTransPortLogic(
        selectedShift: BookingShiftResponseModel?,
        type: String
    ): ShiftTransportLogicModel {
        // Transport is forced off and locked when there is no shift, when schedules are disabled
        // (office value first, then global), when parking is selected, or when slots are
        // waitlisted.
        if (selectedShift == null || selectedOfficeConfiguration?.isBookingScheduleEnable ?: sessionManager.settingsModel.isBookingScheduleEnable == false || selectedParking != null|| _waitingListParkingSlots.value.isNotEmpty()) {
            return ShiftTransportLogicModel(
                isTransportEnable = false,
                isTransportToggleEnable = false
            )
        }
        if (getSelectedBookingModelWhenEdit() == null && !selectedShift.transportAvalability!!) {
            return ShiftTransportLogicModel(
                isTransportEnable = false,
                isTransportToggleEnable = false
            )
        }

        // A new booking whose shift offers transport keeps the current on/off state of its own
        // direction and unlocks the toggle. The direction is chosen by the shift's exact type
        // "LOGIN".
        if (getSelectedBookingModelWhenEdit() == null && selectedShift.transportAvalability == true) {
            return ShiftTransportLogicModel(
                isTransportEnable = (if (selectedShift.type.equals(
                        "LOGIN"
                    )
                ) loginShiftTransportLogic else logoutShiftTransportLogic)!!.isTransportEnable,
                isTransportToggleEnable = true
            )
        }

        // In edit mode, an active schedule keeps transport on with the editable rule, a schedule
        // past its cut-off stays on but locked, and no schedule starts off with the editable rule.
        if (checkScheduleAvailabilityInBookingByDirection(type, getSelectedBookingModelWhenEdit()?.schedules) && checkActiveScheduleAvailabilityInBookingByDirection(type, getSelectedBookingModelWhenEdit()?.schedules)) {
            return ShiftTransportLogicModel(
                isTransportEnable = selectedShift.transportAvalability ?: false,
                isTransportToggleEnable = isTransportToggleEnableAsPerDirectionSelected(type)
            )
        } else if (checkScheduleAvailabilityInBookingByDirection(type, getSelectedBookingModelWhenEdit()?.schedules) && !checkActiveScheduleAvailabilityInBookingByDirection(type, getSelectedBookingModelWhenEdit()?.schedules ?: null)) {
            return ShiftTransportLogicModel(
                isTransportEnable = selectedShift.transportAvalability ?: false,
                isTransportToggleEnable = false
            )
        } else {
            return ShiftTransportLogicModel(
                isTransportEnable = false,
                isTransportToggleEnable = isTransportToggleEnableAsPerDirectionSelected(type)
            )
        }

    }

    /**
     * Only edited bookings can pass the cut-off. It counts as passed once the start time is
     * reached, or once now is within bookingEditCutOff minutes before it. For example, a 09:00
     * start with 120 minutes locks from 07:00.
     */
    fun isBookingCutOffIsPassed(): Boolean {
        if(getSelectedBookingModelWhenEdit() == null)
            return false

        val utils=DateUtils(
        getSelectedBookingModelWhenEdit()?.timezone
            ?: sessionManager.profileModel.officeTimeZoneId)

        if(utils.currentMilliSeconds() >= getSelectedBookingModelWhenEdit()?.startTime!!)
            return  true

        val startTime = utils.datetimeFromLong(getSelectedBookingModelWhenEdit()?.startTime!!)
        val dateTime = DateUtils.getDateTimeWithMinutesSubtract(
            startTime,
            getSelectedBookingModelWhenEdit()?.cutOffVO?.bookingEditCutOff!!
        )
        return utils.currentDateTime().compareTo(dateTime) >= 0
    }


    /**
     * True when the booking has a schedule in the direction that is not cancelled, completed or
     * expired.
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


    fun getSelectedParkingIndex(): Int {

        // If we are in edit mode, prefer the booking's current parking settings
        if (selectedBookingModelWhenEdit != null) {
            // An edited booking with active transport in either direction gets no preselected
            // parking.
            if (isTransportPresentInBooking(selectedBookingModelWhenEdit!!, "LOGIN")) return -1
            if (isTransportPresentInBooking(selectedBookingModelWhenEdit!!, "LOGOUT")) return -1
        }

        if (selectedBookingModelWhenEdit != null) {
            if (!isBookingContainsActiveParking(selectedBookingModelWhenEdit?.parking)) return -1
        }


        // The original premise is matched against the loaded list, ignoring case. The list must
        // already be loaded.
        if (selectedBookingModelWhenEdit != null && isBookingContainsActiveParking(selectedBookingModelWhenEdit?.parking)) {
            for ((index, parkingModel) in parkingListLiveData.value!!.withIndex()) {
                if (parkingModel.premiseId.equals(selectedBookingModelWhenEdit?.parking?.premiseId, true)) return index
            }
            return -1
        }

        // For new bookings, the preferred premise is preselected only when the selected office is
        // the preference's office.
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
        // -1, null or an empty list give null. Any other index is read straight from the loaded
        // list.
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

    /**
     * A case-insensitive guid match replaces any current selection. Without a match, an existing
     * selection is kept, and the first office is used only when nothing is selected yet.
     */
    private fun initSelectedOffice() {

        if (officeList.isEmpty()) return

        for ((index, model) in officeList.withIndex()) {
            if (model.guid.equals(preSelectedOfficeGuid, true)) {
                selectedOfficeLiveData.value = NetworkResponse(officeList[index])
                break
            }
        }

        //Fall back to first entry if no matching found
        if (selectedOfficeLiveData.value == null) selectedOfficeLiveData.value = NetworkResponse(officeList[0])

    }

    /**
     * Stores the list and reselects the office from preSelectedOfficeGuid.
     */
    fun initOfficeList(premiseListResponse: List<BookingOfficeModel>) {
        this.officeList = premiseListResponse
        initSelectedOffice()
    }

    /**
     * Each call returns a new LiveData, filled once with the shifts or the error when the request
     * finishes.
     */
    fun getShiftsFromShiftIds(
        fromDate: Long,
        toDate: Long,
        loginShiftId: String,
        logoutShiftId: String,
    ): LiveData<NetworkResponse<List<BookingShiftResponseModel>?>> {
        val responseLiveData = MutableLiveData<NetworkResponse<List<BookingShiftResponseModel>?>>()

        networkManager.getShiftsFromShiftIds(
            fromDate,
            toDate,
            loginShiftId,
            logoutShiftId,
            getSelectedOffice()?.timezone ?: sessionManager.profileModel.timezone,
            { responseModelList -> responseLiveData.value = NetworkResponse(responseModelList) },
            { throwable -> responseLiveData.value = NetworkResponse(throwable) },
        )

        return responseLiveData
    }

    /**
     * Returns the first shift whose type matches, ignoring case. A null or empty list gives null.
     */
    fun getParticularShiftFromList(list: List<BookingShiftResponseModel?>?, type: String): BookingShiftResponseModel? {
        if (list == null) return null

        if (list.isEmpty()) return null

        for (shiftResponseModel: BookingShiftResponseModel? in list) if (type.equals(shiftResponseModel!!.type, true)) return shiftResponseModel

        return null
    }

    /**
     * Only non-null selections are cleared, so observers are not notified for values that are
     * already empty.
     */
    fun resetShifts() {

        if (getSelectedLoginShift() != null) setSelectedLoginShift(null)

        if (getSelectedLogoutShift() != null) setSelectedLogoutShift(null)

        if (getSelectedParking() != null) setSelectedParking(null)
    }

    /**
     * Stores the fetched vehicles in VehicleListManager. The first vehicle becomes the default
     * only when no parking is selected yet.
     */
    fun getVehicleDetailList(): LiveData<NetworkResponse<List<VehicleDetailModel>>> {
        val data: MutableLiveData<NetworkResponse<List<VehicleDetailModel>>> = MutableLiveData()

        networkManager.getVehicleDetails(
            { response ->
                VehicleListManager.setVehicleList(response!!)

                if (response.isNotEmpty() && getSelectedParking() == null) selectedVehicleDetails = response[0]

                data.value = NetworkResponse(response)
            },
            { exception -> data.value = NetworkResponse(exception) }
        )

        return data
    }

    /**
     * Loads parking for the booking window unless a list is already cached, in which case it
     * reports success right away. Both shifts and an office must be selected.
     */
    fun getParkingList(): LiveData<Result<Unit>> {

        val returnResult = MutableLiveData<Result<Unit>>()

        val startDate = getStartDateValue()
        val loginShiftResponseModel: BookingShiftResponseModel = getSelectedLoginShift()!!
        val logoutShiftResponseModel: BookingShiftResponseModel = getSelectedLogoutShift()!!

        val loginShiftMinute = (if (loginShiftResponseModel.minutes!! < 10) "0" else "") + loginShiftResponseModel.minutes
        val loginShiftHour = (if (loginShiftResponseModel.hours!! < 10) "0" else "") + loginShiftResponseModel.hours

        val logoutShiftMinute = (if (logoutShiftResponseModel.minutes!! < 10) "0" else "") + logoutShiftResponseModel.minutes
        val logoutShiftHour = (if (logoutShiftResponseModel.hours!! < 10) "0" else "") + logoutShiftResponseModel.hours

        val dateUtils = DateUtils(
            getSelectedOffice()!!.timezone ?: sessionManager.profileModel.officeTimeZoneId
        )
        val startTime = dateUtils.longFromString("$startDate $loginShiftHour:$loginShiftMinute", "yyyy-MM-dd HH:mm")
        var endTime = dateUtils.longFromString("$startDate $logoutShiftHour:$logoutShiftMinute", "yyyy-MM-dd HH:mm")
        // A next-day logout moves the end forward by one day in milliseconds.
        if (nextDayLogout) endTime += DateUtils.MILLI_SECONDS_IN_DAY

        if (parkingListLiveData.value != null && !parkingListLiveData.value.isNullOrEmpty()) {
            returnResult.value = Result.success(Unit)
            return returnResult
        }
        networkManager.getParkingList(
            "PARKING",
            getSelectedOffice()!!.guid, startTime, endTime, isHybridParking, null,
            {
                parkingListLiveData.value = it
                 // Prefers the vehicle linked to a parking entry, then the first known vehicle,
                 // then null.
                 selectedVehicleDetails= getVehicleDetailFromVehicleList() ?: if (VehicleListManager.getVehicleList().isNotEmpty()) VehicleListManager.getVehicleList()[0] else null



                returnResult.value = Result.success(Unit)
            },
            {
                CrashlyticsLogUtil.logException(it)
                returnResult.value = Result.failure(it!!)
            },
        )

        return returnResult
    }

    /**
     * Pass-through request for one direction's shifts. Each call returns a new LiveData filled by
     * the callback.
     */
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
                ?: sessionManager.profileModel.timezone,
            loginShiftId,
            { responseModelList -> bookingShiftsModel.value = NetworkResponse(responseModelList) },
            { throwable -> bookingShiftsModel.value = NetworkResponse(throwable) },
        )

        return bookingShiftsModel

    }


    /**
     * Fetches login and logout shifts together and posts the combined model or the error.
     */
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
                ?: sessionManager.profileModel.timezone,
            loginShiftId,
            { responseModelList -> bookingShiftsModel.value = NetworkResponse(responseModelList) },
            { throwable -> bookingShiftsModel.value = NetworkResponse(throwable) },
        )

        return bookingShiftsModel

    }

    /**
     * Fetches logout shifts for the given login shift id and date.
     */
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
                ?: sessionManager.profileModel.timezone,
            loginShiftId,
            { responseModelList -> bookingShiftsModel.value = NetworkResponse(responseModelList) },
            { throwable -> bookingShiftsModel.value = NetworkResponse(throwable) },
        )

        return bookingShiftsModel

    }

    /**
     * Start day of the edited booking in its own timezone, or the profile office timezone. Null
     * when not editing.
     */
    val startDateInEditBooking: LocalDate?
        get() {
            return if (selectedBookingModelWhenEdit != null) {
                DateUtils(
                    selectedBookingModelWhenEdit?.timezone
                        ?: sessionManager.profileModel.officeTimeZoneId
                ).datetimeFromLong(
                    selectedBookingModelWhenEdit!!.startTime
                ).toLocalDate()
            } else null
        }


    /**
     * Edit setup. A booking whose end falls on another day turns on nextDayLogout. Both LiveData
     * dates are set to the start day, and the flag carries the extra day.
     */
    fun initSelectedDateRangeInEditBooking(startTime: Long, endTime: Long) {
        val startDate = DateUtils(
            selectedBookingModelWhenEdit?.timezone ?: sessionManager.profileModel.officeTimeZoneId
        ).datetimeFromLong(startTime).toLocalDate()
        val endDate = DateUtils(
            selectedBookingModelWhenEdit?.timezone ?: sessionManager.profileModel.officeTimeZoneId
        ).datetimeFromLong(endTime).toLocalDate()

        if (startDate.compareTo(endDate) != 0) {
            nextDayLogout = true
        }

        // This clears the parking list and, outside single-shift mode, the shift selections. It
        // skips the preference fetch when an edited booking is set.
        setStartDate(startDate, null)
        setEndDate(startDate)
    }

    /**
     * Publishes the office to observers of selectedOfficeLiveData. Nothing else is reset here.
     */
    fun setSelectedOffice(office: BookingOfficeModel) {
        val officeChanged = this.selectedOffice?.timezone != office.timezone
        selectedOfficeLiveData.value = NetworkResponse(office)
    }

    /**
     * Creates the LiveData when missing, so a shift set before anyone observes is still kept.
     */
    fun setSelectedLoginShift(loginShift: BookingShiftResponseModel?) {
        if (selectedLoginShift == null) {
            selectedLoginShift = MutableLiveData()
        }
        selectedLoginShift?.value = loginShift
    }

    fun setSelectedLogoutShift(logoutShift: BookingShiftResponseModel?) {
        if (selectedLogoutShift == null) {
            selectedLogoutShift = MutableLiveData()
        }
        selectedLogoutShift?.value = logoutShift
    }

    /**
     * Builds "dd/MM/yyyy HH:mm" from the start date and the zero-padded time, for example 9 and 5
     * give "09:05", and parses it in the office timezone. Returns null when the profile office
     * timezone id is null.
     */
    fun getBookingStartTimeStamp(hours: Int, minutes: Int): Long? {
        var hours = hours.toString()
        var minutes = minutes.toString()
        if (hours.toInt() < 10) hours = "0$hours"
        if (minutes.toInt() < 10) minutes = "0$minutes"
        val newDate = DateUtils.stringFromDateTime(
            startDate.value!!, "dd/MM/yyyy"
        ) + " " + hours + ":" + minutes
        if (sessionManager.profileModel == null) {
            CrashlyticsLogUtil.log("Profile Model is null")
            return null
        }
        var dateUtils: DateUtils? = null
        if (sessionManager.profileModel.officeTimeZoneId != null) {
            dateUtils = DateUtils(
                selectedOffice?.timezone ?: sessionManager.profileModel.officeTimeZoneId
            )
        } else CrashlyticsLogUtil.log("ProfileModel_OfficeTimeZoneId is null ")
        return dateUtils?.longFromString(
            newDate,
            "dd/MM/yyyy HH:mm"
        )
    }

    /**
     * Same as the start timestamp but on the end date, plus one day for a next-day logout. The end
     * date must be set.
     */
    fun getBookingEndTimeStamp(hours: Int, minutes: Int): Long {
        var hours = hours.toString()
        var minutes = minutes.toString()
        if (hours.toInt() < 10) hours = "0$hours"
        if (minutes.toInt() < 10) minutes = "0$minutes"
        val endingDate: LocalDate = if (nextDayLogout) {
            endDate.value!!.plusDays(1)
        } else {
            endDate.value!!
        }
        val newDate = DateUtils.stringFromDateTime(
            endingDate, "dd/MM/yyyy"
        ) + " " + hours + ":" + minutes
        return DateUtils(
            selectedOffice?.timezone ?: sessionManager.profileModel.officeTimeZoneId
        ).longFromString(
            newDate,
            "dd/MM/yyyy HH:mm"
        )
    }

    /**
     * Null parking or cancelled parking counts as no active parking.
     */
    private fun isBookingContainsActiveParking(parkingModel: BookingParkingModel?): Boolean {
        parkingModel?.let {
            return !BundleConstant.PARKING_CANCELLED.equals(it.status, ignoreCase = true)
        }
        return false
    }

    /**
     * True only in edit mode when the booking has a meals entry, whatever its status.
     */
    private fun isBookingContainsMeal(): Boolean {
        if (selectedBookingModelWhenEdit == null) return false
        if (selectedBookingModelWhenEdit?.meals == null) return false
        return true
    }

    /**
     * Builds one overall request holding an optional parking sub-booking, an optional meal
     * sub-booking and, last, the office sub-booking. All of them share the same start, end and
     * shift ids.
     */
    private fun generateCreateBookingRequest(): List<CreateBookingRequest> {
        val createBookingRequests = ArrayList<CreateBookingRequest>()
        val overAllRequest = CreateBookingRequest()
        // Both shifts must be selected, because their hours and minutes are unwrapped with !!.
        overAllRequest.startTime = getBookingStartTimeStamp(
            getSelectedLoginShift()?.hours!!,
            getSelectedLoginShift()?.minutes!!
        )
        overAllRequest.endTime = getBookingEndTimeStamp(
            getSelectedLogoutShift()?.hours!!,
            getSelectedLogoutShift()?.minutes!!
        )
        overAllRequest.empGuid = sessionManager.profileModel.empGuid
        overAllRequest.timezone =
            selectedOffice?.timezone ?: sessionManager.profileModel.officeTimeZoneId
        // Editing sends UPDATE with the original request id. Anything else sends CREATE.
        if (selectedBookingModelWhenEdit != null) {
            overAllRequest.requestType = "UPDATE"
            overAllRequest.requestId = selectedBookingModelWhenEdit?.bookingRequestId
        } else {
            overAllRequest.requestType = "CREATE"
        }
        val officeBookings = UserBooking()
        officeBookings.endTime = overAllRequest.endTime
        officeBookings.startTime = overAllRequest.startTime
        officeBookings.loginShiftId = getSelectedLoginShift()?.scheduleEventId
        officeBookings.logoutShiftId = getSelectedLogoutShift()?.scheduleEventId
        // An office without a booking type is booked as "OFFICE".
        if (TextUtils.isEmpty(selectedOffice?.bookingType)) officeBookings.type =
            "OFFICE" else officeBookings.type = selectedOffice?.bookingType
        officeBookings.premiseId = selectedOffice?.premiseId
        officeBookings.officeId = selectedOffice?.guid

        //extras
        val isBookingPurposeRequired = isApprovalNeeded ?: false
        val extras = JsonObject()
        if (isBookingPurposeRequired && bookingReasonLiveData.value != null)
            extras.addProperty("reason", bookingReasonLiveData.value)
        val dynamicFormData = getOtherDetailsMapData().data
        // Always added. When no form data exists, Gson produces a JSON null tree.
        extras.add("dynamicData", Gson().toJsonTree(dynamicFormData))
        officeBookings.extras = extras

        // A selected seat adds its token and floor, and the floor's premise id replaces the office
        // premise.
        if (sessionManager.settingsModel.seatBookingAllowed && seatModel != null) {
            officeBookings.tokenId = seatModel?.seatId
            officeBookings.premiseName = seatModel?.floorName
            officeBookings.tokenName = seatModel?.seatName
            officeBookings.premiseId =
                seatModel?.floorId // First Priority to Floor Premise Id and fallback is office
        }
        if (selectedBookingModelWhenEdit != null) {
            officeBookings.requestId = selectedBookingModelWhenEdit?.bookingRequestId
            officeBookings.bookingId = selectedBookingModelWhenEdit?.bookingId
            officeBookings.requestType = "UPDATE"
        } else {
            officeBookings.requestType = "CREATE"
        }
        val userBookings = ArrayList<UserBooking>()
        // A parking sub-booking is needed for a new selection, for an active original parking (to
        // update or cancel it), or for a waitlist.
        val containsParking =
            selectedParking != null || isBookingContainsActiveParking(selectedBookingModelWhenEdit?.parking) || _waitingListParkingSlots.value.isNotEmpty()
        if (containsParking) {
            val parkingBookings = UserBooking()
            parkingBookings.endTime = overAllRequest.endTime
            parkingBookings.startTime = overAllRequest.startTime
            parkingBookings.loginShiftId = getSelectedLoginShift()?.scheduleEventId
            parkingBookings.logoutShiftId = getSelectedLogoutShift()?.scheduleEventId
            // Premise and type fall back to the original parking when nothing new is selected.
            parkingBookings.premiseId = selectedParking?.premiseId
                ?: selectedBookingModelWhenEdit?.parking?.premiseId
            parkingBookings.officeId = selectedOffice?.guid
            parkingBookings.tokenId = selectedParking?.tokenId
            parkingBookings.tokenName = selectedParking?.tokenName
            parkingBookings.type =
                selectedParking?.bookingType ?: selectedBookingModelWhenEdit?.parking?.bookingType
            // UPDATE only when the edited booking already had parking. Otherwise the parking is
            // created even during an edit.
            if (selectedBookingModelWhenEdit != null && selectedBookingModelWhenEdit?.parking != null) {
                parkingBookings.requestId = selectedBookingModelWhenEdit?.bookingRequestId
                parkingBookings.bookingId = selectedBookingModelWhenEdit?.parking?.bookingId
                parkingBookings.requestType = "UPDATE"
            } else {
                parkingBookings.requestType = "CREATE"
            }

            // Original active parking that was deselected, with no waitlist, is sent as CANCELLED.
            if (isBookingContainsActiveParking(selectedBookingModelWhenEdit?.parking) && selectedParking == null && _waitingListParkingSlots.value.isEmpty()) parkingBookings.bookingStatus =
                "CANCELLED"
            val parkingExtras = JsonObject()
            parkingRegistrationNumber?.let { regNo -> parkingExtras.addProperty("registrationNumber", regNo) }
            parkingExtras.addProperty("parkingDisclaimer", parkingDisclaimerAccepted)
            selectedVehicleDetails?.let { vehicle ->
                parkingExtras.addProperty("entityTypeId", vehicle.build)
                parkingExtras.addProperty("vehicleId", vehicle.id)
            }
            parkingBookings.extras = parkingExtras
            // Waiting List Flow For Parking
            if (_waitingListParkingSlots.value.isNotEmpty()) {
                // Clear the selected slot details; the type comes from the first waitlisted slot
                parkingBookings.premiseName = null
                parkingBookings.tokenName = null
                parkingBookings.premiseId = null
                parkingBookings.tokenId = null
                parkingBookings.type = _waitingListParkingSlots.value.first().bookingType
                parkingBookings.waitingPremiseIds = parkingBookings.waitingPremiseIds
                // Copies the per-type waitlist into the sub-booking's own map.
                parkingBookings.typeWiseWaitingList.apply {
                    putAll(typeWiseParkingWaitlist)
                }
            }
            userBookings.add(parkingBookings)
        }

        // A meal sub-booking is built for a new selection, or to update or cancel an existing
        // meal.
        if (selectedMeal != null || isBookingContainsMeal()) {
            val mealBookings = UserBooking()
            mealBookings.endTime = overAllRequest.endTime
            mealBookings.startTime = overAllRequest.startTime
            mealBookings.loginShiftId = getSelectedLoginShift()?.scheduleEventId
            mealBookings.logoutShiftId = getSelectedLogoutShift()?.scheduleEventId
            try {
                mealBookings.premiseId = selectedMeal?.get("premiseId")?.asString
                    ?: selectedBookingModelWhenEdit?.meals?.premiseId
            } catch (e: JSONException) {
                CrashlyticsLogUtil.log(selectedMeal.toString())
                CrashlyticsLogUtil.addCustomKey("mealData", selectedMeal.toString())
                CrashlyticsLogUtil.logException(e)
            }
            mealBookings.officeId = selectedOffice?.guid
            mealBookings.type = "MEALS"
            if (isBookingContainsMeal()) {
                mealBookings.requestId = selectedBookingModelWhenEdit?.bookingRequestId
                mealBookings.bookingId = selectedBookingModelWhenEdit?.meals?.bookingId
                mealBookings.requestType = "UPDATE"
            } else {
                mealBookings.requestType = "CREATE"
            }
            // An existing meal that is no longer selected is sent as CANCELLED with null extras.
            if (isBookingContainsMeal() && selectedMeal == null) {
                mealBookings.bookingStatus = "CANCELLED"
            }
            mealBookings.extras = selectedMeal
            userBookings.add(mealBookings)
        }

        // The office sub-booking goes last in the list.
        userBookings.add(officeBookings)
        overAllRequest.usersBooking = userBookings
        if (scannedQRCode != null) overAllRequest.qrString = scannedQRCode

        createBookingRequests.add(overAllRequest)
        return createBookingRequests
    }

    /**
     * A null cut-off never passes. Otherwise it passes once now reaches the epoch minus cutOff
     * minutes. For example, 18:00 with 60 passes from 17:00.
     */
    private fun isCutOffIsPassed(
        timezone: String?, cutOff: Int?, pickUpOrLoginShiftEpoch: Long
    ): Boolean {
        if (cutOff == null) return false
        val dateUtils = DateUtils(timezone ?: sessionManager.profileModel.officeTimeZoneId)
        val officeDateTime = dateUtils.datetimeFromLong(pickUpOrLoginShiftEpoch)
        val cutOffDate =
            DateUtils.getDateTimeWithMinutesSubtract(officeDateTime, cutOff)
        return dateUtils.currentDateTime().compareTo(cutOffDate) >= 0
    }

    /**
     * Fills a schedule's office and home endpoints. Only the home address guid is set, the office
     * coordinates come from a "lat,lng" string, and schedule must not be null.
     */
    private fun addPickDropAdddressOnScheduleRequest(
        tripType: String?, schedule: BookingScheduleModel?
    ): BookingScheduleModel {
        val pickOrDropAddress = BookingSchedulePickDropAddressModel()
        pickOrDropAddress.address = getSelectedOffice()?.address
        pickOrDropAddress.id = getSelectedOffice()?.guid
        pickOrDropAddress.landmark = getSelectedOffice()?.landmark
        // Both parts are read from one split of geoCord, so it must contain a comma when present.
        val latitude = getSelectedOffice()?.geoCord?.split(",")?.get(0)
        val longitude = getSelectedOffice()?.geoCord?.split(",")?.get(1)
        pickOrDropAddress.latitude = latitude?.toDouble()
        pickOrDropAddress.longitude = longitude?.toDouble()

        if (tripType.equals("LOGIN", ignoreCase = true)) {
            schedule?.tripdetail?.dropLocation = pickOrDropAddress
            schedule?.tripdetail?.let {
                val homeAddress = BookingSchedulePickDropAddressModel()
                homeAddress.id = sessionManager.profileModel.primaryAddressSet?.guid
                it.pickupLocation = homeAddress
            }
        } else {
            schedule?.tripdetail?.pickupLocation = pickOrDropAddress
            schedule?.tripdetail?.let {
                val homeAddress = BookingSchedulePickDropAddressModel()
                homeAddress.id = sessionManager.profileModel.primaryAddressSet?.guid
                it.dropLocation = homeAddress
            }
        }
        return schedule!!
    }

    /**
     * Requests the default seat for the booking window. A seat is accepted only with a non-empty
     * seat id and floor id, and anything else is posted as an empty response.
     */
    fun getDefaultSeatDetails(): LiveData<NetworkResponse<SeatModel>> {
        val liveData = MutableLiveData<NetworkResponse<SeatModel>>()
        try {
            val activityFrom = getSelectedLoginShift()?.hours!!
            val activityFromMin = getSelectedLoginShift()?.minutes!!
            val activityFromTime = getBookingStartTimeStamp(activityFrom, activityFromMin)
            val activityTo = getSelectedLogoutShift()?.hours!!
            val activityToMin = getSelectedLogoutShift()?.minutes!!

            val activityToTime = getBookingEndTimeStamp(activityTo, activityToMin)

            networkManager.getDefaultSeatDetails(getSelectedOffice()?.guid,
                activityFromTime,
                activityToTime,
                { seatModel->
                   if(seatModel != null && !TextUtils.isEmpty(seatModel.seatId)
                       && !TextUtils.isEmpty(seatModel.floorId)) {
                       liveData.value = NetworkResponse(seatModel)
                   }else{
                       liveData.value = NetworkResponse<SeatModel>(null)
                   }
                },
                { errorResponse ->
                    liveData.value = NetworkResponse(errorResponse)
                })

        } catch (e: NullPointerException) {
            CrashlyticsLogUtil.logException(e)
        }
        return liveData
    }

    /**
     * Updates the field and, when it exists, the observer LiveData.
     */
    fun setSelectedSeat(seats: SeatModel?) {
        this.seatModel = seats
        seatModelObserver?.value = seats
    }

    /**
     * Passed once the booking end is reached, or once now is within
     * employeeEndTimeBookingCutoffMinutes before it.
     */
    fun isLogoutScheduleCutOffIsPassed(bookingModel: BookingModel): Boolean {
        val dateUtils =
            DateUtils(bookingModel.timezone ?: sessionManager.profileModel.officeTimeZoneId)
        if (dateUtils.currentMilliSeconds() >= bookingModel.endTime) return true
        val endTimeStamp =
            dateUtils.datetimeFromLong(bookingModel.endTime)
        val cutOffDate = DateUtils.getDateTimeWithMinutesSubtract(
            endTimeStamp,
            bookingModel.cutOffVO!!.employeeEndTimeBookingCutoffMinutes!!
        )
        return dateUtils.currentDateTime().compareTo(cutOffDate) >= 0
    }

    /**
     * CREATE and CONVERSION can always change the login shift. Other types need "LOGIN" in the
     * editables, and an edited booking also has to be before its cut-off and not yet signed in.
     */
    fun isLoginShiftEditable(requestType: BookingRequestType): Boolean {
        if ((BookingRequestType.CREATE == requestType) || (BookingRequestType.CONVERSION == requestType)) return true

        val bookingEditables =
            getSelectedOfficeConfiguration()?.bookingEditables ?: sessionManager.settingsModel.bookingEditables
        if (TextUtils.isEmpty(bookingEditables)) return false
        val bookingEditablesList = bookingEditables?.uppercase(Locale.getDefault())?.split("|")
        if (!bookingEditablesList!!.contains("LOGIN")) return false
        // not editable once the cut-off has passed or the employee has signed in
        if (getSelectedBookingModelWhenEdit() != null) if (isBookingCutOffIsPassed() || getSelectedBookingModelWhenEdit()!!.signInTime > 0
        ) return false

        return true
    }

    /**
     * No empty check here. An empty setting splits into one empty entry, so the office is not
     * editable.
     */
    fun isOfficeEditable(): Boolean {
        val bookingEditables =
            getSelectedOfficeConfiguration()?.bookingEditables ?: sessionManager.settingsModel.bookingEditables
        val bookingEditablesList = bookingEditables.uppercase(Locale.getDefault()).split("|")
        if (!bookingEditablesList.contains(BundleConstant.OFFICE_BOOKING_TYPE)) return false
        return true
    }

    /**
     * Logout version of the shift rule, locked once the logout cut-off has passed.
     */
    fun isLogoutShiftEditable(requestType: BookingRequestType): Boolean {
        if ((BookingRequestType.CREATE == requestType) || (BookingRequestType.CONVERSION == requestType)) return true
        val bookingEditables =
            getSelectedOfficeConfiguration()?.bookingEditables ?: sessionManager.settingsModel.bookingEditables
        if (TextUtils.isEmpty(bookingEditables)) return false
        val bookingEditablesList = bookingEditables.uppercase(Locale.getDefault()).split("|")
        if (!bookingEditablesList.contains("LOGOUT")) return false
        // check cutoff
        if (getSelectedBookingModelWhenEdit() != null) {
            if (isLogoutScheduleCutOffIsPassed(getSelectedBookingModelWhenEdit()!!)) return false
        }
        return true
    }

    /**
     * New bookings can always pick a seat. Edits need seat booking enabled and SEAT in the
     * editables.
     */
    fun isSeatEditable(): Boolean {
        if (getSelectedBookingModelWhenEdit() == null) return true
        if (!sessionManager.settingsModel.seatBookingAllowed) return false
        val bookingEditables =
            getSelectedOfficeConfiguration()?.bookingEditables ?: sessionManager.settingsModel.bookingEditables
        if (TextUtils.isEmpty(bookingEditables)) return false
        val bookingEditablesList = bookingEditables.uppercase(Locale.getDefault()).split("|")
        if (!bookingEditablesList.contains(BundleConstant.SEAT)) return false
        return true
    }

    /**
     * New bookings can always pick a meal. Edits need MEAL in the editables.
     */
    fun isMealEditable(): Boolean {
        if (getSelectedBookingModelWhenEdit() == null) return true
        val bookingEditables =
            getSelectedOfficeConfiguration()?.bookingEditables ?: sessionManager.settingsModel.bookingEditables
        if (TextUtils.isEmpty(bookingEditables)) return false
        val bookingEditablesList = bookingEditables.uppercase(Locale.getDefault()).split("|")
        if (!bookingEditablesList.contains(BundleConstant.MEAL)) return false
        return true
    }

    /**
     * Zero-pads single-digit hours and minutes, for example 7 and 5 give "07:05", to match the
     * formatted server time.
     */
    private fun getShiftsTextForCompare(selectedHour: Int?, selectedMinute: Int?): String {
        var hour = selectedHour.toString()
        if (hour.length == 1) hour = "0$selectedHour"
        var min = selectedMinute.toString()
        if (min.length == 1) min = "0$selectedMinute"
        if (hour.length == 1) hour = "0$selectedHour"
        if (min.length == 1) min = "0$selectedMinute"
        return "$hour:$min"
    }


    /**
     * Null when the meal LiveData does not exist yet or holds no value.
     */
    fun getSelectedMeal(): JsonObject? {
        if (selectedMealLiveData == null || selectedMealLiveData?.value == null) return null
        return selectedMealLiveData!!.value!!
    }

    /**
     * Looks for the first bookable day, one that is not a weekly off, is in the allowed list when
     * there is one, and is not an office holiday. It makes minusDays+1 attempts and returns null
     * when none succeed.
     */
    fun getNextAutoSelectableDate(
        timezone: String?,
        minusDays: Int,
        localDateTimeGivenByUser: ZonedDateTime?
    ): ZonedDateTime? {

        val zone = timezone ?: sessionManager.profileModel.officeTimeZoneId
        val dateUtils = DateUtils(zone)
        val dateNow = dateUtils.currentDateTime()
        var localDateTime =
            if (localDateTimeGivenByUser == null) dateUtils.currentDateTime() else localDateTimeGivenByUser
        // A given date in the past is replaced by now.
        if (localDateTimeGivenByUser != null) localDateTime =
            if (localDateTimeGivenByUser < dateNow) dateUtils.currentDateTime() else localDateTimeGivenByUser!!

        val weeklyOffs = sessionManager.weeklyOff
        val allowedDays = sessionManager.allowedDaysList

        val holidays = getSelectedOfficeConfiguration()?.holidayDates

        for (i in 1..(minusDays + 1)) {
            val dateNoAsInt = dateUtils.getDayOfWeek(
                dateUtils.javaDateFromLocalDate(
                    localDateTime
                        .toLocalDate()
                )
            )
            if (weeklyOffs.contains(dateNoAsInt)) {
                // Without a given date, a rejected day moves ahead one day. With a given date, it
                // jumps back to now instead.
                if (localDateTimeGivenByUser != null) localDateTime =
                    dateUtils.currentDateTime() else localDateTime = localDateTime!!.plusDays(1)
                continue
            } else {
                val dateAsString = DateUtils.stringFromDateTime(localDateTime, "yyyy-MM-dd")
                if (allowedDays != null) {
                    if (!allowedDays.contains(dateAsString)) {
                        if (localDateTimeGivenByUser != null) localDateTime =
                            dateUtils.currentDateTime() else localDateTime = localDateTime!!.plusDays(1)
                        continue
                    }
                }
                if (holidays == null || !holidays.contains(dateAsString)) return localDateTime
                else {
                    if (localDateTimeGivenByUser != null) localDateTime =
                        dateUtils.currentDateTime() else localDateTime = localDateTime!!.plusDays(1)
                }
            }
        }
        return null
    }

    /**
     * Splits shifts into ADHOC (ignoring case) and all others as planned, and caches both lists,
     * overwriting earlier entries for the same date, office and direction.
     */
    fun filterShifts(shifts: List<BookingShiftResponseModel>, tripType: String, date: String, officeGuid: String) {
        initShiftArrayMap()
        val adhocShifts = ArrayList<BookingShiftResponseModel>()
        val plannedShifts = ArrayList<BookingShiftResponseModel>()
        for (shift in shifts) {
            if ("ADHOC".equals(shift.shiftType, ignoreCase = true)) adhocShifts.add(shift)
            else plannedShifts.add(shift)
        }
        val adhocKey = "$date" + "_" + "$officeGuid"+"_" + tripType + "_ADHOC"
        val planned = "$date" + "_" + "$officeGuid"+"_"  + tripType + "_PLANNED"
        shiftsHashMap?.put(adhocKey, adhocShifts)
        shiftsHashMap?.put(planned, plannedShifts)
    }

    private fun initShiftArrayMap() {
        if (shiftsHashMap == null) shiftsHashMap = HashMap()
    }

    /**
     * Callers pass the date as officeGuid and the guid as selectedDate, so the keys come out as
     * date_guid_LOGIN_PLANNED, matching filterShifts. The planned entry must exist, and the adhoc
     * one is optional.
     */
    private fun getLoginShiftFromCache(officeGuid: String?, selectedDate: String?): HashMap<String, List<BookingShiftResponseModel>> {
        val selectedShiftHashMap = HashMap<String,List<BookingShiftResponseModel>>()
        val plannedShiftKey = "$officeGuid" + "_" + "$selectedDate" + "_" + "LOGIN" + "_" + "PLANNED"
        val adhocShiftKey = "$officeGuid" + "_" + "$selectedDate" + "_" + "LOGIN" + "_" + "ADHOC"
        selectedShiftHashMap.put(plannedShiftKey, shiftsHashMap?.get(plannedShiftKey)!!)
        shiftsHashMap?.get(adhocShiftKey)?.let { selectedShiftHashMap.put(adhocShiftKey, it) }
        return selectedShiftHashMap
    }

    /**
     * Both planned lists must be cached. Adhoc lists are returned only when both days have one.
     */
    private fun getLogoutShiftFromCache(
        startDate: String,
        nextDate: String,
        logoutOfficeGuid: String
    ): HashMap<String, List<BookingShiftResponseModel>> {

        val data = hashMapOf<String, List<BookingShiftResponseModel>>()
        val logoutHashmapKeyPlannedStartDate =
            startDate + "_" + logoutOfficeGuid + "_" + "LOGOUT_PLANNED"
        val logoutHashmapKeyPlannedNextDate =
            nextDate + "_" + logoutOfficeGuid + "_" + "LOGOUT_PLANNED"
        val logoutHashmapKeyAdhocStartDate =
            startDate + "_" + logoutOfficeGuid + "_" + "LOGOUT_ADHOC"
        val logoutHashmapKeyAdhocNextDate = nextDate + "_" + logoutOfficeGuid + "_" + "LOGOUT_ADHOC"
        val plannedStartShifts = shiftsHashMap?.get(logoutHashmapKeyPlannedStartDate)
        val plannedNextShifts = shiftsHashMap?.get(logoutHashmapKeyPlannedNextDate)
        val adhocStartShifts = shiftsHashMap?.get(logoutHashmapKeyAdhocStartDate)
        val adhocNextShifts = shiftsHashMap?.get(logoutHashmapKeyAdhocNextDate)

        data[logoutHashmapKeyPlannedStartDate] = plannedStartShifts!!
        data[logoutHashmapKeyPlannedNextDate] = plannedNextShifts!!
        if (adhocNextShifts != null && adhocStartShifts != null) {
            data[logoutHashmapKeyAdhocStartDate] = adhocStartShifts
            data[logoutHashmapKeyAdhocNextDate] = adhocNextShifts
        }
        return data
    }

    /**
     * A cache hit posts synchronously before returning. A miss fetches, caches and then posts, and
     * a null login list is cached as empty.
     */
    fun getLoginShiftsList(
        date: String,
        officeGuid: String,
        officeName: String,
        loginShiftId: String
    ): MutableLiveData<NetworkResponse<HashMap<String, List<BookingShiftResponseModel>>>> {
        val data = MutableLiveData<NetworkResponse<HashMap<String, List<BookingShiftResponseModel>>>>()
        val loginHashmapKeyPlanned = date + "_" + officeGuid + "_" + "LOGIN_PLANNED"
        if (shiftsHashMap?.containsKey(loginHashmapKeyPlanned) == true) {
            // value is already in cache
            data.value = NetworkResponse(getLoginShiftFromCache(date, officeGuid))
        } else {
            // data is not in hashmap
            val loginDateString = "\"$date\""

            networkManager.getBookingShiftsList(
                defaultShiftTime,
                defaultShiftTime,
                loginDateString,
                loginDateString,
                "normal",
                "LOGIN",
                officeName,
                false,
                selectedOffice?.timezone ?: sessionManager.profileModel.timezone,
                loginShiftId,
                { it ->
                    (it.loginShifts ?: emptyList<BookingShiftResponseModel>()).let {
                        filterShifts(
                            it,
                            "LOGIN",
                            date,
                            officeGuid
                        )
                    }
                    data.value = NetworkResponse(getLoginShiftFromCache(date, officeGuid))
                },
                {
                    data.value = NetworkResponse(it)
                }
            )

        }
        return data
    }

    /**
     * Always fetches. It caches the first-day and next-day logout shifts, then posts the cache
     * lookup.
     */
    fun getLogoutShiftsList(
        startDate: String,
        nextDate: String,
        officeGuid: String,
        officeName: String,
        loginShiftId: String
    ): MutableLiveData<NetworkResponse<HashMap<String, List<BookingShiftResponseModel>>>> {
        val data = MutableLiveData<NetworkResponse<HashMap<String, List<BookingShiftResponseModel>>>>()

        val startDateEpoch = "\"$startDate\""

        networkManager.getShiftsForStartDateAndNextDate(
            defaultShiftTime,
            defaultShiftTime,
            startDateEpoch,
            "normal",
            officeName,
            "LOGOUT",
            selectedOffice?.timezone ?: sessionManager.profileModel.timezone,
            loginShiftId,
            {
                // here shifts will be in format: one array having start day,
                // second array having 2nd day
                it!!.let {
                    it.getOrNull(0)?.let { response ->
                        filterShifts(
                            response,
                            "LOGOUT",
                            startDate,
                            officeGuid
                        )
                    }
                    it.getOrNull(1)?.let { response1 ->
                        filterShifts(
                            response1,
                            "LOGOUT",
                            nextDate,
                            officeGuid
                        )
                    }
                }

                data.value = NetworkResponse(getLogoutShiftFromCache(startDate, nextDate, officeGuid))

            },
            {
                data.value = NetworkResponse(it)
            }
        )

        return data
    }

    /**
     * Any non-null preference counts, even one without office, shifts or meals.
     */
    fun shouldApplyEmpPreference() = (employePreference != null)

    fun shouldFillMealPreference(): Boolean {
        if (!shouldApplyEmpPreference()) return false // if emp does not have preference no point to autofill
        if (!employePreference?.officeGuid.equals(
                selectedOffice?.guid,
                ignoreCase = true
            )
        ) return false // if emp preference office is not equal to selected office, no point to filling meals
        // Tests whether the shift LiveData holders exist, not whether a shift is chosen.
        if (selectedLoginShift == null && selectedLogoutShift == null) return false // if both login shift and logout shift are null, no point to autofill

        return employePreference?.meals != null && employePreference?.meals?.isJsonNull == false
    }

    fun getBookingReasonList(): LiveData<NetworkResponse<List<String>>> {
        val reasonsList = MutableLiveData<NetworkResponse<List<String>>>()
        networkManager.getBookingApprovalReasonList(
            {
                reasonsList.value = NetworkResponse(it)
            }, {
                reasonsList.value = NetworkResponse(it)
            }
        )
        return reasonsList
    }

    /**
     * Finds the shift by scheduleEventId, ignoring case. -1 means it is not in the list.
     */
    fun getIndexOfSelectedShift(
        shiftList: List<BookingShiftResponseModel>,
        selectedShift: BookingShiftResponseModel
    ): Int {
        for (i in 0 until shiftList.size) {
            if (shiftList[i].scheduleEventId.equals(selectedShift.scheduleEventId, true)) {
                return i
            }
        }
        return -1
    }

    /**
     * Each call returns a new LiveData with the server's approval decision or the error.
     */
    fun validateApproval(
        officeGuid: String,
        shiftEventDateEpoch: Long,
        shiftId: String,
        bookingType: String
    ): LiveData<NetworkResponse<Boolean>> {
        val validateApprovalLiveData = MutableLiveData<NetworkResponse<Boolean>>()

        networkManager.validateApproval(
            officeGuid, shiftEventDateEpoch, shiftId, bookingType,
            {
                validateApprovalLiveData.value = NetworkResponse(it)
            },
            {
                validateApprovalLiveData.value = NetworkResponse(it)
            }
        )

        return validateApprovalLiveData
    }

    fun getCreateBookingResponse(): CreateBookingResponse? {
        return createBookingResponse
    }

    /**
     * Sends the whole booking. Results are 1 for normal success or partial failure, 2 or 3 for
     * QR-first seat or parking, and otherwise the error.
     */
    fun requestUpsertBooking(bookingRequestType: BookingRequestType): LiveData<NetworkResponse<Int>> {
        var rRule: RRule? = null
        isRepeatBooking.value!!.let {
            if (it) {
                // Weekly days go as days. The count goes as repeatedDay only when no days are
                // selected, for example days empty and count 2 give repeatedDay 2.
                rRule = RRule(
                    days = getRepeatEveryDaySelectionValue().takeIf {
                        it?.isNotEmpty() ?: false
                    },
                    repeatedDay = getRepeatNoOfDays().value?.takeIf {
                        getRepeatEveryDaySelectionValue()?.isEmpty() == true
                    }
                )
            }
        }
        // Bookings are built before schedules. Both read the current selections, so shifts must be
        // chosen.
        val request = CreateBookingRequestModel(
            updatePreferences = updateEmployeePreference,
            bookings = generateCreateBookingRequest(),
            schedules = generateLoginAndLogoutSchedules(),
            rrule = rRule,
            qrScanString = scannedQRCode,
            geoCode = geocode,
        )
        // QR-first bookings tell the server whether the scan was for parking or a seat.
        val createdBookingRequestType = if (isNavigateFromScanFirst) {
            if (bookingRequestType.name == "PARKING") "parking" else "seat"
        } else null
        val liveData = MutableLiveData<NetworkResponse<Int>>()
        networkManager.upsertBooking(
            request,
            createdBookingRequestType,
            {
                createBookingResponse = it
                // Any failed bookings give code 1 straight away, even in the QR flow. callers then
                // read them from createBookingResponse.
                if (it.failedBookings != null) liveData.value =
                    NetworkResponse(1)
                else if (isNavigateFromScanFirst) setCreateBookingRequestResponseWhenScannedQR(
                    bookingRequestType = bookingRequestType,
                    liveData = liveData
                )
                else liveData.value = NetworkResponse(1)
            },
            {
                liveData.value = NetworkResponse(it)
            }
        )
        return liveData
    }

    fun setCreateBookingRequestResponseWhenScannedQR(
        bookingRequestType: BookingRequestType,
        liveData: MutableLiveData<NetworkResponse<Int>>
    ) {
        // Parking gives 3 and everything else gives 2.
        if (bookingRequestType.name == "PARKING")
            liveData.value = NetworkResponse(3)
        else liveData.value = NetworkResponse(2)
    }

    /**
     * True only in the QR-first flow when the code parses as JSON with type "PARKING". Parse
     * errors are logged and give false.
     */
    fun isScannedQrParkingQR(): Boolean = run {
        if (!isNavigateFromScanFirst) return@run false
        try {
            scannedQRCode?.let {
                if (isNavigateFromScanFirst) {
                    val qrCodeJSONObject = JSONObject(it)
                    qrCodeJSONObject.has(TYPE) && qrCodeJSONObject.getString(TYPE) == "PARKING"
                } else false
            } ?: false
        } catch (exception: Exception) {
            CrashlyticsLogUtil.logException(exception)
            false
        }
    }

    /**
     * The office parking cut-off comes first, then the global one. -1 makes it fall back to the
     * bulk-schedule allowed days.
     */
    fun getParkingCutOff(): Int {

        val parkingCutOff = selectedOfficeConfiguration?.parkingScheduleCutoff
            ?: sessionManager.settingsModel.parkingScheduleCutoff
        return if (parkingCutOff == -1) {
            (
                selectedOfficeConfiguration?.bulkScheduleAllowedDays
                    ?: sessionManager.settingsModel.bulkScheduleAllowedDays
                ).toInt()
        } else parkingCutOff
    }

    /**
     * Each call returns a new LiveData and starts the request straight away.
     */
    fun getDynamicForms(): MutableLiveData<NetworkState<DynamicDataResponse>> {
        return MutableLiveData<NetworkState<DynamicDataResponse>>().apply {
            networkManager.getDynamicFormData(
                {
                    this.value = NetworkState.Success(it)
                },
                {
                    this.value = NetworkState.Error(it!!)
                })
        }
    }

    //other details setters/getters
    fun setOtherDetailsItems(otherDetailsItems: List<Field>?) {
        // Stores the fields and recomputes the key/value map used for sending and comparing.
        this.otherDetailsItems = otherDetailsItems

        //mapping into another structure for selected field
        setOtherDetailsMapData(getMappedDynamicData(otherDetailsItems))
    }

    fun setOtherDetailsMapData(otherDetailsMapData: Map<String, Any?>?) {
        this.otherDetailsMapData = otherDetailsMapData
    }

    /**
     * Wraps the current map on every call, so callers get a new object holding the latest answers.
     */
    fun getOtherDetailsMapData(): DynamicFormData {
        return DynamicFormData(otherDetailsMapData)
    }
}
