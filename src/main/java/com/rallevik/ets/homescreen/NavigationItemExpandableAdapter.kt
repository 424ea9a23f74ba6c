/*
 * Shows expandable navigation headers in a RecyclerView, each row holding a nested list of child
 * entries. onBindViewHolder fills the header's text, icon and accessibility data. It also gives
 * the row's inner RecyclerView a new NavigationChildItemAdapter built from the header's id, its
 * child strings and the shared listener. Each holder registers a click handler in its init block.
 * For SPOT and SHUTTLE headers, a click toggles the child list between hidden and shown through
 * expandView and collapseView, swapping the arrow icon; other header ids ignore the click.
 */
package com.rallevik.ets.homescreen

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.NonNull
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.rallevik.ets.R
import com.rallevik.ets.accessbility.ConversationAccessibilityDelegate
import com.rallevik.ets.databinding.ItemNavigationArrowBinding
import com.rallevik.ets.interfaces.navigationdrawer.NavigationChildItemListener
import com.rallevik.ets.utils.NavigationDrawerFragment

class NavigationItemExpandableAdapter(
    navigationItemHeader: List<NavigationItemExpandable>,
    private val mContext: Context,
    private val isErrorOccurred: Boolean,
    private val listener: NavigationChildItemListener
) : RecyclerView.Adapter<NavigationItemExpandableAdapter.NavigationItemViewHolderWithArrow>() {

    private var navigationItemHeader = navigationItemHeader
    /**
     * Overwritten in each holder's init, so it refers to the binding of the most recently created
     * holder, not to any given position.
     */
    lateinit var itemBinding: ItemNavigationArrowBinding

    fun getNavigationItemHeader(): List<NavigationItemExpandable> {
        return navigationItemHeader
    }

    @NonNull
    override fun onCreateViewHolder(@NonNull parent: ViewGroup, viewType: Int): NavigationItemExpandableAdapter.NavigationItemViewHolderWithArrow {
        val binding = ItemNavigationArrowBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return NavigationItemViewHolderWithArrow(binding)
    }

    override fun onBindViewHolder(
        @NonNull holder: NavigationItemExpandableAdapter.NavigationItemViewHolderWithArrow,
        position: Int
    ) {
        val item = navigationItemHeader[position]
        holder.binding.apply {
            txtNavigationItemTitleArrow.text = item.title
            imgItemNavigationArrow.setImageResource(item.resId)
            navigationItemParentLayout.contentDescription = item.contDesc
            navigationItemParentLayout.accessibilityDelegate = ConversationAccessibilityDelegate(mContext.getString(R.string.select),"")
            rvMenuItemWithArrow.layoutManager = LinearLayoutManager(mContext)
            // A new layout manager and child adapter are created on every bind, so a recycled row
            // takes its children from the header now at this position.
            rvMenuItemWithArrow.adapter = NavigationChildItemAdapter(item.id, item.childItemList, mContext, listener)
        }
    }


    override fun getItemCount(): Int {
        return navigationItemHeader.size
    }

    /**
     * Hides the child list and shows the right-pointing arrow; expandView reverses both changes.
     */
    fun collapseView(binding: ItemNavigationArrowBinding) {
        binding.rvMenuItemWithArrow.visibility = View.GONE
        binding.imgDetailsArrowChild.setImageResource(R.drawable.ic_right_arrow)
    }

    fun expandView(binding: ItemNavigationArrowBinding) {
        binding.rvMenuItemWithArrow.visibility = View.VISIBLE
        binding.imgDetailsArrowChild.setImageResource(R.drawable.up_arrow_unfilled)
    }


    // ViewHolder class
    inner class NavigationItemViewHolderWithArrow(val binding: ItemNavigationArrowBinding) : RecyclerView.ViewHolder(binding.root) {

        init {
            itemBinding = binding
            itemView.setOnClickListener {
                // Looks up the header by the holder's adapter position at click time, so a
                // recycled holder acts on the header it currently shows.
                val id = navigationItemHeader[bindingAdapterPosition].id
                when (id) {
                    NavigationDrawerFragment.NavigationItemIdExp.SPOT -> {
                        // Only GONE counts as collapsed; VISIBLE or INVISIBLE leads to
                        // collapseView.
                        if (binding.rvMenuItemWithArrow.visibility == View.GONE) expandView(binding) else collapseView(binding)
                    }
                    NavigationDrawerFragment.NavigationItemIdExp.SHUTTLE ->  {
                        if (binding.rvMenuItemWithArrow.visibility == View.GONE) expandView(binding) else collapseView(binding)
                    }
                    else -> {}
                }
            }
        }
    }
}
