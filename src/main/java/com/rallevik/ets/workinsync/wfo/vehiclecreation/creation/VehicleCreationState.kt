/*
 * Results the vehicle creation view model can report. VehicleCreationViewState turns each one into
 * a call on the view.
 */
package com.rallevik.ets.workinsync.wfo.vehiclecreation.creation

import com.rallevik.ets.models.vehiclecreation.VehicleDetailModel

sealed class VehicleCreationState{
    object ShowLoading : VehicleCreationState()
    /**
     * The saved and updated results carry the vehicle the view hands to VehicleListManager.
     */
    data class VehicleSavedSuccessfully(val vehicleDetailModel: VehicleDetailModel) : VehicleCreationState()
    data class VehicleUpdatedSuccessfully(val vehicleDetailModel: VehicleDetailModel) : VehicleCreationState()
    object VehicleSaveFailed : VehicleCreationState()
    object FetchVehicleBuildListSuccess : VehicleCreationState()
}
