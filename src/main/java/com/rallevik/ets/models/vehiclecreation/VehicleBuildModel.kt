package com.rallevik.ets.models.vehiclecreation

import android.os.Parcelable
import androidx.annotation.Keep
import kotlinx.parcelize.Parcelize

/**
 * One vehicle build (slot type) the user can pick for a vehicle; Keep stops shrinking from renaming the fields that
 * Gson maps by name.
 */
@Keep
@Parcelize
data class VehicleBuildModel(
    val id: String? = null,
    val name: String? = null
) : Parcelable
