/*
 * Carries an optional map of form values, keyed by string, through a Parcel. Each entry is written
 * as its key string followed by its value through writeValue, so values must be types
 * Parcel.writeValue can handle. Reading rebuilds the map as a LinkedHashMap, so entries keep the
 * order in which they were written.
 */
package com.rallevik.ets.models.dynamicfield

import android.os.Parcel
import android.os.Parcelable

data class DynamicFormData(
    val data: Map<String, Any?>? = null
): Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // presence flag, then the size and each key/value pair
        if (data == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(data.size)
            for ((key, value) in data) {
                parcel.writeString(key)
                parcel.writeValue(value)
            }
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<DynamicFormData> {
        override fun createFromParcel(parcel: Parcel): DynamicFormData {
            val data = if (parcel.readInt() == 0) {
                null
            } else {
                val size = parcel.readInt()
                val map = LinkedHashMap<String, Any?>(size)
                repeat(size) {
                    // The class loader lets readValue rebuild Parcelable values, and the !! holds
                    // because keys are non-null String and are always written with writeString.
                    map[parcel.readString()!!] = parcel.readValue(DynamicFormData::class.java.classLoader)
                }
                map
            }
            return DynamicFormData(data)
        }

        override fun newArray(size: Int): Array<DynamicFormData?> {
            return arrayOfNulls(size)
        }
    }
}
