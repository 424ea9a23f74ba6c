/*
 * Whether the shift view is open; reset sets it to COLLAPSED.
 */
package com.rallevik.ets.trackshuttleroutes.datamanager

enum class ShiftViewState {
    EXPANDED,
    COLLAPSED
}
