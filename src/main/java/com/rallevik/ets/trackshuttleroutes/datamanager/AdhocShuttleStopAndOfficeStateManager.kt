package com.rallevik.ets.trackshuttleroutes.datamanager

// This object ensures that whether the start point and end point has been selected or not can be accessed globally.
object AdhocShuttleStopAndOfficeStateManager {
    /**
     * Both flags start false and return to false on reset, so an unset flag reads the same as a
     * cleared selection.
     */
    private var isStartPointSelected = false
    private var isEndPointSelected = false

    fun setStartPointSelected(startPointSelected: Boolean) {
        isStartPointSelected = startPointSelected
    }

    fun setEndPointSelected(endPointSelected: Boolean) {
        isEndPointSelected = endPointSelected
    }

    fun getStartPointSelectedValue() = isStartPointSelected
    fun getEndPointSelectedValue() = isEndPointSelected

    fun resetStartEndPoints() {
        isStartPointSelected = false
        isEndPointSelected = false
    }
}
