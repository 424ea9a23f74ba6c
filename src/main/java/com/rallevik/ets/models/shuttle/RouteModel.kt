/*
 * Holds one shuttle route with its buses and carries it across Android Parcels; the Parcel
 * constructor must read fields in exactly the order writeToParcel writes them.
 */
package com.rallevik.ets.models.shuttle

import android.os.Parcel
import android.os.Parcelable

data class RouteModel(
    val routeName: String?=null,
    val routeStartTime: String?=null,
    val routeEndTime: String?=null,
    private val bus: List<BusModel>?=null,
    val routeTag: String?=null,
    val routeId: String?=null,
    val nearByShuttleStopRoute: Boolean = false
) : Parcelable {
    /**
     * Callers get an empty list instead of null, while the private nullable field keeps null apart
     * from empty through parceling.
     */
    val buses: List<BusModel> get() = bus.orEmpty()

    private constructor(parcel: Parcel) : this(
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        if (parcel.readInt() == 0) {
            null
        } else {
            val size = parcel.readInt()
            List(size) { _ -> BusModel.CREATOR.createFromParcel(parcel) }
        },
        parcel.readString(),
        parcel.readString(),
        parcel.readInt() != 0
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeString(routeName)
            parcel.writeString(routeStartTime)
            parcel.writeString(routeEndTime)
            // A 0/1 flag comes before the list so that null survives the round trip; when it is 1,
            // a count follows and each bus is written inline with no null marker of its own.
            if (bus == null) {
                parcel.writeInt(0)
            } else {
                parcel.writeInt(1)
                parcel.writeInt(bus.size)
                bus.forEach { it.writeToParcel(parcel, flags) }
            }
            parcel.writeString(routeTag)
            parcel.writeString(routeId)
            parcel.writeInt(if (nearByShuttleStopRoute) 1 else 0)
    }

    override fun describeContents() = 0

    companion object CREATOR : Parcelable.Creator<RouteModel> {
        override fun createFromParcel(parcel: Parcel) = RouteModel(parcel)
        override fun newArray(size: Int) = arrayOfNulls<RouteModel>(size)
    }
}
