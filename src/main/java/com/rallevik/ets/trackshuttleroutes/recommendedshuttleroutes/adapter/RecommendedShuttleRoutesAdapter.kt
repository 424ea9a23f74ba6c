/*
 * Shows recommended shuttle routes in a RecyclerView, where every entry with a non-empty header
 * string becomes a header row and every other entry becomes a route card that can expand.
 * getItemViewType picks the row type from the header, onCreateViewHolder inflates the matching
 * binding, and onBindViewHolder passes the header text or the whole item to the holder. Item
 * holders share the adapter's single expandedPosition, so at most one card is expanded at a time.
 * Tapping a card's top view toggles that position and notifies the old and new rows so they rebind
 * with the new state.
 */
package com.rallevik.ets.trackshuttleroutes.recommendedshuttleroutes.adapter

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.rallevik.ets.custom.shuttle.ShuttleDetailsView
import com.rallevik.ets.databinding.HeaderRecommendedShuttleRouteBinding
import com.rallevik.ets.databinding.ItemRecommendedShuttleRouteBinding
import com.rallevik.ets.extension.getToPx
import com.rallevik.ets.homescreen.viewholder.ShuttleRouteDetailsClickListener
import com.rallevik.ets.models.shuttle.RecommendedRouteItem
import com.rallevik.ets.models.shuttle.ShuttleRouteDetails
import com.rallevik.ets.models.shuttle.TrackingDetails
import com.rallevik.ets.session.SessionManager

class RecommendedShuttleRoutesAdapter(
    private val recommendedRouteItems: List<RecommendedRouteItem>,
    private val sessionManager: SessionManager,
    private val shuttleDetailsClickListener: ShuttleDetailsView.ShuttleDetailsClickListener
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    companion object {
        private const val VIEW_TYPE_HEADER = 0
        private const val VIEW_TYPE_ITEM = 1
    }

    /**
     * Adapter position of the expanded card, shared by all item holders; NO_POSITION means none is
     * expanded. Starting at 0 expands row 0 on first bind, but if row 0 is a header nothing is
     * expanded, because header holders never read this value.
     */
    private var expandedPosition = 0

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        return if (viewType == VIEW_TYPE_HEADER) {
            val binding = HeaderRecommendedShuttleRouteBinding.inflate(inflater, parent, false)
            HeaderRecommendedShuttleRoutesViewHolder(binding)
        } else {
            val binding = ItemRecommendedShuttleRouteBinding.inflate(inflater, parent, false)
            ItemRecommendedShuttleRoutesViewHolder(binding)
        }
    }

    override fun getItemCount() = recommendedRouteItems.size

    /**
     * Header and item rows index the same list, so a header row uses only the entry's header
     * string and ignores the rest.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val recommendedRouteItem = recommendedRouteItems[position]
        when (holder) {
            is HeaderRecommendedShuttleRoutesViewHolder -> {
                holder.onBind(recommendedRouteItem.header)
            }

            is ItemRecommendedShuttleRoutesViewHolder -> {
                holder.onBind(recommendedRouteItem)
            }
        }
    }

    override fun getItemViewType(position: Int): Int {
        // An empty header string marks a route row: header "" gives VIEW_TYPE_ITEM, and any other
        // text gives VIEW_TYPE_HEADER.
        return if (recommendedRouteItems[position].header.isNotEmpty()) {
            VIEW_TYPE_HEADER
        } else {
            VIEW_TYPE_ITEM
        }
    }

    inner class HeaderRecommendedShuttleRoutesViewHolder(private val binding: HeaderRecommendedShuttleRouteBinding) :
        RecyclerView.ViewHolder(binding.root) {
        fun onBind(header: String) {
            binding.txtHeader.text = header
        }
    }

    inner class ItemRecommendedShuttleRoutesViewHolder(private val binding: ItemRecommendedShuttleRouteBinding) :
        RecyclerView.ViewHolder(binding.root), ShuttleRouteDetailsClickListener {

        fun onBind(recommendedRouteItem: RecommendedRouteItem) {
            binding.shuttleRouteDetailsCardView.apply {
                // Only the row at adapter position 0 gets a stroke. Every other row has its stroke
                // set to zero, which also clears a stroke left on a recycled view.
                setStrokeWidth(
                    if (bindingAdapterPosition == 0) 1.getToPx()
                    else 0.getToPx()
                )

                // When mainModel is null the route details are not set, but the expand state below
                // is still applied.
                recommendedRouteItem.mainModel?.let { mainModel ->
                    hideOrShowHeaderLabel(false)
                    // Null schedule type, schedule id, direction and route name become empty
                    // strings for tracking. Passing this holder as the route-details listener
                    // sends the card's top-view clicks to onTopViewClicked.
                    setShuttleRouteDetails(
                        shuttleRouteDetails = ShuttleRouteDetails(
                            routeModel = mainModel.route,
                            direction = mainModel.direction,
                            tripTime = mainModel.tripdetailModel?.tripTime,
                            trackingDetails = TrackingDetails(
                                status = mainModel.status,
                                tripDetailModel = mainModel.tripdetailModel,
                                scheduleType = mainModel.scheduleType.orEmpty(),
                                scheduleId = mainModel.scheduleId.orEmpty(),
                                direction = mainModel.direction.orEmpty(),
                                routeName = mainModel.route.routeName.orEmpty()
                            )
                        ),
                        sessionManager = sessionManager,
                        shuttleDetailsClickListener = shuttleDetailsClickListener,
                        shuttleRouteDetailsClickListener = this@ItemRecommendedShuttleRoutesViewHolder
                    )
                }

                // Compares against the shared expandedPosition, so the rebind that
                // notifyItemChanged triggers opens or closes the card.
                updateShuttleRouteDetailsView(
                    visible = (bindingAdapterPosition == expandedPosition)
                )
            }
        }

        private fun updateShuttleRouteDetailsView(visible: Boolean) {
            binding.shuttleRouteDetailsCardView.toggleShuttleDetailsVisibility(visible)
        }

        /**
         * Toggles which card is expanded. With row 2 expanded, tapping 2 sets NO_POSITION and
         * notifies only 2; tapping 5 sets 5 and notifies 2 and 5. With nothing expanded, tapping 3
         * notifies only 3.
         */
        private fun handleItemClick() {
            // The old value is saved before it is overwritten, so the previously expanded row can
            // still be notified to collapse.
            val previousExpandedPosition = expandedPosition
            val isExpanded = bindingAdapterPosition == expandedPosition
            expandedPosition = if (isExpanded) RecyclerView.NO_POSITION else bindingAdapterPosition

            // Notify RecyclerView to update only the changed items
            if (previousExpandedPosition != RecyclerView.NO_POSITION) {
                notifyItemChanged(previousExpandedPosition)
            }

            if (expandedPosition != RecyclerView.NO_POSITION) {
                notifyItemChanged(expandedPosition)
            }
        }

        /**
         * Called by the card through ShuttleRouteDetailsClickListener when its top view is tapped.
         */
        override fun onTopViewClicked() {
            handleItemClick()
        }
    }
}
