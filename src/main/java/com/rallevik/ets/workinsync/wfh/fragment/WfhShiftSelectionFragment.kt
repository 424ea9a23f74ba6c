/*
 * Shows a bottom dialog where the user picks a login or logout shift for a work-from-home booking,
 * and writes the choice into a WfhViewModel that is shared with the host activity. onViewCreated
 * injects dependencies, builds two shift adapters, requests the shift lists and attaches a pager
 * that shows one page for login or two pages (same day and next day) for logout. Each tap on a
 * shift reaches onShiftSelect, which enables Apply only when the tapped shift differs from the one
 * passed in. Apply stores the shift in the view model, adding or removing a trailing day in the
 * date range when the logout moves between same-day and next-day, and then dismisses.
 */
package com.rallevik.ets.workinsync.wfh.fragment

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import android.widget.Toast
import androidx.core.content.res.ResourcesCompat
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.GridLayoutManager
import androidx.viewpager.widget.PagerAdapter
import com.rallevik.ets.R
import com.rallevik.ets.custom.OnSwipeTouchListener
import com.rallevik.ets.databinding.FragmentWfhShiftSelectionBinding
import com.rallevik.ets.databinding.ShiftsRecyclerviewBinding
import com.rallevik.ets.helper.CustomAnalyticsHelper
import com.rallevik.ets.linksandkeys.Utility
import com.rallevik.ets.session.SessionManager
import com.rallevik.ets.spotbooking.network.network.NetworkHelper
import com.rallevik.ets.utils.CrashlyticsLogUtil
import com.rallevik.ets.utils.DateUtils
import com.rallevik.ets.utils.RalleVikApplication
import com.rallevik.ets.workinsync.common.interfaces.ShiftSelectCallback
import com.rallevik.ets.workinsync.common.models.BookingShiftResponseModel
import com.rallevik.ets.workinsync.constants.BundleConstant
import com.rallevik.ets.workinsync.wfh.mvvm.WfhViewModel
import com.rallevik.ets.workinsync.wfo.createbooking.adapters.BookingShiftSelectionRecyclerAdapter
import org.threeten.bp.LocalDate

/**
 * Instances come from newInstance with their arguments set.
 */
class WfhShiftSelectionFragment : DialogFragment(), ShiftSelectCallback {

    /**
     * Filled by Dagger injection in onViewCreated, like sessionManager and customAnalyticsHelper;
     * reading any of them before that injection throws.
     */
    lateinit var factory: ViewModelProvider.Factory
    private lateinit var viewModel: WfhViewModel
    /**
     * Exists only between onCreateView and view teardown, so each view access goes through a
     * null-safe call.
     */
    private var binding: FragmentWfhShiftSelectionBinding? = null
    /**
     * Holds the first page's shifts: login shifts, or same-day logout shifts. nextDayShiftsAdapter
     * is used only on the second page of a logout selection.
     */
    private var adapter: BookingShiftSelectionRecyclerAdapter? = null
    private var nextDayShiftsAdapter: BookingShiftSelectionRecyclerAdapter? = null
    /**
     * Replaced by the "trip_type" argument only when a date range exists; it sets the page count
     * and which Apply branch runs.
     */
    private var tripType: String? = "LOGIN"
    lateinit var sessionManager: SessionManager
    /**
     * Shift chosen earlier, used to preselect a row and to keep Apply disabled while that same
     * shift is tapped again.
     */
    private var bookingShiftResponseModel: BookingShiftResponseModel? = null
    lateinit var customAnalyticsHelper: CustomAnalyticsHelper

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Stays null when newInstance was given no model, because that key is then never written.
        bookingShiftResponseModel = arguments?.getParcelable(BundleConstant.SHIFT_MODEL)
    }

    override fun onStart() {
        super.onStart()
        // Applies the enter and exit animation to the dialog window each time the fragment starts.
        val dialog: Dialog = dialog!!
        val window = dialog.window
        window!!.setWindowAnimations(R.style.dialog_fragment_animation)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = FragmentWfhShiftSelectionBinding.inflate(inflater, container, false)
        // The drawable replaces the window's default background, so the dialog takes that shape.
        dialog?.window?.setBackgroundDrawableResource(R.drawable.booking_dialog)
        return binding?.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Injection must come first, because factory, sessionManager and customAnalyticsHelper are
        // all read further down.
        val component = (requireContext().applicationContext as RalleVikApplication)
            .daggerComponent.createBookingComponant().create()
        component?.inject(this)
        // Scoping to the activity gives this dialog the same view model instance as its host,
        // which is how the chosen shifts reach the host.
        viewModel = ViewModelProvider(requireActivity(), factory)[WfhViewModel::class.java]
        // Second read in case onCreate ran without arguments available.
        if(bookingShiftResponseModel == null)
            bookingShiftResponseModel =  arguments?.getParcelable(BundleConstant.SHIFT_MODEL)
        // Builds the adapters before the pager below captures them; the observer later fills these
        // same instances, so the pages show the new data.
        initView()
        // With an empty date range no list is requested and tripType keeps its default of "LOGIN",
        // so the pager gets one page.
        if (!viewModel.selectedDateRange_2.isNullOrEmpty()) {
            tripType = arguments?.getString("trip_type")
            tripType?.let {
                observeShiftsList(it, false)
            }
        }
        addSwipeToCloseListener()
        val pager =
            ShiftsPagerAdapter(
                requireContext(),
                this,
                viewModel,
                tripType!!,
                adapter,
                nextDayShiftsAdapter
            )
        binding?.let { binding ->
            if (binding.pager != null){
                binding.pager.adapter = pager
            }
        }
        // Takes the tab titles from the pager's getPageTitle.
        binding?.tabLayout?.let {
            it.setupWithViewPager(binding?.pager)
        }
    }

    /**
     * A downward swipe on the list area closes the dialog; dismissAllowingStateLoss lets this run
     * even after the host state has been saved.
     */
    private fun addSwipeToCloseListener() {
        binding?.shiftsListDisplayLayout?.setOnTouchListener(object :
            OnSwipeTouchListener(requireContext()) {
            override fun onSwipeDown() {
                dismissAllowingStateLoss()
            }
        })
    }

    /**
     * Sets the list container to 80% of the display height, anchored to the bottom; for example, a
     * 2000 px display gives 1600. Runs on every successful shift response.
     */
    private fun handleViewHeight() {
        val shiftViewHeight = Utility.getDisplayHeight(requireActivity())
        val dpHeight = (shiftViewHeight * 0.80).toInt()
        val params = RelativeLayout.LayoutParams(
            RelativeLayout.LayoutParams.MATCH_PARENT,
            dpHeight
        )
        params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM)
        binding?.shiftsListDisplayLayout?.layoutParams = params
    }

    /**
     * Apply starts greyed out and unclickable until onShiftSelect enables it.
     */
    private fun initView() {
        binding?.apply {
            acceptActionBt.background = ResourcesCompat.getDrawable(
                resources,
                R.drawable.wis_round_8_fill_disable,
                null
            )
            acceptActionBt.setTextColor(
                ResourcesCompat.getColor(
                    resources,
                    R.color.text_disabled,
                    null
                )
            )
            acceptActionBt.isClickable = false
            acceptActionBt.isEnabled = false
            dismissTv.text = getString(R.string.cancel)
            acceptActionBt.text = getString(R.string.apply)
        }
        initListeners()
        // Both adapters get the same arguments except the third flag, false here and true for
        // nextDayShiftsAdapter.
        adapter = BookingShiftSelectionRecyclerAdapter(
            requireContext(),
            -1,
            false,
            this,
            BookingShiftSelectionRecyclerAdapter.BOOKING.HOME, null
        )
        nextDayShiftsAdapter =
            BookingShiftSelectionRecyclerAdapter(
                requireContext(),
                -1,
                true,
                this,
                BookingShiftSelectionRecyclerAdapter.BOOKING.HOME, null
            )
    }

    private fun initListeners() {
        binding?.acceptActionBt?.setOnClickListener {
            // A login choice clears any stored logout shift, since the new login time may not fit
            // the earlier logout.
            if ("LOGIN".equals(tripType, true)) {
                viewModel.setSelectedLoginShift(adapter?.getSelectedShiftModel())
                viewModel.setSelectedLogoutShift(null)
                dismissAllowingStateLoss()
            } else {
                // A selection in the same-day adapter means a same-day logout; with none, the else
                // branch takes the next-day adapter's selection.
                if (adapter?.getSelectedShiftModel() != null) {
                    // Turns the stored login shift and the chosen logout shift into timestamps and
                    // compares them as date-times in the office time zone. This needs a login
                    // shift chosen before this dialog opens.
                    val loginShiftTimeStamp: Long = viewModel.getBookingStartTimeStamp(
                        viewModel.selectedLoginShift_2!!.hours!!, viewModel.selectedLoginShift_2!!.minutes!!
                    )
                    val logoutShiftTimeStamp: Long = viewModel.getBookingStartTimeStamp(
                        adapter!!.getSelectedShiftModel()!!.hours!!,
                        adapter!!.getSelectedShiftModel()!!.minutes!!
                    )
                    val dateUtils = DateUtils(sessionManager.profileModel.officeTimeZoneId)
                    val loginShiftLongDateTime = dateUtils.datetimeFromLong(loginShiftTimeStamp)
                    val logoutShiftLongDateTime = dateUtils.datetimeFromLong(logoutShiftTimeStamp)
                    // An equal or earlier logout shows a toast and leaves the dialog open; for
                    // example, login 18:00 with logout 09:00 is rejected.
                    if (loginShiftLongDateTime >= logoutShiftLongDateTime) {
                        Toast.makeText(
                            requireContext(),
                            requireContext().getString(R.string.logout_shift_shoule_greater_login),
                            Toast.LENGTH_LONG
                        ).show()
                    }
                    else {
                        var dateRange = viewModel.selectedDateRange_2
                        val loginShiftModel = viewModel.selectedLoginShift_2
                        // A same-day logout replaces an earlier next-day logout, so the extra day is dropped
                        if (viewModel.nextDayLogout){
                            // Trims only when there is more than one date; [Mon, Tue] left over
                            // from a next-day logout becomes [Mon].
                            if (dateRange!!.size > 1){
                                dateRange.removeAt(dateRange.size - 1)
                                viewModel.setDateRange(dateRange)
                                // Sets the login shift read before setDateRange again, so it is
                                // applied after the range change.
                                viewModel.setSelectedLoginShift(loginShiftModel)
                            }
                        }
                        // Cleared so that a later next-day pick extends the range again.
                        viewModel.nextDayLogout = false
                        viewModel.setSelectedLogoutShift(adapter?.getSelectedShiftModel())
                        dismissAllowingStateLoss()
                    }
                } else {
                    // Logout falls on the next day: extend the date range by one day
                    if (!viewModel.nextDayLogout) {
                        val dateRange = viewModel.selectedDateRange_2
                        val loginShiftModel = viewModel.selectedLoginShift_2
                        // Builds the day after the last selected date; [Mon] becomes [Mon, Tue].
                        // The nextDayLogout guard stops repeated next-day picks from adding more
                        // days.
                        val nextDay =
                            viewModel.selectedDateRange_2.let {
                                it!![dateRange!!.size - 1]?.plusDays(1)
                            }
                        dateRange!!.add(nextDay!!)
                        viewModel.setDateRange(dateRange)
                        viewModel.setSelectedLoginShift(loginShiftModel)
                    }
                    viewModel.nextDayLogout = true
                    // The double-bang assumes a next-day shift was selected, since Apply reached
                    // this branch with no same-day selection.
                    viewModel.setSelectedLogoutShift(nextDayShiftsAdapter?.getSelectedShiftModel()!!)
                    dismissAllowingStateLoss()
                }
            }
        }
        binding?.dismissTv?.setOnClickListener {
            dismissAllowingStateLoss()
        }
    }

    private fun observeShiftsList(tripType: String, nextDay: Boolean) {
        // Falls back to an empty string when the profile has no office.
        val officeAddress = sessionManager.profileModel.profileOffice?.address ?: ""
        viewModel.observerShiftsList(
            "-1",
            "-1",
            tripType,
            nextDay,
            officeAddress
        ).observe(this) { response ->
            customAnalyticsHelper.sendEventToAnalytics(
                "shift_list_api_called",
                "api_called",
                null
            )
            // An error is logged to analytics and Crashlytics, then shown through NetworkHelper;
            // no list is updated.
            if (response.error() != null) {
                customAnalyticsHelper.sendEventToAnalytics(
                    "shift_list_api_called",
                    "failed",
                    response.error()?.message
                )
                CrashlyticsLogUtil.logException(response.error())
                NetworkHelper.handleError(
                    NetworkHelper.getErrorModel(response.error(), requireContext()),
                    requireContext(),
                    requireActivity()
                )
            } else {
                // A login response fills the first adapter and preselects the earlier shift when
                // getSelectedIndex finds it.
                if ("LOGIN".equals(tripType, true)) {
                    handleViewHeight()
                    viewModel.loginShiftsList = response.data()?.loginShifts!!
                    requireActivity().runOnUiThread {
                        adapter?.updateList(viewModel.loginShiftsList)
                        var selectedIndex = getSelectedIndex(list = response.data()?.loginShifts!!)
                        if (selectedIndex != -1) adapter?.updateSelectedIndex(selectedIndex)
                    }
                } else {
                    customAnalyticsHelper.sendEventToAnalytics(
                        "shift_list_api_called",
                        "success",
                        null
                    )
                    handleViewHeight()
                    // Same-day logout shifts are first filtered against the login time; next-day
                    // shifts go to the second adapter unfiltered. Since both write
                    // viewModel.logoutShiftsList, it holds the next-day list once both responses
                    // arrive.
                    if (!nextDay) {
                        viewModel.logoutShiftsList = filterShifts(response.data()?.logoutShifts)
                        val index = getSelectedIndex(viewModel.logoutShiftsList)
                        requireActivity().runOnUiThread {
                            adapter?.updateList(viewModel.logoutShiftsList)
                            if (index != -1)
                                adapter?.updateSelectedIndex(index)
                        }
                    } else {
                        viewModel.logoutShiftsList = response.data()?.logoutShifts!!
                        nextDayShiftsAdapter?.updateList(viewModel.logoutShiftsList)
                    }
                }
                // Same-day logout shifts are loaded first, then the next-day ones
                if ("LOGOUT".equals(tripType, true) && !nextDay) {
                    // This call passes nextDay as true, so the chain stops after one extra
                    // request.
                    observeShiftsList("LOGOUT", true)
                }
            }
        }

    }

    /**
     * Returns the position whose scheduleEventId matches the passed-in shift, ignoring case, but
     * only when exactly one date is selected. With several dates, or no passed-in shift, it
     * returns -1 and nothing is preselected.
     */
    private fun getSelectedIndex(list: List<BookingShiftResponseModel>): Int {
        if (bookingShiftResponseModel != null) {
           if( viewModel.selectedDateRange_2?.size == 1){
               val id = bookingShiftResponseModel?.scheduleEventId
               for ((index, shift) in list.withIndex()) {
                   if (shift.scheduleEventId.equals(id, true))
                       return index
               }
           }
        }
        return -1
    }


    // Keeps only the logout shifts that start after the selected login shift on the first selected date
    private fun filterShifts(logoutShifts: ArrayList<BookingShiftResponseModel>?): ArrayList<BookingShiftResponseModel> {
        // Combines the first selected date with the login hour and minute; Mon with login 09:00
        // gives Mon 09:00.
        val dateTime =
            viewModel.selectedLoginShift_2?.hours!!.let {
                viewModel.selectedDateRange_2?.get(0)!!.atTime(
                    it,
                    viewModel.selectedLoginShift_2?.minutes!!
                )
            }
        val loginDate: LocalDate = viewModel.selectedDateRange_2?.get(0)!!
        val list: ArrayList<BookingShiftResponseModel> = ArrayList()
        // The comparison is strict, so with login 09:00 the logout shifts 08:00 and 09:00 are
        // dropped and 18:00 is kept.
        for (time in logoutShifts!!) {
            if (loginDate.atTime(time.hours!!, time.minutes!!) > dateTime) {
                list.add(time)
            }
        }
        return list
    }


    companion object {
        val TAG = "WfhShiftSelectionFragment"

        /**
         * The model is stored only when non-null, so onCreate then reads null for SHIFT_MODEL.
         */
        fun newInstance(tripType: String, model: BookingShiftResponseModel?): WfhShiftSelectionFragment {
            val fragment = WfhShiftSelectionFragment()
            val args = Bundle()
            args.putString("trip_type", tripType)
            if(model != null)
                args.putParcelable(BundleConstant.SHIFT_MODEL, model)
            fragment.arguments = args
            return fragment
        }
    }

    override fun onShiftSelect(isSameDay: Boolean, shift: BookingShiftResponseModel) {
        // A true isSameDay resets the first adapter's selection to -1; otherwise the next-day
        // adapter's is reset, and that adapter is then redrawn.
        if (isSameDay){
            adapter?.updateSelectedIndex(-1)
            adapter?.notifyDataSetChanged()
        }else{
            nextDayShiftsAdapter?.updateSelectedIndex(-1)
            nextDayShiftsAdapter?.notifyDataSetChanged()
        }
        binding?.let { binding ->
            if (bookingShiftResponseModel?.scheduleEventId != shift.scheduleEventId) {
                binding.acceptActionBt.background =
                    ResourcesCompat.getDrawable(resources, R.drawable.wis_button_background, null)
                binding.acceptActionBt.setTextColor(ResourcesCompat.getColor(resources, R.color.white, null))
                binding.acceptActionBt.isClickable = true
                binding.acceptActionBt.isEnabled = true
            } else {
                binding.acceptActionBt.background = ResourcesCompat.getDrawable(
                    resources,
                    R.drawable.wis_round_8_fill_disable,
                    null
                )
                binding.acceptActionBt.setTextColor(
                    ResourcesCompat.getColor(
                        resources,
                        R.color.text_disabled,
                        null
                    )
                )
                binding.acceptActionBt.isClickable = false
                binding.acceptActionBt.isEnabled = false
            }
        }
    }

    /**
     * Puts the two recycler adapters into pager pages: position 0 shows shiftsAdapter and any
     * other position shows nextDayAdapter.
     */
    class ShiftsPagerAdapter(
        private val context: Context,
        private val shiftSelectCallback: ShiftSelectCallback,
        private val viewModel: WfhViewModel,
        private val tripType: String,
        private var shiftsAdapter: BookingShiftSelectionRecyclerAdapter?,
        private var nextDayAdapter: BookingShiftSelectionRecyclerAdapter?
    ) : PagerAdapter() {
        override fun instantiateItem(collection: ViewGroup, position: Int): Any {
            // Each page inflates its own layout and lays the shifts out in a three-column grid.
            val binding = ShiftsRecyclerviewBinding.inflate(LayoutInflater.from(context))
            if (binding.recyclerview != null) {
                binding.recyclerview.layoutManager = GridLayoutManager(context, 3)
                if (position == 0)
                    binding.recyclerview.adapter = shiftsAdapter
                else
                    binding.recyclerview.adapter = nextDayAdapter
            }
            // The recycler view is both the page view and the key returned, which matches the
            // identity check in isViewFromObject.
            collection.addView(binding.recyclerview)
            return binding.recyclerview
        }

        override fun getPageTitle(position: Int): CharSequence? {
            return if (position == 0)
                context.getString(R.string.same_day_key)
            else
                context.getString(R.string.next_day_key, "")
        }

        override fun isViewFromObject(view: View, o: Any): Boolean {
            return view == o
        }

        override fun getCount(): Int {
            // Login gets only the same-day page; any other trip type also gets the next-day page.
            return if ("LOGIN".equals(tripType, true)) 1 else 2
        }
    }
}
