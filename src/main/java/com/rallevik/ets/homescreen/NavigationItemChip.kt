/*
 * Holds the data one navigation chip row shows: title, icon resource, id, spoken description and
 * chip label.
 */
package com.rallevik.ets.homescreen

import com.rallevik.ets.utils.NavigationDrawerFragment

data class NavigationItemChip(
    val title: String,
    val resId: Int,
    val id: NavigationDrawerFragment.NavigationItemId,
    val contDesc: String,
    val chipLabel: String
)
