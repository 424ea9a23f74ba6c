/*
 * Parcelable vehicle record exchanged in lists with the vehicle endpoints; id and build may be
 * null.
 */
package com.rallevik.ets.models.vehiclecreation

import android.os.Parcelable
import androidx.annotation.Keep
import kotlinx.parcelize.Parcelize

@Keep
@Parcelize
data class VehicleDetailModel(
    val id: String? = null,
    val type: String,
    val name: String,
    val number: String,
    val build: String? = null
) : Parcelable
