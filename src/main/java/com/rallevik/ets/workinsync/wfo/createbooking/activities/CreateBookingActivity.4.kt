package com.rallevik.ets.workinsync.wfo.createbooking.activities

import android.view.View
import android.widget.TextView
import com.rallevik.ets.R
import com.rallevik.ets.accessbility.ConversationAccessibilityDelegate
import com.rallevik.ets.base.BaseActivity
import com.rallevik.ets.base.mvp.IBaseView
import com.rallevik.ets.databinding.ActivityCreateBookingBinding
import com.rallevik.ets.interfaces.NetworkResponseCallback
import com.rallevik.ets.session.SessionManager
import com.rallevik.ets.workinsync.common.RepeatsEvery
import com.rallevik.ets.workinsync.constants.BundleConstant
import com.rallevik.ets.workinsync.wfo.checkin.CheckInResponseListener
import com.rallevik.ets.workinsync.wfo.createbooking.fragments.RecurringBookingListener
import com.rallevik.ets.workinsync.wfo.createbooking.fragments.SeatBookingFragment
import com.rallevik.ets.workinsync.wfo.createbooking.mvvm.CreateBookingViewModel
import com.rallevik.ets.workinsync.wfo.vehiclecreation.creation.listener.CloseFragmentCallback

class CreateBookingActivity : BaseActivity(),
    SeatBookingFragment.FragmentClosable, NetworkResponseCallback, RecurringBookingListener,
    CheckInResponseListener, IBaseView, CloseFragmentCallback {
    internal lateinit var binding: ActivityCreateBookingBinding
    internal lateinit var viewModel: CreateBookingViewModel
    lateinit var sessionManager: SessionManager
    private val dateList = mutableListOf<TextView>()

    /**
     * Call this once only: every call appends the seven day views to dateList again.
     */
    private fun registerRepeatEveryDayListeners() {
        var day = 1
        dateList.add(binding.day0)
        dateList.add(binding.day1)
        dateList.add(binding.day2)
        dateList.add(binding.day3)
        dateList.add(binding.day4)
        dateList.add(binding.day5)
        dateList.add(binding.day6)
        // Each view gets its day number here, starting from 1 for day0. The observer below assumes
        // that view index i stands for day i + 1.
        for(view in dateList){
            setDateViewWithClickListener(view, day)
            day = moveToNextDayInWeek(day)
        }

        // Selected day numbers start at 1, so index 0 is matched against 1 and index 6 against 7.
        val startDayOfWeek = 1
        viewModel.repeatEveryDaySelection.observe(this) {
            for(viewIndex in dateList.indices){
                val dayNumber = viewIndex + 1 //dayNumber starts from 1 hence viewIndex starting from 0 need to be incremented
                // Weekly-off days are checked first, so they stay unclickable even if they are in
                // the selection.
                if(sessionManager.getWeeklyOff().contains(dayNumber)){// to check if that day is unavailable
                    setUnClickable(dateList[viewIndex])
                }else{// for selectable days
                    if(it.contains(viewIndex + startDayOfWeek))
                        setSelectedWithRoundedCorners(dateList[viewIndex])
                    else
                        setUnSelectedWithRoundedCorners(dateList[viewIndex])
                }
            }
            // The selection affects whether booking is allowed, so the button state is checked
            // after every change.
            checkForEnableBookButton()
        }
    }

    /**
     * Selects the provided view for letting user select particular date
     * takes the 'day' as parameter to know which view to be selected on which parameter clicked
     */
    private fun setDateViewWithClickListener(view: TextView, day: Int) {
        // Only the day number is passed on; the view model owns the selection and sends it back
        // through repeatEveryDaySelection.
        view.setOnClickListener {
            viewModel.handleClickOnRepeatEveryDay(day)
        }
        val announce:String = view.context.getString(R.string.select_day_custom_action_accessibility_delegate)
            view.accessibilityDelegate =  ConversationAccessibilityDelegate(announce, "");
        val weekName = getWeekName(day)
        view.text = weekName
    }

    private fun getWeekName(day: Int):String{
        // 1 is Sunday and 7 is Saturday, matching the day numbers used above. Any other value
        // gives an empty label.
        val dayName = when(day){
            1 -> getString(R.string.su)
            2 -> getString(R.string.m)
            3 -> getString(R.string.tu)
            4 -> getString(R.string.w)
            5 -> getString(R.string.th)
            6 -> getString(R.string.f)
            7 -> getString(R.string.sa)
            else -> ""
        }
        return dayName
    }

    private fun registerRepeatEveryListeners() {
        binding.repeatsEveryWeek.setOnClickListener {
            viewModel.setRepeatsEvery(RepeatsEvery.RepeatsEveryWeek)
        }

        binding.repeatEveryDays.setOnClickListener {
            viewModel.setRepeatsEvery(RepeatsEvery.RepeatsEveryDay)
        }

        val announceDay:String = getString(R.string.repeat_every_custom_action_accessibility_delegate)
        binding.repeatsEveryWeek.accessibilityDelegate =  ConversationAccessibilityDelegate(announceDay, "");
        val announce:String = getString(R.string.repeat_for_no_of_days_custom_action_accessibility_delegate)
        binding.repeatEveryDays.accessibilityDelegate =  ConversationAccessibilityDelegate(announce, "");

    }

    private fun observerRepeatsEverySelection() {
        viewModel.repeatsEverySelection.observe(this) {
            // The day-count row can be tapped only in the every-day mode. In the other two modes
            // it is greyed out and cannot be tapped.
            if (it == RepeatsEvery.RepeatsEveryDay) {
                setSelected(binding.repeatEveryDays)
                setUnSelected(binding.repeatsEveryWeek)
                setTextSelected(binding.noOfRepeatEveryDays)
                binding.repeatEveryDayParent.isClickable = true
            } else if (it == RepeatsEvery.RepeatsEveryWeek) {
                setUnSelected(binding.repeatEveryDays)
                setSelected(binding.repeatsEveryWeek)
                setTextUnSelected(binding.noOfRepeatEveryDays)
                binding.repeatEveryDayParent.isClickable = false
            }else if (it == RepeatsEvery.RepeatsEveryNotSelected){
                setTextUnSelected(binding.noOfRepeatEveryDays)
                setUnSelected(binding.repeatEveryDays)
                setUnSelected(binding.repeatsEveryWeek)
                binding.repeatEveryDayParent.isClickable = false
            }
            checkForEnableBookButton()
        }
    }

    /**
     * Register listener for handling changes in repeated booking
     */
    private fun registerRepeatBookingCheckBoxListener(){
        // The view model is updated before the button check, so the check sees the new value.
        binding.repeatBookingCheckBox.setOnCheckedChangeListener { buttonView, isChecked ->
            viewModel.setIsRepeatBooking(isChecked)
            checkForEnableBookButton()
        }

        val announce:String = getString(R.string.recurrong_booking_custom_action_accessibility_delegate)
        binding.repeatBookingCheckBox.accessibilityDelegate =  ConversationAccessibilityDelegate(announce, "");
    }

    private fun observeRepeatBooking() {
        viewModel.isRepeatBooking.observe(this) {
            // Throws if a null value is posted. When repeat booking is on, the end date is hidden
            // because recurrence replaces it.
            if (it!!) {
                binding.endDateLayout.visibility = View.GONE
                binding.recurringBookingLayout.visibility = View.VISIBLE
            } else {
                // With restrictBookingSingleDay set, turning repeat off leaves both layouts as
                // they were.
                if (!sessionManager.getSettingsModel().restrictBookingSingleDay) {
                    binding.endDateLayout.visibility = View.VISIBLE
                    binding.recurringBookingLayout.visibility = View.GONE

                }
            }
        }
    }

    private fun initParking() {
        viewModel.getSelectedBookingModelWhenEdit()?.let { it ->
            val extras = it.parking?.extras?.getAsJsonObject()
            it.parking?.registrationNumber = extras?.get("registrationNumber")?.asString

            viewModel.setParkingRegistrationNumber(extras?.get("registrationNumber")?.asString)
            // If the waiting-list map is present and has keys, setSelectedParking is skipped for
            // this booking.
            if (it.parking?.typeWiseWaitingList != null &&
               (it.parking?.typeWiseWaitingList?.keys?.isEmpty() == false || it.parking?.typeWiseWaitingList?.keys?.isEmpty() == null)){
                return@let
            }
            viewModel.setSelectedParking(it.parking)
        }

        // A passed-in parking extra shows the loader here; it is hidden outside this method.
        if (intent.hasExtra(BundleConstant.PARKING)){
            showNetworkLoader(
                R.drawable.ic_mis_logo,
                getString(R.string.please_wait_message)
            )
        }
    }

    private fun showBackIcon() {
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.setDisplayShowHomeEnabled(true)
        supportActionBar?.setHomeAsUpIndicator(R.drawable.ic_toolbar_back)
    }

    private fun setToolbarTittle(title: String) {
        supportActionBar?.title = title
    }

    private fun showToolBar() {
        supportActionBar?.show()
    }

    private fun hideToolBar() {
        supportActionBar?.hide()
    }

}
