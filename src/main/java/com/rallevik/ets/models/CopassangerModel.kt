/*
 * Holds one co-passenger's trip data, read by Gson from the JSON keys named in the annotations. It
 * also turns the pickup and drop coordinates into map LatLng values, and a location at exactly
 * 0.0, 0.0 counts as having no position.
 */
package com.rallevik.ets.models

import com.google.android.gms.maps.model.LatLng
import com.google.gson.annotations.SerializedName

class CopassangerModel {
    @SerializedName("stwId")
    var stwId: Int = 0

    @SerializedName("name")
    var name: String? = null

    @SerializedName("currentUser")
    var currentUser: Boolean = false

    @SerializedName("picked")
    var isPicked: Boolean = false

    @SerializedName("pickupLoc")
    var pickupLoc: LocationCoordinates? = null

    @SerializedName("dropLoc")
    var dropLoc: LocationCoordinates? = null

    @SerializedName("pickupTime")
    var pickupTime: Long = 0

    @SerializedName("dropTime")
    var dropTime: Long = 0

    /** Client-side marker for the stand-in office stop the tracking screen adds to the list. */
    @Transient
    var isDummyOffice: Boolean = false

    @SerializedName("noshow")
    var noshow: Boolean = false

    @SerializedName("signedOff")
    var signedOff: Boolean = false

    var assumedNoShow: Boolean = false

    val pickupLatLng: LatLng? get() {
        // Null comes back only when both coordinates equal 0.0, so (12.9, 0.0) still gives a
        // LatLng.
        return if (pickupLoc!!.latitude == 0.0 && pickupLoc!!.longitude == 0.0)
            null
        else
            LatLng(pickupLoc!!.latitude!!, pickupLoc!!.longitude!!)
    }

    val dropLatlng: LatLng? get() {
        // Uses the same both-zero rule as pickupLatLng, applied to dropLoc.
        return if (dropLoc!!.latitude == 0.0 && dropLoc!!.longitude == 0.0) null else LatLng(
            dropLoc!!.latitude!!, dropLoc!!.longitude!!
        )
    }
}
