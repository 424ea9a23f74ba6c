/*
 * Maps each VehicleCreationState to the matching VehicleCreationView call. It keeps no state of
 * its own and only forwards, which keeps state handling out of the fragment.
 */
package com.rallevik.ets.workinsync.wfo.vehiclecreation.creation

import com.rallevik.ets.base.reducer.StateReducer

class VehicleCreationViewState(private val vehicleCreationView: VehicleCreationView) : StateReducer<VehicleCreationState>() {
    /**
     * Each state has exactly one branch and passes along any vehicle it carries. A new state needs
     * both a branch here and a method on VehicleCreationView.
     */
    override fun reduceState(state: VehicleCreationState) {
        when(state) {
            is VehicleCreationState.ShowLoading -> {
                vehicleCreationView.showLoading()
            }
            is VehicleCreationState.VehicleSavedSuccessfully -> {
                vehicleCreationView.vehicleSavedSuccessfully(state.vehicleDetailModel)
            }
            is VehicleCreationState.VehicleUpdatedSuccessfully -> {
                vehicleCreationView.vehicleUpdatedSuccessfully(state.vehicleDetailModel)
            }
            is VehicleCreationState.VehicleSaveFailed -> {
                vehicleCreationView.savingVehicleFailed()
            }
            is VehicleCreationState.FetchVehicleBuildListSuccess -> {
                vehicleCreationView.fetchVehicleBuildListSuccess()
            }
        }
    }

}
