/*
 * Rebuilds the search screen's navigation arguments from a Bundle: the stop array under
 * "office_lists", the "isOfficeStop" flag and the "tripDirection" value. Every key is required,
 * and a missing one raises IllegalArgumentException, as does a null array or direction, so a
 * returned instance always holds non-null values.
 */
package com.rallevik.ets.trackshuttleroutes.searchshuttlestop

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavArgs
import com.rallevik.ets.appenum.TripDirection
import com.rallevik.ets.models.shuttle.OfficeAndShuttleStopModel
import java.io.Serializable

data class SearchShuttleStopFragmentArgs(
    val officeLists: Array<OfficeAndShuttleStopModel>,
    val isOfficeStop: Boolean,
    val tripDirection: TripDirection
) : NavArgs {
    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): SearchShuttleStopFragmentArgs {
            // Set so the parcelable stops can be unmarshalled with this app's classes.
            bundle.classLoader = SearchShuttleStopFragmentArgs::class.java.classLoader
            val __officeLists: Array<OfficeAndShuttleStopModel>?
            if (bundle.containsKey("office_lists")) {
                val parcelables = bundle.getParcelableArray("office_lists")
                val objectArray = parcelables?.let {
                    // Each element is cast on its own, since getParcelableArray returns
                    // Parcelable[]; an element of another type throws ClassCastException.
                    Array(it.size) { index -> it[index] as OfficeAndShuttleStopModel }
                }
                __officeLists = objectArray
            } else {
                throw IllegalArgumentException("Required argument \"office_lists\" is missing and does not have an android:defaultValue")
            }

            if (__officeLists == null) {
                throw IllegalArgumentException("Argument \"office_lists\" is marked as non-null but was passed a null value.")
            }

            val __isOfficeStop: Boolean
            if (bundle.containsKey("isOfficeStop")) {
                __isOfficeStop = bundle.getBoolean("isOfficeStop")
            } else {
                throw IllegalArgumentException("Required argument \"isOfficeStop\" is missing and does not have an android:defaultValue")
            }

            val __tripDirection: TripDirection?
            if (bundle.containsKey("tripDirection")) {
                // Passes when TripDirection is Parcelable or Serializable, and every Kotlin enum
                // is Serializable; otherwise UnsupportedOperationException is thrown.
                if (Parcelable::class.java.isAssignableFrom(TripDirection::class.java) || Serializable::class.java.isAssignableFrom(
                        TripDirection::class.java
                    )
                ) {
                    // A stored null gets through this cast and is rejected below.
                    __tripDirection = bundle.get("tripDirection") as TripDirection?
                } else {
                    throw UnsupportedOperationException(
                        "${TripDirection::class.java.name} must implement Parcelable or Serializable or must be an Enum."
                    )
                }
            } else {
                throw IllegalArgumentException("Required argument \"tripDirection\" is missing and does not have an android:defaultValue")
            }

            val tripDirection = __tripDirection
                ?: throw IllegalArgumentException("Argument \"tripDirection\" is marked as non-null but was passed a null value.")

            return SearchShuttleStopFragmentArgs(__officeLists, __isOfficeStop, tripDirection)
        }
    }
}
