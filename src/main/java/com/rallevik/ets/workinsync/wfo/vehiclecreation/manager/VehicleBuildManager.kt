/*
 * Process-wide holder for the last build list: set replaces the whole contents, and get returns a
 * copy, so callers cannot change what is stored.
 */
package com.rallevik.ets.workinsync.wfo.vehiclecreation.manager

import com.rallevik.ets.models.vehiclecreation.VehicleBuildModel

object VehicleBuildManager {

    private val vehicleBuildList = ArrayList<VehicleBuildModel>()

    fun setVehicleBuildList(list: List<VehicleBuildModel>) {
        vehicleBuildList.clear()
        vehicleBuildList.addAll(list)
    }

    fun getVehicleBuildList(): List<VehicleBuildModel> = vehicleBuildList.toList()

}
