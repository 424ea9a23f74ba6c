/*
 * Carries one bus stop (arrival time, identifier, coordinate string, address, landmark and an
 * AddressModel.AddressType) and makes it Parcelable so stops can travel inside BusRouteModel's
 * parcelled list. writeToParcel and the private Parcel constructor must handle the six fields in
 * the same order. CREATOR connects Android's unparcelling to that constructor.
 */
package com.rallevik.ets.models;

import android.os.Parcel;
import android.os.Parcelable;

public class BusStopModel implements Parcelable {

    private String arrivalTime;

    private String guid;

    private String address;

    private String geoCord;

    private String landmark;

    private AddressModel.AddressType type;

    public String getArrivalTime() {
        return arrivalTime;
    }

    public void setArrivalTime(String arrivalTime) {

        this.arrivalTime = arrivalTime;

    }

    public String getGuid() {
        return guid;
    }

    public void setGuid(String guid) {

        this.guid = guid;

    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {

        this.address = address;

    }

    public String getGeoCord() {
        return geoCord;
    }

    public void setGeoCord(String geoCord) {

        this.geoCord = geoCord;

    }

    public String getLandmark() {
        return landmark;
    }

    public void setLandmark(String landmark) {

        this.landmark = landmark;

    }

    public AddressModel.AddressType getType() {
        return type;
    }

    public void setType(AddressModel.AddressType type) {

        this.type = type;

    }

    /**
     * The parameters put geoCord before address, which differs from the field declaration order.
     * Positional callers must pass the coordinate third and the address fourth.
     */
    public BusStopModel(String arrivalTime, String guid, String geoCord, String address, String landmark, AddressModel.AddressType type) {
        this.arrivalTime = arrivalTime;
        this.guid = guid;
        this.geoCord = geoCord;
        this.address = address;
        this.landmark = landmark;
        this.type = type;
    }

    public BusStopModel() {

    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(android.os.Parcel dest, int flags) {
        // This order (arrivalTime, guid, geoCord, address, landmark, type) is the contract with
        // the Parcel constructor. A new field must be appended at the same position in both
        // places.
        dest.writeValue(this.arrivalTime);
        dest.writeValue(this.guid);
        dest.writeValue(this.geoCord);
        dest.writeValue(this.address);
        dest.writeValue(this.landmark);
        // The enum goes through writeValue's generic path, and the Parcel constructor reads it
        // back with readValue and a cast to AddressModel.AddressType.
        dest.writeValue(this.type);
    }

    public static final Parcelable.Creator<BusStopModel> CREATOR = new Parcelable.Creator<BusStopModel>() {
        @Override
        public BusStopModel createFromParcel(android.os.Parcel in) {
            return new BusStopModel(in);
        }

        @Override
        public BusStopModel[] newArray(int size) {
            return new BusStopModel[size];
        }
    };

    private BusStopModel(android.os.Parcel in) {
        this.arrivalTime = (String) in.readValue(null);
        this.guid = (String) in.readValue(null);
        this.geoCord = (String) in.readValue(null);
        this.address = (String) in.readValue(null);
        this.landmark = (String) in.readValue(null);
        this.type = (AddressModel.AddressType) in.readValue(null);
    }
}
