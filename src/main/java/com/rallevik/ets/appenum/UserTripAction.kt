package com.rallevik.ets.appenum

/**
 * Trip sign-in or sign-off action by the user, or NONE.
 */
enum class UserTripAction {
    USER_TRIP_SIGN_IN,
    USER_TRIP_SIGN_OFF,
    NONE
}
