/*
 * Rebuilds the parking waiting-list section of the booking screen each time a list of waitlisted
 * parking models is emitted. Each emission clears the old rows and refreshes the view model's
 * login and logout transport logic. It then shows or hides the section and inflates one row per
 * model with an icon, count, names and a remove button. Last, it rechecks whether booking can be
 * enabled.
 */
package com.rallevik.ets.workinsync.wfo.createbooking.activities

import android.view.LayoutInflater
import android.view.View

import androidx.core.content.ContextCompat

import com.rallevik.ets.R
import com.rallevik.ets.databinding.ParkingWaitingListRowBinding
import com.rallevik.ets.workinsync.wfo.createbooking.model.BookingParkingModel

import kotlinx.coroutines.flow.FlowCollector

internal class ParkingWaitingListCollector(
    private val activity: CreateBookingActivity
) : FlowCollector<List<BookingParkingModel>> {

    override suspend fun emit(value: List<BookingParkingModel>) {

        val contentView = activity.binding
        // Clearing first stops rows from earlier emissions from piling up next to the new ones.
        contentView.parkingWaitingList.removeAllViews()

        activity.viewModel.updateShiftTransPortLogicForLogin()
        activity.viewModel.updateShiftTransPortLogicForLogout()

        if (value.isEmpty()) {

            contentView.parkingWaitingListLayout.visibility = View.GONE

        } else {
            contentView.parkingWaitingListLayout.visibility = View.VISIBLE
        }

        for (model in value) {
            val counter = model.waitingCount

            // attachToRoot is false because the row is added by hand further down; the parent is
            // passed only so the row gets its layout params.
            val rowBinding = ParkingWaitingListRowBinding.inflate(
                LayoutInflater.from(contentView.parkingWaitingListLayout.context),
                contentView.parkingWaitingListLayout,
                false
            )

            val waitlistedTransport = activity.viewModel.typeWiseParkingWaitlist[model.premiseId]

            // Icon reflects which vehicle types are waitlisted for this premise
            when {
                // Example: a waitlist of PARKING_FOUR and PARKING_TWO shows the hybrid icon,
                // PARKING_FOUR alone shows the car, and PARKING_TWO alone or a null list falls to
                // the bike.
                waitlistedTransport?.contains("PARKING_FOUR") == true && waitlistedTransport.contains("PARKING_TWO") ->
                    rowBinding.imageView.setImageResource(R.drawable.ic_hybrid_parking)

                waitlistedTransport?.contains("PARKING_FOUR") == true ->
                    rowBinding.imageView.setImageResource(R.drawable.car_icon_2)

                else -> {
                    // Only the bike icon is tinted; rows are inflated fresh on every emission, so
                    // no tint carries over to other icons.
                    rowBinding.imageView.setImageResource(R.drawable.bike_icon)
                    rowBinding.imageView.setColorFilter(
                        ContextCompat.getColor(rowBinding.imageView.context, R.color.text_black)
                    )
                }
            }

            rowBinding.waitingListText.text =
                activity.getString(R.string.wl_key, counter?.toString())
            rowBinding.parkingText.text = model.parentPremiseName
            rowBinding.parkingLevelTv.text = model.premise
            rowBinding.clear.setOnClickListener {
                activity.viewModel.removeTheSlotFromWaitList(model)
            }
            activity.binding.parkingWaitingList.addView(rowBinding.root)
        }

        // Runs after every row is rebuilt, including when the list is empty.
        activity.checkForEnableBookButton()
    }
}
