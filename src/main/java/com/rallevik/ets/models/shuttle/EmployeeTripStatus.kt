/*
 * Employee sign-in states; BusModel falls back to NONE.
 */
package com.rallevik.ets.models.shuttle

enum class EmployeeTripStatus {
    NOT_SIGNED_IN,
    SIGNED_IN,
    SIGNED_OUT,
    NONE
}
