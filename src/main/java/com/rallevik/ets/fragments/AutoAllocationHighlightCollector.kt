/*
 * Repaints the radio icons of the cards already held in availableSlotViews without rebuilding
 * them, marking only the card whose index matches the selected premise in the view model's
 * availableParkingSlots, which relies on the cards having been added in that list's order.
 */
package com.rallevik.ets.fragments

import com.rallevik.ets.R
import com.rallevik.ets.workinsync.wfo.createbooking.model.BookingParkingModel
import kotlinx.coroutines.flow.FlowCollector

/**
 * Highlights the available-slot card that matches the currently selected premise.
 */
internal class AutoAllocationHighlightCollector(
    private val fragment: ParkingSelectionFragment
) : FlowCollector<BookingParkingModel?> {

    override suspend fun emit(value: BookingParkingModel?) {
        // indexOfFirst gives -1 when no premiseId matches, so every card then shows unselected.
        val positionToSelect =
            fragment.viewModel.availableParkingSlots.value!!.indexOfFirst { it.premiseId == value?.premiseId }

        fragment.availableSlotViews.forEachIndexed { i, it ->
            it.parkingSelection.setImageResource(
                if (positionToSelect == i) R.drawable.ic_radio_selected_icon
                else R.drawable.ic_radio_unselected_icon
            )
        }
    }
}
