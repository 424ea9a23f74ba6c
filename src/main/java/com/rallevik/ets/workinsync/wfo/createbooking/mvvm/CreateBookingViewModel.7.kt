package com.rallevik.ets.workinsync.wfo.createbooking.mvvm

import android.text.TextUtils
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.google.gson.Gson
import com.google.gson.JsonObject
import com.rallevik.ets.models.vehiclecreation.VehicleDetailModel
import com.rallevik.ets.spotbooking.network.network.NetworkResponse
import com.rallevik.ets.utils.CrashlyticsLogUtil
import com.rallevik.ets.utils.DateUtils
import com.rallevik.ets.workinsync.common.models.BookingShiftResponseModel
import com.rallevik.ets.workinsync.constants.BundleConstant
import com.rallevik.ets.workinsync.getbookings.models.BookingModel
import com.rallevik.ets.workinsync.wfo.createbooking.model.BookingOfficeModel
import com.rallevik.ets.workinsync.wfo.createbooking.model.BookingParkingModel
import com.rallevik.ets.workinsync.wfo.createbooking.model.CreateBookingRequest
import com.rallevik.ets.workinsync.wfo.createbooking.model.SeatModel
import com.rallevik.ets.workinsync.wfo.createbooking.model.UserBooking
import kotlinx.coroutines.flow.MutableStateFlow
import org.json.JSONException
import org.threeten.bp.LocalDate

class CreateBookingViewModel : ViewModel() {

    private var isApprovalNeeded: Boolean? = null
    private var nextDayLogout = false
    private var parkingDisclaimerAccepted = false
    private var parkingRegistrationNumber: String? = null
    private var scannedQRCode: String? = null
    private var seatModel: SeatModel? = null

    private lateinit var selectedOfficeLiveData: MutableLiveData<NetworkResponse<BookingOfficeModel>>

    private var selectedLoginShift: MutableLiveData<BookingShiftResponseModel>? = null
    private var selectedLogoutShift: MutableLiveData<BookingShiftResponseModel>? = null

    private val startDate = MutableLiveData<LocalDate>()
    private val endDate = MutableLiveData<LocalDate>()

    private val _waitingListParkingSlots = MutableStateFlow<List<BookingParkingModel>>(emptyList())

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

    private var selectedVehicleDetails: VehicleDetailModel? = null

    private lateinit var typeWiseParkingWaitlist: HashMap<String, List<String>>


    fun initSelectedDateRangeInEditBooking(startTime: Long, endTime: Long) {
        val startDate = DateUtils(
            selectedBookingModelWhenEdit?.timezone ?: sessionManager.profileModel.officeTimeZoneId
        ).datetimeFromLong(startTime).toLocalDate()
        val endDate = DateUtils(
            selectedBookingModelWhenEdit?.timezone ?: sessionManager.profileModel.officeTimeZoneId
        ).datetimeFromLong(endTime).toLocalDate()

        // A shift ending on a later calendar day than it starts sets nextDayLogout, which makes
        // getBookingEndTimeStamp add one day to the end date. The flag is never reset here to
        // false.
        if (startDate.compareTo(endDate) != 0) {
            nextDayLogout = true
        }

        setStartDate(startDate, null)
        // The end date is set to the start date, not endDate; the next-day shift is carried by
        // nextDayLogout instead.
        setEndDate(startDate)
    }

    fun setSelectedOffice(office: BookingOfficeModel) {
        val officeChanged = this.selectedOffice?.timezone != office.timezone
        selectedOfficeLiveData.value = NetworkResponse(office)
    }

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

    fun getBookingStartTimeStamp(hours: Int, minutes: Int): Long? {
        var hours = hours.toString()
        var minutes = minutes.toString()
        // Pads to two digits so the string matches "HH:mm", e.g. 9 and 5 become "09:05".
        if (hours.toInt() < 10) hours = "0$hours"
        if (minutes.toInt() < 10) minutes = "0$minutes"
        val newDate = DateUtils.stringFromDateTime(
            startDate.value!!, "dd/MM/yyyy"
        ) + " " + hours + ":" + minutes
        // Without a profile there is no fallback timezone, so null is returned instead of a
        // timestamp.
        if (sessionManager.profileModel == null) {
            CrashlyticsLogUtil.log("Profile Model is null")
            return null
        }
        // dateUtils stays null when the profile has no office timezone, so the result is null even
        // if the selected office has its own timezone.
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

    fun getBookingEndTimeStamp(hours: Int, minutes: Int): Long {
        var hours = hours.toString()
        var minutes = minutes.toString()
        if (hours.toInt() < 10) hours = "0$hours"
        if (minutes.toInt() < 10) minutes = "0$minutes"
        // For an overnight shift the logout falls on the following day, e.g. end date 05/03 with
        // logout 02:00 becomes "06/03/yyyy 02:00".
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
     * A null parking or one with status PARKING_CANCELLED (case-insensitive) counts as no active
     * parking.
     */
    private fun isBookingContainsActiveParking(parkingModel: BookingParkingModel?): Boolean {
        parkingModel?.let {
            return !BundleConstant.PARKING_CANCELLED.equals(it.status, ignoreCase = true)
        }
        return false
    }

    private fun isBookingContainsMeal(): Boolean {
        if (selectedBookingModelWhenEdit == null) return false
        if (selectedBookingModelWhenEdit?.meals == null) return false
        return true
    }

    /**
     * Builds a single request holding parking and meal sub-bookings first and the office booking
     * last, all sharing the same start and end times and shift ids.
     */
    private fun generateCreateBookingRequest(): List<CreateBookingRequest> {
        val createBookingRequests = ArrayList<CreateBookingRequest>()
        val overAllRequest = CreateBookingRequest()
        // Throws if either shift or its hours or minutes is unset, so both shifts must be chosen
        // before building.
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
        // Editing reuses the existing bookingRequestId with UPDATE; otherwise a fresh CREATE is
        // sent.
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
        // An empty or missing office booking type falls back to "OFFICE".
        if (TextUtils.isEmpty(selectedOffice?.bookingType)) officeBookings.type =
            "OFFICE" else officeBookings.type = selectedOffice?.bookingType
        officeBookings.premiseId = selectedOffice?.premiseId
        officeBookings.officeId = selectedOffice?.guid

        //extras
        val isBookingPurposeRequired = isApprovalNeeded ?: false
        val extras = JsonObject()
        // The reason is added only when approval is required and one was entered.
        if (isBookingPurposeRequired && bookingReasonLiveData.value != null)
            extras.addProperty("reason", bookingReasonLiveData.value)
        val dynamicFormData = otherDetailsMapData.data
        extras.add("dynamicData", Gson().toJsonTree(dynamicFormData))
        officeBookings.extras = extras

        // A chosen seat overrides the office premise id with its floor id.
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
        // Parking is included when a slot is picked, the edited booking still has non-cancelled
        // parking, or a waitlist exists.
        val containsParking =
            selectedParking != null || isBookingContainsActiveParking(selectedBookingModelWhenEdit?.parking) || _waitingListParkingSlots.value.isNotEmpty()
        if (containsParking) {
            val parkingBookings = UserBooking()
            parkingBookings.endTime = overAllRequest.endTime
            parkingBookings.startTime = overAllRequest.startTime
            parkingBookings.loginShiftId = getSelectedLoginShift()?.scheduleEventId
            parkingBookings.logoutShiftId = getSelectedLogoutShift()?.scheduleEventId
            // With no new slot, the premise and type fall back to the edited booking's parking so
            // an update or cancellation still names the right premise.
            parkingBookings.premiseId = selectedParking?.premiseId
                ?: selectedBookingModelWhenEdit?.parking?.premiseId
            parkingBookings.officeId = selectedOffice?.guid
            parkingBookings.tokenId = selectedParking?.tokenId
            parkingBookings.tokenName = selectedParking?.tokenName
            parkingBookings.type =
                selectedParking?.bookingType ?: selectedBookingModelWhenEdit?.parking?.bookingType
            // UPDATE only when the edited booking already had parking; adding parking while
            // editing is a CREATE.
            if (selectedBookingModelWhenEdit != null && selectedBookingModelWhenEdit?.parking != null) {
                parkingBookings.requestId = selectedBookingModelWhenEdit?.bookingRequestId
                parkingBookings.bookingId = selectedBookingModelWhenEdit?.parking?.bookingId
                parkingBookings.requestType = "UPDATE"
            } else {
                parkingBookings.requestType = "CREATE"
            }

            // An active parking on the edited booking is sent as CANCELLED only when the user
            // picked no slot and joined no waitlist; picking either keeps it as an update.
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
                // first() is safe here because the enclosing check guarantees the list is
                // non-empty.
                parkingBookings.type = _waitingListParkingSlots.value.first().bookingType
                parkingBookings.waitingPremiseIds = parkingBookings.waitingPremiseIds
                // typeWiseParkingWaitlist is lateinit; reaching this line before it is assigned
                // throws UninitializedPropertyAccessException.
                parkingBookings.typeWiseWaitingList.apply {
                    putAll(typeWiseParkingWaitlist)
                }
            }
            userBookings.add(parkingBookings)
        }

        if (selectedMeal != null || isBookingContainsMeal()) {
            val mealBookings = UserBooking()
            mealBookings.endTime = overAllRequest.endTime
            mealBookings.startTime = overAllRequest.startTime
            mealBookings.loginShiftId = getSelectedLoginShift()?.scheduleEventId
            mealBookings.logoutShiftId = getSelectedLogoutShift()?.scheduleEventId
            // A premiseId missing from the meal data falls back to the edited meal's premise; a
            // JSONException is logged and the premise stays unset.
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
            // A meal that existed on the edited booking but is now deselected is still sent,
            // marked CANCELLED, so the server drops it instead of leaving it untouched.
            if (isBookingContainsMeal() && selectedMeal == null) {
                mealBookings.bookingStatus = "CANCELLED"
            }
            mealBookings.extras = selectedMeal
            userBookings.add(mealBookings)
        }

        userBookings.add(officeBookings)
        overAllRequest.usersBooking = userBookings
        // The QR string is attached only when a code was scanned.
        if (scannedQRCode != null) overAllRequest.qrString = scannedQRCode

        createBookingRequests.add(overAllRequest)
        return createBookingRequests
    }

}
