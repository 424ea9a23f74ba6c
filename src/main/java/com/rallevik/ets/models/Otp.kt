/*
 * Sign-in and sign-out OTP codes, made Parcelable so they can pass between Android components.
 */
package com.rallevik.ets.models

import android.os.Parcel
import android.os.Parcelable

data class Otp(
    var signInOtp: Int = 0,
    var signOutOtp: Int = 0
): Parcelable {
    /**
     * Reads in the same order writeToParcel writes: sign-in first, then sign-out.
     */
    constructor(parcel: Parcel) : this(
        parcel.readInt(),
        parcel.readInt()
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(signInOtp)
        parcel.writeInt(signOutOtp)
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Android finds this Creator through the companion's CREATOR name.
     */
    companion object CREATOR : Parcelable.Creator<Otp> {
        override fun createFromParcel(parcel: Parcel): Otp {
            return Otp(parcel)
        }

        override fun newArray(size: Int): Array<Otp?> {
            return arrayOfNulls(size)
        }
    }
}
