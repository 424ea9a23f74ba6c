/*
 * Kinds of filter recorded by FilterManager, with NONE as its starting value.
 */
package com.rallevik.ets.common.manager

enum class FilterType {
    TRIP_HISTORY,
    INDEMNIFICATION,
    NONE
}
