/*
 * Says which end, office or shuttle, a choice on the track-shuttle screen sets.
 */
package com.rallevik.ets.appenum.shuttle

/**
 * Which end of a shuttle route the user is choosing on the track-shuttle screen.
 */
enum class LocationType {
    OFFICE,
    SHUTTLE
}
