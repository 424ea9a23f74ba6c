/*
 * Holds a booking office's location strings, booking type, timezone, configuration and geofence
 * distance, and moves them into a Parcel and back. writeToParcel and createFromParcel must keep
 * the same order: eight strings, then the configuration, then the flagged distance. Nothing is
 * tagged, so reordering one side shifts every later read.
 */
package com.rallevik.ets.workinsync.wfo.createbooking.model

import android.os.Parcel
import android.os.Parcelable

import com.rallevik.ets.workinsync.getbookings.models.BookingConfiguration

/**
 * configuration is the only argument without a default. geofenceDistance is 800 when omitted, but
 * it can still be passed or set as null.
 */
class BookingOfficeModel(
    var guid: String? = null,
    var geoCord: String? = null,
    var address: String? = null,
    var fullAddress: String? = null,
    var landmark: String? = null,
    var premiseId: String? = null,
    var bookingType: String? = null,
    var timezone: String? = null,
    var configuration: BookingConfiguration,
    var geofenceDistance: Int? = 800
) : Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(guid)
        parcel.writeString(geoCord)
        parcel.writeString(address)
        parcel.writeString(fullAddress)
        parcel.writeString(landmark)
        parcel.writeString(premiseId)
        parcel.writeString(bookingType)
        parcel.writeString(timezone)
        // The configuration is written inline with no class name, so createFromParcel rebuilds it
        // directly through BookingConfiguration.CREATOR rather than readParcelable.
        configuration.writeToParcel(parcel, flags)
        // A presence flag precedes the distance; a single 0 marks it as absent
        val geofenceDistance = geofenceDistance
        // Copying the property into a local val lets this null check smart-cast it to Int. For
        // example, 800 writes 1 and then 800, while null writes only 0.
        if (geofenceDistance == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(geofenceDistance)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<BookingOfficeModel> {
        override fun createFromParcel(parcel: Parcel): BookingOfficeModel {
            // Reads back in write order. The last readInt is the presence flag, and a second
            // readInt happens only when that flag is nonzero.
            return BookingOfficeModel(
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                BookingConfiguration.CREATOR.createFromParcel(parcel),
                if (parcel.readInt() == 0) null else parcel.readInt()
            )
        }

        override fun newArray(size: Int): Array<BookingOfficeModel?> {
            return arrayOfNulls(size)
        }
    }
}
