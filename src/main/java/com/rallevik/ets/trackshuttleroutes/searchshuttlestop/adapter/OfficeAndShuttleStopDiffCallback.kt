/*
 * Lets a list diff decide which rows of the office and stop search were kept, moved or changed
 * when a new list is submitted.
 */
package com.rallevik.ets.trackshuttleroutes.searchshuttlestop.adapter

import androidx.recyclerview.widget.DiffUtil
import com.rallevik.ets.models.shuttle.OfficeAndShuttleStopModel

/**
 * Offices and shuttle stops are the same row when their guid matches; contents compare as data.
 */
class OfficeAndShuttleStopDiffCallback : DiffUtil.ItemCallback<OfficeAndShuttleStopModel>() {
    override fun areItemsTheSame(oldItem: OfficeAndShuttleStopModel, newItem: OfficeAndShuttleStopModel) =
        oldItem.guid == newItem.guid

    /**
     * Uses equals, so it compares every property only if the model is a data class or overrides
     * equals.
     */
    override fun areContentsTheSame(oldItem: OfficeAndShuttleStopModel, newItem: OfficeAndShuttleStopModel) =
        oldItem == newItem
}
