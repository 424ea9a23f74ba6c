/*
 * Answers time-window questions about bookings and schedules, and wraps NetworkManager calls for
 * booking history, booking lists, cancellation, work-from-home updates, attendance, gate-pass
 * checks, eligibility and trip details into LiveData. The cutoff checks build a DateUtils from the
 * booking's timezone, or the profile's office timezone when that is null. They shift the booking's
 * start or end by a cutoff in minutes and compare the result with the current time. Nearly every
 * method reads sessionManager, so it must be assigned first. The history request also needs the
 * date range set and uses pageNumber, and cleanup purges the NetworkManager when the ViewModel is
 * cleared.
 */
package com.rallevik.ets.workinsync.wfo.checkin.mvvm

import android.location.Location

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import com.rallevik.ets.linksandkeys.Utility
import com.rallevik.ets.models.TripResponse
import com.rallevik.ets.session.SessionManager
import com.rallevik.ets.spotbooking.network.network.NetworkManager
import com.rallevik.ets.spotbooking.network.network.NetworkResponse
import com.rallevik.ets.utils.DateUtils
import com.rallevik.ets.utils.RalleVikApplication
import com.rallevik.ets.workinsync.common.models.BookingScheduleModel
import com.rallevik.ets.workinsync.common.models.WfoEligibilityResponse
import com.rallevik.ets.workinsync.constants.BundleConstant
import com.rallevik.ets.workinsync.getbookings.models.BookingModel
import com.rallevik.ets.workinsync.getbookings.models.BookingResponse
import com.rallevik.ets.workinsync.wfh.models.WfhRequestModel
import com.rallevik.ets.workinsync.wfh.models.WfhResponseModel
import com.rallevik.ets.workinsync.wfo.checkin.models.WorkFromOfficeAttendanceRequest
import com.rallevik.ets.workinsync.wfo.createbooking.model.BookingParkingModel
import com.rallevik.ets.workinsync.wfo.createbooking.model.CancelBookingRequestModel
import com.rallevik.ets.workinsync.wfo.createbooking.model.CancelBookingResponseModelFromPopUp

import java.util.ArrayList
import java.util.LinkedHashMap

import org.threeten.bp.LocalDate
import org.threeten.bp.ZonedDateTime

class BookingViewModel(private val networkManager: NetworkManager) : ViewModel() {
    /**
     * The history range starts empty, and while the start date is null sendBookingHistoryRequest
     * fails at once instead of calling the network.
     */
    private val _bookingHistoryStartDate = MutableLiveData<LocalDate?>(null) // Initialize as null
    private val _bookingHistoryEndDate = MutableLiveData<LocalDate?>(null)   // Initialize as null
    var bookingArrayMap: LinkedHashMap<BookingModel, ArrayList<BookingModel>>? = null

    /**
     * This class only resets pageNumber to 0 and passes it as the page index with a page size of
     * 10; it never advances it.
     */
    var pageNumber = 0

    /**
     * Because the initial false is set with postValue, it is applied later on the main thread, so
     * right after construction value can still read null.
     */
    var awayCancelTapped: MutableLiveData<Boolean> = MutableLiveData<Boolean>().apply { postValue(false) }
        private set
    /**
     * The backing MutableLiveData is returned as is, so callers can write the start date directly
     * and skip setStartEndBookingHistoryDate.
     */
    val bookingHistoryStartDate: MutableLiveData<LocalDate?>
        get() = _bookingHistoryStartDate
    val bookingHistoryEndDate: MutableLiveData<LocalDate?>
        get() = _bookingHistoryEndDate
    /**
     * Both lateinit properties must be assigned before use; reading sessionManager earlier throws
     * UninitializedPropertyAccessException, and most methods here read it.
     */
    lateinit var app: RalleVikApplication
    lateinit var sessionManager: SessionManager

    fun setStartEndBookingHistoryDate(
        startDate: LocalDate,
        endDate: LocalDate
    ) {
        // setValue must be called on the main thread. End is set before start, so observers of the
        // start date see the new end date.
        _bookingHistoryEndDate.setValue(endDate)
        _bookingHistoryStartDate.setValue(startDate)
    }

    /**
     * A null status does not match PARKING_CANCELLED, so a model with no status still shows the
     * parking option.
     */
    fun shouldShowParkingOption(model: BookingParkingModel?): Boolean {
        return !(model == null || BundleConstant.PARKING_CANCELLED.equals(
            model.status,
            ignoreCase = true
        ))
    }

    /**
     * Requires extras to be present and compares against BOOKING_CANCELLED rather than the parking
     * constant, so a null status still counts as not cancelled.
     */
    fun shouldShowMealOption(model: BookingParkingModel?): Boolean {
        if (model?.extras == null) {
            return false
        }
        return !BundleConstant.BOOKING_CANCELLED.equals(model.status, ignoreCase = true)
    }

    /**
     * True once now is at or after start minus cancelCutOff minutes; for example, a 10:00 start
     * with a cutoff of 120 returns true from 08:00. A null cutOffVO or cancelCutOff throws a
     * NullPointerException.
     */
    fun isCancellationCutOffIsPassed(bookingModel: BookingModel): Boolean {
        val dateUtils = DateUtils(
            bookingModel.timezone ?: sessionManager.profileModel.officeTimeZoneId
        )
        val bookingDateTime = DateUtils.getDateTimeWithMinutesSubtract(
            dateUtils.datetimeFromLong(bookingModel.startTime),
            bookingModel.cutOffVO?.cancelCutOff!!
        )
        val currentTime = dateUtils.currentDateTime()
        return currentTime >= bookingDateTime
    }


    /**
     * Subtracts bookingConversionCutOff from the start time, the same value
     * isWfoToWfhConversionCutOffIsPassed uses, so both return the same answer for a given booking.
     */
    fun isWfhToWfoConversionCutOffIsPassed(bookingModel: BookingModel): Boolean {
        val dateUtils = DateUtils(
            bookingModel.timezone ?: sessionManager.profileModel.officeTimeZoneId
        )
        val bookingDateTime = DateUtils.getDateTimeWithMinutesSubtract(
            dateUtils.datetimeFromLong(bookingModel.startTime),
            bookingModel.cutOffVO?.bookingConversionCutOff!!
        )
        val currentTime = dateUtils.currentDateTime()
        return currentTime >= bookingDateTime
    }

    fun isWfoToWfhConversionCutOffIsPassed(bookingModel: BookingModel): Boolean {
        val dateUtils = DateUtils(
            bookingModel.timezone ?: sessionManager.profileModel.officeTimeZoneId
        )
        val bookingDateTime = DateUtils.getDateTimeWithMinutesSubtract(
            dateUtils.datetimeFromLong(bookingModel.startTime),
            bookingModel.cutOffVO?.bookingConversionCutOff!!
        )
        val currentTime = dateUtils.currentDateTime()
        return currentTime >= bookingDateTime
    }

    /**
     * Returns true as soon as the start time is reached, whatever the cutoff. This early return
     * also means a missing cutOffVO only throws while the booking has not started yet.
     */
    fun isEditCutOffIsPassed(bookingModel: BookingModel): Boolean {
        val dateUtils = DateUtils(
            bookingModel.timezone ?: sessionManager.profileModel.officeTimeZoneId
        )
        val currentTimeMillis = dateUtils.currentMilliSeconds()
        val bookingStartTimeMillis = bookingModel.startTime

        if (currentTimeMillis >= bookingStartTimeMillis) {
            return true
        }

        val bookingDateTime = DateUtils.getDateTimeWithMinutesSubtract(
            dateUtils.datetimeFromLong(bookingModel.startTime),
            bookingModel.cutOffVO?.bookingEditCutOff!!
        )

        val currentTime = dateUtils.currentDateTime()
        return currentTime >= bookingDateTime
    }

    /**
     * Works from endTime rather than startTime. It is true once the shift has ended, or once now
     * reaches end minus employeeEndTimeBookingCutoffMinutes; a 18:00 end with 30 returns true from
     * 17:30.
     */
    fun isLogoutScheduleCutOffIsPassed(bookingModel: BookingModel): Boolean {
        val dateUtils = DateUtils(
            bookingModel.timezone ?: sessionManager.profileModel.officeTimeZoneId
        )
        val currentTimeMillis = dateUtils.currentMilliSeconds()
        val shiftEndTime = bookingModel.endTime

        if (currentTimeMillis >= shiftEndTime) {
            return true
        }

        val bookingDateTime = DateUtils.getDateTimeWithMinutesSubtract(
            dateUtils.datetimeFromLong(bookingModel.endTime),
            bookingModel.cutOffVO?.employeeEndTimeBookingCutoffMinutes!!
        )

        val currentTime = dateUtils.currentDateTime()
        return currentTime >= bookingDateTime
    }

    /**
     * Always uses the office timezone from the profile and parses the trip time string with the
     * given format. A null tripdetail or tripTime throws before any comparison.
     */
    fun isScheduleCancellationCutOffIsPassed(
        scheduleModel: BookingScheduleModel,
        format: String
    ): Boolean {
        val cutOffTimeForCancellation = scheduleModel.cancelCutoff
        val dateUtils = DateUtils(sessionManager.profileModel.officeTimeZoneId)
        val scheduleDateTime = DateUtils.getDateTimeWithMinutesSubtract(
            dateUtils.dateTimeFromString(
                scheduleModel.tripdetail?.tripTime!!,
                format
            ), scheduleModel.cancelCutoff
        )
        val currentTime = dateUtils.currentDateTime()
        return currentTime >= scheduleDateTime
    }

    /**
     * Uses a strict comparison, so the exact cutoff instant is not yet passed; with a 09:00 start
     * and a delay of 30, this is true only after 09:30.
     */
    fun isScanGatePassDelayCutOffIsPassed(
        delayCutOff: Int,
        startTimeMillis: Long,
        timezone: String?
    ): Boolean {
        val dateUtils =
            DateUtils(timezone ?: sessionManager.profileModel.officeTimeZoneId)
        val bookingDateTime = dateUtils.getDateTimeWithMinutesAdded(
            dateUtils.datetimeFromLong(startTimeMillis), delayCutOff
        )
        val currentTime = dateUtils.currentDateTime()
        return currentTime > bookingDateTime
    }

    /**
     * Same strict rule as the scan variant, with the delay taken from the booking's cutOffVO,
     * which must not be null.
     */
    fun isGenerateGatePassDelayCutOffIsPassed(bookingModel: BookingModel): Boolean {
        val dateUtils = DateUtils(
            bookingModel.timezone ?: sessionManager.profileModel.officeTimeZoneId
        )
        val bookingDateTime = dateUtils.getDateTimeWithMinutesAdded(
            dateUtils.datetimeFromLong(bookingModel.startTime),
            bookingModel.cutOffVO?.delayCutOff!!
        )
        val currentTime = dateUtils.currentDateTime()
        return currentTime > bookingDateTime
    }

    /**
     * Returns a gap, not a flag. When start minus advancedCutOff is still ahead, it returns
     * DateUtils.getNumberOfMinutedBetweenTwoDates from now to that opening time; otherwise it
     * returns 0. With a 10:00 start, 15 minutes and now 09:30, the opening time is 09:45.
     */
    fun isScanGatePassAdvancedCutOffIsPassed(
        advancedCutOff: Int,
        startTimeMillis: Long,
        timezone: String?
    ): Long {
        val dateUtils =
            DateUtils(timezone ?: sessionManager.profileModel.officeTimeZoneId)
        val bookingDateTime = DateUtils.getDateTimeWithMinutesSubtract(
            dateUtils.datetimeFromLong(startTimeMillis), advancedCutOff
        )
        val currentTime = dateUtils.currentDateTime()
        return if (bookingDateTime > currentTime) DateUtils.getNumberOfMinutedBetweenTwoDates(
            dateUtils.currentMilliSeconds(),
            dateUtils.longFromZoneDateTime(bookingDateTime)
        ) else 0
    }

    /**
     * Same calculation as the scan variant, with the advance cutoff read from the booking's
     * cutOffVO.
     */
    fun isGenerateGatePassAdvancedCutOffIsPassed(bookingModel: BookingModel): Long {
        val dateUtils = DateUtils(
            bookingModel.timezone ?: sessionManager.profileModel.officeTimeZoneId
        )
        val bookingDateTime = DateUtils.getDateTimeWithMinutesSubtract(
            dateUtils.datetimeFromLong(bookingModel.startTime),
            bookingModel.cutOffVO?.advanceCutOff!!
        )
        val currentTime = dateUtils.currentDateTime()
        return if (bookingDateTime > currentTime) DateUtils.getNumberOfMinutedBetweenTwoDates(
            dateUtils.currentMilliSeconds(),
            dateUtils.longFromZoneDateTime(bookingDateTime)
        ) else 0
    }


    /**
     * The exact string advance_cutoff subtracts the minutes from the start, and any other type
     * adds them.
     */
    fun isCutOffPassedForScanQrDigiPass(
        bookingModel: BookingModel,
        cutOffTime: Int,
        cutOffType: String
    ): Long {
        val dateUtils = DateUtils(
            bookingModel.timezone ?: sessionManager.profileModel.officeTimeZoneId
        )

        val bookingDateTime: ZonedDateTime =
            if (cutOffType == "advance_cutoff") DateUtils.getDateTimeWithMinutesSubtract(
                dateUtils.datetimeFromLong(bookingModel.startTime), cutOffTime
            ) else dateUtils.getDateTimeWithMinutesAdded(
                dateUtils.datetimeFromLong(bookingModel.startTime), cutOffTime
            )
        val currentTime = dateUtils.currentDateTime()

        // Returns the cutoff as converted by longFromDateTime in two cases: while an advance
        // cutoff is still ahead, or once a delay_cutoff has gone by. Any other type, the reverse
        // cases, and an exact tie all give 0.
        return if (bookingDateTime > currentTime && cutOffType == "advance_cutoff") dateUtils.longFromDateTime(
            bookingDateTime.toLocalDateTime()
        ) else if (bookingDateTime < currentTime && cutOffType == "delay_cutoff") dateUtils.longFromDateTime(
            bookingDateTime.toLocalDateTime()
        ) else 0
    }

    /**
     * Created lazily on first observation; nothing in this class posts to it.
     */
    private var tripSheetLiveData: MutableLiveData<List<Int>>? = null

    fun observeTripSheetData(): LiveData<List<Int>> {
        if (tripSheetLiveData == null) {
            tripSheetLiveData = MutableLiveData()
        }
        return tripSheetLiveData!!
    }

    /**
     * Each call creates a new LiveData, so observers must use the returned instance. Both
     * callbacks use setValue, which LiveData allows only on the main thread.
     */
    fun cancelBookingRequest(cancelBookingRequestModel: CancelBookingRequestModel): MutableLiveData<NetworkResponse<CancelBookingResponseModelFromPopUp>> {
        val liveData = MutableLiveData<NetworkResponse<CancelBookingResponseModelFromPopUp>>()
        networkManager.cancelBooking(cancelBookingRequestModel,
            {
                liveData.value = NetworkResponse(it)
            },
            {
                liveData.value = NetworkResponse(it)
            })
        return liveData
    }

    /**
     * The range runs from the start of the start date to the end of the end date, and a missing
     * end date falls back to the start date, giving a single day.
     */
    fun sendBookingHistoryRequest(resetPage: Boolean): MutableLiveData<NetworkResponse<BookingResponse>> {
        if (resetPage) pageNumber = 0
        val liveData = MutableLiveData<NetworkResponse<BookingResponse>>()
        val dateUtils =
            DateUtils(
                sessionManager.profileModel.officeTimeZoneId
                    ?: ""
            )
        if (_bookingHistoryStartDate.value != null) {
            val fromDate: Long = dateUtils.getEpochOFStartOfDay(_bookingHistoryStartDate.value!!)
            val toDate: Long =
                dateUtils.getEpochOFEndOfDay(_bookingHistoryEndDate.value ?: _bookingHistoryStartDate.value!!)
            networkManager.getBookingListFromDateRangeWithPagination(
                pageNumber,
                10,
                fromDate,
                toDate,
                true,
                true,
                {
                    // The string template turns a null reference into the text null before it is
                    // stored globally, and this happens before observers are notified.
                    Utility.nextPageReference = "${it.nextPageReference}"
                    liveData.setValue(
                        NetworkResponse(
                            it
                        )
                    )
                },
                { liveData.value = NetworkResponse(it) })
        } else {
            // The failure is set before the LiveData is returned, so an observer receives it as
            // soon as it subscribes.
            liveData.value = NetworkResponse(Exception())
        }
        return liveData
    }

    /**
     * The reference is stored after setValue, so an active observer notified inside setValue still
     * sees the previous global nextPageReference.
     */
    fun sendBookingListRequest(nextPageReference: String, resetPage: Boolean, ongroing: Boolean, upcoming: Boolean, completed: Boolean): LiveData<NetworkResponse<BookingResponse>> {
        val booking = MutableLiveData<NetworkResponse<BookingResponse>>()
        if (resetPage) pageNumber = 0
        networkManager.getBookingList(
            nextPageReference,
            pageNumber,
            10,
            ongroing,
            upcoming,
            completed,
            {
                booking.setValue(NetworkResponse(it))
                Utility.nextPageReference = it.nextPageReference
            },
            { booking.value = (NetworkResponse(it)) })
        return booking
    }

    /**
     * Returns the first schedule in list order whose direction matches ignoring case and whose
     * status is allocated, started or scheduled; it returns null for an empty list or no match.
     */
    fun getScheduleFromScheduleList(
        direction: String,
        scheduleList: List<BookingScheduleModel>
    ): BookingScheduleModel? {
        for (scheduleModel in scheduleList) {
            if (scheduleModel.direction.equals(direction, ignoreCase = true)
                && (BundleConstant.CAB_ALLOCATED_STATUS.equals(
                    scheduleModel.status,
                    ignoreCase = true
                )
                        || BundleConstant.TRIP_STARTED_STATUS.equals(
                    scheduleModel.status,
                    ignoreCase = true
                )
                        || BundleConstant.SCHEDULE_STATUS.equals(
                    scheduleModel.status,
                    ignoreCase = true
                ))
            ) {
                return scheduleModel
            }
        }
        return null
    }

    /**
     * Lets callers drop pending network subscriptions early; onCleared does the same purge when
     * the ViewModel is destroyed.
     */
    fun clearAllSubscription() {
        networkManager.purge()
    }

    override fun onCleared() {
        super.onCleared()
        networkManager.purge()
    }

    /**
     * Unlike the other requests, every updateWfhStatus call reports into this one shared instance,
     * so observers see only the latest result.
     */
    var wfhResponse = MutableLiveData<NetworkResponse<WfhRequestModel>>()
        private set

    fun updateWfhStatus(
        model: WfhResponseModel?,
        bookingRequestId: String?,
        type: String
    ) {

        val request = WfhRequestModel()


        request.let {
            it.type = type
        }

        // A null model throws a NullPointerException here, before any request is sent.
        model!!

        request.let {
            it.reason = model.reason
        }

        request.let {
            it.timestamp = DateUtils(sessionManager.profileModel.officeTimeZoneId).currentMilliSeconds()
        }


        request.let {
            it.awayMinutes = model.awayMinutes
        }


        request.let {
            // A clock-in time of 0 is treated as unset and replaced by the request timestamp; for
            // example, a model with 0 and a timestamp of 1000 sends 1000.
            it.clockInTime = if (model.clockInTime == 0L) request.timestamp else model.clockInTime
        }

        networkManager.submitWfhRequest(
            request,
            bookingRequestId,
            {
                wfhResponse.value = NetworkResponse(it)
            }, {
                wfhResponse.value = NetworkResponse(it)
            }
        )
    }

    fun workFromOfficeAttendanceRequest(
        bookingModel: BookingModel, requestTime: Long, action: String,
        location: Location?, navigationType: String
    ): LiveData<NetworkResponse<Void>> {

        val model = bookingModel
        val dateUtils = DateUtils(
            model.timezone ?: sessionManager.profileModel.officeTimeZoneId
        )
        val liveData = MutableLiveData<NetworkResponse<Void>>()
        var bookingId: String? = ""
        var requestId: String? = ""
        // For the parking scanner the ids come from the parking sub-booking, and they are null
        // when there is no parking; every other navigation type uses the main booking ids.
        if (navigationType == "parking_qr_code_scanner") {
            bookingId = bookingModel.parking?.bookingId
            requestId = bookingModel.parking?.bookingRequestId
        } else {
            bookingId = bookingModel.bookingId
            requestId = bookingModel.bookingRequestId
        }
        // A clock-out time is sent only for the clock-out action. A missing location is sent as
        // 0.0,0.0, stamped with the current time instead of the fix time.
        val request = WorkFromOfficeAttendanceRequest(
            requestId,
            bookingId,
            requestTime,
            if (BundleConstant.CLOCK_OUT_ACTION.equals(
                    action,
                    ignoreCase = true
                )
            ) dateUtils.currentMilliSeconds() else null,
            action,
            location?.let { "${it.latitude},${it.longitude}" } ?: "0.0,0.0",
            if (location != null) location.time else dateUtils.currentMilliSeconds()
        )
        networkManager.workFromOfficeAttendanceRequest(
            request,
            {
                liveData.value = NetworkResponse(it)
            }
        ) {
            liveData.value = NetworkResponse(it)
        }
        return liveData
    }

    /**
     * Clock-in is allowed from start minus the advance cutoff onward, and always once the start
     * time has passed.
     */
    fun shouldEnableWfhClockInOption(
        bookingModel: BookingModel,
        wfhClockInAdvanceCutOff: Int
    ): Boolean {
        val dateUtils = DateUtils(
            bookingModel.timezone ?: sessionManager.profileModel.officeTimeZoneId
        )


        // Check if current time is after or equal to the booking's start time
        if (dateUtils.currentMilliSeconds() >= bookingModel.startTime) return true
        val bookingDateTime = DateUtils.getDateTimeWithMinutesSubtract(
            dateUtils.datetimeFromLong(bookingModel.startTime), wfhClockInAdvanceCutOff
        )
        val currentTime = dateUtils.currentDateTime()
        return currentTime >= bookingDateTime
    }

    /**
     * Builds a new list and leaves the input untouched. It drops cancelled, expired and completed
     * schedules, and a null status is kept.
     */
    fun getActiveSchedulesList(schedules: List<BookingScheduleModel>): List<BookingScheduleModel> {
        val activeSchedules = ArrayList<BookingScheduleModel>()
        for (schedule in schedules) {
            if (!BundleConstant.SCHEDULE_CANCELLED_STATUS.equals(
                    schedule.status,
                    ignoreCase = true
                ) && !BundleConstant.TRIP_EXPIRED_STATUS.equals(
                    schedule.status,
                    ignoreCase = true
                ) && !BundleConstant.TRIP_COMPLETE_STATUS.equals(
                    schedule.status,
                    ignoreCase = true
                )
            ) {
                activeSchedules.add(schedule)
            }
        }
        return activeSchedules
    }

    /**
     * The success payload is discarded and replaced with the fixed string SUCCESS; only failures
     * carry data.
     */
    fun checkBookingBeforeGatePassAction(bookingModel: BookingModel): LiveData<NetworkResponse<String>> {
        val statusResponse = MutableLiveData<NetworkResponse<String>>()
        networkManager.checkBookingBeforeGatePassGenerate(bookingModel,
            {
                statusResponse.value = NetworkResponse("SUCCESS")
            },
            {
                statusResponse.value = NetworkResponse(it)
            })
        return statusResponse
    }


    /**
     * Fetches the work-from-office eligibility response through a fresh LiveData per call.
     */
    fun getVaccinationStatus(): LiveData<NetworkResponse<WfoEligibilityResponse>> {
        val vaccinationStatusInfoLiveData = MutableLiveData<NetworkResponse<WfoEligibilityResponse>>()
        networkManager.getWFOEligibility({
            vaccinationStatusInfoLiveData.value = NetworkResponse(it)
        }, {
            vaccinationStatusInfoLiveData.value = NetworkResponse(it)
        })
        return vaccinationStatusInfoLiveData
    }

    /**
     * isPublished defaults to false when the caller omits it.
     */
    fun getTripDetail(tripId: String, isPublished: Boolean = false):LiveData<NetworkResponse<TripResponse>> {
        val tripLiveData = MutableLiveData<NetworkResponse<TripResponse>>()
        networkManager.getTripDetailsWithTripId(tripId, isPublished, {
            tripLiveData.setValue(NetworkResponse(it))
        }, { exception ->
            tripLiveData.setValue(NetworkResponse(exception))
        })
        return tripLiveData
    }

    companion object
}
