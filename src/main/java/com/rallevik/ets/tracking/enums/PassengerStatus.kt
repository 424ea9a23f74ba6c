/*
 * Passenger states during tracking, with NONE outside the four real states.
 */
package com.rallevik.ets.tracking.enums

enum class PassengerStatus {
    NOT_PICKED, PICKED, DROPPED, NO_SHOW, NONE
}
