/*
 * Two trip directions, each mapped by an exhaustive when to a display string and an arrow drawable
 * resource ID.
 */
package com.rallevik.ets.activity.triphistory

import com.rallevik.ets.R

enum class TripDirection {
    LOGIN, LOGOUT;


    val string: String get() = when (this) {
        LOGIN -> "Login"
        LOGOUT -> "Logout"
    }

    val resId get() = when (this) {
        LOGIN -> R.drawable.ic_login_arrow
        LOGOUT -> R.drawable.ic_logout_arrow
    }
}
