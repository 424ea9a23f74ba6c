/*
 * Shows a bottom-aligned dialog for picking a date range that filters booking history. onAttach
 * injects through the host BookingHistoryActivity's component and takes the activity-scoped
 * BookingViewModel, so the chosen range outlives the dialog. onViewCreated limits the calendar to
 * the span from 90 days ago to yesterday, using a DateUtils built from the office time zone, and
 * caps the selection at 30 days. On confirm it passes the first and last selected days to the view
 * model. Confirm, cancel and swipe-down each pop the navigation back stack and dismiss the dialog.
 */
package com.rallevik.ets.workinsync.wfo.bookinghistory

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.OrientationHelper
import com.applikeysolutions.cosmocalendar.selection.RangeSelectionManager
import com.rallevik.ets.R
import com.rallevik.ets.custom.OnSwipeTouchListener
import com.rallevik.ets.databinding.FragmentDateSelectionBinding
import com.rallevik.ets.linksandkeys.Utility
import com.rallevik.ets.session.SessionManager
import com.rallevik.ets.utils.DateUtils
import com.rallevik.ets.utils.showToast
import com.rallevik.ets.workinsync.wfo.checkin.mvvm.BookingViewModel
import java.util.Calendar
import java.util.Date
import javax.inject.Inject
import org.threeten.bp.LocalDate
import org.threeten.bp.ZoneId

class DateFilterFragment : DialogFragment() {
    lateinit var binding: FragmentDateSelectionBinding

    @Inject
    lateinit var factory: ViewModelProvider.Factory

    @Inject
    lateinit var sessionManager: SessionManager

    /**
     * This stays null when the activity has no component; calls go through ?., so confirming then
     * only closes the dialog.
     */
    private var viewModel: BookingViewModel? = null

    companion object {}

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The cast throws if the dialog is hosted by any other activity, and the component exists
        // only after that activity's onCreate.
        val componant = (requireActivity() as BookingHistoryActivity).getComponent()
        componant?.run {
            inject(this@DateFilterFragment)
            viewModel = ViewModelProvider(requireActivity(), factory).get(BookingViewModel::class.java)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = FragmentDateSelectionBinding.inflate(layoutInflater)
        return binding.root
    }

    override fun onStart() {
        super.onStart()
        dialog?.window?.run {
            setWindowAnimations(R.style.dialog_fragment_animation)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        var dateUtils: DateUtils
        // Without a loaded profile, the device's time zone is used instead of the office zone.
        if (sessionManager.profileModel == null) {
            dateUtils = DateUtils(ZoneId.systemDefault().id)
        } else {
            dateUtils = DateUtils(sessionManager.profileModel.officeTimeZoneId)
        }
        // If currentDateTime gives 10 March in a non-leap year, minDate is 10 December and maxDate
        // is 9 March, so today cannot be picked.
        val ninetyDaysFromToday = dateUtils.currentDateTime().toLocalDate().minusDays(90.toLong())
        val minDate: Date = getDateFromLocalDate(ninetyDaysFromToday)
        val yesterdayDate = dateUtils.currentDateTime().toLocalDate().minusDays(1.toLong())
        val maxDate = getDateFromLocalDate(yesterdayDate)


        binding.run {
            dateSelectionBottomAction.run {
                acceptActionBt.text = getString(R.string.set_date)
                dismissTv.text = getString(R.string.cancel)
            }
            dateCalendar.run {
                firstDayOfWeek = Calendar.SUNDAY
                calendarOrientation = OrientationHelper.VERTICAL
                // range selection
                selectionType = 2
                settingsManager.run{
                    dateConstraintModel.maxDate = maxDate
                    dateConstraintModel.minDate = minDate
                }
                setSelectionManager(RangeSelectionManager {
                    // This runs when a day is selected; more than 30 selected days clears the
                    // whole selection instead of trimming it.
                    if (dateCalendar.selectedDates.size > 30) {
                        clearSelections()
                        this@DateFilterFragment.showToast(context.getString(R.string.you_can_select_mazimum_of_seven_days))
                    }
                })
                // This is called after the constraints and selection manager are set, so the
                // rebuilt months use them.
                recreateInitialMonth()
                update()
            }
            handleViewHeight()
            calendarLoadingLayout.visibility = View.GONE
            bottomActionLayout.visibility = View.VISIBLE
            calendarLayout.visibility = View.VISIBLE
            // Like cancel, swiping down leaves the view model untouched.
            dateSelectionMainLayout.setOnTouchListener(
                object : OnSwipeTouchListener(requireContext()) {
                    override fun onSwipeDown() {
                        dismissAllowingStateLoss()
                        findNavController().popBackStack()
                    }
                })
            // Set Confirm Click Listener
            dateSelectionBottomAction.acceptActionBt.setOnClickListener {
                val selectedDateList = dateCalendar.selectedDates
                if (selectedDateList != null && selectedDateList.isNotEmpty()) {
                    // The first and last entries of the selected list become the start and end of
                    // the range.
                    val firstDate = DateUtils.getLocalDateFromCalendar(selectedDateList.first())
                    val lastDate = DateUtils.getLocalDateFromCalendar(selectedDateList.last())
                    viewModel?.setStartEndBookingHistoryDate(firstDate, lastDate)
                    findNavController().popBackStack()
                    dismissAllowingStateLoss()
                } else {
                    this@DateFilterFragment.showToast(getString(R.string.please_select_date))
                }
            }
            dateSelectionBottomAction.dismissTv.setOnClickListener {
                findNavController().popBackStack()
                dismissAllowingStateLoss()
            }
        }
    }

    /**
     * The date comes from YEAR and DAY_OF_YEAR: Calendar resolves conflicting fields by the ones
     * set most recently, so the MONTH set before DAY_OF_YEAR does not decide the day. The result
     * is midnight of that day in the device's default zone.
     */
    private fun getDateFromLocalDate(ninetyDaysFromToday: LocalDate): Date {
        val cal = Calendar.getInstance()
        cal[Calendar.YEAR] = ninetyDaysFromToday.year
        cal[Calendar.MONTH] = ninetyDaysFromToday.monthValue
        cal[Calendar.DAY_OF_YEAR] = ninetyDaysFromToday.dayOfYear
        // Milliseconds are kept from the current time.
        cal[Calendar.HOUR_OF_DAY] = 0
        cal[Calendar.MINUTE] = 0
        cal[Calendar.SECOND] = 0
        return cal.time
    }

    private fun handleViewHeight() {
        val displayHeight = Utility.getDisplayHeight(requireActivity())
        // Fixes the dialog at 80% of the display height, e.g. 1600 px on a 2000 px display, pinned
        // to the bottom of its parent.
        val height = (displayHeight * 0.8).toInt()
        val relativeLayout =
            RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height)
        relativeLayout.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM)
        binding.dateSelectionMainLayout.layoutParams = relativeLayout
    }

}
