/*
 * Declares two navigation header kinds as plain constants with no behavior.
 */
package com.rallevik.ets.spotbooking.network

enum class NavigationHeaderType {
    deepLink, appLauncher
}
