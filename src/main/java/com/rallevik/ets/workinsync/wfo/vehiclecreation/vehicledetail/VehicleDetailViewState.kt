/*
 * Maps each VehicleDetailState to the matching VehicleDetailView call on the view it was built
 * with, and passes the vehicle list along only in the success case.
 */
package com.rallevik.ets.workinsync.wfo.vehiclecreation.vehicledetail

import com.rallevik.ets.base.reducer.StateReducer

class VehicleDetailViewState(private val vehicleDetailView: VehicleDetailView) : StateReducer<VehicleDetailState>() {
    override fun reduceState(state: VehicleDetailState) {
        // Each of the five sealed cases has its own branch, so a new state needs a new branch here
        // and a matching VehicleDetailView method.
        when(state){
            is VehicleDetailState.ShowLoading -> vehicleDetailView.showLoading()
            is VehicleDetailState.VehicleListFail -> vehicleDetailView.fetchVehicleListFail()
            is VehicleDetailState.VehicleListSuccess -> vehicleDetailView.fetchVehicleListSuccess(state.vehicleDetailList)
            is VehicleDetailState.VehicleRemovalFailed -> vehicleDetailView.vehicalRemovalFailed()
            is VehicleDetailState.VehicleRemovedSuccessfully -> vehicleDetailView.vehicleRemovedSuccessfully()
        }
    }

}
