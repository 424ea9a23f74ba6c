/*
 * Binds NavigationItem rows for the navigation drawer and forwards taps, with the row's position,
 * to an optional onItemClick lambda. Java callers see setOnItemClick as setOnItemClickListener.
 * Until it is called, onItemClick is null and taps do nothing. Each bind sets the title, the icon
 * and the container's content description, and attaches a ConversationAccessibilityDelegate.
 */
package com.rallevik.ets.homescreen

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.rallevik.ets.R
import com.rallevik.ets.accessbility.ConversationAccessibilityDelegate
import com.rallevik.ets.databinding.RowNavigationItemBinding

class NavigationItemAdapter(
    private val context: Context,
    val navigationItems: List<NavigationItem>,
) : RecyclerView.Adapter<NavigationItemAdapter.NavigationItemViewHolder>() {

    var onItemClick: ((navigationItem: NavigationItem, position: Int) -> Unit)? = null

    @JvmName("setOnItemClickListener")
    fun setOnItemClick(listener: (navigationItem: NavigationItem, position: Int) -> Unit) {
        onItemClick = listener
    }

    inner class NavigationItemViewHolder(val binding: RowNavigationItemBinding) :
        RecyclerView.ViewHolder(binding.root) {
        init {
            itemView.setOnClickListener {
                // bindingAdapterPosition is read at click time, so the item reported matches the
                // row's current position in this adapter.
                onItemClick?.invoke(navigationItems[bindingAdapterPosition], bindingAdapterPosition)
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): NavigationItemViewHolder {
        val binding: RowNavigationItemBinding =
            RowNavigationItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return NavigationItemViewHolder(binding)
    }

    override fun onBindViewHolder(holder: NavigationItemViewHolder, position: Int) {
        val binding = holder.binding
        val item = navigationItems[position]
        binding.txtNavigationItemTitle.text = item.title
        binding.imgItemNavigation.setImageResource(item.resId)
        binding.navigationItemParentLayout.contentDescription = item.contDesc
        // The row whose title equals the drawer_women_safety string gets the
        // women_safety_accessibility text, and every other row gets select. The match is made on
        // display text, so it follows the strings of the current locale.
        val description: String = binding.navigationItemParentLayout.context.getString(
            if (item.title == binding.navigationItemParentLayout.context.
                getString(R.string.drawer_women_safety)) R.string.women_safety_accessibility
            else R.string.select)
        binding.navigationItemParentLayout.accessibilityDelegate =
            ConversationAccessibilityDelegate(description,"")
    }

    override fun getItemCount(): Int {
        return navigationItems.size
    }
}
