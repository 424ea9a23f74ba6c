/*
 * Holds one expandable navigation header: title, icon, id, description and the child entry strings
 * listed under it.
 */
package com.rallevik.ets.homescreen

import com.rallevik.ets.utils.NavigationDrawerFragment

data class NavigationItemExpandable(
    val title: String,
    val resId: Int,
    val id: NavigationDrawerFragment.NavigationItemIdExp,
    val contDesc: String,
    val childItemList: ArrayList<String>,
)
