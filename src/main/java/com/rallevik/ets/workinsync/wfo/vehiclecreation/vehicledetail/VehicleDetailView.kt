/*
 * Callbacks the vehicle detail screen implements, one for each VehicleDetailState case, which
 * VehicleDetailViewState invokes as states arrive.
 */
package com.rallevik.ets.workinsync.wfo.vehiclecreation.vehicledetail

import com.rallevik.ets.models.vehiclecreation.VehicleDetailModel

interface VehicleDetailView {
        fun fetchVehicleListSuccess(vehicleDetailList : List<VehicleDetailModel>)
        fun fetchVehicleListFail()
        fun vehicalRemovalFailed()
        fun vehicleRemovedSuccessfully()
        fun showLoading()
    }
