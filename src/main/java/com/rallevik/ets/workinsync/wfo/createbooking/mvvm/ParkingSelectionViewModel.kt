/*
 * Holds the parking-slot selection state used while creating a booking. initParkingData groups the
 * full slot list by premiseType and picks a vehicle type, and setSelectedVehicleType then splits
 * that type's slots into the available and waiting-list StateFlows, based on the settings'
 * waitlist and grid-floor-plan flags. The user's choice is kept in two selection flows. Choosing
 * an available slot empties the waitlist selection, and adding to the waitlist clears the
 * available slot. typeWiseWaitingList maps premiseId to bookingType for waitlisted slots, and
 * getParkingListForSelectedVehicle fetches slots over the network into parkingListLiveData.
 */
package com.rallevik.ets.workinsync.wfo.createbooking.mvvm

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.rallevik.ets.models.vehiclecreation.VehicleDetailModel
import com.rallevik.ets.session.SessionManager
import com.rallevik.ets.spotbooking.network.network.NetworkManager
import com.rallevik.ets.utils.CrashlyticsLogUtil
import com.rallevik.ets.utils.DateUtils
import com.rallevik.ets.utils.addItemsIfNotExists
import com.rallevik.ets.utils.addOrRemoveIfExists
import com.rallevik.ets.workinsync.common.models.BookingShiftResponseModel
import com.rallevik.ets.workinsync.wfo.createbooking.model.BookingOfficeModel
import com.rallevik.ets.workinsync.wfo.createbooking.model.BookingParkingModel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.update
import org.threeten.bp.LocalDate

class ParkingSelectionViewModel(
    private val sessionManager: SessionManager,
    private val networkManager:NetworkManager
) : ViewModel() {

    /**
     * The single chosen available slot; null means no available slot is selected.
     */
    private val _availableParkingSlotSelection = MutableStateFlow<BookingParkingModel?>(null)
    /**
     * Slots the user has chosen to join the waitlist for.
     */
    private val _waitingListParkingSlotsSelection = MutableStateFlow<List<BookingParkingModel>>(emptyList())
    private val _selectedVehicleType = MutableStateFlow("FOUR-WHEELER-PARKING")
    /**
     * A plain field read only when isSubmitButtonEnable recomputes, so changing it alone does not
     * make that flow emit again.
     */
    private var showRegistrationNumber = false
    private val _availableParkingSlots = MutableStateFlow<List<BookingParkingModel>>(emptyList())
    private val _waitingListParkingSlots = MutableStateFlow<List<BookingParkingModel>>(emptyList())
    private val _selectedVehicleDetails = MutableStateFlow<VehicleDetailModel?>(null)
    val selectedVehicleDetails = _selectedVehicleDetails.asStateFlow()

    var parkingListLiveData = MutableLiveData<List<BookingParkingModel>>()
        private set


    val availableParkingSlots: StateFlow<List<BookingParkingModel>> = _availableParkingSlots.asStateFlow()
    val waitingListParkingSlot: StateFlow<List<BookingParkingModel>> = _waitingListParkingSlots.asStateFlow()
    val availableParkingSlotSelection: StateFlow<BookingParkingModel?> = _availableParkingSlotSelection
    val waitingListParkingSlotsSelection: StateFlow<List<BookingParkingModel>> = _waitingListParkingSlotsSelection

    val selectedVehicleType: StateFlow<String> =
        _selectedVehicleType.asStateFlow()

    private val _registrationNumber = MutableStateFlow("")
    val registrationNumber = _registrationNumber.asStateFlow()

    /**
     * Public mutable list that is cleared and refilled in place by both init methods.
     */
    val totalParkingSlots = mutableListOf<BookingParkingModel>()
    var vehicleSlotTypes: List<String?> = emptyList()
        private set

    /**
     * Built from an empty list, so it stays empty until initParkingData regroups it;
     * setParkingDataAccordingToSelectedVehicle does not regroup.
     */
    private var parkingGroupBy: Map<String?, List<BookingParkingModel>> = totalParkingSlots.groupBy {
        it.premiseType
    }

    /**
     * Keyed by premiseId, each value a one-element list holding that slot's bookingType.
     */
    val typeWiseWaitingList = HashMap<String, List<String>>()

    // Enabled once a slot or a waitlist is selected and, when shown, the registration number has 4 to 50 characters
    val isSubmitButtonEnable: Flow<Boolean> = _availableParkingSlotSelection
        .combine(_waitingListParkingSlotsSelection) { availableSlot, waitlistedSlots ->
            availableSlot != null || waitlistedSlots.isNotEmpty()
        }
        .combine(_registrationNumber) { isValidSelection, registrationNumber ->
            isValidSelection && if (showRegistrationNumber) {
                // Inclusive range, so "AB12" (4 characters) passes and "ABC" fails.
                registrationNumber.length in 4..50
            } else {
                true
            }
        }

    private fun isParkingWaitlistEnabled():Boolean{
        return sessionManager.getSettingsModel().parkingWaitlistEnabled
    }

    fun initParkingData(
        parkingSlots: List<BookingParkingModel>,
        availableParking: BookingParkingModel?,
        selectedParkingWaitingList: List<BookingParkingModel>,
        registrationNumber : String,
        showRegistrationNumber: Boolean,
        typeWiseWaitList:HashMap<String,List<String>>
    ) {
        totalParkingSlots.clear()
        totalParkingSlots.addAll(parkingSlots)
        parkingGroupBy = totalParkingSlots.groupBy {
            it.premiseType
        }
        // groupBy keeps encounter order, so this is the premiseType of the first slot. With an
        // empty list it falls back to the four-wheeler default.
        setSelectedVehicleType(parkingGroupBy.keys.firstOrNull()?:"FOUR-WHEELER-PARKING")
        // Merges into existing entries and does not clear earlier ones.
        typeWiseWaitingList.putAll(typeWiseWaitList)
        if (availableParking != null) {
            // A null premiseType becomes "", which matches no group key, so both slot lists come
            // out empty.
            setSelectedVehicleType(availableParking.premiseType ?: "")
        }
        // Assigned after the setSelectedVehicleType calls, because those reset this selection to
        // null.
        _availableParkingSlotSelection.value = availableParking
        _waitingListParkingSlotsSelection.value = selectedParkingWaitingList

        // Keys can include null when slots lack a premiseType.
        vehicleSlotTypes = parkingGroupBy.map {
            it.key
        }

        _registrationNumber.value = registrationNumber
        this.showRegistrationNumber = showRegistrationNumber
    }

    fun setRegistrationNumberVisibility(showRegistrationNumber: Boolean) {
        this.showRegistrationNumber = showRegistrationNumber
    }

    fun setParkingDataAccordingToSelectedVehicle(
        parkingSlots: List<BookingParkingModel>,
        availableParking: BookingParkingModel?,
        selectedParkingWaitingList: List<BookingParkingModel>,
        typeWiseWaitList:HashMap<String,List<String>>
    ) {
        totalParkingSlots.clear()
        totalParkingSlots.addAll(parkingSlots)
        typeWiseWaitingList.putAll(typeWiseWaitList)

        _availableParkingSlotSelection.value = availableParking
        _waitingListParkingSlotsSelection.value = selectedParkingWaitingList
        // A null availability counts as 0. With the waitlist on, a slot with availability 0 goes
        // to the waiting list. With it off, every slot is listed as available.
        _availableParkingSlots.value = totalParkingSlots.filter { (it.availability ?: 0) > 0 || !isParkingWaitlistEnabled()}.toMutableList()
        _waitingListParkingSlots.value =  if(!isParkingWaitlistEnabled())emptyList<BookingParkingModel>().toMutableList() else totalParkingSlots.filter { (it.availability ?: 0) <= 0 }.toMutableList()
    }

    fun setSelectedVehicleType(type: String) {
        _selectedVehicleType.value = type
        _availableParkingSlotSelection.value = null
        // A type with no group yields an empty list.
        _availableParkingSlots.value = parkingGroupBy[type]?.filter { (it.availability ?: 0) > 0 || !isParkingWaitlistEnabled()}?.toMutableList()?: emptyList<BookingParkingModel>().toMutableList()
        // With the grid floor plan enabled, the waitlist is drawn from totalParkingSlots across
        // all types rather than only the selected type.
        _waitingListParkingSlots.value =
            if(!isParkingWaitlistEnabled())emptyList<BookingParkingModel>().toMutableList() else if(!sessionManager.getSettingsModel().enableGridFloorPlan) parkingGroupBy[type]?.filter { (it.availability ?: 0) <= 0}?.toMutableList()?: emptyList<BookingParkingModel>().toMutableList() else totalParkingSlots.filter { (it.availability ?: 0) <= 0 }.toMutableList()

    }

    fun addParkingToWaitingList(bookingParkingModel: BookingParkingModel) {
        // Works on a copy so the list held by the flow is not mutated in place.
        val list = mutableListOf<BookingParkingModel>()
        list.addAll(waitingListParkingSlotsSelection.value)
        _waitingListParkingSlotsSelection.value = list.addOrRemoveIfExists(bookingParkingModel)
        _availableParkingSlotSelection.value = null
        // Recorded only when both premiseId and bookingType are present, and this line never
        // removes an entry.
        if(bookingParkingModel.bookingType!=null && bookingParkingModel.premiseId!=null)typeWiseWaitingList[bookingParkingModel.premiseId!!] = listOf(bookingParkingModel.bookingType!!)
    }

    fun setAvailableParkingSlot(parkingSlot: BookingParkingModel?) {
        _availableParkingSlotSelection.value = null
        _availableParkingSlotSelection.value = parkingSlot
        // Choosing an available slot discards the whole waitlist selection.
        _waitingListParkingSlotsSelection.value = listOf<BookingParkingModel>().toMutableList()
    }

    fun clearSelectedSlotWaitingList(){
        this._waitingListParkingSlotsSelection.value = listOf<BookingParkingModel>().toMutableList()
        // Clears entries for every premise, not just the current vehicle type.
        typeWiseWaitingList.clear()
    }

    fun clearSelectedSelection() {
        _availableParkingSlotSelection.value = null
    }

    fun addWaitList(parkingSlots: List<BookingParkingModel>) {
        // Replaces the selection outright and leaves typeWiseWaitingList unchanged.
        _waitingListParkingSlotsSelection.value = parkingSlots
        _availableParkingSlotSelection.value = null
    }

    fun joinAllWaitingList() {
        val list = mutableListOf<BookingParkingModel>()
        list.addAll(waitingListParkingSlotsSelection.value)
        // Merges the current type's waitlist slots into what is already selected.
        list.addItemsIfNotExists(waitingListParkingSlot.value)
        _waitingListParkingSlotsSelection.value = list
        _availableParkingSlotSelection.value = null
        // Rewrites an entry for every slot in the merged list, including ones selected earlier.
        list.forEach {
            typeWiseWaitingList[it.premiseId!!] = listOf(it.bookingType!!)
        }
    }

    fun joinAllSelectedForCurrentType():Boolean{
        // Also returns true when the current type has no waitlist slots, since containsAll of an
        // empty list is true.
        return waitingListParkingSlotsSelection.value.containsAll(waitingListParkingSlot.value)
    }

    fun setRegistrationNumber(registrationNumber: String) {
        _registrationNumber.value = registrationNumber
    }

    fun removeSlotFromWaitingList(parkingSlot: BookingParkingModel) {
        _waitingListParkingSlotsSelection.update { currentList ->
            currentList.filterNot { it.premiseId == parkingSlot.premiseId } // Filter out matching ID and update
        }
        // Removed by premiseId, matching the filter above.
        typeWiseWaitingList.remove(parkingSlot.premiseId)
    }

    fun setSelectedVehicleDetails(vehicleDetailModel: VehicleDetailModel?){
        _selectedVehicleDetails.value = vehicleDetailModel
    }

    fun getParkingListForSelectedVehicle(selectedDate: LocalDate?, startTime: BookingShiftResponseModel?, endTime: BookingShiftResponseModel?, selectedWorkLocation: BookingOfficeModel?, isOvernightShift:Boolean):LiveData<Result<Unit>>{
        val parkingLiveData = MutableLiveData<Result<Unit>>()

        // Zero-pads to two digits, so hours 9 and minutes 5 become "09" and "05", giving "09:05".
        val shiftStartMinutes = (if(startTime!!.minutes!! < 10) "0" else "")+startTime.minutes
        val shiftStartHours = (if(startTime.hours!! < 10) "0" else "")+startTime.hours

        val shiftEndMinutes = (if(endTime!!.minutes!! < 10) "0" else "")+endTime.minutes
        val shiftEndHours = (if(endTime.hours!! < 10) "0" else "")+endTime.hours

        // Uses the work location's time zone, falling back to the profile's office time zone when
        // it is null.
        val timeZone = selectedWorkLocation!!.timezone?: sessionManager.getProfileModel().officeTimeZoneId
        val dateUtils = DateUtils(timeZone)

        // LocalDate.toString gives the ISO yyyy-MM-dd form that this pattern expects.
        val fromTime = dateUtils.longFromString((selectedDate.toString()+" "+shiftStartHours+":"+shiftStartMinutes).toString(),"yyyy-MM-dd HH:mm")
        val toTime = dateUtils.longFromString((selectedDate.toString()+" "+shiftEndHours+":"+shiftEndMinutes).toString(),"yyyy-MM-dd HH:mm")

        // For an overnight shift such as 22:00 to 06:00, one day is added so the end comes after
        // the start.
        val updatedToTime = if(isOvernightShift)toTime.plus(DateUtils.MILLI_SECONDS_IN_DAY) else toTime

        val officeGuid = selectedWorkLocation.guid

        // Taken from the selected vehicle's build field; null when no vehicle is selected.
        val plateNumber = selectedVehicleDetails.value?.build

        networkManager.getParkingList(
            "PARKING",
            officeGuid,
            fromTime,
            updatedToTime,
            true,
            plateNumber,
            {
                // The fetched list goes to the shared parkingListLiveData, while the returned
                // LiveData only reports success.
                parkingListLiveData.value = it
                parkingLiveData.value = Result.success(Unit)
            },
            {
                CrashlyticsLogUtil.logException(it)
                // The error is logged before being sent as a failure to the caller.
                parkingLiveData.value = Result.failure(it!!)
            }
        )
        // Returned before the request completes; the caller observes it for the outcome.
        return parkingLiveData
    }
}
