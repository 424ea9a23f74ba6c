/*
 * Lists plain string titles as child rows under a navigation drawer entry and reports taps to a
 * NavigationChildItemListener together with the parent's id. The adapter owns id and the title
 * list, and the inner view holder reads both when a row is clicked. A click therefore looks up the
 * title by the holder's current binding position rather than by a value stored at bind time.
 */
package com.rallevik.ets.homescreen

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.rallevik.ets.R
import com.rallevik.ets.accessbility.ConversationAccessibilityDelegate
import com.rallevik.ets.databinding.ChildItemNavigationArrowBinding
import com.rallevik.ets.interfaces.navigationdrawer.NavigationChildItemListener
import com.rallevik.ets.utils.NavigationDrawerFragment

class NavigationChildItemAdapter(
    val id: NavigationDrawerFragment.NavigationItemIdExp,
    val navigationItem: List<String>,
    private val mContext: Context,
    private val listener: NavigationChildItemListener
) :
    RecyclerView.Adapter<NavigationChildItemAdapter.NavigationChildItemViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): NavigationChildItemViewHolder {
        val binding: ChildItemNavigationArrowBinding = ChildItemNavigationArrowBinding.inflate(
            LayoutInflater.from(parent.context), parent, false
        )
        return NavigationChildItemViewHolder(binding)
    }

    override fun onBindViewHolder(holder: NavigationChildItemViewHolder, position: Int) {
        val item = navigationItem[position]
        holder.binding.txtNavigationChildItemTitle.text = item
        // Clearing the text view's description and putting the title on the row container means
        // the container is the only place the title is given for accessibility. The delegate
        // receives the localized select string.
        holder.binding.txtNavigationChildItemTitle.contentDescription = null
        holder.binding.childItem.contentDescription = item
        val description: String = mContext.getString(R.string.select)
        holder.binding.childItem.accessibilityDelegate =
            ConversationAccessibilityDelegate(description,"")
    }

    override fun getItemCount(): Int {
        return navigationItem.size
    }

    inner class NavigationChildItemViewHolder(val binding: ChildItemNavigationArrowBinding) :
        RecyclerView.ViewHolder(binding.root) {
        init {
            itemView.setOnClickListener {
                listener.childItemClickListener(navigationItem[bindingAdapterPosition], id)
            }
        }
    }
}
