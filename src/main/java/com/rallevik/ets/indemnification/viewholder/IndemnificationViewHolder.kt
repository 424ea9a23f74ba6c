/*
 * Binds one indemnification record to a list row. It splits the record date into day and month
 * texts, shows the reason with a header, and styles the row background by trip direction.
 * setDirection runs last and sets the direction label and icon from the direction type.
 */
package com.rallevik.ets.indemnification.viewholder

import android.content.Context
import androidx.recyclerview.widget.RecyclerView
import com.rallevik.ets.R
import com.rallevik.ets.appenum.TripDirection
import com.rallevik.ets.appenum.getResId
import com.rallevik.ets.appenum.getStatusStringRes
import com.rallevik.ets.databinding.ItemIndemnificationBinding
import com.rallevik.ets.extension.setDrawable
import com.rallevik.ets.models.indemnification.Indemnification
import com.rallevik.ets.utils.SpanType
import com.rallevik.ets.utils.setSpannableText

class IndemnificationViewHolder(
    private val binding: ItemIndemnificationBinding,
    private val context: Context,
) : RecyclerView.ViewHolder(binding.root) {

    fun bind(indemnification: Indemnification) {
        with(binding) {
            // Only a date with exactly one space is used, e.g. "12 Mar" gives "12" and "Mar"; any
            // other shape, or a null date, leaves both views untouched.
            indemnification.recordDate
                ?.split(" ")
                ?.takeIf { it.size == 2 }
                ?.let { splitDate ->
                    binding.textViewDate.apply {
                        text = splitDate[0]
                        contentDescription = indemnification.recordDate
                    }
                    binding.textViewMonth.text = splitDate[1]
                }

            textViewDirection.text = indemnification.direction
            textViewShiftTime.text = indemnification.shiftTime
            val reasonHeader = context.getString(R.string.indem_reason_header)
            // Header and reason are joined with " - ", and the header string is also passed on its
            // own alongside the full text for the foreground-colour span.
            val reason = "$reasonHeader - ${indemnification.reason}"
            txtReason.setSpannableText(SpanType.FOREGROUND_COLOR, reason, reasonHeader, R.color.text_black)
            imageViewBackground.setBackgroundResource(
                when (indemnification.getDirectionType()) {
                    TripDirection.LOGIN -> R.drawable.blue_rounded_rectangle
                    TripDirection.LOGOUT -> R.drawable.red_rounded_rectangle
                    // NONE passes 0, which clears the background.
                    TripDirection.NONE -> 0
                }
            )

            // Overwrites the raw direction text set above with the label for the direction type.
            setDirection(direction = indemnification.getDirectionType())
        }
    }

    private fun setDirection(direction: TripDirection) = with(binding) {
        textViewDirection.text =
            textViewDirection.context.getString(direction.getStatusStringRes())
        textViewDirection.setDrawable(direction.getResId())
    }

    companion object {

    }
}
