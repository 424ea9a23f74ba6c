/*
 * Shows a map on which the user pans to pick a shuttle stop near the map centre and then returns
 * that stop to an earlier screen. setUpViews loads the map asynchronously, and onMapReady attaches
 * the camera and marker listeners, then centres on the last known location when location
 * permission is already held. Each time the camera comes to rest, the view model is asked for
 * stops around the new centre. The view-interface callbacks (loading, results, none found, error)
 * redraw the markers and the bottom panel. Marker taps move the selected icon and update
 * lastSelectedMarker, which Confirm reads to build the fragment result.
 */
package com.rallevik.ets.trackshuttleroutes.nearbyshuttlestops

import android.location.Location
import android.os.Bundle
import android.view.View
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.os.bundleOf
import androidx.fragment.app.setFragmentResult
import androidx.navigation.fragment.findNavController
import com.google.android.gms.location.FusedLocationProviderClient
import com.google.android.gms.location.LocationServices
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.OnMapReadyCallback
import com.google.android.gms.maps.SupportMapFragment
import com.google.android.gms.maps.model.BitmapDescriptor
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.MapStyleOptions
import com.google.android.gms.maps.model.Marker
import com.rallevik.ets.R
import com.rallevik.ets.base.NewBaseFragment
import com.rallevik.ets.base.viewmodelfactory.ViewModelFactory
import com.rallevik.ets.databinding.FragmentNearbyShuttleStopsBinding
import com.rallevik.ets.extension.bitmapDescriptorFromVector
import com.rallevik.ets.extension.getTextColorFromRes
import com.rallevik.ets.extension.hide
import com.rallevik.ets.extension.showOrInvisible
import com.rallevik.ets.extension.toDistanceString
import com.rallevik.ets.models.SettingsModel
import com.rallevik.ets.models.shuttle.OfficeAndShuttleStopModel
import com.rallevik.ets.models.shuttle.ShuttleMarker
import com.rallevik.ets.session.SessionManager
import com.rallevik.ets.utils.CrashlyticsLogUtil
import com.rallevik.ets.utils.MapUtil
import com.rallevik.ets.utils.hide
import com.rallevik.ets.utils.visible
import com.rallevik.ets.utils.location.LocationPermissionHelper

class NearbyShuttleStopsFragment: NewBaseFragment<FragmentNearbyShuttleStopsBinding, NearbyShuttleStopsViewModel>(), NearbyShuttleStopsView,
    OnMapReadyCallback, GoogleMap.OnCameraIdleListener, GoogleMap.OnCameraMoveStartedListener, GoogleMap.OnMarkerClickListener,
    View.OnClickListener, LocationPermissionHelper.LocationPermissionHelperListener {

    /**
     * Read from the session once, on first use. Its radius drives the labels and the camera zoom,
     * and its pin-distance threshold is passed on to every stop query.
     */
    private val settingsModel: SettingsModel by lazy {
        SessionManager(requireActivity()).getSettingsModel()
    }

    /**
     * The !! throws on first access if the vector cannot be turned into a descriptor; both icon
     * fields also need an attached activity at that moment.
     */
    private val selectedShuttleStopBitmap by lazy {
        bitmapDescriptorFromVector(requireActivity(), R.drawable.ic_selected_shuttle_stop)!!
    }

    private val shuttleStopBitmap: BitmapDescriptor by lazy {
        bitmapDescriptorFromVector(requireActivity(), R.drawable.ic_shuttle_stop)!!
    }

    /**
     * The one marker currently drawn with the selected icon; it is set to null whenever the map is
     * cleared, so it never points at a removed marker.
     */
    private var lastSelectedMarker: Marker? = null
    private var mapFragment: SupportMapFragment? = null
    private var googleMap: GoogleMap? = null
    private var fusedLocationClient: FusedLocationProviderClient? = null
    /**
     * The map's built-in my-location button, kept hidden; null means it has not been looked up
     * yet, which locationPermissionGranted uses to choose first-time setup over a simulated click.
     */
    private var googleMapMyLocationButtonView: View? = null
    /**
     * Lazy so the helper is built only on first use, when both launchers declared below have
     * already been initialised.
     */
    private val locationPermissionHelper: LocationPermissionHelper by lazy {
        LocationPermissionHelper(
            requireActivity(), requestPermissionLauncher,
            requestActivityResultLauncher, this
        )
    }
    /**
     * Registered as a field initializer because the Activity Result API requires registration
     * before the fragment is created; the grant result is handed straight back to the helper.
     */
    private val requestPermissionLauncher =
        registerForActivityResult(ActivityResultContracts.RequestPermission()) { isGranted ->
            locationPermissionHelper.checkLocationPermission(isGranted)
        }
    /**
     * The callback is empty, so a result from the launched activity causes no action in this
     * fragment.
     */
    private val requestActivityResultLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { }

    override fun getViewBinding(): FragmentNearbyShuttleStopsBinding {
        return FragmentNearbyShuttleStopsBinding.inflate(layoutInflater)
    }

    override fun getViewModelClass(): Class<NearbyShuttleStopsViewModel> {
        return NearbyShuttleStopsViewModel::class.java
    }

    override fun getViewModelFactoryProvider(): ViewModelFactory {
        return ViewModelFactory(getNetworkApiService())
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The registered view state carries this fragment as the NearbyShuttleStopsView that
        // receives the result callbacks below.
        getViewModel()?.register(this, NearbyShuttleStopsViewState(nearbyShuttleStopsView = this))
        fusedLocationClient = LocationServices.getFusedLocationProviderClient(requireActivity())
    }

    override fun setUpViews() {
        getBinding()?.apply {
            fabCurrentLocation.setOnClickListener(this@NearbyShuttleStopsFragment)
            btnConfirm.setOnClickListener(this@NearbyShuttleStopsFragment)
            fabBack.setOnClickListener(this@NearbyShuttleStopsFragment)
            btnRetry.setOnClickListener(this@NearbyShuttleStopsFragment)
            // toDistanceString yields a pair: first is the number text, and second is a string
            // resource for the unit, which is why it goes through getString.
            lblNearestShuttleStopsLimits.text =
                getString(R.string.info_select_shuttle_stops_shown_within_your_pin,
                    settingsModel.nearByShuttleStopDistanceInMeter.toDistanceString().first,
                    getString(settingsModel.nearByShuttleStopDistanceInMeter.toDistanceString().second)
                )
        }
        // The cast throws if fragment_map is not a SupportMapFragment; getMapAsync later calls
        // onMapReady on this fragment.
        mapFragment = childFragmentManager.findFragmentById(R.id.fragment_map) as SupportMapFragment
        mapFragment?.getMapAsync(this)
    }

    override fun onClick(v: View?) {
        getBinding()?.let {
            // Clicked views are matched against the binding's views; Retry queries again at the
            // current camera centre.
            when(v) {
                it.btnConfirm -> moveToLandingScreen()
                it.fabCurrentLocation -> locationPermissionHelper.checkLocationPermission()
                it.fabBack -> findNavController().navigateUp()
                it.btnRetry -> getNearbyShuttleStops()
                else -> Unit
            }
        }
    }

    override fun onMapReady(map: GoogleMap) {
        googleMap = map
        googleMap?.apply {
            setOnCameraIdleListener(this@NearbyShuttleStopsFragment)
            setOnCameraMoveStartedListener(this@NearbyShuttleStopsFragment)
            setOnMarkerClickListener(this@NearbyShuttleStopsFragment)
            uiSettings?.isZoomGesturesEnabled = true //user can zoom in or zoom out map
            setMapStyle(MapStyleOptions.loadRawResourceStyle(requireActivity(), R.raw.style_new))
        }
        // My-location is enabled only when permission is already held, since enabling it without
        // permission throws a SecurityException.
        if(locationPermissionHelper.isLocationPermissionGranted()) {
            googleMap?.isMyLocationEnabled = true
            // The built-in button is found by its view tag and hidden; the `as View` cast throws
            // if no view with that tag exists.
            googleMapMyLocationButtonView =
                mapFragment?.view?.findViewWithTag<View>("GoogleMapMyLocationButton") as View
            googleMapMyLocationButtonView?.visibility = View.GONE
            requestLocation()
        }
    }

    /**
     * Fires after every camera stop, including the move made by requestLocation, so each pan
     * triggers a new query for the new centre.
     */
    override fun onCameraIdle() { getNearbyShuttleStops() }

    private fun getNearbyShuttleStops() {
        // The target is null while the map is unset; both icons go to the view model so it can
        // build the marker options.
        getViewModel()?.getNearbyShuttleStops(googleMap?.cameraPosition?.target, selectedShuttleStopBitmap,
            shuttleStopBitmap, settingsModel.pinDistanceThresholdForShuttleStopApi)
    }

    /**
     * Markers are redrawn from scratch. The one whose stop name equals the selected title becomes
     * lastSelectedMarker, and with duplicate names the last one added wins: for stops A, B and B
     * with "B" selected, the third marker is kept.
     */
    private fun showShuttleMarker(shuttleMarkers: List<ShuttleMarker>, selectedShuttleStopTitle: String) {
        googleMap?.let { googleMap ->
            clearGoogleMapMarkers()
            for (shuttleMarker in shuttleMarkers) {
                if (shuttleMarker.shuttleStop?.name == selectedShuttleStopTitle) {
                    lastSelectedMarker = googleMap.addMarker(shuttleMarker.markerOptions)
                } else googleMap.addMarker(shuttleMarker.markerOptions)
            }
        }
    }

    private fun clearGoogleMapMarkers() {
        // Cleared before clear() so that onMarkerClick never resets the icon of a marker that has
        // been removed.
        lastSelectedMarker = null
        googleMap?.clear()
    }

    override fun onCameraMoveStarted(reason: Int) { }

    /**
     * Returning true consumes the tap, so the map's default handling (info window and centring)
     * does not run; the old selection gets the plain icon back before the new one is recorded.
     */
    override fun onMarkerClick(marker: Marker): Boolean {
        lastSelectedMarker?.setIcon(shuttleStopBitmap)
        marker.setIcon(selectedShuttleStopBitmap)
        setBottomViewDetails(marker.title, marker.snippet)
        lastSelectedMarker = marker
        return true
    }

    private fun requestLocation() {
        // lastLocation is null when no fix is cached; in that case the camera stays where it is.
        fusedLocationClient?.lastLocation?.addOnSuccessListener { location: Location? ->
            location?.let {
                moveCameraOnGoogleMap(LatLng(it.latitude, it.longitude))
            }
        }
            ?.addOnFailureListener { exception ->
                CrashlyticsLogUtil.logException(exception)
            }
    }

    override fun showNearbyShuttleStops(
        shuttleMarkers: List<ShuttleMarker>,
        selectedShuttleStopTitle: String,
        selectedShuttleStopAddress: String) {
        // The loading state is ended first, then Confirm is re-enabled, the label is shown and
        // Retry is hidden, and only then are the markers and panel filled with the preselected
        // stop.
        hideShimmerLoading()
        enableOrDisableConfirmButtons(true)
        updateShuttleStopLabelAndRetryVisibility(true, false)
        showShuttleMarker(shuttleMarkers, selectedShuttleStopTitle)
        setBottomViewDetails(selectedShuttleStopTitle, selectedShuttleStopAddress)
    }

    /**
     * Confirm is not re-enabled here, so after showShimmerLoading it stays disabled while no stop
     * is available.
     */
    override fun noNearbyShuttleStops() {
        hideShimmerLoading()
        clearGoogleMapMarkers()
        updateShuttleStopLabelAndRetryVisibility(false, false)
        setBottomViewDetails(
            title = getString(R.string.title_no_shuttle_stops_found),
            message = getString(R.string.message_no_shuttle_stops_found,
                settingsModel.nearByShuttleStopDistanceInMeter.toDistanceString().first,
                getString(settingsModel.nearByShuttleStopDistanceInMeter.toDistanceString().second)),
            messageColor =  R.color.text_muted
        )
    }

    private fun updateShuttleStopLabelAndRetryVisibility(showLabel: Boolean, showRetry: Boolean) {
        getBinding()?.apply {
            lblShuttleStop.showOrInvisible(showLabel)
            // Retry uses GONE, which removes it from the layout entirely.
            btnRetry.visibility = if (showRetry) View.VISIBLE else View.GONE
        }
    }

    /**
     * Markers are cleared and Retry is shown; Retry re-queries at the current camera centre.
     */
    override fun showError() {
        hideShimmerLoading()
        clearGoogleMapMarkers()
        updateShuttleStopLabelAndRetryVisibility(false, true)
        setBottomViewDetails(
            title = getString(R.string.error_title_fetching_shuttle_stops),
            message = getString(R.string.error_msg_fetching_shuttle_stops),
            titleColor = R.color.bg_sem_error,
            messageColor = R.color.text_muted
        )
    }

    /**
     * While a query runs, the current-location button and Confirm are disabled, so the user cannot
     * recentre or confirm a stale selection.
     */
    override fun showShimmerLoading() {
        getBinding()?.apply {
            shimmerFrameLayout.startShimmer()
            shimmerFrameLayout.visible()
            hide(listOf(groupAddress, lblShuttleStop, btnRetry))
            fabCurrentLocation.isEnabled = false
            enableOrDisableConfirmButtons(false)
        }
    }

    /**
     * Only undoes part of showShimmerLoading: Confirm, the label and Retry are left for each
     * caller to set.
     */
    private fun hideShimmerLoading() {
        getBinding()?.apply {
            shimmerFrameLayout.stopShimmer()
            shimmerFrameLayout.hide()
            fabCurrentLocation.isEnabled = true
            groupAddress.visible()
        }
    }

    /**
     * Colours are resource ids resolved through the activity; both default to R.color.text_black.
     */
    private fun setBottomViewDetails(title: String?, message: String?, titleColor: Int = R.color.text_black, messageColor: Int = R.color.text_black) { //set bottom text for title & message
        getBinding()?.apply {
            txtBottomViewTitle.text = title
            txtBottomViewTitle.setTextColor(requireActivity().getTextColorFromRes(titleColor))
            txtBottomViewMsg.text = message
            txtBottomViewMsg.setTextColor(requireActivity().getTextColorFromRes(messageColor))
        }
    }

    private fun enableOrDisableConfirmButtons(isEnabled: Boolean) { //Enable & disable confirm button
        // The safe call on btnConfirm covers a binding that is already gone.
        getBinding()?.btnConfirm.let { btnConfirm ->
            btnConfirm?.isEnabled = isEnabled
        }
    }

    private fun moveCameraOnGoogleMap(lngLat: LatLng) {
        // The zoom level is computed by MapUtil from the nearby-stop radius in settings.
        googleMap?.moveCamera(
            CameraUpdateFactory.newLatLngZoom(lngLat, MapUtil.getZoomLevelForRadius(
                settingsModel.nearByShuttleStopDistanceInMeter)
            )
        )
    }

    override fun locationPermissionGranted() {
        // Does nothing while the map is unset; in that case onMapReady performs the setup once the
        // map arrives.
        googleMap?.let {
            if (!it.isMyLocationEnabled) it.isMyLocationEnabled = true
            // When permission was granted after onMapReady, the button view is looked up and hidden
            // here, and the camera is moved through requestLocation.
            if (googleMapMyLocationButtonView == null) {
                googleMapMyLocationButtonView =
                    mapFragment?.view?.findViewWithTag<View>("GoogleMapMyLocationButton")
                googleMapMyLocationButtonView?.visibility = View.GONE
                requestLocation()
            } else googleMapMyLocationButtonView?.callOnClick()
        }
    }

    private fun moveToLandingScreen() {
        // The marker title is the key used to look up the stop in the view model; with no
        // selection the title is null.
        val officeAndShuttleStopModel: OfficeAndShuttleStopModel? =
            getViewModel()?.getSelectedMarker(lastSelectedMarker?.title)?.shuttleStop
        // The fragment result stores the looked-up stop, or null, under a key that a listener on
        // an earlier screen reads.
        setFragmentResult("SHUTTLE_STOP_RESULT", bundleOf("SHUTTLE_STOP" to officeAndShuttleStopModel))
        // Pops back to trackShuttleRouteFragment; passing false keeps that destination on the back
        // stack.
        findNavController().popBackStack(R.id.trackShuttleRouteFragment, false)
    }
}
