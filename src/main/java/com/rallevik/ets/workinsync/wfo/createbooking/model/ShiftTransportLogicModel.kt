/*
 * Carries two transport flags as a Parcelable. Each Boolean is written as an int, 1 for true and 0
 * for false, and read back in the same order; any nonzero value counts as true.
 */
package com.rallevik.ets.workinsync.wfo.createbooking.model

import android.os.Parcel
import android.os.Parcelable

class ShiftTransportLogicModel(
    isTransportEnable:Boolean,
    isTransportToggleEnable:Boolean
):Parcelable {
    var isTransportEnable = false

    var isTransportToggleEnable = false

    /**
     * Reads the two ints in the order writeToParcel writes them; reading them in a different order
     * would swap the flags.
     */
    private constructor(`in`: Parcel) : this(
        `in`.readInt() != 0,
        `in`.readInt() != 0
    )

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, i: Int) {
        parcel.writeInt(if (isTransportEnable) 1 else 0)
        parcel.writeInt(if (isTransportToggleEnable) 1 else 0)
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<ShiftTransportLogicModel> {
            override fun createFromParcel(parcel: Parcel): ShiftTransportLogicModel {
                return ShiftTransportLogicModel(parcel)
            }

            override fun newArray(size: Int): Array<ShiftTransportLogicModel?> {
                return arrayOfNulls(size)
            }
        }
    }

    /**
     * Runs after the false property initializers above, so the constructor arguments win.
     */
    init {
        this.isTransportEnable = isTransportEnable
        this.isTransportToggleEnable = isTransportToggleEnable
    }
}
