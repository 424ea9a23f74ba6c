/*
 * Turns paged Indemnification items into list rows. Each row inflates its own
 * ItemIndemnificationBinding, and binding gives the item at a position to that row's holder.
 */
package com.rallevik.ets.indemnification.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.paging.PagingDataAdapter
import com.rallevik.ets.databinding.ItemIndemnificationBinding
import com.rallevik.ets.indemnification.viewholder.IndemnificationViewHolder
import com.rallevik.ets.models.indemnification.Indemnification

/**
 * Pages of indemnification requests, one IndemnificationViewHolder row each; rows are compared
 * with UserComparator.
 */
class IndemnificationPagingDataAdapter :
    PagingDataAdapter<Indemnification, IndemnificationViewHolder>(UserComparator) {

    /**
     * attachToParent is false because the RecyclerView adds the row itself. parent.context is also
     * passed to the holder.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): IndemnificationViewHolder =
        IndemnificationViewHolder(
            ItemIndemnificationBinding.inflate(LayoutInflater.from(parent.context), parent, false),
            parent.context
        )

    override fun onBindViewHolder(holder: IndemnificationViewHolder, position: Int) {
        // A placeholder position has no item yet.
        getItem(position)?.let { holder.bind(it) }
    }
}
