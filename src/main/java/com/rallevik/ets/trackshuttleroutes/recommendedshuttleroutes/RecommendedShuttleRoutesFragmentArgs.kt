/*
 * Holds the navigation argument for the recommended-routes screen and rebuilds it from a Bundle.
 * The single key recommendedRouteDetails must be present, must be non-null and must have a
 * Parcelable or Serializable type. Any other case throws instead of returning.
 */
package com.rallevik.ets.trackshuttleroutes.recommendedshuttleroutes

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavArgs
import com.rallevik.ets.models.shuttle.RecommendedRouteDetails
import java.io.Serializable

data class RecommendedShuttleRoutesFragmentArgs(
    val recommendedRouteDetails: RecommendedRouteDetails

) : NavArgs {

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): RecommendedShuttleRoutesFragmentArgs {
            // Setting the class loader first lets the Bundle unmarshal the app's own model class
            // when the value is read.
            bundle.classLoader = RecommendedShuttleRoutesFragmentArgs::class.java.classLoader
            val __recommendedRouteDetails : RecommendedRouteDetails?
            if (bundle.containsKey("recommendedRouteDetails")) {
                // The check runs against the model class itself, not the stored value, and an
                // unsupported type fails with UnsupportedOperationException.
                if (Parcelable::class.java.isAssignableFrom(RecommendedRouteDetails::class.java) ||
                    Serializable::class.java.isAssignableFrom(RecommendedRouteDetails::class.java)) {
                    __recommendedRouteDetails =
                        bundle.get("recommendedRouteDetails") as RecommendedRouteDetails?
                } else {
                    throw UnsupportedOperationException(RecommendedRouteDetails::class.java.name +
                            " must implement Parcelable or Serializable or must be an Enum.")
                }
                // A key that is present but holds null is rejected, so the returned args never
                // hold null details.
                if (__recommendedRouteDetails == null) {
                    throw IllegalArgumentException("Argument \"recommendedRouteDetails\" is marked as non-null but was passed a null value.")
                }
            } else {
                throw IllegalArgumentException("Required argument \"recommendedRouteDetails\" is missing and does not have an android:defaultValue")
            }
            return RecommendedShuttleRoutesFragmentArgs(__recommendedRouteDetails)
        }
    }
}
