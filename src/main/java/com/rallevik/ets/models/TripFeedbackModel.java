/*
 * Models a trip payload that is mapped from JSON by Gson and passed between Android components as
 * a Parcelable. The top level holds an integer code and a Data object. Data holds pickup and drop
 * LocationModels, a CabModel with vehicle and driver details, trip identifiers and flags. Each
 * class writes its fields to a Parcel in a fixed order, and its Parcel constructor reads them back
 * in that same order. Nested objects are written with their class name, so the matching class
 * loader must be given when reading them.
 */
package com.rallevik.ets.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class TripFeedbackModel implements Parcelable {

    @SerializedName("code")
    private Integer code;
    @SerializedName("data")
    private Data data;

    /**
     * Reads code, then data, in the order writeToParcel writes them; readValue restores either one
     * as null if it was written as null.
     */
    protected TripFeedbackModel(Parcel in) {
        code = (Integer) in.readValue(Integer.class.getClassLoader());
        data = (Data) in.readValue(Data.class.getClassLoader());
    }

    public TripFeedbackModel() {
    }


    public Integer getCode() {
        return code;
    }

    public void setCode(Integer code) {
        this.code = code;
    }

    public Data getData() {
        return data;
    }

    public void setData(Data data) {
        this.data = data;
    }


    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeValue writes a type tag before each value, so a null code or data round-trips, and
        // Data is stored through its own writeToParcel.
        dest.writeValue(code);
        dest.writeValue(data);
    }

    /**
     * Returns 0 because no class here holds file descriptors, so no special marshalling flags are
     * needed.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Android finds this static CREATOR by reflection when unparceling, so it must stay public,
     * static and named exactly CREATOR.
     */
    public static final Creator<TripFeedbackModel> CREATOR = new Creator<TripFeedbackModel>() {
        @Override
        public TripFeedbackModel createFromParcel(Parcel in) {
            return new TripFeedbackModel(in);
        }

        @Override
        public TripFeedbackModel[] newArray(int size) {
            return new TripFeedbackModel[size];
        }
    };

    /**
     * Trip details under the "data" key; its fields are public and are read and set directly
     * rather than through accessors.
     */
    public static class Data implements Parcelable {

        @SerializedName("pickup")
        public LocationModel pickUpModel;
        @SerializedName("drop")
        public LocationModel dropModel;
        @SerializedName("cab")
        public CabModel cabModel;
        @SerializedName("physicalId")
        public String physicalId;
        @SerializedName("pusherChannelName")
        public String channelName;
        /**
         * Primitive int, so a missing "tripId" key leaves it 0 rather than null.
         */
        @SerializedName("tripId")
        public int tripId;
        @SerializedName("tripGuid")
        public String tripGuid;
        @SerializedName("direction")
        public String direction;
        /**
         * A missing or false "marshallRequired" leaves this false.
         */
        @SerializedName("marshallRequired")
        public boolean marshalRequired;
        @SerializedName("tripDate")
        public String tripDate;
        @SerializedName("shiftTime")
        public String shiftTime;
        @SerializedName("stwId")
        public String stwId;
        @SerializedName("buid")
        public String buid;

        /**
         * Has no SerializedName, so Gson uses the field name itself as the JSON key.
         */
        public String notificationId;

        /**
         * Primitive long, so it is 0 until something sets it.
         */
        public long notificationReceivedTimeStamp;

        public Data() {
        }

        /**
         * Must mirror writeToParcel field for field; inserting or reordering a field on only one
         * side shifts every later read and silently fills the wrong fields.
         */
        protected Data(Parcel in) {
            // readParcelable returns null when null was written, so an absent pickup, drop or cab
            // survives the round trip.
            pickUpModel = in.readParcelable(LocationModel.class.getClassLoader());
            dropModel = in.readParcelable(LocationModel.class.getClassLoader());
            cabModel = in.readParcelable(CabModel.class.getClassLoader());
            physicalId = in.readString();
            channelName = in.readString();
            tripId = in.readInt();
            tripGuid = in.readString();
            direction = in.readString();
            // The boolean travels as a byte, 1 for true and 0 for false, and any nonzero byte
            // reads back as true.
            marshalRequired = in.readByte() != 0;
            tripDate = in.readString();
            shiftTime = in.readString();
            stwId = in.readString();
            buid = in.readString();
            notificationId = in.readString();
            notificationReceivedTimeStamp = in.readLong();
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // writeParcelable records the class name, or a null marker, before the contents, which
            // the matching readParcelable calls rely on.
            dest.writeParcelable(pickUpModel, flags);
            dest.writeParcelable(dropModel, flags);
            dest.writeParcelable(cabModel, flags);
            dest.writeString(physicalId);
            dest.writeString(channelName);
            dest.writeInt(tripId);
            dest.writeString(tripGuid);
            dest.writeString(direction);
            // Stores true as 1 and false as 0, matching the byte read in the Parcel constructor.
            dest.writeByte((byte) (marshalRequired ? 1 : 0));
            dest.writeString(tripDate);
            dest.writeString(shiftTime);
            dest.writeString(stwId);
            dest.writeString(buid);
            dest.writeString(notificationId);
            dest.writeLong(notificationReceivedTimeStamp);
        }

        @Override
        public int describeContents() {
            return 0;
        }

        public static final Creator<Data> CREATOR = new Creator<Data>() {
            @Override
            public Data createFromParcel(Parcel in) {
                return new Data(in);
            }

            @Override
            public Data[] newArray(int size) {
                return new Data[size];
            }
        };
    }

    /**
     * Cab and driver details under the "cab" key; all six fields are strings written and read in
     * the same order.
     */
    public static class CabModel implements Parcelable {

        @SerializedName("misVehicleId")
        public String vehicleId;
        @SerializedName("vehicleRegNumber")
        public String registrationNumber;
        @SerializedName("driverName")
        public String driverName;
        @SerializedName("driverContactNumber")
        public String driverContactNumber;
        @SerializedName("driverPhotoPath")
        public String driverPhotoPath;
        @SerializedName("deviceIMEI")
        public String driverIMEI;

        public CabModel() {
        }


        /**
         * Reads the six strings in exactly the order writeToParcel writes them.
         */
        protected CabModel(Parcel in) {
            vehicleId = in.readString();
            registrationNumber = in.readString();
            driverName = in.readString();
            driverContactNumber = in.readString();
            driverPhotoPath = in.readString();
            driverIMEI = in.readString();
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(vehicleId);
            dest.writeString(registrationNumber);
            dest.writeString(driverName);
            dest.writeString(driverContactNumber);
            dest.writeString(driverPhotoPath);
            dest.writeString(driverIMEI);
        }

        @Override
        public int describeContents() {
            return 0;
        }

        public static final Creator<CabModel> CREATOR = new Creator<CabModel>() {
            @Override
            public CabModel createFromParcel(Parcel in) {
                return new CabModel(in);
            }

            @Override
            public CabModel[] newArray(int size) {
                return new CabModel[size];
            }
        };
    }

    /**
     * A point of the trip: the "time" key maps to timestamp, coordinates are doubles and address
     * and landmark are free text.
     */
    public static class LocationModel implements Parcelable {

        public LocationModel() {
        }

        /**
         * Missing "time", "latitude" or "longitude" keys leave these primitives at 0.
         */
        @SerializedName("time")
        public long timestamp;
        @SerializedName("latitude")
        public double latitude;
        @SerializedName("longitude")
        public double longitude;
        @SerializedName("address")
        public String address;
        @SerializedName("landmark")
        public String landmark;


        /**
         * The order long, double, double, string, string must stay identical to writeToParcel.
         */
        protected LocationModel(Parcel in) {
            timestamp = in.readLong();
            latitude = in.readDouble();
            longitude = in.readDouble();
            address = in.readString();
            landmark = in.readString();
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeLong(timestamp);
            dest.writeDouble(latitude);
            dest.writeDouble(longitude);
            dest.writeString(address);
            dest.writeString(landmark);
        }

        @Override
        public int describeContents() {
            return 0;
        }

        public static final Creator<LocationModel> CREATOR = new Creator<LocationModel>() {
            @Override
            public LocationModel createFromParcel(Parcel in) {
                return new LocationModel(in);
            }

            @Override
            public LocationModel[] newArray(int size) {
                return new LocationModel[size];
            }
        };
    }
}
