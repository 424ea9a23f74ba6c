/*
 * Shows a bottom dialog calendar for picking a booking start date (dateType 1) or an end date (any
 * other dateType), limited to a window that begins today or at the chosen start date. newInstance
 * stores the arguments and onCreate reads them back. onAttach injects dependencies and builds the
 * view model, and onViewCreated sets up the calendar constraints, its weekly-off, holiday and
 * disabled-day sets, and the button handlers. The allowed-days check runs on a background thread
 * and only then reveals the calendar. Set Date writes the chosen dates into CreateBookingViewModel
 * and dismisses the dialog.
 */
package com.rallevik.ets.workinsync.wfo.createbooking.fragments

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import android.widget.Toast
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.ViewModelProvider
import com.rallevik.ets.R
import com.rallevik.ets.accessbility.ConversationAccessibilityDelegate
import com.rallevik.ets.base.mvp.IBaseView
import com.rallevik.ets.custom.OnSwipeTouchListener
import com.rallevik.ets.databinding.FragmentDateSelectionBinding
import com.rallevik.ets.helper.CustomAnalyticsHelper
import com.rallevik.ets.linksandkeys.Utility
import com.rallevik.ets.session.SessionManager
import com.rallevik.ets.spotbooking.network.network.NetworkHelper
import com.rallevik.ets.utils.CrashlyticsLogUtil
import com.rallevik.ets.utils.DateUtils
import com.rallevik.ets.workinsync.wfo.createbooking.activities.CreateBookingActivity
import com.rallevik.ets.workinsync.wfo.createbooking.mvvm.CreateBookingViewModel
import org.threeten.bp.LocalDate
import org.threeten.bp.chrono.ChronoLocalDate
import rx.Observable
import rx.Subscriber
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers
import java.util.Calendar
import java.util.Date
import javax.inject.Inject

class DateSelectionFragment : DialogFragment() {
    /**
     * Passed straight to the calendar's selectionType.
     */
    private var selectionType = 0
    /**
     * 1 means the user is picking the start date; any other value means the end date.
     */
    private var dateType = 1
    /**
     * Upper bound in days on the bookable range; setMaxAllowedDays combines it with a settings
     * value.
     */
    private var bulkBookingAllowedDays = 0

    @Inject
    lateinit var factory: ViewModelProvider.Factory

    @Inject
    lateinit var customAnalyticsHelper: CustomAnalyticsHelper

    @Inject
    lateinit var sessionManager: SessionManager

    /**
     * Bookable span in milliseconds from now; setMaxAllowedDays replaces it before it is used,
     * unless that call fails.
     */
    private var maxAllowedDays = 2592000000L
    private lateinit var viewModel: CreateBookingViewModel
    var listener: IBaseView? = null
    private lateinit var binding: FragmentDateSelectionBinding

    companion object {
        /**
         * The keys written here must match the ones onCreate reads.
         */
        fun newInstance(type: Int, dateType: Int, bulkDays : Int): DateSelectionFragment {
            val dateSelectionFragment = DateSelectionFragment()
            val args = Bundle()
            args.putInt("date_selection_type", type)
            args.putInt("date_type", dateType)
            args.putInt("", bulkDays)
            dateSelectionFragment.arguments = args
            return dateSelectionFragment
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        (requireActivity() as CreateBookingActivity).getDaggerComponant()?.inject(this)
        // Scoped to this fragment as owner, so the view model instance is not shared with the
        // activity through this provider.
        viewModel = ViewModelProvider(this, factory)[CreateBookingViewModel::class.java]
        initListener()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentDateSelectionBinding.inflate(inflater, container, false)
        dialog?.window?.setBackgroundDrawableResource(R.drawable.booking_dialog)
        return binding.root
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The `!!` throws if the fragment was created without arguments; a missing key reads as 0.
        selectionType = arguments?.getInt("date_selection_type")!!
        dateType = arguments?.getInt("date_type")!!
        bulkBookingAllowedDays = arguments?.getInt("")!!
    }

    private fun initListener() {
        try {
            // If the host does not implement IBaseView, listener stays null and every loader call
            // below is skipped through `?.`.
            listener = requireContext() as IBaseView
        } catch (e: ClassCastException) {
            CrashlyticsLogUtil.logException(e)
        }
    }

    private fun handleAllowedDays(allowedDays: Set<String>?) {
        // Builds the disabled-day set off the main thread, because it walks every day in the
        // range.
        Observable.create { subscriber: Subscriber<in Set<Long>?> ->
            subscriber.onNext(getDisableDaysList(allowedDays))
            subscriber.onCompleted()
        }
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeOn(Schedulers.newThread())
            .subscribe({ disableDays: Set<Long>? ->
                binding.calendarLoadingLayout.visibility = View.GONE
                // The calendar is revealed only on success; after an error the loading layout
                // stays visible.
                binding.bottomActionLayout.visibility = View.VISIBLE
                binding.calendarLayout.visibility = View.VISIBLE
                binding.dateCalendar.disabledDays = disableDays
            }, { error: Throwable ->
                CrashlyticsLogUtil.logException(error)
                NetworkHelper.handleError(
                    NetworkHelper.getErrorModel(error, requireContext()),
                    requireContext(), requireActivity()
                )
            })
    }

    private fun handleWeeklyOffData(weeklyOff: List<Int>?) {
        // A null list leaves the calendar's weekend days unchanged.
        if(weeklyOff!=null){
            val lng = mutableListOf<Long>()
            for (i in weeklyOff){
                lng.add(i.toLong())
            }
            binding.dateCalendar.weekendDays =  lng.toSet()
        }
    }

    override fun onStart() {
        super.onStart()
        val window = dialog!!.window
        window!!.setWindowAnimations(R.style.dialog_fragment_animation)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        try {
            // Must run before finalDateTime is computed, because maxAllowedDays feeds it.
            setMaxAllowedDays()
            val officeTimeZone = viewModel.selectedOffice?.timezone ?: sessionManager.profileModel!!.officeTimeZoneId
            val dateUtils = DateUtils(officeTimeZone )
            val currentDateTime = dateUtils.currentMilliSeconds()
            val finalDateTime = currentDateTime + maxAllowedDays
            binding.dateSelectionBottomAction.acceptActionBt.text = getString(R.string.set_date)
            binding.dateSelectionBottomAction.dismissTv.text = getString(R.string.cancel)
            val startDateValue =
                if (dateType == 1) dateUtils.currentDateTime().toLocalDate() else viewModel.startDateValue!!
            val minDate = getDateFromLocalDate(startDateValue)
            val maxDate = getDateFromLocalDate(dateUtils.datetimeFromLong(finalDateTime).toLocalDate())
            binding.dateSelectionBottomAction.acceptActionBt.text = getString(R.string.set_date)
            binding.dateSelectionBottomAction.dismissTv.text = getString(R.string.cancel)
            binding.dateCalendar.firstDayOfWeek= Calendar.SUNDAY
            binding.dateCalendar.calendarOrientation = 1
            binding.dateCalendar.selectionType = selectionType
            binding.dateCalendar.settingsManager.dateConstraintModel.selectedDate = Date()
            binding.dateCalendar.settingsManager.dateConstraintModel.maxDate = maxDate
            binding.dateCalendar.settingsManager.dateConstraintModel.minDate = minDate
            // The constraints set above take effect only after the initial month is rebuilt and
            // the calendar is updated.
            binding.dateCalendar.recreateInitialMonth()
            binding.dateCalendar.update()
            handleweeklyOffBooking()
            handleViewHeight()
            setHolidayDates(viewModel.selectedOffice?.configuration?.holidayDates?.toSet() ?: setOf())
            handleWeeklyOffData(sessionManager.weeklyOff)
            handleAllowedDays(sessionManager.allowedDaysList)
            binding.dateSelectionMainLayout.setOnTouchListener(object :
                OnSwipeTouchListener(requireContext()) {
                override fun onSwipeDown() {
                    dismissAllowingStateLoss()
                }
            })
            val bundle = Bundle()
            bundle.putString("startDate", minDate.time.toString())
            bundle.putString("endDate", maxDate.time.toString())
            bundle.putString("maxAllowedDays", maxAllowedDays.toString())
            customAnalyticsHelper.sendEventToAnalytics(
               "calendar_date_range",
                bundle
            )
            binding.dateSelectionBottomAction.acceptActionBt.setOnClickListener {
                val calendarList = binding.dateCalendar.selectedDates
                if (calendarList == null || calendarList.size == 0) {
                    Toast.makeText(
                        requireContext(),
                        getString(R.string.please_select_date),
                        Toast.LENGTH_SHORT
                    ).show()
                } else {
                    if (dateType == 1) {
                        // More than one selected date marks the booking as bulk; the first
                        // selected date becomes the start.
                        viewModel.setBulkBooking(calendarList.size > 1)
                        val startDate =
                            DateUtils.getLocalDateFromCalendar(calendarList.first())
                        try {
                            listener?.showNetworkLoader()
                            viewModel.setStartDate(startDate, null).observe(requireActivity()) { result ->
                                listener?.hideNetworkLoader()
                                // Observed with the activity as owner because the dialog is
                                // dismissed right after the click; isAdded stops the error dialog
                                // from calling requireContext on a detached fragment.
                                if (result.isFailure && isAdded) {
                                    NetworkHelper.handleError(
                                        NetworkHelper.getErrorModel(
                                            result.exceptionOrNull(),
                                            requireContext()
                                        ), requireContext(), requireActivity()
                                    )
                                }
                            }
                        } catch (e: Exception) {
                            CrashlyticsLogUtil.logException(e)
                            CrashlyticsLogUtil.log("StartDate is null")
                        }
                        try {
                            // A missing end date throws here and is replaced by the start date below
                            if (startDate.compareTo(viewModel.getEndDate().value as ChronoLocalDate) > 0) {
                                viewModel.setEndDate(startDate)
                            }
                        } catch (e: Exception) {
                            viewModel.setEndDate(startDate)
                        }
                        viewModel.nextDayLogout = false
                    } else {
                        // Only the first selected date is used as the end date.
                        val endDate = DateUtils.getLocalDateFromCalendar(calendarList.first())
                        viewModel.setEndDate(endDate)
                    }
                    dismissAllowingStateLoss()
                }
            }
            binding.dateSelectionBottomAction.acceptActionBt.accessibilityDelegate = ConversationAccessibilityDelegate(getString(R.string.custom_action_for_select_date_btn_in_calendar), "")
            binding.dateSelectionBottomAction.dismissTv.setOnClickListener { dismissAllowingStateLoss() }
            binding.dateSelectionBottomAction.dismissTv.accessibilityDelegate = ConversationAccessibilityDelegate(getString(R.string.cancel_btn_custom_action), "")
        } catch (e: Exception) {
            CrashlyticsLogUtil.logException(e)
        }
    }

    private fun handleweeklyOffBooking() {
        // The `!!` throws if settings are not loaded; onViewCreated's try catches it.
        binding.dateCalendar.setIsWeeklyOffBookingAllowed(sessionManager.settingsModel!!.enableWeeklyOffBookings)
    }

    private fun getDateFromLocalDate(localDate: LocalDate): Date {
        // Uses the device's default time zone, and clears hours, minutes and seconds.
        val calendar = Calendar.getInstance()
        calendar[Calendar.YEAR] = localDate.year
        calendar[Calendar.MONTH] = localDate.monthValue
        calendar[Calendar.DAY_OF_YEAR] = localDate.dayOfYear
        calendar[Calendar.HOUR_OF_DAY] = 0
        calendar[Calendar.MINUTE] = 0
        calendar[Calendar.SECOND] = 0
        return calendar.time
    }

    private fun handleViewHeight() {
        // For example, a 2000 px display gives a 1600 px layout pinned to the bottom of its
        // parent.
        val height = (Utility.getDisplayHeight(requireActivity()) * 0.8).toInt()
        val layoutParams = RelativeLayout.LayoutParams(
            RelativeLayout.LayoutParams.MATCH_PARENT,
            height
        )
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM)
        binding.dateSelectionMainLayout.layoutParams = layoutParams
    }

    private fun setMaxAllowedDays() {
        try {
            // The smaller of the two day counts is converted to milliseconds in Long arithmetic.
            // For example, 14 bulk days against 7 remaining gives 7 × 86,400,000 = 604,800,000 ms.
            // If settings are null, the previous value is kept.
            maxAllowedDays = Math.min(
                bulkBookingAllowedDays,
                sessionManager.settingsModel!!.noOfDaysRemainingForVaccination
            )
                .toLong() * 24 * 60 * 60 * 1000
        } catch (e: Exception) {
            CrashlyticsLogUtil.logException(e)
        }
    }

    // Every day in the bookable range that is not in the allowed list is disabled
    private fun getDisableDaysList(allowedDays: Set<String>?): Set<Long> {
        val disableDays = HashSet<Long>()
        val officeTimeZone = viewModel.selectedOffice?.timezone ?: sessionManager.profileModel!!.officeTimeZoneId
        val dateTimeUtils = DateUtils(officeTimeZone)
        var startDate: LocalDate = dateTimeUtils.currentDateTime().toLocalDate()
        val endDate = dateTimeUtils.datetimeFromLong(dateTimeUtils.currentMilliSeconds() + maxAllowedDays).toLocalDate()
        // Walks every day from today through the end date inclusive, in the office time zone; it
        // uses the same window as maxDate.
        while (endDate.compareTo(startDate) >= 0) {
            val currentDate = DateUtils.stringFromDateTime(startDate, "yyyy-MM-dd")
            // With no allowed list, every day in the range is disabled.
            if (allowedDays == null || allowedDays.isEmpty()) {
                disableDays.add(
                    dateTimeUtils.longFromDateTime(
                        startDate.atTime(
                            0,
                            0,
                            0
                        )
                    )
                )
            } else if (!allowedDays.contains(currentDate)) {
                // A day is disabled when its yyyy-MM-dd string is not in the set, for example when
                // the set holds only today's string, every later day is disabled. Each entry is
                // that day's midnight timestamp.
                disableDays.add(
                    dateTimeUtils.longFromDateTime(
                        startDate.atTime(
                            0,
                            0,
                            0
                        )
                    )
                )
            }
            startDate = startDate.plusDays(1)
        }
        return disableDays
    }

    private fun setHolidayDates(holidayDate: Set<String>) {
        val officeTimeZone = viewModel.selectedOffice?.timezone ?: sessionManager.profileModel!!.officeTimeZoneId
        val dateUtils = DateUtils(officeTimeZone)
        // The date strings become timestamps through DateUtils built for the office time zone, the
        // same zone used for the range.
        val holidayList = dateUtils.getLongTimeStampSetFromList(holidayDate)
        binding.dateCalendar.holidayDays = holidayList
    }
}
