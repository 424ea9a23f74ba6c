/*
 * Lists business units as single-choice rows with a radio button and tracks the chosen row by
 * position in lastCheckedPosition. A caller can preselect a unit by name with updateSelectedIndex,
 * but the name takes effect only when updateList next scans a list for it. Tapping a row or its
 * radio button moves the check, redraws the old and new rows, and reports the unit to
 * SiteSelectionCallBack.
 */
package com.rallevik.ets.adapters

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.rallevik.ets.R
import com.rallevik.ets.databinding.SiteCardItemBinding
import com.rallevik.ets.interfaces.SiteSelectionCallBack
import com.rallevik.ets.models.BusinessUnits

class SitesAdapter(
    sites: List<BusinessUnits>,
    private val siteSelectionCallBack: SiteSelectionCallBack
) : RecyclerView.Adapter<SitesAdapter.ViewHolder>() {
    /**
     * Holds the name that updateList matches against. Setting it alone redraws nothing.
     */
    private var selectedBusinessUnit: String? = null
    /**
     * -1 means no row is checked.
     */
    private var lastCheckedPosition = -1
    var list: List<BusinessUnits> = sites
        private set

    fun updateList(businessUnits: List<BusinessUnits>) {
        list = businessUnits
        list.size.let {
            // If several units share the name, the last match wins. If none match,
            // lastCheckedPosition keeps its previous value.
            for (i in 0 until  it){
                if (selectedBusinessUnit == list[i].businessUnitName) {
                    lastCheckedPosition = i
                }
            }
        }
        notifyDataSetChanged()
    }
    fun updateSelectedIndex(selectedBusinessUnit: String?) {
        this.selectedBusinessUnit = selectedBusinessUnit
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        return ViewHolder(SiteCardItemBinding.inflate(LayoutInflater.from(parent.context), parent, false))
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val data = list[position].businessUnitName
        holder.nameTv.text = data
        // The spoken label numbers rows from 1, so the first unit reads "Buid 1: name".
        holder.siteLL.contentDescription = "Buid ${position + 1}: ${list[position].businessUnitName}"
        // The check and the text colour are set in both branches because recycled holders keep the
        // previous row's state.
        if (position == lastCheckedPosition) {
            holder.siteRb.isChecked = true
            holder.nameTv.setTextColor(
                holder.nameTv.context.resources.getColor(R.color.bg_pmry_500)
            )
        } else {
            holder.nameTv.setTextColor(
                holder.nameTv.context.resources.getColor(R.color.text_black)
            )
            holder.siteRb.isChecked = false
        }
    }

    override fun getItemCount(): Int {
        return list.size
    }

    inner class ViewHolder(binding: SiteCardItemBinding) : RecyclerView.ViewHolder(binding.root) {
        val nameTv = binding.nameTv
        val siteRb = binding.siteRb
        val siteLL = binding.siteLl

        init {
            siteLL.setOnClickListener{
                this.sendSelectedSiteCallback()
            }
            siteRb.setOnClickListener {
                this.sendSelectedSiteCallback()
            }
        }

        private fun sendSelectedSiteCallback() {
            // The old position is saved so both rows are rebound, unchecking the previous one and
            // checking the new one.
            val copyOfLastCheckedPosition = lastCheckedPosition
            lastCheckedPosition = adapterPosition
            notifyItemChanged(copyOfLastCheckedPosition)
            notifyItemChanged(lastCheckedPosition)
            if(list.isNotEmpty()) {
                // isChecked is reported as the opposite of the unit's isSelectedState, which is
                // read from the list and not from the radio button.
                siteSelectionCallBack.siteSelected(
                    businessUnit = list[adapterPosition],
                    position = adapterPosition,
                    isChecked = !list[adapterPosition].isSelectedState
                )
            }
        }
    }
}
