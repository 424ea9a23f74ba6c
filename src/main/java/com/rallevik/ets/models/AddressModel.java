/*
 * An address value that serves three uses: Gson fills it from JSON, an ArrayAdapter shows it as a
 * row, and Android moves it between components as a Parcel. The toString override gives the
 * adapter its text. writeToParcel and the private Parcel constructor must handle the same five
 * fields in the same order, and CREATOR joins the two. The type enum sorts an address into one of
 * three kinds.
 */
package com.rallevik.ets.models;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * An address (office, shuttle stop, nodal point or home) as the backend sends it; also a spinner row, whose text is
 * the address. Parcelable like BusStopModel: all fields go through writeValue.
 */
public class AddressModel implements Parcelable {

    /**
     * Parcel.writeValue stores an enum constant as a Serializable, and readValue returns the same
     * constant.
     */
    public enum AddressType {
        BUS_STOP, DUMMY, OFFICE
    }

    private String guid;

    private String geoCord;

    private String address;

    private String landmark;

    private AddressType type;

    /**
     * Lets callers build an empty model and fill it through the setters.
     */
    public AddressModel() {
    }

    /** Same argument order as BusStopModel's: geoCord before address. */
    public AddressModel(String guid, String geoCord, String address, String landmark, AddressType type) {
        this.guid = guid;
        this.geoCord = geoCord;
        this.address = address;
        this.landmark = landmark;
        this.type = type;
    }

    public String getGuid() {
        return guid;
    }

    public void setGuid(String guid) {
        this.guid = guid;
    }

    public String getGeoCord() {
        return geoCord;
    }

    public void setGeoCord(String geoCord) {
        this.geoCord = geoCord;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getLandmark() {
        return landmark;
    }

    public void setLandmark(String landmark) {
        this.landmark = landmark;
    }

    public AddressType getType() {
        return type;
    }

    public void setType(AddressType type) {
        this.type = type;
    }

    /** The spinners (ArrayAdapter) show this text. */
    @Override
    public String toString() {
        // Returns null when address was never set.
        return address;
    }

    @Override
    public int describeContents() {
        // Zero means the parcel holds no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // These five writes must match the reads in the Parcel constructor one for one. writeValue
        // tags each value with its kind, so a null field is written as null and read back as null.
        dest.writeValue(this.guid);
        dest.writeValue(this.geoCord);
        dest.writeValue(this.address);
        dest.writeValue(this.landmark);
        dest.writeValue(this.type);
    }

    /**
     * The Parcel framework looks up this static field by name to rebuild instances. newArray
     * supplies typed arrays for lists of models.
     */
    public static final Parcelable.Creator<AddressModel> CREATOR = new Parcelable.Creator<AddressModel>() {
        @Override
        public AddressModel createFromParcel(Parcel in) {
            return new AddressModel(in);
        }

        @Override
        public AddressModel[] newArray(int size) {
            return new AddressModel[size];
        }
    };

    private AddressModel(Parcel in) {
        // Each cast holds only because the values come back in exactly the order writeToParcel
        // wrote them; reordering either side breaks the cast or swaps fields.
        this.guid = (String) in.readValue(null);
        this.geoCord = (String) in.readValue(null);
        this.address = (String) in.readValue(null);
        this.landmark = (String) in.readValue(null);
        this.type = (AddressType) in.readValue(null);
    }
}
