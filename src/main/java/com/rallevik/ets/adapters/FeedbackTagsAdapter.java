/*
 * Shows feedback tags from several components (driver, cab, route, security, safety) as one flat
 * list of toggleable chips. updateList replaces one component's tags: it queues that component's
 * old models for removal from the combined list, builds new models from the names, and marks as
 * selected those whose names are already chosen. Selection is kept as plain tag names in a list
 * shared by all components, so the same name under two components is pre-selected for both on
 * rebuild. A click toggles the model and the view and reports the new state to the
 * TagSelectionListener, which must be set before the first click.
 */
package com.rallevik.ets.adapters;

import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.rallevik.ets.R;
import com.rallevik.ets.accessbility.ConversationAccessibilityDelegate;
import com.rallevik.ets.databinding.LayoutFeedbackTagBinding;
import com.rallevik.ets.interfaces.TagSelectionListener;
import com.rallevik.ets.models.FeedbackTagModel;
import com.rallevik.ets.utils.CrashlyticsLogUtil;

import java.util.ArrayList;
import java.util.List;

public class FeedbackTagsAdapter extends RecyclerView.Adapter<FeedbackTagsAdapter.ViewHolder> {

    /**
     * Combined display list; the per-component lists below record which of its models belong to
     * each component so they can be taken out again.
     */
    private List<FeedbackTagModel> feedbackTagModels;
    private List<FeedbackTagModel> driverTagModels;
    private List<FeedbackTagModel> cabTagModels;
    private List<FeedbackTagModel> routeTagModels;
    private List<FeedbackTagModel> safetyTagModels;
    private List<FeedbackTagModel> securityTagsModel;

    /**
     * Chosen tag names; they outlive updateList and decide which newly built models start
     * selected.
     */
    private List<String> selected;
    private TagSelectionListener tagSelectionListener;

    public FeedbackTagsAdapter() {
        this.feedbackTagModels = new ArrayList<>();
        driverTagModels = new ArrayList<>();
        cabTagModels = new ArrayList<>();
        routeTagModels = new ArrayList<>();
        safetyTagModels = new ArrayList<>();
        securityTagsModel = new ArrayList<>();
        selected = new ArrayList<>();
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        final LayoutFeedbackTagBinding binding =
                LayoutFeedbackTagBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
        return new ViewHolder(binding);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // Reads the holder's adapter position rather than the position argument.
        holder.bind(feedbackTagModels.get(holder.getAdapterPosition()));
    }

    @Override
    public int getItemCount() {
        return feedbackTagModels.size();
    }

    /**
     * Replaces the tags of the given component with the new list, keeping earlier selections.
     *
     * @param tags          new list
     * @param componentName type of the component
     */
    public void updateList(List<String> tags, String componentName) {
        List<FeedbackTagModel> removeList = new ArrayList<>();

        // handle cases where tags are removed. Like remove the same from respective lists.
        switch (componentName) {
            case "driver":
                // When the new names do not contain all current models, every current model of the
                // component is queued for removal and the component list is emptied.
                if (!tags.containsAll(driverTagModels)) {
                    removeList.addAll(driverTagModels);
                    driverTagModels.clear();
                }
                break;
            case "cab":
                if (!tags.containsAll(cabTagModels)) {
                    removeList.addAll(cabTagModels);
                    cabTagModels.clear();
                }
                break;
            case "route":
                if (!tags.containsAll(routeTagModels)) {
                    removeList.addAll(routeTagModels);
                    routeTagModels.clear();
                }
                break;
            case "security":
                if (!tags.containsAll(securityTagsModel)) {
                    removeList.addAll(securityTagsModel);
                    securityTagsModel.clear();
                }
                break;
            case "safety":
                if (!tags.containsAll(safetyTagModels)) {
                    removeList.addAll(safetyTagModels);
                    safetyTagModels.clear();
                }
                break;
            // An unknown component name removes nothing.
            default:
                break;
        }

        // remove the tags form the main list which are not part of new sync
        for (FeedbackTagModel feedbackTagModel : removeList) {
            // Lookup and removal rely on FeedbackTagModel's equals.
            if (feedbackTagModels.contains(feedbackTagModel)) {
                feedbackTagModels.remove(feedbackTagModel);
            }
        }

        List<FeedbackTagModel> tempList = new ArrayList<>();

        // now , add the new list of tags with component tags
        for (String tagName : tags) {
            // A fresh model is made for each name, so selection comes only from the selected list,
            // not from the old models.
            FeedbackTagModel feedbackTagModel = new FeedbackTagModel(tagName, componentName);
            switch (componentName) {
                case "driver":
                    driverTagModels.add(feedbackTagModel);
                    break;
                case "cab":
                    cabTagModels.add(feedbackTagModel);
                    break;
                case "route":
                    routeTagModels.add(feedbackTagModel);
                    break;
                case "security":
                    securityTagsModel.add(feedbackTagModel);
                    break;
                case "safety":
                    safetyTagModels.add(feedbackTagModel);
                    break;
                // With an unknown component the model is still shown but is tracked by no
                // component list, so a later updateList cannot remove it.
                default:
                    break;
            }

            if (selected.contains(feedbackTagModel.getTagName())) {
                feedbackTagModel.setSelected(true);
            }
            tempList.add(feedbackTagModel);
        }

        // New tags go at the end, so an updated component moves to the bottom; with driver then
        // cab shown, replacing driver leaves cab first and driver last.
        this.feedbackTagModels.addAll(tempList);
        notifyDataSetChanged();
    }

    public void setTagSelectionListener(TagSelectionListener tagSelectionListener) {
        this.tagSelectionListener = tagSelectionListener;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        public LinearLayout tagNameLayout;
        public TextView tagNameTv;

        public ViewHolder(LayoutFeedbackTagBinding binding) {
            super(binding.getRoot());

            this.tagNameTv = binding.tagNameTv;
            this.tagNameLayout = binding.feedbackTagLayout;

            binding.getRoot().setOnClickListener(v -> {
                // -1 means the holder is not bound to a position; the click is then only logged.
                if (getBindingAdapterPosition() != -1) {
                    FeedbackTagModel feedbackTagModel = feedbackTagModels.get(getBindingAdapterPosition());
                    // The state before the toggle picks the styling; the model flag is flipped
                    // only after, at the end of this branch.
                    if (feedbackTagModel.isSelected()) {
                        v.setBackgroundResource(R.drawable.feedback_unselected_bg);
                        tagNameTv.setTextColor(binding.getRoot().getResources().getColor(R.color.tracking_light_text_color));
                        binding.getRoot().setSelected(false);
                        if (selected.contains(feedbackTagModel.getTagName())) {
                            selected.remove(feedbackTagModel.getTagName());
                            tagNameTv.announceForAccessibility(feedbackTagModel.getTagName()+binding.getRoot().getContext().getString(R.string.unselected));
                        }
                    } else {
                        v.setBackgroundResource(R.drawable.feedback_selected_bg);
                        tagNameTv.setTextColor(binding.getRoot().getResources().getColor(R.color.white));
                        if (!selected.contains(feedbackTagModel.getTagName())) {
                            selected.add(feedbackTagModel.getTagName());
                            binding.getRoot().setSelected(true);
                        }
                        // The accessibility action label is switched to "unselect"; unselecting
                        // does not reset it here, so the "select" label comes back only when bind
                        // runs again.
                        binding.getRoot().setAccessibilityDelegate(new ConversationAccessibilityDelegate(binding.getRoot().getContext().getString(R.string.unselect_key),""));
                    }
                    feedbackTagModel.setSelected(!feedbackTagModel.isSelected());
                    // The listener receives the state after the flip, together with the tag and
                    // component names.
                    tagSelectionListener.onTagSelected(feedbackTagModel.isSelected(), feedbackTagModel.getTagName(), feedbackTagModel.getComponentName());
                } else {
                    CrashlyticsLogUtil.log("getBindingAdapterPosition() returning -1");
                }
            });
        }

        /**
         * Restores background, colour and selected state from the model, because holders are
         * reused for other tags.
         */
        public void bind(FeedbackTagModel feedbackTagModel) {
            tagNameTv.setText(feedbackTagModel.getTagName());
            boolean isSelected = feedbackTagModel.isSelected();
            itemView.setBackgroundResource(isSelected ? R.drawable.feedback_selected_bg : R.drawable.feedback_unselected_bg);
            tagNameTv.setTextColor(itemView.getResources().getColor(isSelected ? R.color.white : R.color.tracking_light_text_color));
            itemView.setSelected(isSelected);
            // The "select" label is set only for unselected tags; a selected tag keeps whatever
            // delegate the holder already had.
            if (!feedbackTagModels.get(getBindingAdapterPosition()).isSelected()) {
                tagNameLayout.setAccessibilityDelegate(new ConversationAccessibilityDelegate(itemView.getContext().getString(R.string.select_key),""));
            }
        }

    }
}
