/*
 * Recommendation outcome. Both cases carry a ShiftResponse.
 */
package com.rallevik.ets.shiftSelection.state

import com.rallevik.ets.shiftSelection.model.ShiftResponse

sealed class ShiftRecommendationState {
    /**
     * The code and message are private, so outside code can read only shiftResponse.
     */
    data class OnError(
        private val errorCode: Int,
        private val errorMessage: String,
        val shiftResponse: ShiftResponse
    ) : ShiftRecommendationState()

    data class OnSuccess(
        val shiftResponse: ShiftResponse
    ) : ShiftRecommendationState()
}
