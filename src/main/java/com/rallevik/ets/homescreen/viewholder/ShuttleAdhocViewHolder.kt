/*
 * Binds one ad hoc shuttle trip from a MainModel into a list row by filling the details card,
 * showing or hiding a date header, and expanding or collapsing the card's details. Expansion state
 * lives in the shared ScheduleCardAdapter fields mUpcomingCellIndex and mExpandedCellIndex, which
 * every bound row reads. Taps on the card's top view come back through onTopViewClicked, which
 * moves expansion between rows. A shown banner shifts adapter positions by one before they index
 * scheduleList.
 */
package com.rallevik.ets.homescreen.viewholder

import android.content.Context
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.rallevik.ets.custom.shuttle.adhoc.ShuttleAdhocDetailsCardView
import com.rallevik.ets.databinding.ItemShuttleAdhocBinding
import com.rallevik.ets.extension.formatDateWithOrdinalDayAndWeekday
import com.rallevik.ets.extension.isSameDateAs
import com.rallevik.ets.extension.toMilliseconds
import com.rallevik.ets.homescreen.ScheduleCardAdapter
import com.rallevik.ets.models.MainModel
import com.rallevik.ets.models.shuttle.ShuttleAdhocDetails
import com.rallevik.ets.models.shuttle.TrackingDetails
import com.rallevik.ets.session.SessionManager

class ShuttleAdhocViewHolder(
    private val binding: ItemShuttleAdhocBinding,
    private val sessionManager: SessionManager,
    private val context: Context,
    private val shuttleAdhocClickListener: ShuttleAdhocDetailsCardView.ShuttleAdhocClickListener?,
    private val scheduleCardAdapter: ScheduleCardAdapter?,
) : RecyclerView.ViewHolder(binding.root),
    ShuttleAdhocDetailsCardView.ShuttleAdhocItemClickListener {
    /**
     * Returns the card after its details visibility is set, so the caller gets it already expanded
     * or collapsed.
     */
    fun onBind(mainModel: MainModel): ShuttleAdhocDetailsCardView {
        binding.shuttleAdhocDetailsCardView.setShuttleAdhocDetails(
            ShuttleAdhocDetails(
                routeName = mainModel.routeName,
                direction =
                    mainModel.direction,
                tripTime = getTripTime(mainModel),
                status = mainModel.status,
                enableExpandOption =
                    true,
                tripDetailsExtended =
                    mainModel.tripdetailModel?.extendedTripDetails,
                trackingDetails = TrackingDetails(
                    status = mainModel.status ?: "",
                    tripDetailModel = mainModel.tripdetailModel,
                    scheduleType = mainModel.scheduleType ?: "",
                    scheduleId =
                        mainModel.scheduleId ?: "",
                    direction = mainModel.direction ?: "",
                    routeName = mainModel.routeName ?: ""
                )
            ),
            shuttleAdhocClickListener = shuttleAdhocClickListener,
            shuttleAdhocItemClickListener = this,
            sessionManager = sessionManager
        )

        // Only the first row bound while no upcoming cell is recorded claims it, and it also
        // becomes expanded if nothing is; later binds find mUpcomingCellIndex set and change
        // neither index.
        scheduleCardAdapter?.run {
            if (mUpcomingCellIndex == RecyclerView.NO_POSITION) {
                mUpcomingCellIndex = bindingAdapterPosition
                if (mExpandedCellIndex == RecyclerView.NO_POSITION) {
                    mExpandedCellIndex = bindingAdapterPosition
                }
            }
        }
        binding.txtDate.run {
            // The text is replaced only when a trip time exists, parsed with the dd/MM/yyyy
            // HH:mm:ss pattern.
            getTripTime(mainModel)?.let { tripTime ->
                val milliseconds = tripTime.toMilliseconds("dd/MM/yyyy HH:mm:ss")
                text = milliseconds.formatDateWithOrdinalDayAndWeekday(context)
            }
            visibility = if (canDisplayDate(mainModel)) View.VISIBLE else View.GONE
        }

        return updateShuttleAdhocDetailsView(canShowShuttlesInfo())
    }

    // The date header is hidden when this trip has the same date as the previous item or a trip time is missing,
    // except for the first item.
    private fun canDisplayDate(model: MainModel): Boolean {
        return with(model) {
            val currentTripTime = getTripTime(this).orEmpty()
            // getOrNull turns an out-of-range index, such as -1, into an empty string; with a
            // banner, adapter position 3 is list index 2 and is compared with scheduleList[1].
            val previousTripTime =
                scheduleCardAdapter?.scheduleList?.getOrNull(getCurrentItemPosition() - 1)?.tripdetailModel?.tripTime.orEmpty()
            !(getCurrentItemPosition() != 0 && (currentTripTime.isEmpty() || previousTripTime.isEmpty() || currentTripTime.isSameDateAs(
                previousTripTime,
                "dd/MM/yyyy HH:mm:ss"
            )))
        }
    }

    private fun getTripTime(model: MainModel) = model.tripdetailModel?.tripTime

    override fun onTopViewClicked() {
        val currentPosition = getCurrentItemPosition()
        // Drops taps on detached rows or past the list end; with a null adapter the size falls
        // back to -1, the bound becomes -2, and every click returns here.
        if (currentPosition == RecyclerView.NO_POSITION || currentPosition > (scheduleCardAdapter?.scheduleList?.size
                ?: -1) - 1
        ) {
            return
        }

        if (scheduleCardAdapter?.mExpandedCellIndex == bindingAdapterPosition) {
            scheduleCardAdapter.mExpandedCellIndex = RecyclerView.NO_POSITION
            updateShuttleAdhocDetailsView(canShowShuttlesInfo())
        } else if (scheduleCardAdapter?.mExpandedCellIndex != RecyclerView.NO_POSITION) {
            val oldIndex = scheduleCardAdapter?.mExpandedCellIndex ?: -1
            scheduleCardAdapter?.mExpandedCellIndex = bindingAdapterPosition
            scheduleCardAdapter?.notifyItemChanged(oldIndex)
            scheduleCardAdapter?.notifyItemChanged(bindingAdapterPosition)
        } else {
            // Reaching here means mExpandedCellIndex equals NO_POSITION, which a null adapter
            // cannot give, so the adapter is smart-cast to non-null.
            scheduleCardAdapter.mExpandedCellIndex = bindingAdapterPosition
            updateShuttleAdhocDetailsView(canShowShuttlesInfo())
        }
    }

    /**
     * With a banner, adapter position 1 maps to list index 0.
     */
    private fun getCurrentItemPosition(): Int {
        return if (scheduleCardAdapter?.shouldShowBanner == true) {
            bindingAdapterPosition - 1
        } else {
            bindingAdapterPosition
        }
    }

    /**
     * With TalkBack on, every row shows its details whatever the expanded index.
     */
    private fun canShowShuttlesInfo(): Boolean {
        return bindingAdapterPosition == scheduleCardAdapter?.mExpandedCellIndex || scheduleCardAdapter?.mContext?.let { SessionManager.isTalkBackOn(
            it
        ) } == true
    }

    /**
     * Elevation is set to a fixed 2 pixels on each call.
     */
    private fun updateShuttleAdhocDetailsView(isVisible: Boolean): ShuttleAdhocDetailsCardView {
        return binding.shuttleAdhocDetailsCardView.also {
            it.toggleShuttleAdhocDetailsVisibility(isVisible)
            it.elevation = context.run { 2f }
        }
    }
}
