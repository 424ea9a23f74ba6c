/*
 * Shows filter options as checkbox rows with a count, keeps each option's isSelected in the
 * backing list in step with its checkbox, and passes user taps out through callBack along with the
 * whole list. A checked change goes from the row's listener to onItemCheckedChange, which forwards
 * it only while the button is pressed. updateCheckBoxes applies the "all" rule: toggling the all
 * row sets every row to the same state, and toggling any other row unticks row 0. updateData swaps
 * in a new list and redraws everything.
 */
package com.rallevik.ets.activity.triphistory.tripfilter

import android.annotation.SuppressLint
import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.CompoundButton
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.rallevik.ets.R
import com.rallevik.ets.databinding.ItemFilterCheckBoxBinding

class FilterCategoryListAdaptor(
    private val context: Context,
    private var itemList: ArrayList<BaseFilterInterface>,
    private val callBack: (position: Int, isChecked: Boolean, itemList: ArrayList<BaseFilterInterface>) -> Unit
) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>(), OnCheckboxCheckedChangeListener {

    companion object {
        /**
         * The only view type; every FilterItemType maps to it, so the else branch in
         * onCreateViewHolder is reached only for an unknown viewType.
         */
        private const val FILTER_TYPE_CHECK_BOX = 1
    }

    override fun getItemViewType(position: Int): Int {
        // This when is an expression and so must cover every FilterItemType; a new enum value will
        // not compile until it is mapped here.
        return when (itemList[position].filterType) {
            FilterItemType.CHECKBOX -> FILTER_TYPE_CHECK_BOX
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        when (viewType) {
            FILTER_TYPE_CHECK_BOX -> {
                val view = ItemFilterCheckBoxBinding.inflate(
                    LayoutInflater.from(parent.context),
                    parent,
                    false
                )
                return FilterCategoryViewHolder(view)
            }

            else -> throw IllegalArgumentException("Invalid view type - filter item")
        }
    }

    override fun getItemCount(): Int = itemList.size

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (holder) {
            is FilterCategoryViewHolder -> {
                // Passing the adapter itself as the listener routes checked changes to
                // onItemCheckedChange.
                holder.bind(itemList[position], position, this)
            }
        }
    }

    private inner class FilterCategoryViewHolder(private val binding: ItemFilterCheckBoxBinding) :
        RecyclerView.ViewHolder(binding.root) {
        private lateinit var filterItemModel: FilterItemCheckBox

        fun bind(
            filterModel: BaseFilterInterface,
            position: Int,
            checkboxListener: OnCheckboxCheckedChangeListener
        ) {
            // Items must be FilterItemCheckBox instances; any other BaseFilterInterface
            // implementation makes this cast throw ClassCastException.
            this.filterItemModel = (filterModel as FilterItemCheckBox)
            this.filterItemModel.apply {
                // Clearing the listener first stops a recycled holder's old listener from firing
                // for its previous position when isChecked is set from the model.
                binding.checkBoxFilter.setOnCheckedChangeListener(null)
                binding.checkBoxFilter.isChecked = isSelected
                binding.checkBoxFilter.text = label
                // The lambda captures this bind's position; it recolours the count, writes the
                // state into itemList so a later rebind shows it, then forwards the change.
                binding.checkBoxFilter.setOnCheckedChangeListener { buttonView, isChecked ->
                    setCountColor(isChecked)
                    (itemList[position] as FilterItemCheckBox).isSelected = isChecked
                    checkboxListener.onItemCheckedChange(buttonView, position, isChecked)
                }
                binding.textViewCount.text = count.toString()
                setCountColor(isSelected)
            }
        }

        private fun setCountColor(isSelected: Boolean) {
            binding.textViewCount.setTextColor(
                ContextCompat.getColor(
                    context,
                    if (isSelected) R.color.office_shortcut_blue else R.color.text_muted
                )
            )
        }
    }

    override fun onItemCheckedChange(
        compoundButton: CompoundButton,
        position: Int,
        isChecked: Boolean
    ) {
        // Only changes made while the button is pressed reach callBack; changes with the button
        // not pressed are dropped here.
        if (compoundButton.isPressed) {
            callBack(position, isChecked, itemList)
        }
    }

    fun updateCheckBoxes(position: Int, isChecked: Boolean) {
        // The all row is identified by its label matching the all_key string. Example: ticking all
        // ticks every row, while unticking one status with all ticked leaves the others ticked and
        // clears only row 0.
        if ((itemList[position] as FilterItemCheckBox).label == context.getString(R.string.all_key))
            updateAllCheckBox(isChecked)
        else upDateAllCheckBoxToFalse()
    }


    @SuppressLint("NotifyDataSetChanged")
    private fun updateAllCheckBox(isChecked: Boolean) {
        for (item in itemList) {
            // The type is compared by name; FilterItemType has a single value, so this test holds
            // for every item.
            if (FilterItemType.CHECKBOX == FilterItemType.valueOf(item.filterType.name))
                (item as FilterItemCheckBox).isSelected = isChecked
        }
        notifyDataSetChanged()
    }

    private fun upDateAllCheckBoxToFalse() {
        (itemList.first() as FilterItemCheckBox).isSelected = false
        notifyItemChanged(0)
    }

    @SuppressLint("NotifyDataSetChanged")
    fun updateData(itemList: ArrayList<BaseFilterInterface>) {
        // The new list is kept by reference, not copied, so later isSelected writes land in the
        // caller's list.
        this.itemList = itemList
        notifyDataSetChanged()
    }
}
