/*
 * Builds a bus-stop map-marker view in its constructor: it inflates the marker layout into itself,
 * fills in the arrival time and stop name, hides each one that is empty, and sets the marker icon.
 */
package com.rallevik.ets.buseta

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import com.rallevik.ets.databinding.MapMarkerForBusBinding

class MarkerViewBus(context: Context, title: String, timeToReach: String, iconRes : Int) : LinearLayout(context) {

    private val titleMaxLength = 60
    private val textBreakLength = 30

    init { // - inflate and create a custom marker layout
        val layoutInflater = LayoutInflater.from(context)
        val binding = MapMarkerForBusBinding.inflate(layoutInflater, this, true)
        measure(0, 0)
        binding.txtTimeToReach.text = timeToReach
        binding.txtTimeToReach.visibility = if (timeToReach.isNotEmpty()) View.VISIBLE else View.GONE
        // A 75-character name shows characters 0–29, a line break, characters 30–59 and "..."; a
        // 45-character name shows 0–29, a break, then 30–44; names of 30 or fewer characters stay
        // whole.
        binding.txtStopName.text = when {
            title.length > titleMaxLength -> "${
                title.substring(
                    0,
                    textBreakLength
                )
            }\n${title.substring(textBreakLength, titleMaxLength)}..."

            title.length in (textBreakLength + 1)..titleMaxLength -> "${
                title.substring(
                    0,
                    textBreakLength
                )
            }\n${title.substring(textBreakLength, title.length)}"

            else -> {
                title
            }
        }
        binding.txtStopName.visibility = if (title.isNotEmpty()) View.VISIBLE else View.GONE
        // The whole label box is hidden only when both texts are empty.
        binding.llMarkerTitle.visibility = if (timeToReach.isEmpty() && title.isEmpty()) View.GONE else View.VISIBLE

        binding.imgStopMarker.setImageResource(iconRes)
    }


}
