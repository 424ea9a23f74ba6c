// Stand-in for the Places SDK's AutocompletePrediction (not served by Maven Central): one autocomplete suggestion.
// The PlacesClient stand-in returns none, as it cannot reach the Places service.
package com.google.android.libraries.places.api.model;

import android.text.SpannableString;
import android.text.style.CharacterStyle;

public abstract class AutocompletePrediction {
    public abstract String getPlaceId();

    public abstract SpannableString getPrimaryText(CharacterStyle matchStyle);

    public abstract SpannableString getFullText(CharacterStyle matchStyle);
}
