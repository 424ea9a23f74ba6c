package com.rallevik.ets.workinsync.appfeedback

import androidx.recyclerview.widget.RecyclerView
import com.rallevik.ets.databinding.FeedbackImageListViewBinding

/**
 * Row of one attached screenshot; the adapter binds its views through [binding].
 */
class FeedbackImageViewHolder(val binding: FeedbackImageListViewBinding) :
    RecyclerView.ViewHolder(binding.root)
