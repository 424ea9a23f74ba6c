/*
 * Lets an optional list of Field objects travel through an Android Parcel. writeToParcel writes a
 * presence flag, then the count and each Field through that Field's own writer, and
 * createFromParcel reads them back in exactly that order, so the two methods must change together.
 */
package com.rallevik.ets.models.dynamicfield

import android.os.Parcel
import android.os.Parcelable

data class DynamicDataResponse(val dynamicData: List<Field>? = null) : Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // presence flag, then the size and each field
        if (dynamicData == null) {
            // A null list writes only the flag 0 and reads back as null, while an empty list
            // writes 1 then 0, so null and empty stay distinct.
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(dynamicData.size)
            for (field in dynamicData) {
                field.writeToParcel(parcel, flags)
            }
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<DynamicDataResponse> {
        override fun createFromParcel(parcel: Parcel): DynamicDataResponse {
            val dynamicData = if (parcel.readInt() == 0) {
                null
            } else {
                val size = parcel.readInt()
                val list = ArrayList<Field>(size)
                // Each Field reads its bytes in turn, so Field's reader must consume exactly what
                // its writer produced or every later Field is misread.
                repeat(size) { list.add(Field.CREATOR.createFromParcel(parcel)) }
                list
            }
            return DynamicDataResponse(dynamicData)
        }

        override fun newArray(size: Int): Array<DynamicDataResponse?> {
            return arrayOfNulls(size)
        }
    }
}
