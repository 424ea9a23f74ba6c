/*
 * Lists saved vehicles, each showing its name and type, with a type badge. The badge background
 * depends on the type text. Tapping a row hands its model to onVehicleTypeSelected. The adapter
 * keeps no selection state.
 */
package com.rallevik.ets.workinsync.wfo.vehiclecreation.adapter

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.rallevik.ets.R
import com.rallevik.ets.databinding.VehicleDetailItemBinding
import com.rallevik.ets.models.vehiclecreation.VehicleDetailModel

class VehicleDetailAdapter(
    private val vehicleTypeList: List<VehicleDetailModel>,
    private val onVehicleTypeSelected: (VehicleDetailModel) -> Unit
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        val binding = VehicleDetailItemBinding.inflate(inflater, parent, false)
        return VehicleDetailViewHolder(binding)
    }

    override fun getItemCount() = vehicleTypeList.size

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when(holder) {
            is VehicleDetailViewHolder -> holder.bind(vehicleTypeList[position])
        }
    }

    inner class VehicleDetailViewHolder(
        private val binding: VehicleDetailItemBinding
    ) : RecyclerView.ViewHolder(binding.root) {

        fun bind(item: VehicleDetailModel) {
            // The whole row layout is the tap target. Each bind replaces the click listener, so a
            // recycled row always reports its current item.
            binding.vehicleTypeLayout.setOnClickListener {
                onVehicleTypeSelected(item)
            }
            binding.lblVehicleName.text = item.name
            binding.lblVehicleType.text = item.type
            // Only the exact text "CAR" gets the car background. Any other value, including a bike
            // type or an unexpected string, falls to the bike background.
            if(item.type.equals("CAR")) {
                binding.lblVehicleType.setBackgroundResource(R.drawable.car_bg)
            } else {
                binding.lblVehicleType.setBackgroundResource(R.drawable.bike_bg)
            }
        }
    }
}
