/*
 * Three trip directions. The extension functions below map each direction to a string, color or
 * drawable resource through exhaustive when expressions. Adding a constant forces every mapping to
 * handle it.
 */
package com.rallevik.ets.appenum

import com.rallevik.ets.R

enum class TripDirection {
    LOGIN,
    LOGOUT,
    NONE
}

fun TripDirection.getStatusStringRes(): Int {
    return when (this) {
        // NONE still returns a real string resource, so callers can always load the label.
        TripDirection.NONE -> R.string.empty
        TripDirection.LOGIN -> R.string.login_key
        TripDirection.LOGOUT -> R.string.logout_key
    }
}

fun TripDirection.getDirectionIndicatorColorRes(): Int {
    return when (this) {
        TripDirection.NONE -> R.color.white_color
        TripDirection.LOGIN -> R.color.primary_color
        TripDirection.LOGOUT -> R.color.bg_sec_mud_red
    }
}

fun TripDirection.getResId(): Int {
    return when (this) {
        // 0 is not a valid resource ID, so NONE yields no arrow drawable.
        TripDirection.NONE -> 0
        TripDirection.LOGIN -> R.drawable.ic_login_arrow
        TripDirection.LOGOUT -> R.drawable.ic_logout_arrow
    }
}
