/*
 * Shows a list of shift recommendations as RecyclerView rows: date, time, an optional travel-time
 * comparison and an optional seat label, plus a spoken description for accessibility. All view
 * holders share two selection indexes. A tap redraws the previously selected row and the tapped
 * row, then passes the shift's backend time and date to onClick. Rows whose shift is disabled get
 * a different click handler that shows a custom toast, so they are never selected.
 */
package com.rallevik.ets.shiftSelection.adapter

import android.content.Context
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import android.widget.Toast

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView

import com.rallevik.ets.R
import com.rallevik.ets.accessbility.ConversationAccessibilityDelegate
import com.rallevik.ets.databinding.RecommendedShiftRvItemBinding
import com.rallevik.ets.extension.getDrawableCompat
import com.rallevik.ets.shiftSelection.model.ShiftRecommendation

import kotlin.math.absoluteValue

class RecommendationAdapter(
    private val itemList: List<ShiftRecommendation>,
    private val showTravelTime: Boolean,
    private val showSeatAvailibility: Boolean,
    private val onClick: (shiftBackendTime: String, isRecommended: Boolean, shiftDate: String) -> Unit
) : RecyclerView.Adapter<RecommendationAdapter.ViewHolder>() {

    /**
     * A value of -1 means no row is selected. Each bind compares its position with this value to
     * choose the row background.
     */
    private var selectedIndex = -1
    /**
     * Remembers the last tapped row so the next tap can redraw it with the plain background.
     */
    private var previousSelectedIndex = -1
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val binding = RecommendedShiftRvItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return ViewHolder(binding)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.bind(itemList[position])
    }

    override fun getItemCount(): Int = itemList.size

    inner class ViewHolder(private val binding: RecommendedShiftRvItemBinding) :
        RecyclerView.ViewHolder(binding.root) {
        fun bind(item: ShiftRecommendation) {
            val context = binding.root.context
            binding.recommendationDateTv.text = item.shiftDisplayDate
            // The description grows through each step below and is set on the root view at the end
            // of bind.
            var contentDescription = "${context.getString(R.string.the_selected_shift_is_for, item.shiftDisplayDate)}"
            binding.recommendationTimeTv.text = item.shiftTime
            contentDescription += context.getString(R.string.this_is_a_shift_placeholder, item.shiftTime)
            if (showTravelTime) {
                binding.comparisonTimeTv.apply {
                    // The sign of travelTime picks the case. For example, 5 shows "5" with a green
                    // tint and the fast icon. A value of -5 shows "5" through absoluteValue, with
                    // a red tint and the slow icon. Null or 0 falls through to the usual label.
                    if ((item.travelTime ?: 0) > 0) {
                        text = context.getString(
                            R.string.comparison_time_placeholder_for_shift_selection,
                            item.travelTime.toString(),
                            context.getString(R.string.capital_mins_txt)
                        )
                        backgroundTintList =
                            ContextCompat.getColorStateList(context, R.color.light_green)
                        this.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, R.drawable.ic_fast_travel, 0)
                        // Here text is the label just set above, so the spoken phrase repeats the
                        // minutes on screen.
                        contentDescription += context.getString(
                            R.string.speed_comparison_placeholder,
                            text,
                            context.getString(R.string.faster_txt)
                        )
                    } else if ((item.travelTime ?: 0) < 0) {
                        text = context.getString(
                            R.string.comparison_time_placeholder_for_shift_selection,
                            item.travelTime?.absoluteValue.toString(),
                            context.getString(R.string.capital_mins_txt)
                        )
                        backgroundTintList =
                            ContextCompat.getColorStateList(context, R.color.mud_red)
                        this.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, R.drawable.ic_slow_travel, 0)
                        contentDescription += context.getString(
                            R.string.speed_comparison_placeholder,
                            text,
                            context.getString(R.string.slower_txt)
                        )
                    } else {
                        text = context.getString(R.string.usual_txt)
                        contentDescription += context.getString(
                            R.string.speed_comparison_placeholder,
                            "",
                            context.getString(R.string.usual_txt)
                        )
                        backgroundTintList =
                            ContextCompat.getColorStateList(context, R.color.light_green)
                        this.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, 0, 0)
                        // Converts 22 dp and 4 dp to pixels. At density 2.0 this gives 44 px
                        // horizontal and 8 px vertical padding.
                        val densityLocal = context.resources.displayMetrics.density
                        val paddingHorizontal = (22 * densityLocal).toInt()
                        val paddingVertical = (4 * densityLocal).toInt()
                        setPadding(paddingHorizontal, paddingVertical, paddingHorizontal, paddingVertical)

                    }
                }
            } else {
                // showTravelTime is fixed for the adapter's lifetime, so this branch hides the
                // comparison on every row.
                binding.comparisonTimeTv.visibility = View.GONE
            }
            binding.recommendationSeatTv.apply {
                if (showSeatAvailibility) {
                    visibility = View.VISIBLE
                    text = item.seatLabel
                } else {
                    visibility = View.GONE
                }
            }
            binding.dataLl.apply {
                // The background follows selectedIndex at bind time, so rows redrawn through
                // notifyItemChanged pick up the new selection.
                if (bindingAdapterPosition == selectedIndex) background =
                    context.getDrawableCompat(R.drawable.rounded_rectangle_selected_8)
                else background = context.getDrawableCompat(R.drawable.rounded_rectangle_8)
            }
            binding.root.setOnClickListener {
                // Tapping the same row again skips redrawing it twice. Tapping row 3 after row 1
                // calls notifyItemChanged(1) and then notifyItemChanged(3), which leaves both
                // indexes at 3.
                if (previousSelectedIndex != bindingAdapterPosition) notifyItemChanged(
                    previousSelectedIndex
                )
                selectedIndex = bindingAdapterPosition
                notifyItemChanged(selectedIndex)
                previousSelectedIndex = selectedIndex
                // This adapter always reports isRecommended as true. A null backend time or date
                // is passed as an empty string.
                onClick.invoke(item.backendTime ?: "", true, item.shiftDate ?: "")
            }
            binding.root.contentDescription = contentDescription
            binding.root.accessibilityDelegate = ConversationAccessibilityDelegate(context.getString(R.string.select), null)
            // This runs after the selection listener is attached, so for disabled shifts
            // handleNoSeatShift replaces that listener.
            if (item.shiftDisabled == true) handleNoSeatShift(context)
        }

        // A disabled shift only shows a toast instead of being selected
        private fun handleNoSeatShift(context: Context) {
            // Replaces the selection listener, so tapping a disabled row neither changes
            // selectedIndex nor calls onClick.
            binding.root.setOnClickListener {
                showRectangleToast(
                    context.getString(R.string.all_seats_taken_tap_to_view_suggestions_txt),
                    binding.root,
                    context
                )
            }
        }

        /**
         * Inflates a custom layout into a long toast, with the message stretched to the display
         * width and anchored bottom-centre.
         */
        fun showRectangleToast(info: String, viewGroup: ViewGroup, context: Context) {
            val layout: View = LayoutInflater.from(context).inflate(R.layout.toast_message_bus_tracking, viewGroup, false)
            // set the text in the view
            val tv_toast = layout.findViewById<TextView>(R.id.txt_toast_message)!!
            tv_toast.text = info
            // The width is the full display width in pixels, not the width of the parent view.
            tv_toast.width = tv_toast.resources.displayMetrics.widthPixels
            val toast = Toast(context)
            toast.view = layout
            // The vertical offset of 20 is in pixels, not dp.
            toast.setGravity(Gravity.BOTTOM or Gravity.CENTER_HORIZONTAL, 0, 20)
            toast.duration = Toast.LENGTH_LONG
            toast.show()
        }
    }
}
