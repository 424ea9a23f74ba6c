/*
 * Rebuilds the compact waiting-list rows in the shared waitingList container on every emission and
 * hides the group when the list is empty. Each row's icon comes from the view model's
 * typeWiseWaitingList entry for its premise. Its clear button asks the view model to remove that
 * slot. Unlike the auto-allocation rows, these bindings are not stored on the fragment.
 */
package com.rallevik.ets.fragments

import android.view.LayoutInflater
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import com.rallevik.ets.R
import com.rallevik.ets.databinding.ParkingWaitingListRowBinding
import com.rallevik.ets.workinsync.wfo.createbooking.model.BookingParkingModel
import kotlinx.coroutines.flow.FlowCollector

/**
 * Renders the compact row list shown in the grid-based waiting-list UI.
 */
internal class GridWaitingListCollector(
    private val fragment: ParkingSelectionFragment
) : FlowCollector<List<BookingParkingModel>> {

    override suspend fun emit(value: List<BookingParkingModel>) {
        with(fragment) {
            binding.waitingList.removeAllViews()
            if (value.isEmpty()) binding.waitingListGroup.isVisible = false
            else binding.waitingListGroup.isVisible = true
            value.forEach {
                val parkingView = ParkingWaitingListRowBinding.inflate(
                    LayoutInflater.from(binding.waitingList.context),
                    binding.waitingList,
                    false
                )

                // This is null when the premise has no entry, and the safe calls below then treat
                // it as having neither type.
                val types = viewModel.typeWiseWaitingList[it.premiseId]

                // PARKING_FOUR together with PARKING_TWO gives the hybrid icon and PARKING_FOUR
                // alone gives the car icon. Anything else gives the bike icon tinted text_black,
                // for example ["PARKING_TWO"] or a missing entry.
                if (
                    types?.contains("PARKING_FOUR") == true &&
                    types.contains("PARKING_TWO")
                )
                    parkingView.imageView.setImageResource(R.drawable.ic_hybrid_parking)
                else if (types?.contains("PARKING_FOUR") == true)
                    parkingView.imageView.setImageResource(R.drawable.car_icon_2)
                else {
                    parkingView.imageView.setImageResource(R.drawable.bike_icon)
                    parkingView.imageView.setColorFilter(
                        ContextCompat.getColor(
                            parkingView.imageView.context,
                            R.color.text_black
                        )
                    )
                }

                parkingView.waitingListText.text = getString(R.string.wl_key, it.waitingCount?.toString())
                parkingView.parkingText.text = it.parentPremiseName
                parkingView.parkingLevelTv.text = it.premise
                parkingView.clear.setOnClickListener { _ ->
                    viewModel.removeSlotFromWaitingList(it)
                }
                binding.waitingList.addView(parkingView.root)
            }
        }
    }
}
