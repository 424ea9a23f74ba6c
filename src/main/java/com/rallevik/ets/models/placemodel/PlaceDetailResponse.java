/*
 * Gson model for a place-details reply, mapping the JSON key "result" to and from the places
 * field.
 */
package com.rallevik.ets.models.placemodel;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class PlaceDetailResponse {
    @SerializedName("result")
    @Expose
    private PlaceDetails places;

    public PlaceDetails getPlaces() {
        return places;
    }

    public void setPlaces(PlaceDetails places) {
        this.places = places;
    }
}
