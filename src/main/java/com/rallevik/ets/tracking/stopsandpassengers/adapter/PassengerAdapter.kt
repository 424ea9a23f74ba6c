/*
 * Fills a nested list with one row per co-passenger of a single stop. PassengerViewHolder renders
 * each row. The list is fixed at construction, and nothing here changes it or sends change
 * notifications.
 */
package com.rallevik.ets.tracking.stopsandpassengers.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.rallevik.ets.databinding.ItemPassengerBinding
import com.rallevik.ets.models.rental.CoPassenger

class PassengerAdapter(
    private val coPassenger: List<CoPassenger>,
) : RecyclerView.Adapter<PassengerViewHolder>() {
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PassengerViewHolder {
        return PassengerViewHolder(
            ItemPassengerBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        )
    }

    override fun getItemCount(): Int = coPassenger.size

    override fun onBindViewHolder(holder: PassengerViewHolder, position: Int) {
        holder.onBind(coPassenger[position])
    }
}
