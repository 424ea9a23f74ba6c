/*
 * Gson maps the JSON keys onto Java-style field names through SerializedName. The
 * structured_formatting key becomes the nested StructuredFormatting, of which only main_text is
 * kept.
 */
package com.rallevik.ets.models.placemodel;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One autocomplete prediction: its full text, place id and the main part of its text.
 */
public class SearchPlace {

    @SerializedName("description")
    @Expose
    private String description;

    @SerializedName("place_id")
    @Expose
    private String placeId;

    /**
     * Null when the prediction has no structured_formatting, so callers must check it before
     * calling getMainText.
     */
    @SerializedName("structured_formatting")
    @Expose
    private StructuredFormatting structuredFormattedAddress;

    public String getDescription() {
        return description;
    }

    public String getPlaceId() {
        return placeId;
    }

    public StructuredFormatting getStructuredFormattedAddress() {
        return structuredFormattedAddress;
    }

    public static class StructuredFormatting {
        @SerializedName("main_text")
        @Expose
        private String mainText;

        public String getMainText() {
            return mainText;
        }
    }
}
