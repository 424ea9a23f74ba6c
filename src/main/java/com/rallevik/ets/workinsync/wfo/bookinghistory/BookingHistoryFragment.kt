/*
 * Shows a paged, date-filtered list of past bookings, backed by an activity-scoped
 * BookingViewModel that holds the selected date range, the page counter and the grouped booking
 * map. A change to the start date formats the label and calls refreshBookings. refreshBookings
 * fetches one page, either replacing or extending bookingArrayMap through arrangeBookingMap, which
 * nests meetings under an earlier row. A scroll listener asks for the next page near the end of
 * the list; isLoading and a pageNumber of -1 stop further requests. The booking action callbacks
 * overridden here have empty bodies.
 */
package com.rallevik.ets.workinsync.wfo.bookinghistory

import android.annotation.SuppressLint
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.res.ResourcesCompat
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.navigation.findNavController
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.rallevik.ets.R
import com.rallevik.ets.base.BaseFragment
import com.rallevik.ets.base.mvp.BasePresenterImpl
import com.rallevik.ets.databinding.FragmentBookingListBinding
import com.rallevik.ets.helper.CustomAnalyticsHelper
import com.rallevik.ets.itemdecorators.RecyclerViewItemDecorator
import com.rallevik.ets.linksandkeys.Utility
import com.rallevik.ets.session.SessionManager
import com.rallevik.ets.spotbooking.network.network.NetworkHelper
import com.rallevik.ets.tracking.models.EmployeeDTO
import com.rallevik.ets.utils.CrashlyticsLogUtil
import com.rallevik.ets.utils.DateUtils
import com.rallevik.ets.utils.RalleVikApplication
import com.rallevik.ets.workinsync.common.models.BookingScheduleModel
import com.rallevik.ets.workinsync.constants.BundleConstant
import com.rallevik.ets.workinsync.getbookings.adapters.BookingListRecyclerAdapter
import com.rallevik.ets.workinsync.getbookings.fragments.BookingCancelFragment
import com.rallevik.ets.workinsync.getbookings.interfaces.BookingActionsCallback
import com.rallevik.ets.workinsync.getbookings.models.BookingModel
import com.rallevik.ets.workinsync.wfh.fragment.ConfirmLogoutFragment
import com.rallevik.ets.workinsync.wfo.checkin.mvvm.BookingViewModel
import javax.inject.Inject
import org.threeten.bp.LocalDate

/**
 * Acts as the adapter's action callback and as the cancel and logout dialog listeners, without
 * adding behaviour for any of them.
 */
class BookingHistoryFragment : BaseFragment(), BookingCancelFragment.CancelBookingCallback, ConfirmLogoutFragment.ActionListener, BookingActionsCallback {

    private lateinit var binding: FragmentBookingListBinding
    private lateinit var layoutManager: LinearLayoutManager
    /**
     * Obtained with the activity as owner, so every fragment of the same activity using this
     * factory shares the instance, its date range and its bookingArrayMap.
     */
    internal lateinit var viewModel: BookingViewModel
    internal lateinit var adapter: BookingListRecyclerAdapter
    /**
     * True from the moment a page is requested until its response arrives; the scroll listener
     * checks it so only one page load runs at a time.
     */
    private var isLoading: Boolean = false

    @Inject
    lateinit var sessionManager: SessionManager

    @Inject
    lateinit var factory: ViewModelProvider.Factory

    @Inject
    lateinit var customAnalyticsHelper: CustomAnalyticsHelper

    override fun onAttach(context: Context) {
        super.onAttach(context)
        (requireContext().applicationContext as RalleVikApplication).daggerComponent
                .bookingComponant()
                .create()?.let { it.inject(this) }

        viewModel = ViewModelProvider(requireActivity(), factory)[BookingViewModel::class.java]
    }

    override fun getPresenter(): BasePresenterImpl? {
        return null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        observeDate()
        observeTripSheetResponse()
        observerWfhResponse()

        val margin = Utility.convertDpIntoPixles(requireContext(), 16)
        binding.bannerLayout.visibility = View.GONE

        // The pull-to-refresh gesture is turned off, but isRefreshing is still used as the spinner
        // while a first page loads.
        with(binding.bookingSwipeRefresh) {
            isEnabled = false
            binding.bookingSwipeRefresh.isRefreshing = false
            binding.bookingListingParent.setBackgroundColor(ResourcesCompat.getColor(resources, R.color.white_color, null))
            binding.bookingListRv.setBackgroundColor(ResourcesCompat.getColor(resources, R.color.home_screen_background, null))
            (layoutParams as ConstraintLayout.LayoutParams).setMargins(0, margin, 0, 0)
        }

        // The date label is shifted by the same 16 dp margin and opens the date filter screen when
        // tapped.
        with(binding.selectedDate) {

            (layoutParams as ConstraintLayout.LayoutParams).setMargins(margin, margin, 0, 0)

            visibility = View.VISIBLE

            setOnClickListener {
                findNavController().navigate(BookingHistoryFragmentDirections.actionBookingHistoryFragmentToDateFilterFragment())
            }
        }

        val context = requireContext()
        layoutManager = LinearLayoutManager(context)
        binding.bookingListRv.addItemDecoration(RecyclerViewItemDecorator(0, 12, 0, 0))
        binding.bookingListRv.layoutManager = layoutManager
        binding.bookingListRv.itemAnimator = DefaultItemAnimator()

        adapter = BookingListRecyclerAdapter(context, viewModel, this)

        adapter.setBookingListingType(BookingListRecyclerAdapter.BookingListing.BookingHistory)

        binding.bookingListRv.adapter = adapter

        // The list stays hidden until the first response arrives or the no-date path in
        // observeDate shows it.
        binding.bookingListRv.visibility = View.INVISIBLE

        setRecyclerViewScrollListener()
    }

    override fun getOnCreateView(inflater: LayoutInflater?, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = FragmentBookingListBinding.inflate(inflater!!, container, false)
        return binding.root
    }

    override fun handlePostOnCreateView(savedInstanceState: Bundle?) {

    }

    private fun observeDate() {
        val placeHolder = getString(R.string.select_date)
        // The observer is registered only after the fragment first reaches the resumed state.
        lifecycleScope.launchWhenResumed {
            viewModel.bookingHistoryStartDate.observe(viewLifecycleOwner) { date ->
                val date = date?.let {
                    // Builds the label from the range: if start and end are equal it reads "D1",
                    // and if they differ it reads "D1 - D2".
                    getFormattedString(it) + viewModel.bookingHistoryEndDate.value?.let { value -> if (it != value) " - " + getFormattedString(value) else "" }
                } ?: placeHolder

                binding.selectedDate.text = date

                // The placeholder text means no start date is set; in that case an empty map is
                // shown instead of making a request.
                if (date != placeHolder) {
                    adapter.setBookingHistoryDatesSelected(true)
                    refreshBookings(true)
                } else {
                    binding.bookingListRv.visibility = View.VISIBLE
                    arrangeBookingMap(ArrayList())
                    adapter.updateList()
                }
            }
        }
    }

    /**
     * Yields null when the session has no settings model, because the date pattern comes from it.
     */
    internal fun getFormattedString(date: LocalDate) = sessionManager.getSettingsModel()?.let {
        DateUtils.stringFromDateTime(date, it.dateFormatForWfhAndWfo)
    }

    private fun observerWfhResponse() {
        // On success, a work-from-home response reloads the history from the first page.
        viewModel.wfhResponse.observe(viewLifecycleOwner) {
            removeNetworkLoader()
            binding.bookingSwipeRefresh.isRefreshing = false
            if (it.error() != null) {
                CrashlyticsLogUtil.logException(it.error())
                NetworkHelper.handleError(NetworkHelper.getErrorModel(it.error(), requireContext()), requireContext(), requireActivity())
            } else {
                refreshBookings(true)
            }
        }
    }


    private fun observeTripSheetResponse() {
        // Each emission is a list of adapter positions whose rows are redrawn one by one.
        viewModel.observeTripSheetData().observe(viewLifecycleOwner) {
            it.forEach { index ->
                adapter.notifyItemChanged(index)
            }
        }
    }

    /**
     * With clearExistingList true, the map is cleared and the first page is requested with the
     * swipe spinner; with false, the next page is appended and the footer progress shows. Each
     * call attaches a new observer to the LiveData that the request returns.
     */
    @SuppressLint("NotifyDataSetChanged")
    internal fun refreshBookings(clearExistingList: Boolean) {
        isLoading = true
        if (clearExistingList) {
            if (!binding.bookingSwipeRefresh.isRefreshing)
                binding.bookingSwipeRefresh.isRefreshing = true
            viewModel.bookingArrayMap?.clear()
        } else {
            binding.bookingFetchProgressLayout.visibility = View.VISIBLE
        }

        viewModel.sendBookingHistoryRequest(clearExistingList).observe(viewLifecycleOwner) {
            binding.bookingListRv.visibility = View.VISIBLE

            if (binding.bookingSwipeRefresh.isRefreshing) {
                binding.bookingSwipeRefresh.isRefreshing = false
            }
            binding.bookingFetchProgressLayout.visibility = View.GONE
            isLoading = false
            if (it.error() != null) {
                // After an error, a full redraw is forced only when nothing is held, so the
                // earlier pages stay on screen.
                if (viewModel.bookingArrayMap == null || viewModel.bookingArrayMap!!.isEmpty())
                    adapter.notifyDataSetChanged()
                NetworkHelper.handleError(NetworkHelper.getErrorModel(it.error(), requireContext()), requireContext(), requireActivity())
                customAnalyticsHelper.sendEventToAnalytics("weekly_off_api_called", "failed", it.error()!!.message.toString())
                CrashlyticsLogUtil.logException(it.error())
            } else {
                // An empty page ends paging by setting pageNumber to -1; on a first-page load the
                // list is also emptied and redrawn.
                if (it.data() != null && it.data()?.bookingModelList != null && it.data()?.bookingModelList?.isEmpty()!!) {
                    viewModel.pageNumber = -1
                    if (clearExistingList) {
                        viewModel.bookingArrayMap?.clear()
                        customAnalyticsHelper.sendEventToAnalytics("booking_history_api_called", "success", BundleConstant.DATA_IS_NULL)
                        adapter.updateList()
                    }
                    return@observe
                }

                // Clearing again right before the insert means that a first page replaces whatever
                // the map holds when the response arrives.
                if (clearExistingList)
                    viewModel.bookingArrayMap?.clear()

                setPageNumberEndCheck(it.data()?.bookingModelList)
                it.data()?.bookingModelList?.let { bookingList -> arrangeBookingMap(bookingList) }

                customAnalyticsHelper.sendEventToAnalytics("booking_history_api_called", "success")
                adapter.updateList()
            }
        }
    }

    /**
     * A page is treated as full at 10 rows: with pageNumber 2, a page of 10 rows moves it to 3,
     * while 7 rows or a null list set it to -1.
     */
    private fun setPageNumberEndCheck(list: List<BookingModel?>?) {
        if (list?.size ?: 0 < 10) {
            viewModel.pageNumber = -1
        } else {
            viewModel.pageNumber = viewModel.pageNumber + 1
        }
    }

    /**
     * Returns the newest key that is neither cancelled nor expired, or null when every key is. The
     * map must not be empty, since keys.last() throws on an empty set; arrangeBookingMap calls
     * this only in its non-empty branch.
     */
    private fun getMapLastIndexBooking(): BookingModel? {
        val lastModel = viewModel.bookingArrayMap?.keys?.last()
        if (BundleConstant.BOOKING_CANCELLED.equals(lastModel?.status, true)
            || BundleConstant.BOOKING_EXPIRY.equals(lastModel?.status, true)
        ) {
            // fall back to the latest key that is neither cancelled nor expired
            viewModel.bookingArrayMap?.keys?.reversed()!!.forEach {
                if (BundleConstant.BOOKING_CANCELLED.equals(it.status, true)
                    || BundleConstant.BOOKING_EXPIRY.equals(it.status, true)
                ) {
                } else {
                    return it
                }
            }
            return null
        }
        return lastModel
    }

    /**
     * Keys are the top-level rows, kept in insertion order by the LinkedHashMap; each value holds
     * the meetings grouped under that row. Cancelled or expired meetings are dropped, and every
     * non-meeting booking gets its own key.
     */
    internal fun arrangeBookingMap(bookingList: ArrayList<BookingModel>) {
        bookingList.forEach { booking ->
            if ((BundleConstant.BOOKING_CANCELLED.equals(booking.status, true)
                || BundleConstant.BOOKING_EXPIRY.equals(booking.status, true))
                && BundleConstant.MEETING_BOOKING_REQUEST_TYPE.equals(booking.bookingRequestType, true)
            ) {
                //skip cancelled or expired meeting bookings
            } else {
                // isNullOrEmpty() != false is true for both a null map and an empty map, and
                // either way the map is replaced by a new one whose first key is this booking.
                if (viewModel.bookingArrayMap?.isNullOrEmpty() != false) {
                    viewModel.bookingArrayMap = LinkedHashMap<BookingModel, ArrayList<BookingModel>>().apply {
                        put(booking, ArrayList())
                    }
                } else {
                    val lastMapBooking = getMapLastIndexBooking()
                    // Only meetings can be grouped. They attach to the newest key that is not
                    // cancelled or expired, which is not necessarily the last key added.
                    if (lastMapBooking != null && BundleConstant.MEETING_BOOKING_REQUEST_TYPE.equals(booking.bookingRequestType, true)) {

                        // Example: against a key from 10:00 to 11:00, a booking that starts at
                        // 10:30 matches here, whatever the key's request type.
                        val sameRecurrency = booking.startTime >= lastMapBooking.startTime && booking.startTime <= lastMapBooking.endTime

                        // a later meeting on the same day as the previous meeting is grouped with it
                        val recurrencyCondition = booking.startTime >= lastMapBooking.endTime
                                && DateUtils(booking.timezone
                                ?: sessionManager.getProfileModel().officeTimeZoneId).isTwoDatesBelongsToSameDay(booking.startTime, lastMapBooking.startTime)
                                && BundleConstant.MEETING_BOOKING_REQUEST_TYPE.equals(lastMapBooking.bookingRequestType, true)

                        if (sameRecurrency || recurrencyCondition) {
                            // The existing child list is extended and put back, and re-putting an
                            // existing key does not change its place in a LinkedHashMap.
                            val list = viewModel.bookingArrayMap?.get(lastMapBooking) ?: ArrayList()
                            list.add(booking)
                            viewModel.bookingArrayMap?.put(lastMapBooking, list)
                        } else {
                            viewModel.bookingArrayMap?.put(booking, ArrayList())
                        }
                    } else {
                        viewModel.bookingArrayMap?.put(booking, ArrayList())
                    }
                }
            }
        }
    }

    override fun onDestroyView() {
        // The view model's subscriptions are cleared before the view is torn down.
        viewModel.clearAllSubscription()
        super.onDestroyView()
    }

    override fun removeNetworkLoader() {
        this.hideNetworkLoader()
    }

    /**
     * Paging is triggered only while scrolling down, with no load running and with pageNumber not
     * -1.
     */
    private fun setRecyclerViewScrollListener() {
        binding.bookingListRv.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                if (!isLoading) {
                    if (viewModel.pageNumber != -1) {
                        if (dy > 0) {
                            // Counts map keys, not child rows. With 10 keys and a threshold of 2,
                            // the next page loads once position 8 or later is visible.
                            val totalItemCount = viewModel.bookingArrayMap?.keys?.size ?: 0
                            val lastVisibleItem = layoutManager.findLastVisibleItemPosition()
                            if (lastVisibleItem >= totalItemCount - THRESHOLD_VALUE) {
                                refreshBookings(false)
                            }
                        }
                    }
                }
            }
        })
    }


    /**
     * This callback and the ones below have empty bodies, so those actions do nothing on this
     * screen.
     */
    override fun bookingCancelledSuccess(message: String?) {

    }

    override fun onCancelBookingTapped(bookingModel: BookingModel, bookingType: String) {

    }

    override fun onWFHToWFORequest(bookingModel: BookingModel) {

    }

    override fun onToggleSignIn(position: Int, tripGuid: String, channelName: String, cabGuId: String, currentEmployee: EmployeeDTO, scheduleId: String) {

    }

    override fun onToggleSignOut(position: Int?, tripSheetGuid: String?, selectedDate: String?, currentEmployee: EmployeeDTO, cabGuid: String?, isNewTripSheet: Boolean) {

    }

    override fun onTrackScheduleTapped(schedule: BookingScheduleModel) {

    }

    override fun onCarbonEmissionTapped(data: String?, unit: String?) {

    }

    override fun gatePassScanQrExpired(bookingModel: BookingModel, bookingType: String?) {

    }

    override fun gatePassScanQrNotReady(bookingModel: BookingModel, bookingType: String?) {

    }

    override fun navigateToGatePassFlow(bookingModel: BookingModel, bookingType: String?, fragmentType: String?) {

    }

    override fun navigateToDigiPassScreen(bookingModel: BookingModel, bookingType: String?, action: String?) {

    }

    override fun onOtpTapped(vehicleNumber: String, date: String, shiftType: String, shuffleOTPCount: Int, resendOTPCustomMessageCount: Int) {

    }

    override fun onGetDirectionTapped(bookingModel: BookingModel) {

    }

    override fun onAttendanceActionTapped(bookingModel: BookingModel, bookingType: String, action: String) {

    }

    override fun onAttendanceActionConfirmTapped(bookingModel: BookingModel, bookingType: String, action: String) {

    }

    override fun onEditBookingTapped(bookingModel: BookingModel, bookingType: String) {

    }

    override fun onMeetingRoomTapped(bookingModel: BookingModel) {

    }

    companion object {
        private const val TAG = "BookingListFragment"
        /**
         * Number of trailing rows from the end of the list at which the next page is requested.
         */
        val THRESHOLD_VALUE = 2
    }

}
