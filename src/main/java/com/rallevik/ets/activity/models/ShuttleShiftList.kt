package com.rallevik.ets.activity.models

/**
 * Represents the list of shuttle shifts categorized by the current day and the next day.
 *
 * @property currentDay A list of [ShuttleShifts] for the current day.
 * @property nextDay A list of [ShuttleShifts] for the next day.
 */
data class ShuttleShiftList(
    val currentDay: List<ShuttleShifts>? = listOf(),
    val nextDay: List<ShuttleShifts>? = listOf(),
)
