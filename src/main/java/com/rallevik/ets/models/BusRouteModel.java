/*
 * Describes a bus route (its identifiers, name, tracking device string and ordered stops) and
 * makes it Parcelable so it can pass between Android components. writeToParcel and the private
 * Parcel constructor work as a pair: they write and read the five fields in the same order
 * (routeId, identification, routeName, stops, trackingDeviceImei). CREATOR is the hook Android
 * uses to reach that constructor.
 */
package com.rallevik.ets.models;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public class BusRouteModel implements Parcelable {

    private String routeId;

    private String identification;

    private String routeName;

    private ArrayList<BusStopModel> stops;

    public String getRouteId() {
        return routeId;
    }

    public void setRouteId(String routeId) {

        this.routeId = routeId;

    }

    public String getIdentification() {
        return identification;
    }

    public void setIdentification(String identification) {

        this.identification = identification;

    }

    public String getRouteName() {
        return routeName;
    }

    public void setRouteName(String routeName) {

        this.routeName = routeName;

    }

    public ArrayList<BusStopModel> getStops() {
        return stops;
    }

    public void setStops(ArrayList<BusStopModel> stops) {

        this.stops = stops;

    }

    public String getTrackingDeviceImei() {
        return trackingDeviceImei;
    }

    public void setTrackingDeviceImei(String trackingDeviceImei) {
        this.trackingDeviceImei = trackingDeviceImei;
    }

    private String trackingDeviceImei;

    /**
     * The stops list is stored by reference as passed in.
     */
    public BusRouteModel(String routeId, String identification, String routeName, ArrayList<BusStopModel> stops, String trackingDeviceImei) {
        this.routeId = routeId;
        this.identification = identification;
        this.routeName = routeName;
        this.stops = stops;
        this.trackingDeviceImei = trackingDeviceImei;
    }

    /**
     * Leaves every field null, for callers that fill the object through setters.
     */
    public BusRouteModel() {

    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeValue(routeId);
        dest.writeValue(identification);
        dest.writeValue(routeName);
        // writeValue carries the ArrayList and writes each BusStopModel element through its own
        // writeToParcel; a null list is written as null.
        dest.writeValue(stops);
        dest.writeValue(trackingDeviceImei);
    }

    public static final Parcelable.Creator<BusRouteModel> CREATOR = new Parcelable.Creator<BusRouteModel>() {
        @Override
        public BusRouteModel createFromParcel(Parcel in) {
            return new BusRouteModel(in);
        }

        @Override
        public BusRouteModel[] newArray(int size) {
            return new BusRouteModel[size];
        }
    };

    private BusRouteModel(Parcel in) {
        this.routeId = (String) in.readValue(null);
        this.identification = (String) in.readValue(null);
        this.routeName = (String) in.readValue(null);
        // The stops list needs BusStopModel's class loader so its elements can be rebuilt through
        // BusStopModel.CREATOR. The string fields need no loader, so they pass null.
        this.stops = (ArrayList<BusStopModel>) in.readValue(BusStopModel.class.getClassLoader());
        this.trackingDeviceImei = (String) in.readValue(null);
    }
}
