package com.rallevik.ets.appenum

/**
 * Four safe-reach answer choices; plain constants with no data or logic.
 */
enum class SafeReachActionType {
    NOT_TRAVELLING, REACHED, IN_VEHICLE, CANCEL
}
