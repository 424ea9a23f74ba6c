/*
 * Shows a list of profile rows in a RecyclerView, each built from one ProfileItemModel, where the
 * model's type decides whether the row expands to reveal detail text, stays plain, or reports
 * taps. Every row gets its head, subhead and icon from setPrimaryWidgets, and only type 0 rows
 * also fill the expandable area through setSecondaryWidgets. Expansion state lives in the model's
 * expandable flag. A tap flips that flag and asks the adapter to rebind the row, so the new layout
 * comes from the rebind and not from the tap handler. The onItemTapped callback receives the model
 * for type 2 rows and for the vehicle details row.
 */
package com.rallevik.ets.adapters

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.text.HtmlCompat
import androidx.recyclerview.widget.RecyclerView
import com.rallevik.ets.R
import com.rallevik.ets.databinding.ProfileExpandableItemLayoutBinding
import com.rallevik.ets.models.ProfileItemModel

/**
 * context is only used to look up the vehicle details string, which is compared against each row's
 * head.
 */
class ProfileAdapter(var context: Context, val dataSet: ArrayList<ProfileItemModel>, private val onItemTapped : (ProfileItemModel) -> Unit)
    : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    companion object {}

    /**
     * A single view type serves every row, and the differences between row types are applied later
     * in bind.
     */
    override fun onCreateViewHolder(viewGroup: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return ViewHolderExpandable(ProfileExpandableItemLayoutBinding.inflate(LayoutInflater.from(viewGroup.context), viewGroup, false))
    }

    override fun onBindViewHolder(viewHolder: RecyclerView.ViewHolder, position: Int) {
        // The cast holds because onCreateViewHolder only ever creates ViewHolderExpandable.
        val newViewHolder = viewHolder as ViewHolderExpandable
        newViewHolder.bind(position)
    }

    override fun getItemCount(): Int {
        return dataSet.size
    }

    private inner class ViewHolderExpandable(private val binding: ProfileExpandableItemLayoutBinding) : RecyclerView.ViewHolder(binding.root)
    {
        // Bind data to the view and set the click listener for the header layout
        fun bind(position: Int) {
            val model = dataSet[position]
            setPrimaryWidgets(model)
            // configure the row according to its type: 0 expandable, 1 plain, 2 clickable

            when (model.type) {
                // Type 0 first shows the expandable area and arrow, then setSecondaryWidgets sets
                // the area's final visibility from the expandable flag and installs the toggle
                // listener. A type outside 0 to 2 matches no branch, so the row keeps the sizes
                // and visibilities left by its previous binding.
                0 -> {
                    binding.relativeLayoutExpandable.visibility = View.VISIBLE
                    binding.imageViewDropDown.visibility = View.VISIBLE
                    binding.textViewSubHead.textSize = 12F
                    setSecondaryWidgets(position)
                }
                // Views are recycled, so text size, visibility and click listener are set in each
                // branch. Clearing the listener here stops a plain row from keeping a handler left
                // by an earlier binding.
                1 -> {
                    binding.textViewSubHead.textSize = 15F
                    binding.relativeLayoutExpandable.visibility = View.GONE
                    binding.imageViewDropDown.visibility = View.GONE
                    binding.relativeLayoutMain.setOnClickListener(null)
                }
                // Type 2 rows never expand. The right arrow marks them as tappable, and a tap
                // hands the model to onItemTapped.
                2 -> {
                    binding.textViewSubHead.textSize = 15F
                    binding.relativeLayoutExpandable.visibility = View.GONE
                    binding.imageViewDropDown.visibility = View.VISIBLE
                    binding.imageViewDropDown.setImageResource(R.drawable.ic_arrow_right_black)
                    binding.relativeLayoutMain.setOnClickListener {
                        onItemTapped(model)
                    }
                }
            }
        }

        private fun setSecondaryWidgets(position: Int) {
            val model = dataSet[position]
            val primaryBoldText = if (model.primaryHead!="") model.primaryHead else ""
            val primaryWeak = if (model.primaryText!="") model.primaryText else ""
            // The bold uppercased head appears only when primaryText is non-empty. For example,
            // head "plate" with text "AB12" becomes "<b>PLATE</b> AB12", and an empty text gives
            // an empty label. The !! throws if primaryHead is null while primaryText is non-empty.
            val primaryFullText = if (primaryWeak != "") "<b>${primaryBoldText!!.uppercase()}</b> ${primaryWeak}"  else ""
            binding.textViewPrimaryDropText.text = HtmlCompat.fromHtml(primaryFullText, HtmlCompat.FROM_HTML_MODE_LEGACY)

            val secondaryBoldText = if (model.secondaryHead!="") model.secondaryHead else ""
            // The secondary line is hidden when secondaryText is blank or is the literal string
            // "null". Otherwise its head and text are joined the same way as the primary line.
            val secondaryWeak = if ((model.secondaryText=="null" || model.secondaryText.trim()=="")) "" else model.secondaryText
            // The icon, text and divider are hidden or shown together, so the divider appears only
            // with a second line.
            if (secondaryWeak=="") {
                binding.imageViewSecondary.visibility = View.GONE
                binding.textViewSecondaryDropText.visibility = View.GONE
                binding.dividerView.visibility = View.GONE
            }
            else {
                val secondaryFullText = "<b>${secondaryBoldText!!.uppercase()}</b> $secondaryWeak"
                binding.textViewSecondaryDropText.text = HtmlCompat.fromHtml(secondaryFullText, HtmlCompat.FROM_HTML_MODE_LEGACY)
                binding.imageViewSecondary.setImageResource(model.drawableSecondary)
                binding.imageViewSecondary.visibility = View.VISIBLE
                binding.textViewSecondaryDropText.visibility = View.VISIBLE
                binding.dividerView.visibility = View.VISIBLE
            }
            val primaryImageDrawable = model.drawablePrimary
            binding.imageViewPrimary.setImageResource(primaryImageDrawable)

            val expandable = model.expandable
            // visibility is computed once here, and the click handler reuses it, so it reflects
            // the state at bind time and not the state after a toggle.
            val visibility = if (expandable) {
                View.VISIBLE
            } else {
                View.GONE
            }
            // Show/hide the expandable content based on the expanded state
            binding.relativeLayoutExpandable.visibility = visibility

            // An up arrow marks an expanded row and a down arrow marks a collapsed one.
            if(model.expandable) binding.imageViewDropDown.setImageResource(R.drawable.up_arrow_unfilled)
            else binding.imageViewDropDown.setImageResource(R.drawable.down_arrow_unfilled)

            // The listener is installed on every bind and replaces any earlier one on the recycled
            // view; it captures this bind's position.
            binding.relativeLayoutMain.setOnClickListener {
                // Apply the visibility computed when the row was bound
                binding.relativeLayoutExpandable.visibility = visibility

                // the vehicle details head goes to the tap callback instead of toggling
                if (model.head == context.getString(R.string.vehicle_details)) {
                    // The match is on displayed text, so the vehicle details row opens through the
                    // callback and never toggles.
                    onItemTapped(model)
                }
                else {
                    if(model.expandable) binding.imageViewDropDown.setImageResource(R.drawable.up_arrow_unfilled)
                    else binding.imageViewDropDown.setImageResource(R.drawable.down_arrow_unfilled)
                    // Flipping the flag and calling notifyItemChanged rebinds this row, and
                    // setSecondaryWidgets then draws it in the new state. For example, a collapsed
                    // row (false) becomes true and is rebound with its area visible and an up
                    // arrow.
                    model.expandable = !expandable
                    // Notify the adapter to update the view
                    notifyItemChanged(position)
                }
            }
        }

        /**
         * The head, subhead and head icon are set for every row type, before the type-specific
         * branch runs.
         */
        private fun setPrimaryWidgets(model: ProfileItemModel) {
            val head = if (model.head!="") model.head else ""
            binding.textViewHead.text = head

            val subHead = if (model.subHead!="") model.subHead else ""
            binding.textViewSubHead.text = subHead

            val imageValue = model.drawableHead
            // drawableHead goes straight to setImageResource, so it must hold a drawable resource
            // id.
            binding.imageViewHead.setImageResource(imageValue)

        }

    }

}
