/*
 * Pairs a map coordinate with address text and carries both across Android Parcels. The Google
 * Play services LatLng is itself Parcelable, so writeToParcel nests it with writeParcelable. The
 * protected constructor restores it with LatLng's class loader and then reads the three strings in
 * the order they were written.
 */
package com.rallevik.ets.spotbooking.network.spotmodel;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.maps.model.LatLng;

public class SpotAddressModel implements Parcelable {

    public LatLng mLatLng;
    public String mType;
    public String mAddress;
    public String mSubLocality;

    public SpotAddressModel() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // A null mLatLng is written as a null marker and comes back as null.
        dest.writeParcelable(this.mLatLng, flags);
        dest.writeString(this.mType);
        dest.writeString(this.mAddress);
        dest.writeString(this.mSubLocality);
    }

    protected SpotAddressModel(Parcel in) {
        this.mLatLng = in.readParcelable(LatLng.class.getClassLoader());
        this.mType = in.readString();
        this.mAddress = in.readString();
        this.mSubLocality = in.readString();
    }

    public static final Parcelable.Creator<SpotAddressModel> CREATOR = new Parcelable.Creator<SpotAddressModel>() {
        @Override
        public SpotAddressModel createFromParcel(Parcel source) {
            return new SpotAddressModel(source);
        }

        @Override
        public SpotAddressModel[] newArray(int size) {
            return new SpotAddressModel[size];
        }
    };
}
