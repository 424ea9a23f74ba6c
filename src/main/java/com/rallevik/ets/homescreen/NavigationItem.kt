/*
 * Holds one drawer row: its title, icon resource, id and content description.
 */
package com.rallevik.ets.homescreen

import com.rallevik.ets.utils.NavigationDrawerFragment

data class NavigationItem(
    val title: String,
    val resId: Int,
    val id: NavigationDrawerFragment.NavigationItemId,
    val contDesc: String,
)
