/*
 * Binds one scheduled shuttle route from a MainModel into a list row, filling the route card,
 * marking the upcoming trip with a border, showing a date header only where the date changes, and
 * expanding or collapsing details. The row shares expansion state with ScheduleCardAdapter through
 * mUpcomingCellIndex and mExpandedCellIndex. Taps on the card's top view arrive at
 * onTopViewClicked, which either redraws this row or has the adapter rebind the old and new
 * expanded rows.
 */
package com.rallevik.ets.homescreen.viewholder

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.rallevik.ets.custom.shuttle.ShuttleDetailsView
import com.rallevik.ets.databinding.ItemShuttleRouteBinding
import com.rallevik.ets.extension.formatDateWithOrdinalDayAndWeekday
import com.rallevik.ets.extension.isSameDateAs
import com.rallevik.ets.extension.toMilliseconds
import com.rallevik.ets.extension.toPx
import com.rallevik.ets.homescreen.ScheduleCardAdapter
import com.rallevik.ets.models.MainModel
import com.rallevik.ets.models.shuttle.ShuttleRouteDetails
import com.rallevik.ets.models.shuttle.TrackingDetails
import com.rallevik.ets.session.SessionManager

class ShuttleRouteViewHolder(
    private val itemShuttleRouteBinding: ItemShuttleRouteBinding,
    private val sessionManager: SessionManager,
    private val scheduleCardAdapter: ScheduleCardAdapter?,
    private val listener: ShuttleDetailsView.ShuttleDetailsClickListener?
) : RecyclerView.ViewHolder(itemShuttleRouteBinding.root), ShuttleRouteDetailsClickListener {
    /**
     * Nothing is returned; the row is complete once the details visibility is updated at the end.
     */
    fun onBind(mainModel: MainModel) {
        itemShuttleRouteBinding.shuttleRouteDetailsCardView.setShuttleRouteDetails(
            ShuttleRouteDetails(
                routeModel = mainModel.route,
                direction = mainModel.direction,
                tripTime = getTripTime(mainModel),
                enableExpandOption = true,
                trackingDetails = TrackingDetails(
                    status = mainModel.status ?: "",
                    tripDetailModel = mainModel.tripdetailModel,
                    scheduleType = mainModel.scheduleType ?: "",
                    scheduleId = mainModel.scheduleId ?: "",
                    direction = mainModel.direction ?: "",
                    routeName = mainModel.route.routeName ?: ""
                )
            ),
            sessionManager,
            listener,
            this
        )
        // The first row bound while mUpcomingCellIndex is NO_POSITION becomes the upcoming cell
        // and, if none is expanded, the expanded one; later binds keep both.
        scheduleCardAdapter?.run {
            if (mUpcomingCellIndex == RecyclerView.NO_POSITION) {
                mUpcomingCellIndex = bindingAdapterPosition
                if (mExpandedCellIndex == RecyclerView.NO_POSITION) {
                    mExpandedCellIndex = bindingAdapterPosition
                }
            }
            // Only the upcoming row gets a border of 1.toPx; every other row resets to 0, so a
            // recycled view does not keep a stale border.
            itemShuttleRouteBinding.shuttleRouteDetailsCardView.setStrokeWidth(
                if (mUpcomingCellIndex == bindingAdapterPosition) 1.toPx else 0.toPx
            )
        }
        itemShuttleRouteBinding.txtDate.run {
            // When the trip time is null the text is left unchanged and only visibility is
            // updated.
            getTripTime(mainModel)?.let { tripTime ->
                val milliseconds = tripTime.toMilliseconds("dd/MM/yyyy HH:mm:ss")
                text = milliseconds.formatDateWithOrdinalDayAndWeekday(context)
            }
            visibility = if (!canDisplayDate(mainModel)) View.GONE else View.VISIBLE
        }
        updateShuttleRouteDetailsView(canShowShuttlesInfo())
    }

    private fun getTripTime(model: MainModel) = model.tripdetailModel?.tripTime

    override fun onTopViewClicked() {
        val currentPosition = getCurrentItemPosition()
        // With a null adapter the bound is -1 - 1 = -2, so every tap returns early.
        if (currentPosition == RecyclerView.NO_POSITION || currentPosition > (scheduleCardAdapter?.scheduleList?.size
                ?: -1) - 1
        ) {
            return
        }

        // Collapses this row in place when it is the expanded one.
        if (scheduleCardAdapter?.mExpandedCellIndex == bindingAdapterPosition) {
            scheduleCardAdapter.mExpandedCellIndex = RecyclerView.NO_POSITION
            updateShuttleRouteDetailsView(canShowShuttlesInfo())
        } else if (scheduleCardAdapter?.mExpandedCellIndex != RecyclerView.NO_POSITION) {
            val oldIndex = scheduleCardAdapter?.mExpandedCellIndex
            scheduleCardAdapter?.mExpandedCellIndex = bindingAdapterPosition
            // oldIndex is null only for a null adapter, and then nothing is notified; otherwise
            // both rows rebind, so the old one collapses and this one expands through onBind.
            oldIndex?.let { scheduleCardAdapter?.notifyItemChanged(it) }
            scheduleCardAdapter?.notifyItemChanged(bindingAdapterPosition)
        } else {
            // Only NO_POSITION leads here, which a null adapter cannot give, so the adapter is
            // smart-cast to non-null.
            scheduleCardAdapter.mExpandedCellIndex = bindingAdapterPosition
            updateShuttleRouteDetailsView(canShowShuttlesInfo())
        }
    }

    companion object {}

    private fun updateShuttleRouteDetailsView(isVisible: Boolean) {
        itemShuttleRouteBinding.shuttleRouteDetailsCardView.toggleShuttleDetailsVisibility(isVisible)
    }

    /**
     * With TalkBack on, details stay visible on every row regardless of mExpandedCellIndex.
     */
    private fun canShowShuttlesInfo(): Boolean {
        return bindingAdapterPosition == scheduleCardAdapter?.mExpandedCellIndex || scheduleCardAdapter?.mContext?.let { SessionManager.isTalkBackOn(
            it
        ) } == true
    }

    /**
     * Maps the adapter position to a scheduleList index by removing the banner row, so position 1
     * becomes index 0 when a banner is shown.
     */
    private fun getCurrentItemPosition(): Int {
        return if (scheduleCardAdapter?.shouldShowBanner == true) {
            bindingAdapterPosition - 1
        } else {
            bindingAdapterPosition
        }
    }

    // The date header is hidden when this trip has the same date as the previous item or a trip time is missing,
    // except for the first item.
    private fun canDisplayDate(model: MainModel): Boolean {
        return with(model) {
            val currentTripTime = getTripTime(this).orEmpty()
            // The previous item is scheduleList[index - 1]; for index 0 getOrNull gives null and
            // an empty string, but that row still shows its date.
            val previousTripTime =
                scheduleCardAdapter?.scheduleList?.getOrNull(getCurrentItemPosition() - 1)?.tripdetailModel?.tripTime.orEmpty()
            !(getCurrentItemPosition() != 0 && (currentTripTime.isEmpty() || previousTripTime.isEmpty() || currentTripTime.isSameDateAs(
                previousTripTime,
                "dd/MM/yyyy HH:mm:ss"
            )))
        }
    }
}
