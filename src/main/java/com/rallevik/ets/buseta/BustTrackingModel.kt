/*
 * Computes bus arrival estimates for a shuttle trip from three inputs: trip details fetched
 * through NetworkManager, the cab's reported position and Google Directions requests. setUserData
 * must run first, because the accessor helpers throw otherwise and the pickup, drop and SHA1
 * values are lateinit. ETA work starts once both a trip response and a first cab position exist,
 * and after that each successful getTrackTripForBus call runs getETA. getETA trims the stop list
 * to the current target stop and posts it to responseModelLiveData. When the tracking interval has
 * elapsed, it also splits those stops into chunked Directions requests whose zipped results are
 * posted to mutableListWithETA.
 */
package com.rallevik.ets.buseta

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.rallevik.ets.models.GoogleDirectionApiResult
import com.rallevik.ets.spotbooking.network.network.NetworkManager
import com.rallevik.ets.spotbooking.network.network.NetworkResponse
import com.rallevik.ets.spotbooking.network.network.ServiceFactory
import com.rallevik.ets.utils.CrashlyticsLogUtil
import java.util.Calendar
import rx.Observable
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers

class BustTrackingModel : ViewModel(), ITrackShuttle {
    private val tripType: String = "LOGIN"

    /**
     * Minimum number of seconds between Directions requests. getETA compares the age of
     * lastUpdateTime against it, and setUserData can override the default.
     */
    private var minTrackingFrequencyInSecondsForShuttle: Int = 10

    private var tripId: String? = null
    private var networkManager: NetworkManager? = null

    private var mGoogleDirectionApiKey: String? = null
    private var serviceFactory: ServiceFactory? = null
    private lateinit var geoCordPickupPoint: String
    private lateinit var geoCordDropPoint: String
    private lateinit var SHA1: String
    private lateinit var latLong: String
    /**
     * Last successful trip response and its channel, kept so that setCabLocation can run getETA
     * when the first position arrives after the response.
     */
    private var trackTripResponse: TrackTripResponse? = null
    private var channelName: String? = null
    /**
     * Stays true until the first setCabLocation call, and while it is true getTrackTripForBus only
     * stores the response.
     */
    private var isCabLocationFirstTime: Boolean = true
    /**
     * Set once the first zipped Directions result arrives and never cleared in this class. After
     * that, getETA stops posting trimmed stop lists to responseModelLiveData.
     */
    private var isETAAvailable: Boolean = false

    data class ETAData(
        val origin: String?,
        val destination: String?,
        val waypoints: String?
    )

    /**
     * Receives the trimmed stops together with the Directions results, delivered on the main
     * thread.
     */
    val mutableListWithETA = MutableLiveData<BusTrackingResponse>()
    /**
     * Receives either trip responses, possibly with trimmed stops, or the failure from the trip
     * details call.
     */
    val responseModelLiveData = MutableLiveData<NetworkResponse<TrackTripResponse>>()

    override fun getTrackTripForBus(
        lastUpdateTime: Long,
        channelName: String
    ) {
        /**
         * A null success result is ignored, which leaves the previously stored response and
         * channel in place.
         */
        getNetworkManager().getTripTrackDetailsWithTripId(getTripId(), {

            if (it != null) {
                this.trackTripResponse = it
                this.channelName = channelName
                if (!isCabLocationFirstTime) {
                    getETA(lastUpdateTime, it, channelName)
                }

            }
        }, {
            CrashlyticsLogUtil.logException(it)
            // Failures are both logged and posted, so observers see the error.
            responseModelLiveData.value = NetworkResponse(it)
        })

    }

    /**
     * lastUpdateTime is in epoch milliseconds. Whether stops get posted and whether the API gets
     * called depend on isETAAvailable and on the elapsed time.
     */
    fun getETA(lastUpdateTime: Long, trackTripResponse: TrackTripResponse, channelName: String) {
        var listOfStopsUntillBusAt: ArrayList<ShuttleStop> =
            getAllStopForETA(
                ArrayList(trackTripResponse.shuttleStops),
                getGeoCode(trackTripResponse)
            )

        // When there are no stops, or the trimmed prefix is empty, the untrimmed response is
        // posted and no request is made.
        if (trackTripResponse.shuttleStops?.isEmpty() == true || listOfStopsUntillBusAt.isEmpty()) {
            responseModelLiveData.value = NetworkResponse(trackTripResponse)
        } else {
            if (!isETAAvailable) {
                trackTripResponse.shuttleStops = listOfStopsUntillBusAt
                responseModelLiveData.value = NetworkResponse(trackTripResponse)
            }
            if (this::latLong.isInitialized) {
                // Elapsed time in whole seconds since lastUpdateTime. For example, 12,500 ms ago
                // gives 12, which passes the default of 10.
                if ((((Calendar.getInstance().timeInMillis - lastUpdateTime) / 1000)) >= minTrackingFrequencyInSecondsForShuttle) {
                    handleLogicForGoogleApiCall(listOfStopsUntillBusAt, channelName)

                }
            }

        }
    }

    /**
     * Joins stop coordinates with a pipe after each one, so stops a and b give "a|b|". An empty
     * list gives an empty string.
     */
    private fun getWayPointForBusStop(
        list: List<ShuttleStop>
    ): String {
        var str = StringBuilder()

        for (item in list) {
            str.append(item.stopGeocords + "|")

        }
        return str.toString()


    }

    /**
     * Picks the stop to measure to: the pickup point while it is among the trip's stops, otherwise
     * the drop point. The result is written back into geoCordPickupPoint, so once the pickup stop
     * leaves the list, later calls keep targeting the drop point.
     */
    private fun getGeoCode(
        trackTripResponse: TrackTripResponse

    ): String {
        if (isLoginTrip(trackTripResponse)) {
            var geoCodesLogEnd = if (isStopCrossed(
                    geoCordPickupPoint,
                    trackTripResponse.shuttleStops
                )
            ) {
                geoCordDropPoint
            } else {
                geoCordPickupPoint
            }
            geoCordPickupPoint = geoCodesLogEnd
            return geoCodesLogEnd
        } else {
            var geoCodesLogOut = if (isStopCrossed(
                    geoCordPickupPoint,
                    trackTripResponse.shuttleStops
                )
            ) {
                geoCordDropPoint
            } else {
                geoCordPickupPoint
            }
            geoCordPickupPoint = geoCodesLogOut

            return geoCodesLogOut
        }

    }

    /**
     * Compares routeDirection with "LOGIN"; getGeoCode uses the result only to choose a branch.
     */
    private fun isLoginTrip(trackTripResponse: TrackTripResponse): Boolean {
        return trackTripResponse.routeDirection == tripType

    }

    /**
     * Splits stops into consecutive legs: each chunk of 24 becomes one leg ending at its last
     * stop, with the others as waypoints. Each leg starts where the previous one ended, and the
     * first leg starts at the cab location. Example: 50 stops give chunks of 24, 24 and 2, so the
     * legs are cab to stop24, stop24 to stop48, and stop48 to stop50 via stop49.
     */
    private fun getNumberOfWayPoint(
        list: ArrayList<ShuttleStop>
    ): ArrayList<ETAData> {
        val listOfETAData = ArrayList<ETAData>()
        var originOfOneCallInDistanceMatrixAPI: String
        var firstOrigin = ""
        if (list.size == 0) {
            throw RuntimeException("List can not be empty")
        }
        val finalList = list.chunked(24) // Each chunk is up to 23 waypoints plus 1 destination
        firstOrigin = getCabLocation()
        for (i in finalList) {
            // A single-stop chunk gets no waypoints. It can only be the last chunk, so the origin
            // does not need to advance.
            if (i.size == 1) {
                listOfETAData.add(ETAData(firstOrigin, i[0].stopGeocords, null))
            } else {
                originOfOneCallInDistanceMatrixAPI = i.get(i.size - 1).stopGeocords.toString()
                listOfETAData.add(
                    ETAData(
                        firstOrigin,
                        originOfOneCallInDistanceMatrixAPI,
                        getWayPointForBusStop(i.dropLast(1))
                    )
                )

                firstOrigin = originOfOneCallInDistanceMatrixAPI
            }
        }
        return listOfETAData
    }

    /**
     * Returns stops in order up to and including the first stop whose coordinates equal the
     * target. If no stop matches, every stop is returned.
     */
    private fun getAllStopForETA(
        list: java.util.ArrayList<ShuttleStop>,
        stopCrossedGeoCodes: String
    ): ArrayList<ShuttleStop> {
        var listOfStopTillReachedPointGeoCode = ArrayList<ShuttleStop>()
        var indexOfStopCrossed = list.size
        for (i in 0..indexOfStopCrossed - 1) {
            listOfStopTillReachedPointGeoCode.add(list[i])
            if (list.get(i).stopGeocords == stopCrossedGeoCodes) {
                break
            }
        }
        return listOfStopTillReachedPointGeoCode

    }

    /**
     * Builds one request per leg, using the waypoint-free endpoint when the leg has no waypoints,
     * and hands the requests to a zip in leg order.
     */
    private fun handleLogicForGoogleApiCall(
        listOfStopTillReachedPointGeoCode: java.util.ArrayList<ShuttleStop>,
        channelName: String
    ) {
        var listOfETAData = getNumberOfWayPoint(listOfStopTillReachedPointGeoCode)
        var retrofitApiApiObservable: ArrayList<Observable<GoogleDirectionApiResult>> =
            ArrayList<Observable<GoogleDirectionApiResult>>()
        for (i in listOfETAData) {
            if (i.waypoints == null || i.waypoints == "") {
                retrofitApiApiObservable.add(
                    createRequestWithoutWayPoint(
                        getServiceFactory(),
                        getGoogleDirectionApiKey(),
                        i.origin.toString(),
                        i.destination.toString(),
                        channelName
                    )
                )
            } else {
                retrofitApiApiObservable.add(
                    createRequest(
                        getServiceFactory(),
                        getGoogleDirectionApiKey(),
                        i.origin.toString(),
                        i.destination.toString(),
                        i.waypoints.toString(),
                        channelName
                    )
                )

            }

        }

        getResponseFromGoogleApiCallForBus(listOfStopTillReachedPointGeoCode, retrofitApiApiObservable)
    }

    private fun getCabLocation(): String {
        return latLong

    }

    /**
     * Every call updates the position used as the first leg's origin, but only the first call can
     * trigger getETA directly.
     */
    fun setCabLocation(latLong: String) {
        this.latLong = latLong
        if (isCabLocationFirstTime) {
            isCabLocationFirstTime = false
            if (trackTripResponse != null) {
                // Backdates the timestamp by the full interval so the elapsed check in getETA
                // passes at once. For example, an interval of 10 gives now minus 10,000 ms.
                val lastUpdateTime = Calendar.getInstance().timeInMillis-minTrackingFrequencyInSecondsForShuttle*1000
                channelName?.let {
                    getETA(lastUpdateTime, trackTripResponse!!,it)
                }
            }

        }
    }

    private fun getResponseFromGoogleApiCallForBus(
        listOfStopTillReachedPointGeoCodes: java.util.ArrayList<ShuttleStop>,
        listOfRxJavaRequest: ArrayList<Observable<GoogleDirectionApiResult>>
    ) {

        // zip emits only after every leg request has emitted, and passes the results in request
        // order. Each request runs on its own new thread, and the combined result is delivered on
        // the main thread.
        Observable.zip(listOfRxJavaRequest) { getFinalList(it) }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe { listOfStopTillReachedPointGeoCode ->
                isETAAvailable=true
                mutableListWithETA.value =
                    (BusTrackingResponse(listOfStopTillReachedPointGeoCodes, listOfStopTillReachedPointGeoCode))


            }


    }

    /**
     * Keeps results in order up to the first one whose status is not OK, compared ignoring case.
     * Later results are dropped even if they are OK, so the list can be shorter than the number of
     * legs.
     */
    private fun getFinalList(it: Array<out Any>): ArrayList<GoogleDirectionApiResult> {
        var listOfGoogleDirectionResponse: ArrayList<GoogleDirectionApiResult> =
            ArrayList()
        for (a in it) {
            val directionApiResult = a as GoogleDirectionApiResult
            if ("OK".equals(directionApiResult.mStatus, true)) {
                listOfGoogleDirectionResponse.add(directionApiResult)
            } else {
                break
            }

        }
        return listOfGoogleDirectionResponse


    }

    /**
     * An empty waypoint string routes to the waypoint-free endpoint. Both endpoints receive the
     * literal "now", the API key, the channel, the package name and SHA1.
     */
    private fun createRequest(
        signedServiceFactory: ServiceFactory,
        mGoogleDirectionApiKey: String,
        originLatLong: String, destinationLatLong: String,
        wayPoint: String,
        channelName: String
    ): Observable<GoogleDirectionApiResult> {
        return if (wayPoint == "")
            (signedServiceFactory.getBaseService()).getDirectionApiResultWithoutWaypoints(
                originLatLong, destinationLatLong,
                "now", mGoogleDirectionApiKey,
                channelName,
                "com.rallevik.ets",
                SHA1
            ).subscribeOn(Schedulers.newThread())
        else {
            (signedServiceFactory.getBaseService()).getDirectionApiResultWithWaypoints(
                originLatLong, destinationLatLong,
                wayPoint, "now",
                mGoogleDirectionApiKey,
                channelName,
                "com.rallevik.ets",
                SHA1

            ).subscribeOn(Schedulers.newThread())
        }

    }

    /**
     * Sends the same request as the empty-waypoint case of createRequest.
     */
    private fun createRequestWithoutWayPoint(
        signedServiceFactory: ServiceFactory,
        mGoogleDirectionApiKey: String,
        originLatLong: String, destinationLatLong: String,
        channelName: String
    ): Observable<GoogleDirectionApiResult> {

        return (signedServiceFactory.getBaseService()).getDirectionApiResultWithoutWaypoints(
            originLatLong, destinationLatLong,
            "now", mGoogleDirectionApiKey,
            channelName,
            "com.rallevik.ets",
            SHA1
        ).subscribeOn(Schedulers.newThread())


    }

    /**
     * Must be called before any tracking call. It also resets the pickup target that getGeoCode
     * overwrites.
     */
    fun setUserData(
        tripId: String,
        networkManager: NetworkManager,
        mGoogleDirectionApiKey: String,
        serviceFactory: ServiceFactory,
        pickupLocation: String,
        dropLocation: String,
        minTrackingFrequencyInSecondsForShuttle: Int = 10,
        SHA1: String
    ) {
        this.tripId = tripId
        this.networkManager = networkManager
        this.mGoogleDirectionApiKey = mGoogleDirectionApiKey
        this.serviceFactory = serviceFactory
        this.geoCordPickupPoint = pickupLocation
        this.geoCordDropPoint = dropLocation
        this.minTrackingFrequencyInSecondsForShuttle = minTrackingFrequencyInSecondsForShuttle
        this.SHA1 = SHA1
    }

    /**
     * These accessors throw RuntimeException when setUserData has not supplied the value.
     */
    private fun getNetworkManager(): NetworkManager {
        return networkManager
            ?: throw RuntimeException("initialized  the network manager by using setUserData() ")
    }

    private fun getGoogleDirectionApiKey(): String {
        return mGoogleDirectionApiKey
            ?: throw RuntimeException("initialized  the GoogleApi key by using setUserData()")
    }

    private fun getServiceFactory(): ServiceFactory {
        return serviceFactory
            ?: throw RuntimeException("initialized  the service Factory  by using setUserData() ")
    }

    private fun getTripId(): String {
        return tripId ?: throw RuntimeException("initialized  the tripId  by using setUserData() ")
    }

    /**
     * Returns true when no stop matches the coordinates, including when the list is null, and
     * false when any stop matches.
     */
    private fun isStopCrossed(
        geoCode: String,
        shuttleStops: List<ShuttleStop>?
    ): Boolean {
        var shouldShow = true
        shuttleStops?.let {
            it.forEach { stop ->
                if (stop.stopGeocords == geoCode)
                    shouldShow = false
            }
        }
        return shouldShow
    }


}
