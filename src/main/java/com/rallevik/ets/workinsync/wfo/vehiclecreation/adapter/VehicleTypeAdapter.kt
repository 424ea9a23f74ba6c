/*
 * Shows vehicles as a single-choice list of radio buttons, reusing the build-type row layout. The
 * starting index comes in as selectedIndex and is copied into the mutable selectedPosition. Every
 * view holder reads and updates that copy. On a click, the old row is rebound so it unchecks, the
 * clicked button is checked in place, and the vehicle is passed to onVehicleTypeSelected.
 */
package com.rallevik.ets.workinsync.wfo.vehiclecreation.adapter

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.rallevik.ets.databinding.VehicleBuildTypeItemBinding
import com.rallevik.ets.models.vehiclecreation.VehicleDetailModel

class VehicleTypeAdapter(
    private val vehicleTypeList: List<VehicleDetailModel>,
    private val selectedIndex: Int,
    private val onVehicleTypeSelected: (VehicleDetailModel) -> Unit
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Mutable copy of the starting index. Clicks change only this field, and selectedIndex keeps
     * its first value.
     */
    private var selectedPosition = selectedIndex

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        val binding = VehicleBuildTypeItemBinding.inflate(inflater, parent, false)
        return VehicleTypeViewHolder(binding)
    }

    override fun getItemCount() = vehicleTypeList.size

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when(holder) {
            is VehicleTypeViewHolder -> holder.bind(vehicleTypeList[position], position)
        }
    }

    inner class VehicleTypeViewHolder(
        private val binding: VehicleBuildTypeItemBinding
    ) : RecyclerView.ViewHolder(binding.root) {

        fun bind(item: VehicleDetailModel, position: Int) {
            binding.rdVehicleBuild.text = item.name
            // Recycled rows need their checked state set again on every bind.
            binding.rdVehicleBuild.isChecked = position == selectedPosition
            binding.rdVehicleBuild.setOnClickListener {
                val oldSelectedPos = selectedPosition
                selectedPosition = position
                // The previously checked row rebinds against the new selectedPosition and
                // unchecks. Example: 1 is checked and row 3 is tapped, so row 1 rebinds unchecked
                // and row 3 is checked at once.
                notifyItemChanged(oldSelectedPos)
                binding.rdVehicleBuild.isChecked = true
                onVehicleTypeSelected(item)
            }
        }
    }
}
