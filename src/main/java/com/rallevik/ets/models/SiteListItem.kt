package com.rallevik.ets.models

/**
 * A row of the navigation drawer's site list: a business unit and whether it is the current one.
 */
class SiteListItem(
    val businessUnitName: String? = null,
    val isSelectedState: Boolean = false
)
