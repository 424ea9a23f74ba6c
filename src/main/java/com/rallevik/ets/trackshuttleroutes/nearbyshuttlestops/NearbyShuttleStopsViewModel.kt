/*
 * Fetches shuttle stops near a map pin on the IO dispatcher and publishes each outcome as a
 * NearbyShuttleStopsState through viewState. getNearbyShuttleStops decides whether to fetch by
 * comparing the pin with the last saved one. It then posts loading, followed by none found, error,
 * or a marker list built by processShuttleStopsResponse. The built markers stay in shuttleMarkers
 * so that getSelectedMarker can look them up later by stop name.
 */
package com.rallevik.ets.trackshuttleroutes.nearbyshuttlestops

import androidx.lifecycle.viewModelScope
import com.google.android.gms.maps.model.BitmapDescriptor
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.MarkerOptions
import com.rallevik.ets.base.reducer.StateViewModel
import com.rallevik.ets.extension.toGeocodeString
import com.rallevik.ets.models.shuttle.OfficeAndShuttleStopModel
import com.rallevik.ets.models.shuttle.ShuttleMarker
import com.rallevik.ets.network.NetworkApiResponse
import com.rallevik.ets.trackshuttleroutes.nearbyshuttlestops.repo.NearbyShuttleStopsRepository
import com.rallevik.ets.utils.CrashlyticsLogUtil
import com.rallevik.ets.utils.MapUtil
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

class NearbyShuttleStopsViewModel(private val nearbyShuttleStopsRepository: NearbyShuttleStopsRepository) :
    StateViewModel<NearbyShuttleStopsState>() {
    /**
     * The running fetch, cancelled before each new fetch and when the ViewModel is cleared.
     */
    private var job: Job? = null
    /**
     * Pin of the last fetch that returned stops; null makes the next call fetch whatever the pin.
     */
    private var lastSavedPinLLatLng: LatLng? = null
    /**
     * Markers from the last response that returned stops; empty results and errors leave this list
     * unchanged.
     */
    private var shuttleMarkers = listOf<ShuttleMarker>()

    fun getNearbyShuttleStops(
        currentPinLatLng: LatLng?,
        selectedShuttleStopBitmap: BitmapDescriptor,
        shuttleStopBtimap: BitmapDescriptor,
        threshold: Double
    ) {
        // A null pin is logged and ignored, and the current state stays as it is.
        if (currentPinLatLng == null) {
            CrashlyticsLogUtil.log("Current pin LatLng is null")
            return
        }

        // Example: after a fetch that returned stops, a pin that moved less than threshold from
        // the saved one skips the request, and no state is posted.
        if (shouldCallNearbyShuttleStops(currentPinLatLng, lastSavedPinLLatLng, threshold)) {
            cancelJob()
            job = viewModelScope.launch(Dispatchers.IO) {
                viewState.postValue(NearbyShuttleStopsState.ShowShimmerLoading)
                val geocodeString = currentPinLatLng.toGeocodeString()
                when (val response =
                    nearbyShuttleStopsRepository.getNearByShuttleStops(
                        geocodeString
                    )) {
                    is NetworkApiResponse.Success -> {
                        if ((response.data as List<OfficeAndShuttleStopModel>).isEmpty()) {
                            // Clearing the saved pin on empty results and errors makes the next
                            // call fetch again, even for the same pin.
                            clearLastSavedPinLatLng()
                            viewState.postValue(NearbyShuttleStopsState.NoNearByShuttleStops)
                        } else {
                            lastSavedPinLLatLng = currentPinLatLng
                            processShuttleStopsResponse(
                                response.data as List<OfficeAndShuttleStopModel>, currentPinLatLng,
                                selectedShuttleStopBitmap, shuttleStopBtimap
                            )
                        }
                    }

                    is NetworkApiResponse.Error -> {
                        clearLastSavedPinLatLng()
                        viewState.postValue(NearbyShuttleStopsState.ShowError)
                    }
                }
            }
        }
    }

    private fun clearLastSavedPinLatLng() {
        lastSavedPinLLatLng = null
    }

    /**
     * True when no pin is saved yet; otherwise MapUtil decides from the two pins and the caller's
     * threshold.
     */
    private fun shouldCallNearbyShuttleStops(
        currentPinLatLng: LatLng,
        lastPinLatLng: LatLng?,
        threshold: Double
    ): Boolean {
        return lastPinLatLng == null ||
                MapUtil.isDistanceGreaterThanThreshold(
                    currentPinLatLng,
                    lastPinLatLng,
                    threshold
                )
    }

    private fun processShuttleStopsResponse(
        markers: List<OfficeAndShuttleStopModel>,
        currentPinLatLng: LatLng,
        selectedShuttleStopBitmap: BitmapDescriptor,
        shuttleStopBtimap: BitmapDescriptor
    ) {
        lastSavedPinLLatLng = currentPinLatLng
        // The first element is treated as the nearest stop, so the list must be non-empty, which
        // the caller checks before calling.
        val nearestShuttleStop = markers[0]

        // Stops sharing the nearest stop's guid get the selected icon, and all others get the
        // plain one; stops without latLng are dropped, so three stops with one lacking coordinates
        // give two markers.
        shuttleMarkers = markers.mapNotNull { shuttleStop ->
            val markerOpt =
                if (nearestShuttleStop.guid == shuttleStop.guid) {
                    getMarkerOptions(shuttleStop, selectedShuttleStopBitmap)
                } else {
                    getMarkerOptions(shuttleStop, shuttleStopBtimap)
                }
            markerOpt?.let {
                ShuttleMarker(it, shuttleStop)
            }
        }

        // Title and address come from the nearest stop even if it had no coordinates and got no
        // marker; a null name or address becomes an empty string.
        viewState.postValue(
            NearbyShuttleStopsState.ShowNearbyShuttleStops(
                shuttleMarkers,
                nearestShuttleStop.name ?: "",
                nearestShuttleStop.address ?: ""
            )
        )
    }

    private fun getMarkerOptions(
        shuttleStop: OfficeAndShuttleStopModel,
        shuttleStopBitmap: BitmapDescriptor?
    ): MarkerOptions? {
        val stopLatLng = shuttleStop.latLng
        return stopLatLng?.let {
            // Anchor .5, .5 centres the icon on the stop's position.
            MarkerOptions()
                .position(it)
                .anchor(.5f, .5f)
                .title(shuttleStop.name)
                .snippet(shuttleStop.address)
                .icon(shuttleStopBitmap)
        }
    }

    /**
     * Returns the first marker whose stop name equals the argument, or null if none matches or no
     * stops have loaded yet.
     */
    fun getSelectedMarker(shuttleStopName: String?): ShuttleMarker? {
        return shuttleMarkers.find { it.shuttleStop.name == shuttleStopName }
    }


    private fun cancelJob() {
        job?.cancel()
    }

    override fun onCleared() {
        super.onCleared()
        cancelJob()
    }

    companion object
}
