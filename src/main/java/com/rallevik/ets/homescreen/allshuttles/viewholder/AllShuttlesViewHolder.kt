/*
 * Binds one shuttle row by handing its bus model, the session manager and the tracking details to
 * the custom details view in the item layout, then attaching the click listener.
 */
package com.rallevik.ets.homescreen.allshuttles.viewholder

import androidx.recyclerview.widget.RecyclerView

import com.rallevik.ets.custom.shuttle.ShuttleDetailsView
import com.rallevik.ets.databinding.ItemShuttleBinding
import com.rallevik.ets.models.shuttle.BusModel
import com.rallevik.ets.models.shuttle.TrackingDetails
import com.rallevik.ets.session.SessionManager

class AllShuttlesViewHolder(
    private val itemBusBinding: ItemShuttleBinding,
    private val sessionManager: SessionManager
) :
    RecyclerView.ViewHolder(itemBusBinding.root) {

    fun onBind(model: BusModel?, details: TrackingDetails?, listener: ShuttleDetailsView.ShuttleDetailsClickListener?) {
        // When the model is null nothing is set, so a recycled holder keeps the views and listener
        // from its previous bind.
        model?.let {
            itemBusBinding.busDetails.setShuttleDetailsDetails(it, sessionManager, trackingDetails = details)
            itemBusBinding.busDetails.setShuttleDetailsClickListener(listener)
        }
    }
}
