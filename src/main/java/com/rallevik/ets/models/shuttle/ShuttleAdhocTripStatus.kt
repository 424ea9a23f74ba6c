/*
 * Trip states that ShuttleAdhocDetails derives from its status text.
 */
package com.rallevik.ets.models.shuttle

enum class ShuttleAdhocTripStatus {
    TRIP_STARTED, TRIP_COMPLETE, NONE
}
