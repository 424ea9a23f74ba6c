package com.rallevik.ets.extension

import android.os.Bundle
import androidx.navigation.NavController
import androidx.navigation.NavDirections

/**
 * Safely navigates using the action ID associated with the given navigation direction.
 * Navigation only happens when the current destination knows the action.
 *
 * @param direction The [NavDirections] object containing the action ID for navigation.
 */
fun NavController.safeNavigate(direction: NavDirections) {
    // Skips navigation when the current destination has no such action, e.g. after a double tap
    // that already navigated.
    currentDestination?.getAction(direction.actionId)?.let {
        navigate(direction)
    }
}

fun NavController.safeNavigateWithArgs(direction: NavDirections, bundle: Bundle?) {
    currentDestination?.getAction(direction.actionId)?.let {
        // Navigates by action ID with the given bundle, so arguments held in the NavDirections are
        // not used.
        navigate(direction.actionId, bundle)
    }
}
