/*
 * View holder for the placeholder row of the shift list. Each bind puts the row's displayName into
 * its single text view.
 */
package com.rallevik.ets.trackshuttleroutes.trackanyshuttleroute.viewholder

import androidx.recyclerview.widget.RecyclerView
import com.rallevik.ets.activity.models.ShuttleShifts
import com.rallevik.ets.databinding.NoShiftLayoutBinding

/**
 * The "no shift" row of the shuttle shift list: shows the message the view model put in the row.
 */
class NoShiftViewHolder(private val binding: NoShiftLayoutBinding) : RecyclerView.ViewHolder(binding.root) {

    fun bind(shiftItem: ShuttleShifts) {
        binding.noShiftTv.text = shiftItem.displayName
    }
}
