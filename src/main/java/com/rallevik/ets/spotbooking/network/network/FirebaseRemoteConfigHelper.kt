/*
 * Starts a remote config refresh without waiting for it. Results arrive through Task listeners, so
 * values read right after this call are still the previously activated ones.
 */
package com.rallevik.ets.spotbooking.network.network

import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.rallevik.ets.utils.CrashlyticsLogUtil
import com.rallevik.ets.utils.RemoteConfigError

class FirebaseRemoteConfigHelper {

    /**
     * Fetch and activate Firebase Remote Config values if needed.
     */
    fun refreshConfigValuesIfNeeded() {
        val firebaseRemoteConfig = FirebaseRemoteConfig.getInstance()

        // A minimum fetch interval of 0 skips the cache age check. On success, fetchAndActivate
        // fetches again and activates the values; a failure is only logged.
        firebaseRemoteConfig.fetch(0)
            .addOnSuccessListener {
                firebaseRemoteConfig.fetchAndActivate()
            }
            .addOnFailureListener { exception ->
                CrashlyticsLogUtil.logException(
                    RemoteConfigError("Error in fetching the remote config${exception.message}")
                )
            }
    }
}
