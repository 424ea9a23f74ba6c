/*
 * Gson fills duration from the JSON. The nested Duration reuses the fields of DirectionResultValue
 * and adds only a getter for mValue as an int.
 */
package com.rallevik.ets.models.distancematrix;

import com.google.gson.annotations.SerializedName;
import com.rallevik.ets.models.DirectionResultValue;

/**
 * One origin-destination pair of a Distance Matrix answer; duration is a text/value pair (value in seconds).
 */
public class Elements {

    @SerializedName("duration")
    private Duration duration;

    public Duration getDuration() {
        return duration;
    }

    public static class Duration extends DirectionResultValue {
        public int getValue() {
            return mValue;
        }
    }
}
