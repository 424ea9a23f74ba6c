/*
 * Feeds a RecyclerView of shuttle rows from an optional list of bus models. Each holder is built
 * from an inflated item binding plus the session manager. On bind, a holder gets its own model and
 * also the one tracking details object and click listener that every row shares.
 */
package com.rallevik.ets.homescreen.allshuttles.adapter

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.rallevik.ets.custom.shuttle.ShuttleDetailsView
import com.rallevik.ets.databinding.ItemShuttleBinding
import com.rallevik.ets.homescreen.allshuttles.viewholder.AllShuttlesViewHolder
import com.rallevik.ets.models.shuttle.BusModel
import com.rallevik.ets.models.shuttle.TrackingDetails
import com.rallevik.ets.session.SessionManager

class AllShuttlesAdapter(
    private val busModels: List<BusModel>?,
    private val sessionManager: SessionManager,
    private val trackingDetails: TrackingDetails?,
    private val listener: ShuttleDetailsView.ShuttleDetailsClickListener?,
) : RecyclerView.Adapter<AllShuttlesViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): AllShuttlesViewHolder {
        val itemBusBinding = ItemShuttleBinding.inflate(
            LayoutInflater.from(
                parent.context
            ),
            parent,
            false
        )
        return AllShuttlesViewHolder(itemBusBinding, sessionManager)
    }

    override fun getItemCount(): Int {
        // A null list counts as 0, so the list shows no rows and onBindViewHolder is never called.
        return busModels?.size ?: 0
    }

    override fun onBindViewHolder(holder: AllShuttlesViewHolder, position: Int) {
        holder.onBind(busModels?.get(position), trackingDetails, listener)
    }
}
