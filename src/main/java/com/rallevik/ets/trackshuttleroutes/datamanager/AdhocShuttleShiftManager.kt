package com.rallevik.ets.trackshuttleroutes.datamanager

import com.rallevik.ets.activity.models.ShuttleShiftList

//This object ensures that all the ShuttleShiftList in singleton object that can be accessed globally.
object AdhocShuttleShiftManager {
    var shuttleShiftList: ShuttleShiftList = ShuttleShiftList()
        set(data) {
            // Any assignment, even an empty ShuttleShiftList, marks shifts as available; only
            // resetShiftData puts the state back.
            field = data
            shiftState = ShiftState.SHIFT_AVAILABLE
        }

    var shiftViewState: ShiftViewState = ShiftViewState.COLLAPSED

    var shiftState: ShiftState = ShiftState.SHIFT_NOT_AVAILABLE
        private set

    /**
     * Also called from the setter path, so the list is replaced before the state is forced back to
     * SHIFT_NOT_AVAILABLE.
     */
    fun resetShiftData() {
        shuttleShiftList = ShuttleShiftList()
        shiftViewState = ShiftViewState.COLLAPSED
        shiftState = ShiftState.SHIFT_NOT_AVAILABLE
    }
}
