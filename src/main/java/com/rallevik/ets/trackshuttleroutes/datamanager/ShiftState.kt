/*
 * Shows whether a shift list has been stored in AdhocShuttleShiftManager.
 */
package com.rallevik.ets.trackshuttleroutes.datamanager

enum class ShiftState {
    SHIFT_AVAILABLE,
    SHIFT_NOT_AVAILABLE
}
