/*
 * Gson fills the element list in the order the JSON gives it; getElements returns null when the
 * key is missing.
 */
package com.rallevik.ets.models.distancematrix;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * One origin's row of a Distance Matrix answer: one element per destination.
 */
public class Rows {

    @SerializedName("elements")
    private List<Elements> elements;

    public List<Elements> getElements() {
        return elements;
    }
}
