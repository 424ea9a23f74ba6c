/*
 * Binds a fixed list of NavigationItemChip rows into a RecyclerView. onCreateViewHolder inflates
 * each row from its binding layout. onBindViewHolder then fills the title, icon, label and
 * accessibility text from the item at that position. The click callback set through setOnItemClick
 * is handed to each holder at bind time, together with the whole list.
 */
package com.rallevik.ets.homescreen

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.annotation.NonNull
import androidx.recyclerview.widget.RecyclerView
import com.rallevik.ets.R
import com.rallevik.ets.accessbility.ConversationAccessibilityDelegate
import com.rallevik.ets.databinding.RowNavigationItemChipBinding
import com.rallevik.ets.viewholders.NavigationItemChipViewHolder

class NavigationItemChipAdaptor(
    private val context: Context,
    private var navigationItemChip: List<NavigationItemChip>
) :
    RecyclerView.Adapter<NavigationItemChipViewHolder>() {

    /**
     * Passed to each holder as it stands when that holder is bound. It is null when setOnItemClick
     * was never called or was given null.
     */
    private var onItemClick: ((NavigationItemChip, Int) -> Unit)? = null

    fun setOnItemClick(onItemClick: ((NavigationItemChip, Int) -> Unit)?) {
        this.onItemClick = onItemClick
    }

    @NonNull
    override fun onCreateViewHolder(
        @NonNull parent: ViewGroup,
        viewType: Int
    ): NavigationItemChipViewHolder {
        val binding = RowNavigationItemChipBinding.inflate(
            LayoutInflater.from(
                parent.context
            ),
            parent,
            false
        )
        return NavigationItemChipViewHolder(binding)
    }

    override fun onBindViewHolder(
        @NonNull holder: NavigationItemChipViewHolder,
        position: Int
    ) {
        val item = navigationItemChip[position]
        holder.binding.apply {
            txtNavigationItemTitle.text = item.title
            imgItemNavigation.setImageResource(item.resId)
            // The spoken description is contDesc, chipLabel and the is-selected string joined with
            // no separator between them.
            navigationItemParentLayout.contentDescription = item.contDesc + item.chipLabel + context.getString(R.string.is_selected_content_desc)
            // Each bind attaches a new delegate built from the change-language hint string.
            navigationItemParentLayout.accessibilityDelegate = ConversationAccessibilityDelegate(context.getString(R.string.to_change_language_content_Desc),"")
            chipLabelTv.text = item.chipLabel
        }
        // Receives the full list rather than the single item, along with the current callback.
        holder.setListeners(navigationItemChip, onItemClick)
    }


    override fun getItemCount(): Int {
        return navigationItemChip.size
    }

}
