/*
 * Runs a work-from-home booking flow: it holds the chosen date range, login and logout shifts and
 * reason in LiveData, and fetches reasons, weekly offs, shift lists and preferences through
 * networkManager, each call filling a fresh LiveData from its callbacks. createBooking builds one
 * create-or-update request from the selection and posts it; for an edit it may first cancel the
 * booking's parking, then cancel any still-cancellable login and logout schedules, before
 * publishing the message stored in bookingResponse. bookingModel is the shared switch: non-null
 * means an existing booking is being edited. sessionManager and app must be assigned before
 * dateUtils or any message method is used, and the date range and both shifts must be set before
 * timestamps or requests are built.
 */
package com.rallevik.ets.workinsync.wfh.mvvm

import android.text.TextUtils

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import com.google.gson.JsonObject
import com.rallevik.ets.R
import com.rallevik.ets.session.SessionManager
import com.rallevik.ets.spotbooking.network.network.NetworkHelper
import com.rallevik.ets.spotbooking.network.network.NetworkManager
import com.rallevik.ets.spotbooking.network.network.NetworkResponse
import com.rallevik.ets.utils.CrashlyticsLogUtil
import com.rallevik.ets.utils.CustomException
import com.rallevik.ets.utils.DateUtils
import com.rallevik.ets.utils.RalleVikApplication
import com.rallevik.ets.workinsync.common.BookingRequestType
import com.rallevik.ets.workinsync.common.models.BookingScheduleModel
import com.rallevik.ets.workinsync.common.models.BookingShiftResponseModel
import com.rallevik.ets.workinsync.common.models.BookingShiftsModel
import com.rallevik.ets.workinsync.common.models.CreateBookingResponseModel
import com.rallevik.ets.workinsync.common.models.EmployeePreferenceModel
import com.rallevik.ets.workinsync.common.prefetch.OfficePrefetcher
import com.rallevik.ets.workinsync.constants.BundleConstant
import com.rallevik.ets.workinsync.getbookings.models.BookingModel
import com.rallevik.ets.workinsync.wfh.models.WfhRequestModel
import com.rallevik.ets.workinsync.wfh.models.WfhResponseModel
import com.rallevik.ets.workinsync.wfo.createbooking.model.BookingOfficeModel
import com.rallevik.ets.workinsync.wfo.createbooking.model.CreateBookingRequest
import com.rallevik.ets.workinsync.wfo.createbooking.model.UserBooking

import org.threeten.bp.LocalDate
import org.threeten.bp.ZonedDateTime

/**
 * networkManager is the only constructor dependency; sessionManager and app are lateinit and must
 * be assigned by the owner before the methods that read them run.
 */
class WfhViewModel(private val networkManager: NetworkManager) : ViewModel() {
    /**
     * Stays null until setOfficePrefetchModel is called, and selectedOfficeConfiguration returns
     * null while it is unset.
     */
    private var officePrefetcher: OfficePrefetcher? = null
    var employeePreference: EmployeePreferenceModel? = null
    /**
     * When non-null, the booking being edited: it turns requests into UPDATE, feeds the change
     * checks in shouldEnableBookButton and drives parking and schedule cancellation after
     * createBooking.
     */
    var bookingModel: BookingModel? = null
    private var updatePreference = false
    /**
     * Passed to createBooking on the network call, and together with bulkBooking it sets
     * nextDayLogout on the logout schedule's trip detail.
     */
    var nextDayLogout = false
    lateinit var sessionManager: SessionManager
    /**
     * Built on first access from the profile time zone, so sessionManager must already be set;
     * later changes to the profile time zone do not reach this instance.
     */
    val dateUtils: DateUtils by lazy { DateUtils(sessionManager!!.profileModel.timezone) }
    /**
     * Cleared at the start of createBooking and filled by setMessageForBookingCreateOrUpdate; the
     * later parking and schedule steps publish this value as their success result.
     */
    private var bookingResponse: CreateBookingResponseModel? = null
    /**
     * Controls whether schedules get a bulk end date and which selected date the logout trip time
     * uses.
     */
    private var bulkBooking = false
    val selectedLoginShift = MutableLiveData<BookingShiftResponseModel>()
    val selectedLogoutShift = MutableLiveData<BookingShiftResponseModel>()
    /**
     * Index 0 is read as the booking start date and the last index as the end date throughout this
     * class.
     */
    val selectedDateRange = MutableLiveData<ArrayList<LocalDate>>()
    /**
     * Read-only views of the current LiveData values, like the getter functions below; each is
     * null until the matching setter runs.
     */
    val selectedDateRange_2: ArrayList<LocalDate>? get() = selectedDateRange.value
    val selectedLoginShift_2: BookingShiftResponseModel? get() = selectedLoginShift.value
    val selectedLogoutShift_2: BookingShiftResponseModel? get() = selectedLogoutShift.value
    /**
     * Unlike the other request methods, which return a new LiveData per call, submitWfhRequest
     * posts every result into this one shared instance.
     */
    val responseModelLiveData = MutableLiveData<NetworkResponse<WfhResponseModel>>()
    var loginShiftsList = ArrayList<BookingShiftResponseModel>()
    var logoutShiftsList = ArrayList<BookingShiftResponseModel>()
    private var nextDayLogoutShiftsList = ArrayList<BookingShiftResponseModel>()
    var bookingRequestType = BookingRequestType.CREATE
    lateinit var app: RalleVikApplication
    fun getSelectedDateRange(): ArrayList<LocalDate>? {
        return selectedDateRange.value
    }

    fun getSelectedLoginShift(): BookingShiftResponseModel? {
        return selectedLoginShift.value
    }

    fun getSelectedLogoutShift(): BookingShiftResponseModel? {
        return selectedLogoutShift.value
    }

    /**
     * Null means no reason was chosen; it is sent on clock-in, compared against the stored reason
     * when editing, and added as request extras.
     */
    val bookingReasonLiveData = MutableLiveData<String>()
    fun setBulkBooking(bulkBooking: Boolean) {
        this.bulkBooking = bulkBooking
    }

    fun setUpdatePreference(updatePreference: Boolean) {
        this.updatePreference = updatePreference
    }

    fun setOfficePrefetchModel(prefetcher: OfficePrefetcher) {
        this.officePrefetcher = prefetcher
    }

    fun setSelectedLoginShift(selectedLoginShift: BookingShiftResponseModel?) {
        this.selectedLoginShift.value = selectedLoginShift
    }

    fun setSelectedLogoutShift(selectedLogoutShift: BookingShiftResponseModel?) {
        this.selectedLogoutShift.value = selectedLogoutShift
    }

    /**
     * A null reasons list on success leaves the returned LiveData unset, so observers receive
     * nothing; failures are logged and wrapped as error responses.
     */
    fun fetchReasons(): LiveData<NetworkResponse<List<String>>> {
        val data = MutableLiveData<NetworkResponse<List<String>>>()
        networkManager.getWfhReasons({ reasons: List<String>? ->
            reasons?.let {
                data.value = NetworkResponse(reasons)
            }
        }) { e ->
            CrashlyticsLogUtil.logException(e)
            data.value = NetworkResponse(e)
        }
        return data
    }

    /**
     * Sends a clock-in record with zero away minutes, the current reason and the current time from
     * dateUtils; the result or error lands in responseModelLiveData.
     */
    fun submitWfhRequest() {
        val request = WfhRequestModel()
        request.awayMinutes = 0
        request.reason = bookingReasonLiveData.value
        request.timestamp = dateUtils.currentMilliSeconds()
        request.type = "CLOCK_IN"
        networkManager.submitWfhRequest(request, "", { response: WfhResponseModel->
            responseModelLiveData.value = NetworkResponse(response)
        }) { e ->
            responseModelLiveData.value = NetworkResponse(e)
            CrashlyticsLogUtil.logException(e)
        }
    }

    /**
     * Unlike fetchReasons, a null list is still wrapped and posted, and failures are not logged.
     */
    fun observerWeeklyOff(): MutableLiveData<NetworkResponse<List<Int>>> {
        val data = MutableLiveData<NetworkResponse<List<Int>>>()
        networkManager.getWeeklyOffList({ weeklyOffList: List<Int>? ->
            data.value = NetworkResponse(weeklyOffList)
        }) { e ->
            data.value = NetworkResponse(e)
        }
        return data
    }

    /**
     * Setting the LiveData notifies observers; the list is stored as given, not copied here.
     */
    fun setDateRange(dateRange: ArrayList<LocalDate>) {
        selectedDateRange.value = dateRange
    }

    /**
     * Requires bookingModel. Formats its start time as HH:mm in the profile time zone and splits
     * on the colon, so "09:05" gives hours 9 and minutes 5; the stored login shift id keeps the
     * edited shift recognisable in shouldEnableBookButton.
     */
    fun setLoginShiftTimeWhenEdit() {
        val selectedLoginShift = BookingShiftResponseModel()
        val startTimeInString: String = dateUtils!!.stringFromLong(
            bookingModel!!.startTime,
            "HH:mm"
        )
        selectedLoginShift.hours = startTimeInString.split(":".toRegex()).dropLastWhile { it.isEmpty() }
            .toTypedArray()[0].toInt()
        selectedLoginShift.minutes = startTimeInString.split(":".toRegex())
            .dropLastWhile { it.isEmpty() }.toTypedArray()[1].toInt()
        if (bookingModel != null) selectedLoginShift.scheduleEventId =
            bookingModel!!.loginShiftId
        setSelectedLoginShift(selectedLoginShift)
    }

    /**
     * Scans the prefetched office list for the first entry whose guid equals the profile office
     * guid; it yields null when there is no prefetcher, no list or no match.
     */
    val selectedOfficeConfiguration: BookingOfficeModel?
        get() {
            var bookingOfficeModel: BookingOfficeModel? = null
            val bookingOfficeList: List<BookingOfficeModel?>? =
                officePrefetcher?.bookingOfficeList
            if (bookingOfficeList != null) {
                for (model in bookingOfficeList) {
                    if (model!!.guid == sessionManager!!.profileModel.profileOffice?.guid) {
                        bookingOfficeModel = model
                        break
                    }
                }
            }
            return bookingOfficeModel
        }

    /**
     * Same as the login version but uses the booking end time and logout shift id, so "18:30"
     * gives hours 18 and minutes 30.
     */
    fun setLogoutShiftTimeWhenEdit() {
        val selectedLogoutShift = BookingShiftResponseModel()
        val startTimeInString: String = dateUtils!!.stringFromLong(
            bookingModel!!.endTime,
            "HH:mm"
        )
        selectedLogoutShift.hours = startTimeInString.split(":".toRegex()).dropLastWhile { it.isEmpty() }
            .toTypedArray()[0].toInt()
        selectedLogoutShift.minutes = startTimeInString.split(":".toRegex())
            .dropLastWhile { it.isEmpty() }.toTypedArray()[1].toInt()
        if (bookingModel != null) selectedLogoutShift.scheduleEventId =
            bookingModel!!.logoutShiftId
        setSelectedLogoutShift(selectedLogoutShift)
    }

    /**
     * Returns true only when both shifts are chosen and something differs from bookingModel,
     * checked in order: login shift id, end date, logout shift id, then reason. With no
     * bookingModel, the first check compares null with the selected id, so a shift that has an id
     * enables the button at once.
     */
    fun shouldEnableBookButton(): Boolean {
        if (getSelectedLoginShift() != null && getSelectedLogoutShift() != null) {
            if (!bookingModel?.loginShiftId.equals(
                    getSelectedLoginShift()?.scheduleEventId,
                    ignoreCase = true
                )
            ) return true
            // The end date is the booking end time converted in the profile time zone, compared
            // with the last selected date.
            val bookingEndDate = dateUtils!!.datetimeFromLong(
                bookingModel?.endTime!!
            ).toLocalDate()
            var selectedEndDate: LocalDate? = null
            if (getSelectedDateRange() != null) selectedEndDate =
                getSelectedDateRange()!![getSelectedDateRange()!!.size - 1]
            if (bookingEndDate.compareTo(selectedEndDate!!) != 0) return true
            if (!bookingModel?.logoutShiftId
                    .equals(getSelectedLogoutShift()?.scheduleEventId, ignoreCase = true)
            ) return true
            // A reason chosen now counts as a change when the stored booking has no extra data or
            // an empty stored reason.
            if (bookingModel?.extraData == null && bookingReasonLiveData.value != null) return true
            if (TextUtils.isEmpty(bookingModel?.extraData
                    ?.reason) && bookingReasonLiveData.value != null
            ) return true
            // Comparison ignores case, so a stored "Sick" and a chosen "sick" count as unchanged
            // and keep the button disabled.
            return !bookingModel?.extraData?.reason
                .equals(bookingReasonLiveData.value, ignoreCase = true)
        }
        return false
    }

    /**
     * Requests shifts for the first selected date only: the date is formatted dd/MM/yyyy, wrapped
     * in double quotes and passed as both start and end date, with the profile's office time zone
     * id.
     */
    fun observerShiftsList(
        hour: String,
        min: String,
        tripType: String,
        isEditBookingType: Boolean,
        officeName: String
    ): MutableLiveData<NetworkResponse<BookingShiftsModel>> {
        val data = MutableLiveData<NetworkResponse<BookingShiftsModel>>()

        val startDateStr = "\"" + DateUtils.stringFromDateTime(
            getSelectedDateRange()!![0], "dd/MM/yyyy"
        ) + "\""
        networkManager.getBookingShiftsList(
            hour,
            min,
            startDateStr,
            startDateStr,
            "normal",
            tripType,
            officeName,
            isEditBookingType,
            sessionManager.profileModel.officeTimeZoneId,
            "",
            { value: BookingShiftsModel? ->
                data.value = NetworkResponse(value)
            }
        ) { error -> data.value = NetworkResponse(error) }
        return data
    }

    /**
     * Zero-pads both parts, so hours 7 and minutes 5 give "07:05", appends them to the first
     * selected date and parses the text in the profile time zone into a timestamp. Requires a
     * non-null, non-empty date range.
     */
    fun getBookingStartTimeStamp(hours: Int, minutes: Int): Long {
        var hour = hours.toString()
        var minute = minutes.toString()
        if (hours < 10) {
            hour = "0$hour"
        }
        if (minutes < 10) {
            minute = "0$minute"
        }
        val nextBookingDate = getSelectedDateRange()?.get(0)
        val loginCurrentDateTimeStr =
            DateUtils.stringFromDateTime(nextBookingDate!!, "dd/MM/yyyy") + " " + hour + ":" + minute
        return dateUtils.longFromString(loginCurrentDateTimeStr, "dd/MM/yyyy HH:mm")
    }

    /**
     * Same as the start version but uses the last selected date; with a one-day range this is the
     * same date as the start.
     */
    fun getBookingEndTimeStamp(hours: Int, minutes: Int): Long {
        var hour = hours.toString()
        var minute = minutes.toString()
        if (hours < 10) {
            hour = "0$hour"
        }
        if (minutes < 10) {
            minute = "0$minute"
        }
        val nextBookingDate = if (getSelectedDateRange() != null) getSelectedDateRange()?.get(
            getSelectedDateRange()!!.size - 1
        ) else null
        val logoutCurrentDateTimeStr =
            DateUtils.stringFromDateTime(nextBookingDate!!, "dd/MM/yyyy") + " " + hour + ":" + minute
        return dateUtils.longFromString(logoutCurrentDateTimeStr, "dd/MM/yyyy HH:mm")
    }

    /**
     * Builds a list holding one request with one user booking, both typed WFH. Both shifts must
     * have hours and minutes set. An existing bookingModel makes both levels UPDATE and carries
     * its request id, and the user booking also gets its booking id; otherwise both are CREATE.
     */
    fun generateCreateBookingRequest(
        empGuid: String,
        officeId: String,
        timeZone: String
    ): List<CreateBookingRequest> {
        val createBookingRequest = CreateBookingRequest()
        createBookingRequest.timezone = timeZone
        createBookingRequest.startTime =
            getBookingStartTimeStamp(getSelectedLoginShift()?.hours!!, getSelectedLoginShift()?.minutes!!)
        createBookingRequest.endTime =
            getBookingEndTimeStamp(getSelectedLogoutShift()?.hours!!, getSelectedLogoutShift()?.minutes!!)
        createBookingRequest.empGuid = empGuid
        if (bookingModel != null) {
            createBookingRequest.requestType = "UPDATE"
            createBookingRequest.requestId = bookingModel?.bookingRequestId
        } else {
            createBookingRequest.requestType = "CREATE"
        }
        createBookingRequest.bookingRequestType = "WFH"
        val offeredCab = UserBooking()
        // The user booking reuses the request's timestamps so the two levels always carry the same
        // times.
        offeredCab.endTime = createBookingRequest.endTime
        offeredCab.startTime = createBookingRequest.startTime
        offeredCab.type = "WFH"
        offeredCab.officeId = officeId
        offeredCab.loginShiftId = getSelectedLoginShift()?.scheduleEventId
        offeredCab.logoutShiftId = getSelectedLogoutShift()?.scheduleEventId

        if (bookingModel != null) {
            offeredCab.requestId = bookingModel?.bookingRequestId
            offeredCab.bookingId = bookingModel?.bookingId
            offeredCab.requestType = "UPDATE"
        } else {
            offeredCab.requestType = "CREATE"
        }

        // Added the reason for Booking
        bookingReasonLiveData.value?.let {
            val extraJsonObject = JsonObject()
            extraJsonObject.addProperty("reason", it)
            offeredCab.extras = extraJsonObject
        }
        val userBookings = ArrayList<UserBooking>()
        userBookings.add(offeredCab)
        createBookingRequest.usersBooking = userBookings
        val createBookingRequests = ArrayList<CreateBookingRequest>()
        createBookingRequests.add(createBookingRequest)
        return createBookingRequests
    }

    /**
     * Returns a new LiveData that receives exactly one result: a generic error, the first
     * failure's message, a parking or schedule error, or bookingResponse once the whole chain
     * finishes.
     */
    fun createBooking(
        empGuid: String,
        officeId: String,
        timeZone: String
    ): MutableLiveData<NetworkResponse<CreateBookingResponseModel>> {
        // Cleared so a message left over from an earlier call cannot be published by this one.
        bookingResponse = null
        val data = MutableLiveData<NetworkResponse<CreateBookingResponseModel>>()
        val createBookingRequests = generateCreateBookingRequest(empGuid, officeId, timeZone)
        networkManager.createBooking(
            createBookingRequests,
            nextDayLogout,
            bulkBooking,
            BundleConstant.BOOKING_CREATE_NAVIGATION_NORMAL,
            updatePreference,
            false,
            false,
            { createBookingRequestList: List<CreateBookingRequest>? ->
                if (createBookingRequestList == null || createBookingRequestList.size == 0) {
                    // A null or empty reply is reported with the generic error string from
                    // resources.
                    data.value =
                        NetworkResponse(CustomException(app!!.applicationContext.getString(R.string.error_message)))
                    return@createBooking
                }
                // Only when every returned request is flagged as an error does the call fail
                // outright; partial failure carries on and is described in bookingResponse.
                val failBooking = getFailBookingModelIfAllBookingsFailed(
                    createBookingRequestList
                )
                if (failBooking != null) {
                    // The failed request must carry an errorMessage, which becomes the error's
                    // text.
                    val errorMsg:String= failBooking.errorMessage!!
                    data.value = NetworkResponse(CustomException(errorMsg))
                    return@createBooking
                }
                // Must run before the parking and schedule steps, since they publish
                // bookingResponse as their success value.
                setMessageForBookingCreateOrUpdate(createBookingRequestList)
                // Both ids come from the first returned request's user bookings, and each is empty
                // when no entry has the office booking type.
                val officeBookingId = getOfficeBookingId(
                    createBookingRequestList[0]?.usersBooking!!
                )
                val officeBookingRequestId = getOfficeBookingRequestId(
                    createBookingRequestList[0]?.usersBooking!!
                )
                // Start times of the failed requests, later attached to cancelled schedules as
                // exception days.
                val excludedDays =
                    getExcludedDays(createBookingRequestList)
                // An edited booking with parking has that parking cancelled first; the schedule
                // handling only runs if that cancellation succeeds.
                if (bookingModel?.parking != null) {
                    cancelParking(
                        bookingModel?.parking?.bookingId!!,
                        bookingModel?.bookingRequestId!!,
                        bookingModel?.startTime!!.toString(),
                        officeBookingId,
                        data,
                        excludedDays
                    )
                } else {
                    getForTransportRequest(officeBookingId, officeBookingRequestId, data, excludedDays)
                }
            }) { error ->
            CrashlyticsLogUtil.logException(error)
            data.value = NetworkResponse(error)
        }
        return data
    }

    /**
     * Starts from the current date-time and runs count steps: a weekly off, a date outside
     * allowedDaysList or a holiday advances one day; otherwise the date is taken and the day is
     * not advanced. For example, with count 3 and today a weekly off, step 1 moves to tomorrow and
     * steps 2 and 3 both pick tomorrow. Returns null if every step skipped.
     */
    fun getNextAutoSelectableDate(count: Int): ZonedDateTime? {
        var resultant: ZonedDateTime? = null
        var zonedTomorrow = dateUtils.currentDateTime()
        val weeklyOff = sessionManager!!.weeklyOff
        val allowedDaysList = sessionManager!!.allowedDaysList
        val bookingOfficeModel = selectedOfficeConfiguration
        // Holiday dates come from the matched office configuration and are compared as yyyy-MM-dd
        // text; with no office, the set is empty.
        val holidayDates = bookingOfficeModel?.configuration?.holidayDates ?: emptyList()
        val holidaysList: Set<String> = holidayDates.toSet()
        for (i in 1..count) {
            val date: LocalDate = zonedTomorrow.toLocalDate()
            val dayOfWeek = dateUtils.getDayOfWeek(dateUtils.javaDateFromLocalDate(date))
            if (weeklyOff.contains(dayOfWeek)) {
                zonedTomorrow = zonedTomorrow.plusDays(1)
                continue
            }
            val formattedDateString = DateUtils.stringFromDateTime(zonedTomorrow, "yyyy-MM-dd")
            // A null allowedDaysList allows every date.
            if (allowedDaysList == null || allowedDaysList.contains(formattedDateString)) {
                if (!holidaysList.isEmpty() && holidaysList.contains(formattedDateString)) {
                    zonedTomorrow = zonedTomorrow.plusDays(1)
                } else {
                    resultant = zonedTomorrow
                }
            } else {
                zonedTomorrow = zonedTomorrow.plusDays(1)
            }
        }
        return resultant
    }

    /**
     * True only when the booking has a non-cancelled LOGIN schedule and also a LOGIN schedule that
     * has not started, expired or completed and whose cancel cutoff has not passed; the two checks
     * may be met by different entries.
     */
    fun shouldCancelLoginSchedule(): Boolean {
        return checkScheduleAvailabilityInBookingByDirection(
            "LOGIN",
            bookingModel?.schedules
        ) && checkActiveScheduleAvailabilityInBookingByDirection(
            "LOGIN",
            bookingModel?.schedules ?: null
        )
    }

    fun shouldCancelLogoutSchedule(): Boolean {
        return checkScheduleAvailabilityInBookingByDirection(
            "LOGOUT",
            bookingModel?.schedules
        ) && checkActiveScheduleAvailabilityInBookingByDirection(
            "LOGOUT",
            bookingModel?.schedules ?: null
        )
    }

    /**
     * Returns true on the first schedule in the direction whose status is not the cancelled
     * constant; a null or empty list gives false.
     */
    private fun checkScheduleAvailabilityInBookingByDirection(
        direction: String,
        scheduleList: List<BookingScheduleModel>?
    ): Boolean {
        var scheduleAvailibilityIndirection = false
        if (scheduleList != null && !scheduleList.isEmpty()) {
            for (data in scheduleList) {
                if (direction.equals(data.direction, ignoreCase = true) && !BundleConstant.SCHEDULE_CANCELLED_STATUS.equals(
                        data.status,
                        ignoreCase = true
                    )
                ) {
                    scheduleAvailibilityIndirection = true
                    break
                }
            }
        }
        return scheduleAvailibilityIndirection
    }

    /**
     * The cutoff is measured from the booking start time for LOGIN and from its end time for
     * LOGOUT; the booking must have that time.
     */
    private fun checkActiveScheduleAvailabilityInBookingByDirection(
        direction: String,
        scheduleList: List<BookingScheduleModel>?
    ): Boolean {
        var scheduleAvailibilityIndirection = false
        if (scheduleList != null && !scheduleList.isEmpty()) {
            var cutOffReferenceTime = bookingModel?.startTime
            if ("LOGOUT".equals(direction, ignoreCase = true)) {
                cutOffReferenceTime = bookingModel?.endTime
            }
            for (data in scheduleList) {
                if (direction.equals(data.direction, ignoreCase = true)) {
                    // Schedules that started, expired or completed are skipped, so they can never
                    // make the result true.
                    if (BundleConstant.TRIP_STARTED_STATUS.equals(
                            data.status,
                            ignoreCase = true
                        ) || BundleConstant.TRIP_EXPIRED_STATUS.equals(
                            data.status,
                            ignoreCase = true
                        ) || BundleConstant.TRIP_COMPLETE_STATUS.equals(
                            data.status,
                            ignoreCase = true
                        )
                    ) continue
                    // A schedule with no cancelCutoff counts as not passed, so it qualifies.
                    if (!isCutOffIsPassed(
                            data.cancelCutoff,
                            cutOffReferenceTime!!
                        )
                    ) {
                        scheduleAvailibilityIndirection = true
                        break
                    }
                }
            }
        }
        return scheduleAvailibilityIndirection
    }

    /**
     * Subtracts the minutes from the reference time to get the cutoff and reports it passed when
     * now is at or after it: a 10:00 trip with 30 minutes has a 09:30 cutoff, and at exactly 09:30
     * it is already passed.
     */
    private fun isCutOffIsPassed(minutesBeforeSchedule: Int?, referenceTime: Long): Boolean {
        if (minutesBeforeSchedule == null) {
            return false
        }
        val cutOffDateTime: ZonedDateTime? = DateUtils.getDateTimeWithMinutesSubtract(
            dateUtils!!.datetimeFromLong(referenceTime),
            minutesBeforeSchedule
        )
       return dateUtils.currentDateTime().compareTo(cutOffDateTime) >= 0
    }

    /**
     * Cancels the edited booking's parking; a status code below 300 continues the chain, any other
     * status uses the response body as the error text, and a failure uses the parsed error model's
     * message.
     */
    private fun cancelParking(
        bookingId: String,
        requestId: String,
        startTime: String,
        officeBookingId: String,
        data: MutableLiveData<NetworkResponse<CreateBookingResponseModel>>,
        excludedDays: List<Long>
    ) {
        networkManager.cancelParticularTypeBooking(bookingId, requestId, startTime, {
                response ->
            if (response.statusCodeValue != null && response.statusCodeValue!! < 300) {
                // Continues with this method's requestId, which createBooking passes as the edited
                // booking's request id.
                getForTransportRequest(officeBookingId, requestId, data, excludedDays)
            } else {
                data.value = NetworkResponse(CustomException(response.body!!))
            }
        }) { e ->
            CrashlyticsLogUtil.logException(e)
            data.value = NetworkResponse(
                CustomException(
                    NetworkHelper.getErrorModel(
                        e,
                        app!!.applicationContext
                    ).mMessage
                )
            )
        }
    }

    /**
     * A new booking has no schedules to cancel, so it publishes bookingResponse at once; an edit
     * goes on to schedule cancellation.
     */
    private fun getForTransportRequest(bookingId: String, requestId: String, data: MutableLiveData<NetworkResponse<CreateBookingResponseModel>>, excludedDays: List<Long>
    ) {
        if (bookingModel == null) {
            data.value = NetworkResponse(bookingResponse)
            return
        }
        checkForScheduleCancellation(bookingId, requestId, data, excludedDays)
    }

    /**
     * Picks one combined call when both directions can be cancelled, otherwise a single schedule
     * call for whichever direction can, otherwise publishes bookingResponse directly. The should
     * checks read the current time, so each branch test evaluates them again.
     */
    private fun checkForScheduleCancellation(bookingId: String, requestId: String, data: MutableLiveData<NetworkResponse<CreateBookingResponseModel>>, excludedDays: List<Long>
    ) {
        if (shouldCancelLoginSchedule() && shouldCancelLogoutSchedule()) {
            createOrEditBothLoginLogoutSchedule(
                getLoginScheduleModelForCancel(bookingId, excludedDays),
                getLogoutScheduleModelForCancel(bookingId, excludedDays),
                bookingId,
                requestId,
                data
            )
        } else if (shouldCancelLoginSchedule()) {
            createSchedule(
                getLoginScheduleModelForCancel(bookingId, excludedDays),
                bookingId,
                requestId,
                data
            )
        } else if (shouldCancelLogoutSchedule()) {
            createSchedule(
                getLogoutScheduleModelForCancel(bookingId, excludedDays),
                bookingId,
                requestId,
                data
            )
        } else {
            data.value = NetworkResponse(bookingResponse)
            return
        }
    }

    /**
     * Returns the id of the first user booking with the office booking type, which must have an
     * id, or an empty string when none match.
     */
    private fun getOfficeBookingId(userBookings: List<UserBooking>): String {
        for (booking in userBookings) {
            if (BundleConstant.OFFICE_BOOKING_TYPE.equals(booking.type, ignoreCase = true)) {
                return booking.bookingId!!
            }
        }
        return ""
    }

    /**
     * Same lookup as getOfficeBookingId but returns the request id.
     */
    private fun getOfficeBookingRequestId(userBookings: List<UserBooking>): String {
        for (booking in userBookings) {
            if (BundleConstant.OFFICE_BOOKING_TYPE.equals(booking.type, ignoreCase = true)) {
                return booking.requestId!!
            }
        }
        return ""
    }

    /**
     * Every entry must be non-null; only requests flagged as errors add their start time.
     */
    private fun getExcludedDays(list: List<CreateBookingRequest?>): List<Long> {
        val excludedDays: MutableList<Long> = ArrayList()
        for (request in list) {
            if (request!!.error) excludedDays.add(request.startTime!!)
        }
        return excludedDays
    }

    /**
     * getScheduleModel returns the matching entry from bookingModel.schedules itself, so these
     * changes also alter the edited booking's schedule list. A LOGIN schedule must exist, which
     * shouldCancelLoginSchedule ensures before this is called. The status set here replaces the
     * SCHEDULED status set inside getScheduleModel.
     */
    private fun getLoginScheduleModelForCancel(bookingId: String, excludedDays: List<Long>): BookingScheduleModel {
            val loginScheduleModel = getScheduleModel("LOGIN", bookingModel)
            loginScheduleModel!!.status = "SCHEDULE_CANCELLED"
            loginScheduleModel.scheduleExceptionDays = excludedDays

            loginScheduleModel.bookingId = bookingId
            return loginScheduleModel
    }
        /**
         * Mirror of the login version for the LOGOUT schedule; it also needs an existing LOGOUT
         * schedule.
         */
        private fun getLogoutScheduleModelForCancel(bookingId: String, excludedDays: List<Long>): BookingScheduleModel
        {
            val logoutScheduleModel = getScheduleModel("LOGOUT", bookingModel)
            logoutScheduleModel!!.bookingId = bookingId
            logoutScheduleModel.status = "SCHEDULE_CANCELLED"
            logoutScheduleModel.scheduleExceptionDays = excludedDays
            return logoutScheduleModel
        }

    /**
     * Any success publishes bookingResponse without inspecting the response; a failure publishes
     * the parsed error model's message.
     */
    private fun createOrEditBothLoginLogoutSchedule(loginSchedule: BookingScheduleModel?, logoutSchedule: BookingScheduleModel?, bookingId: String, requestId: String, data: MutableLiveData<NetworkResponse<CreateBookingResponseModel>>
    ) {
        networkManager.cancelBothLoginLogoutSchedule(
            loginSchedule,
            logoutSchedule,
            { response ->
                data.value = NetworkResponse(bookingResponse)
            }
        ) { e ->
            data.value = NetworkResponse(
                CustomException(
                    NetworkHelper.getErrorModel(
                        e,
                        app!!.applicationContext
                    ).mMessage
                )
            )
        }
    }

    /**
     * Success means an HTTP code below 300; a higher code must have an error body, whose parsed
     * message becomes the error.
     */
    private fun createSchedule(
        schedule: BookingScheduleModel?,
        bookingId: String,
        bookingRequestId: String,
        data: MutableLiveData<NetworkResponse<CreateBookingResponseModel>>
    ) {
        networkManager.createSchedule(schedule,
            { response ->
                if (response.code() < 300) {
                    data.value = NetworkResponse(
                        bookingResponse
                    )
                } else {
                    data.value = NetworkResponse(
                        CustomException(
                            NetworkHelper.getErrorModel(
                                response.errorBody()!!,
                                app!!.applicationContext
                            ).mMessage
                        )
                    )
                }
            }) { e ->
            CrashlyticsLogUtil.logException(e)
            data.value = NetworkResponse(
                CustomException(
                    NetworkHelper.getErrorModel(
                        e,
                        app!!.applicationContext
                    ).mMessage
                )
            )
        }
    }

    /**
     * Returns null when there is no booking or no schedule in the direction. Otherwise it reuses
     * the first matching schedule, marks it SCHEDULED and fills its trip detail. Times are not
     * zero-padded, so hours 9 and minutes 5 become "9:5:00" after the dd/MM/yyyy date.
     */
    private fun getScheduleModel(direction: String, bookingModel: BookingModel?): BookingScheduleModel? {
        var loginScheduleModel: BookingScheduleModel? = null
        if (bookingModel == null || getTypeOfSchedule(direction, bookingModel) == null
        ) return loginScheduleModel
        loginScheduleModel = getTypeOfSchedule(direction, bookingModel)
        loginScheduleModel?.run { status = "SCHEDULED" }
        // Bulk Booking
        val currentStartDate: LocalDate? = if (getSelectedDateRange() != null) getSelectedDateRange()?.get(
            getSelectedDateRange()!!.size - 1
        ) else null
        // The bulk end date uses the last selected date plus the shift time for this direction,
        // and the date range must be non-empty.
        var bulkEndDateTimeStr =
            DateUtils.stringFromDateTime(currentStartDate!!, "dd/MM/yyyy") + " "
        bulkEndDateTimeStr =
            bulkEndDateTimeStr + if (direction.equals(
                    "LOGIN",
                    ignoreCase = true
                )
            ) getSelectedLoginShift()?.hours
                .toString() + ":" + getSelectedLoginShift()?.minutes + ":00" else getSelectedLogoutShift()?.hours
                .toString() + ":" + getSelectedLogoutShift()?.minutes + ":00"
        // Without bulk booking the end date is sent as an empty string.
        bulkEndDateTimeStr = if (bulkBooking) bulkEndDateTimeStr else ""
        loginScheduleModel?.tripdetail?.bulkScheduleEndDate = bulkEndDateTimeStr
        loginScheduleModel?.tripdetail?.nextDayLogout =
            getNextDayToggleValueForSchedule(direction)
        val dateTimeStr = getEndTimeForScheduling(direction)
        val tripTime =
            dateTimeStr + if (direction.equals("LOGIN", ignoreCase = true)) getSelectedLoginShift()?.hours
                .toString() + ":" + getSelectedLoginShift()?.minutes + ":00" else getSelectedLogoutShift()?.hours
                .toString() + ":" + getSelectedLogoutShift()?.minutes + ":00"
        loginScheduleModel?.tripdetail?.tripTime = tripTime
        loginScheduleModel?.tripdetail?.requestType = "PLANNED"
        return loginScheduleModel
    }

    /**
     * Login trips never set next-day logout; logout trips set it only when both bulkBooking and
     * nextDayLogout are true.
     */
    private fun getNextDayToggleValueForSchedule(direction: String): Boolean {
        return if (direction == "LOGIN") false else bulkBooking && nextDayLogout
    }

    /**
     * Returns a dd/MM/yyyy date plus a trailing space. LOGIN always uses the first selected date;
     * LOGOUT uses the first date for bulk bookings or ranges of at most one date, otherwise the
     * second, so a non-bulk range of two dates puts the logout on the second.
     */
    private fun getEndTimeForScheduling(direction: String): String {
        return if ("LOGIN".equals(direction, ignoreCase = true)) {
            val nextBookingDateTime = getSelectedDateRange()?.get(0)
            DateUtils.stringFromDateTime(nextBookingDateTime!!, "dd/MM/yyyy") + " "
        } else {
            if (bulkBooking || getSelectedDateRange()!!.size <= 1) {
                val nextBookingDateTime = getSelectedDateRange()?.get(0)
                DateUtils.stringFromDateTime(nextBookingDateTime!!, "dd/MM/yyyy") + " "
            } else {
                val nextBookingDateTime = getSelectedDateRange()?.get(1)
                DateUtils.stringFromDateTime(nextBookingDateTime!!, "dd/MM/yyyy") + " "
            }
        }
    }

    /**
     * Returns the first schedule whose direction matches, ignoring case, or null when the list is
     * null, empty or has no match.
     */
    private fun getTypeOfSchedule(direction: String, oldEntityBookingModel: BookingModel): BookingScheduleModel? {
        if (oldEntityBookingModel.schedules != null && !oldEntityBookingModel.schedules!!.isEmpty()) {
            for (model in oldEntityBookingModel.schedules!!) {
                if (direction.equals(model.direction, ignoreCase = true)) return model
            }
        }
        return null
    }

    /**
     * The result is only posted to the returned LiveData and is not stored in employeePreference;
     * failures are wrapped but not logged.
     */
    fun fetchEmployeePreference(
        empId: Long,
        bookingType: String
    ): LiveData<NetworkResponse<EmployeePreferenceModel>> {
        val employeePreferenceModelLiveData =
            MutableLiveData<NetworkResponse<EmployeePreferenceModel>>()
        networkManager.fetchEmployeePreference(
            empId,
            bookingType,
            { employeePreferenceModel: EmployeePreferenceModel? ->
                employeePreferenceModelLiveData.setValue(
                    NetworkResponse(
                        employeePreferenceModel
                    )
                )
            }
        ) { error ->
            employeePreferenceModelLiveData.setValue(
                NetworkResponse(
                    error
                )
            )
        }
        return employeePreferenceModelLiveData
    }

    /**
     * Fetches login and logout shifts together for one date, passed as both start and end; unlike
     * observerShiftsList it sends the profile time zone rather than the office time zone id.
     */
    fun observerBothLoginLogoutShiftsList(
        hour: String,
        min: String,
        isEditBookingType: Boolean,
        date: String,
        officeName: String
    ): MutableLiveData<NetworkResponse<BookingShiftsModel>> {
        val data = MutableLiveData<NetworkResponse<BookingShiftsModel>>()
        networkManager.getBookingLoginLogoutShiftsListInZip(
            hour,
            min,
            date,
            date,
            "normal",
            officeName,
            isEditBookingType,
            sessionManager.profileModel.timezone,
            "",
            { value: BookingShiftsModel? ->
                data.value = NetworkResponse(
                    value
                )
            }) { error -> data.value = NetworkResponse(error) }
        return data
    }

    /**
     * Chooses the created-booking text when bookingModel is null and the updated-booking text
     * otherwise.
     */
    private val createBookingReponseMessage: String
        private get() = if (bookingModel == null) app!!.getString(R.string.successfull_booking) else app!!.getString(
            R.string.updated_booking
        )

    /**
     * No failures, or an empty list, gives the success text with BOOKING_LIST navigation.
     * Otherwise the failure prefix is followed by the failed start dates in dd/MM/yyyy, separated
     * by ", " with none after the last, for example prefix + "A, B" for two failures, and
     * navigation goes to BOOKING_FORM.
     */
    private fun setMessageForBookingCreateOrUpdate(createBookingRequestList: List<CreateBookingRequest?>) {
        if (createBookingRequestList.isEmpty()) {
            bookingResponse = CreateBookingResponseModel(
                createBookingReponseMessage,
                CreateBookingResponseModel.NavigationType.BOOKING_LIST
            )
            return
        }
        val failedBookings = getFailedBookingList(createBookingRequestList)
        if (failedBookings == null || failedBookings.isEmpty()) {
            bookingResponse = CreateBookingResponseModel(
                createBookingReponseMessage,
                CreateBookingResponseModel.NavigationType.BOOKING_LIST
            )
        } else {
            var message = app!!.getString(R.string.bookings_create_request_failed_for)
            if (bookingModel != null) message =
                app!!.getString(R.string.booking_update_request_failed_for)
            for (index in failedBookings.indices) {
                val createBookingRequest = failedBookings[index]
                message = if (index == failedBookings.size - 1) {
                    message + dateUtils.stringFromLong(createBookingRequest!!.startTime!!, "dd/MM/yyyy")
                } else {
                    message + dateUtils.stringFromLong(createBookingRequest!!.startTime!!, "dd/MM/yyyy") + ", "
                }
            }
            bookingResponse = CreateBookingResponseModel(
                message,
                CreateBookingResponseModel.NavigationType.BOOKING_FORM
            )
        }
    }

    /**
     * Null entries are skipped, and only requests flagged as errors are kept.
     */
    private fun getFailedBookingList(createBookingRequestList: List<CreateBookingRequest?>): List<CreateBookingRequest> {
        var filteredList: MutableList<CreateBookingRequest> = java.util.ArrayList()
        for (bookingRequest in createBookingRequestList) {
            if (bookingRequest != null && bookingRequest.error) {
                filteredList.add(bookingRequest)
            }
        }
        return filteredList
    }

    /**
     * Counts requests flagged as errors and returns the first request only when all of them
     * failed. Every entry must be non-null. createBooking checks for an empty list first, because
     * an empty list would match a count of zero and then read index 0.
     */
    private fun getFailBookingModelIfAllBookingsFailed(createBookingRequestList: List<CreateBookingRequest?>): CreateBookingRequest? {
        var sheduleCancelledCODE = 0
        for (createBookingRequest in createBookingRequestList) {
            if (createBookingRequest!!.error) sheduleCancelledCODE++
        }
        if (createBookingRequestList.size == sheduleCancelledCODE) return createBookingRequestList[0]
        return null
    }



}
