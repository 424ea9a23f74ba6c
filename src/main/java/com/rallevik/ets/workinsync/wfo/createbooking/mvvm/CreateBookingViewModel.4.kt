package com.rallevik.ets.workinsync.wfo.createbooking.mvvm

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.google.gson.JsonObject
import com.rallevik.ets.spotbooking.network.network.NetworkManager
import com.rallevik.ets.utils.CrashlyticsLogUtil
import com.rallevik.ets.utils.DateUtils
import com.rallevik.ets.utils.addOrRemoveIfExists
import com.rallevik.ets.workinsync.common.RepeatsEvery
import com.rallevik.ets.workinsync.common.models.BookingShiftResponseModel
import com.rallevik.ets.workinsync.common.models.EmployeePreferenceModel
import com.rallevik.ets.workinsync.wfo.createbooking.model.BookingOfficeModel
import com.rallevik.ets.workinsync.wfo.createbooking.model.BookingParkingModel
import com.rallevik.ets.workinsync.wfo.createbooking.model.SeatModel
import com.rallevik.ets.workinsync.wfo.createbooking.model.ShiftTransportLogicModel
import org.threeten.bp.LocalDate

class CreateBookingViewModel : ViewModel() {

    private val networkManager: NetworkManager = NetworkManager()

    private var isApprovalNeeded: Boolean? = null
    private var nextDayLogout = false
    private var seatModelObserver: MutableLiveData<SeatModel>? = null
    private var selectedMealLiveData: MutableLiveData<JsonObject>? = null

    private var parkingListLiveData: MutableLiveData<ArrayList<BookingParkingModel>> = MutableLiveData()
    private var selectedParkingLiveData: MutableLiveData<BookingParkingModel>? = null
    private var loginShiftTransportLiveData: MutableLiveData<ShiftTransportLogicModel>? = null
    private var logoutShiftTransportLiveData: MutableLiveData<ShiftTransportLogicModel>? = null
    private val isHybridParking = true
    private val isRepeatBooking: MutableLiveData<Boolean> = MutableLiveData(false)
    private val repeatsEverySelection: MutableLiveData<RepeatsEvery> = MutableLiveData(RepeatsEvery.RepeatsEveryWeek)
    private val repeatsEveryDaySelection: MutableLiveData<List<Int>> = MutableLiveData()
    private val endDate: MutableLiveData<LocalDate> = MutableLiveData()
    private val networkLiveData: MutableLiveData<Result<Unit>> = MutableLiveData()

    private var noOfRepeatEveryDays: MutableLiveData<Int> = MutableLiveData(2)

    companion object {
        private const val MAX_BASIC_CALENDAR_DAYS = 30
    }

    private fun fetchParkingList(
        office: BookingOfficeModel, employePreference: EmployeePreferenceModel,
        networkLiveData: MutableLiveData<Result<Unit>>
    ) {
        val startDate = startDateValue
        val loginShift = selectedLoginShift
        val logoutShift = selectedLogoutShift
        // If either shift is not chosen, no request is made, but success is still reported so that
        // whoever waits on networkLiveData is not left waiting.
        if (loginShift == null || logoutShift == null) {
            networkLiveData.value = Result.success(Unit)
            return
        }
        // Each hour and minute is zero-padded to two digits to fit "HH:mm". For example, 9 and 5
        // become "09:05".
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
        val calendarStart =
            dateUtils.longFromString("$startDate $hoursStartString:$minutesStartString", "yyyy-MM-dd HH:mm")

        // When the logout shift falls on the next day, the end time is built on start date plus
        // one. For example, 22:00 to 06:00 on the 10th ends at 06:00 on the 11th.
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
                    // The preferred token is copied onto the matched parking entry before it is
                    // selected, so the selection carries the employee's saved token.
                    parkingAutoSelected?.tokenName = employePreference.parking?.tokenName
                    parkingAutoSelected?.tokenId = employePreference.parking?.tokenId
                    // The parking is selected only when setSelectedParkingModel returns true.
                    if (setSelectedParkingModel(parkingAutoSelected)) {
                        setSelectedParking(parkingAutoSelected)
                    }
                }
                // Success is posted only after the list and any auto-selection are set, so
                // observers see the final parking state.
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
        // A meal preference is applied only when no office is chosen yet or the chosen office
        // matches the preferred one. Otherwise the meal is cleared.
        if (selectedOffice == null || selectedOffice?.guid.equals(
                employePreference.officeGuid
            )
        ) {
            // Once the cutoff before the start date's midnight has passed, the saved meal can no
            // longer be changed, so it is not restored.
            if (isTheMealInEditableCutOff(sessionManager.settingsModel.mealCutoffInMinutes)) {
                if (employePreference.meals != null && employePreference.meals?.isJsonNull!! == false) {
                    val mealsJson = employePreference.meals?.asJsonObject!!
                    // A meal preference with no usable "mealData" leaves the current selection as
                    // it is rather than clearing it.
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
        // When a parking preference exists, completion is left to the parking fetch instead.
        if (employePreference.parking?.premiseId == null)
            networkLiveData.value = Result.success(Unit)
    }

    fun isTheMealInEditableCutOff(mealCutoff: Int): Boolean {
        return dateUtils.isCurrentTimeIsLessThanXminutesFromMidNightOf(startDateValue, mealCutoff)
    }

    /**
     * A new DateUtils is built on every access, so it always follows the current office's timezone
     * and falls back to the profile's office timezone.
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

    fun isParkingStartDateInVisibleCutOff(maxDays: Int): Boolean {
        val maxParkingDate = maxParkingDate(maxDays)
        val startDate = startDateValue
        return startDate != null && startDate <= maxParkingDate
    }

    fun isParkingEndateInVisibleCutOff(maxDays: Int): Boolean {
        val maxParkingDate = maxParkingDate(maxDays)
        // This throws if no end date is set.
        return endDateValue!! <= maxParkingDate
    }

    fun maxParkingDate(maxDays: Int): LocalDate {
        val maxParkingDate =
            DateUtils(selectedOffice?.timezone).currentDateTime().toLocalDate().plusDays(maxDays.toLong())
        return maxParkingDate
    }

    fun maxParkingDateInString(maxDays: Int): String {
        val dateI = maxParkingDate(maxDays)
        return DateUtils.stringFromDateTime(dateI, "MMM dd, yyyy")
    }

    fun checkIfLogoutShiftIsForNextDay(
        loginShift: BookingShiftResponseModel,
        logoutShift: BookingShiftResponseModel
    ): Boolean {
        // Times are compared as minutes since midnight. A login later than the logout, such as
        // 1320 against 360, means the logout is on the next day. Equal times count as the same
        // day.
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
     * Choosing the mode that is already active returns early, so the user's day picks and count
     * are kept. Any real change clears the picks and resets the count to 2.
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

    fun setIsRepeatBooking(isRepeat: Boolean) {
        isRepeatBooking.value = isRepeat
        // Every repeat toggle resets the pattern to weekly. All days from 1 to 7 are selected
        // except the weekly-off days, and the day count goes back to 2.
        repeatsEveryDaySelection.value = (1..7).minus(sessionManager.weeklyOff.toSet())
        repeatsEverySelection.value = RepeatsEvery.RepeatsEveryWeek
        noOfRepeatEveryDays.value = 2
        // An end date is filled in only when a repeat is turned on for a single-day booking. A
        // range the user already chose is left as it is.
        if (startDateValue == endDateValue && isRepeat) {
            val dateUtils = DateUtils(selectedOffice?.timezone)
            val todayLocalDate = dateUtils.currentDateTime().toLocalDate()

            // The end date is counted from today, not from the start date. The office's bulk-day
            // limit is used if set, otherwise the global one. For example, a limit of 14 gives
            // today plus 14 days.
            var parkingEndDate = todayLocalDate.plusDays(
                (selectedOfficeConfiguration?.bulkScheduleAllowedDays
                    ?: sessionManager.settingsModel.bulkScheduleAllowedDays).toLong()
            )

            // The office may not allow more bulk days than the global setting
            if (selectedOfficeConfiguration?.bulkScheduleAllowedDays != null && selectedOfficeConfiguration?.bulkScheduleAllowedDays!!.toLong() > sessionManager.settingsModel.bulkScheduleAllowedDays.toLong()) {
                parkingEndDate = DateUtils(selectedOffice?.timezone).currentDateTime().toLocalDate()
                    .plusDays(sessionManager.settingsModel.bulkScheduleAllowedDays.toLong())
            }

            // The end date is also capped at 30 days after the start date, whichever cap is
            // earlier. For example, a start of the 3rd with today plus 45 days ends on the 3rd
            // plus 30 days.
            val calendarMaxDaysDate = startDateValue!!.plusDays(MAX_BASIC_CALENDAR_DAYS.toLong())
            if (parkingEndDate >= calendarMaxDaysDate) {
                parkingEndDate = calendarMaxDaysDate
            }

            setEndDate(getNonWeeklyOff(parkingEndDate))
        }
    }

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
        val monday = dayOfWeek.value

        // Sunday maps to 1, Monday to 2, ... Saturday to 7
        return if (monday + 1 != 8) monday + 1 else 1
    }

    fun handleClickOnRepeatEveryDay(day: Int) {
        // Single days can only be toggled in weekly mode. This assumes the day selection has been
        // set before, because a null list would throw.
        if (repeatsEverySelection.value != RepeatsEvery.RepeatsEveryWeek) return
        val list = mutableListOf<Int>()
        list.addAll(repeatsEveryDaySelection.value!!)
        repeatsEveryDaySelection.value = addOrRemoveIfExists(list, day)
    }

    fun observerSeatBookingObserver(): MutableLiveData<SeatModel> {
        if (seatModelObserver == null) {
            seatModelObserver = MutableLiveData()
        }
        return seatModelObserver!!
    }

    /**
     * An approval flag that was never set counts as no approval needed.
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
     * Nothing is stored until observeSelectedMeal has created the LiveData. Calls made before that
     * are dropped.
     */
    fun setSelectedMeal(meal: JsonObject?) {
        selectedMealLiveData?.value = meal
    }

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

    /**
     * As with meals, the value is dropped until the matching observe method has created the
     * LiveData.
     */
    fun setLoginShiftTransportLogic(shift: ShiftTransportLogicModel) {
        loginShiftTransportLiveData?.value = shift
    }

    fun setLogoutShiftTransportLogic(shift: ShiftTransportLogicModel) {
        logoutShiftTransportLiveData?.value = shift
    }
}
