/*
 * Holds one shuttle-details list row. The session manager and navigate-button flag are fixed when
 * the holder is created, and onBind hands them, with each item's bus model and tracking details,
 * to the binding's shuttleRouteDetailsView.
 */
package com.rallevik.ets.custom.shuttle.viewholder

import androidx.recyclerview.widget.RecyclerView
import com.rallevik.ets.custom.shuttle.ShuttleDetailsView
import com.rallevik.ets.databinding.ItemShuttleDetailsBinding
import com.rallevik.ets.models.shuttle.BusModel
import com.rallevik.ets.models.shuttle.TrackingDetails
import com.rallevik.ets.session.SessionManager

class ShuttleDetailsViewHolder constructor(private val itemBusDetailsBinding: ItemShuttleDetailsBinding, sessionManager: SessionManager?, canShowNavigateButton: Boolean) : RecyclerView.ViewHolder(itemBusDetailsBinding.root){
    private val sessionManager: SessionManager?
    private val canShowNavigateButton: Boolean
    init {
        this.sessionManager = sessionManager
        this.canShowNavigateButton = canShowNavigateButton
    }

    /**
     * Runs on every bind, so a recycled holder passes the current item's data and listener to the
     * view. A null listener or trackingDetails is passed on unchanged.
     */
    fun onBind(busModel: BusModel, listener: ShuttleDetailsView.ShuttleDetailsClickListener?, trackingDetails: TrackingDetails?) {
        itemBusDetailsBinding.shuttleRouteDetailsView.setShuttleDetailsDetails(busModel, sessionManager, showNavigate = canShowNavigateButton, trackingDetails = trackingDetails)
        itemBusDetailsBinding.shuttleRouteDetailsView.setShuttleDetailsClickListener(listener)
    }
}
