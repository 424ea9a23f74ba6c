/*
 * Holds one indemnification record and maps its free-text direction to a TripDirection.
 */
package com.rallevik.ets.models.indemnification

import com.rallevik.ets.appenum.TripDirection

data class Indemnification(
    val recordId: Int,
    val direction: String? = null,
    val recordDate: String? = null,
    val shiftTime: String? = null,
    val reason: String? = null
) {
    fun getDirectionType(): TripDirection {
        // Names are matched ignoring case, so a null or unknown direction falls back to
        // TripDirection.NONE.
        return TripDirection.values().find {
            it.name.equals(direction?.uppercase(), true)
        } ?: TripDirection.NONE
    }
}
