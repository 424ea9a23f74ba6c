/*
 * A reusable action that opens the main activity from the tracking activity and clears all
 * previous activities.
 */
package com.rallevik.ets.tracking

import com.rallevik.ets.extension.launchMainActivityAndClearAllPreviousActivities

internal class LaunchMainAndClearAction constructor(
    private val activity: TrackingActivity
) : Function0<Unit> {

    override fun invoke() {
        launchMainActivityAndClearAllPreviousActivities(context = activity)
    }
}
