/*
 * Process-wide store of vehicle details: add appends without checking ids, update and remove look
 * vehicles up by id, and get returns the live list, not a copy.
 */
package com.rallevik.ets.workinsync.wfo.vehiclecreation.manager

import com.rallevik.ets.models.vehiclecreation.VehicleDetailModel

object VehicleListManager {

    private val vehicleList = ArrayList<VehicleDetailModel>()
    fun setVehicleList(list: List<VehicleDetailModel>){
        vehicleList.clear()
        vehicleList.addAll(list)
    }
    fun addVehicleToList(vehicle: VehicleDetailModel)
    {
        vehicleList.add(vehicle)
    }

    fun updateVehicleDetails(vehicle: VehicleDetailModel)
    {
       // Only the first vehicle with a matching id is replaced; with no match, model is null,
       // indexOf gives -1, and the list stays unchanged.
       val model = vehicleList.firstOrNull { it.id == vehicle.id }
        val index = vehicleList.indexOf(model)
        if (index >= 0) vehicleList[index]= vehicle
    }

   fun getVehicleList() : ArrayList<VehicleDetailModel>{
        return vehicleList
    }

    fun removeVehicle(vehicleId : String)
    {
        // Only the first vehicle with this id is removed; an unknown id leaves the list as it is.
        val model = vehicleList.firstOrNull { it.id == vehicleId }
        model?.let { vehicleList.remove(model) }
    }
}
