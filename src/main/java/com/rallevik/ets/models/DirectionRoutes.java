/*
 * One route parsed from JSON, holding an encoded overview polyline and its list of legs, each leg
 * with distance, duration, traffic duration and steps.
 */
package com.rallevik.ets.models;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class DirectionRoutes {
    @SerializedName("overview_polyline")
    public OverViewPolyline mOverViewPolyline;
    /**
     * Null when the JSON has no "legs" key, so callers must check before iterating.
     */
    @SerializedName("legs")
    public List<Legs> mDirectionLegsList;
    public static class OverViewPolyline {
        @SerializedName("points")
        public String mPoints;
    }

    public static class Legs {
        @SerializedName("distance")
        public DirectionResultValue mDistance;
        @SerializedName("duration")
        public DirectionResultValue mDuration;
        /**
         * Read from "duration_in_traffic"; null when that key is absent from the leg.
         */
        @SerializedName("duration_in_traffic")
        public DirectionResultValue mDurationTraffic;
        /**
         * Each step holds its own start and end points and a polyline.
         */
        @SerializedName("steps")
        public List<DirectionSteps> mDirectionStepsList;
    }
}
