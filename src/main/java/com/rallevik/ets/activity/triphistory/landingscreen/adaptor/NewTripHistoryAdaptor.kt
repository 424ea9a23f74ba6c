/*
 * Shows each trip as a card in a RecyclerView. The view holder fills in the status, trip id, day,
 * month, time, direction and carbon saving from a TripHistoryModel, and it alternates the card
 * background by row position. A tap on a card passes the model bound to that row to onItemClick.
 * updateList swaps in a new list and redraws every row, and the adapter keeps a reference to the
 * list it is given instead of copying it.
 */
package com.rallevik.ets.activity.triphistory.landingscreen.adaptor

import android.annotation.SuppressLint
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.rallevik.ets.R
import com.rallevik.ets.activity.triphistory.TripDirection
import com.rallevik.ets.activity.triphistory.TripStatus
import com.rallevik.ets.databinding.ItemTripHistoryCardBinding
import com.rallevik.ets.models.TripHistoryModel
import com.rallevik.ets.utils.DateUtils

import java.util.Locale

class NewTripHistoryAdaptor(
    private val context: Context,
    private var tripHistoryModels: ArrayList<TripHistoryModel>,
    private val onItemClick: (tripHistoryShowAllModel: TripHistoryModel) -> Unit
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    // ViewHolder for trip history items
    private inner class NewTripHistoryViewHolder(private val binding: ItemTripHistoryCardBinding) : RecyclerView.ViewHolder(binding.root), View.OnClickListener{
        /**
         * Set on every bind before the row is displayed, so onClick gets the model of the row that
         * was tapped.
         */
        private lateinit var tripHistoryModel: TripHistoryModel

        /**
         * One listener per holder, attached when the holder is created. It stays correct across
         * recycling because it reads the model saved by the latest bind.
         */
        init {
            itemView.setOnClickListener(this)
        }
        fun bind(tripHistoryModel: TripHistoryModel, position: Int) {
            this.tripHistoryModel = tripHistoryModel
            // A null status skips setStatus, so the status view keeps whatever text and colour it
            // had before.
            tripHistoryModel.status?.let { setStatus(it) }
            // Shows the heading string, a space, the id converted with toInt() and a trailing
            // space. A null id gives empty text.
            binding.textViewTripId.text = (tripHistoryModel.tripId?.let { tripId ->
                "${context.getString(R.string.trip_data_trip_id_heading)} ${tripId.toInt()} "
            } ?: "")

            // The time string must match yyyy-MM-dd HH:mm:ss. It is parsed once for each field to
            // give the two-digit day, the month abbreviation in upper case and a 12-hour clock
            // time, so 18:30 shows as 06:30 followed by the afternoon marker. A null time skips
            // all three views.
            tripHistoryModel.tripTime?.let {
                binding.textViewDate.text = DateUtils.stringFromDateTime(
                    DateUtils.getLocalDateTimeFromString(
                        it,
                        "yyyy-MM-dd HH:mm:ss"
                    ), "dd"
                )
                binding.textViewMonth.text = DateUtils.stringFromDateTime(
                    DateUtils.getLocalDateTimeFromString(
                        it,
                        "yyyy-MM-dd HH:mm:ss"
                    ), "MMM"
                ).uppercase(Locale.ROOT)
                binding.textViewShiftTime.text = DateUtils.stringFromDateTime(
                    DateUtils.getLocalDateTimeFromString(
                        it,
                        "yyyy-MM-dd HH:mm:ss"
                    ), "hh:mm a"
                )

            }

            // A direction that is not a TripDirection name leaves the direction text and icon empty.
            tripHistoryModel.direction?.let { setDirection(it) }

            setCarbonEmission(tripHistoryModel.carbonEmissionValue)

            // Even positions get the blue card and odd positions the red one, so rows 0, 1 and 2
            // show blue, red and blue.
            if(position % 2 == 0){
                binding.imageViewBackground.setBackgroundResource(R.drawable.blue_rounded_rectangle)
            }else{
                binding.imageViewBackground.setBackgroundResource(R.drawable.red_rounded_rectangle)
            }


        }
        /**
         * A null value hides the text and a non-null value makes it visible again, so a recycled
         * row shows the value it gets.
         */
        private fun setCarbonEmission(carbonEmissionValue: String?) {
            carbonEmissionValue?.let {
                binding.textViewCarbonDetails.text =
                    context.getString(R.string.co2_saved, it.lowercase(Locale.ROOT))
                binding.textViewCarbonDetails.visibility = View.VISIBLE
            } ?: run {
                binding.textViewCarbonDetails.visibility = View.GONE
            }
        }

        /**
         * Needs an exact enum name. With no match, resource id 0 also removes the left drawable,
         * so a recycled row shows no old icon.
         */
        private fun setDirection(directionString: String) {
            val direction = TripDirection.values().firstOrNull { it.name == directionString }
            binding.textViewDirection.text = direction?.string ?: ""
            binding.textViewDirection.setCompoundDrawablesWithIntrinsicBounds(
                direction?.resId ?: 0,
                0,
                0,
                0
            )
        }

        /**
         * The status must be an exact name from the triphistory TripStatus enum, because valueOf
         * throws on any other string. The view model's status filter keeps only names from this
         * same enum. The colour is resolved through the text view's own resources.
         */
        private fun setStatus(statusString: String) {
            val tripStatusTextView = binding.textViewStatus
            tripStatusTextView.text = TripStatus.valueOf(statusString).statusLabel
            tripStatusTextView.setTextColor(
                TripStatus.valueOf(statusString).getColorResID(tripStatusTextView.context.getResources())
            )


        }

        override fun onClick(v: View?) {

            onItemClick(tripHistoryModel)
        }
    }

    /**
     * Inflated with attachToRoot false because RecyclerView adds the item view itself.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return  NewTripHistoryViewHolder(ItemTripHistoryCardBinding
                .inflate(LayoutInflater.from(parent.context), parent, false))
    }

    override fun getItemCount(): Int {
        return tripHistoryModels.size
    }

    /**
     * Only one holder type exists, so every position is bound with its model and with its
     * position, which chooses the background.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (holder) {


            is NewTripHistoryViewHolder -> {
                holder.bind(tripHistoryModels[position],position)
            }
        }
    }

    /**
     * Replaces the list reference and redraws all rows, since no per-item change is worked out.
     */
    @SuppressLint("NotifyDataSetChanged")
    fun updateList(newList: ArrayList<TripHistoryModel>) {
        tripHistoryModels = newList
        notifyDataSetChanged()
    }

}
