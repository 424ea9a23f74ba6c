/*
 * Stores a point together with its address and landmark, filled by Gson from JSON and passed
 * through Parcels, including inside SpotBookingModel.TripDetail for pickup and drop. writeToParcel
 * writes the Id string, the two doubles and then two strings. The protected constructor reads them
 * back in the same order.
 */
package com.rallevik.ets.spotbooking.network.spotmodel;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class SpotLocationModel implements Parcelable {

    @SerializedName("id")
    public String Id;

    /**
     * The coordinates are primitive doubles, so JSON without latitude or longitude yields 0.0
     * rather than null, which cannot be told apart from a real zero.
     */
    @SerializedName("latitude")
    public double mLatitude;

    @SerializedName("longitude")
    public double mLongitude;

    @SerializedName("address")
    public String mAddress;

    @SerializedName("landmark")
    public String mLandmark;

    public SpotLocationModel(){}
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.Id);
        dest.writeDouble(this.mLatitude);
        dest.writeDouble(this.mLongitude);
        dest.writeString(this.mAddress);
        dest.writeString(this.mLandmark);
    }

    protected SpotLocationModel(Parcel in) {
        this.Id = in.readString();
        this.mLatitude = in.readDouble();
        this.mLongitude = in.readDouble();
        this.mAddress = in.readString();
        this.mLandmark = in.readString();
    }

    public static final Parcelable.Creator<SpotLocationModel> CREATOR = new Parcelable.Creator<SpotLocationModel>() {
        @Override
        public SpotLocationModel createFromParcel(Parcel source) {
            return new SpotLocationModel(source);
        }

        @Override
        public SpotLocationModel[] newArray(int size) {
            return new SpotLocationModel[size];
        }
    };
}
