/*
 * Holds one co-passenger row. Each bind, including the rebind of a recycled row, hands the
 * co-passenger to the row's details view, which does all the drawing.
 */
package com.rallevik.ets.tracking.stopsandpassengers.adapter

import androidx.recyclerview.widget.RecyclerView
import com.rallevik.ets.databinding.ItemPassengerBinding
import com.rallevik.ets.models.rental.CoPassenger

/**
 * One co-passenger row of a stop, shown by the PassengerDetailsView the row consists of.
 */
class PassengerViewHolder(private val binding: ItemPassengerBinding) : RecyclerView.ViewHolder(binding.root) {
    fun onBind(coPassenger: CoPassenger) {
        binding.passengerDetailsView.setPassengersDetails(coPassenger)
    }
}
