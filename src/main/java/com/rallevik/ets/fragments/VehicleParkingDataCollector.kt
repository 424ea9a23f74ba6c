package com.rallevik.ets.fragments

import com.rallevik.ets.models.vehiclecreation.VehicleDetailModel
import kotlinx.coroutines.flow.FlowCollector

/**
 * Updates the vehicle-type label and the selected vehicle in createBookingViewModel,
 * then reloads the parking list for that vehicle.
 */
internal class VehicleParkingDataCollector(
    private val fragment: ParkingSelectionFragment
) : FlowCollector<VehicleDetailModel?> {

    override suspend fun emit(value: VehicleDetailModel?) {
        with(fragment) {
            // A null vehicle returns before the parking list reload, so a reload happens only for
            // a real vehicle.
            if (value == null) return
            binding.vehicleType.setText(value.name)
            createBookingViewModel.selectedVehicleDetails = value
        }
        // Runs after the selected vehicle is stored, so the reload sees the new vehicle.
        fragment.getParkingListForSelectedVehicle()
    }
}
