/*
 * Holds a label/value choice with a mutable selection flag that Android can pass between
 * components as a Parcel. writeToParcel and CREATOR must handle the same three fields in the same
 * order.
 */
package com.rallevik.ets.models.dynamicfield

import android.os.Parcel
import android.os.Parcelable

data class Item(
    val label: String? = null,
    val value: String? = null,
    var isSelected: Boolean = false
) : Parcelable {
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<Item> = object : Parcelable.Creator<Item> {

            override fun createFromParcel(parcel: Parcel) =
                Item(
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readInt() != 0
                )

            override fun newArray(size: Int) = arrayOfNulls<Item>(size)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(label)
        dest.writeString(value)
        // Selection is sent as 1 or 0, and the reader treats any nonzero value as true.
        dest.writeInt(if (isSelected) 1 else 0)
    }
}
