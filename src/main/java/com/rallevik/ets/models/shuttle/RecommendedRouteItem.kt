/*
 * Pairs a header string with an optional MainModel, and both have defaults.
 */
package com.rallevik.ets.models.shuttle

import com.rallevik.ets.models.MainModel

data class RecommendedRouteItem(
    val header: String = "",
    val mainModel: MainModel? = null
)
