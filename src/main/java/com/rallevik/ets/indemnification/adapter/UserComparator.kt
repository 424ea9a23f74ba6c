/*
 * Diff callback for indemnification rows: both checks return false, so DiffUtil treats every item
 * as a different item on each update.
 */
package com.rallevik.ets.indemnification.adapter

import androidx.recyclerview.widget.DiffUtil
import com.rallevik.ets.models.indemnification.Indemnification

object UserComparator : DiffUtil.ItemCallback<Indemnification>() {
    override fun areItemsTheSame(oldItem: Indemnification, newItem: Indemnification) = false
    override fun areContentsTheSame(oldItem: Indemnification, newItem: Indemnification) = false
}
