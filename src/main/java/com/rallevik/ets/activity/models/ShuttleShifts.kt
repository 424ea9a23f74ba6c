package com.rallevik.ets.activity.models

import com.rallevik.ets.appenum.shuttle.ShiftInfo

/**
 * Represents a shift for shuttle services, containing details like shift ID, formatted time, and shift type.
 *
 * @property formattedTime The formatted time of the shift.
 * @property shiftId The unique identifier for the shift.
 * @property shiftType The type of the shift, defined by [ShiftInfo].
 * @property isToday Indicates whether this shift is scheduled for today or not.
 */
data class ShuttleShifts(
    val formattedTime: String = "",
    val shiftId: String = "",
    val shiftInfo: ShiftInfo?,
    val displayName: String? = null,
    var isToday: Boolean = true,
)
