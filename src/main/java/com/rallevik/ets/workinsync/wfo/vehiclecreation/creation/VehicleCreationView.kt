/*
 * Callbacks the vehicle form implements. VehicleCreationViewState calls one of them for each
 * reported state.
 */
package com.rallevik.ets.workinsync.wfo.vehiclecreation.creation

import com.rallevik.ets.models.vehiclecreation.VehicleDetailModel

interface VehicleCreationView {
    fun showLoading()
    fun vehicleSavedSuccessfully(vehicleDetailModel: VehicleDetailModel)
    fun vehicleUpdatedSuccessfully(vehicleDetailModel: VehicleDetailModel)
    fun savingVehicleFailed()
    fun fetchVehicleBuildListSuccess()
}
