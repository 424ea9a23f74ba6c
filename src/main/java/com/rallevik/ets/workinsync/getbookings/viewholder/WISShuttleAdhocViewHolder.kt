/*
 * Binds one booking row for an ad hoc shuttle trip. The booking's first schedule is turned into a
 * ShuttleAdhocDetails value and handed, with the click listener and session manager, to the card
 * view, while the booking's start time fills the day and date labels. Trip details are converted
 * to the tracking model by a Gson round trip before the card is set.
 */
package com.rallevik.ets.workinsync.getbookings.viewholder

import android.content.Context

import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView

import com.google.gson.Gson
import com.rallevik.ets.custom.shuttle.adhoc.ShuttleAdhocDetailsCardView
import com.rallevik.ets.databinding.ItemWisShuttleAdhocBinding
import com.rallevik.ets.extension.convertMillisecondsToDate
import com.rallevik.ets.extension.formatDateWithOrdinalDay
import com.rallevik.ets.models.shuttle.ShuttleAdhocDetails
import com.rallevik.ets.models.shuttle.TrackingDetails
import com.rallevik.ets.session.SessionManager
import com.rallevik.ets.tracking.models.TripDetailModel
import com.rallevik.ets.workinsync.common.models.BookingScheduleTripDetails
import com.rallevik.ets.workinsync.getbookings.models.BookingModel

class WISShuttleAdhocViewHolder(
    private val binding: ItemWisShuttleAdhocBinding,
    private val sessionManager: SessionManager,
    private val context: Context,
    private val shuttleAdhocClickListener: ShuttleAdhocDetailsCardView.ShuttleAdhocClickListener?
) :
    RecyclerView.ViewHolder(binding.root) {
    fun onBind(bookingModel: BookingModel?) {
        // Only the first schedule is shown; with a null booking, null schedules or an empty list
        // the card is not updated in this call.
        bookingModel?.schedules?.getOrNull(0)?.let { bookingScheduleModel ->
            val tripDetailModel =
                getTripDetailsModel(bookingScheduleModel.tripdetail)
            // The card gets the nullable route name, direction and trip time as they are, while
            // TrackingDetails takes non-null strings, so a missing schedule type, id, direction or
            // route name becomes an empty string.
            binding.cardShuttleAdhocDetails.setShuttleAdhocDetails(
                shuttleAdhocDetails = ShuttleAdhocDetails(
                    routeName = bookingScheduleModel.routeName,
                    direction = bookingScheduleModel.direction,
                    tripTime = bookingScheduleModel.tripdetail?.tripTime,
                    status = bookingScheduleModel.status,
                    tripDetailsExtended = bookingScheduleModel.tripdetail?.extendedTripDetails,
                    trackingDetails = TrackingDetails(
                        status = bookingScheduleModel.status,
                        tripDetailModel = tripDetailModel,
                        scheduleType = bookingScheduleModel.scheduleType ?: "",
                        scheduleId = bookingScheduleModel.scheduleId ?: "",
                        direction = bookingScheduleModel.direction ?: "",
                        routeName = bookingScheduleModel.routeName ?: ""
                    )
                ),
                shuttleAdhocClickListener = shuttleAdhocClickListener,
                sessionManager = sessionManager,
            )
        }
        bookingModel?.startTime?.let { time ->
            binding.txtDayOfWeek.text = time.convertMillisecondsToDate("EEE")
            binding.txtDate.text = time.formatDateWithOrdinalDay(context)
        }
        // Visibility depends only on whether a booking exists, so a booking with no start time
        // still shows the group with whatever text the labels already hold.
        binding.groupDate.isVisible = bookingModel != null

    }

    /**
     * Serializes the schedule's trip details to JSON and parses that into TripDetailModel, so
     * fields whose JSON names match carry over; a null input becomes the JSON text null and comes
     * back as null.
     */
    private fun getTripDetailsModel(
        bookingScheduleTrip: BookingScheduleTripDetails?
    ): TripDetailModel? {
        val jsonString = Gson().toJson(bookingScheduleTrip)
        val tripDetailModel = Gson().fromJson(jsonString, TripDetailModel::class.java)

        return tripDetailModel
    }
}
