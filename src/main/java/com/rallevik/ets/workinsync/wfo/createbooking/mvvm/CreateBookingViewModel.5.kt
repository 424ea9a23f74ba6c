package com.rallevik.ets.workinsync.wfo.createbooking.mvvm

import android.text.TextUtils
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.rallevik.ets.utils.CrashlyticsLogUtil
import com.rallevik.ets.utils.DateUtils
import com.rallevik.ets.workinsync.common.BookingRequestType
import com.rallevik.ets.workinsync.common.models.BookingScheduleModel
import com.rallevik.ets.workinsync.common.models.BookingShiftResponseModel
import com.rallevik.ets.workinsync.constants.BundleConstant
import com.rallevik.ets.workinsync.getbookings.models.BookingModel
import com.rallevik.ets.workinsync.wfo.createbooking.model.BookingParkingModel
import com.rallevik.ets.workinsync.wfo.createbooking.model.ShiftTransportLogicModel
import kotlinx.coroutines.flow.MutableStateFlow
import org.threeten.bp.LocalDate
import rx.Observable
import rx.Subscriber
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers
import java.util.Locale

class CreateBookingViewModel : ViewModel() {
    private var loginShiftTransportLiveData: MutableLiveData<ShiftTransportLogicModel>? = null
    private var logoutShiftTransportLiveData: MutableLiveData<ShiftTransportLogicModel>? = null
    private val startDate = MutableLiveData<LocalDate>()
    private val endDate = MutableLiveData<LocalDate>()
    /**
     * A non-empty list disables transport in getShiftTransPortLogic.
     */
    private val _waitingListParkingSlots = MutableStateFlow<List<BookingParkingModel>>(emptyList())

    private var selectedBookingModelWhenEdit: BookingModel? = null

    /**
     * When true, the logout falls on the day after the end date for shift-change comparison.
     */
    private var nextDayLogout = false

    /* ---------------- SHIFT TRANSPORT LOGIC ---------------- */

    fun updateShiftTransPortLogicForLogin() {
        // The transport logic is computed on a new thread and posted on the main thread. Errors
        // are only logged, and nothing is posted when the live data is null.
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
     * This mirrors the login path, using the selected logout shift and the LOGOUT direction.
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
    private fun getInitShiftTransPortLogic(
        type: String,
        createBooking: Boolean
    ): ShiftTransportLogicModel {

        // The same three-way rule as getShiftTransPortLogic, except that editability here also
        // requires createBooking and the direction's shift to be editable for EDIT requests.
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
    private fun checkScheduleAvailabilityInBookingByDirection(
        type: String,
        schedules: List<BookingScheduleModel>?
    ): Boolean {
        // A null or empty schedule list means no schedule in this direction.
        if (schedules.isNullOrEmpty()) {
            return false
        }
        for (schedule in schedules) {
            // Cancelled schedules do not count, so a direction whose schedules were all cancelled
            // is treated as having none.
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
                // Schedules already started, expired or completed never count as active, whatever
                // their cutoff.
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
                    // The cutoff is measured against the booking start for LOGIN and the booking
                    // end for LOGOUT. The time is forced non-null, so this needs an edited booking
                    // with that time set.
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

    fun checkIfShiftChangesWhileEditBookingByDirection(direction: String): Boolean {
        val utils = DateUtils(
            getSelectedBookingModelWhenEdit()?.timezone
                ?: sessionManager.profileModel.officeTimeZoneId
        )
        val startDate = utils.stringFromLong(
            startTime = getSelectedBookingModelWhenEdit()?.startTime!!,
            dateFormat = "dd/MM/yyyy HH:mm"
        )
        val currentDate =
            DateUtils.stringFromDateTime(this.startDate.value!!, "dd/MM/yyyy")
        val shiftForTripStartDate = getShiftsTextForCompare(
            getSelectedLoginShift()?.hours!!,
            getSelectedLoginShift()?.minutes!!
        )
        val startDateFromServer = "$currentDate $shiftForTripStartDate"
        // The stored booking start, formatted in the booking's timezone (or the office timezone
        // when that is missing), is compared as text with the selected start date plus the
        // selected login shift time. Any difference means the login shift changed. Both values use
        // "dd/MM/yyyy HH:mm", so they must be built the same way.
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
            startTime = getSelectedBookingModelWhenEdit()?.endTime!!,
            dateFormat = "dd/MM/yyyy HH:mm"
        )
        // With a next-day logout, the logout day is the end date plus one. For example, end date
        // 05/03/2024 with a 01:30 shift compares against "06/03/2024 01:30".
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
        // Any direction other than LOGIN or LOGOUT is reported as unchanged.
        return false
    }

    fun checkIfTypeEditablePresent(editable: String): Boolean {
        val bookingWithoutRouteTypes =
            selectedOfficeConfiguration?.bookingEditables ?: (sessionManager.settingsModel.bookingEditables)
        if (TextUtils.isEmpty(bookingWithoutRouteTypes)) {
            return false
        }

        // The editables setting is a "|"-separated list that is upper-cased with the default
        // locale before matching, so the editable argument must already be upper case to match.
        if (bookingWithoutRouteTypes.uppercase(Locale.getDefault()).split("|").contains(editable)) {
            return true
        }
        return false
    }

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

    private fun isLoginTransportToggleEnable(): Boolean {
        // The shift's transport availability is forced non-null; a missing flag or missing shift
        // throws instead of returning false.
        if (!getSelectedLoginShift()?.transportAvalability!!) {
            return false
        }
        // New bookings may always toggle transport once the shift offers it. Edits need the
        // direction's transport entry in the editables list.
        if (getSelectedBookingModelWhenEdit() == null) {
            return true
        }

        val bookingWithoutRouteTypes =
            selectedOfficeConfiguration?.bookingEditables ?: (sessionManager.settingsModel.bookingEditables)

        if (TextUtils.isEmpty(bookingWithoutRouteTypes)) {
            return false
        }

        // An empty or absent editables setting locks the toggle for edits.
        if (bookingWithoutRouteTypes.uppercase(Locale.getDefault()).split("|")
                .contains(BundleConstant.LOGIN_TRANSPORT)
        ) {
            return true
        }
        return false
    }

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

    private fun getShiftTransPortLogic(
        selectedShift: BookingShiftResponseModel?,
        type: String
    ): ShiftTransportLogicModel {
        // Transport is forced off and locked when there is no shift, schedules are disabled in the
        // office configuration (falling back to the session settings), a parking slot is selected,
        // or waiting-list parking slots exist.
        if (selectedShift == null || selectedOfficeConfiguration?.isBookingScheduleEnable ?: sessionManager.settingsModel.isBookingScheduleEnable == false || selectedParking != null|| _waitingListParkingSlots.value.isNotEmpty()) {
            return ShiftTransportLogicModel(
                isTransportEnable = false,
                isTransportEditable = false
            )
        }
        if (getSelectedBookingModelWhenEdit() == null && !selectedShift.transportAvalability!!) {
            return ShiftTransportLogicModel(
                isTransportEnable = false,
                isTransportEditable = false
            )
        }

        // For a new booking with transport available, the enable state is copied from the
        // direction's stored transport logic, chosen by the shift's own type rather than by the
        // type argument; that stored logic must be non-null here or this throws.
        if (getSelectedBookingModelWhenEdit() == null && selectedShift.transportAvalability == true) {
            return ShiftTransportLogicModel(
                isTransportEnable = (if (selectedShift.type.equals(
                        "LOGIN"
                    )
                ) loginShiftTransportLogic else logoutShiftTransportLogic)!!.isTransportEnable,
                isTransportEditable = true
            )
        }

        // A live, non-cancelled schedule whose cancel cutoff has not passed keeps transport on and
        // editable per the booking-editables setting. A schedule past its cutoff, or already
        // started, expired or complete, keeps transport on but locks it. No schedule in this
        // direction leaves transport off.
        if (checkScheduleAvailabilityInBookingByDirection(type, getSelectedBookingModelWhenEdit()?.schedules) && checkActiveScheduleAvailabilityInBookingByDirection(type, getSelectedBookingModelWhenEdit()?.schedules)) {
            return ShiftTransportLogicModel(
                isTransportEnable = selectedShift.transportAvalability ?: false,
                isTransportEditable = isTransportToggleEnableAsPerDirectionSelected(type)
            )
        } else if (checkScheduleAvailabilityInBookingByDirection(type, getSelectedBookingModelWhenEdit()?.schedules) && !checkActiveScheduleAvailabilityInBookingByDirection(type, getSelectedBookingModelWhenEdit()?.schedules ?: null)) {
            return ShiftTransportLogicModel(
                isTransportEnable = selectedShift.transportAvalability ?: false,
                isTransportEditable = false
            )
        } else {
            return ShiftTransportLogicModel(
                isTransportEnable = false,
                isTransportEditable = isTransportToggleEnableAsPerDirectionSelected(type)
            )
        }

    }

    fun isBookingCutOffIsPassed(): Boolean {
        // With no booking being edited, there is no cutoff to pass.
        if(getSelectedBookingModelWhenEdit() == null)
            return false

        val utils=DateUtils(
        getSelectedBookingModelWhenEdit()?.timezone
            ?: sessionManager.profileModel.officeTimeZoneId)

        // Once the booking has started, the cutoff counts as passed, whatever the edit cutoff is.
        if(utils.currentMilliSeconds() >= getSelectedBookingModelWhenEdit()?.startTime!!)
            return  true

        // The edit deadline is the start time minus bookingEditCutOff minutes. For example, a
        // 09:00 start with a 30 cutoff closes edits at 08:30, and the deadline instant itself
        // already counts as passed.
        val startTime = utils.datetimeFromLong(getSelectedBookingModelWhenEdit()?.startTime!!)
        val dateTime = DateUtils.getDateTimeWithMinutesSubtract(
            startTime,
            getSelectedBookingModelWhenEdit()?.cutOffVO?.bookingEditCutOff!!
        )
        return utils.currentDateTime().compareTo(dateTime) >= 0
    }
}
