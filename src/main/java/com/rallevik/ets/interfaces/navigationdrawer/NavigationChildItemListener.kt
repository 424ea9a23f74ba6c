/*
 * Callback taking a nullable screen name and a NavigationDrawerFragment.NavigationItemIdExp for a
 * clicked child item.
 */
package com.rallevik.ets.interfaces.navigationdrawer

import com.rallevik.ets.utils.NavigationDrawerFragment

interface NavigationChildItemListener {
    fun childItemClickListener(screenName: String?, navigationItemId: NavigationDrawerFragment.NavigationItemIdExp)
}
