/*
 * Shows a bottom-aligned dialog calendar where the user picks a single day or a date range for a
 * work-from-home booking, limited to today through a configurable number of days ahead.
 * Dependencies are injected in onAttach, which also fetches the WfhViewModel shared with the host
 * WfhActivity. The calendar is configured in onViewCreated with date limits, weekly offs, holidays
 * and whether weekly-off booking is allowed. Weekly offs arrive twice: from the session cache and
 * from a ViewModel LiveData subscribed in onCreate, and whichever applies last wins. Confirming
 * writes the chosen range and a bulk flag back to the shared ViewModel and dismisses.
 */
package com.rallevik.ets.workinsync.wfh.fragment

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.Toast
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.ViewModelProvider
import com.rallevik.ets.R
import com.rallevik.ets.custom.OnSwipeTouchListener
import com.rallevik.ets.databinding.FragmentWfhDateSelectionBinding
import com.rallevik.ets.helper.CustomAnalyticsHelper
import com.rallevik.ets.linksandkeys.Utility
import com.rallevik.ets.session.SessionManager
import com.rallevik.ets.utils.CrashlyticsLogUtil
import com.rallevik.ets.utils.DateUtils
import com.rallevik.ets.workinsync.wfh.activities.WfhActivity
import com.rallevik.ets.workinsync.wfh.mvvm.WfhViewModel
import org.threeten.bp.LocalDate
import java.util.Calendar
import java.util.Date
import javax.inject.Inject

class WfhDateSelectionFragment : DialogFragment() {
    /**
     * Passed to the calendar's setSelectionType; read from the arguments in onCreate.
     */
    private var selectionType: Int = 0

    private lateinit var binding: FragmentWfhDateSelectionBinding
    @Inject lateinit var factory: ViewModelProvider.Factory
    @Inject lateinit var sessionManager: SessionManager
    @Inject lateinit var dateUtils: DateUtils
    @Inject lateinit var customAnalyticsHelper: CustomAnalyticsHelper

    private lateinit var viewModel: WfhViewModel

    /**
     * Booking window length in milliseconds, 30 days (2,592,000,000) by default; setMaxAllowedDays
     * may replace it from settings.
     */
    private var maxAllowedDays: Long = 1000L * 60 * 60 * 24 * 30

    override fun onAttach(context: Context) {
        super.onAttach(context)
        (requireActivity() as WfhActivity).getDaggerComponant()?.inject(this)
        // Scoped to the activity, so the dates set here are visible to the activity and its other
        // fragments.
        viewModel = ViewModelProvider(requireActivity(), factory)[WfhViewModel::class.java]
    }

    companion object {
        /**
         * The only path that supplies the "selection_type" argument, which onCreate reads with a
         * non-null assertion.
         */
        fun newInstance(selectionType: Int): WfhDateSelectionFragment {
            return WfhDateSelectionFragment().apply {
                arguments = Bundle().apply {
                    putInt("selection_type", selectionType)
                }
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentWfhDateSelectionBinding.inflate(inflater, container, false)
        // Applies a custom background drawable to the dialog window, if the dialog exists yet.
        dialog?.window?.setBackgroundDrawableResource(R.drawable.booking_dialog)
        return binding.root
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Throws if the fragment was created without arguments.
        selectionType = arguments?.getInt("selection_type")!!
        // Replaces the injected DateUtils with one bound to the profile's time zone, so the limits
        // computed in onViewCreated use that zone.
        dateUtils = DateUtils(sessionManager.profileModel.timezone)
        handleWeeklyOffObserver()
    }

    /**
     * Builds a Date at midnight from the day's year and day-of-year, using the default Calendar's
     * time zone.
     */
    private fun getDateFromLocalDate(localDate: LocalDate): Date {
        val gc = Calendar.getInstance()
        gc[Calendar.YEAR] = localDate.year
        gc[Calendar.MONTH] = localDate.monthValue
        gc[Calendar.DAY_OF_YEAR] = localDate.dayOfYear
        gc[Calendar.HOUR_OF_DAY] = 0
        gc[Calendar.MINUTE] = 0
        gc[Calendar.SECOND] = 0
        return gc.time
    }

    private fun handleWeeklyOffObserver() {
        // Tied to the fragment's lifecycle, so updates arrive only while it is started, after
        // binding exists.
        viewModel.observerWeeklyOff().observe(this){
            customAnalyticsHelper.sendEventToAnalytics("weekly_off_api_called", "api_called", null)
            if (it.error() != null) customAnalyticsHelper.sendEventToAnalytics("weekly_off_api_called", "failed", it.error()?.message)
            else {
                // Converts weekday numbers to Long because setWeekendDays takes a set of Longs; a
                // null payload without an error throws here.
                val weeklyOff = it.data()!!.map{x-> x.toLong()}
                customAnalyticsHelper.sendEventToAnalytics("weekly_off_api_called", "success", null)
                binding.dateCalendar.setWeekendDays(weeklyOff.toSet())
            }
        }
    }

    /**
     * Null means nothing is cached, so the calendar keeps its current weekend days.
     */
    private fun handleWeeklyOffData(weeklyOff: List<Int>?){
        if (weeklyOff == null) return
        val weeklyOffMappedList = weeklyOff.map{x-> x.toLong()}
        binding.dateCalendar.setWeekendDays(weeklyOffMappedList.toSet())
    }

    override fun onStart() {
        super.onStart()
        dialog!!.window!!.setWindowAnimations(R.style.dialog_fragment_animation)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Must run before the window end below is computed, otherwise the 30-day default is used.
        setMaxAllowedDays()
        binding.dateSelectionMainLayout.setOnTouchListener(object : OnSwipeTouchListener(requireContext()) {
            override fun onSwipeDown() {
                dismissAllowingStateLoss()
            }
        })


        // Example: with 30 allowed days this is now plus 2,592,000,000 ms, so the last selectable
        // day is 30 days after today.
        val currentMillisec = dateUtils.currentMilliSeconds() + maxAllowedDays

        val localDateStart: LocalDate = dateUtils.currentDateTime().toLocalDate()
        val minDate: Date = getDateFromLocalDate(localDateStart)

        val localDateEnd: LocalDate = dateUtils.datetimeFromLong(currentMillisec).toLocalDate()
        val maxDate: Date = getDateFromLocalDate(localDateEnd)


        binding.dateSelectionBottomAction.acceptActionBt.text = getString(R.string.set_date)
        binding.dateSelectionBottomAction.dismissTv.text = getString(R.string.cancel)
        binding.dateCalendar.setFirstDayOfWeek(Calendar.SUNDAY)
        binding.dateCalendar.setCalendarOrientation(LinearLayout.VERTICAL)
        binding.dateCalendar.setSelectionType(selectionType)
        // Preselects now; min and max dates below bound what the user can choose.
        binding.dateCalendar.getSettingsManager().getDateConstraintModel().selectedDate = Date()
        binding.dateCalendar.getSettingsManager().getDateConstraintModel().maxDate = maxDate
        binding.dateCalendar.getSettingsManager().getDateConstraintModel().minDate = minDate
        // The month view and rendering are rebuilt only after all constraints are set.
        binding.dateCalendar.recreateInitialMonth()
        binding.dateCalendar.update()

        handleweeklyOffBooking()

        handleWeeklyOffData(sessionManager.getWeeklyOff())

        // Missing office configuration or holiday list gives an empty set, so no days are marked
        // as holidays.
        viewModel.selectedOfficeConfiguration?.configuration?.holidayDates.orEmpty().toSet().setHolidayDates()

        handleViewHeight()


        binding.dateSelectionBottomAction.acceptActionBt.setOnClickListener {
            // Both a null and an empty selection show the same toast and keep the dialog open.
            val selectedDays = binding.dateCalendar.getSelectedDates() ?: return@setOnClickListener Toast.makeText( requireContext(), getString(R.string.please_select_date), Toast.LENGTH_SHORT).show()
            if (selectedDays.size == 0) return@setOnClickListener Toast.makeText(requireContext(), getString(R.string.please_select_date), Toast.LENGTH_SHORT).show()

            val selectedDates = arrayListOf<LocalDate>()

            // Only the first and last selected days are kept, so a range is sent as [start, end]
            // and one day as [day].
            selectedDates.add(DateUtils.getLocalDateFromCalendar(selectedDays[0]))
            if (selectedDays.size > 1){
                viewModel.setBulkBooking(true)
                selectedDates.add(DateUtils.getLocalDateFromCalendar(selectedDays[selectedDays.size - 1]))
            } else viewModel.setBulkBooking(false)

            // Reset on every confirmed selection before the new range is published.
            viewModel.nextDayLogout = false
            viewModel.setDateRange(selectedDates)
            dismissAllowingStateLoss()
        }

        binding.dateSelectionBottomAction.dismissTv.setOnClickListener {
            dismissAllowingStateLoss()
        }
    }

    private fun Set<String>.setHolidayDates(){
        // Holiday strings are parsed in the office's zone, falling back to the profile's office
        // zone when no office is selected.
        val todTimezone = viewModel.selectedOfficeConfiguration?.timezone ?: sessionManager.profileModel.officeTimeZoneId
        val dates = DateUtils(todTimezone).getLongTimeStampSetFromList(this)
        binding.dateCalendar.setHolidayDays(dates)
    }

    private fun handleweeklyOffBooking(){
        binding.dateCalendar.setIsWeeklyOffBookingAllowed(sessionManager.getSettingsModel().enableWeeklyOffBookings)
    }

    private fun handleViewHeight(){
        val screenHeight: Int = Utility.getDisplayHeight(requireActivity())
        // Example: a 2000 px screen gives a 1600 px panel pinned to the bottom of its parent.
        val height = (screenHeight * 0.8).toInt()
        val params = RelativeLayout.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            height
        )
        params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM)
        binding.dateSelectionMainLayout.layoutParams = params
    }

    /**
     * Sets max allow days in calender exact in miliseconds
     * since our api return in days format
     */
    private fun setMaxAllowedDays() {
        // Reads settings through a new SessionManager built from the context rather than the
        // injected one.
        val sessionManager = SessionManager(requireContext())
        try {
            // The day count is multiplied as an Int up to seconds, then by 1000L as a Long; 30
            // days gives 2,592,000,000 ms.
            maxAllowedDays = sessionManager.settingsModel.bulkScheduleAllowedDays.toInt() * 24 * 60 * 60 * 1000L
        } catch (e: Exception) {
            // On any exception the previous value, normally the 30-day default, stays in place.
            CrashlyticsLogUtil.logException(e)
        }
    }
}
