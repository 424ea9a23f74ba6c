/*
 * Draws one stop in a vertical timeline: connector lines, an icon for how the current user boards
 * there, arrival time, address and, when co-passengers exist, a count label with an expand button
 * over a nested passenger list. Expansion state lives on the RentalStop itself, not in the holder,
 * so it survives view recycling. A tap flips that flag and calls back to the adapter, which
 * rebinds this position so onBind redraws the row from the new state.
 */
package com.rallevik.ets.tracking.stopsandpassengers.adapter

import android.content.Context
import android.view.View
import androidx.annotation.DrawableRes
import androidx.recyclerview.widget.RecyclerView
import com.rallevik.ets.R
import com.rallevik.ets.appenum.RotationDegree
import com.rallevik.ets.databinding.ItemStopsAndPassengersBinding
import com.rallevik.ets.extension.rotateTo
import com.rallevik.ets.models.rental.CoPassenger
import com.rallevik.ets.models.rental.RentalStop
import com.rallevik.ets.tracking.enums.BoardingType
import com.rallevik.ets.tracking.enums.StopType

class StopsAndPassengersViewHolder(
    private val binding: ItemStopsAndPassengersBinding,
    private val size: Int,
    private val context: Context,
    private val onItemClick: (Int) -> Unit
) : RecyclerView.ViewHolder(binding.root) {
    private var contentDescriptionStringBuilder: StringBuilder? = null

    fun onBind(stop: RentalStop) {
        val showTopLine = bindingAdapterPosition != 0
        // size is the stop count captured when the holder was created. With 3 stops, position 0
        // hides the top line and position 2 hides the bottom line, and a single stop hides both.
        val showBottomLine = bindingAdapterPosition != size - 1
        contentDescriptionStringBuilder?.append(stop.address)?.append(stop.arrivalTime)
        binding.viewTopLine.visibility = if (showTopLine) View.VISIBLE else View.GONE
        binding.viewBottomLine.visibility = if (showBottomLine) View.VISIBLE else View.GONE
        binding.imageStopIndicator.setImageResource(getStopIndicatorIconRes(stop))
        binding.txtStopsArrivalTime.text = stop.arrivalTime
        binding.txtStopName.text = stop.address
        val coPassenger = stop.coPassengers
        // A null list and an empty list both count as no passengers. Either one hides the count
        // label and the expand button.
        val isCoPassengersAvailable = coPassenger?.isNotEmpty() == true
        binding.txtPickUpAndDropCount.visibility = if (isCoPassengersAvailable) View.VISIBLE else View.GONE
        val imageExpand = binding.imageExpand
        imageExpand.visibility = if (isCoPassengersAvailable) View.VISIBLE else View.GONE
        val endRotation: RotationDegree
        // Expanded rows point the arrow at 0° and offer "hide", and collapsed rows point it at
        // 180° and offer "show". Each bind sets the arrow from the current flag, so a recycled
        // view never keeps an old angle.
        if (stop.isExpanded) {
            imageExpand.contentDescription = imageExpand.context.getString(R.string.content_desc_hide_passenger_details)
            endRotation = RotationDegree.ROTATION_0_DEGREES
        } else {
            imageExpand.contentDescription = imageExpand.context.getString(R.string.content_desc_show_passenger_details)
            endRotation = RotationDegree.ROTATION_180_DEGREES
        }
        imageExpand.rotateTo(endRotation)
        if (coPassenger?.isNotEmpty() == true) {
            // MARSHAL stops show one fixed pick-up label instead of per-type passenger counts.
            val pickUpAndDropCountLabel = if (stop.getType() == StopType.MARSHAL) {
                context.getString(R.string.label_marshall_pick_up)
            } else {
                getPickupAndStopCountLabel(coPassenger)
            }
            binding.txtPickUpAndDropCount.text = pickUpAndDropCountLabel
            contentDescriptionStringBuilder?.append(pickUpAndDropCountLabel)
            binding.recyclerview.adapter = PassengerAdapter(coPassenger)
        }
        binding.recyclerview.visibility = if (stop.isExpanded) View.VISIBLE else View.GONE
        binding.constraintLayout.contentDescription = contentDescriptionStringBuilder
        // The flag is changed on the shared model object before the adapter is notified, so the
        // rebind that follows sees the new value.
        binding.imageExpand.setOnClickListener {
            // Toggle Expand And Collapse
            stop.isExpanded = !stop.isExpanded
            onItemClick.invoke(bindingAdapterPosition)
        }
    }

    @DrawableRes
    private fun getStopIndicatorIconRes(stop: RentalStop): Int {
        // Picks the stop icon from the current user's boarding type: PICKUP and DROP get their own
        // icons, and NONE gets the plain co-passenger stop icon.
        return when (stop.getCurrentUserBoardingType()) {
            BoardingType.PICKUP -> R.drawable.ic_passenger_pick_up_point
            BoardingType.DROP -> R.drawable.ic_passenger_drop_point
            BoardingType.NONE -> R.drawable.ic_co_passengers_stop
        }
    }

    /**
     * Builds the label from counts of PICKUP and DROP passengers only, so other boarding types are
     * ignored. For example, 2 pick-ups and 1 drop give the pick-up text, then " | ", then the drop
     * text. Drops alone give only the drop text, and no matches give an empty string.
     */
    private fun getPickupAndStopCountLabel(coPassenger: List<CoPassenger>): String {
        val stringbuilder = StringBuilder()
        val pickUpCount = coPassenger.count { it.passengerBoardingType == BoardingType.PICKUP }
        val dropCount = coPassenger.count { it.passengerBoardingType == BoardingType.DROP }
        if (pickUpCount > 0) {
            stringbuilder.append(
                context.getString(
                    R.string.label_passenger_pick_up_count,
                    pickUpCount
                )
            )
        }
        if (dropCount > 0) {
            stringbuilder.apply {
                // The separator is added only when a pick-up part came before it, so a drop-only
                // label has no leading " | ".
                if (isNotEmpty()) {
                    append(" | ")
                }
                append(
                    context.getString(
                        R.string.label_passenger_drop_count,
                        dropCount
                    )
                )
            }
        }
        return stringbuilder.toString()
    }
}
