package com.rallevik.ets.tracking.models

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * One row of the passenger list on the tracking screen: the passenger (or the office row), the picked/dropped time
 * text, and the flags the row is drawn from.
 */
@Parcelize
data class PassengerDetails(
    val name: String?,
    val message: String?,
    val isPickedOrDropped: Boolean = false,
    val isNoShow: Boolean = false,
    val isLoginTrip: Boolean = false,
    val currentUser: Boolean = false
) : Parcelable
