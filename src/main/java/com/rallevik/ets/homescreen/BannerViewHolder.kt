package com.rallevik.ets.homescreen

import androidx.recyclerview.widget.RecyclerView
import com.rallevik.ets.databinding.BannerLayoutBinding

/** The dismissible banner row at the top of the schedule and booking lists. */
class BannerViewHolder(val bannerLayoutBinding: BannerLayoutBinding) :
    RecyclerView.ViewHolder(bannerLayoutBinding.root)
