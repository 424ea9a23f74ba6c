/*
 * Lists privacy settings as rows with a switch and sends each user change back through
 * IPrivacySettingsCallback.updateToggleValue with that setting's key. Only entries whose type is
 * exactly "toggle" are supported: getItemViewType maps them to view type 1, onCreateViewHolder
 * builds a ToggleViewHolder for it, and any other type throws IllegalArgumentException when its
 * row is laid out. The list is fixed at construction and has no update method.
 */
package com.rallevik.ets.adapters

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.rallevik.ets.accessbility.ConversationAccessibilityDelegate
import com.rallevik.ets.databinding.ToggleSettingListItemBinding
import com.rallevik.ets.interfaces.IPrivacySettingsCallback
import com.rallevik.ets.models.placemodel.PrivacySettingsRes

class PrivacySettingsAdapter(
    private val callback: IPrivacySettingsCallback,
    private val privacySettings: List<PrivacySettingsRes>
) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    companion object {}

    /**
     * Matching is exact, so a type of "Toggle" or a null type throws.
     */
    override fun getItemViewType(position: Int): Int {
        return when (privacySettings.get(position).type) {
            "toggle" -> 1
            else -> throw java.lang.IllegalArgumentException("Invalid view type - privacy settings")
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            1 -> ToggleViewHolder(
                ToggleSettingListItemBinding.inflate(
                    LayoutInflater.from(parent.context), parent, false
                )
            )

            else -> throw java.lang.IllegalArgumentException("Invalid view type - privacy settings")
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Holders of any other class are left unbound; onCreateViewHolder only ever creates
        // ToggleViewHolder.
        when (holder) {
            is ToggleViewHolder -> holder.bind(privacySettings.get(position))
        }
    }

    override fun getItemCount(): Int {
        return privacySettings.size
    }

    private inner class ToggleViewHolder(val binding: ToggleSettingListItemBinding) :
        RecyclerView.ViewHolder(binding.getRoot()) {
        fun bind(data: PrivacySettingsRes) {
            binding.label.setText(data.label)
            binding.description.setText(data.description)
            // The row reads as label and description joined by a comma, while the switch alone
            // gets only the label.
            binding.root.contentDescription = "${data.label}, ${data.description}"

            binding.toggleSwitch.contentDescription = data.label
            binding.toggleSwitch.accessibilityDelegate =
                ConversationAccessibilityDelegate("change", "");
            // toBoolean gives true only for "true" in any letter case; any other text gives false.
            binding.toggleSwitch.isChecked = data.currentValue.toBoolean()
            // On a recycled view, setting isChecked above fires the previous row's listener; the
            // isPressed check keeps that change from calling back, and a null key also sends
            // nothing.
            binding.toggleSwitch.setOnCheckedChangeListener { view, isChecked ->
                if (view.isPressed) {
                    // This block will only execute if the user manually interacted with the toggle
                    data.key?.let { callback.updateToggleValue(it, isChecked) }
                }
            }
        }

    }

}
