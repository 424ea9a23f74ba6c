/*
 * Shows bookable shifts in a ViewPager with one or two pages: position 0 holds planned shifts and
 * position 1, when present, holds ad hoc shifts. Each page stacks a start-date list above a
 * next-date list inside a NestedScrollView. instantiateItem inflates the page, and
 * handleShiftsData switches headers and the empty state on or off. It then builds a
 * BookingShiftSelectionRecyclerAdapter for each non-empty list, passing this class as that
 * adapter's callback, and scrolls to any preselected row. A tap in any of the four lists comes
 * back through onShiftSelect, which notifies the outer listener, stores the choice, and clears the
 * other three lists, so at most one shift stays selected across both pages.
 */
package com.rallevik.ets.workinsync.wfo.createbooking.adapters

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.core.widget.NestedScrollView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.PagerAdapter
import com.google.android.flexbox.FlexDirection
import com.google.android.flexbox.FlexboxLayoutManager
import com.google.android.flexbox.JustifyContent
import com.rallevik.ets.R
import com.rallevik.ets.session.SessionManager
import com.rallevik.ets.workinsync.common.ShiftType
import com.rallevik.ets.workinsync.common.interfaces.ShiftSelectCallback
import com.rallevik.ets.workinsync.common.models.BookingShiftResponseModel
import com.rallevik.ets.workinsync.getbookings.models.BookingConfiguration
import com.rallevik.ets.workinsync.wfo.createbooking.adapters.BookingShiftSelectionRecyclerAdapter.BOOKING

/**
 * The class also implements ShiftSelectCallback so that every inner list reports to it before the
 * outer listener hears anything. Each constructor list may be null, and null is handled the same
 * as an empty list.
 */
class BookingShiftPagerAdapter(
    private val context: Context,
    private val startDatePlannedShifts: List<BookingShiftResponseModel>?,
    private val startDateAdHocShifts: List<BookingShiftResponseModel>?,
    private val nextDatePlannedShifts: List<BookingShiftResponseModel>?,
    private val nextDateAdHocShifts: List<BookingShiftResponseModel>?,
    private val nextDate: String,
    private val listener: ShiftSelectCallback,
    private val sessionManager: SessionManager,
    private val bookingConfiguration: BookingConfiguration?
) : PagerAdapter(), ShiftSelectCallback {

    /**
     * These adapters are created only when a page with shifts for that day is instantiated. Until
     * then they are null, and the safe calls in the reset helpers do nothing.
     */
    private var startDatePlannedShiftRecyclerAdapter: BookingShiftSelectionRecyclerAdapter? = null
    private var nextDatePlannedShiftRecyclerAdapter: BookingShiftSelectionRecyclerAdapter? = null

    private var startDateAdhocShiftRecyclerAdapter: BookingShiftSelectionRecyclerAdapter? = null
    private var nextDateAdhocShiftRecyclerAdapter: BookingShiftSelectionRecyclerAdapter? =
        null
    /**
     * Records which day the most recently selected shift belongs to. Only onShiftSelect changes
     * it.
     */
    var isNextDate: Boolean = false
        private set

    /**
     * These are preselected row positions, one per list, and -1 means none. They are read when the
     * list adapters are constructed and when scrolling, so setDifferentIndex must run before the
     * pages are instantiated. Later changes do not reach lists that are already built.
     */
    private var startDayPlannedShiftsSelectedIndex = -1
    private var nextDayPlannedShiftsSelectedIndex = -1
    private var startDayAdHocShiftsSelectedIndex = -1
    private var nextDayAdHocShiftsSelectedIndex = -1

    /**
     * Stays null until a shift is picked in one of the lists.
     */
    var selectedShift: BookingShiftResponseModel? = null
        private set

    /**
     * The argument order is start planned, next planned, start ad hoc, then next ad hoc. It
     * matches the field order above.
     */
    fun setDifferentIndex(
        startDayPlannedShiftsSelectedIndex: Int,
        nextDayPlannedShiftsSelectedIndex: Int,
        startDayAdHocShiftsSelectedIndex: Int,
        nextDayAdHocShiftsSelectedIndex: Int
    ) {
        this.startDayPlannedShiftsSelectedIndex = startDayPlannedShiftsSelectedIndex
        this.nextDayPlannedShiftsSelectedIndex = nextDayPlannedShiftsSelectedIndex
        this.startDayAdHocShiftsSelectedIndex = startDayAdHocShiftsSelectedIndex
        this.nextDayAdHocShiftsSelectedIndex = nextDayAdHocShiftsSelectedIndex
    }

    /**
     * A non-null bookingConfiguration overrides the session settings, and the session value is
     * used only when bookingConfiguration is null. For example, if isBookingScheduleEnable is true
     * the count is 2 (planned, ad hoc); if false the count is 1 and only the planned page at
     * position 0 exists.
     */
    override fun getCount() = if (bookingConfiguration?.isBookingScheduleEnable
            ?: sessionManager.settingsModel.isBookingScheduleEnable) {
        2
    } else {
        1
    }

    /**
     * instantiateItem returns the inflated view itself as the page key, so an identity comparison
     * is enough to match a page to its view.
     */
    override fun isViewFromObject(view: View, obj: Any) = view == obj

    /**
     * A fresh layout is inflated for each call. Position 0 gets the planned lists, and every other
     * position gets the ad hoc lists.
     */
    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        val view: View =
            LayoutInflater.from(context).inflate(R.layout.shifts_layout, container, false)
        if (position == 0) {
            //PLANNED SHIFTS
            handleShiftsData(view, startDatePlannedShifts, nextDatePlannedShifts, ShiftType.PLANNED)
        } else {
            //ADHOC SHIFTS
            handleShiftsData(view, startDateAdHocShifts, nextDateAdHocShifts, ShiftType.ADHOC)
        }

        // PagerAdapter expects the page view to be attached to the container inside this method.
        // The returned object is the key later compared in isViewFromObject.
        container.addView(view)
        return view
    }

    /**
     * Shows the parking header only when parking booking is enabled, taking the flag from the
     * configuration first and the session second.
     */
    private fun handleParkingHeaderUI(view: View?) {
        handleUI(
            view,
            R.id.parking_availability_header,
            bookingConfiguration?.isBookingParkingEnable
                ?: sessionManager.settingsModel.isBookingParkingEnable
        )
    }

    /**
     * The transport header follows the schedule flag, which is the same flag that decides the page
     * count.
     */
    private fun handleTransportHeaderUI(view: View?) {
        handleUI(
            view,
            R.id.transport_availability_header_tv,
            bookingConfiguration?.isBookingScheduleEnable
                ?: sessionManager.settingsModel.isBookingScheduleEnable
        )
    }

    /**
     * If the view is null or has no child with viewId, this does nothing.
     */
    private fun handleUI(view: View?, viewId: Int, isVisible: Boolean) {
        val textView = view?.findViewById<TextView>(viewId)
        if (isVisible) {
            textView?.visibility = View.VISIBLE
        } else {
            textView?.visibility = View.GONE
        }
    }

    /**
     * Returns false for both null and empty lists.
     */
    private fun isStartDayShiftsPresent(startDayShifts: List<BookingShiftResponseModel>?) =
        startDayShifts != null && startDayShifts.isNotEmpty()

    private fun isNexDayShiftsPresent(nextDayShifts: List<BookingShiftResponseModel>?) =
        nextDayShifts != null && nextDayShifts.isNotEmpty()

    private fun isNoShiftsAvailable(
        startDayShifts: List<BookingShiftResponseModel>?,
        nextDayShifts: List<BookingShiftResponseModel>?
    ) = !isStartDayShiftsPresent(startDayShifts) && !isNexDayShiftsPresent(nextDayShifts)

    /**
     * The steps run in this order: the ad hoc note, then the headers, then either the empty state
     * or the two lists. The lists must be populated before moveNestedViewToSelectedPosition runs,
     * because scrolling reads the RecyclerView children.
     */
    private fun handleShiftsData(
        view: View?,
        startDayShifts: List<BookingShiftResponseModel>?,
        nextDayShifts: List<BookingShiftResponseModel>?,
        type: ShiftType
    ) {

        // Handle different headers UI
        val headersLayout: RelativeLayout? = view?.findViewById(R.id.headers_layout)
        val noShiftsLayout: LinearLayout? = view?.findViewById(R.id.no_shifts_layout)
        val nestedScrollView: NestedScrollView? =
            view?.findViewById(R.id.booking_shifts_nested_scrollview)
        val adhocMessageTextView =
            view?.findViewById<TextView>(R.id.adhoc_message_tv)
        if (type == ShiftType.ADHOC) {
            adhocMessageTextView?.visibility = View.VISIBLE
        } else {
            adhocMessageTextView?.visibility = View.GONE
        }
        // A page counts as empty only when both the start-day list and the next-day list are
        // absent.
        val noShiftsAvailable = isNoShiftsAvailable(startDayShifts, nextDayShifts)
        // Check whether parking or transport booking is enabled
        val noBookingOptionsAvailable = !(bookingConfiguration?.isBookingParkingEnable
            ?: sessionManager.settingsModel.isBookingParkingEnable)
                && !(bookingConfiguration?.isBookingScheduleEnable
            ?: sessionManager.settingsModel.isBookingScheduleEnable)
        if (noBookingOptionsAvailable || noShiftsAvailable) {
            headersLayout?.visibility = View.GONE
        } else {
            handleTransportHeaderUI(view)
            handleParkingHeaderUI(view)
            headersLayout?.visibility = View.VISIBLE
        }

        // Handle error messages UI
        if (noShiftsAvailable) {
            // The empty state replaces the scroll view and also hides the ad hoc note, even on the
            // ad hoc page. The message text is chosen by the page type.
            noShiftsLayout?.visibility = View.VISIBLE
            nestedScrollView?.visibility = View.GONE
            val noShiftsTextView = view?.findViewById<TextView>(R.id.no_shifts_tv)
            adhocMessageTextView?.visibility = View.GONE
            if (type == ShiftType.ADHOC) {
                noShiftsTextView?.text = context.getString(R.string.no_adhoc_shifts_available)
            } else {
                noShiftsTextView?.text = context.getString(R.string.no_shifts_available)
            }
        } else {
            noShiftsLayout?.visibility = View.GONE
            nestedScrollView?.visibility = View.VISIBLE
            if (type == ShiftType.ADHOC) {
                adhocMessageTextView?.visibility = View.VISIBLE
            } else {
                adhocMessageTextView?.visibility = View.GONE
            }
            // The start-day list is built first, then the next-day list, then the scroll. The
            // scroll's position math depends on both lists being in place.
            setupStartShiftRv(type, view, startDayShifts)
            setupNextDayShifts(view, nextDayShifts, type)
            moveNestedViewToSelectedPosition(view, type)
        }
    }

    /**
     * For the page's type, this queues a scroll to the start-day selection and then one to the
     * next-day selection, skipping any that equal -1. If both are set, the next-day scroll is
     * posted later on the same main looper, so it is the one applied last.
     */
    private fun moveNestedViewToSelectedPosition(view: View?, type: ShiftType?) {
        val nestedScrollView =
            view?.findViewById<NestedScrollView>(R.id.booking_shifts_nested_scrollview)

        type?.let {
            if (nestedScrollView != null) {
                when (it) {
                    ShiftType.PLANNED -> {
                        startDayPlannedShiftsSelectedIndex.takeIf { startDayPlannedShiftsSelectedIndex -> startDayPlannedShiftsSelectedIndex != -1 }
                            ?.let { startDayPlannedShiftsSelectedIndex ->
                                moveToNormal(
                                    view,
                                    nestedScrollView,
                                    startDayPlannedShiftsSelectedIndex
                                )

                            }
                        nextDayPlannedShiftsSelectedIndex.takeIf { nextDayPlannedShiftsSelectedIndex -> nextDayPlannedShiftsSelectedIndex != -1 }
                            ?.let { nextDayPlannedShiftsSelectedIndex ->
                                moveToNextDay(
                                    view,
                                    nestedScrollView,
                                    nextDayPlannedShiftsSelectedIndex
                                )
                            }
                    }

                    ShiftType.ADHOC -> {
                        startDayAdHocShiftsSelectedIndex.takeIf { startDayAdHocShiftsSelectedIndex -> startDayAdHocShiftsSelectedIndex != -1 }
                            ?.let { startDayAdHocShiftsSelectedIndex ->
                                moveToNormal(view, nestedScrollView, startDayAdHocShiftsSelectedIndex)
                            }

                        nextDayAdHocShiftsSelectedIndex.takeIf { nextDayAdHocShiftsSelectedIndex -> nextDayAdHocShiftsSelectedIndex != -1 }
                            ?.let { nextDayAdHocShiftsSelectedIndex ->
                                moveToNextDay(
                                    view,
                                    nestedScrollView,
                                    nextDayAdHocShiftsSelectedIndex
                                )
                            }
                    }
                }
            }
        }
    }


    /**
     * The work is posted to the main looper so it runs after the current pass, when the
     * RecyclerView may already have laid out its children. getChildAt indexes laid-out children
     * rather than adapter positions. If no child sits at that index, the y value falls back to 0
     * and the view scrolls to the top.
     */
    private fun moveToNormal(
        view: View?,
        nestedScrollView: NestedScrollView,
        positionToScroll: Int
    ) {
        val uiHandler = Handler(Looper.getMainLooper())
        uiHandler.post {
            // 0 on the x axis leaves no horizontal offset.
            var finalPosX = 0 // use 0 to keep x coord
            var finalPosY = 0

            if (positionToScroll >= 0) {
                // the target view
                val itemView = view?.findViewById<RecyclerView>(R.id.booking_shifts_rv)?.getChildAt(
                    positionToScroll
                )

                // The child's y inside the start-day RecyclerView is used directly as the vertical
                // scroll offset.
                finalPosY =
                    itemView?.y?.toInt() ?: 0    // get y coord of required view as target y coord

                // Scroll to it
                nestedScrollView.post {
                    nestedScrollView.scrollTo(finalPosX, finalPosY)
                }
            }
        }
    }

    /**
     * The target offset is the start-day list height, plus the next-day header height, plus the
     * child's y inside the next-day list. For example, a start list of 400 px, a header of 48 px
     * and a child at y 120 give scrollTo(0, 568). Any missing view adds 0.
     */
    private fun moveToNextDay(
        view: View?,
        nestedScrollView: NestedScrollView,
        nextDayShiftPosition: Int
    ) {
        val uiHandler = Handler(Looper.getMainLooper())
        uiHandler.post {
            var finalPosX = 0 // use 0 to keep x coord
            var finalPosY = 0

            if (nextDayShiftPosition >= 0) {

                var firstRecyclerViewTopPadding = 0

                val nextDayHeaderView = view?.findViewById<TextView>(R.id.next_day_header)
                val startDayShiftRecyclerView =
                    view?.findViewById<RecyclerView>(R.id.booking_shifts_rv)
                val nextDayShiftRecyclerView =
                    view?.findViewById<RecyclerView>(R.id.next_booking_shifts_rv)

                firstRecyclerViewTopPadding += nextDayHeaderView?.height ?: 0

                finalPosY = startDayShiftRecyclerView?.height ?: 0 // start below the start day shifts list
                finalPosY +=
                    nextDayShiftRecyclerView?.getChildAt(nextDayShiftPosition)?.y?.toInt()
                        ?: 0   // add y coord of required view

                finalPosY += firstRecyclerViewTopPadding // add height of next day header

                // Scroll to it
                nestedScrollView.post {
                    nestedScrollView.scrollTo(finalPosX, finalPosY)
                }
            }
        }
    }


    /**
     * Hides both the next-day list and its header when there are no next-day shifts. Otherwise it
     * builds the adapter for this page type with the next-day flag set to true.
     */
    private fun setupNextDayShifts(
        view: View?,
        nextDayShifts: List<BookingShiftResponseModel>?,
        type: ShiftType
    ) {

        val rv = view?.findViewById<RecyclerView>(R.id.next_booking_shifts_rv)
        val nextDayHeader = view?.findViewById<TextView>(R.id.next_day_header)
        if (!isNexDayShiftsPresent(nextDayShifts)) {
            // DISABLE NEXT DAY
            rv?.visibility = View.GONE
            nextDayHeader?.visibility = View.GONE
        } else {
            rv?.visibility = View.VISIBLE
            // ENABLE NEXT DAY
            if (nextDate.isNotEmpty()) {
                nextDayHeader?.visibility = View.VISIBLE
                // The format argument is the date prefixed with a comma and a space.
                nextDayHeader?.text = context.getString(R.string.next_day_key, ", $nextDate")
            } else
                nextDayHeader?.visibility = View.GONE

            if (ShiftType.PLANNED == type) {
                // This adapter is kept in a field so that onShiftSelect can clear its selection
                // later. It starts from the preselected next-day planned index.
                nextDatePlannedShiftRecyclerAdapter =
                    BookingShiftSelectionRecyclerAdapter(
                        context,
                        nextDayPlannedShiftsSelectedIndex,
                        true,
                        this,
                        BOOKING.OFFICE,
                        bookingConfiguration
                    )

                val manager = getLayoutManager()
                rv?.layoutManager = manager
                rv?.adapter = nextDatePlannedShiftRecyclerAdapter
                // The non-null assertion rests on the presence check above, which already excluded
                // null.
                nextDatePlannedShiftRecyclerAdapter?.updateList(nextDayShifts!!)
            } else {
                // Same setup as the planned branch, but seeded with the next-day ad hoc index and
                // stored in the ad hoc field.
                nextDateAdhocShiftRecyclerAdapter =
                    BookingShiftSelectionRecyclerAdapter(
                        context,
                        nextDayAdHocShiftsSelectedIndex,
                        true,
                        this,
                        BOOKING.OFFICE,
                        bookingConfiguration
                    )

                val manager = getLayoutManager()

                rv?.layoutManager = manager
                rv?.adapter = nextDateAdhocShiftRecyclerAdapter
                nextDateAdhocShiftRecyclerAdapter?.updateList(nextDayShifts!!)
            }
        }
    }

    /**
     * Mirrors setupNextDayShifts for the start date. It passes false as the next-day flag and has
     * no separate header to toggle.
     */
    private fun setupStartShiftRv(
        type: ShiftType,
        view: View?,
        startDayShifts: List<BookingShiftResponseModel>?
    ) {
        val rv = view?.findViewById<RecyclerView>(R.id.booking_shifts_rv)
        if (!isStartDayShiftsPresent(startDayShifts)) {
            rv?.visibility = View.GONE
        } else {
            rv?.visibility = View.VISIBLE
            if (ShiftType.PLANNED == type) {
                // Seeded with the start-day planned index, so a preselected row shows as selected
                // as soon as the list binds.
                startDatePlannedShiftRecyclerAdapter =
                    BookingShiftSelectionRecyclerAdapter(
                        context,
                        startDayPlannedShiftsSelectedIndex,
                        false,
                        this,
                        BOOKING.OFFICE,
                        bookingConfiguration
                    )

                val manager = getLayoutManager()
                rv?.layoutManager = manager
                rv?.adapter = startDatePlannedShiftRecyclerAdapter
                startDatePlannedShiftRecyclerAdapter?.updateList(startDayShifts!!)
            } else {
                // The ad hoc counterpart is stored separately so the two pages' selections can be
                // cleared independently.
                startDateAdhocShiftRecyclerAdapter =
                    BookingShiftSelectionRecyclerAdapter(
                        context,
                        startDayAdHocShiftsSelectedIndex,
                        false,
                        this,
                        BOOKING.OFFICE,
                        bookingConfiguration
                    )


                val manager = getLayoutManager()

                rv?.layoutManager = manager
                rv?.adapter = startDateAdhocShiftRecyclerAdapter
                startDateAdhocShiftRecyclerAdapter?.updateList(startDayShifts!!)
            }
        }
    }

    /**
     * A new manager is created for each call, because one LayoutManager cannot serve two
     * RecyclerViews. Only the session settings are read here, not bookingConfiguration, so the
     * layout can follow different flags than the headers do.
     */
    private fun getLayoutManager(): RecyclerView.LayoutManager {
        var manager: RecyclerView.LayoutManager = LinearLayoutManager(context)
        if (!sessionManager.settingsModel.isBookingScheduleEnable
            && !sessionManager.settingsModel.isBookingParkingEnable
        ) {
            // When both parking and transport are disabled, shifts wrap in rows spaced evenly,
            // instead of the default vertical list.
            manager = FlexboxLayoutManager(context)
            manager.flexDirection = FlexDirection.ROW
            manager.justifyContent = JustifyContent.SPACE_EVENLY
        }
        return manager
    }

    override fun getPageTitle(position: Int): CharSequence? {
        // The titles match instantiateItem: position 0 is regular (planned) and any other position
        // is ad hoc.
        return if (position == 0) context.getString(R.string.regular) else context.getString(R.string.adhoc)
    }

    /**
     * The outer listener is called before isNextDate and selectedShift are updated, so reading
     * them from inside the listener returns the previous choice. Afterwards, the three lists other
     * than the one that fired get updateSelectedIndex(-1).
     */
    override fun onShiftSelect(isNextDate: Boolean, shift: BookingShiftResponseModel) {
        listener.onShiftSelect(isNextDate, shift)
        this.isNextDate = isNextDate
        selectedShift = shift

        // shift.shiftType must be non-null and must exactly match a ShiftType name, or valueOf
        // throws. For example, choosing a next-day ad hoc shift clears start planned, next planned
        // and start ad hoc, and leaves next ad hoc as it is.
        if (!isNextDate && ShiftType.PLANNED == ShiftType.valueOf(shift.shiftType!!)) {
            // RESET NEXT DATE PLANNED SHIFT
            resetNextDatePlannedAdapter()
            // RESET START DATE ADHOC ADAPTER
            resetStartDateAdHocAdapter()

            // RESET NEXT DATE ADHOC ADAPTER
            resetNextDateAdHocAdapter()
        } else if (isNextDate && ShiftType.PLANNED == ShiftType.valueOf(shift.shiftType!!)) {
            // RESET START DATE PLANNED SHIFT
            resetStartDatePlannedAdapter()
            // RESET START DATE ADHOC ADAPTER
            resetStartDateAdHocAdapter()
            // RESET NEXT DATE ADHOC ADAPTER
            resetNextDateAdHocAdapter()
        } else if (!isNextDate && ShiftType.ADHOC == ShiftType.valueOf(shift.shiftType!!)) {
            // RESET START DATE PLANNED ADAPTER
            resetStartDatePlannedAdapter()
            // RESET NEXT DATE PLANNED ADAPTER
            resetNextDatePlannedAdapter()
            // RESET NEXT DATE ADHOC ADAPTER
            resetNextDateAdHocAdapter()
        } else if (isNextDate && ShiftType.ADHOC == ShiftType.valueOf(shift.shiftType!!)) {
            // RESET START DATE PLANNED ADAPTER
            resetStartDatePlannedAdapter()
            // RESET NEXT DATE PLANNED ADAPTER
            resetNextDatePlannedAdapter()
            // RESET START DATE ADHOC ADAPTER
            resetStartDateAdHocAdapter()
        }
    }
    /**
     * -1 matches the "no selection" value used for the preselection indices.
     */
    private fun resetNextDateAdHocAdapter() {
        nextDateAdhocShiftRecyclerAdapter?.updateSelectedIndex(-1)
    }

    private fun resetStartDateAdHocAdapter() {
        startDateAdhocShiftRecyclerAdapter?.updateSelectedIndex(-1)
    }

    private fun resetNextDatePlannedAdapter() {
        nextDatePlannedShiftRecyclerAdapter?.updateSelectedIndex(-1)
    }

    private fun resetStartDatePlannedAdapter() {
        startDatePlannedShiftRecyclerAdapter?.updateSelectedIndex(-1)
    }


}
