package com.rallevik.ets.workinsync.wfo.vehiclecreation.creation

import androidx.core.content.ContextCompat

import com.rallevik.ets.R
import com.rallevik.ets.databinding.VehicleTypeItemBinding

/**
 * Selected look: white text and icon tint on the button background.
 */
fun VehicleTypeItemBinding.markAsSelected() {
    vehicleType.setTextColor(ContextCompat.getColor(root.context, R.color.white))
    buttonBg.setBackgroundResource(R.drawable.wis_button_background)
    ivVehicleType.setColorFilter(ContextCompat.getColor(buttonBg.context, R.color.White))
}

/**
 * Unselected look. It undoes every change markAsSelected makes, so rows can toggle without keeping
 * stale colors.
 */
fun VehicleTypeItemBinding.markAsUnSelected() {
    vehicleType.setTextColor(ContextCompat.getColor(root.context, R.color.text_black))
    buttonBg.setBackgroundResource(R.drawable.bg_vehicle_type_unselected)
    ivVehicleType.setColorFilter(ContextCompat.getColor(buttonBg.context, R.color.text_black))
}
