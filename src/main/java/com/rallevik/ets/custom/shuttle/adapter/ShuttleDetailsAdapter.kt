/*
 * Feeds a fixed list of BusModel items into a RecyclerView. Each row inflates its own
 * ItemShuttleDetailsBinding and ShuttleDetailsViewHolder, and each bind hands the holder that
 * row's BusModel plus the click listener and tracking details shared by every row. The row count
 * is always the list size.
 */
package com.rallevik.ets.custom.shuttle.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.rallevik.ets.custom.shuttle.ShuttleDetailsView
import com.rallevik.ets.custom.shuttle.viewholder.ShuttleDetailsViewHolder
import com.rallevik.ets.databinding.ItemShuttleDetailsBinding
import com.rallevik.ets.models.shuttle.BusModel
import com.rallevik.ets.models.shuttle.TrackingDetails
import com.rallevik.ets.session.SessionManager

class ShuttleDetailsAdapter(
    private val busModel: List<BusModel>,
    private val sessionManager: SessionManager?,
    private val listener: ShuttleDetailsView.ShuttleDetailsClickListener?,
    private val canShowNavigateButton: Boolean,
    private val trackingDetails: TrackingDetails?
) : RecyclerView.Adapter<ShuttleDetailsViewHolder>() {

    override fun onCreateViewHolder(
        parent: ViewGroup, viewType: Int
    ): ShuttleDetailsViewHolder {
        val binding = ItemShuttleDetailsBinding.inflate(
            LayoutInflater.from(parent.context), parent, false
        )
        // The session manager and navigate flag are set once per holder when it is created, so a
        // recycled holder keeps them across binds.
        return ShuttleDetailsViewHolder(binding, sessionManager, canShowNavigateButton)
    }

    override fun getItemCount(): Int {
        return busModel.size
    }

    override fun onBindViewHolder(holder: ShuttleDetailsViewHolder, position: Int) {
        holder.onBind(busModel[position], listener, trackingDetails)
    }
}
