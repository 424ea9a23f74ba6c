/*
 * The reducer calls exactly one of these methods for each posted state and passes that state's
 * fields on unchanged.
 */
package com.rallevik.ets.trackshuttleroutes.searchshuttlestop

import com.rallevik.ets.models.shuttle.OfficeAndShuttleStopModel

interface SearchShuttleStopView {

    fun showLoading()

    fun showShuttleStops(
        officeAndShuttleStopList: List<OfficeAndShuttleStopModel>?,
        hasOnlyPrimaryShuttleStops: Boolean,
    )

    fun shuttleStopAndOfficeFromProfile(officeAndShuttleStopList: List<OfficeAndShuttleStopModel>)

    fun fetchingShuttleStopsFailed(primaryShuttleStops: List<OfficeAndShuttleStopModel>)

    fun noShuttleStopsFound()
}
