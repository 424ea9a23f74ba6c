/*
 * Text and integer pair read from a JSON object with "text" and "value" keys.
 */
package com.rallevik.ets.models;

import com.google.gson.annotations.SerializedName;

public class DirectionResultValue {
    @SerializedName("text")
    public String mText;
    /**
     * A primitive int, so a missing key leaves 0.
     */
    @SerializedName("value")
    public int mValue;
}
