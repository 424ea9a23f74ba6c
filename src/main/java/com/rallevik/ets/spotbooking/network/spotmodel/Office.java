/*
 * Describes one office or locality record taken from JSON by the @SerializedName keys and lets it
 * travel in a Parcel, including nested inside SpotBookingModel. All six fields are strings, so
 * writeToParcel writes them in declaration order and the protected constructor reads them back in
 * the same order. CREATOR calls that constructor when the framework unparcels an Office.
 */
package com.rallevik.ets.spotbooking.network.spotmodel;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class Office implements Parcelable{

    @SerializedName("guid")
    public String mGuid;

    /**
     * The coordinate is kept as one opaque string; nothing here splits it into latitude and
     * longitude.
     */
    @SerializedName("geoCord")
    public String mGeoCord;

    @SerializedName("address")
    public String mAddress;

    @SerializedName("landmark")
    public String mLandmark;

    @SerializedName("type")
    public String mType;

    @SerializedName("locType")
    public String mLocType;

    public Office(){}
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.mGuid);
        dest.writeString(this.mGeoCord);
        dest.writeString(this.mAddress);
        dest.writeString(this.mLandmark);
        dest.writeString(this.mType);
        dest.writeString(this.mLocType);
    }

    protected Office(Parcel in) {
        this.mGuid = in.readString();
        this.mGeoCord = in.readString();
        this.mAddress = in.readString();
        this.mLandmark = in.readString();
        this.mType = in.readString();
        this.mLocType = in.readString();
    }

    public static final Parcelable.Creator<Office> CREATOR = new Parcelable.Creator<Office>() {
        @Override
        public Office createFromParcel(Parcel source) {
            return new Office(source);
        }

        @Override
        public Office[] newArray(int size) {
            return new Office[size];
        }
    };
}
