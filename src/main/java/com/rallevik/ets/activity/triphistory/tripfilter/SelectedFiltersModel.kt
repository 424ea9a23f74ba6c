/*
 * Carries one filter key and its chosen values through a Parcel. The parcel constructor reads the
 * key and then the list, in the same order writeToParcel writes them, and CREATOR lets Android
 * rebuild instances. A null key reads back as an empty string.
 */
package com.rallevik.ets.activity.triphistory.tripfilter

import android.os.Parcel
import android.os.Parcelable

data class SelectedFiltersModel(val key: String, val values: ArrayList<String>) : Parcelable {
    constructor(parcel: Parcel) : this(
        parcel.readString() ?: "",
        ArrayList<String>().apply { parcel.readStringList(this) }
    )

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.apply {
            writeString(key)
            writeStringList(values)
        }
    }

    override fun describeContents() = 0

    companion object CREATOR : Parcelable.Creator<SelectedFiltersModel> {
        override fun createFromParcel(parcel: Parcel) = SelectedFiltersModel(parcel)

        override fun newArray(size: Int) = arrayOfNulls<SelectedFiltersModel>(size)
    }
}
