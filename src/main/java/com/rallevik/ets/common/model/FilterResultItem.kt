/*
 * Carries a filter result across Android parcels: a flag saying whether anything changed, plus the
 * chosen sub-category items.
 */
package com.rallevik.ets.common.model

import android.os.Parcel
import android.os.Parcelable

data class FilterResultItem(val isUpdated: Boolean, val filterItems: List<FilterSubCategoryItems>) : Parcelable {

    /**
     * The parcel holds the flag as 1 or 0, then the item count, then each item; createFromParcel
     * reads them back in exactly this order.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeInt(if (isUpdated) 1 else 0)
        out.writeInt(filterItems.size)
        filterItems.forEach {
            out.writeValue(it)
        }
    }

    override fun describeContents() = 0

    companion object CREATOR : Parcelable.Creator<FilterResultItem> {
        override fun createFromParcel(parcel: Parcel): FilterResultItem {
            val isUpdated = parcel.readInt() != 0
            // The count read here sizes the list and sets how many values are read next, so it
            // must match what writeToParcel wrote.
            val size = parcel.readInt()
            val filterItems = ArrayList<FilterSubCategoryItems>(size)
            repeat(size) {
                // Each value is read with this class's class loader and cast back to
                // FilterSubCategoryItems.
                filterItems.add(parcel.readValue(FilterResultItem::class.java.classLoader) as FilterSubCategoryItems)
            }
            return FilterResultItem(isUpdated, filterItems)
        }

        override fun newArray(size: Int) = arrayOfNulls<FilterResultItem?>(size)
    }
}
