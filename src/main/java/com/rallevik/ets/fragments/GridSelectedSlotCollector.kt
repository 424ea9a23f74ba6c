/*
 * Shows the selected grid slot card with a vehicle icon and a label when a slot is emitted, and
 * hides the card when null is emitted.
 */
package com.rallevik.ets.fragments

import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import com.rallevik.ets.R
import com.rallevik.ets.workinsync.wfo.createbooking.model.BookingParkingModel
import kotlinx.coroutines.flow.FlowCollector

/**
 * Shows/hides the selected grid slot card.
 */
internal class GridSelectedSlotCollector(
    private val fragment: ParkingSelectionFragment
) : FlowCollector<BookingParkingModel?> {

    override suspend fun emit(value: BookingParkingModel?) {
        with(fragment) {
            if (value != null) {
                // Only the exact premiseType string "FOUR-WHEELER-PARKING" gets the car icon; any
                // other value, including null, falls through to the bike icon tinted text_black.
                if (value.premiseType == "FOUR-WHEELER-PARKING") {
                    binding.gridSelectedSlotImage.setImageResource(R.drawable.car_icon_2)
                } else {
                    binding.gridSelectedSlotImage.setImageResource(R.drawable.bike_icon)
                    binding.gridSelectedSlotImage.setColorFilter(
                        ContextCompat.getColor(
                            binding.gridSelectedSlotImage.context,
                            R.color.text_black
                        )
                    )
                }
                // The label joins tokenName and premise with a comma, so tokenName "B14" and
                // premise "Level 2" give "B14, Level 2".
                binding.gridSelectedSlotText.text = value.tokenName + ", " + value.premise
                binding.gridSelectedSlot.isVisible = true
            } else binding.gridSelectedSlot.isVisible = false
        }
    }
}
