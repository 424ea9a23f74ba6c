/*
 * Keeps live trip-tracking state for one trip and publishes each server reply to the screen as a
 * NetworkState in LiveData. setTripDetail must run first, because the trip id, vehicle type,
 * employee guid and pickup and drop coordinates that every request and stop calculation reads come
 * from it. Cab location, co-passenger, bus-stop and rental-stop data are polled in endless loops
 * spaced by delay: the cab loop runs under job, and the other three loops share jobForPassenger.
 * ETA replies fill routes, and stop markers take their ETA text from routes. Rental replies are
 * split into stops before and after the user's pickup and drop, and getAllStopToBeDisplayedOnMap
 * chooses the stops to draw from them.
 */
package com.rallevik.ets.tracking

import android.location.Location
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.google.android.gms.maps.model.LatLng
import com.rallevik.ets.buseta.ShuttleStop
import com.rallevik.ets.buseta.TrackTripResponse
import com.rallevik.ets.belnonor.model.CallQualityFeedback
import com.rallevik.ets.belnonor.model.VoipInitializationResponse
import com.rallevik.ets.extension.toArrayList
import com.rallevik.ets.helper.CustomAnalyticsHelper
import com.rallevik.ets.models.CopassangerModel
import com.rallevik.ets.models.MarkerDetail
import com.rallevik.ets.models.rental.CoPassenger
import com.rallevik.ets.models.rental.RentalStop
import com.rallevik.ets.spotbooking.network.network.NetworkManager
import com.rallevik.ets.spotbooking.network.network.NetworkResponse
import com.rallevik.ets.spotbooking.network.network.ServiceFactory
import com.rallevik.ets.tracking.enums.PassengerStatus
import com.rallevik.ets.tracking.models.CabHealth
import com.rallevik.ets.tracking.models.CabLocationResponse
import com.rallevik.ets.tracking.models.ETAResponses
import com.rallevik.ets.tracking.models.Route
import com.rallevik.ets.tracking.models.TripDetailModel
import com.rallevik.ets.utils.DateUtils
import kotlinx.coroutines.CompletableJob
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import rx.Observer
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers

/**
 * tracingFrequency is read as a number of seconds between polls and only affects delay.
 */
class TrackingViewModel(tracingFrequency: String, private val networkManager: NetworkManager) : ViewModel()
{
    var routes: List<Route>? = null
    private var currentUserPickupStop: RentalStop? = null
    private var currentUserDropStop: RentalStop? = null
    /**
     * Holds every PICKUP co-passenger from the latest rental stop list, rebuilt on each refresh.
     * Because it is a set, entries that are equal count once in getTotalPassengerCount.
     */
    private val allPassengers: MutableSet<CoPassenger> = mutableSetOf()
    private val dateUtil: DateUtils by lazy {
        DateUtils()
    }
    private val milliSec = 1000L
    /**
     * Poll interval in milliseconds (20 seconds) used when no frequency is given or the frequency
     * is "0".
     */
    private val defaultTime = 20000L

    var rentalStops: ArrayList<RentalStop>? = null
    /**
     * Written only by findEscort, so the value stays the same when a later stop list has no
     * MARSHAL stop.
     */
    var escort: RentalStop? = null
        private set(value) {
            field = value
        }


    private var pickedPassengersCount = 0

    private var pickedPassengers = ArrayList<CoPassenger>()

    /**
     * Assigned only in isTripExpired, when the drop stop lists the current employee. Reading it
     * earlier through getCurrentPassengerStatus throws UninitializedPropertyAccessException.
     */
    private lateinit var coPassenger: CoPassenger
    private var empGuid = ""

    private val _cabLocationDetail by lazy { MutableLiveData<NetworkState<CabLocationResponse>>() }
    private val _passengersDetail by lazy { MutableLiveData<NetworkState<List<CopassangerModel>>>() }
    private val _rentalStopDetail by lazy { MutableLiveData<NetworkState<List<RentalStop>>>() }
    private val _etaDetail by lazy { MutableLiveData<NetworkState<ETAResponses>>() }
    private val _cabHealthDetail by lazy { MutableLiveData<NetworkState<List<CabHealth>>>() }
    private val _belnonorInitializeData by lazy { MutableLiveData<NetworkState<VoipInitializationResponse>>() }
    private val _message by lazy { MutableLiveData<NetworkState<String>>() }
    private val _markerDetails by lazy { MutableLiveData<NetworkState<ArrayList<MarkerDetail>>>() }

    val markerDetailsData: LiveData<NetworkState<ArrayList<MarkerDetail>>> = _markerDetails

    /**
     * Prefix of the rental stops up to and including the user's pickup stop. stopsTillDrop is the
     * prefix up to the drop stop, and it is then reduced to the stops after the pickup.
     */
    private var stopsTillPickup : MutableList<RentalStop> = mutableListOf()
    private var stopsTillDrop : MutableList<RentalStop> = mutableListOf()

    private var tripDetailModel: TripDetailModel? = null

    /**
     * Example: "5" gives 5 * 1000 = 5000 ms, while "" or "0" gives 20000 ms. Text that is not a
     * number makes toLong throw while the ViewModel is being built.
     */
    val delay = (if (tracingFrequency.isNotEmpty()) {
        if (tracingFrequency == "0") defaultTime
        else {
            tracingFrequency.toLong() * milliSec
        }
    } else defaultTime)

    /**
     * Parent of the cab-location loop. jobForPassenger is the parent of the passenger, bus and
     * rental loops, so cancelling it stops all three loops.
     */
    var job: CompletableJob = Job()
        private set
    var jobForPassenger: CompletableJob = Job()
        private set

    /**
     * A non-empty value switches the bus logic into adhoc mode in isTripEnded and getGuidForBus.
     */
    private var adhocTracking: String? = ""

    private var tripId = ""

    private var vehicleType = ""

    private var shouldShowETA = true

    var pickUpGeoCord = ""
        private set
    /**
     * Stays at (0, 0) until setTripDetail runs.
     */
    var pickUpLatLng = LatLng(0.0, 0.0)
        private set


    var dropGeoCord = ""
        private set
    var dropLatLng = LatLng(0.0, 0.0)
        private set


    /**
     * A cancelled Job cannot parent new coroutines, so a fresh one is needed before getCabLocation
     * can start polling again.
     */
    fun createJobForCab()
    {
        if (job.isCancelled) job = Job()
    }

    override fun onCleared() {
        job.cancel()
        jobForPassenger.cancel()
        super.onCleared()
    }

    /**
     * Shuttle stops from the latest bus tracking reply. isStopCrossed treats a stop as passed once
     * its geocode is missing from this list.
     */
    private var stopList: List<ShuttleStop>? = listOf()

    /**
     * Guid of the stop where the last marker build stopped. It keeps its old value when no stop
     * matched.
     */
    private var busStopGuid = ""

    val cabLocationDetail: LiveData<NetworkState<CabLocationResponse>>
        get() = _cabLocationDetail

    val passengersDetail: LiveData<NetworkState<List<CopassangerModel>>>
        get() = _passengersDetail

    val rentalStopDetail: LiveData<NetworkState<List<RentalStop>>>
        get() = _rentalStopDetail

    val etaDetail: LiveData<NetworkState<ETAResponses>>
        get() = _etaDetail

    val cabHealthDetail: LiveData<NetworkState<List<CabHealth>>>
        get() = _cabHealthDetail

    val belnonorInitializeData: LiveData<NetworkState<VoipInitializationResponse>>
        get() = _belnonorInitializeData

    val message: LiveData<NetworkState<String>>
        get() = _message

    /**
     * Trip id and vehicle type are built with toString on nullable values, so a null model gives
     * the text "null" for both. The pickup and drop coordinates are then rebuilt from the model.
     */
    fun setTripDetail(
        empGuid: String,
        tripDetailModel: TripDetailModel?,
        adhocTracking: String? = "",
        shouldShowETA: Boolean = true
    ) {
        this.adhocTracking = adhocTracking
        this.tripDetailModel = tripDetailModel
        this.tripId = tripDetailModel?.tripId.toString()
        this.empGuid = empGuid
        this.vehicleType = tripDetailModel?.extendedTripDetails?.cab?.vehicleType.toString()
        this.shouldShowETA = shouldShowETA
        setPickupLocationData()

    }

    /**
     * Each call starts another loop. Launching with job in the context makes job the parent, so
     * cancelling job, or the ViewModel being cleared, ends the loop.
     */
    fun getCabLocation()
    {
        try {
            val cabId = tripDetailModel?.extendedTripDetails?.cab?.cabId
            val vehicleRegistrationId =
                tripDetailModel?.extendedTripDetails?.cab?.cabRegistrationNumber

            viewModelScope.launch(CoroutineScope(job + Dispatchers.Main).coroutineContext)
            {
                while(true) {
                    networkManager.getCabLocation(vehicleRegistrationId, cabId, tripId, {
                        _cabLocationDetail.value = NetworkState.Success(it)
                    }, {
                        _cabLocationDetail.value = NetworkState.Error(it)
                    })
                    delay(delay)
                }
            }
        }
        catch(e: Exception)
        {
            e.printStackTrace()
        }

    }

    /**
     * Replaces a cancelled jobForPassenger first, so this loop can restart after cancellation,
     * then polls co-passengers by trip guid every delay.
     */
    fun getPassengersDetails()
    {
        if(jobForPassenger.isCancelled) jobForPassenger = Job()
        val tripGuid = tripDetailModel?.extendedTripDetails?.tripGuid
        viewModelScope.launch(CoroutineScope(jobForPassenger + Dispatchers.Main).coroutineContext)
        {
            while(true)
            {
                networkManager.getCopassangersDetails(tripGuid, {
                    _passengersDetail.value = NetworkState.Success(it)
                }, {
                    _passengersDetail.value = NetworkState.Error(it)
                })
                delay(delay)
            }
        }

    }

    /**
     * A "rental" vehicle type is sent to the server under another value, and the other types are
     * sent unchanged. This Rx subscription is not tied to job or jobForPassenger.
     */
    fun getETA(cabLocation: String,serviceFactory: ServiceFactory, invokeImplicitly: Boolean = false) {
        val vehicleTypeParam = if (vehicleType == "rental") "rentlz" else vehicleType
        serviceFactory.getBaseService().getETA(
            tripId,
            cabLocation,
            vehicleTypeParam,
            invokeImplicitly
        ).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : Observer<ETAResponses> {
                override fun onCompleted() {}
                override fun onError(e: Throwable) {
                    _etaDetail.value = NetworkState.Error(e)
                }

                override fun onNext(etaResponses: ETAResponses?) {
                    // A null reply is reported as an error, so observers do not receive a Success
                    // without data.
                    if (etaResponses == null) {
                        _etaDetail.value =
                            NetworkState.Error(Throwable(NullPointerException()))
                    } else {
                        // routes is stored before publishing so that rental stops, rebuilt in the
                        // next line, and later bus markers take their ETAs from this reply.
                        routes = etaResponses.routes
                        if(vehicleType == "rental") createListOfPassengerForRental()
                        _etaDetail.value = NetworkState.Success(etaResponses)

                    }
                }
            })

    }

    /**
     * Asks for health details for the three fixed service names listed below, for the current
     * trip, as one request.
     */
    fun getCabHealthDetail_2()
    {
        val healthServices: MutableList<String> = ArrayList<String>()
        healthServices.add("IR THERMOMETER TEST TEMPERATURE")
        healthServices.add("CAB SANITIZATION STATUS")
        healthServices.add("DRIVER VACCINATION")
        viewModelScope.launch(Dispatchers.IO) {
            networkManager.getCabHealthDetail(healthServices, tripId,
                {
                    _cabHealthDetail.value = NetworkState.Success(it)
                }, {
                    _cabHealthDetail.value = NetworkState.Error(it)
                })
        }
    }

    fun getBelnonorData(deviceId: String) {
        viewModelScope.launch(Dispatchers.IO) {
            networkManager.getSubscriberToken(deviceId, {
                _belnonorInitializeData.value = NetworkState.Success(it)
            }, {
                _belnonorInitializeData.value = NetworkState.Error(it)
            })
        }
    }

    /**
     * The reply's "message" field is read as a string and published on its own.
     */
    fun getShareMessage() {
        val vehicleType = tripDetailModel?.extendedTripDetails?.cab?.vehicleType
        viewModelScope.launch(Dispatchers.IO) {
            networkManager.getShareMessage(tripId, vehicleType,{
               val message = it.get("message").asString
                _message.value = NetworkState.Success(message)
            }, {
                _message.value = NetworkState.Error(it)
            })
        }
    }

    /**
     * Returns a new LiveData for each call. It holds true only for HTTP 204; any other status code
     * or a failure gives false.
     */
    fun sendCallQualityFeedback(
        callQualityFeedback: CallQualityFeedback
    ): LiveData<NetworkResponse<Boolean>> {
        val data = MutableLiveData<NetworkResponse<Boolean>>()
        viewModelScope.launch(Dispatchers.IO)
        {
            networkManager.sendVoipCallQualityFeedback(callQualityFeedback, {
                if (it.code() == 204) {
                    data.value = NetworkResponse(true)
                } else
                    data.value = NetworkResponse(false)
            }, {
                data.value = NetworkResponse(false)
            })
        }
        return data
    }

    /**
     * Polls the shuttle stops every delay. A successful reply rebuilds the markers through
     * createBusStopsData, and a failure is published as a marker error.
     */
    fun getTrackTripDetailForBus() {
        if (jobForPassenger.isCancelled) jobForPassenger = Job()
        viewModelScope.launch(CoroutineScope(jobForPassenger + Dispatchers.Main).coroutineContext)
        {
            while (true) {
                networkManager.getTripTrackDetailsWithTripId(tripId,
                    {
                     createBusStopsData(it)
                }, {
                    _markerDetails.value = NetworkState.Error(it)
                })
                delay(delay)
            }
        }
    }

    private fun createBusStopsData(allStops: TrackTripResponse) {
        stopList = allStops.shuttleStops
          _markerDetails.value = NetworkState.Success(getAllStopForETAForBusAndAdhoc())
     }


    /**
     * Uses as waypoints the drop points of passengers who come before the current user in map
     * order, and stops at the current user. Example: A with drop (12.9, 77.6) and then the current
     * user B gives "12.9,77.6|". Passengers without a drop point are skipped.
     */
    fun getURLForCabForMap(passengersMapPickupOrder: LinkedHashMap<Int, CopassangerModel>,originLatLog: String): String {
        var waypoint = ""
        for (passenger in passengersMapPickupOrder) {
            val pass = passenger.value
            if (pass.currentUser) break
            pass.dropLatlng?.let {
                waypoint += it.latitude.toString() + "," + it.longitude + "|"
            }
        }
        return getRedirectionURLForMap(waypoint,originLatLog,dropGeoCord)
    }


    /**
     * Every shuttle stop in the latest list becomes a waypoint, in list order, with the
     * destination still the user's drop point.
     */
    fun getURLForBusForMap(originLatLog: String): String {
        var waypoint = ""
        stopList?.forEach {
            waypoint += it.stopGeocords + "|"
        }
        return getRedirectionURLForMap(waypoint,originLatLog,dropGeoCord)
    }

    private fun getRedirectionURLForMap (waypoint: String, origin: String, destination : String) : String {
        var finalUrl = ""
        var waypoint = waypoint
        waypoint = waypoint.trim()
        // Only one trailing separator is removed. For example, "12.9,77.6|13.0,77.7|" becomes
        // "12.9,77.6|13.0,77.7".
        if (waypoint.endsWith("|")) {
            waypoint = waypoint.substring(0, waypoint.length - 1)
        }
        val originUrl = "https://www.google.com/maps/dir/?api=1&origin=" + origin
        val destinationUrl = "&destination=$destination"
        var waypointUrl = ""
        var parameter = ""
        // The waypoints parameter is left out when there are no waypoints, which gives a direct
        // origin-to-destination route.
        parameter = if (waypoint.isNotEmpty()) "&waypoints=$waypoint" else ""
        waypointUrl += parameter

        val mode = "&travelmode=car"
        finalUrl = originUrl + destinationUrl + waypointUrl + mode
        return finalUrl
    }



    /**
     * Builds markers from the first shuttle stop up to and including the user's target stop, and
     * stores the guid of that target stop. If no stop matches, every stop gets a marker and
     * busStopGuid keeps its previous value.
     */
    private fun getAllStopForETAForBusAndAdhoc() : ArrayList<MarkerDetail> {
        val markerDetil = ArrayList<MarkerDetail>()
        val stopToAdd = ArrayList<ShuttleStop>()

        if (isTripEnded()) return markerDetil

        // The target is the drop point once the pickup is gone from the stop list, and the pickup
        // point before that.
        val finalStopGeoCord = if (isPickStopPassed()) dropGeoCord else pickUpGeoCord

        for (stop in stopList.orEmpty()) {
            val detail = MarkerDetail()
            val eta = getETAFromID(stop.stopGuid)
            detail.eta = getETAString(eta)
            detail.latLong = getLatLng(stop.stopGeocords.orEmpty())
            detail.stopGeoCord = stop.stopGeocords.orEmpty()
            detail.title = stop.stopDisplayName.orEmpty()
            markerDetil.add(detail)
            stopToAdd.add(stop)
            // The match is an exact text comparison with a string built from Double.toString, such
            // as "12.9,77.6", so a geocode written differently never matches.
            if (stop.stopGeocords == finalStopGeoCord) {
               busStopGuid = stop.stopGuid.orEmpty()
                break
            }
        }
        return markerDetil
    }

    /**
     * A null or empty list counts as nothing crossed. Otherwise the stop counts as crossed when no
     * stop in the list has exactly this geocode.
     */
    private fun isStopCrossed(geoCord: String?) : Boolean {
        if (stopList.isNullOrEmpty()) return false
        else {
            return  stopList.orEmpty().none { it.stopGeocords == geoCord }
        }
    }

    private fun getLatLng(latLong: String): LatLng {
        // "12.97,77.59" gives [12.97, 77.59]. Fewer than two parts throws
        // IndexOutOfBoundsException, and non-numeric text throws NumberFormatException.
        val value = latLong.split(",").dropLastWhile { it.isEmpty() }
        return LatLng(value[0].toDouble(), value[1].toDouble())
    }


    fun isPickStopPassed () : Boolean {
        return isStopCrossed(pickUpGeoCord)
    }


    /**
     * In adhoc mode the trip has ended only when the stop list is empty. Otherwise it has ended
     * when the list is empty or when both the pickup and the drop are missing from it. For
     * example, a list that still contains the drop stop means the trip has not ended.
     */
    private fun isTripEnded(): Boolean {
        val stopListNotEmpty = stopList != null && stopList.orEmpty().isNotEmpty()
        return if (adhocTracking?.isNotEmpty() == true) !stopListNotEmpty
        else !(stopListNotEmpty && (!isStopCrossed(pickUpGeoCord) || !isStopCrossed(dropGeoCord)))

    }

    /**
     * Missing coordinates give LatLng(0, 0), but the geocode strings become "null,null", and no
     * stop matches that text.
     */
    private fun setPickupLocationData() {
        pickUpLatLng = LatLng(
            tripDetailModel?.pickupLocation?.latitude ?: 0.0,
            tripDetailModel?.pickupLocation?.longitude ?: 0.0
        )

        pickUpGeoCord = getGoeCordLatLong(
            tripDetailModel?.pickupLocation?.latitude,
            tripDetailModel?.pickupLocation?.longitude
        )

        dropLatLng = LatLng(
            tripDetailModel?.dropLocation?.latitude ?: 0.0,
            tripDetailModel?.dropLocation?.longitude ?: 0.0
        )

        dropGeoCord = getGoeCordLatLong(
            tripDetailModel?.dropLocation?.latitude,
            tripDetailModel?.dropLocation?.longitude
        )
    }

    private fun getGoeCordLatLong(latitude: Double?, longitude: Double?) =
        "$latitude,$longitude"


    /**
     * Only "LOGIN" and "LOGOUT" map to event names. Any other direction sends nothing.
     */
    fun sendAnalytics(
        customAnalyticsHelper: CustomAnalyticsHelper,
        direction: String
    ) {
        var analyticEvent: String? = null
        when (direction) {
            "LOGIN" -> {
                analyticEvent = "driver_profile_tapped_login"
            }
            "LOGOUT" -> {
                analyticEvent = "driver_profile_tapped_logout"
            }
        }
        if (analyticEvent != null) {
            customAnalyticsHelper.sendEventToAnalytics(analyticEvent)
        }
    }

    /**
     * Location.bearingTo returns the initial bearing in degrees east of true north, in the range
     * -180 to 180. The provider name has no effect on the result.
     */
    fun getUpdatedBearing(
        lat1: Double,
        lng1: Double,
        lat2: Double,
        lng2: Double
    ): Float {

        val firstLocation: Location = Location("service Provider")
        firstLocation.latitude = lat1
        firstLocation.longitude = lng1

        val secondLocation: Location = Location("service Provider")
        secondLocation.latitude = lat2
        secondLocation.longitude = lng2

        return firstLocation.bearingTo(secondLocation)
    }

    private fun getETAString(timeInSeconds : Int): String {
        // Returns an empty string when ETAs are turned off, so markers and rental stops show no
        // ETA text.
        return if (shouldShowETA)  "ETA : " + getFormattedDuration(dateUtil, timeInSeconds) else ""
    }

    /**
     * Gives the clock time of arrival, not a duration. For example, 600 seconds at 10:05 AM gives
     * 10:05 + 600000 ms, shown as "10:15 AM". Zero gives the current time. Multiplying by the Long
     * milliSec avoids Int overflow.
     */
    fun getFormattedDuration(
        dateUtils: DateUtils,
        timeInSeconds: Int
    ): String {
        val currMilli = dateUtils.currentMilliSeconds()
        var etaMilli = currMilli
        if (timeInSeconds != 0) {
            val timeMil = timeInSeconds * milliSec
            etaMilli = currMilli + timeMil
        }
        return dateUtils.stringFromLong(etaMilli, "hh:mm a")
    }

    fun getSortedPassengerList(
        passengerList: List<CopassangerModel>,
        direction: String?
    ): List<CopassangerModel> {

        // Sorts by drop time for "LOGOUT" in any letter case, and by pickup time for anything
        // else, including a null direction.
        return passengerList.sortedBy {
            if ("LOGOUT".equals(direction, ignoreCase = true)) it.dropTime else it.pickupTime

        }
    }


    /**
     * Each successful poll replaces rentalStops and rebuilds every derived rental list. Only
     * failures are published directly from this loop.
     */
    fun getRentalStops_2() {
        if(jobForPassenger.isCancelled) jobForPassenger = Job()

        viewModelScope.launch(CoroutineScope(jobForPassenger + Dispatchers.Main).coroutineContext)
        {
            while (true) {
                networkManager.getPassengersDetails(tripId, {
                    rentalStops = it.toArrayList()
                    createListOfPassengerForRental()
                }, {
                    _rentalStopDetail.value = NetworkState.Error(it)
                })
                delay(delay)
            }
        }

    }

    fun getPickedPassengerCount() : Int {
        return pickedPassengersCount
    }

    private fun setPickedPassengerCount(pickedPassengersCount : Int) {
        this.pickedPassengersCount = pickedPassengersCount
    }

    fun getTotalPassengerCount () : Int {
        return allPassengers.size
    }
    private fun getPickedPassengerList() : List<CoPassenger> {
        // Returns a copy, so callers cannot change pickedPassengers.
        return pickedPassengers.toList()
    }


    /**
     * Function to get the MARSHAL stop
     */
    private fun findEscort () {
        rentalStops?.let { stopList->
            val escortStop = stopList.find { it.stopType == "MARSHAL" }
            // When no MARSHAL stop exists, escort is left unchanged rather than cleared.
            if(escortStop == null) return@let
            else escort = escortStop
        }
    }

    /**
     * Must run after both prefix lists are built. For stops [S1, S2 pickup, S3, S4 drop, S5],
     * pickup holds [S1, S2] and drop holds [S1..S4], which become [S3, S4]. removeAll matches
     * stops by equals.
     */
    private fun setAllStopAfterPickUp() {
        stopsTillDrop.removeAll(stopsTillPickup)
    }

    private fun getAllStopAfterPickUp() : List<RentalStop> {
        return stopsTillDrop
    }

    private fun setUserPickUpStop(stops : ArrayList<RentalStop>) {
        stopsTillPickup.clear()
        // The return inside this inline forEach leaves the whole function at the first PICKUP
        // stop. Without such a stop every stop is added, and currentUserPickupStop keeps its old
        // value.
        stops.forEach { stop->
            stopsTillPickup.add(stop)
            if(stop.currentUserBoardingType == "PICKUP") {
                currentUserPickupStop = stop
                return
            }
        }
    }

    private fun setUserDropStop(stops: java.util.ArrayList<RentalStop>) {
        stopsTillDrop.clear()
        // Same pattern as the pickup prefix, ending at the first stop marked DROP for the current
        // user.
        stops.forEach { stop->
            stopsTillDrop.add(stop)
            if(stop.currentUserBoardingType == "DROP") {
                currentUserDropStop = stop
                return
            }
        }
    }

    private fun getAllStopBeforeUserPickedUp() : List<RentalStop> {
        return stopsTillPickup
    }

    private fun getUserPickUpStop() : RentalStop? {
        return currentUserPickupStop
    }

    private fun getUserDropStop() : RentalStop? {
        return currentUserDropStop
    }

    fun getCurrentUserNoShowRental() : Boolean {
        // Gives false until isTripExpired has found the current employee on the drop stop.
        if (::coPassenger.isInitialized) return coPassenger.status == "NO_SHOW"
        return false
    }

    fun getCurrentPassengerStatus() : PassengerStatus {
        return coPassenger.passengerStatus
    }

    /**
     * Apart from answering the question, it also records the current employee's co-passenger entry
     * from the drop stop. The trip counts as expired once that entry is DROPPED.
     */
    private fun isTripExpired() : Boolean {
        getUserDropStop()?.coPassengers?.forEach {
            if(it.guid == empGuid) {
                coPassenger = it
                if(it.status == "DROPPED") return true
            }
        }
        return false
    }

    private fun isPickUpStopPassed () : Boolean {
        currentUserPickupStop?.let {
            // A pickup stop with no stopPassed flag counts as not passed.
            return it.stopPassed ?: false
        } ?: return false
    }

    /**
     * Returns an empty list once the user has been dropped. The picked state comes from the last
     * rental rebuild, so this reflects the latest poll.
     */
    fun getAllStopToBeDisplayedOnMap() : List<RentalStop> {
        val result = mutableListOf<RentalStop>()

        if(isTripExpired()) return result

        // Picked: remaining stops after the pickup up to the user's drop
        if(isCurrentUserPicked()) {
            getAllStopAfterPickUp().forEach { stop->
                if((stop.stopPassed == true).not()) result.add(stop)
            }
        }

        // Not picked: remaining stops up to the user's pickup, plus the last stop after it
        else {
            getAllStopBeforeUserPickedUp().forEach { stop->
                if((stop.stopPassed == true).not()) result.add(stop)
            }
            // Nothing is added when stopsTillDrop is empty, for example when no stop is marked DROP
            // for the current user. In that case every stop lands in stopsTillPickup and all of
            // them are removed.
            getAllStopAfterPickUp().lastOrNull()?.let {
                if((it.stopPassed == true).not()) result.add(it)
            }
        }
        return result
    }

    fun getGuid() : String {
        // An unrecognised vehicle type, including "null" from a missing model, gives an empty
        // guid.
        return when(vehicleType) {
            "rental" -> getStopID()
            "cab" -> empGuid
            "shuttle" -> getGuidForBus()
            else -> ""
        }
    }

    private fun getStopID () : String {
        // Points to the drop stop once the pickup stop is marked passed, and to the pickup stop
        // before that. An empty string is returned when the chosen stop is unknown.
        val stopId = if (isPickUpStopPassed()) getUserDropStop()?.stopId
            else getUserPickUpStop()?.stopId
        return stopId ?: ""
    }

    private fun getGuidForBus() : String {
        if (adhocTracking?.isNotEmpty() == true) { // For adhoc trips the guid is always that of the last stop
            // An empty or null stopList gives an empty guid.
            return stopList?.lastOrNull()?.stopGuid.orEmpty()
        }
        return getStopGuidForBus()
    }

    private fun getStopGuidForBus() : String {
        return busStopGuid
    }

    fun isCurrentUserPicked() : Boolean {
        // True when the employee is among the PICKED passengers from the latest rental stop list.
        return getPickedPassengerList().any {  it.guid == empGuid }
    }



    /**
     * Rebuilt on each rental refresh from PICKUP co-passengers whose status is exactly "PICKED".
     * The count is updated together with the list.
     */
    private fun setDataForPickedPassenger(passengersApiResponse : List<CoPassenger>) {
        pickedPassengers.clear()
        passengersApiResponse.forEach {
            if(it.status == "PICKED") pickedPassengers.add(it)
        }
        setPickedPassengerCount(pickedPassengers.size)
    }


    private fun getETAFromID(guid : String?): Int {
        // Ids are matched ignoring case. A missing route or a null eta gives 0, which
        // getFormattedDuration turns into the current time.
        val route = routes?.find { it.id.equals(guid, true) } ?: return 0
        return route.eta?.toInt() ?: 0
    }


    /**
     * Called both by the rental poll and by ETA replies, so stops are refreshed when either one
     * changes. The order matters: the passengers are collected before the picked list is built,
     * and both prefix lists exist before setAllStopAfterPickUp trims them.
     */
    private fun createListOfPassengerForRental () {
        allPassengers.clear()
        rentalStops?.let { stpList ->
            stpList.forEachIndexed { index, rentalStop->
                rentalStop.eta = getETAString(getETAFromID(rentalStop.stopId))
                // A stop without a geocode throws NullPointerException here, and the rebuild stops
                // partway.
                rentalStop.stopLatLong = getLatLng(rentalStop.stopGeocode!!)
                rentalStops!![index] = rentalStop
                rentalStop.coPassengers?.forEach {
                    if(it.boardingType.equals("PICKUP", true)) allPassengers.add(it)
                }
            }
            setUserPickUpStop(stpList)
            setUserDropStop(stpList)
            setDataForPickedPassenger(allPassengers.toList())
            setAllStopAfterPickUp()
            findEscort()
            // Observers receive the same list object that rentalStops refers to, with eta and
            // stopLatLong filled in.
            _rentalStopDetail.value = NetworkState.Success(stpList)
        }

    }
}
