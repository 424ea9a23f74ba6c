/*
 * Holds one office's guid, coordinates, address and landmark so it can travel between Android
 * components as a Parcelable. The Parcel constructor rebuilds an instance by reading the fields in
 * the same order writeToParcel writes them, and CREATOR is how the platform reaches that
 * constructor. Landmark can be set from outside but has no public getter.
 */
package com.rallevik.ets.scheduling.models

import android.os.Parcel
import android.os.Parcelable

class OfficesModel() : Parcelable {
    var guid: String? = null
    var geoCord: String? = null
    var address: String? = null
    private var landmark: String? = null

    fun setLandmark(landmark: String?) {
        this.landmark = landmark
    }

    /**
     * Reads must follow the write order exactly (guid, geoCord, address, landmark), because a
     * Parcel holds no field names and a swap would shift values into the wrong fields.
     */
    protected constructor(`in`: Parcel) : this() {
        guid = `in`.readString()
        geoCord = `in`.readString()
        address = `in`.readString()
        landmark = `in`.readString()
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(guid)
        dest.writeString(geoCord)
        dest.writeString(address)
        dest.writeString(landmark)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<OfficesModel> = object : Parcelable.Creator<OfficesModel> {
            override fun createFromParcel(source: Parcel): OfficesModel {
                return OfficesModel(source)
            }

            override fun newArray(size: Int): Array<OfficesModel?> {
                return arrayOfNulls(size)
            }
        }
    }
}
