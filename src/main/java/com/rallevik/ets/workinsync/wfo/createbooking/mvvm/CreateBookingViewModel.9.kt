package com.rallevik.ets.workinsync.wfo.createbooking.mvvm

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.rallevik.ets.models.dynamicfield.DynamicDataResponse
import com.rallevik.ets.models.dynamicfield.DynamicFormData
import com.rallevik.ets.models.dynamicfield.Field
import com.rallevik.ets.spotbooking.network.network.NetworkManager
import com.rallevik.ets.spotbooking.network.network.NetworkResponse
import com.rallevik.ets.tracking.NetworkState
import com.rallevik.ets.utils.CrashlyticsLogUtil
import com.rallevik.ets.workinsync.common.BookingRequestType
import com.rallevik.ets.workinsync.common.models.BookingShiftResponseModel
import com.rallevik.ets.workinsync.common.models.EmployeePreferenceModel
import com.rallevik.ets.workinsync.wfo.createbooking.fragments.otherdetails.extension.getMappedDynamicData
import com.rallevik.ets.workinsync.wfo.createbooking.model.CreateBookingRequestModel
import com.rallevik.ets.workinsync.wfo.createbooking.model.CreateBookingResponse
import com.rallevik.ets.workinsync.wfo.createbooking.model.RRule
import org.json.JSONObject

class CreateBookingViewModel(
    private val networkManager: NetworkManager,
    private val TYPE: String,
    private val defaultShiftTime: String,
    private val isRepeatBooking: MutableLiveData<Boolean>
) : ViewModel() {

    /**
     * Cache of shift lists keyed "<date>_<officeGuid>_<LOGIN|LOGOUT>_<PLANNED|ADHOC>". It is
     * filled by filterShifts and lives as long as this ViewModel.
     */
    private var shiftsHashMap: HashMap<String, MutableList<BookingShiftResponseModel>>? = null

    private var employePreference: EmployeePreferenceModel? = null

    private var scannedQRCode: String? = null
    private var geocode: String? = null
    private var isNavigateFromScanFirst = false

    private var createBookingResponse: CreateBookingResponse? = null
    private var updateEmployeePreference = false

    /**
     * Builds the logout result from cached lists keyed "<date>_<officeGuid>_LOGOUT_PLANNED" or
     * "_LOGOUT_ADHOC". It reads only the cache and never hits the network.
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

        // Both planned keys, for the start date and for the next date, must already be in the
        // cache when this runs, or the non-null assertion throws.
        data[logoutHashmapKeyPlannedStartDate] = plannedStartShifts!!
        data[logoutHashmapKeyPlannedNextDate] = plannedNextShifts!!
        // Adhoc shifts are added only when both days have them, so a caller sees either both adhoc
        // keys or neither.
        if (adhocNextShifts != null && adhocStartShifts != null) {
            data[logoutHashmapKeyAdhocStartDate] = adhocStartShifts
            data[logoutHashmapKeyAdhocNextDate] = adhocNextShifts
        }
        return data
    }

    fun getLoginShiftsList(
        date: String,
        officeGuid: String,
        officeName: String,
        loginShiftId: String
    ): MutableLiveData<NetworkResponse<HashMap<String, List<BookingShiftResponseModel>>>> {
        val data = MutableLiveData<NetworkResponse<HashMap<String, List<BookingShiftResponseModel>>>>()
        val loginHashmapKeyPlanned = date + "_" + officeGuid + "_" + "LOGIN_PLANNED"
        // Only the planned key decides whether there is a cache hit. Adhoc lists are assumed to be
        // cached together with it.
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
                onResponse = { it ->
                    it.loginShifts?.let {
                        filterShifts(
                            it,
                            "LOGIN",
                            date,
                            officeGuid
                        )
                    }
                    data.value = NetworkResponse(getLoginShiftFromCache(date, officeGuid))
                },
                onError = {
                    data.value = NetworkResponse(it)
                }
            )

        }
        return data
    }

    fun getLogoutShiftsList(
        startDate: String,
        nextDate: String,
        officeGuid: String,
        officeName: String,
        loginShiftId: String
    ): MutableLiveData<NetworkResponse<HashMap<String, List<BookingShiftResponseModel>>>> {
        val data = MutableLiveData<NetworkResponse<HashMap<String, List<BookingShiftResponseModel>>>>()

        // The date is sent wrapped in literal double quotes, e.g. 1700000000 becomes
        // "\"1700000000\"", matching the login request.
        val startDateEpoch = "\"$startDate\""

        // There is no cache check here, unlike login, so every call fetches both days again before
        // the cache is read.
        networkManager.getShiftsForStartDateAndNextDate(
            defaultShiftTime,
            defaultShiftTime,
            startDateEpoch,
            "normal",
            officeName,
            "LOGOUT",
            selectedOffice?.timezone ?: sessionManager.profileModel.timezone,
            loginShiftId,
            onResponse = {
                // here shifts will be in format: one array having start day,
                // second array having 2nd day
                it!!.let {
                    // Index 0 holds the start date's shifts and index 1 the next date's. A missing
                    // entry is skipped rather than failing, but the cache read below still needs
                    // the planned key for each date.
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
            onError = {
                data.value = NetworkResponse(it)
            }
        )

        return data
    }

    fun shouldApplyEmpPreference() = (employePreference != null)

    fun shouldFillMealPreference(): Boolean {
        if (!shouldApplyEmpPreference()) return false // if emp does not have preference no point to autofill
        // The comparison ignores case. A null preference office guid never matches, because the
        // safe call returns null and the check fails.
        if (!employePreference?.officeGuid.equals(
                selectedOffice?.guid,
                ignoreCase = true
            )
        ) return false // if emp preference office is not equal to selected office, no point to filling meals
        if (selectedLoginShift == null && selectedLogoutShift == null) return false // if both login shift and logout shift are null, no point to autofill

        // Both a missing meals value and a JSON null count as no meal preference.
        return employePreference?.meals != null && employePreference?.meals?.isJsonNull == false
    }

    fun getBookingReasonList(): LiveData<NetworkResponse<List<String>>> {
        val reasonsList = MutableLiveData<NetworkResponse<List<String>>>()
        networkManager.getBookingApprovalReasonList(
            onResponse = {
                reasonsList.value = NetworkResponse(it)
            }, onError = {
                reasonsList.value = NetworkResponse(it)
            }
        )
        return reasonsList
    }

    fun getIndexOfSelectedShift(
        shiftList: List<BookingShiftResponseModel>,
        selectedShift: BookingShiftResponseModel
    ): Int {
        // Matches on scheduleEventId, ignoring case, and returns the first match. Returns -1 when
        // there is none, including for an empty list.
        for (i in 0 until shiftList.size) {
            if (shiftList[i].scheduleEventId.equals(selectedShift.scheduleEventId, true)) {
                return i
            }
        }
        return -1
    }

    fun validateApproval(
        officeGuid: String,
        shiftEventDateEpoch: Long,
        shiftId: String,
        bookingType: String
    ): LiveData<NetworkResponse<Boolean>> {
        val validateApprovalLiveData = MutableLiveData<NetworkResponse<Boolean>>()

        networkManager.validateApproval(
            officeGuid, shiftEventDateEpoch, shiftId, bookingType,
            onResponse = {
                validateApprovalLiveData.value = NetworkResponse(it)
            },
            onError = {
                validateApprovalLiveData.value = NetworkResponse(it)
            }
        )

        return validateApprovalLiveData
    }

    fun getCreateBookingResponse(): CreateBookingResponse? {
        return createBookingResponse
    }

    fun requestUpsertBooking(bookingRequestType: BookingRequestType): LiveData<NetworkResponse<Int>> {
        var rRule: RRule? = null
        // Throws if isRepeatBooking has never been given a value. When it is false, rrule stays
        // null and the booking does not repeat.
        isRepeatBooking.value!!.let {
            if (it) {
                rRule = RRule(
                    bYDAY = repeatEveryDaySelectionValue.takeIf {
                        it?.isNotEmpty() ?: false
                    },
                    cOUNT = repeatNoOfDays.value?.takeIf {
                        repeatEveryDaySelectionValue?.isEmpty() == true
                    }
                )
            }
        }
        val request = CreateBookingRequestModel(
            updatePreference = updateEmployeePreference,
            bookings = generateCreateBookingRequest(),
            schedules = generateLoginAndLogoutSchedules(),
            rrule = rRule,
            qrData = scannedQRCode,
            geocode = geocode,
        )
        // The booking type is passed to the server only for QR-initiated flows. Otherwise it is
        // null.
        val createdBookingRequestType = if (isNavigateFromScanFirst) {
            if (bookingRequestType.name == "PARKING") "parking" else "seat"
        } else null
        val liveData = MutableLiveData<NetworkResponse<Int>>()
        networkManager.upsertBooking(
            request,
            createdBookingRequestType,
            onResponse = {
                createBookingResponse = it
                if (it.failedBookings != null) liveData.value =
                    NetworkResponse(1)
                else if (isNavigateFromScanFirst) setCreateBookingRequestResponseWhenScannedQR(
                    bookingRequestType = bookingRequestType,
                    liveData = liveData
                )
                else liveData.value = NetworkResponse(1)
            },
            onError = {
                liveData.value = NetworkResponse(it)
            }
        )
        return liveData
    }

    fun setCreateBookingRequestResponseWhenScannedQR(
        bookingRequestType: BookingRequestType,
        liveData: MutableLiveData<NetworkResponse<Int>>
    ) {
        if (bookingRequestType.name == "PARKING")
            liveData.value = NetworkResponse(3)
        else liveData.value = NetworkResponse(2)
    }

    /**
     * The QR payload is expected to be JSON whose TYPE key equals "PARKING". Text that is not JSON
     * is logged and treated as not parking.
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

    fun getParkingCutOff(): Int {

        // Office configuration takes precedence. Session settings are used only when the office
        // value is null.
        val parkingCutOff = selectedOfficeConfiguration?.parkingScheduleCutoff
            ?: sessionManager.settingsModel.parkingScheduleCutoff
        // -1 means no parking cutoff is set, so the bulk schedule window applies instead. For
        // example, -1 with bulkScheduleAllowedDays 7 returns 7.
        return if (parkingCutOff == -1) {
            (
                selectedOfficeConfiguration?.bulkScheduleAllowedDays
                    ?: sessionManager.settingsModel.bulkScheduleAllowedDays
                ).toInt()
        } else parkingCutOff
    }

    // set other details fields items
    private var otherDetailsItems: List<Field>? = null
    private var otherDetailsMapData: Map<String, Any>? = null

    fun getDynamicForms(): MutableLiveData<NetworkState<DynamicDataResponse>> {
        // The request starts before the LiveData is returned, so an observer added later still
        // receives the stored value.
        return MutableLiveData<NetworkState<DynamicDataResponse>>().apply {
            networkManager.getDynamicFormData(
                onResponse = {
                    this.value = NetworkState.Success(it)
                },
                onError = {
                    this.value = NetworkState.Error(it!!)
                })
        }
    }

    //other details setters/getters
    fun setOtherDetailsItems(otherDetailsItems: List<Field>?) {
        // The raw list and its mapped form are replaced together, so they always describe the same
        // selection. Passing null clears both.
        this.otherDetailsItems = otherDetailsItems

        //mapping into another structure for selected field
        setOtherDetailsMapData(otherDetailsItems?.getMappedDynamicData())
    }

    fun setOtherDetailsMapData(otherDetailsMapData: Map<String, Any>?) {
        this.otherDetailsMapData = otherDetailsMapData
    }

    fun getOtherDetailsMapData(): DynamicFormData {
        return DynamicFormData(otherDetailsMapData)
    }

    companion object

}
