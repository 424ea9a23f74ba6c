/*
 * Single-method callback that hands the chosen VehicleBuildModel to its listener.
 */
package com.rallevik.ets.workinsync.wfo.vehiclecreation.creation.listener

import com.rallevik.ets.models.vehiclecreation.VehicleBuildModel

interface VehicleBuildCallback {
    fun onBuildTypeSelected(vehicleBuildModel: VehicleBuildModel)
}
