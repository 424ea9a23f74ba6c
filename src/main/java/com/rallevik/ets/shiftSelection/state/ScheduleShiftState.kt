/*
 * A schedule shift fetch ends either as an error code and message or as a list of ShiftResponse.
 */
package com.rallevik.ets.shiftSelection.state

import com.rallevik.ets.shiftSelection.model.ShiftResponse

sealed class ScheduleShiftState {
    data class OnError(
        val errorCode: Int,
        val errorMessage: String
    ) : ScheduleShiftState()

    data class OnSuccess(
        val list: List<ShiftResponse>
    ) : ScheduleShiftState()
}
