/*
 * The predictions key is read into the places field; getPlaces returns null, not an empty list,
 * when the key is absent.
 */
package com.rallevik.ets.models.placemodel;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * A place-autocomplete answer (Google Places web format, through the proxy): the predictions.
 */
public class SearchResponse {

    @SerializedName("predictions")
    @Expose
    private List<SearchPlace> places;

    public List<SearchPlace> getPlaces() {
        return places;
    }
}
