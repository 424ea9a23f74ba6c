/*
 * Holds one navigation chip row and, on click, reports the chip at the holder's current adapter
 * position, with that position, to an optional callback.
 */
package com.rallevik.ets.viewholders

import androidx.recyclerview.widget.RecyclerView
import com.rallevik.ets.databinding.RowNavigationItemChipBinding
import com.rallevik.ets.homescreen.NavigationItemChip

class NavigationItemChipViewHolder(val binding: RowNavigationItemChipBinding) :
    RecyclerView.ViewHolder(binding.root) {


    fun setListeners(
        navigationItemChip: List<NavigationItemChip>,
        function: ((NavigationItemChip, Int) -> Unit)?,
    ) {

        // The position is read at click time, so the list passed in must match the adapter's
        // current contents. A null function makes the click do nothing.
        itemView.setOnClickListener {
            function?.invoke(navigationItemChip[bindingAdapterPosition], bindingAdapterPosition)
        }
    }


}
