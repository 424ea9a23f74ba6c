package com.rallevik.ets.workinsync.wfo.createbooking.mvvm

import android.text.TextUtils
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.rallevik.ets.extension.convertDoubleToLongIfAny
import com.rallevik.ets.extension.mapsAreDifferent
import com.rallevik.ets.spotbooking.network.network.NetworkManager
import com.rallevik.ets.utils.CrashlyticsLogUtil
import com.rallevik.ets.utils.DateUtils
import com.rallevik.ets.workinsync.common.models.BookingShiftResponseModel
import com.rallevik.ets.workinsync.common.models.EmployeePreferenceModel
import com.rallevik.ets.workinsync.constants.BundleConstant
import com.rallevik.ets.workinsync.getbookings.models.BookingModel
import com.rallevik.ets.workinsync.wfo.createbooking.fragments.otherdetails.extension.hasMandatoryField
import com.rallevik.ets.workinsync.wfo.createbooking.fragments.otherdetails.helper.OtherDetailsHelper
import com.rallevik.ets.workinsync.wfo.createbooking.model.BookingParkingModel
import com.rallevik.ets.workinsync.wfo.createbooking.model.SeatModel
import kotlinx.coroutines.flow.MutableStateFlow

class CreateBookingViewModel : ViewModel() {

    private var seatModel: SeatModel? = null
    private var selectedBookingModelWhenEdit: BookingModel? = null
    private var selectedLoginShift = MutableLiveData<BookingShiftResponseModel>()
    private val networkManager: NetworkManager
    private val defaultShiftTime: String
    private val _waitingListParkingSlots = MutableStateFlow<List<BookingParkingModel>>(emptyList())
    private var typeWiseParkingWaitlist: HashMap<String, List<String>> = HashMap()

    companion object

    fun shouldEnableBookingOptionInEdit(): Boolean {
        // When seat selection is mandatory, the option stays disabled until a seat is picked,
        // before any other change is considered.
        if (sessionManager.settingsModel.isSeatSelectionMandantoryInBooking && seatModel == null) {
            return false
        }
        // Without both a login and a logout shift nothing can be booked, so every other difference
        // is ignored and the result is false.
        if (getSelectedLoginShift() != null && getSelectedLogoutShift() != null) {
            // Office ids are compared ignoring case; a null office on either side compares unequal
            // and counts as a change.
            val isOfficeChanged =
                !getSelectedBookingModelWhenEdit()?.officeId.equals(
                    getSelectedOffice()?.guid,
                    true
                )
            if (isOfficeChanged) {
                return true
            }
            if (checkIfShiftChangesWhileEditBookingByDirection("LOGIN") ||
                checkIfShiftChangesWhileEditBookingByDirection("LOGOUT")
            ) {
                //Shift is changed in either direction
                return true
            }
            if (getSelectedBookingModelWhenEdit()?.parking == null && getSelectedParking() != null) {
                return true
            }
            // A cancelled parking on the booking plus any newly selected parking counts as a
            // change, whatever slot is chosen.
            if ((getSelectedBookingModelWhenEdit()?.parking != null) && BundleConstant.PARKING_CANCELLED.equals(
                    getSelectedBookingModelWhenEdit()?.parking?.status, true
                ) && getSelectedParking() != null
            ) {
                return true
            }
            // Premise ids are compared case-sensitively here, unlike the office and seat ids; a
            // live parking with no current selection compares against null and counts as a change.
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
            val typeWiseWaitingList = getSelectedBookingModelWhenEdit()?.parking?.typeWiseWaitingList
            // A different count of waitlisted parking types between the booking and the current
            // selection counts as a change; a null map counts as zero types.
            if ((typeWiseWaitingList?.keys?.size ?: 0) != _waitingListParkingSlots.value.size) {
                return true
            }
            // Decided by the first waitlisted parking type only
            getSelectedBookingModelWhenEdit()?.parking?.typeWiseWaitingList?.forEach { _ ->
                if (typeWiseWaitingList?.keys?.containsAll(
                        _waitingListParkingSlots.value.map { it.premiseId }
                    ) == true
                ) {
                    // Returns on the first key of typeWiseParkingWaitlist, comparing only that
                    // type's slot list against the booking's; remaining keys are never checked,
                    // and an empty map falls through to the transport checks.
                    typeWiseParkingWaitlist.keys.forEach { key ->
                        return typeWiseWaitingList?.get(key) != typeWiseParkingWaitlist[key]
                    }
                } else {
                    return true
                }
            }
            // Transport, seat, meal and other-detail changes are only checked when both shift
            // transport logics exist; otherwise they cannot enable the option.
            if (getLoginShiftTransportLogic() != null && getLogoutShiftTransportLogic() != null) {
                // Throws if the booking being edited has no login transport availability, since
                // the value is force-unwrapped.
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
                    // A booking that had a seat but now has none counts as a change.
                    if (seatModel == null && !TextUtils.isEmpty(getSelectedBookingModelWhenEdit()?.tokenId)
                    ) {
                        return true
                    }
                    if (seatModel != null) {
                        // Seat ids are compared ignoring case against the booking's token id; a
                        // null seat id throws because of the force-unwrap.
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
                    // Covers a JSON null extras object as well as a missing one, so any selected
                    // meal then counts as a change.
                    if (getSelectedBookingModelWhenEdit()?.meals?.extras == null || getSelectedBookingModelWhenEdit()?.meals?.extras?.isJsonNull == true) {
                        if (getSelectedMeal() != null) {
                            return true
                        }
                    }
                    val initialPremiseId =
                        getSelectedBookingModelWhenEdit()?.meals?.extras?.asJsonObject?.get("premiseId")?.asString
                    val updatedPremiseId = getSelectedMeal()?.get("premiseId")?.asString
                    val noPremiseIdChanged =
                        updatedPremiseId.equals(initialPremiseId, false)
                    if (!noPremiseIdChanged) return true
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
                val existingData: Map<String, Any>? =
                    getSelectedBookingModelWhenEdit()?.extraData?.getDynamicData()?.let {
                        convertDoubleToLongIfAny(it)
                    }
                val hasDifferentData =
                    mapsAreDifferent(currentData, existingData)

                if (sessionManager.settingsModel.enableDynamicFields) {
                    val dynamicFields = OtherDetailsHelper.getDynamicFields()

                    // Differences in other details enable the option only when dynamic fields are
                    // on, at least one is mandatory, and the current answers are not empty.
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

    private fun getBookingShifts(
        tripType: String,
        forceFlush: Boolean,
        data: MutableLiveData<Result<Unit>>,
        shouldRecursivelyFetchRemainingShifts: String,
        employePreference: EmployeePreferenceModel,
    ) {
        // The date is sent wrapped in double quotes, for example "25/12/2024" with the quotes
        // included, and used as both start and end of the range.
        val startDate = "\"" + DateUtils.stringFromDateTime(getStartDateValue()!!, "dd/MM/yyyy") + "\""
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
                if (tripType == "LOGIN") {
                    // An empty shift list is reported as success with no preference applied.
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
                        // With no login shift selected, logout shifts are not matched and data is
                        // never updated for this call.
                        getSelectedLoginShift()?.let { loginShift ->
                            this.getLogoutShiftsForEmployeePreferenceFilling(
                                it.logoutShifts, loginShift, employePreference, data,
                            )
                        }
                    }
                }
            },
            {
                // Throws if the failure callback is invoked with a null error.
                data.value = Result.failure(it!!)
                CrashlyticsLogUtil.logException(it)
            }
        )
    }

    fun clearWaitingList() {
        _waitingListParkingSlots.value = emptyList()
    }

    private fun getLoginShiftFromLoginShiftList(
        shifts: ArrayList<BookingShiftResponseModel>?,
        employePreference: EmployeePreferenceModel,
        data: MutableLiveData<Result<Unit>>,
    ) {
        // Throws if shifts is null; the preferred login shift is matched by schedule event id
        // ignoring case, and no match still reports success.
        val selectedLoginShift =
            shifts!!.find { (it.scheduleEventId.equals(employePreference.loginShiftId, true)) }
        if (selectedLoginShift == null) data.value = Result.success(Unit)
        else this.setLoginPreference(selectedLoginShift, employePreference, data)
    }

}
