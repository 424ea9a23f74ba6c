/*
 * Rebuilds the waiting-list rows on every emitted list, preceded by a join-all row when the
 * session settings enable it. Each slot row's binding is kept in waitingListSlotViews in list
 * order, and AutoAllocationSelectionCollector uses that order to update checkboxes by index. The
 * join-all binding is held separately in joinAllWaitingListView, so it never shifts those indices.
 * Clicks go to the view model, and while a parking QR has been scanned both kinds of row ignore
 * them.
 */
package com.rallevik.ets.fragments

import android.view.LayoutInflater
import androidx.core.view.isVisible
import com.rallevik.ets.R
import com.rallevik.ets.databinding.ParkingSlotSelectionRowViewBinding
import com.rallevik.ets.workinsync.wfo.createbooking.model.BookingParkingModel
import kotlinx.coroutines.flow.FlowCollector

/**
 * Builds and renders the waiting-list rows, including the "join all" toggle.
 */
internal class AutoAllocationWaitingListCollector(
    private val fragment: ParkingSelectionFragment
) : FlowCollector<List<BookingParkingModel>> {

    override suspend fun emit(value: List<BookingParkingModel>) {
        with(fragment) {
            // Clearing the stored bindings and the container together keeps the two in step across
            // repeated emissions.
            waitingListSlotViews.clear()
            binding.waitingList.removeAllViews()
            if (value.isEmpty()) binding.waitingListGroup.isVisible = false
            else binding.waitingListGroup.isVisible = true
            if (sessionManager.settingsModel.enableJoinAllWaitlist) {
                joinAllWaitingListView = ParkingSlotSelectionRowViewBinding.inflate(
                    LayoutInflater.from(context), binding.waitingList, false
                )
                joinAllWaitingListView!!.parkingSlotName.text = getString(R.string.join_all_waitlists)
                // It is added before the slot rows, so it is always the first child of the
                // container.
                binding.waitingList.addView(joinAllWaitingListView!!.root)
                joinAllWaitingListView!!.parkingSelection.setImageResource(
                    if (viewModel.joinAllSelectedForCurrentType()) R.drawable.check_box_selected
                    else R.drawable.check_box_unselected
                )
                if (isScannedQrParkingQr) {
                    joinAllWaitingListView!!.parkingSelection.alpha = 0.3f
                    joinAllWaitingListView!!.parkingSlotName.alpha = 0.3f
                }

                // Acts as a toggle: when join-all is not selected for the current type it joins
                // all, otherwise it clears the selected waiting-list slots.
                joinAllWaitingListView?.root?.setOnClickListener {
                    if (isScannedQrParkingQr) return@setOnClickListener
                    if (!viewModel.joinAllSelectedForCurrentType()) viewModel.joinAllWaitingList()
                    else viewModel.clearSelectedSlotWaitingList()
                }
            }
            value.forEach {
                val parkingSlotBinding = ParkingSlotSelectionRowViewBinding.inflate(
                    LayoutInflater.from(context), binding.waitingList, false
                )

                parkingSlotBinding.parkingSlotName.text = it.parentPremiseName
                parkingSlotBinding.parkingPremiseName.text = it.premise
                parkingSlotBinding.data.text = getString(R.string.wl_key, it.waitingCount.toString())
                // The checked state comes from matching premiseId against the current selection,
                // not from object equality.
                parkingSlotBinding.parkingSelection.setImageResource(
                    if (
                        viewModel.waitingListParkingSlotsSelection.value.find { s ->
                            s.premiseId == it.premiseId
                        } != null
                    ) R.drawable.check_box_selected
                    else R.drawable.check_box_unselected
                )
                disableSlotNameIfParkingQRScanned(parkingSlotBinding)
                // Unlike the available cards, every waiting-list row gets a listener whatever its
                // counts; only the QR flag, read at click time, blocks it.
                parkingSlotBinding.root.setOnClickListener { _ ->
                    if (!isScannedQrParkingQr) viewModel.addParkingToWaitingList(it)
                }
                binding.waitingList.addView(parkingSlotBinding.root)
                waitingListSlotViews.add(parkingSlotBinding)
            }
        }
    }
}
