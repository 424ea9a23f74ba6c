/*
 * Gson reads status and rows into these fields. There are no setters, and each getter returns null
 * when its key is absent from the answer.
 */
package com.rallevik.ets.models.distancematrix;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * A Distance Matrix answer: its status and one row per origin.
 */
public class DistanceMatrixResponse {

    @SerializedName("status")
    private String status;

    @SerializedName("rows")
    private List<Rows> rows;

    public String getStatus() {
        return status;
    }

    public List<Rows> getRows() {
        return rows;
    }
}
