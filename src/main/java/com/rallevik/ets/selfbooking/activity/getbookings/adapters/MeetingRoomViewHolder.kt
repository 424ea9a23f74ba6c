/*
 * Fills one booking-list row for a meeting-room booking: the start time's short weekday and its
 * ordinal-formatted date, a label counting the meetings, and a tap handler on the arrow that
 * passes the booking to the callback. The init block has Dagger inject sessionManager. dateUtils
 * is lazy and reads the office time zone from sessionManager on first use, so bind must run only
 * after injection. The meeting count comes from the entry for this booking in
 * bookingViewModel.bookingArrayMap.
 */
package com.rallevik.ets.selfbooking.activity.getbookings.adapters

import android.content.Context
import androidx.recyclerview.widget.RecyclerView
import com.rallevik.ets.R
import com.rallevik.ets.databinding.ItemMeetingRoomViewHolderBinding
import com.rallevik.ets.extension.formatDateWithOrdinalDay
import com.rallevik.ets.session.SessionManager
import com.rallevik.ets.utils.DateUtils
import com.rallevik.ets.utils.RalleVikApplication
import com.rallevik.ets.workinsync.getbookings.adapters.BookingListRecyclerAdapter
import com.rallevik.ets.workinsync.getbookings.interfaces.BookingActionsCallback
import com.rallevik.ets.workinsync.getbookings.models.BookingModel
import com.rallevik.ets.workinsync.wfo.checkin.mvvm.BookingViewModel
import javax.inject.Inject

class MeetingRoomViewHolder(
    private val context: Context,
    private val bookingViewModel: BookingViewModel,
    private val listener: BookingActionsCallback,
    private val binding: ItemMeetingRoomViewHolderBinding,
    private val bookingListType: BookingListRecyclerAdapter.BookingListing
): RecyclerView.ViewHolder(binding.root) {

    @Inject
    lateinit var sessionManager: SessionManager

    /**
     * The office time zone is read on first access, not at construction, because sessionManager is
     * still unset while property initializers run.
     */
    private val dateUtils: DateUtils by lazy {
        DateUtils(sessionManager.profileModel.officeTimeZoneId)
    }

    init {
        (context.applicationContext as RalleVikApplication).daggerComponent.inject(this)
    }

    @JvmName("dateUtilsOf")
    fun getDateUtils() : DateUtils{
        return dateUtils
    }

    fun bind(bookingModel: BookingModel){
        // The "EEE" pattern yields the abbreviated weekday name in the office time zone, shown in
        // bookingDateDayTv.
        val dateNumber = dateUtils.stringFromLong(bookingModel.startTime, "EEE")
        val dateDay = formatDateWithOrdinalDay(bookingModel.startTime,context)
        binding.bookingDateDayTv.text = dateNumber
        binding.bookingDateTv.text = dateDay

        handleMeetingRoomListLogic(bookingModel)

        //common logic for past and upcoming meeting room bookings
        binding.meetingArrowIw.setOnClickListener {
            onMeetingRoomTapped(bookingModel)
        }
    }

    private fun handleMeetingRoomListLogic(model: BookingModel){
        // A map entry holding 2 bookings gives the format argument 3, the size plus one. A missing
        // map, a missing entry or an empty list shows "1 " followed by the meeting string.
        if (bookingViewModel.bookingArrayMap?.get(model) != null &&
            bookingViewModel.bookingArrayMap?.get(model)?.size != 0
        ) {
            binding.meetingNameTv.text = context
                .getString(R.string.meetings_in_lower_case).format(
                    (bookingViewModel.bookingArrayMap?.get(model)?.size?.plus(1))
                )
        } else {
            binding.meetingNameTv.text =
                "1 " + context.getString(R.string.meeting)
        }
    }

    fun onMeetingRoomTapped(bookingModel: BookingModel){
        listener.onMeetingRoomTapped(bookingModel)
    }
}
