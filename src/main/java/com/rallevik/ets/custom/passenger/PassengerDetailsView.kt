/*
 * Shows one co-passenger: the name, its first character in a circle of random colour, a pickup or
 * drop icon, and a status label. setPassengersDetails fills everything in one pass and derives the
 * label and its colour from the status and boarding type.
 */
package com.rallevik.ets.custom.passenger

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import com.rallevik.ets.R
import com.rallevik.ets.databinding.ViewPassengerDetailsBinding
import com.rallevik.ets.extension.getColorCompat
import com.rallevik.ets.extension.toGradientDrawable
import com.rallevik.ets.models.rental.CoPassenger
import com.rallevik.ets.tracking.enums.BoardingType
import com.rallevik.ets.tracking.enums.PassengerStatus

class PassengerDetailsView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    /**
     * One entry is picked at random on every bind, so a rebound passenger may change colour.
     */
    private val randomColor = listOf(
        R.color.bg_pmry_100,
        R.color.cs_secondary_bg,
        R.color.light_pink,
        R.color.bg_dec_light_yellow,
        R.color.cs_sub_stroke,
        R.color.random_1,
        R.color.random_2,
        R.color.random_3,
        R.color.random_4
    )

    /**
     * Inflated and attached at construction, so setPassengersDetails works right away.
     */
    private var binding: ViewPassengerDetailsBinding? =
        ViewPassengerDetailsBinding.inflate(LayoutInflater.from(context), this, true)

    fun setPassengersDetails(coPassenger: CoPassenger) {
        binding?.apply {
            val passengerStatus = coPassenger.passengerStatus
            val passengerBoardingType = coPassenger.passengerBoardingType

            txtName.text = coPassenger.name
            circularTextView.text = coPassenger.name?.firstOrNull().toString()
            imagePickUpAndDrop.setImageResource(getPickUpOrDropIconRes(passengerBoardingType))
            circularTextView.background = ContextCompat.getColor(context, randomColor.random()).toGradientDrawable()
            // First match wins: NO_SHOW beats all; PICKUP shows picked once PICKED or DROPPED;
            // DROP shows dropped only when DROPPED; anything else is empty. For example, PICKUP
            // with DROPPED gives the picked label.
            when {
                passengerStatus == PassengerStatus.NO_SHOW -> {
                    context.getString(R.string.label_no_show)
                }

                passengerBoardingType == BoardingType.PICKUP && (passengerStatus == PassengerStatus.PICKED || passengerStatus == PassengerStatus.DROPPED) -> {
                    context.getString(R.string.label_picked)
                }

                passengerBoardingType == BoardingType.DROP && passengerStatus == PassengerStatus.DROPPED -> {
                    context.getString(R.string.label_dropped)
                }

                else -> ""
            }.also {
                txtPickUpStatus.apply {
                    text = it
                    // The empty else case hides the label instead of leaving a blank view.
                    isVisible = text.isNotEmpty()
                    // The error colour is only for no-show; picked and dropped use muted text.
                    setTextColor(
                        context.getColorCompat(
                            if (passengerStatus == PassengerStatus.NO_SHOW) R.color.bg_sem_error else R.color.text_muted
                        )
                    )
                }
            }
        }

    }

    /**
     * Get the appropriate icon resource based on the passenger boarding type.
     */
    private fun getPickUpOrDropIconRes(type: BoardingType): Int {
        // Exhaustive over BoardingType, so a new constant won't compile until it is mapped; NONE
        // returns 0, which leaves the icon view without an image.
        return when (type) {
            BoardingType.PICKUP -> R.drawable.ic_passenger_picked_up
            BoardingType.DROP -> R.drawable.ic_passenger_dropped_off
            BoardingType.NONE -> 0
        }
    }
}
