/*
 * Rebuilds the available-slot cards from scratch on every emitted list, storing each row binding
 * in the fragment's availableSlotViews in the same order as the list so that
 * AutoAllocationHighlightCollector can later repaint the radio icons by index. Cards with positive
 * availability get a click listener that forwards the slot to the view model; the rest are dimmed
 * and stay inert.
 */
package com.rallevik.ets.fragments

import android.view.LayoutInflater
import androidx.core.view.isVisible
import com.rallevik.ets.R
import com.rallevik.ets.databinding.ParkingSlotSelectionRowViewBinding
import com.rallevik.ets.workinsync.wfo.createbooking.model.BookingParkingModel
import kotlinx.coroutines.flow.FlowCollector

/**
 * Renders the available-slot cards.
 */
internal class AutoAllocationAvailableSlotsCollector(
    private val fragment: ParkingSelectionFragment
) : FlowCollector<List<BookingParkingModel>> {

    override suspend fun emit(value: List<BookingParkingModel>) {
        with(fragment) {
            // Both the binding list and the container are emptied first, so a new emission
            // replaces the cards rather than appending to them.
            availableSlotViews.clear()
            binding.availableSlots.removeAllViews()
            if (value.isEmpty()) binding.availableSlotGroup.isVisible = false
            else binding.availableSlotGroup.isVisible = true

            value.forEach {
                val parkingSlotBinding = ParkingSlotSelectionRowViewBinding.inflate(
                    LayoutInflater.from(context), binding.availableSlots, false
                )

                parkingSlotBinding.parkingSlotName.text = it.parentPremiseName
                parkingSlotBinding.parkingPremiseName.text = it.premise
                parkingSlotBinding.parkingSelection.setImageResource(
                    if (viewModel.availableParkingSlotSelection.value?.premiseId == it.premiseId) R.drawable.ic_radio_selected_icon
                    else R.drawable.ic_radio_unselected_icon
                )
                parkingSlotBinding.data.text = it.availability.toString()
                // A null availability counts as 0, so that card is dimmed to 0.3 alpha and gets no
                // listener.
                if ((it.availability ?: 0) > 0) {
                    disableSlotNameIfParkingQRScanned(parkingSlotBinding)
                    // The QR flag is read at click time, so a card rendered before a scan stops
                    // reacting once the flag becomes true.
                    parkingSlotBinding.root.setOnClickListener { _ ->
                        if (isScannedQrParkingQr) return@setOnClickListener
                        viewModel.setAvailableParkingSlot(it)
                    }
                } else {
                    parkingSlotBinding.root.alpha = 0.3f
                }

                availableSlotViews.add(parkingSlotBinding)
                binding.availableSlots.addView(parkingSlotBinding.root)
            }
        }
    }
}
