/*
 * Shows a range-selection calendar inside a bottom sheet dialog. The selectable dates run from 90
 * days before dateUtils.currentDateTime() to the day before it. The selection listeners store the
 * earliest and latest selected days, update a days-selected label and configure three decorators
 * that draw the start, middle and end of the range. Apply posts those dates as a fragment result
 * keyed by this class's simple name and pops the back stack; Cancel goes through the activity's
 * back handling. Ranges of more than 30 days are rejected and cleared.
 */
package com.rallevik.ets.activity.triphistory.datepicker

import android.app.Dialog
import android.os.Bundle
import android.view.ContextThemeWrapper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.res.ResourcesCompat
import androidx.fragment.app.setFragmentResult
import androidx.navigation.fragment.findNavController
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.rallevik.ets.R
import com.rallevik.ets.databinding.FragmentThDatePickerDialogBinding
import com.rallevik.ets.extension.getDateFromLocalDate
import com.rallevik.ets.utils.DateUtils
import com.rallevik.ets.utils.showToast
import com.prolificinteractive.materialcalendarview.CalendarDay
import com.prolificinteractive.materialcalendarview.MaterialCalendarView
import org.threeten.bp.ZoneId

class THDatePickerDialogFragment : BottomSheetDialogFragment() {

    private lateinit var binding: FragmentThDatePickerDialogBinding
    /**
     * These are the endpoints of the current selection. Both are null before any pick and after a
     * clear, and Apply needs both to be set.
     */
    private var selectedStartDate: CalendarDay? = null
    private var selectedEndDate: CalendarDay? = null

    companion object {}

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // By the time the dialog is shown the sheet has been laid out, so its measured height
        // becomes the peek height and the sheet opens at full height. The requestLayout call on
        // the grandparent applies the new height.
        dialog?.setOnShowListener {
            (it as? BottomSheetDialog)?.let { dialog ->
                val bottomSheet =
                    dialog.findViewById<View>(com.google.android.material.R.id.design_bottom_sheet)
                bottomSheet?.let {
                    dialog.behavior.peekHeight = bottomSheet.height
                    bottomSheet.parent.parent.requestLayout()
                }
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        // The layout is inflated with AppTheme wrapped around the activity, so it takes that theme
        // rather than the dialog's theme.
        val contextThemeWrapper = ContextThemeWrapper(activity, R.style.AppTheme)
        val localInflater = layoutInflater.cloneInContext(contextThemeWrapper)
        binding = FragmentThDatePickerDialogBinding.inflate(localInflater, container, false)
        // The calendar and click setup both use binding, so they must run after the inflate above.
        initCalender()
        setUpOnClickListeners()
        return binding.root
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        return BottomSheetDialog(requireContext(), R.style.BottomSheetDialogTheme)
    }

    private fun setUpOnClickListeners() {
        // Cancel behaves like a system back press, and no result is posted.
        binding.buttonCancel.setOnClickListener { requireActivity().onBackPressedDispatcher.onBackPressed() }
        binding.buttonApply.setOnClickListener { onClickApply() }
    }

    private fun onClickApply() {
        val start = selectedStartDate
        val end = selectedEndDate
        // A single tapped day sets both dates to that day, so a one-day range passes this check. A
        // missing date shows a toast instead.
        if (start != null && end != null) navigateBack(SelectedDates(start, end))
        else showToast(getString(R.string.please_select_date))
    }

    private fun navigateBack(dates: SelectedDates) {
        // The receiver has to read the dates back under the date_picker_data key.
        val bundle = Bundle().apply { putSerializable("date_picker_data", dates) }

        // The result key is the class's simple name, so renaming the class changes the key the
        // listener must register for.
        setFragmentResult(THDatePickerDialogFragment::class.java.simpleName, bundle)
        findNavController().popBackStack()

    }

    private fun initCalender() {

        // Each decorator is null if its drawable fails to load, and the ?. calls in the range
        // listener then skip setting its dates.
        val middleDateDrawable =
            ResourcesCompat.getDrawable(resources, R.drawable.middle_date_selection, null)
        val middleDecorator = middleDateDrawable?.let {
            CustomRangeSelectionMiddleDecorator(
                it,
                ResourcesCompat.getColor(resources, R.color.text_black, null)
            )
        }

        //start date
        val startDateDrawable =
            ResourcesCompat.getDrawable(resources, R.drawable.start_date_selection, null)
        val startDecorator = startDateDrawable?.let {
            CustomRangeStartDecorator(
                it,
                ResourcesCompat.getColor(resources, R.color.white, null)
            )
        }

        //end date
        val endDateDrawable =
            ResourcesCompat.getDrawable(resources, R.drawable.end_date_selection, null)
        val endDecorator = endDateDrawable?.let {
            CustomRangeEndDecorator(
                it,
                ResourcesCompat.getColor(resources, R.color.white, null)
            )
        }

        val dateUtils = DateUtils(ZoneId.systemDefault().id)
        // For example, if the current date is 10 June, the calendar runs from 12 March to 9 June,
        // so the current day and later days cannot be picked.
        val minLocalDate = dateUtils.currentDateTime().toLocalDate().minusDays(90)
        val minCalenderDate = minLocalDate.getDateFromLocalDate()
        val maxLocalDate = dateUtils.currentDateTime().toLocalDate().minusDays(1)
        val maxCalenderDate = maxLocalDate.getDateFromLocalDate()
        binding.calendarView.apply {
            selectionMode = MaterialCalendarView.SELECTION_MODE_RANGE
            setDateTextAppearance(R.style.CalenderDateHeader)
            state().edit().setMinimumDate(minCalenderDate).setMaximumDate(maxCalenderDate).commit()
            // Sorting by date makes first() and last() the earliest and latest days, whatever
            // order the widget returns them in.
            setOnRangeSelectedListener { widget, _ ->
                val sortedDates = getSortedSelectedDates()
                // The size counts both ends: the 1st to the 30th gives 30 days and is accepted,
                // while the 1st to the 31st gives 31 days and is cleared.
                if (sortedDates.size <= 30) {
                    // Removing the decorators before adding them again keeps duplicates from
                    // building up across selections. The dates are then set on each decorator
                    // before invalidateDecorators redraws.
                    removeDecorators()
                    addDecorator(startDecorator)
                    addDecorator(endDecorator)
                    addDecorator(middleDecorator)
                    selectedStartDate = sortedDates.first()
                    selectedEndDate = sortedDates.last()
                    startDecorator?.setStartDate(selectedStartDate)
                    endDecorator?.setEndDate(selectedEndDate)
                    middleDecorator?.setRange(selectedStartDate, selectedEndDate)
                    setNumberOfDaysSelected(sortedDates.size)
                    invalidateDecorators()

                } else {
                    showToast(context.getString(R.string.you_can_select_mazimum_of_seven_days))
                    clearCalenderDecorators(widget)
                }

            }

            // A single tap makes that day both start and end and removes the range decorators, so
            // it shows only the widget's own selection. Unselecting a day clears everything.
            setOnDateChangedListener { widget, date, selected ->
                if (selected) {
                    removeDecorators()
                    selectedStartDate = date
                    selectedEndDate = date
                    setNumberOfDaysSelected(1)
                    invalidateDecorators()
                } else {
                    clearCalenderDecorators(widget)
                }

            }
        }

    }

    private fun getSortedSelectedDates() =
        binding.calendarView.selectedDates.sortedBy { it.date }

    /**
     * Clears the stored dates and the widget selection, then removes the decorators and redraws so
     * no earlier range is left visible.
     */
    private fun clearCalenderDecorators(view: MaterialCalendarView) {
        clearCalenderSelection()
        view.removeDecorators()
        view.invalidateDecorators()
    }

    private fun setNumberOfDaysSelected(size: Int) {
        binding.textViewNumberOfDays.text = getString(R.string.trip_history_days_selected, size)
    }

    /**
     * Sets the label to 0 days and nulls both dates, so Apply shows its toast until a new date is
     * picked.
     */
    private fun clearCalenderSelection() {
        setNumberOfDaysSelected(0)
        binding.calendarView.clearSelection()
        selectedStartDate = null
        selectedEndDate = null
    }
}
