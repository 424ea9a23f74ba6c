/*
 * Sends a contactless sign-in event for a trip, attaching a location from the fused location
 * provider when one arrives in time. trySiginEvent returns a LiveData at once. On the
 * IO-dispatched scope it then waits for the first value of getLocationUpdate, builds a
 * RemoteSignInRequest and posts the network outcome into that LiveData. initActivity must be
 * called first, since getLocationUpdate reads the lateinit activity.
 */
package com.rallevik.ets.communications

import android.annotation.SuppressLint
import android.app.Activity
import android.location.Location
import android.os.Looper
import androidx.lifecycle.MutableLiveData
import com.google.android.gms.location.LocationCallback
import com.google.android.gms.location.LocationRequest
import com.google.android.gms.location.LocationResult
import com.google.android.gms.location.LocationServices
import com.rallevik.ets.spotbooking.network.network.NetworkManager
import com.rallevik.ets.spotbooking.network.network.NetworkResponse
import com.rallevik.ets.utils.DateUtils
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.callbackFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch

class ContactLessSigninHelper(val networkManager: NetworkManager): CoroutineScope {

    companion object {
        const val EVENT_SOURCE_TRIP_CARD_BUTTON = "TRIP_CARD_BUTTON"
        const val EVENT_SOURCE_QR_CODE = "APP_QR_SCAN"
    }

    lateinit var activity: Activity


    fun initActivity(activity: Activity){
        this.activity = activity
    }

    fun trySiginEvent(
            tripId: Int?, event: String,
            vehicleGuId: String?, qrString: String?,
            scheduleId: String?, isAdhoc: Boolean,
            loginStopGuid: String? = null,
            logoutStopGuid: String? = null
    ): MutableLiveData<NetworkResponse<RemoteSignInResponse>>{

        // The LiveData is returned empty; observers get a value only after the location wait and
        // the network call finish.
        val result = MutableLiveData<NetworkResponse<RemoteSignInResponse>>()
        launch {
            // first() suspends until the first fix or the timed null, whichever comes first, then
            // cancels the flow, which runs awaitClose and stops location updates.
            val location: Location? = getLocationUpdate().first()
            val tripIdString = tripId?.toString()
            // Without a fix, the time falls back to the current time from DateUtils and the
            // coordinates fall back to 0, giving a geoCode of "0,0"; a fix at latitude 59.9 and
            // longitude 10.7 gives "59.9,10.7".
            val eventTime = location?.time?: DateUtils("").currentMilliSeconds()
            val lat = location?.latitude?: 0
            val lon = location?.longitude?: 0
            val geoCode = "$lat,$lon"
            // Ad hoc sign-ins are tagged as QR scans, and all others as trip card button presses.
            val eventSource = if(isAdhoc) EVENT_SOURCE_QR_CODE else EVENT_SOURCE_TRIP_CARD_BUTTON

            val gsonBody = RemoteSignInRequest(tripIdString, event, vehicleGuId, qrString,
                    eventTime, geoCode, scheduleId, eventSource, loginStopGuid = loginStopGuid,
                    logoutStopGuid = logoutStopGuid)

            // The success and failure callbacks both write to the same LiveData, so observers
            // receive either outcome through one stream.
            networkManager.remoteSignInRequest(gsonBody,
                    {
                        result.value = NetworkResponse(it)
                    },
                    {
                        result.value = NetworkResponse(it)
                    }
            )
        }


        return result

    }

    @SuppressLint("MissingPermission")
    private fun getLocationUpdate() : Flow<Location?> = callbackFlow {
        val callback = object : LocationCallback() {
            override fun onLocationResult(locationResult: LocationResult) {
                super.onLocationResult(locationResult)
                // One result can hold several locations, and each is offered; with first() as the
                // consumer, only the earliest one is used.
                for (location in locationResult.locations) {
                    trySend(location).isSuccess
                }
            }
        }

        val fusedLocationProviderClient = LocationServices.getFusedLocationProviderClient(activity)
        // Callbacks run on the main looper. The lint check is suppressed above, so location
        // permission has to be granted before this is called, or the request throws
        // SecurityException.
        fusedLocationProviderClient.requestLocationUpdates(
            LocationRequest.create().setInterval(2000).setFastestInterval(2000)
                .setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY), callback, Looper.getMainLooper()
        )

        // Emit null when no location fix has arrived within the wait
        launch {
            delay(3000)
            trySend(null)
        }

        awaitClose {
            fusedLocationProviderClient.removeLocationUpdates(callback)
        }
    }

    /**
     * The launch in trySiginEvent therefore runs on Dispatchers.IO, and the scope has no parent
     * Job that could cancel it.
     */
    override val coroutineContext: CoroutineContext
        get() = Dispatchers.IO


}
