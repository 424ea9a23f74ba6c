/*
 * Shows shift times as selectable items, highlighting the item at selectedIndex with a different
 * background and white text. The chosen shift's backendTime (or an empty string if it is null) is
 * passed to onClick. A click on another item moves selectedIndex and notifies only the old and new
 * positions, so only those two rows rebind. Binding the selected row also calls onClick, which
 * reports a preselection without a click; this happens on every bind of that row.
 */
package com.rallevik.ets.scheduling.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.rallevik.ets.R
import com.rallevik.ets.accessbility.ConversationAccessibilityDelegate
import com.rallevik.ets.databinding.ShuttleShiftTimeBinding
import com.rallevik.ets.extension.getDrawableCompat
import com.rallevik.ets.extension.getTextColorFromRes
import com.rallevik.ets.shiftSelection.model.ShiftResponse

class ScheduleShiftAdapter(private val shiftList: List<ShiftResponse>,
                           private var selectedIndex: Int,
                           private val onClick: (shift: String) -> Unit
): RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val binding = ShuttleShiftTimeBinding.inflate(
            LayoutInflater.from(parent.context), parent, false
        )
        return ScheduleShiftViewHolder(binding)
    }

    override fun getItemCount(): Int {
        return shiftList.size
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Only ScheduleShiftViewHolder is bound, and other holder types are left untouched.
        when(holder) {
            is ScheduleShiftViewHolder -> {
                holder.bind(shiftList[position])
            }
        }
    }

    inner class ScheduleShiftViewHolder(private val binding: ShuttleShiftTimeBinding): RecyclerView.ViewHolder(binding.root) {
        fun bind(shiftItem: ShiftResponse) {
            binding.shiftItem.apply {
                text = shiftItem.shiftTime
                // Compared against the holder's current adapter position, so no item is
                // highlighted when selectedIndex matches no row.
                isSelected = (bindingAdapterPosition == selectedIndex)
                background = this.context.getDrawableCompat(
                    if (isSelected) R.drawable.wis_button_background else R.drawable.shuttle_shift_selection
                )
                setTextColor(
                    this.context.getTextColorFromRes(
                        if (isSelected) R.color.white
                        else R.color.text_black
                    )
                )

                contentDescription = shiftItem.shiftTime
                accessibilityDelegate = ConversationAccessibilityDelegate(
                    "Select shift",
                    null,
                )

                setOnClickListener {
                    // Clicking the already selected item does nothing and does not call onClick
                    // again.
                    if (selectedIndex != this@ScheduleShiftViewHolder.bindingAdapterPosition) {
                        val oldSelectedPosition = selectedIndex
                        selectedIndex = this@ScheduleShiftViewHolder.bindingAdapterPosition

                        // Both positions are notified so the old item loses its highlight and the
                        // new one gains it; for example, moving from 2 to 4 rebinds rows 2 and 4.
                        notifyItemChanged(oldSelectedPosition)
                        notifyItemChanged(selectedIndex)
                        onClick(shiftItem.backendTime.orEmpty())
                    }
                }

                // This also runs when the clicked row rebinds after notifyItemChanged, so onClick
                // can fire twice for one click.
                if (isSelected) onClick(shiftItem.backendTime.orEmpty())
            }
        }
    }
}
