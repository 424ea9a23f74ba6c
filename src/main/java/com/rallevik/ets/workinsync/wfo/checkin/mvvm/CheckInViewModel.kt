/*
 * A ViewModel for the office check-in flow. It holds the state gathered during check-in: the
 * scanned QR string, location, current booking, the health, app and face-mask check flags, and the
 * list of challenges still to pass. It also wraps each NetworkManager call so the screen can
 * observe the result. Every request method creates its own MutableLiveData, starts the call, and
 * sets the value from either the success or the error callback. The loader LiveData exists only
 * after observerShowLoaderIndicator is called. sessionManager must be assigned before any method
 * that falls back to the profile's office time zone or reads settings.
 */
package com.rallevik.ets.workinsync.wfo.checkin.mvvm

import android.location.Location
import android.text.TextUtils
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.google.gson.JsonObject
import com.rallevik.ets.appenum.ScheduleType
import com.rallevik.ets.session.SessionManager
import com.rallevik.ets.spotbooking.network.network.NetworkManager
import com.rallevik.ets.spotbooking.network.network.NetworkResponse
import com.rallevik.ets.utils.CustomException
import com.rallevik.ets.utils.DateUtils
import com.rallevik.ets.workinsync.common.models.CancelBookingResponse
import com.rallevik.ets.workinsync.constants.BundleConstant
import com.rallevik.ets.workinsync.getbookings.enum_.BookingStatus
import com.rallevik.ets.workinsync.getbookings.models.BookingModel
import com.rallevik.ets.workinsync.wfo.checkin.models.WorkFromOfficeAttendanceRequest
import com.rallevik.ets.workinsync.wfo.createbooking.model.CreateBookingRequest
import java.io.File

class CheckInViewModel(private val networkManager: NetworkManager) : ViewModel() {
    /**
     * Must be set by the caller after construction. It is read by getCurrentBooking,
     * shouldGenerateGatePass, workFromOfficeAttendanceRequest and the time-zone fallbacks, and
     * reading it earlier throws UninitializedPropertyAccessException.
     */
    lateinit var sessionManager: SessionManager
    /**
     * Used by clockInOrCreateBooking only when mLocation is null. If both are null, toString on
     * the null value sends the text "null".
     */
    var geoCode: String? = null
    var mLocation: Location? = null
    var bookingModel: BookingModel? = null
    var scannedQrCodeString: String? = null
    /**
     * These three flags are copied into the booking's gatePassVO by sendGatePassGenerateRequest,
     * so they must be set before that call.
     */
    var isHealthDeclarationPassed = false
    var isArogyaSetuCheckPassed = false
    var isFaceMaskScanPassed = false
    /**
     * Stays null until observerShowLoaderIndicator runs, so the loader updates written with ?. do
     * nothing before then.
     */
    var loaderLiveDate: MutableLiveData<Boolean>? = null
        private set


    private var orderOfChallengesArrayList: ArrayList<String> = arrayListOf()

    /**
     * Appends to the current list without clearing it, so calling with "A|B" twice gives A, B, A,
     * B. A null or empty string leaves the list unchanged.
     */
    fun setOrderOfChallenges(challenges: String?) {
        if (!challenges.isNullOrEmpty()) {
            orderOfChallengesArrayList.addAll(challenges.split("|"))
        }
    }

    fun setOrderOfChallenges(challengesList: ArrayList<String>) {
        // Keeps the caller's list object itself, so later removals here also change that caller's
        // list.
        orderOfChallengesArrayList = challengesList
    }

    /**
     * Exposes the live list rather than a copy, so callers that change it change this ViewModel's
     * state.
     */
    val orderOfChallenges: ArrayList<String> get() = orderOfChallengesArrayList

    /**
     * ArrayList.remove drops only the first matching entry. A challenge that is not in the list is
     * ignored.
     */
    fun removeOrderOfChallenge(challenge: String) {
        if (orderOfChallengesArrayList.contains(challenge)) {
            orderOfChallengesArrayList.remove(challenge)
        }
    }


    /**
     * Each call replaces the loader LiveData, so observers of an earlier instance no longer
     * receive updates.
     */
    fun observerShowLoaderIndicator(): LiveData<Boolean> {
        loaderLiveDate = MutableLiveData()
        return loaderLiveDate!!
    }

    /**
     * Writes the check flags into the passed booking's own gatePassVO, and skips them if
     * gatePassVO is null. When isParkingBooking is true, the id comes from the nested parking
     * booking and may be null.
     */
    fun sendGatePassGenerateRequest(bookingModel: BookingModel, requestType: String, isParkingBooking: Boolean = false): LiveData<NetworkResponse<BookingModel?>> {
        val liveData = MutableLiveData<NetworkResponse<BookingModel?>>()
        bookingModel.gatePassVO?.facemask = isFaceMaskScanPassed
        bookingModel.gatePassVO?.arogyaSetuApp = isArogyaSetuCheckPassed
        bookingModel.gatePassVO?.declaration = isHealthDeclarationPassed
        val bookingId = if (isParkingBooking) bookingModel.parking?.bookingId else bookingModel.bookingId
        networkManager.generateDigiPass(bookingModel, requestType, bookingId,
                {
                    liveData.value = NetworkResponse(it)
                },
                {
                    liveData.value = NetworkResponse(it)
                }
        )
        return liveData
    }


    fun getFaceMaskScanResult(file: File): LiveData<NetworkResponse<Boolean>> {
        val liveData = MutableLiveData<NetworkResponse<Boolean>>()

        networkManager.getFaceMaskResult(file,
                {
                    liveData.value = NetworkResponse(it)
                },
                {
                    liveData.value = NetworkResponse(it)
                }
        )
        return liveData
    }

    fun getArogyaSetuRequestId(): LiveData<NetworkResponse<JsonObject?>> {
        val liveData = MutableLiveData<NetworkResponse<JsonObject?>>()
        networkManager.getArogyaSetuRequestId(
                {
                    liveData.value = NetworkResponse(it)
                },
                {
                    liveData.value = NetworkResponse(it)
                }
        )
        return liveData
    }

    fun getArogyaSetuUserStatus(requestId: String): LiveData<NetworkResponse<JsonObject?>> {
        val liveData = MutableLiveData<NetworkResponse<JsonObject?>>()
        networkManager.getArogyaSetuUserStatus(requestId,
                {
                    liveData.value = NetworkResponse(it)
                },
                {
                    liveData.value = NetworkResponse(it)
                }
        )
        return liveData
    }


    /**
     * On success the server payload is ignored and the fixed text "success" is posted instead.
     */
    fun sendArogyaSetuCheckInAnywaysResponse(jsonObject: JsonObject): LiveData<NetworkResponse<String?>> {
        val liveData = MutableLiveData<NetworkResponse<String?>>()
        networkManager.sendArogyaSetuCheckInAnyWaysStatus(jsonObject,
                {
                    liveData.value = NetworkResponse("success")
                },
                {
                    liveData.value = NetworkResponse(it)
                }
        )
        return liveData
    }

    /**
     * Looks for the booking that applies right now. The time zone is the stored booking's zone, or
     * else the profile's office zone. The search window runs from 00:00:02 of the previous day to
     * 23:59:58 of today in that zone, so a call at 14:00 covers roughly 38 hours. The success path
     * posts getCurrentBooking's pick, which may be null.
     */
    fun getBookingForCurrentDateAndTime(nextPageReference: String): LiveData<NetworkResponse<BookingModel?>> {
        // The loader stays on until either callback turns it off.
        loaderLiveDate?.value = true
        val zoneId = bookingModel?.timezone ?: sessionManager.profileModel.officeTimeZoneId
        val dateUtils = DateUtils(zoneId)
        //fetch bookings only from yesterday onwards
        val startTime: Long = dateUtils.longFromZoneDateTime(dateUtils.currentDateTime().minusDays(1).withHour(0).withMinute(0).withSecond(2))
        //fetch bookings only till end of date at the latest.
        val endTime: Long = dateUtils.longFromZoneDateTime(dateUtils.currentDateTime().withHour(23).withMinute(59).withSecond(58))

        val liveData = MutableLiveData<NetworkResponse<BookingModel?>>()
        networkManager.getBookingListFromDateRange(nextPageReference, startTime, endTime, false, false,
                { listResponse ->
                    liveData.value = NetworkResponse(getCurrentBooking(listResponse.bookingModelList))
                    loaderLiveDate?.value = false
                },
                {
                    loaderLiveDate?.value = false
                    liveData.value = NetworkResponse(it)
                }
        )
        return liveData
    }


    /**
     * Returns the first booking, in list order, that meets all of these: its status is SIGNED_IN,
     * CONFIRMED or NONE; it is not a wfh booking; it is not signed out; and its endTime is still
     * ahead. Status strings are turned into enums with valueOf, so they must match a BookingStatus
     * constant name exactly.
     */
    private fun getCurrentBooking(bookings: List<BookingModel>?): BookingModel? {
        // When booking is disabled in settings, nothing counts as current, even if the list is
        // non-empty.
        if (bookings.isNullOrEmpty() || !sessionManager.settingsModel.isBookingEnable) {
            return null
        }
        // Declared outside the loop but reassigned for every non-orphan item before the when, so
        // no value carries over between items.
        var status: BookingStatus?
        bookings.forEach { item ->
            status = item.let {
                if (it.bookingCardType == ScheduleType.BUS_ORPHAN.toString()) {
                    //skip this item if its a orphan booking
                    return@forEach
                } else if (it.bookingCardType == "BUS") {
                    // For bus cards the status comes from the first schedule, not from the booking
                    // itself. An empty schedules list gives a null status.
                    it.schedules?.getOrNull(0)?.status?.let { stat ->
                        BookingStatus.valueOf(stat)
                    }
                } else {
                    it.status?.let { stat ->
                        BookingStatus.valueOf(stat)
                    }
                }
            }
            //Below condition will fail if status is null and will return null.
            when (status) {
                // A null status ends the whole search with null, even if a later item would have
                // matched.
                null -> return null
                BookingStatus.SIGNED_IN, BookingStatus.CONFIRMED, BookingStatus.NONE -> {
                    // Both comparisons ignore case, so "WFH" is skipped as well.
                    if ("wfh".equals(item.bookingRequestType, true) || BundleConstant.BOOKING_SIGNED_OUT.equals(item.status, true)) {
                        //skip this item if its a wfh booking or bookingStatus is signedOut
                        return@forEach
                    } else {
                        // "Now" is taken in the booking's own zone when it has one, or else the
                        // office zone. If now is at or past endTime, the loop moves on.
                        val currentDate = DateUtils(item.timezone
                                ?: sessionManager.profileModel.officeTimeZoneId).currentMilliSeconds()
                        //Checking if current time is less than endtime of the ride, otherwise go to next item.
                        if (currentDate < item.endTime) return item
                    }
                }
                else -> {
                    //For any other status go to next item
                    return@forEach
                }
            }
        }
        return null
    }

    /**
     * Without a scanned QR string, this posts an error right away and never shows the loader.
     * Otherwise it sends the stored booking's ids and times together with the given employee and
     * buid values. When no booking is stored, those booking fields are null.
     */
    fun clockInOrCreateBooking(empGuid: String, buid: String): LiveData<NetworkResponse<CreateBookingRequest?>> {
        val responseLiveData = MutableLiveData<NetworkResponse<CreateBookingRequest?>>()
        if (scannedQrCodeString == null) {
            responseLiveData.value = NetworkResponse(CustomException("No Qr Code data found"))
            return responseLiveData
        }
        loaderLiveDate?.value = true
        val jsonObject = JsonObject().apply {
            addProperty("bookingRequestId", bookingModel?.bookingRequestId)
            addProperty("bookingId", bookingModel?.bookingId)
            addProperty("empGuid", empGuid)
            addProperty("buid", buid)
            addProperty("qrScanString", scannedQrCodeString)
            addProperty("startTime", bookingModel?.startTime)
            addProperty("endTime", bookingModel?.endTime)
            // Sends the location as "latitude,longitude", for example 1.5 and 2.25 become
            // "1.5,2.25". The stored geoCode is used only when there is no location.
            val geoCodeStr = mLocation?.let {
                "${it.latitude},${it.longitude}"
            } ?: geoCode.toString()
            addProperty("geoCode", geoCodeStr)
        }
        networkManager.clockInFromQrCodeScanner(jsonObject,
                {
                    loaderLiveDate?.value = false
                    responseLiveData.value = NetworkResponse(it)
                },
                {
                    loaderLiveDate?.value = false
                    responseLiveData.value = NetworkResponse(it)
                }
        )
        return responseLiveData
    }


    fun cancelAllBookings(timestamp: Long): MutableLiveData<NetworkResponse<CancelBookingResponse>> {
        val responseLiveData = MutableLiveData<NetworkResponse<CancelBookingResponse>>()
        networkManager.cancelAllBookings(timestamp,
                {
                    responseLiveData.value = NetworkResponse(it)
                },
                {
                    responseLiveData.value = NetworkResponse(it)
                }
        )
        return responseLiveData
    }


    /**
     * The forced flag and the booking's own time zone are passed straight to NetworkManager.
     */
    fun cancelBookingRequest(forced: Boolean, bookingModel: BookingModel): MutableLiveData<NetworkResponse<CancelBookingResponse>> {
        val responseLiveData = MutableLiveData<NetworkResponse<CancelBookingResponse>>()
        networkManager.cancelBooking(forced, bookingModel, bookingModel.timezone,
                {
                    responseLiveData.value = NetworkResponse(it)
                },
                {
                    responseLiveData.value = NetworkResponse(it)
                }
        )
        return responseLiveData
    }

    /**
     * Returns true when the status is empty or "Expired", or when it is anything other than
     * "Generated". A "Generated" pass is reused only while fewer than expiryMinutes have passed
     * since generatedTimeStamp. For example, one generated 20 minutes ago with a 30-minute expiry
     * gives false, while with a 15-minute expiry it gives true. For "Generated" status,
     * generatedTimeStamp and cutOffVO.expiryMinutes must be non-null because of the !! operators.
     */
    fun shouldGenerateGatePass(bookingModel: BookingModel): Boolean {
        //a gate pass is needed unless a generated one is still within its expiry minutes
        return TextUtils.isEmpty(bookingModel.gatePassVO?.status) || ("Expired".equals(bookingModel.gatePassVO?.status, true))
                || !(("Generated".equals(bookingModel.gatePassVO?.status, true)) &&
                (DateUtils.getNumberOfMinutedBetweenTwoDates(bookingModel.gatePassVO?.generatedTimeStamp!!,
                        DateUtils(bookingModel.timezone
                                ?: sessionManager.profileModel.officeTimeZoneId).currentMilliSeconds()) < bookingModel.cutOffVO?.expiryMinutes!!))
    }


    fun checkIfBookingExists(officeGuid: String):LiveData<NetworkResponse<BookingModel>>{
        val response = MutableLiveData<NetworkResponse<BookingModel>>()
        networkManager.checkForBookingExists(officeGuid,{
            response.value = NetworkResponse(it)
        },{
            response.value = NetworkResponse(it)
        })
        return response
    }

    fun getBookingModelFromBookingId(bookingId:String) :LiveData<NetworkResponse<List<BookingModel>>>{
        val liveResponse: MutableLiveData<NetworkResponse<List<BookingModel>>> = MutableLiveData()
        networkManager.getBookingFromBookingId(bookingId,{
            liveResponse.value = NetworkResponse(it)
        },{
            liveResponse.value = NetworkResponse(it)
        })
        return liveResponse
    }

    /**
     * Only the fragmentType "parking_qr_code_scanner" switches both ids to the nested parking
     * booking; any other value, including null, uses the main booking's ids.
     */
    fun workFromOfficeAttendanceRequest(bookingModel: BookingModel, fetchTime: Long,
                                        action: String, location: Location?, fragmentType: String?): LiveData<NetworkResponse<Void>> {
        val dateUtils = DateUtils(bookingModel.timezone
                ?: sessionManager.profileModel.officeTimeZoneId)
        val liveData: MutableLiveData<NetworkResponse<Void>> = MutableLiveData()
        //parking booking and normal booking has the same request parameter so below code changes if its parking.
        val bookingId: String?
        val bookingRequestId: String?
        if (fragmentType == "parking_qr_code_scanner") {
            bookingId = bookingModel.parking?.bookingId
            bookingRequestId = bookingModel.parking?.bookingRequestId
        } else {
            bookingId = bookingModel.bookingId
            bookingRequestId = bookingModel.bookingRequestId
        }
        // The clock-out time is filled only for the clock-out action (matched ignoring case) and
        // is null for every other action.
        val clockOutTime = if (BundleConstant.CLOCK_OUT_ACTION.equals(action, true)) dateUtils.currentMilliSeconds() else null
        // With no location, this sends "0.0,0.0" and the current time in the booking's zone in
        // place of the fix time.
        val workFromOfficeAttendanceReq = WorkFromOfficeAttendanceRequest(
                bookingRequestId, bookingId, fetchTime, clockOutTime, action,
                location?.let {
                    "${it.latitude},${it.longitude}"
                } ?: "0.0,0.0",
                location?.time ?: dateUtils.currentMilliSeconds())

        networkManager.workFromOfficeAttendanceRequest(workFromOfficeAttendanceReq,
                {
                    liveData.value = NetworkResponse(it)
                },
                {
                    liveData.value = NetworkResponse(it)
                })
        return liveData
    }
}
