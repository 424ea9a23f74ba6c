/*
 * Process-wide singleton that keeps the shuttle office list in memory until resetOfficeList
 * empties it.
 */
package com.rallevik.ets.workinsync.common.prefetch

import com.rallevik.ets.models.shuttle.OfficeAndShuttleStopModel

object ShuttleOfficeDataManager {
    var officeList: List<OfficeAndShuttleStopModel> = emptyList()

    fun resetOfficeList() {
        officeList = emptyList()
    }
}
