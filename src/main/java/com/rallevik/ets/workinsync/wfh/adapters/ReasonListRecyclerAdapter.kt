/*
 * Shows a single-choice list of reason strings, one checkable row each, and tracks the choice in
 * selectedIndex, where -1 means nothing is selected. A tap reports the position to onItemClick,
 * hides the keyboard, stores the new index and rebinds every row. After that, only rows whose text
 * equals the selected reason stay checked.
 */
package com.rallevik.ets.workinsync.wfh.adapters

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import androidx.recyclerview.widget.RecyclerView
import com.rallevik.ets.databinding.ItemReasonListBinding

class ReasonListRecyclerAdapter(
    private val context: Context,
    private val reasonList: List<String>,
    var selectedIndex: Int,
    private val bookingType: String,
    private val onItemClick: (position: Int) -> Unit
) : RecyclerView.Adapter<ReasonListRecyclerAdapter.ReasonListViewHolder>() {

    inner class ReasonListViewHolder(val binding: ItemReasonListBinding) :
        RecyclerView.ViewHolder(binding.root)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ReasonListViewHolder {
        return ReasonListViewHolder(
            ItemReasonListBinding.inflate(
                LayoutInflater.from(parent.context),
                parent,
                false
            )
        )
    }

    private fun hideKeyboard(context: Context, view: View?) {
        if(view == null){
            return
        }
        val imm = context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        if(!imm.isActive){
            return
        }
        imm.hideSoftInputFromWindow(view.windowToken,0)
    }

    override fun onBindViewHolder(holder: ReasonListViewHolder, position: Int) {
        val item = reasonList[position]
        holder.binding.reasonSelectIcon.text = item

        // The check compares text, not position, so duplicate strings in reasonList are checked
        // together.
        if (getSelectedReason() == item) {
            holder.binding.reasonSelectIcon.isChecked = true
        } else {
            holder.binding.reasonSelectIcon.isChecked = false
        }
        holder.binding.reasonSelectIcon.setOnClickListener { view ->
            onItemClick(position)
            hideKeyboard(context, view)
            selectedIndex = position
            // The full rebind is what clears the check mark on the previously selected row.
            notifyDataSetChanged()
        }
    }

    override fun getItemCount(): Int {
        return reasonList.size
    }

    /**
     * Does not notify the adapter, so the caller must refresh the list for the change to appear.
     */
    fun updateSelectedIndex(position: Int) {
        selectedIndex = position
    }

    fun getSelectedReason(): String? {
        // Any index other than -1 must lie in 0 until reasonList.size. For example, with three
        // reasons an index of 3 makes the list lookup throw.
        return if (selectedIndex == -1) null else reasonList[selectedIndex]
    }
}
