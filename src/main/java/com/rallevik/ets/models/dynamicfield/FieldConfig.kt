/*
 * Holds a timezone string and a format string for a field, parcelled as two strings and read back
 * in the same order.
 */
package com.rallevik.ets.models.dynamicfield

import android.os.Parcel
import android.os.Parcelable

data class FieldConfig(val timezone: String, val format: String): Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(timezone)
        parcel.writeString(format)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<FieldConfig> {
        override fun createFromParcel(parcel: Parcel): FieldConfig {
            // The !! cannot fail for data this class wrote, because both properties are non-null,
            // but it throws if the Parcel is out of step.
            return FieldConfig(
                parcel.readString()!!,
                parcel.readString()!!
            )
        }

        override fun newArray(size: Int): Array<FieldConfig?> {
            return arrayOfNulls(size)
        }
    }
}
