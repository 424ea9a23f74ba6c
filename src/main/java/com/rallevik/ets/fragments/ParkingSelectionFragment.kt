package com.rallevik.ets.fragments

import android.widget.Button
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import com.rallevik.ets.R
import com.rallevik.ets.databinding.ParkingCarBinding

/**
 * The selected and unselected helpers each set text colour, background and icon tint together, so
 * a tile never shows a mix of both states.
 */
fun ParkingCarBinding.markAsSelected() {
    vehicleType.setTextColor(ContextCompat.getColor(root.context, R.color.white))
    buttonBg.setBackgroundResource(R.drawable.button_blue_bg)
    vehicleTypeImage.setColorFilter(ContextCompat.getColor(buttonBg.context, R.color.White))
}

fun ParkingCarBinding.markAsUnSelected() {
    vehicleType.setTextColor(ContextCompat.getColor(root.context, R.color.bg_pmry_400))
    buttonBg.setBackgroundResource(R.drawable.button_white_bg)
    vehicleTypeImage.setColorFilter(ContextCompat.getColor(buttonBg.context, R.color.bg_pmry_400))
}

/**
 * isEnabled and isClickable change together with the matching background and text colour. The null
 * theme resolves resources without theme attributes.
 */
internal fun Button.enable() {
    val buttonTextColor = ResourcesCompat.getColor(resources, R.color.text_white, null)
    val buttonBackground = ResourcesCompat.getDrawable(resources, R.drawable.wis_button_background, null)
    isEnabled = true
    isClickable = true
    background = buttonBackground
    setTextColor(buttonTextColor)
}

internal fun Button.disable() {
    val buttonTextColor = ResourcesCompat.getColor(resources, R.color.text_disabled, null)
    val buttonBackground = ResourcesCompat.getDrawable(resources, R.drawable.wis_round_8_fill_disable, null)
    isEnabled = false
    isClickable = false
    background = buttonBackground
    setTextColor(buttonTextColor)
}
