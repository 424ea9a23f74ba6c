/*
 * Callback that receives a shift response when its recommendation check is clicked.
 */
package com.rallevik.ets.shiftSelection.interfaces

import com.rallevik.ets.shiftSelection.model.ShiftResponse

interface CheckForRecommendationListener {
    fun checkForRecommendationClicked(shiftResponse: ShiftResponse)
}
