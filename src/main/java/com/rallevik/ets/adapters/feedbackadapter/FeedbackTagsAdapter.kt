/*
 * Shows feedback tags from several trip components as one RecyclerView list. Each call to
 * updateList replaces one component's tags and then rebuilds the visible list in a fixed order:
 * driver, cab, route, safety, security. When the same tag name appears more than once, only its
 * first occurrence is kept, and the whole list is redrawn. One list of selected tag names is
 * shared with every view holder, so a tag that comes back in a later update keeps its selection.
 * Set the listener before holders are created, because each holder captures it at that moment.
 */
package com.rallevik.ets.adapters.feedbackadapter

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.rallevik.ets.appenum.TripFeedbackCategory
import com.rallevik.ets.databinding.LayoutFeedbackTagBinding
import com.rallevik.ets.interfaces.TagSelectionListener
import com.rallevik.ets.models.FeedbackTagModel

class FeedbackTagsAdapter : RecyclerView.Adapter<FeedbackTagsViewHolder>() {

    private var feedbackTagModels: MutableList<FeedbackTagModel> = mutableListOf()
    private val driverTagModels: MutableList<FeedbackTagModel> = mutableListOf()
    private val cabTagModels: MutableList<FeedbackTagModel> = mutableListOf()
    private val routeTagModels: MutableList<FeedbackTagModel> = mutableListOf()
    private val safetyTagModels: MutableList<FeedbackTagModel> = mutableListOf()
    private val securityTagsModel: MutableList<FeedbackTagModel> = mutableListOf()

    /**
     * Each category value selects its own bucket list. A componentName that matches no key here
     * has no bucket.
     */
    private val componentToListMap: Map<String, MutableList<FeedbackTagModel>> = mapOf(
        TripFeedbackCategory.COMPONENT_DRIVER.value to driverTagModels,
        TripFeedbackCategory.COMPONENT_CAB.value to cabTagModels,
        TripFeedbackCategory.COMPONENT_ROUTE.value to routeTagModels,
        TripFeedbackCategory.COMPONENT_SAFETY.value to safetyTagModels,
        TripFeedbackCategory.COMPONENT_SECURITY.value to securityTagsModel
    )
    /**
     * This same list instance is handed to every holder. Holders add and remove names in it, and
     * updateList reads it to set isSelected on new models.
     */
    private val selected = mutableListOf<String>()
    private var tagSelectionListener: TagSelectionListener? = null

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): FeedbackTagsViewHolder {
        val binding = LayoutFeedbackTagBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        // The listener is captured now, so a later setTagSelectionListener call does not reach
        // holders that already exist.
        return FeedbackTagsViewHolder(binding, selected, tagSelectionListener)
    }

    override fun onBindViewHolder(holder: FeedbackTagsViewHolder, position: Int) {
        // The whole list is passed so the holder can look its model up again by
        // bindingAdapterPosition when clicked.
        holder.bind(feedbackTagModels[holder.adapterPosition],feedbackTagModels)
    }

    override fun getItemCount(): Int {
        return feedbackTagModels.size
    }

    fun updateList(tags: List<String>, componentName: String?) {
        // For a null or unknown componentName, nothing is cleared and the incoming tags are
        // dropped, but the list is still rebuilt below.
        componentToListMap[componentName]?.also {
            feedbackTagModels.removeAll(it)
            it.clear()
        }

        tags.forEach { tagName ->
            val feedbackTagModel = FeedbackTagModel(tagName, componentName, selected.contains(tagName))
            componentToListMap[componentName]?.add(feedbackTagModel)
        }

        val combinedList = mutableListOf<FeedbackTagModel>().apply {
            addAll(driverTagModels)
            addAll(cabTagModels)
            addAll(routeTagModels)
            addAll(safetyTagModels)
            addAll(securityTagsModel)
        }
        feedbackTagModels.clear()
        feedbackTagModels.addAll(combinedList)

        val uniqueSet = mutableSetOf<String?>()
        // Set.add returns false for a name already seen, so the earliest entry wins. If "Late" is
        // in both driver and route, only the driver entry is shown.
        val uniqueList = feedbackTagModels.filter { uniqueSet.add(it.tagName) }
        feedbackTagModels = uniqueList.toMutableList()

        notifyDataSetChanged()
    }

    fun setTagSelectionListener(tagSelectionListener: TagSelectionListener?) {
        this.tagSelectionListener = tagSelectionListener
    }
}
