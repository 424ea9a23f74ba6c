package com.rallevik.ets.workinsync.wfo.createbooking.mvvm

import android.text.TextUtils
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.google.gson.JsonObject
import com.rallevik.ets.spotbooking.network.network.NetworkManager
import com.rallevik.ets.spotbooking.network.network.NetworkResponse
import com.rallevik.ets.utils.CrashlyticsLogUtil
import com.rallevik.ets.utils.DateUtils
import com.rallevik.ets.workinsync.common.BookingRequestType
import com.rallevik.ets.workinsync.common.models.BookingScheduleModel
import com.rallevik.ets.workinsync.common.models.BookingSchedulePickDropAddressModel
import com.rallevik.ets.workinsync.common.models.BookingShiftResponseModel
import com.rallevik.ets.workinsync.constants.BundleConstant
import com.rallevik.ets.workinsync.getbookings.models.BookingModel
import com.rallevik.ets.workinsync.wfo.createbooking.model.SeatModel
import java.util.Locale
import org.threeten.bp.ZonedDateTime

class CreateBookingViewModel : ViewModel() {
    private val networkManager: NetworkManager

    private var seatModelObserver: MutableLiveData<SeatModel>? = null
    private var seatModel: SeatModel? = null
    private var selectedBookingModelWhenEdit: BookingModel? = null
    private var shiftsHashMap: HashMap<String, List<BookingShiftResponseModel>>? = null
    private var selectedLoginShift: MutableLiveData<BookingShiftResponseModel>? = null
    private var selectedMealLiveData: MutableLiveData<JsonObject>? = null
    private var selectedLogoutShift: MutableLiveData<BookingShiftResponseModel>? = null

    private fun isCutOffIsPassed(
        timezone: String?, cutOff: Int?, pickUpOrLoginShiftEpoch: Long
    ): Boolean {
        // No cut-off configured means it can never pass, so editing stays allowed.
        if (cutOff == null) return false
        // The booking's own timezone wins; the profile's office timezone is only used when none is
        // given.
        val dateUtils = DateUtils(timezone ?: getSessionManager().profileModel.officeTimeZoneId)
        val officeDateTime = dateUtils.datetimeFromLong(pickUpOrLoginShiftEpoch)
        // A cut-off of 30 on a 09:00 login gives 08:30; from 08:30 office time onward this returns
        // true.
        val cutOffDate =
            DateUtils.getDateTimeWithMinutesSubtract(officeDateTime, cutOff)
        // The cut-off counts as passed at the exact cut-off instant as well, since an equal
        // comparison also returns true.
        return dateUtils.currentDateTime().compareTo(cutOffDate) >= 0
    }

    private fun addPickDropAdddressOnScheduleRequest(
        tripType: String?, schedule: BookingScheduleModel?
    ): BookingScheduleModel {
        val pickOrDropAddress = BookingSchedulePickDropAddressModel()
        pickOrDropAddress.address = getSelectedOffice()?.address
        pickOrDropAddress.id = getSelectedOffice()?.guid
        pickOrDropAddress.landmark = getSelectedOffice()?.landmark
        val latitude = getSelectedOffice()?.geoCord?.split(",")?.get(0)
        val longitude = getSelectedOffice()?.geoCord?.split(",")?.get(1)
        pickOrDropAddress.latitude = latitude?.toDouble()
        pickOrDropAddress.longitude = longitude?.toDouble()

        // For LOGIN the office is the drop and home is the pickup; any other trip type reverses
        // them. The home address carries only the primary address guid.
        if (tripType.equals("LOGIN", ignoreCase = true)) {
            schedule?.tripdetail?.dropLocation = pickOrDropAddress
            schedule?.tripdetail?.let {
                val homeAddress = BookingSchedulePickDropAddressModel()
                homeAddress.id = getSessionManager().profileModel.primaryAddressSet?.guid
                it.pickupLocation = homeAddress
            }
        } else {
            schedule?.tripdetail?.pickupLocation = pickOrDropAddress
            schedule?.tripdetail?.let {
                val homeAddress = BookingSchedulePickDropAddressModel()
                homeAddress.id = getSessionManager().profileModel.primaryAddressSet?.guid
                it.dropLocation = homeAddress
            }
        }
        // A null schedule throws here.
        return schedule!!
    }

    fun getDefaultSeatDetails(): LiveData<NetworkResponse<SeatModel>> {
        val liveData = MutableLiveData<NetworkResponse<SeatModel>>()
        try {
            // A missing login or logout shift makes these !! throw. The exception is caught below
            // and the returned LiveData never receives a value.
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
                       liveData.value = NetworkResponse(null)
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

    fun setSelectedSeat(seats: SeatModel?) {
        this.seatModel = seats
        seatModelObserver?.value = seats
    }

    fun isLogoutScheduleCutOffIsPassed(bookingModel: BookingModel): Boolean {
        val dateUtils =
            DateUtils(bookingModel.timezone ?: getSessionManager().profileModel.officeTimeZoneId)
        // Once the booking's end time is reached it counts as passed without reading the cut-off,
        // so cutOffVO is only dereferenced for bookings that have not yet ended.
        if (dateUtils.currentMilliSeconds() >= bookingModel.endTime) return true
        val endTimeStamp =
            dateUtils.datetimeFromLong(bookingModel.endTime)
        // With an end time of 18:00 and 60 cut-off minutes, editing the logout closes at 17:00
        // office time.
        val cutOffDate = DateUtils.getDateTimeWithMinutesSubtract(
            endTimeStamp,
            bookingModel.cutOffVO!!.employeeEndTimeBookingCutoffMinutes!!
        )
        return dateUtils.currentDateTime().compareTo(cutOffDate) >= 0
    }

    fun isLoginShiftEditable(requestType: BookingRequestType): Boolean {
        // New bookings and conversions are always editable. Edits depend on the configured
        // pipe-separated list of editable fields.
        if ((BookingRequestType.CREATE == requestType) || (BookingRequestType.CONVERSION == requestType)) return true

        val bookingEditables =
            getSelectedOfficeConfiguration()?.bookingEditables ?: getSessionManager().settingsModel.bookingEditables
        if (TextUtils.isEmpty(bookingEditables)) return false
        val bookingEditablesList = bookingEditables?.uppercase(Locale.getDefault())?.split("|")
        if (!bookingEditablesList!!.contains("LOGIN")) return false
        // not editable once the cut-off has passed or the employee has signed in
        if (getSelectedBookingModelWhenEdit() != null) if (isBookingCutOffIsPassed() || getSelectedBookingModelWhenEdit()!!.signInTime > 0
        ) return false

        return true
    }

    fun isOfficeEditable(): Boolean {
        val bookingEditables =
            getSelectedOfficeConfiguration()?.bookingEditables ?: getSessionManager().settingsModel.bookingEditables
        val bookingEditablesList = bookingEditables.uppercase(Locale.getDefault()).split("|")
        // With no office configuration and no global settings value this would fail. Unlike the
        // other checks, it does not test for an empty value first.
        if (!bookingEditablesList.contains(BundleConstant.OFFICE_BOOKING_TYPE)) return false
        return true
    }

    fun isLogoutShiftEditable(requestType: BookingRequestType): Boolean {
        if ((BookingRequestType.CREATE == requestType) || (BookingRequestType.CONVERSION == requestType)) return true
        val bookingEditables =
            getSelectedOfficeConfiguration()?.bookingEditables ?: getSessionManager().settingsModel.bookingEditables
        if (TextUtils.isEmpty(bookingEditables)) return false
        val bookingEditablesList = bookingEditables.uppercase(Locale.getDefault()).split("|")
        if (!bookingEditablesList.contains("LOGOUT")) return false
        // check cutoff
        if (getSelectedBookingModelWhenEdit() != null) {
            if (isLogoutScheduleCutOffIsPassed(getSelectedBookingModelWhenEdit()!!)) return false
        }
        return true
    }

    fun isSeatEditable(): Boolean {
        // A new booking (no booking being edited) can always choose a seat; seat booking
        // permission is only checked when editing.
        if (getSelectedBookingModelWhenEdit() == null) return true
        if (!getSessionManager().settingsModel.seatBookingAllowed) return false
        val bookingEditables =
            getSelectedOfficeConfiguration()?.bookingEditables ?: getSessionManager().settingsModel.bookingEditables
        if (TextUtils.isEmpty(bookingEditables)) return false
        val bookingEditablesList = bookingEditables.uppercase(Locale.getDefault()).split("|")
        if (!bookingEditablesList.contains(BundleConstant.SEAT)) return false
        return true
    }

    fun isMealEditable(): Boolean {
        // As with seats, meals are only restricted when an existing booking is being edited.
        if (getSelectedBookingModelWhenEdit() == null) return true
        val bookingEditables =
            getSelectedOfficeConfiguration()?.bookingEditables ?: getSessionManager().settingsModel.bookingEditables
        if (TextUtils.isEmpty(bookingEditables)) return false
        val bookingEditablesList = bookingEditables.uppercase(Locale.getDefault()).split("|")
        if (!bookingEditablesList.contains(BundleConstant.MEAL)) return false
        return true
    }

    private fun getShiftsTextForCompare(selectedHour: Int?, selectedMinute: Int?): String {
        var hour = selectedHour.toString()
        // Pads single digits so 9 and 5 become "09:05" for comparison with shift text.
        if (hour.length == 1) hour = "0$selectedHour"
        var min = selectedMinute.toString()
        if (min.length == 1) min = "0$selectedMinute"
        if (hour.length == 1) hour = "0$selectedHour"
        if (min.length == 1) min = "0$selectedMinute"
        return "$hour:$min"
    }


    fun getSelectedMeal(): JsonObject? {
        // Returns null both when no meal LiveData exists and when it holds no value.
        if (selectedMealLiveData == null || selectedMealLiveData?.value == null) return null
        return selectedMealLiveData!!.value!!
    }

    fun getNextAutoSelectableDate(
        timezone: String?,
        minusDays: Int,
        localDateTimeGivenByUser: ZonedDateTime?
    ): ZonedDateTime? {

        val zone = timezone ?: getSessionManager().profileModel.officeTimeZoneId
        val dateUtils = DateUtils(zone)
        val dateNow = dateUtils.currentDateTime()
        var localDateTime =
            if (localDateTimeGivenByUser == null) dateUtils.currentDateTime() else localDateTimeGivenByUser
        // A user-given date in the past is replaced by the current office time, so the search
        // never starts before now.
        if (localDateTimeGivenByUser != null) localDateTime =
            if (localDateTimeGivenByUser < dateNow) dateUtils.currentDateTime() else localDateTimeGivenByUser!!

        val weeklyOffs = getSessionManager().weeklyOff
        val allowedDays = getSessionManager().allowedDaysList

        val holidays = getSelectedOfficeConfiguration()?.holidayDates

        // The loop makes at most minusDays + 1 attempts; if none of them lands on a bookable day,
        // null is returned.
        for (i in 1..(minusDays + 1)) {
            val dateNoAsInt = dateUtils.getDayOfWeek(
                dateUtils.javaDateFromLocalDate(
                    localDateTime
                        .toLocalDate()
                )
            )
            if (weeklyOffs.contains(dateNoAsInt)) {
                // With a user-given date, a rejected day resets the search to now instead of
                // moving forward. Without one, the search moves forward one day at a time.
                if (localDateTimeGivenByUser != null) localDateTime =
                    dateUtils.currentDateTime() else localDateTime = localDateTime!!.plusDays(1)
                continue
            } else {
                // allowedDays and holidayDates are matched as yyyy-MM-dd strings, so this format
                // must match theirs.
                val dateAsString = DateUtils.stringFromDateTime(localDateTime, "yyyy-MM-dd")
                // A null allowedDays list puts no limit on the days; only weekly offs and holidays
                // are then excluded.
                if (allowedDays != null) {
                    if (!allowedDays.contains(dateAsString)) {
                        if (localDateTimeGivenByUser != null) localDateTime =
                            dateUtils.currentDateTime() else localDateTime = localDateTime!!.plusDays(1)
                        continue
                    }
                }
                // A day is returned only if it is not a weekly off, is in allowedDays (when that
                // list is given) and is not a holiday.
                if (holidays == null || !holidays.contains(dateAsString)) return localDateTime
                else {
                    if (localDateTimeGivenByUser != null) localDateTime =
                        dateUtils.currentDateTime() else localDateTime = localDateTime!!.plusDays(1)
                }
            }
        }
        return null
    }

    fun filterShifts(shifts: List<BookingShiftResponseModel>, tripType: String, date: String, officeGuid: String) {
        // The map is created lazily and kept across calls, so shifts for other dates and offices
        // stay cached.
        initShiftArrayMap()
        val adhocShifts = ArrayList<BookingShiftResponseModel>()
        val plannedShifts = ArrayList<BookingShiftResponseModel>()
        for (shift in shifts) {
            // A shift whose type is not ADHOC, including a null type, is treated as planned.
            if ("ADHOC".equals(shift.shiftType, ignoreCase = true)) adhocShifts.add(shift)
            else plannedShifts.add(shift)
        }
        // The keys have the form date_officeGuid_tripType_ADHOC or _PLANNED. Entries with the same
        // key are overwritten on each call.
        val adhocKey = "$date" + "_" + "$officeGuid"+"_" + tripType + "_ADHOC"
        val planned = "$date" + "_" + "$officeGuid"+"_"  + tripType + "_PLANNED"
        shiftsHashMap?.put(adhocKey, adhocShifts)
        shiftsHashMap?.put(planned, plannedShifts)
    }

    private fun initShiftArrayMap() {
        if (shiftsHashMap == null) shiftsHashMap = HashMap()
    }

    private fun getLoginShiftFromCache(officeGuid: String?, selectedDate: String?): HashMap<String, List<BookingShiftResponseModel>> {
        val selectedShiftHashMap = HashMap<String,List<BookingShiftResponseModel>>()
        // These keys put the office guid before the date.
        val plannedShiftKey = "$officeGuid" + "_" + "$selectedDate" + "_" + "LOGIN" + "_" + "PLANNED"
        val adhocShiftKey = "$officeGuid" + "_" + "$selectedDate" + "_" + "LOGIN" + "_" + "ADHOC"
        // The planned entry must be present or this throws; the adhoc entry is optional and left
        // out when absent.
        selectedShiftHashMap.put(plannedShiftKey, shiftsHashMap?.get(plannedShiftKey)!!)
        shiftsHashMap?.get(adhocShiftKey)?.let { selectedShiftHashMap.put(adhocShiftKey, it) }
        return selectedShiftHashMap
    }
}
