package com.rallevik.ets.trackshuttleroutes.datamanager

import com.rallevik.ets.models.shuttle.OfficeAndShuttleStopModel

//This object ensures that the list of office and shuttle stops is stored in a singleton object that can be accessed globally.
object AdhocShuttleStopsManager {

    var shuttleStopList: List<OfficeAndShuttleStopModel> = listOf()
        private set

    /**
     * A null list is stored as empty, so readers never see null.
     */
    fun setShuttleStopList(list: List<OfficeAndShuttleStopModel>?) {
        shuttleStopList = list ?: listOf()
    }

    fun clearShuttleStopData() {
        shuttleStopList = listOf()
    }
}
