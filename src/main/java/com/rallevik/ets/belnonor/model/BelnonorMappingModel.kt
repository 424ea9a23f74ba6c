/*
 * Holds a trip id together with a message that defaults to empty.
 */
package com.rallevik.ets.belnonor.model

data class BelnonorMappingModel(
    val message: String = "",
    val tripId: String,
)
