/*
 * Shows a RecyclerView list of booking cards taken from the keys of the view model's
 * bookingArrayMap, with an optional banner row on top and one filler row after the cards.
 * getItemCount and getItemViewType both work out positions from the map size and the
 * shouldShowBanner flag. onBindViewHolder subtracts one from the position while the banner is
 * shown, so each card holder binds the key at the matching index. getCardType picks the card kind
 * from each key's bookingCardType or bookingRequestType, and onCreateViewHolder inflates the
 * matching binding and passes in the view model, callbacks and listing type. The listing type,
 * history-dates flag and banner flag are plain fields whose setters do not refresh the list, so
 * callers follow them with updateList.
 */
package com.rallevik.ets.workinsync.getbookings.adapters

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.RelativeLayout
import androidx.recyclerview.widget.RecyclerView
import com.rallevik.ets.R
import com.rallevik.ets.appenum.ScheduleType
import com.rallevik.ets.custom.shuttle.ShuttleDetailsView
import com.rallevik.ets.custom.shuttle.adhoc.ShuttleAdhocDetailsCardView
import com.rallevik.ets.databinding.BannerLayoutBinding
import com.rallevik.ets.databinding.BlankLayoutBinding
import com.rallevik.ets.databinding.ItemBookingListBinding
import com.rallevik.ets.databinding.ItemBusBookingBinding
import com.rallevik.ets.databinding.ItemMeetingRoomViewHolderBinding
import com.rallevik.ets.databinding.ItemWfhBinding
import com.rallevik.ets.databinding.ItemWisShuttleAdhocBinding
import com.rallevik.ets.databinding.ItemWisShuttleRouteBinding
import com.rallevik.ets.databinding.NoBookingHistoryBinding
import com.rallevik.ets.databinding.NoBookingLayoutBinding
import com.rallevik.ets.databinding.OrphanScheduleCardBinding
import com.rallevik.ets.homescreen.BannerViewHolder
import com.rallevik.ets.homescreen.BlankViewHolder
import com.rallevik.ets.homescreen.NoBookingsViewHolder
import com.rallevik.ets.linksandkeys.Utility
import com.rallevik.ets.selfbooking.activity.getbookings.adapters.MeetingRoomViewHolder
import com.rallevik.ets.session.SessionManager
import com.rallevik.ets.utils.RalleVikApplication
import com.rallevik.ets.workinsync.constants.BundleConstant
import com.rallevik.ets.workinsync.getbookings.interfaces.BookingActionsCallback
import com.rallevik.ets.workinsync.getbookings.viewholder.WISShuttleAdhocViewHolder
import com.rallevik.ets.workinsync.getbookings.viewholder.WISShuttleRouteViewHolder
import com.rallevik.ets.workinsync.wfo.checkin.adapters.BusViewHolder
import com.rallevik.ets.workinsync.wfo.checkin.adapters.WorkFromHomeBookingListViewHolder
import com.rallevik.ets.workinsync.wfo.checkin.adapters.WorkFromOfficeBookingListViewHolder
import com.rallevik.ets.workinsync.wfo.checkin.mvvm.BookingViewModel
import com.rallevik.ets.workinsync.wfo.createbooking.adapters.OrphanBookingViewHolder

/**
 * The optional shuttle and bottom-sheet listeners default to null and are passed as-is into the
 * shuttle and work-from-office holders.
 */
class BookingListRecyclerAdapter(
    private val context: Context,
    private val bookingViewModel: BookingViewModel,
    private val listener: BookingActionsCallback,
    private val shuttleDetailsClickListener: ShuttleDetailsView.ShuttleDetailsClickListener? = null,
    private val shuttleAdhocClickListener: ShuttleAdhocDetailsCardView.ShuttleAdhocClickListener? = null,
    private val openBottomSheetListener: ((List<String>) -> Unit)? = null
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Runs in the constructor, so it comes before any onCreateViewHolder call that reads
     * sessionManager.
     */
    init {
        (context.applicationContext as RalleVikApplication).daggerComponent.inject(this)
    }

    /**
     * View type ids used by getItemViewType and onCreateViewHolder; VIEW_TYPE_ADD_SHUTTLE_BOOKING
     * has no branch of its own in onCreateViewHolder, so it gets the blank layout from the else
     * branch.
     */
    companion object {
        private const val VIEW_TYPE_BANNER = 1
        private const val VIEW_TYPE_WORK_FROM_OFFICE = 2
        private const val VIEW_TYPE_WORK_FROM_HOME = 3
        private const val VIEW_TYPE_EMPTY = 4
        private const val VIEW_TYPE_NO_BOOKINGS = 5
        private const val VIEW_TYPE_MEETING_ROOM = 6
        private const val VIEW_TYPE_BUS_BOOKING = 7
        private const val VIEW_TYPE_ORPHAN_BOOKING = 8
        private const val VIEW_TYPE_ADD_SHUTTLE_BOOKING = 9
        private const val VIEW_TYPE_SHUTTLE_ROUTE = 10
        private const val VIEW_TYPE_SHUTTLE_ADHOC = 11
    }

    /**
     * Read when a holder is created, so each holder keeps the listing type that was set at that
     * moment; changing it later affects only holders created afterwards, together with the
     * NoBookings message choice in onBindViewHolder.
     */
    private var bookingListingType: BookingListing = BookingListing.CurrentBooking

    fun setBookingListingType(bookingListingType: BookingListing) {
        this.bookingListingType = bookingListingType
    }

    /**
     * Only read while binding the no-bookings row in history mode, where it picks between the
     * "select dates" and "no history found" messages.
     */
    private var isBookingHistoryDatesSelected = false
    fun setBookingHistoryDatesSelected(isBookingHistoryDatesSelected: Boolean) {
        this.isBookingHistoryDatesSelected = isBookingHistoryDatesSelected
    }

    /**
     * Adds one leading row and shifts every card index by one in getItemCount, getItemViewType and
     * onBindViewHolder.
     */
    private var shouldShowBanner: Boolean = false

    /**
     * Lateinit and read only when creating the two shuttle holders; reading it before it is
     * assigned throws UninitializedPropertyAccessException.
     */
    lateinit var sessionManager: SessionManager

    /**
     * Each branch inflates its binding without attaching it to parent, since RecyclerView attaches
     * the returned item view itself.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        return when (viewType) {
            VIEW_TYPE_BANNER -> {
                val binding = BannerLayoutBinding.inflate(inflater, parent, false)
                BannerViewHolder(binding)
            }

            VIEW_TYPE_WORK_FROM_OFFICE -> {
                val binding = ItemBookingListBinding.inflate(inflater, parent, false)
                // The work-from-office holder is the only card holder that also receives
                // openBottomSheetListener.
                WorkFromOfficeBookingListViewHolder(
                    bookingViewModel,
                    context,
                    listener,
                    binding,
                    bookingListingType,
                    openBottomSheetListener
                )
            }

            VIEW_TYPE_WORK_FROM_HOME -> {
                val binding = ItemWfhBinding.inflate(inflater, parent, false)
                WorkFromHomeBookingListViewHolder(
                    bookingViewModel,
                    context,
                    listener,
                    binding,
                    bookingListingType
                )
            }

            VIEW_TYPE_NO_BOOKINGS -> {
                // The layout is picked once per created holder, so a holder made in
                // current-booking mode keeps the plain layout even if the listing type later
                // switches to history.
                val root = when (bookingListingType) {
                    BookingListing.BookingHistory -> {
                        // The binding is stored in the root's tag so onBindViewHolder can get the
                        // message view back from the holder's itemView without a second inflate.
                        NoBookingHistoryBinding.inflate(inflater, parent, false).also { it.root.tag = it }.root
                    }

                    else -> {
                        NoBookingLayoutBinding.inflate(inflater, parent, false).root
                    }
                }

                NoBookingsViewHolder(root)
            }

            VIEW_TYPE_MEETING_ROOM -> {
                val binding = ItemMeetingRoomViewHolderBinding.inflate(inflater, parent, false)
                MeetingRoomViewHolder(context, bookingViewModel, listener, binding, bookingListingType)
            }

            VIEW_TYPE_BUS_BOOKING -> {
                val binding = ItemBusBookingBinding.inflate(inflater, parent, false)
                BusViewHolder(context, binding, listener)
            }

            VIEW_TYPE_ORPHAN_BOOKING -> {
                val binding = OrphanScheduleCardBinding.inflate(inflater, parent, false)
                OrphanBookingViewHolder(context, bookingViewModel, listener, binding, bookingListingType)
            }

            VIEW_TYPE_SHUTTLE_ROUTE -> {
                val binding = ItemWisShuttleRouteBinding.inflate(inflater, parent, false)
                WISShuttleRouteViewHolder(context, binding, sessionManager, shuttleDetailsClickListener)
            }

            VIEW_TYPE_SHUTTLE_ADHOC -> {
                val binding = ItemWisShuttleAdhocBinding.inflate(inflater, parent, false)
                WISShuttleAdhocViewHolder(binding, sessionManager, context, shuttleAdhocClickListener)
            }

            else -> { // VIEW TYPE EMPTY goes here
                // Covers VIEW_TYPE_EMPTY, VIEW_TYPE_ADD_SHUTTLE_BOOKING and any other id without
                // its own branch.
                val binding = BlankLayoutBinding.inflate(inflater, parent, false)
                BlankViewHolder(binding.root)
            }
        }
    }

    override fun getItemViewType(position: Int): Int {
        // Number of booking cards
        val cardsSize = bookingViewModel.bookingArrayMap?.size ?: 0
        // Same count as getItemCount, so the valid positions run from 0 to totalItems - 1; for 3
        // cards with no banner that is 0..3.
        val totalItems = cardsSize + if (shouldShowBanner) 2 else 1
        // Without a banner every position in range goes to getCardType; with 3 cards, positions
        // 0..2 are cards and position 3 equals cardsSize there, giving the add-shuttle type, which
        // inflates as blank.
        return if (!shouldShowBanner) {
            if (position != totalItems) {
                getCardType(position)
            } else {
                VIEW_TYPE_EMPTY // Empty view type
            }
        } else {
            // With the banner and 3 cards, the item count is 5: position 0 is the banner,
            // positions 1..3 map to keys 0..2, and position 4 becomes getCardType(3), which is the
            // trailing blank row.
            when (position) {
                0 -> VIEW_TYPE_BANNER // Banner view type
                totalItems + 1 -> VIEW_TYPE_EMPTY // Empty view type
                else -> {
                    getCardType(position - 1)
                }
            }
        }
    }

    /**
     * Takes a position already shifted past the banner, so 0 is the first key; the checks run in
     * order and the first match wins, with all string comparisons ignoring case.
     */
    private fun getCardType(position: Int): Int {
        val cardsSize = bookingViewModel.bookingArrayMap?.size ?: 0
        return when {
            // With an empty or null map, the single non-banner row becomes the no-bookings message
            // whatever the position.
            cardsSize == 0 -> VIEW_TYPE_NO_BOOKINGS
            // The index one past the last key is the trailing row after the cards.
            position == cardsSize -> VIEW_TYPE_ADD_SHUTTLE_BOOKING
            // The orphan check comes before the plain "BUS" check, and card-type checks come
            // before request-type checks, so a key matching several tests gets the earliest one;
            // elementAt walks the key collection in its iteration order on each call.
            ScheduleType.BUS_ORPHAN.toString()
                .equals(bookingViewModel.bookingArrayMap?.keys?.elementAt(position)?.bookingCardType, true) ->
                VIEW_TYPE_ORPHAN_BOOKING

            "BUS"
                .equals(bookingViewModel.bookingArrayMap?.keys?.elementAt(position)?.bookingCardType, true) ->
                VIEW_TYPE_BUS_BOOKING

            "wfh"
                .equals(bookingViewModel.bookingArrayMap?.keys?.elementAt(position)?.bookingRequestType, true) ->
                VIEW_TYPE_WORK_FROM_HOME

            BundleConstant.MEETING_BOOKING_REQUEST_TYPE
                .equals(bookingViewModel.bookingArrayMap?.keys?.elementAt(position)?.bookingRequestType, true) ->
                VIEW_TYPE_MEETING_ROOM

            "SHUTTLE_ROUTE"
                .equals(bookingViewModel.bookingArrayMap?.keys?.elementAt(position)?.bookingCardType, true) ->
                VIEW_TYPE_SHUTTLE_ROUTE

            "SHUTTLE_ROUTE_ADHOC"
                .equals(bookingViewModel.bookingArrayMap?.keys?.elementAt(position)?.bookingCardType, true) ->
                VIEW_TYPE_SHUTTLE_ADHOC

            else -> VIEW_TYPE_WORK_FROM_OFFICE
        }
    }

    /**
     * One extra row is always added for the no-bookings message or the trailing blank, plus one
     * more while the banner is shown; an empty map with no banner still gives 1.
     */
    override fun getItemCount(): Int {
        val sizeOfData = bookingViewModel.bookingArrayMap?.size ?: 0
        return if (!shouldShowBanner) {
            sizeOfData + 1
        } else {
            sizeOfData + 2
        }
    }

    /**
     * Card holders get the key at position, minus one while the banner is shown, which matches the
     * index getItemViewType used; the !! relies on the map being non-null, which holds whenever a
     * card type was chosen because that needs a size above zero.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is WorkFromOfficeBookingListViewHolder) {
            if (shouldShowBanner) {
                holder.bind(
                    bookingViewModel.bookingArrayMap?.keys?.elementAt(position - 1)!!,
                    Utility.nextPageReference
                )
            } else {
                holder.bind(
                    bookingViewModel.bookingArrayMap?.keys?.elementAt(position)!!,
                    Utility.nextPageReference
                )
            }
        } else if (holder is WorkFromHomeBookingListViewHolder) {
            if (shouldShowBanner) {
                holder.bind(bookingViewModel.bookingArrayMap?.keys?.elementAt(position - 1)!!)
            } else {
                holder.bind(bookingViewModel.bookingArrayMap?.keys?.elementAt(position)!!)
            }
        } else if (holder is MeetingRoomViewHolder) {
            if (shouldShowBanner) {
                holder.bind(bookingViewModel.bookingArrayMap?.keys?.elementAt(position - 1)!!)
            } else {
                holder.bind(bookingViewModel.bookingArrayMap?.keys?.elementAt(position)!!)
            }
        } else if (holder is OrphanBookingViewHolder) {
            if (shouldShowBanner) {
                holder.bind(bookingViewModel.bookingArrayMap?.keys?.elementAt(position - 1)!!)
            } else {
                holder.bind(bookingViewModel.bookingArrayMap?.keys?.elementAt(position)!!)
            }
        } else if (holder is BusViewHolder) {
            if (shouldShowBanner) {
                holder.bind(bookingViewModel.bookingArrayMap?.keys?.elementAt(position - 1)!!)
            } else {
                holder.bind(bookingViewModel.bookingArrayMap?.keys?.elementAt(position)!!)
            }
        } else if (holder is NoBookingsViewHolder) {
            // Top margins for the no-bookings icon: 110 below a banner and 165 without one.
            val margin = 110
            val marginTop = 165
            val params = RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            )
            if (shouldShowBanner) {
                params.setMargins(0, margin, 0, 0)
            } else {
                params.setMargins(0, marginTop, 0, 0)
            }
            // In current-booking mode the params go onto a freshly inflated layout; in history
            // mode the message is set through the binding stored in the tag, and the as? cast
            // leaves the text unchanged when the holder was built with the current-booking layout.
            if (bookingListingType == BookingListing.CurrentBooking) {
                NoBookingLayoutBinding.inflate(LayoutInflater.from(context)).noBookingIcon.layoutParams = params
            } else {
                // The message text is chosen by whether history dates have been picked and is set
                // on the history layout held by this holder's view.
                (holder.itemView.tag as? NoBookingHistoryBinding)?.noBookingMessage?.text =
                    context.getString(if (!isBookingHistoryDatesSelected) R.string.select_dates_for_booking_history else R.string.no_history_found)
            }
        } else if (holder is BannerViewHolder) {
            // Closing the banner clears the flag and rebinds the whole list, because every
            // position shifts up by one and the item count drops by one.
            holder.bannerLayoutBinding.bannerCrossIw.setOnClickListener {
                setBannerVisibility(false)
                notifyDataSetChanged()
            }
        } else if (holder is WISShuttleRouteViewHolder) {
            if (shouldShowBanner) {
                holder.onBind(bookingViewModel.bookingArrayMap?.keys?.elementAt(position - 1))
            } else {
                holder.onBind(bookingViewModel.bookingArrayMap?.keys?.elementAt(position))
            }
        } else if (holder is WISShuttleAdhocViewHolder) {
            if (shouldShowBanner) {
                holder.onBind(bookingViewModel.bookingArrayMap?.keys?.elementAt(position - 1))
            } else {
                holder.onBind(bookingViewModel.bookingArrayMap?.keys?.elementAt(position))
            }
        }
    }

    /**
     * Full refresh with no change-by-change diffing; call it after the map or any of the setters
     * change so counts and view types are recomputed.
     */
    fun updateList() {
        notifyDataSetChanged()
    }

    /**
     * Current mode shows upcoming cards and the plain empty layout; history mode uses the history
     * empty layout whose message depends on whether dates were selected.
     */
    sealed interface BookingListing {
        object CurrentBooking : BookingListing
        object BookingHistory : BookingListing
    }

    /**
     * Only sets the flag; callers must refresh afterwards, as the banner's close handler does, or
     * positions and the item count stay stale.
     */
    fun setBannerVisibility(shouldShow: Boolean) {
        shouldShowBanner = shouldShow
    }
}
