/*
 * Gson reads the name, address, geometry and types into private fields that have no setters. The
 * nested Geometry and Location classes mirror the geometry.location.lat/lng nesting of the JSON,
 * so callers reach the coordinates through two getters.
 */
package com.rallevik.ets.models.placemodel;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * The "result" of a place-details answer (Google Places web format, through the proxy).
 */
public class PlaceDetails {

    /**
     * Expose only takes effect when the Gson instance is built to exclude fields without it;
     * otherwise Gson reads every field anyway.
     */
    @SerializedName("name")
    @Expose
    private String name;

    @SerializedName("formatted_address")
    @Expose
    private String formattedAddress;

    @SerializedName("geometry")
    @Expose
    private Geometry geometry;

    @SerializedName("types")
    @Expose
    private List<String> types;

    public String getName() {
        return name;
    }

    public String getFormattedAddress() {
        return formattedAddress;
    }

    public Geometry getGeometry() {
        return geometry;
    }

    public List<String> getTypes() {
        return types;
    }

    public static class Geometry {
        @SerializedName("location")
        @Expose
        private Location location;

        public Location getLocation() {
            return location;
        }
    }

    /**
     * lat and lng are primitives, so when their keys are absent they stay 0.0 rather than null.
     */
    public static class Location {
        @SerializedName("lat")
        @Expose
        private double lat;

        @SerializedName("lng")
        @Expose
        private double lng;

        public double getLat() {
            return lat;
        }

        public double getLng() {
            return lng;
        }
    }
}
