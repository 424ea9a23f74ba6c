/*
 * Draws one feedback tag chip and toggles its selection on tap. bind sets the text and looks the
 * model up by bindingAdapterPosition in the list it receives. The click handler flips isSelected,
 * restyles the chip and notifies the listener. handleBackgroundForTag both styles the chip and
 * keeps the adapter-owned list of selected names in step with the model, announcing a deselection
 * for accessibility.
 */
package com.rallevik.ets.adapters.feedbackadapter

import android.view.View

import androidx.recyclerview.widget.RecyclerView

import com.rallevik.ets.R
import com.rallevik.ets.accessbility.ConversationAccessibilityDelegate
import com.rallevik.ets.databinding.LayoutFeedbackTagBinding
import com.rallevik.ets.interfaces.TagSelectionListener
import com.rallevik.ets.models.FeedbackTagModel
import com.rallevik.ets.utils.CrashlyticsLogUtil

class FeedbackTagsViewHolder(
    private val binding: LayoutFeedbackTagBinding,
    private val selected: MutableList<String>,
    private val tagSelectionListener: TagSelectionListener?
) : RecyclerView.ViewHolder(binding.root) {

    fun bind(feedbackTagModel: FeedbackTagModel, feedbackTagModels :List<FeedbackTagModel>) {
        with(binding) {
            // Set the tag name
            tagNameTv.text = feedbackTagModel.tagName

            // In a normal bind this is the same model as feedbackTagModel, because the adapter
            // passes the item at this position.
            val tagModel = feedbackTagModels[bindingAdapterPosition]
            if(!tagModel.isSelected)
                // Only unselected tags get the "select" action label here. Selected tags get the
                // "unselect" label inside handleBackgroundForTag.
                feedbackTagLayout.accessibilityDelegate = ConversationAccessibilityDelegate(itemView.context.getString(R.string.select_key), "")

            // Handle background and accessibility delegate
            handleBackgroundForTag(tagModel, root)

            // Set up click listener
            root.setOnClickListener {
                // The position is NO_POSITION (-1) while the holder is detached or the data is
                // changing. In that case the tap only logs.
                if (bindingAdapterPosition != RecyclerView.NO_POSITION) {
                    try {
                        val currentTagModel = feedbackTagModels[bindingAdapterPosition]
                        // The flag is toggled first, so the background and the shared list
                        // follow the new state.
                        currentTagModel.isSelected = !currentTagModel.isSelected
                        handleBackgroundForTag(currentTagModel, it)
                        // A null tag or component name throws here after the toggle and restyle
                        // have already run. The catch below logs the exception.
                        tagSelectionListener?.onTagSelected(currentTagModel.isSelected, currentTagModel.tagName!!, currentTagModel.componentName!!)
                    } catch (e: Exception) {
                        CrashlyticsLogUtil.logException(e)
                    }
                } else {
                    CrashlyticsLogUtil.log("getBindingAdapterPosition() returning -1")
                }
            }
        }
    }

    private fun handleBackgroundForTag(model: FeedbackTagModel, view: View) {
        with(binding) {
            if (!model.isSelected) {
                view.setBackgroundResource(R.drawable.feedback_unselected_bg)
                tagNameTv.setTextColor(root.resources.getColor(R.color.tracking_light_text_color))
                root.isSelected = false
                // The removal and spoken announcement happen only if the name was recorded, so
                // rebinding an unselected tag stays silent.
                if (selected.contains(model.tagName)) {
                    selected.remove(model.tagName)
                    tagNameTv.announceForAccessibility(model.tagName + binding.root.context.getString(R.string.unselected))
                }
            } else {
                view.setBackgroundResource(R.drawable.feedback_selected_bg)
                tagNameTv.setTextColor(root.resources.getColor(R.color.white))
                // Adding only when absent keeps each name in the list once. root.isSelected is set
                // only on this first add.
                if (!selected.contains(model.tagName)) {
                    model.tagName?.let { selected.add(it) }
                    root.isSelected = true
                }

                root.accessibilityDelegate = ConversationAccessibilityDelegate(binding.root.context.getString(R.string.unselect_key), "")

            }
        }
    }
}
