/*
 * Marks each vehicle-type view as selected when the slot type at the same index in
 * viewModel.vehicleSlotTypes equals the emitted value, and as unselected otherwise.
 */
package com.rallevik.ets.fragments

import kotlinx.coroutines.flow.FlowCollector

/**
 * Marks the vehicle-type cards as selected/unselected according to the selected slot type.
 */
internal class VehicleSlotTypeCollector(
    private val fragment: ParkingSelectionFragment
) : FlowCollector<String> {

    override suspend fun emit(value: String) {
        with(fragment) {
            // Views past the end of vehicleSlotTypes are left untouched.
            vehicleTypeViews.forEachIndexed { index, v ->
                if (index < viewModel.vehicleSlotTypes.size) {
                    val slotTyoe = viewModel.vehicleSlotTypes[index]
                    if (slotTyoe == value) {
                        v.markAsSelected()
                    } else {
                        v.markAsUnSelected()
                    }
                }
            }
        }
    }
}
