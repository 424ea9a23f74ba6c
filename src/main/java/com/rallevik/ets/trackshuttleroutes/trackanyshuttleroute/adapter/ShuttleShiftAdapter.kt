/*
 * Shows shuttle shifts in a RecyclerView as one flat list of date headers, "no shift" rows and
 * selectable shift times, with a single selection tracked by adapter position. The list stays
 * empty until initShiftList copies entries from the ShuttleShiftList into tempShiftData.
 * getItemViewType then maps each entry's shiftInfo to a view type, and onCreateViewHolder inflates
 * the matching holder. ShiftViewHolder reads and updates selectedItemPosition, redraws the old and
 * new rows on a tap and hands the chosen shift to onClick.
 */
package com.rallevik.ets.trackshuttleroutes.trackanyshuttleroute.adapter

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.rallevik.ets.R
import com.rallevik.ets.activity.models.ShuttleShiftList
import com.rallevik.ets.activity.models.ShuttleShifts
import com.rallevik.ets.appenum.shuttle.ShiftInfo
import com.rallevik.ets.databinding.NoShiftLayoutBinding
import com.rallevik.ets.databinding.ShuttleShiftDateHeaderBinding
import com.rallevik.ets.databinding.ShuttleShiftTimeBinding
import com.rallevik.ets.extension.getTextColorFromRes
import com.rallevik.ets.trackshuttleroutes.trackanyshuttleroute.viewholder.HeaderViewHolder
import com.rallevik.ets.trackshuttleroutes.trackanyshuttleroute.viewholder.NoShiftViewHolder
import com.rallevik.ets.utils.DateUtils

class ShuttleShiftAdapter(
    private val shiftData: ShuttleShiftList,
    private val selectedIndex: Int,
    private val dateUtils: DateUtils,
    private val onClick: (ShuttleShifts) -> Unit
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * The list actually displayed; every position the adapter uses indexes into it.
     */
    private val tempShiftData = arrayListOf<ShuttleShifts>()
    /**
     * Adapter position of the highlighted shift; -1 means none yet, which lets bind pick the first
     * shift after a header.
     */
    private var selectedItemPosition = selectedIndex

    companion object {}

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        // These numbers must match getItemViewType: 0 is a header, 1 a shift time and 2 a no-shift
        // row; any other value throws.
        return when (viewType) {
            0 -> {
                val headerBinding =
                    ShuttleShiftDateHeaderBinding.inflate(inflater, parent, false)
                HeaderViewHolder(headerBinding, dateUtils, parent.context)
            }

            1 -> {
                val tripBinding = ShuttleShiftTimeBinding.inflate(inflater, parent, false)
                ShiftViewHolder(tripBinding)
            }

            2 -> {
                val noShiftBinding = NoShiftLayoutBinding.inflate(inflater, parent, false)
                NoShiftViewHolder(noShiftBinding)
            }

            else -> throw IllegalArgumentException("Invalid view type")
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val shiftItem = tempShiftData[position]

        when (holder) {
            is HeaderViewHolder -> holder.bind(shiftItem)
            is NoShiftViewHolder -> holder.bind(shiftItem)
            is ShiftViewHolder -> holder.bind(shiftItem)
        }
    }

    fun getSelectedIndex() = selectedItemPosition

    override fun getItemCount(): Int = tempShiftData.size

    override fun getItemViewType(position: Int): Int {
        // Any shiftInfo other than HEADER or NO_SHIFT becomes a selectable shift row.
        return when (tempShiftData[position].shiftInfo) {
            ShiftInfo.HEADER -> 0
            ShiftInfo.NO_SHIFT -> 2
            else -> 1
        }
    }

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        super.onAttachedToRecyclerView(recyclerView)
        // With no animator, the two notifyItemChanged calls made on a tap redraw the rows without
        // the default change animation.
        recyclerView.itemAnimator = null
    }

    @SuppressLint("NotifyDataSetChanged")
    fun initShiftList(shiftType: String) {
        val currentList = shiftData.currentDay
        // A null or empty current day adds nothing, even for "NEXT".
        if (currentList.isNullOrEmpty()) return
        val targetList = tempShiftData
        when (shiftType) {
            "CURRENT" -> {
                // Appends to whatever tempShiftData already holds.
                targetList.addAll(currentList)
                notifyDataSetChanged()
            }

            "NEXT" -> {
                val nextList = shiftData.nextDay
                // Returns before clearing, so the displayed list stays as it was.
                if (nextList.isNullOrEmpty()) return

                // For example, 3 current entries and 2 next-day entries give 5 positions, and the
                // next day starts at position 3. Any other shiftType leaves the list untouched.
                targetList.clear()
                targetList.addAll(currentList)
                targetList.addAll(nextList)
                notifyDataSetChanged()
            }
        }
    }

    /**
     * Declared inner so it can read tempShiftData and selectedItemPosition and call the adapter's
     * notify methods.
     */
    inner class ShiftViewHolder(private val binding: ShuttleShiftTimeBinding) :
        RecyclerView.ViewHolder(binding.root) {

        fun bind(shiftItem: ShuttleShifts) {
            binding.shiftItem.text = shiftItem.formattedTime
            // With no selection yet, the first shift right after a header becomes selected
            if (tempShiftData[bindingAdapterPosition - 1].shiftInfo == ShiftInfo.HEADER) {
                if (selectedItemPosition == -1) selectedItemPosition = bindingAdapterPosition
            }

            binding.apply {
                this.shiftItem.isSelected = bindingAdapterPosition == selectedItemPosition
                // The colour is set on every bind because holders are recycled between rows.
                this.shiftItem.setTextColor(getTextColorFromRes(this.shiftItem.context, if (this.shiftItem.isSelected) R.color.primary_color else R.color.text_black))
            }

            itemView.setOnClickListener {
                // Tapping the row that is already selected does nothing.
                if (selectedItemPosition != bindingAdapterPosition) {
                    val previousPos = selectedItemPosition
                    selectedItemPosition = bindingAdapterPosition
                    // For example, moving the selection from 2 to 5 rebinds both rows, so row 2
                    // loses its highlight and row 5 gains it.
                    notifyItemChanged(previousPos)
                    notifyItemChanged(selectedItemPosition)
                    onClick(shiftItem)
                }
            }

            // Reports the auto-selected shift to the caller on first display; any rebind of the
            // selected row, including after notifyItemChanged, calls onClick again.
            if (binding.shiftItem.isSelected) onClick(shiftItem)
        }
    }
}
