/*
 * Lets a host react when the user asks to remove a shown vehicle, which may be null.
 */
package com.rallevik.ets.workinsync.wfo.vehiclecreation

import com.rallevik.ets.models.vehiclecreation.VehicleDetailModel

interface VehicleDetailsCallback {
    fun onRemoveVehicleTapped(vehicleDetailModel: VehicleDetailModel?)
}
