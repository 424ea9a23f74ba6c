/*
 * Trip outcomes that can be used as filter items, each keyed by a string value.
 */
package com.rallevik.ets.common.model

enum class TripStatus(private val value: String) : FilterSubCategoryItems {
    ALL("All"),
    COMPLETED("COMPLETED"),
    NO_SHOW("NO_SHOW"),
    TRIP_EXPIRED("TRIP_EXPIRED"),
    CANCELLED("CANCELLED"),
    NONE("NONE");

    companion object {
        fun fromValue(value: String): TripStatus {
            return values().find {
                // The input is uppercased before it is compared, so "no_show" matches NO_SHOW; any
                // input that matches nothing returns NONE.
                it.value == value.uppercase()
            } ?: NONE
        }
    }

    fun getValue(): String {
        return value
    }
}
