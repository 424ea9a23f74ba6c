/*
 * Binds each RentalStop to a StopsAndPassengersViewHolder. Every holder receives the total stop
 * count, which it uses to trim the timeline lines at both ends, and a shared click callback.
 * Tapping a row's expand button asks RecyclerView to rebind only that position, and the holder
 * redraws from the stop's toggled isExpanded flag.
 */
package com.rallevik.ets.tracking.stopsandpassengers.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.rallevik.ets.databinding.ItemStopsAndPassengersBinding
import com.rallevik.ets.models.rental.RentalStop

class StopsAndPassengersAdapter(
    private val stops: List<RentalStop>
) : RecyclerView.Adapter<StopsAndPassengersViewHolder>() {

    /**
     * The non-null payload marks this as a partial update of the same item, so RecyclerView
     * rebinds the existing row and onBind re-reads stop.isExpanded.
     */
    private val onItemClick = { position: Int ->
        notifyItemChanged(position, "")
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): StopsAndPassengersViewHolder {
        return StopsAndPassengersViewHolder(
            ItemStopsAndPassengersBinding.inflate(LayoutInflater.from(parent.context), parent, false),
            size = stops.size,
            context = parent.context,
            onItemClick = onItemClick
        )
    }

    override fun onBindViewHolder(holder: StopsAndPassengersViewHolder, position: Int) {
        holder.onBind(stops[position])
    }

    override fun getItemCount(): Int = stops.size
}
