/*
 * Extends the request model with an error flag and message, which are written to the parcel after
 * all base fields so the base reader consumes its part first. error starts as true, so an instance
 * from the no-argument constructor counts as failed until a caller clears the flag.
 */
package com.rallevik.ets.workinsync.wfh.models

import android.os.Parcel
import android.os.Parcelable

class WfhResponseModel : WfhRequestModel {
    var error: Boolean = true
    var errorMessage: String? = null

    constructor() : super()

    // the base fields come first, in the order writeToParcel writes them
    constructor(parcel: Parcel) : super(parcel) {
        // The flag is stored as one byte, 1 for true and 0 for false, and any nonzero byte reads
        // back as true.
        error = parcel.readByte() != 0.toByte()
        errorMessage = parcel.readString()
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        super.writeToParcel(parcel, flags)
        parcel.writeByte(if (error) 1 else 0)
        parcel.writeString(errorMessage)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<WfhResponseModel> {
        override fun createFromParcel(parcel: Parcel): WfhResponseModel {
            return WfhResponseModel(parcel)
        }

        override fun newArray(size: Int): Array<WfhResponseModel?> {
            return arrayOfNulls(size)
        }
    }


}
