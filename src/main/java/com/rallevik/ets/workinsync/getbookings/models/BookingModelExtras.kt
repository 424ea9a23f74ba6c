package com.rallevik.ets.workinsync.getbookings.models

import android.os.Parcel
import android.os.Parcelable

/**
 * Data class containing extra information of a booking.
 *
 * @property reason The reason for the booking, if applicable.
 * @property subject The subject of the booking, if applicable.
 * @property messageByManager The message from the manager, if applicable.
 * @property registrationNumber The registration number of the booking, if applicable.
 * @property dynamicData The dynamic data associated with the booking, if applicable.
 */
data class BookingModelExtras(
    val reason: String? = null,
    val subject: String? = null,
    val messageByManager: String? = null,
    val registrationNumber: String? = null,
    val dynamicData: Map<String, Any?>? = null
) : Parcelable {

    /**
     * Creator that reads instances from a Parcel.
     */
    companion object CREATOR : Parcelable.Creator<BookingModelExtras> {
        override fun createFromParcel(parcel: Parcel): BookingModelExtras {
            val reason = parcel.readString()
            val subject = parcel.readString()
            val messageByManager = parcel.readString()
            val registrationNumber = parcel.readString()
            // A leading 0 marks a null map and 1 marks a present map, so a null map and an empty
            // map both round-trip as they were.
            val dynamicData = if (parcel.readInt() == 0) null else {
                val size = parcel.readInt()
                val map = LinkedHashMap<String?, Any?>(size)
                repeat(size) {
                    // Keys are read in the same order writeToParcel wrote them, and LinkedHashMap
                    // keeps that order for iteration.
                    map[parcel.readString()] = parcel.readValue(BookingModelExtras::class.java.classLoader)
                }
                // The cast is unchecked because keys come from readString, which can return null,
                // yet the declared type has non-null keys.
                @Suppress("UNCHECKED_CAST")
                map as Map<String, Any?>
            }
            return BookingModelExtras(
                reason = reason,
                subject = subject,
                messageByManager = messageByManager,
                registrationNumber = registrationNumber,
                dynamicData = dynamicData
            )
        }

        override fun newArray(size: Int): Array<BookingModelExtras?> {
            return arrayOfNulls(size)
        }
    }

    /**
     * Describes the kinds of special objects contained in this Parcelable instance's marshaled representation.
     *
     * @return A bitmask indicating the set of special object types marshaled.
     */
    override fun describeContents(): Int {
        return 0
    }

    /**
     * Writes the object's data to a Parcel.
     *
     * @param parcel The Parcel to write data to.
     * @param flags Additional flags about how the object should be written.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // Fields must be written in exactly the order createFromParcel reads them, since a Parcel
        // has no field names.
        parcel.writeString(reason)
        parcel.writeString(subject)
        parcel.writeString(messageByManager)
        parcel.writeString(registrationNumber)
        parcel.writeInt(if (dynamicData == null) 0 else 1)
        if (dynamicData != null) {
            parcel.writeInt(dynamicData.size)
            // Each entry is written as a key followed by its value, so writeValue must support the
            // value's runtime type or writing fails.
            dynamicData.forEach { (key, value) ->
                parcel.writeString(key)
                parcel.writeValue(value)
            }
        }
    }


}
