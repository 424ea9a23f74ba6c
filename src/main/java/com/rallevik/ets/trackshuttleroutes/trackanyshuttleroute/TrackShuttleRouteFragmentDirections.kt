/*
 * Builds the navigation directions for two actions that leave the track-shuttle-route screen. Both
 * data classes are private, so the companion's factory functions are the only way to create them,
 * and callers get back a plain NavDirections. Each direction supplies its action id and packs its
 * arguments into a Bundle under fixed keys, which the destination must read with the same names.
 * Object arguments are stored as Parcelable or Serializable, chosen at runtime by checking the
 * class, and any other type throws.
 */
package com.rallevik.ets.trackshuttleroutes.trackanyshuttleroute

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavDirections
import com.rallevik.ets.R
import com.rallevik.ets.appenum.TripDirection
import com.rallevik.ets.models.shuttle.OfficeAndShuttleStopModel
import com.rallevik.ets.models.shuttle.RecommendedRouteDetails
import java.io.Serializable

class TrackShuttleRouteFragmentDirections {
  private data class ActionTrackShuttleRouteFragmentToLocationSelectionFragment(
    val officeLists: Array<OfficeAndShuttleStopModel>,
    val isOfficeStop: Boolean,
    val tripDirection: TripDirection
  ) : NavDirections {
    override fun getActionId(): Int = R.id.action_trackShuttleRouteFragment_to_locationSelectionFragment

    override fun getArguments(): Bundle {
        val result = Bundle()
        // putParcelableArray takes Parcelable items, so this call compiles only while
        // OfficeAndShuttleStopModel implements Parcelable.
        result.putParcelableArray("office_lists",
                this.officeLists)
        result.putBoolean("isOfficeStop", this.isOfficeStop)
        // An enum class is Serializable, so an enum TripDirection takes the second branch unless
        // it also implements Parcelable.
        if (Parcelable::class.java.isAssignableFrom(TripDirection::class.java)) {
          result.putParcelable("tripDirection", this.tripDirection as Parcelable)
        } else if (Serializable::class.java.isAssignableFrom(TripDirection::class.java)) {
          result.putSerializable("tripDirection", this.tripDirection as Serializable)
        } else {
          // This is reached only if the type is neither Parcelable nor Serializable, and then no
          // Bundle is returned.
          throw UnsupportedOperationException(TripDirection::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
        return result
      }
  }

  private data class ActionTrackShuttleRouteFragmentToRecommendedRoutesFragment(
    val recommendedRouteDetails: RecommendedRouteDetails
  ) : NavDirections {
    override fun getActionId(): Int = R.id.action_trackShuttleRouteFragment_to_recommendedRoutesFragment

    override fun getArguments(): Bundle {
        val result = Bundle()
        // This is the same runtime choice as for tripDirection. Parcelable is checked first, so a
        // type that implements both is stored as Parcelable.
        if (Parcelable::class.java.isAssignableFrom(RecommendedRouteDetails::class.java)) {
          result.putParcelable("recommendedRouteDetails", this.recommendedRouteDetails as Parcelable)
        } else if (Serializable::class.java.isAssignableFrom(RecommendedRouteDetails::class.java)) {
          result.putSerializable("recommendedRouteDetails", this.recommendedRouteDetails as Serializable)
        } else {
          throw UnsupportedOperationException(RecommendedRouteDetails::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
        return result
      }
  }

  companion object {
    fun actionTrackShuttleRouteFragmentToLocationSelectionFragment(
      officeLists: Array<OfficeAndShuttleStopModel>,
      isOfficeStop: Boolean,
      tripDirection: TripDirection
    ): NavDirections =
        ActionTrackShuttleRouteFragmentToLocationSelectionFragment(officeLists, isOfficeStop,
            tripDirection)

    fun actionTrackShuttleRouteFragmentToRecommendedRoutesFragment(recommendedRouteDetails: RecommendedRouteDetails):
        NavDirections = ActionTrackShuttleRouteFragmentToRecommendedRoutesFragment(recommendedRouteDetails)
  }
}
