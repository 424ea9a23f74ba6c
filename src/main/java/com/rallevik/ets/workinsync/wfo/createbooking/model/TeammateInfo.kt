/*
 * Parcelable pair of a floor ID and an employee ID.
 */
package com.rallevik.ets.workinsync.wfo.createbooking.model

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class TeammateInfo(
    val floorId: String,
    val empGuId: String
) : Parcelable
