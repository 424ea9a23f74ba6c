/*
 * Shows feedback tags as tappable chips and records which ones the user has picked, by position.
 * onBindViewHolder passes each tag and its position to the holder. The holder styles the chip from
 * the shared selectedIndexList and sets a click that toggles that position and asks the adapter to
 * redraw. updateList replaces the tags, resetIndex clears the picks, and getSelectedFeedbackTag
 * maps the picked positions back to tag strings.
 */
package com.rallevik.ets.workinsync.appfeedback

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.res.ResourcesCompat
import androidx.recyclerview.widget.RecyclerView
import com.rallevik.ets.R
import com.rallevik.ets.databinding.ItemWisFeedbackTagBinding

class FeedbackTagListAdapter(private val context: Context) :
    RecyclerView.Adapter<FeedbackTagListAdapter.FeedbackTagListViewHolder>() {

    /**
     * Backing list for the adapter; updateList clears and refills this same list instead of
     * replacing the reference.
     */
    private var feedbackTagList: ArrayList<String> = ArrayList()
    /**
     * Positions of the picked tags, not the strings, kept in the order they were tapped; every
     * bound holder and getSelectedFeedbackTag read it.
     */
    private var selectedIndexList: ArrayList<Int> = ArrayList()

    inner class FeedbackTagListViewHolder(private val binding: ItemWisFeedbackTagBinding) :
        RecyclerView.ViewHolder(binding.root) {

        // The look depends only on whether position is in selectedIndexList, so any change to that
        // list needs a notify call before the view shows it.
        fun setData(tag: String, position: Int) {
            binding.wisFeedbackTabTv.text = tag
            if (selectedIndexList.contains(position)) {
                binding.wisFeedbackTabTv.setTextColor(
                    ResourcesCompat.getColor(
                        (context.resources),
                        R.color.text_white,
                        null
                    )
                )
                binding.selectedIw.visibility = View.VISIBLE
                binding.root.setBackgroundResource(R.drawable.round_bg_500_radius_18_xml)
            } else {
                binding.wisFeedbackTabTv.setTextColor(
                    ResourcesCompat.getColor(
                        (context.resources),
                        R.color.text_black,
                        null
                    )
                )
                binding.selectedIw.visibility = View.GONE
                binding.root.setBackgroundResource(R.drawable.round_gray_18)
            }
            // The listener captures the position given at this bind and is set again on every
            // bind, so a recycled view toggles the position it now shows.
            binding.root.setOnClickListener {
                handleFeedbackSelection(position)
            }
        }

        // With picks [], tapping 2 gives [2] and redraws item 2; tapping 5 then gives [2, 5] and
        // redraws all items; tapping 2 again gives [5] and redraws item 2.
        private fun handleFeedbackSelection(position: Int) {
            if (selectedIndexList.isEmpty()) {
                selectedIndexList.add(position)
                notifyItemChanged(position)
            } else if (!selectedIndexList.contains(position)) {
                selectedIndexList.add(position)
                notifyDataSetChanged()
            } else {
                // Kotlin's remove takes an element and removeAt takes an index, so this removes
                // the value position, not the entry at that index.
                selectedIndexList.remove(position)
                notifyItemChanged(position)
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): FeedbackTagListViewHolder {
        val binding =
            ItemWisFeedbackTagBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return FeedbackTagListViewHolder(binding)
    }

    override fun onBindViewHolder(holder: FeedbackTagListViewHolder, position: Int) {
        holder.setData(
            feedbackTagList[position],
            position
        )

    }

    override fun getItemCount(): Int {
        return feedbackTagList.size
    }

    /**
     * A null list and an empty list both leave the adapter with no tags; selectedIndexList is not
     * touched here.
     */
    fun updateList(list: List<String>?) {
        feedbackTagList.clear()
        if (list.isNullOrEmpty()) notifyDataSetChanged()
        else {
            feedbackTagList.addAll(list)
            notifyDataSetChanged()
        }
    }

    fun resetIndex() {
        selectedIndexList.clear()
        notifyDataSetChanged()
    }

    /**
     * Results come back in tap order: with tags [A, B, C] and picks [2, 0] the result is [C, A].
     */
    fun getSelectedFeedbackTag(): ArrayList<String> {
        val selectedFeedbackTagList = ArrayList<String>()
        if (selectedIndexList.isEmpty()) {
            return selectedFeedbackTagList
        } else {
            selectedIndexList.forEach {
                selectedFeedbackTagList.add(feedbackTagList.get(it))
            }
        }
        return selectedFeedbackTagList
    }
}
