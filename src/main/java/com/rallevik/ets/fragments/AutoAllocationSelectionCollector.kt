/*
 * Refreshes the checkbox icons in place whenever the waiting-list selection changes, without
 * re-inflating any rows.
 */
package com.rallevik.ets.fragments

import com.rallevik.ets.R
import com.rallevik.ets.workinsync.wfo.createbooking.model.BookingParkingModel
import kotlinx.coroutines.flow.FlowCollector

/**
 * Keeps checkbox state of rows + join-all in sync with the waiting-list selection.
 */
internal class AutoAllocationSelectionCollector(
    private val fragment: ParkingSelectionFragment
) : FlowCollector<List<BookingParkingModel>> {

    override suspend fun emit(value: List<BookingParkingModel>) {
        with(fragment) {
            // The join-all row exists only when this setting is on, and its state comes from the
            // view model rather than from the emitted list.
            if (sessionManager.settingsModel.enableJoinAllWaitlist) joinAllWaitingListView?.parkingSelection?.setImageResource(
                if (viewModel.joinAllSelectedForCurrentType()) R.drawable.check_box_selected
                else R.drawable.check_box_unselected
            )
            // Row i is paired with item i of waitingListParkingSlot, and getOrNull yields null
            // past its end, which the emitted list never contains, so surplus rows show unchecked;
            // the match uses contains, that is equality on the whole model.
            waitingListSlotViews.forEachIndexed { index, viewBinding ->
                viewBinding.parkingSelection.setImageResource(
                    if (value.contains(viewModel.waitingListParkingSlot.value!!.getOrNull(index))) R.drawable.check_box_selected
                    else R.drawable.check_box_unselected
                )
            }
        }
    }
}
