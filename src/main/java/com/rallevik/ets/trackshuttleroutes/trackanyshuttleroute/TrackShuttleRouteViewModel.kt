/*
 * Holds the track-shuttle screen's selections (start and end stop, trip direction, chosen shift)
 * and turns them into shift requests and screen states. Each setter stores a value and usually
 * posts a matching TrackShuttleRouteState through viewState, which TrackShuttleRouteViewState
 * hands to the view. getShuttleShifts sends the current start, end and direction to the repository
 * on the IO dispatcher and shapes the reply into header-led lists. onButtonViewRoutesClicked uses
 * the stored selections, so a shift must be chosen with setSelectedShiftData first.
 */
package com.rallevik.ets.trackshuttleroutes.trackanyshuttleroute

import androidx.lifecycle.viewModelScope
import com.rallevik.ets.activity.models.ShuttleShiftList
import com.rallevik.ets.activity.models.ShuttleShifts
import com.rallevik.ets.appenum.TripDirection
import com.rallevik.ets.appenum.shuttle.ShiftInfo
import com.rallevik.ets.base.reducer.StateViewModel
import com.rallevik.ets.models.shuttle.OfficeAndShuttleStopModel
import com.rallevik.ets.models.shuttle.RecommendedRouteDetails
import com.rallevik.ets.models.shuttle.ShuttleTrackPreferenceData
import com.rallevik.ets.models.shuttle.ShuttleTrackRequest
import com.rallevik.ets.network.NetworkApiResponse
import com.rallevik.ets.trackshuttleroutes.datamanager.AdhocShuttleShiftManager
import com.rallevik.ets.trackshuttleroutes.trackanyshuttleroute.repo.TrackShuttleRouteRepository
import com.rallevik.ets.utils.CrashlyticsLogUtil
import com.rallevik.ets.utils.DateUtils
import com.rallevik.ets.workinsync.common.prefetch.ShuttleOfficeDataManager
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class TrackShuttleRouteViewModel(
    private val repo: TrackShuttleRouteRepository
) : StateViewModel<TrackShuttleRouteState>() {

    /**
     * Sent by name in both requests and turned into the "Login"/"Logout" title; swapping locations
     * does not change it.
     */
    var direction: TripDirection = TripDirection.LOGIN
    var selectedShiftIndex: Int = 1

    val officeList: MutableList<OfficeAndShuttleStopModel> = mutableListOf()

    private var selectedStartLocation: OfficeAndShuttleStopModel? = null

    private var selectedEndLocation: OfficeAndShuttleStopModel? = null

    private var selectedShift: ShuttleShifts? = null

    private val shuttleOfficeDataManager: ShuttleOfficeDataManager by lazy {
        ShuttleOfficeDataManager
    }

    fun init() {
        // Clearing first means calling init again replaces the copied offices instead of adding
        // them a second time.
        officeList.clear()
        officeList.addAll(shuttleOfficeDataManager.officeList)
    }
    /** Helper methods to update locations and fetch shifts*/

    fun setSelectedStartLocationData(startLocationData: OfficeAndShuttleStopModel?, render: Boolean = true) {
        // Passing render = false stores the stop without posting a state, so the view is not
        // redrawn.
        this.selectedStartLocation = startLocationData
        if(render)
            viewState.postValue(TrackShuttleRouteState.StartLocationSelected(startLocationData))
    }

    fun setSelectedEndLocationData(endLocationData: OfficeAndShuttleStopModel?, render: Boolean = true) {
        this.selectedEndLocation = endLocationData
        if(render)
            viewState.postValue(TrackShuttleRouteState.EndLocationSelected(selectedEndLocation))
    }

    val selectedStartLocationData: OfficeAndShuttleStopModel?
        get() = selectedStartLocation

    val selectedEndLocationData: OfficeAndShuttleStopModel?
        get() = selectedEndLocation

    fun getShuttleShifts(noShiftMessage: String, apiFailureMsg: String) {
        // Loading is posted before the coroutine starts, so the view shows it before the network
        // call begins.
        viewState.postValue(TrackShuttleRouteState.ShowLoading)

        viewModelScope.launch(Dispatchers.IO) {
            viewState.postValue(
                when (val response = repo.getShuttleShifts(
                    ShuttleTrackRequest(
                        source = selectedStartLocation,
                        destination = selectedEndLocation,
                        direction = direction.name,
                        nextDayShift = false
                    )
                )) {
                    is NetworkApiResponse.Error -> {
                        // On failure the view gets one NO_SHIFT row with the failure text instead
                        // of an empty list.
                        val list =arrayListOf(ShuttleShifts(displayName = apiFailureMsg, shiftInfo = ShiftInfo.NO_SHIFT))
                        TrackShuttleRouteState.ShiftApiFailure(ShuttleShiftList(list))
                        }
                    is NetworkApiResponse.Success -> {
                        TrackShuttleRouteState.DisplayShifts(getShiftListItems(response.data,noShiftMessage))
                    }
                }
            )
        }
    }

    // Splits the shifts into today's and next day's lists, each led by a header;
    // when today has no shifts a no-shift row is shown in its place.
    private fun getShiftListItems(shuttleShiftList: ShuttleShiftList, noShiftMessage: String?): ShuttleShiftList {
        val currentDayShiftList = arrayListOf<ShuttleShifts>()
        val nextDayShiftList = arrayListOf<ShuttleShifts>()

        val headerContainer = ShuttleShifts(
            shiftInfo = ShiftInfo.HEADER
        )

        // The labelled run lets the case with no shifts at all leave early with return@loop and
        // still reach the shared return below.
        run loop@ {
            if (shuttleShiftList.currentDay.isNullOrEmpty() && shuttleShiftList.nextDay.isNullOrEmpty()) {
                currentDayShiftList.add(headerContainer)
                currentDayShiftList.add(
                    ShuttleShifts(
                        displayName = noShiftMessage,
                        shiftInfo = ShiftInfo.NO_SHIFT
                    )
                )
                // This exit skips the isToday loops, so these two rows keep whatever isToday value
                // they were built with.
                return@loop
            }

            // Example: today [A, B] and next day empty gives today [HEADER, A, B] and an empty
            // next-day list.
            if (!shuttleShiftList.currentDay.isNullOrEmpty())
                currentDayShiftList.add(headerContainer)

            if (!shuttleShiftList.nextDay.isNullOrEmpty()) {
                // Example: today empty and next day [C] gives today [HEADER, NO_SHIFT] and next
                // day [HEADER, C].
                if (shuttleShiftList.currentDay.isNullOrEmpty()) {
                    currentDayShiftList.add(headerContainer)
                    currentDayShiftList.add(ShuttleShifts(
                        displayName = noShiftMessage,
                        shiftInfo = ShiftInfo.NO_SHIFT
                    ))
                }
                // A new header object is needed here: if headerContainer were reused, the isToday
                // = false loop below would also change the header in today's list.
                nextDayShiftList.add(ShuttleShifts(shiftInfo = ShiftInfo.HEADER))
            }

            currentDayShiftList.addAll(shuttleShiftList.currentDay.orEmpty())
            nextDayShiftList.addAll(shuttleShiftList.nextDay.orEmpty())

            // Because the rows are tagged here, a row picked later carries its day, and
            // onButtonViewRoutesClicked uses that day to pick the date and nextDayShift.
            currentDayShiftList.forEach { it.isToday = true }
            nextDayShiftList.forEach { it.isToday = false }
        }

        return ShuttleShiftList(currentDayShiftList, nextDayShiftList)
    }

    fun getNoShiftState(noShiftMessage: String) {
        // Unlike getShiftListItems, this list has no header row and no next-day list.
        val shuttleShiftList = ShuttleShiftList(arrayListOf(ShuttleShifts(displayName = noShiftMessage, shiftInfo = ShiftInfo.NO_SHIFT)), null)
        viewState.postValue(TrackShuttleRouteState.DisplayShifts(shuttleShiftList))
    }

    fun resetStartEndLocation() {
        // The local copy keeps the old end stop while the fields are swapped.
        val selectedEndLocation = this.selectedEndLocation
        this.selectedEndLocation = this.selectedStartLocation
        this.selectedStartLocation = selectedEndLocation

        viewState.postValue(TrackShuttleRouteState.DirectionChanged(direction, this.selectedStartLocation?.name.orEmpty(), this.selectedEndLocation?.name.orEmpty()))
        // Shift data is reset only after the swapped names have been posted.
        AdhocShuttleShiftManager.resetShiftData()
    }

    fun setSelectedShiftData(data: ShuttleShifts) {
        this.selectedShift = data
        viewState.postValue(TrackShuttleRouteState.ShiftSelected(data))
    }

    fun setPreferenceData(data: ShuttleTrackPreferenceData) {
        // Only non-null stops replace the current ones; a null in the preference keeps the stop
        // that was already selected.
        data.startLocation?.let { startLocation -> selectedStartLocation = startLocation }
        data.endLocation?.let { endLocation -> selectedEndLocation = endLocation }
        viewState.postValue(TrackShuttleRouteState.ShuttleTrackingPreferenceData(data))
    }

    fun onButtonViewRoutesClicked(dateUtils: DateUtils) {
        // Inside run, isToday and shiftId come from the selected shift; if no shift is selected,
        // only a log line is written and no screen change is posted.
        selectedShift?.run {
            val selectedDate = dateUtils.stringFromLong(
                if (isToday) dateUtils.currentMilliSeconds() else dateUtils.getNextDayMilliSeconds(),
                "dd'th' MMM"
            )

            val title = if (direction == TripDirection.LOGIN) "Login" else "Logout"

            val request = ShuttleTrackRequest(
                source = selectedStartLocation,
                destination = selectedEndLocation,
                shiftId = shiftId,
                direction = direction.name,
                nextDayShift = !isToday
            )

            // The value is set directly here, while the other methods use postValue.
            viewState.value = TrackShuttleRouteState.GoToRecommendedRouteScreen(
                RecommendedRouteDetails(
                    shuttleTrackRequest = request,
                    date = selectedDate,
                    timeDirection = "$title, ${selectedShift?.formattedTime}",
                    pickUpPoint = selectedStartLocation?.name,
                    dropPoint = selectedEndLocation?.name
                )
            )
        } ?: CrashlyticsLogUtil.log("SelectedShift is null")
    }
}
