package com.rallevik.ets.communications

import android.os.Parcelable
import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize

/**
 * One in-app communication (pop-up) from the backend: its id, reported back when the user closes it, and the
 * pop-up size (a DialogSize name: SMALL, MEDIUM, LARGE).
 */
@Keep
@Parcelize
data class CommunicationModel(
    @SerializedName("communicationId")
    val communicationId: String? = null,
    @SerializedName("popupSize")
    val popupSize: String? = null
) : Parcelable
