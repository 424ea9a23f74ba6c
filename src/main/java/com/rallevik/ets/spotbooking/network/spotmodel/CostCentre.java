/*
 * Holds one cost centre as parsed from JSON by Gson and passed between Android components as a
 * Parcel. Gson fills the public fields using the keys in @SerializedName. writeToParcel flattens
 * them as an int, three strings and a long. The protected Parcel constructor, which CREATOR calls
 * when Android rebuilds the object, reads them back in that same order.
 */
package com.rallevik.ets.spotbooking.network.spotmodel;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class CostCentre implements Parcelable {

    @SerializedName("id")
    public int mCostCentreId;

    @SerializedName("name")
    public String mCostCentreName;

    @SerializedName("status")
    public String mCostCentreStatus;

    @SerializedName("description")
    public String mDescription;

    @SerializedName("updatedTime")
    public long mUpdatedTime;

    public CostCentre(){}
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.mCostCentreId);
        dest.writeString(this.mCostCentreName);
        dest.writeString(this.mCostCentreStatus);
        dest.writeString(this.mDescription);
        dest.writeLong(this.mUpdatedTime);
    }

    /**
     * The read order must match writeToParcel exactly: reading a string where the int was written
     * would shift every later field onto the wrong bytes.
     */
    protected CostCentre(Parcel in) {
        this.mCostCentreId = in.readInt();
        this.mCostCentreName = in.readString();
        this.mCostCentreStatus = in.readString();
        this.mDescription = in.readString();
        this.mUpdatedTime = in.readLong();
    }

    public static final Parcelable.Creator<CostCentre> CREATOR = new Parcelable.Creator<CostCentre>() {
        @Override
        public CostCentre createFromParcel(Parcel source) {
            return new CostCentre(source);
        }

        @Override
        public CostCentre[] newArray(int size) {
            return new CostCentre[size];
        }
    };
}
