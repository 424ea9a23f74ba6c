/*
 * Shows build types as a list of radio buttons and keeps exactly one row checked. The adapter
 * stores the checked row index in selectedPosition, and every view holder reads and writes it. A
 * click moves the index to the clicked row and rebinds the old row so it unchecks. It then checks
 * the clicked button directly and passes the chosen model to onBuildTypeSelected.
 */
package com.rallevik.ets.workinsync.wfo.vehiclecreation.adapter

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.rallevik.ets.databinding.VehicleBuildTypeItemBinding
import com.rallevik.ets.models.vehiclecreation.VehicleBuildModel

class VehicleBuildTypeAdapter(
    private val vehicleBuildList: List<VehicleBuildModel>,
    private val onBuildTypeSelected: (VehicleBuildModel) -> Unit,
    private var selectedPosition: Int
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        val binding = VehicleBuildTypeItemBinding.inflate(inflater, parent, false)
        return VehicleBuildTypeViewHolder(binding)
    }

    override fun getItemCount() = vehicleBuildList.size

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when(holder) {
            is VehicleBuildTypeViewHolder -> holder.bind(vehicleBuildList[position], position)
        }
    }

    inner class VehicleBuildTypeViewHolder(
        private val binding: VehicleBuildTypeItemBinding
    ) : RecyclerView.ViewHolder(binding.root) {

        fun bind(item: VehicleBuildModel, position: Int) {
            binding.rdVehicleBuild.text = item.name
            // Rows are recycled, so the checked state is set on every bind and is never left over
            // from an earlier row.
            binding.rdVehicleBuild.isChecked = position == selectedPosition
            binding.rdVehicleBuild.setOnClickListener {
                val oldSelectedPos = selectedPosition
                selectedPosition = position
                // Rebinding the old row makes it read the new selectedPosition and uncheck.
                // Example: 0 is checked and row 2 is clicked, so row 0 rebinds unchecked. Clicking
                // the checked row rebinds that same row, and it stays checked.
                notifyItemChanged(oldSelectedPos)
                // The clicked row is checked in place rather than rebound.
                binding.rdVehicleBuild.isChecked = true
                onBuildTypeSelected(item)
            }
        }
    }
}
