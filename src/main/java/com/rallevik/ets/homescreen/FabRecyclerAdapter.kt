/*
 * Binds a list of FabItem entries to fab rows in a RecyclerView, setting each row's icon, title,
 * content description and tint. Clicks are not handled here: each FabViewHolder receives the click
 * lambda, the same list and the FabListener, and wires them itself. The tint inflated with the
 * first row is cached, so a row that was greyed out can have it restored when it is recycled for
 * an item that is not greyed out.
 */
package com.rallevik.ets.homescreen

import android.content.Context
import android.content.res.ColorStateList
import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView

import com.rallevik.ets.R
import com.rallevik.ets.custom.AccessibilityHelper
import com.rallevik.ets.databinding.ItemFabBinding
import com.rallevik.ets.homescreen.fab.FabListener
import com.rallevik.ets.models.FabItem

import java.util.ArrayList

class FabRecyclerAdapter
    (
    private val onClick: (FabItem) -> Unit,
    private val fabItemList: ArrayList<FabItem>,
    private val listener: FabListener,
    private val context: Context
    ) :
    RecyclerView.Adapter<FabViewHolder>() {

    private val SELECT = "select"
    private var defaultFabTint: ColorStateList? = null
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): FabViewHolder {
        val binding =
            ItemFabBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        // Only the first inflated row's tint is kept. Every row inflates the same ItemFabBinding
        // layout, so that tint serves as the shared default.
        if (defaultFabTint == null) defaultFabTint = binding.fabButton.backgroundTintList
        return FabViewHolder(binding, onClick, fabItemList, listener)
    }

    override fun onBindViewHolder(holder: FabViewHolder, position: Int) {
        // Positions at or past the list size leave the row unchanged.
        if (position < fabItemList.size) {
            val binding = holder.fabItemBinding
            binding.fabButton.setImageResource(fabItemList[position].iconId)
            binding.fabText.text = fabItemList[position].title
            binding.fabLayout.contentDescription = fabItemList[position].contentDesc
            AccessibilityHelper.setAccessibility(binding.fabLayout, SELECT)
            // Greyed items get the grey tint; other items get the layout's inflated tint back.
            if(fabItemList[position].shouldGreyOut)
            {
                binding.fabButton.backgroundTintList = ColorStateList.valueOf(ContextCompat.getColor(context, R.color.gray_ripple_color));
            }
            else
            {
                binding.fabButton.backgroundTintList = defaultFabTint
            }
        }
    }

    override fun getItemCount(): Int {
        return fabItemList.size
    }
}
