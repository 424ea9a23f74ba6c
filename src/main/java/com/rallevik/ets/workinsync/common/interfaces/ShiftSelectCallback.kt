/*
 * Lets a caller receive a chosen BookingShiftResponseModel together with an isLogin flag.
 */
package com.rallevik.ets.workinsync.common.interfaces

import com.rallevik.ets.workinsync.common.models.BookingShiftResponseModel

interface ShiftSelectCallback {
    fun onShiftSelect(isLogin : Boolean,selectedShift : BookingShiftResponseModel)
}
