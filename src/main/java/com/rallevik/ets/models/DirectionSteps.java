/*
 * One step of a route parsed from JSON: start and end coordinates plus the step's encoded polyline
 * string.
 */
package com.rallevik.ets.models;

import com.google.gson.annotations.SerializedName;

public class DirectionSteps {
    @SerializedName("start_location")
    public DirectionLocation mStartDirectionLocation;
    @SerializedName("end_location")
    public DirectionLocation mEndDirectionLocation;
    @SerializedName("polyline")
    public PolyLinePoint mPolyLinePoint;
    /**
     * Latitude and longitude as primitive doubles, so missing keys read as 0.0.
     */
    public static class DirectionLocation {
        @SerializedName("lat")
        public double mLat;
        @SerializedName("lng")
        public double mLng;
    }
    public static class PolyLinePoint {
        /**
         * Stored as the raw string from JSON and not decoded here.
         */
        @SerializedName("points")
        public String mPoints;
    }
}
