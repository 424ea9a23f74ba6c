/*
 * Callback a row's details card uses to report taps on its top area.
 */
package com.rallevik.ets.homescreen.viewholder

interface ShuttleRouteDetailsClickListener {
    fun onTopViewClicked()
}
