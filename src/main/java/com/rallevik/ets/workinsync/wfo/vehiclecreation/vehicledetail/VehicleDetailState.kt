/*
 * Lists every outcome the vehicle detail screen can be told about: loading, a list fetch failing
 * or succeeding with its vehicles, and a vehicle removal failing or succeeding.
 */
package com.rallevik.ets.workinsync.wfo.vehiclecreation.vehicledetail

import com.rallevik.ets.models.vehiclecreation.VehicleDetailModel

sealed class VehicleDetailState {
    object ShowLoading :VehicleDetailState()
    object VehicleListFail :VehicleDetailState()
    object VehicleRemovalFailed :VehicleDetailState()
    object VehicleRemovedSuccessfully :VehicleDetailState()
    data class VehicleListSuccess(val vehicleDetailList: List<VehicleDetailModel>) :VehicleDetailState()
}
