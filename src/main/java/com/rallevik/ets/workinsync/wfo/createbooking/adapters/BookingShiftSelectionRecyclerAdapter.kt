/*
 * Shows a list of shift times as selectable rows in a RecyclerView, with the single selected
 * position kept in the adapter's own selectedIndex. onCreateViewHolder picks one of two row types:
 * office bookings with parking or schedule enabled get a row with parking and transport icons, and
 * every other case gets a plain time row. Both holders format the time through dateUtils and
 * highlight the row whose position equals selectedIndex. A tap moves the selection, rebinds the
 * old and new rows, and reports the shift to the callback together with isNextDayAdapter. Callers
 * load rows with updateList and set or read the selection with updateSelectedIndex and
 * getSelectedShiftModel.
 */
package com.rallevik.ets.workinsync.wfo.createbooking.adapters

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.rallevik.ets.R
import com.rallevik.ets.accessbility.ConversationAccessibilityDelegate
import com.rallevik.ets.databinding.ItemBookingShiftBinding
import com.rallevik.ets.databinding.ItemWfhShiftBinding
import com.rallevik.ets.session.SessionManager
import com.rallevik.ets.utils.CrashlyticsLogUtil
import com.rallevik.ets.utils.DateUtils
import com.rallevik.ets.utils.RalleVikApplication
import com.rallevik.ets.utils.setSize
import com.rallevik.ets.workinsync.common.interfaces.ShiftSelectCallback
import com.rallevik.ets.workinsync.common.models.BookingShiftResponseModel
import com.rallevik.ets.workinsync.getbookings.models.BookingConfiguration
import javax.inject.Inject

/**
 * selectedIndex is the highlighted adapter position, and -1 means nothing is selected, as
 * getSelectedShiftModel shows; isNextDayAdapter is only passed through to the callback.
 */
class BookingShiftSelectionRecyclerAdapter (private val context: Context, private var selectedIndex: Int, private var isNextDayAdapter:Boolean,
                                            private var listener: ShiftSelectCallback,
                                            private var booking:BOOKING,
                                            private val bookingConfiguration: BookingConfiguration?
                                            ): RecyclerView.Adapter<RecyclerView.ViewHolder>()
{
    @Inject
    lateinit var sessionManager: SessionManager
    /**
     * Initializers run in declaration order, so injection must happen here, before dateUtils reads
     * sessionManager; otherwise the lateinit access would throw.
     */
    init {
        (context.applicationContext as RalleVikApplication).daggerComponent.inject(this)
    }
    private var mShiftsList: ArrayList<BookingShiftResponseModel> = ArrayList()

    /**
     * Created once per adapter with the profile's office time zone, so all rows format times in
     * that zone.
     */
    val dateUtils = DateUtils(sessionManager.profileModel.officeTimeZoneId)

     /**
      * Only OFFICE can lead to the icon row in onCreateViewHolder; HOME always gets the plain row.
      */
     enum class BOOKING {
        OFFICE,HOME
    }

    inner class WfhShiftsViewHolder(private val binding: ItemWfhShiftBinding) : RecyclerView.ViewHolder(binding.root) {

        fun bind(shift: BookingShiftResponseModel, position: Int) {
            // If the settings or the format is missing, the text is left as the recycled view had
            // it and only a log line is written.
            if(sessionManager.settingsModel != null && sessionManager.settingsModel.timeFormatForWfhAndWfo != null){
                // hours and minutes are force-unwrapped, so a shift without either throws here.
                binding.wfhShiftTv.text = dateUtils.stringFromInt(shift.hours!!,shift.minutes!!, sessionManager.settingsModel.timeFormatForWfhAndWfo)
            }else{
                CrashlyticsLogUtil.log("sessionManager.settingsModel is null or sessionManager.settingsModel.timeFormatForWfhAndWfo is null")
            }


            if (position == selectedIndex) {
                binding.wfhShiftTv.background = context.resources.getDrawable(R.drawable.blue_filled_square_rounded)
                binding.wfhShiftTv.setTextColor(context.resources.getColor(R.color.text_white))
            } else {
                binding.wfhShiftTv.background = context.resources.getDrawable(R.drawable.rect_border_unselected)
                binding.wfhShiftTv.setTextColor(context.resources.getColor(R.color.text_black))
            }

            binding.root.setOnClickListener {


                // Tapping the already selected row does nothing, so the callback never fires twice
                // for the same choice. Example: selectedIndex 2, tap row 5 gives temp 2 and
                // selectedIndex 5, rows 2 and 5 are rebound, then the callback fires.
                if (selectedIndex != position) {
                    val temp = selectedIndex
                    selectedIndex = position
                    // The old row must be rebound so that it drops its highlight; the new row is
                    // rebound to gain it.
                    notifyItemChanged(temp)
                    notifyItemChanged(selectedIndex)
                    listener.onShiftSelect(isNextDayAdapter, shift)
                }


            }
        }
    }

    inner class BookingShiftsViewHolder(private val binding: ItemBookingShiftBinding,
                                        private val bookingConfiguration: BookingConfiguration?
    ) : RecyclerView.ViewHolder(binding.root) {


        fun bind(shift: BookingShiftResponseModel, position: Int) {
            var parkingString = ""
            // The booking configuration's flag takes precedence, and session settings are used
            // when the configuration is null.
            val userParkingEnabled: Boolean =bookingConfiguration?.isBookingParkingEnable ?: sessionManager.settingsModel.isBookingParkingEnable
            if (userParkingEnabled) {
                binding.bookingShiftPrkingIcon.visibility = View.VISIBLE
                // parkingString stays empty when parking is disabled, which leaves an empty
                // segment in the content description below.
                if (shift.parkingAvalability!!) {
                    binding.bookingShiftPrkingIcon.setImageResource(R.drawable.ic_parking_enabled)
                    parkingString = context.getString(R.string.parking_is_avialable)
                } else {
                    binding.bookingShiftPrkingIcon.setImageResource(R.drawable.ic_parking_disabled)
                    parkingString = context.getString(R.string.parking_unavialable)
                }
            } else {
                // INVISIBLE rather than GONE keeps the icon's space, so the row layout does not
                // shift.
                binding.bookingShiftPrkingIcon.visibility = View.INVISIBLE
            }


            var cabString = ""
            val userScheduleEnabled: Boolean = bookingConfiguration?.isBookingScheduleEnable ?: sessionManager.settingsModel.isBookingScheduleEnable
            if (userScheduleEnabled) {
                binding.bookingShiftCabIcon.visibility = View.VISIBLE
                if (shift.transportAvalability!!) {

                    // The shuttle setting picks the bus icons, which are also resized to 22 by 20
                    // through setSize.
                    if (sessionManager.settingsModel.isShuttleRequired) {
                        binding.bookingShiftCabIcon.setImageResource(R.drawable.bus_shuttle_icon_available)
                        binding.bookingShiftCabIcon.setSize(22.0f,20.0f)
                    } else {
                        binding.bookingShiftCabIcon.setImageResource(R.drawable.ic_transport_enabled)
                    }
                    cabString = context.getString(R.string.transport_available)
                } else {

                    if (sessionManager.settingsModel.isShuttleRequired) {
                        binding.bookingShiftCabIcon.setImageResource(R.drawable.bus_shuttle_disabled)
                        binding.bookingShiftCabIcon.setSize(22.0f,20.0f)
                    } else {
                        binding.bookingShiftCabIcon.setImageResource(R.drawable.ic_transport_disabled)
                    }
                    cabString = context.getString(R.string.transport_unavailable)

                }
            } else {
                binding.bookingShiftCabIcon.visibility = View.INVISIBLE
            }



            binding.bookingShiftTv.text = dateUtils.stringFromInt(shift.hours!!,shift.minutes!!, bookingConfiguration?.timeFormatForWfhAndWfo ?: sessionManager.settingsModel.timeFormatForWfhAndWfo)

            // Spoken text joins the formatted time, the transport text and the parking text with
            // spaces, so screen readers hear availability that is otherwise only shown by icons.
            binding.root.contentDescription =
                dateUtils.stringFromInt(
                    shift.hours!!,
                    shift.minutes!!, bookingConfiguration?.timeFormatForWfhAndWfo ?: sessionManager.settingsModel.timeFormatForWfhAndWfo
                ) + " " + cabString + " " + parkingString

            if (position == selectedIndex) {
                binding.bookingShiftTv.background = context.resources.getDrawable(R.drawable.blue_filled_square_rounded)
                binding.bookingShiftTv.setTextColor(context.resources.getColor(R.color.text_white))
                // isSelected mirrors the highlight so the selected state is exposed on the row
                // view as well.
                binding.root.isSelected = true
            } else {
                binding.bookingShiftTv.background = context.resources.getDrawable(R.drawable.rect_border_unselected)
                binding.bookingShiftTv.setTextColor(context.resources.getColor(R.color.text_black))
                binding.root.isSelected = false
            }

            binding.root.setOnClickListener {


                if (selectedIndex != position) {
                    val temp = selectedIndex
                    selectedIndex = position
                    notifyItemChanged(temp)
                    notifyItemChanged(selectedIndex)
                    listener.onShiftSelect(isNextDayAdapter, shift)
                }


            }
            // The delegate is given the localized select-time action label and an empty second
            // argument.
            binding.root.accessibilityDelegate =
                ConversationAccessibilityDelegate(
                    context.getString(R.string.select_time_custom_accessibility_delegate_action), ""
                )
        }
    }



    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)

            // Comparing enum names ignoring case gives the same result here as comparing the enum
            // values.
            return if (booking.name.equals(BOOKING.OFFICE.name, ignoreCase = true)) {
                val userParkingEnabled: Boolean =bookingConfiguration?.isBookingParkingEnable ?: sessionManager.settingsModel.isBookingParkingEnable
                // Parking is OR-ed in, so this is true whenever either flag is set. Example:
                // parking false and schedule true chooses BookingShiftsViewHolder, and both false
                // chooses the plain row.
                val userScheduleEnabled: Boolean = userParkingEnabled || (bookingConfiguration?.isBookingScheduleEnable ?: sessionManager.settingsModel.isBookingScheduleEnable)

                if (userParkingEnabled || userScheduleEnabled) {
                    val binding = ItemBookingShiftBinding.inflate(inflater, parent, false)
                    BookingShiftsViewHolder(binding,bookingConfiguration)
                } else {
                    val binding = ItemWfhShiftBinding.inflate(inflater, parent, false)
                    WfhShiftsViewHolder(binding)
                }
            } else {
                val binding = ItemWfhShiftBinding.inflate(inflater, parent, false)
                WfhShiftsViewHolder(binding)
            }

    }

    override fun getItemCount(): Int {
        return mShiftsList.size
    }

    /**
     * Any holder that is not the icon type is cast to WfhShiftsViewHolder, which matches the two
     * types onCreateViewHolder can create.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if(holder is BookingShiftsViewHolder){
            holder.bind( mShiftsList[position],position)
        }else{
            (holder as WfhShiftsViewHolder).bind( mShiftsList[position],position)
        }

    }
    /**
     * Replaces the whole list and redraws every row. selectedIndex is not reset, so the caller
     * must keep it valid for the new list.
     */
    fun updateList(shiftsList: List<BookingShiftResponseModel>){
        mShiftsList.clear()
        mShiftsList.addAll(shiftsList)
        notifyDataSetChanged()
    }

    /**
     * A full refresh is used because the previously highlighted position is not tracked here.
     */
    fun updateSelectedIndex(selectedIndex:Int){
        this.selectedIndex = selectedIndex
        notifyDataSetChanged()
    }
    /**
     * Returns null only for -1. Any other index outside the list throws IndexOutOfBoundsException
     * from the ArrayList.
     */
    fun getSelectedShiftModel():BookingShiftResponseModel?{
        if(selectedIndex == -1){
            return null
        }else{
            return mShiftsList[selectedIndex]
        }

    }
}
