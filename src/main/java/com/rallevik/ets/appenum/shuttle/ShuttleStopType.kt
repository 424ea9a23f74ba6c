/*
 * Tags each entry of the office and shuttle-stop lists with its place kind.
 */
package com.rallevik.ets.appenum.shuttle

/**
 * Kind of a place in the office/shuttle-stop lists: an office, the user's primary (profile) address, or a shuttle
 * stop.
 */
enum class ShuttleStopType {
    OFFICE,
    PRIMARY,
    SHUTTLE_STOP
}
