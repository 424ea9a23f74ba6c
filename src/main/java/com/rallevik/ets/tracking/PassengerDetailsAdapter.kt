/*
 * Binds each PassengerDetails entry to a timeline row showing the name, a status line and the
 * connector graphics. Each status line is in one of three states, and the last position is drawn
 * as the end of the timeline. isAdhocShuttleTracking, together with each entry's isLoginTrip,
 * chooses between the picked and dropped labels.
 */
package com.rallevik.ets.tracking

import android.content.Context
import android.graphics.Typeface
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.rallevik.ets.R
import com.rallevik.ets.databinding.RowPassengerDetailsBinding
import com.rallevik.ets.extension.setTextColorCompat
import com.rallevik.ets.tracking.models.PassengerDetails

class PassengerDetailsAdapter(
    private val passengerList: List<PassengerDetails>,
    private val isAdhocShuttleTracking: Boolean
) :
    RecyclerView.Adapter<PassengerDetailsAdapter.PassengerViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PassengerViewHolder {
        val binding =
            RowPassengerDetailsBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return PassengerViewHolder(binding, parent.context)
    }

    override fun getItemCount(): Int {
        return passengerList.size
    }

    override fun onBindViewHolder(holder: PassengerViewHolder, position: Int) {
        holder.onBind(passengerList[position])
    }

    inner class PassengerViewHolder(
        private val binding: RowPassengerDetailsBinding,
        private val context: Context
    ) : RecyclerView.ViewHolder(binding.root) {
        fun onBind(passengerDetails: PassengerDetails) {

            // The current user's name is formatted through the lbl_you string with the name as its
            // argument.
            binding.txtPassengerName.text = if (passengerDetails.currentUser) {
                context.getString(R.string.lbl_you, passengerDetails.name)
            } else {
                passengerDetails.name
            }

            binding.txtPassengerPickupTime.apply {


                // No-show takes priority over every other state. A picked or dropped label needs
                // both a non-empty message and isPickedOrDropped. In every other case the raw
                // message is shown in muted colour, and it may be null or empty.
                if (passengerDetails.isNoShow) {
                    binding.imgPickedMark.visibility = View.GONE
                    setTextColorCompat(this, R.color.bg_sem_error)
                    setTypeface(null, Typeface.BOLD)
                    text = context.getString(R.string.no_show_key)
                } else if (passengerDetails.message.isNullOrEmpty().not() && passengerDetails.isPickedOrDropped) {
                    binding.imgPickedMark.visibility = View.VISIBLE
                    setTypeface(null, Typeface.BOLD)
                    // A row reads "picked" on a login trip or in adhoc tracking, and "dropped"
                    // otherwise, which matches the title logic in PassengerDetailsActivity.
                    text = context.getString(
                        if (passengerDetails.isLoginTrip || isAdhocShuttleTracking) R.string.picked
                        else R.string.dropped
                    )
                } else {
                    setTextColorCompat(this, R.color.text_muted)
                    binding.imgPickedMark.visibility = View.GONE
                    text = passengerDetails.message
                }

            }

            // The last row, which is the office row on login trips, hides its connector line and
            // uses a square dot. All other rows keep the line and a circle. Both branches set the
            // two views, so recycled rows do not keep stale values.
            if (bindingAdapterPosition == passengerList.lastIndex) {
                binding.viewLine.visibility = View.GONE
                binding.viewCircularDot.background =
                    ContextCompat.getDrawable(context, R.drawable.grey_square)
            } else {
                binding.viewLine.visibility = View.VISIBLE
                binding.viewCircularDot.background =
                    ContextCompat.getDrawable(context, R.drawable.circle_disabled)
            }
        }
    }

}
