/*
 * Binds one booking row for a shuttle route trip and returns the bound card view to the caller.
 * The first schedule becomes a ShuttleRouteDetails value for the card, the start time fills the
 * date labels, and the card is then opened and restyled as a flat bordered card.
 */
package com.rallevik.ets.workinsync.getbookings.viewholder

import android.content.Context

import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView

import com.google.gson.Gson
import com.rallevik.ets.R
import com.rallevik.ets.custom.shuttle.ShuttleDetailsView
import com.rallevik.ets.custom.shuttle.ShuttleRouteDetailsCardView
import com.rallevik.ets.databinding.ItemWisShuttleRouteBinding
import com.rallevik.ets.extension.convertMillisecondsToDate
import com.rallevik.ets.extension.formatDateWithOrdinalDay
import com.rallevik.ets.extension.getToPx
import com.rallevik.ets.models.shuttle.ShuttleRouteDetails
import com.rallevik.ets.models.shuttle.TrackingDetails
import com.rallevik.ets.session.SessionManager
import com.rallevik.ets.tracking.models.TripDetailModel
import com.rallevik.ets.workinsync.common.models.BookingScheduleTripDetails
import com.rallevik.ets.workinsync.getbookings.models.BookingModel

class WISShuttleRouteViewHolder(
    private val context: Context,
    private val itemWisShuttleRouteBinding: ItemWisShuttleRouteBinding,
    private val sessionManager: SessionManager,
    private val listener: ShuttleDetailsView.ShuttleDetailsClickListener?
) : RecyclerView.ViewHolder(itemWisShuttleRouteBinding.root) {

    fun onBind(bookingModel: BookingModel?): ShuttleRouteDetailsCardView {
        val shuttleRouteDetailsCardView = itemWisShuttleRouteBinding.shuttleRouteDetailsCardView
        // Only the first schedule is used; a null booking or a missing or empty schedule list
        // leaves the card's details unchanged.
        bookingModel?.schedules?.getOrNull(0)?.let { bookingScheduleModel ->
            val tripDetailModel = getTripDetailsModel(bookingScheduleModel.tripdetail)
            // Unlike the ad hoc row, the route name here comes from the nested route model, and a
            // null schedule type, id, direction or route name becomes an empty string for
            // TrackingDetails.
            shuttleRouteDetailsCardView.setShuttleRouteDetails(
                shuttleRouteDetails = ShuttleRouteDetails(
                    routeModel = bookingScheduleModel.route,
                    direction = bookingScheduleModel.direction,
                    tripTime = bookingScheduleModel.tripdetail?.tripTime,
                    trackingDetails = TrackingDetails(
                        status = bookingScheduleModel.status,
                        tripDetailModel = tripDetailModel,
                        scheduleType = bookingScheduleModel.scheduleType ?: "",
                        scheduleId = bookingScheduleModel.scheduleId ?: "",
                        direction = bookingScheduleModel.direction ?: "",
                        routeName = bookingScheduleModel.route?.routeName ?: ""
                    )
                ), shuttleDetailsClickListener = listener, sessionManager = sessionManager
            )
        }

        bookingModel?.startTime?.let { time ->
            itemWisShuttleRouteBinding.txtDate.text = time.formatDateWithOrdinalDay(context)
            itemWisShuttleRouteBinding.txtDayOfWeek.text = time.convertMillisecondsToDate("EEE")
        }
        itemWisShuttleRouteBinding.groupDate.isVisible = bookingModel != null
        // Details are switched visible and the styling below is reapplied on every bind, so a
        // recycled holder ends with the same look each time.
        itemWisShuttleRouteBinding.shuttleRouteDetailsCardView.toggleShuttleDetailsVisibility(true)

        itemWisShuttleRouteBinding.shuttleRouteDetailsCardView.apply {
            // The border width is 1 passed through getToPx, its color is resolved from the card's
            // own context, and elevation is zero so only the stroke outlines the card.
            strokeWidth = 1.getToPx()
            strokeColor =
                ContextCompat.getColor(this.context, R.color.border)
            elevation = 0f

        }


        return shuttleRouteDetailsCardView
    }


    /**
     * Copies trip details into TripDetailModel by serializing with Gson and parsing back, matching
     * fields by JSON name; null in gives null out.
     */
    private fun getTripDetailsModel(
        bookingScheduleTrip: BookingScheduleTripDetails?
    ): TripDetailModel? {
        val jsonString = Gson().toJson(bookingScheduleTrip)
        val tripDetailModel = Gson().fromJson(jsonString, TripDetailModel::class.java)

        return tripDetailModel
    }
}
