/*
 * Holds a gate pass's QR string, declaration, facemask and optional app flags, status and two
 * timestamps, and carries them across an Android Parcel. writeToParcel and the Parcel constructor
 * must handle the same fields in the same order and types, and CREATOR rebuilds each instance
 * through that constructor.
 */
package com.rallevik.ets.workinsync.wfo.checkin.models

import android.os.Parcel
import android.os.Parcelable

open class GatePass(
    var qrCodeString: String? = null,
    var declaration: Boolean = false,
    var facemask: Boolean = false,
    var arogyaSetuApp: Boolean? = false,
    var status: String? = null,
    var generatedTimeStamp: Long = 0,
    var scannedTime: Long = 0
) : Parcelable {
    /**
     * Reads fields in exactly the order writeToParcel writes them; any mismatch shifts every later
     * read.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString(),
        parcel.readByte() != 0.toByte(),
        parcel.readByte() != 0.toByte(),
        parcel.readValue(Boolean::class.java.classLoader) as? Boolean,
        parcel.readString(),
        parcel.readLong(),
        parcel.readLong()
    ) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(qrCodeString)
        parcel.writeByte(if (declaration) 1 else 0)
        parcel.writeByte(if (facemask) 1 else 0)
        // writeValue records null, so a null arogyaSetuApp reads back as null rather than false.
        parcel.writeValue(arogyaSetuApp)
        parcel.writeString(status)
        parcel.writeLong(generatedTimeStamp)
        parcel.writeLong(scannedTime)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<GatePass> {
        override fun createFromParcel(parcel: Parcel): GatePass {
            return GatePass(parcel)
        }

        override fun newArray(size: Int): Array<GatePass?> {
            return arrayOfNulls(size)
        }
    }
}
