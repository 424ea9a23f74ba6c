package com.rallevik.ets.appenum

/**
 * Direction of a trip; NONE when it has neither.
 */
enum class TripDirection {
    LOGIN,
    LOGOUT,
    NONE
}
