/*
 * Shows a date header for a shuttle-shift list row, picking today or the next day from the item's
 * isToday flag and formatting it with an ordinal day and weekday.
 */
package com.rallevik.ets.trackshuttleroutes.trackanyshuttleroute.viewholder

import android.content.Context
import androidx.recyclerview.widget.RecyclerView
import com.rallevik.ets.activity.models.ShuttleShifts
import com.rallevik.ets.databinding.ShuttleShiftDateHeaderBinding
import com.rallevik.ets.extension.formatDateWithOrdinalDayAndWeekday
import com.rallevik.ets.utils.DateUtils

class HeaderViewHolder(
    private val binding: ShuttleShiftDateHeaderBinding,
    private val dateUtils: DateUtils,
    private val context: Context
) : RecyclerView.ViewHolder(binding.root) {

    fun bind(shiftItem: ShuttleShifts) {
        // The header date comes from dateUtils at bind time and not from the item, and any false
        // isToday gives the next day.
        val utilMilliSec = if(shiftItem.isToday) dateUtils.currentMilliSeconds() else dateUtils.getNextDayMilliSeconds()
        binding.dateTv.text = utilMilliSec.formatDateWithOrdinalDayAndWeekday(context)
    }
}
