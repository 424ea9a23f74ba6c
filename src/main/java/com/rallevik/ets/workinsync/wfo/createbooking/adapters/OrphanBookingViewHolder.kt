/*
 * Fills one booking row in a schedule card from the first schedule's trip details: the cab id and
 * number, the planned pickup time and the actual pickup day. The session manager is injected from
 * the application's dependency graph in init, before bind reads the profile or dateUtils. The
 * current employee is looked up in the trip's employee list by the profile's employee GUID. When
 * the settings allow remote QR shuttle sign-out, the card shows either the sign-out time or an
 * active button that forwards a tap to the booking actions callback.
 */
package com.rallevik.ets.workinsync.wfo.createbooking.adapters

import android.content.Context
import android.view.View
import androidx.appcompat.content.res.AppCompatResources
import androidx.recyclerview.widget.RecyclerView
import com.rallevik.ets.R
import com.rallevik.ets.databinding.OrphanScheduleCardBinding
import com.rallevik.ets.extension.formatDateWithOrdinalDayAndWeekday
import com.rallevik.ets.linksandkeys.Utility
import com.rallevik.ets.session.SessionManager
import com.rallevik.ets.tracking.models.Cab
import com.rallevik.ets.utils.DateUtils
import com.rallevik.ets.utils.RalleVikApplication
import com.rallevik.ets.utils.VehicleSignInSignOutEnum
import com.rallevik.ets.workinsync.getbookings.adapters.BookingListRecyclerAdapter
import com.rallevik.ets.workinsync.getbookings.interfaces.BookingActionsCallback
import com.rallevik.ets.workinsync.getbookings.models.BookingModel
import com.rallevik.ets.workinsync.wfo.checkin.mvvm.BookingViewModel

class OrphanBookingViewHolder(
    context: Context,
    private val bookingViewModel: BookingViewModel,
    private val listener: BookingActionsCallback,
    binding: OrphanScheduleCardBinding,
    private val bookingListType: BookingListRecyclerAdapter.BookingListing,
) : RecyclerView.ViewHolder(binding.root) {
    private val context: Context
    private val binding: OrphanScheduleCardBinding
    lateinit var sessionManager: SessionManager

    lateinit var day: String
    lateinit var date: String
    lateinit var dateForContentDescription: String

    /**
     * Built on first use from the office time zone in the profile. It must not be read before init
     * has injected sessionManager, or the lateinit access throws.
     */
    val dateUtils: DateUtils by lazy {
        DateUtils(sessionManager.profileModel.officeTimeZoneId)
    }

    /**
     * The cast assumes the application context is a RalleVikApplication and fails with a
     * ClassCastException otherwise.
     */
    init {
        this.context = context
        this.binding = binding
        (context.applicationContext as (RalleVikApplication)).daggerComponent.inject(this)
    }

    /**
     * day, date and dateForContentDescription are only stored in fields here; no view in this
     * method reads them.
     */
    fun bind(bookingModel: BookingModel) {
        day = dateUtils.stringFromLong(bookingModel.startTime, "EEE")
        date = formatDateWithOrdinalDayAndWeekday(bookingModel.startTime, context)

        dateForContentDescription =
            dateUtils.stringFromLong(bookingModel.startTime, "d MMM, EEEE")
        // A null list and a null first element both skip the card. An empty list skips it too.
        if (bookingModel.schedules?.firstOrNull() != null) {
            val tripDetailsExtended =
                bookingModel.schedules?.get(0)?.tripdetail?.extendedTripDetails
            val cab: Cab? = tripDetailsExtended?.cab
            binding.cabId.text = cab?.cabId
            binding.cabNumber.text = cab?.cabRegistrationNumber
            // When no employee matches, the run block clears the time, hides the date and the
            // sign-out control, and returns from bind. It also swaps in a no-op click listener, so
            // a reused row cannot fire the sign-out of an earlier booking.
            val employee = Utility.getCurrentEmployee(
                tripDetailsExtended?.employeeList,
                sessionManager.profileModel.empGuid
            ) ?: run {
                binding.signedInTime.text = ""
                binding.scheduleCardDateTv.visibility = View.GONE
                binding.signOutButtonLayout.setOnClickListener { }
                binding.signOutButtonLayout.visibility = View.GONE
                return
            }
            binding.signedInTime.text =
                dateUtils.stringFromLong(employee.plannedPickUpTime, "HH:mm MMM dd,yyyy")
            // The actual pickup time is first formatted with seconds and then reparsed into the
            // day, month and weekday pattern, the same pattern used for the content description.
            var pickUpTime = dateUtils.stringFromLong(employee.actualPickUpTime, "dd/MM/yyyy HH:mm:ss")
            pickUpTime=dateUtils.formatToOtherFormat(pickUpTime,"dd/MM/yyyy HH:mm:ss", "d MMM, EEEE")
            binding.scheduleCardDateTv.visibility = View.VISIBLE
            binding.scheduleCardDateTv.text = pickUpTime
            // The shuttle sign-out control is shown only when the settings list holds this
            // method's string; otherwise the else branch hides it.
            if (sessionManager.settingsModel.vehicleSignInOutMethods.contains(VehicleSignInSignOutEnum.ENABLE_QR_BASED_SIGN_REMOTE_OUT_SHUTTLE.string)) {
                binding.signOutButtonLayout.visibility = View.VISIBLE

                // A drop time later than the pickup time counts as already signed out, so the
                // control turns grey and a tap does nothing. An equal or smaller drop time, such
                // as zero against a positive pickup, takes the else branch.
                if(employee.actualDropTime > employee.actualPickUpTime){
                    binding.signOutText.visibility = View.GONE
                    binding.signOutTime.visibility = View.VISIBLE
                    binding.signOutTime.text =
                        context.getString(R.string.signed_out_at) + dateUtils.stringFromLong(employee.actualDropTime, "HH:mm MMM dd,yyyy")
                    binding.signOutButtonLayout.background = AppCompatResources.getDrawable(context, R.drawable.grey_rounded_corners_solid_white)
                    binding.signOutButtonLayout.setOnClickListener { }
                }else{
                    binding.signOutText.visibility = View.VISIBLE
                    binding.signOutTime.visibility = View.GONE
                    binding.signOutButtonLayout.background =  AppCompatResources.getDrawable(context, R.drawable.wis_button_background)
                    // The tap is forwarded only when the cab has a vehicle GUID and is dropped
                    // otherwise. The callback gets the first schedule's trip id, the trip GUID,
                    // the vehicle GUID, the employee and the schedule id.
                    binding.signOutButtonLayout.setOnClickListener {
                        tripDetailsExtended?.cab?.vehicleGuId?.let {
                            listener.onToggleSignOut(
                                bookingModel.schedules!![0].tripdetail?.tripId,
                                tripDetailsExtended.tripGuid,
                                it,
                                employee,
                                bookingModel.schedules!![0].scheduleId,
                                true
                            )
                        }
                    }
                }
            }else {
                binding.signOutButtonLayout.visibility = View.GONE
            }

        }

    }
}
