/*
 * Fetches driving directions, distance-matrix results and place search data, either through a
 * proxy server whose URL is kept in SessionManager or directly from the Google Maps web services
 * and the Places SDK. Results go to caller-supplied callbacks on the main thread. The first
 * constructor serves directions and distance matrix, the second serves place search. Each sets
 * only its own callback, and only the second creates the Places client, so methods must be called
 * on an instance built by the matching constructor. Proxy routes fall back to the direct Google
 * route when they fail.
 */
package com.rallevik.ets.utils;

import android.content.Context;
import android.text.TextUtils;

import com.google.android.gms.common.api.ApiException;
import com.google.android.libraries.places.api.Places;
import com.google.android.libraries.places.api.model.AutocompletePrediction;
import com.google.android.libraries.places.api.model.AutocompleteSessionToken;
import com.google.android.libraries.places.api.model.Place;
import com.google.android.libraries.places.api.net.FetchPlaceRequest;
import com.google.android.libraries.places.api.net.FindAutocompletePredictionsRequest;
import com.google.android.libraries.places.api.net.PlacesClient;
import com.rallevik.ets.models.GoogleDirectionApiResult;
import com.rallevik.ets.models.distancematrix.DistanceMatrixResponse;
import com.rallevik.ets.models.placemodel.PlaceDetailResponse;
import com.rallevik.ets.models.placemodel.SearchResponse;
import com.rallevik.ets.session.SessionManager;
import com.rallevik.ets.spotbooking.network.activity.SpotPickUpDropLocationActivity;
import com.rallevik.ets.spotbooking.network.network.NetworkManager;
import com.rallevik.ets.spotbooking.network.network.ServiceFactory;

import java.util.Arrays;
import java.util.List;

import javax.inject.Inject;

import rx.Observable;
import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class MisGoogleApi {
    private final Context mContext;
    private final String mGoogleDirectionApiKey;
    /**
     * Set only by the first constructor. The direction, distance-matrix and proxy fallback paths
     * all report through it.
     */
    private GoogleDirectionApiCallback mGoogleDirectionApiCallback;
    /**
     * Set only by the second constructor and used by all four place methods.
     */
    private PlaceApiCallBack mPlaceApiCallBack;
    private PlacesClient mPlaceClient;
    private String mGooglePlaceApiKey;
    /**
     * Value given to the first constructor and sent unchanged with each direct Google web-service
     * request, alongside the package name; null on instances built by the second constructor.
     */
    private String SHA1;

    @Inject
    SessionManager sessionManager;

    @Inject
    NetworkManager networkManager;

    public MisGoogleApi(GoogleDirectionApiCallback googleDirectionApiCallback, Context context, String sha1) {
        this.mGoogleDirectionApiCallback = googleDirectionApiCallback;
        this.mContext = context;
        // Injection must run before the settings are read, because sessionManager is filled only
        // by the Dagger component.
        inject(context);
        mGoogleDirectionApiKey = sessionManager.getSettingsModel().googleDirectionApiKey;
        SHA1 = sha1;
    }

    /**
     * Fills sessionManager and networkManager from the application's Dagger component. The
     * context's application object must be a RalleVikApplication, or the cast throws.
     */
    public void inject(Context context) {
        ((RalleVikApplication) context.getApplicationContext()).getDaggerComponent().inject(this);
    }

    /**
     * Builds an instance for place search. It initializes the Places SDK with the place key from
     * the settings and creates the client that the two Google place methods use.
     */
    public MisGoogleApi(PlaceApiCallBack placeApiCallBack, Context context) {
        this.mPlaceApiCallBack = placeApiCallBack;
        this.mContext = context;
        inject(context);
        mGoogleDirectionApiKey = sessionManager.getSettingsModel().googleDirectionApiKey;
        mGooglePlaceApiKey = sessionManager.getSettingsModel().googlePlaceApiKey;
        Places.initialize(context, mGooglePlaceApiKey);
        mPlaceClient = Places.createClient(context);
    }

    /**
     * Chooses the route for a directions request. With the proxy disabled it goes straight to
     * Google; with the proxy enabled but no stored URL it first fetches one; otherwise it asks the
     * proxy. vp_trip_usage reaches only proxy requests, because the direct call does not take it.
     */
    public void getGoogleDirectionApiResponse(String origin, String destination, String waypoints, boolean shouldAddWaypoints, String apiVersion, String vp_trip_usage) {
        if (sessionManager.getSettingsModel().mIsGoogleProxyServerEnable) {
            if (TextUtils.isEmpty(sessionManager.getProxyServerUrl())) {
                getProxyServerUrl(origin, destination, waypoints, shouldAddWaypoints, apiVersion, vp_trip_usage);
            } else {
                getResponseFromProxyServer(origin, destination, waypoints, shouldAddWaypoints, apiVersion, vp_trip_usage);
            }
        } else {
            getResponseFromGoogleApiCall(origin, destination, waypoints, shouldAddWaypoints, apiVersion);
        }
    }

    /**
     * Asks the backend for the proxy URL. An empty URL or a failed request falls back to the
     * direct Google call. A non-empty URL is stored and the dispatcher is re-entered, so the next
     * pass can take the proxy branch. The tripID parameter carries vp_trip_usage through.
     */
    private void getProxyServerUrl(final String origin, final String destination, final String waypoints, final boolean shouldAddWaypoint, final String apiVersion, final String tripID) {
        networkManager.getProxyServerUrl(
                proxyUrl -> {
                    if (TextUtils.isEmpty(proxyUrl)) {
                        getResponseFromGoogleApiCall(origin, destination, waypoints, shouldAddWaypoint, apiVersion);
                    } else {
                        sessionManager.setProxyServerUrl(proxyUrl);
                        getGoogleDirectionApiResponse(origin, destination, waypoints, shouldAddWaypoint, apiVersion, tripID);
                    }
                },
                throwable -> getResponseFromGoogleApiCall(origin, destination, waypoints, shouldAddWaypoint, apiVersion)
        );
    }

    private void getResponseFromProxyServer(final String origin, final String destination, final String waypoints, final boolean shouldAddWaypoint, final String apiVersion, String vp_trip_usage) {
        String baseUrl = sessionManager.getProxyServerUrl();
        // A slash is appended to the stored URL to form the base URL for the proxy endpoints.
        ServiceFactory serviceFactory = new ServiceFactory(baseUrl + "/", mContext);
        Observable<GoogleDirectionApiResult> observable;
        // The waypoint flag picks between two proxy endpoints; waypoints are sent only when the
        // flag is true.
        if (shouldAddWaypoint)
            observable = serviceFactory.getBaseService().getGoogleDirectionApiResultWithWaypoints(waypoints, origin, destination, apiVersion, vp_trip_usage);
        else
            observable = serviceFactory.getBaseService().getGoogleDirectionApiResultWithoutWaypoints(origin, destination, apiVersion, vp_trip_usage);

        // The request runs on the io scheduler and the observer methods run on the main thread, so
        // callbacks are invoked there.
        observable.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<GoogleDirectionApiResult>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                // A proxy failure is retried once against Google directly, so the caller still
                // receives the success or failure of that second call.
                getResponseFromGoogleApiCall(origin, destination, waypoints, shouldAddWaypoint, apiVersion);
                CrashlyticsLogUtil.logException(e);
            }

            @Override
            public void onNext(GoogleDirectionApiResult googleDirectionApiResult) {
                // A null body or any status other than OK (compared case-insensitively) also falls
                // back to the direct call instead of being reported as a failure.
                if (googleDirectionApiResult != null && "OK".equalsIgnoreCase(googleDirectionApiResult.mStatus))
                    mGoogleDirectionApiCallback.googleDirectionApiResponseSuccess(googleDirectionApiResult);
                else
                    getResponseFromGoogleApiCall(origin, destination, waypoints, shouldAddWaypoint, apiVersion);
            }
        });

    }

    /**
     * Calls the Google Directions endpoint directly with departure time "now", the key from
     * settings, the package name and SHA1. Unlike the proxy path, it has no further fallback:
     * transport errors and non-OK statuses both reach googleDirectionApiResponseFail.
     */
    private void getResponseFromGoogleApiCall(String origin, String destination, String waypoints, boolean shouldAddWaypoint, String apiVersion) {
        ServiceFactory serviceFactory = new ServiceFactory("https://maps.googleapis.com/", mContext);
        Observable<GoogleDirectionApiResult> observable;
        if (shouldAddWaypoint)
            observable = serviceFactory.getBaseService().getDirectionApiResultWithWaypoints(origin, destination, waypoints, "now", mGoogleDirectionApiKey, apiVersion, "com.rallevik.ets", SHA1);
        else
            observable = serviceFactory.getBaseService().getDirectionApiResultWithoutWaypoints(origin, destination, "now", mGoogleDirectionApiKey, apiVersion, "com.rallevik.ets", SHA1);

        observable.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<GoogleDirectionApiResult>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                mGoogleDirectionApiCallback.googleDirectionApiResponseFail(e);
                CrashlyticsLogUtil.logException(e);
            }

            @Override
            public void onNext(GoogleDirectionApiResult googleDirectionApiResult) {
                // A non-OK status is reported to the failure callback.
                if (googleDirectionApiResult != null && "OK".equalsIgnoreCase(googleDirectionApiResult.mStatus))
                    mGoogleDirectionApiCallback.googleDirectionApiResponseSuccess(googleDirectionApiResult);
                else
                    mGoogleDirectionApiCallback.googleDirectionApiResponseFail(new Exception("Direction API status: "
                            + (googleDirectionApiResult != null ? googleDirectionApiResult.mStatus : null)));
            }
        });

    }

    /**
     * Requests a distance matrix from Google directly in imperial units, reusing the directions
     * key. It has no proxy route. Results go to the distance-matrix methods of the same callback
     * object, which GoogleDirectionApiCallback inherits.
     */
    public void getResponseFromGoogleApiCallForDistanceMatrix(String origin, String destination) {
        ServiceFactory serviceFactory = new ServiceFactory("https://maps.googleapis.com/", mContext);
        Observable<DistanceMatrixResponse> observable = serviceFactory.getBaseService()
                .getDistanceMatrixApiResultWithWaypoints(origin, destination, "imperial", mGoogleDirectionApiKey, "com.rallevik.ets", SHA1);

        observable.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<DistanceMatrixResponse>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                mGoogleDirectionApiCallback.googleDistanceMatrixApiResponseFail(e);
                CrashlyticsLogUtil.logException(e);
            }

            @Override
            public void onNext(DistanceMatrixResponse googleDistanceMatrixApiResult) {
                // As with directions, a non-OK status is reported to the failure callback.
                if (googleDistanceMatrixApiResult != null && "OK".equalsIgnoreCase(googleDistanceMatrixApiResult.getStatus()))
                    mGoogleDirectionApiCallback.googleDistanceMatrixApiResponseSuccess(googleDistanceMatrixApiResult);
                else
                    mGoogleDirectionApiCallback.googleDistanceMatrixApiResponseFail(new Exception("Distance matrix API status: "
                            + (googleDistanceMatrixApiResult != null ? googleDistanceMatrixApiResult.getStatus() : null)));
            }
        });

    }

    public void getPlaceListFromProxyServer(final String query, final AutocompleteSessionToken token, final SpotPickUpDropLocationActivity.SearchType searchType) {
        // Goes direct when the proxy is disabled or has no URL.
        if (!sessionManager.getSettingsModel().mIsGoogleProxyServerEnable || TextUtils.isEmpty(sessionManager.getProxyServerUrl())) {
            getPlaceListFromGoogleApi(query, token, searchType);
        } else {
            String baseUrl = sessionManager.getProxyServerUrl();
            ServiceFactory serviceFactory = new ServiceFactory(baseUrl + "/", mContext);
            Observable<SearchResponse> observable;

            // The proxy request filters results with the component country:in and passes the
            // session token as its string form.
            observable = serviceFactory.getBaseService().getPlaceList(query, "country:in", token.toString());

            observable.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<SearchResponse>() {
                @Override
                public void onCompleted() {

                }

                @Override
                public void onError(Throwable e) {
                    // The failure callback fires first and then the Places SDK is tried, so a
                    // caller can receive getPlaceListFailed followed by getPlaceListSuccess for
                    // the same query.
                    mPlaceApiCallBack.getPlaceListFailed(e);
                    getPlaceListFromGoogleApi(query, token, searchType);
                    CrashlyticsLogUtil.logException(e);
                }

                @Override
                public void onNext(SearchResponse searchResponse) {
                    // Proxy success arrives as a SearchResponse, whereas the SDK route delivers a
                    // prediction list, so the callback must handle both overloads.
                    mPlaceApiCallBack.getPlaceListSuccess(searchResponse, searchType);
                }
            });
        }
    }

    /**
     * Asks the Places SDK for predictions limited to the country code IN, grouped under the given
     * session token.
     */
    public void getPlaceListFromGoogleApi(String query, AutocompleteSessionToken token, final SpotPickUpDropLocationActivity.SearchType searchType) {
        FindAutocompletePredictionsRequest request = FindAutocompletePredictionsRequest.builder()
                .setSessionToken(token)
                .setCountry("IN")
                .setQuery(query)
                .build();
        mPlaceClient.findAutocompletePredictions(request)
                .addOnSuccessListener((response) -> {
                    mPlaceApiCallBack.getPlaceListSuccess(response.getAutocompletePredictions(), searchType);
                })
                .addOnFailureListener((exception) -> {
                    // Only ApiException failures are logged and reported; any other failure ends
                    // without a callback.
                    if (exception instanceof ApiException) {
                        CrashlyticsLogUtil.logException((ApiException) exception);
                        mPlaceApiCallBack.getPlaceListFailed(exception);
                    }
                });
    }

    public void getPlaceDetailsFromProxyServer(final String placeId, final AutocompleteSessionToken token, final SpotPickUpDropLocationActivity.SearchType searchType, final String address) {
        // Same routing rule as the place list: direct when the proxy is disabled or has no URL.
        if (!sessionManager.getSettingsModel().mIsGoogleProxyServerEnable || TextUtils.isEmpty(sessionManager.getProxyServerUrl())) {
            getPlaceDetailsFromGoogleApi(placeId, token, searchType, address);
        } else {
            String baseUrl = sessionManager.getProxyServerUrl();
            ServiceFactory serviceFactory = new ServiceFactory(baseUrl + "/", mContext);
            Observable<PlaceDetailResponse> observable;

            observable = serviceFactory.getBaseService().getPlaceDetails(placeId, token.toString());
            observable.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<PlaceDetailResponse>() {
                @Override
                public void onCompleted() {

                }

                @Override
                public void onError(Throwable e) {
                    // As with the place list, the failure is reported and then the SDK route is
                    // tried, so a caller may see getPlaceDetailsFailed followed by a success. The
                    // address is passed through unchanged to either success callback.
                    mPlaceApiCallBack.getPlaceDetailsFailed(e);
                    getPlaceDetailsFromGoogleApi(placeId, token, searchType, address);
                    CrashlyticsLogUtil.logException(e);
                }

                @Override
                public void onNext(PlaceDetailResponse placeDetailResponse) {
                    mPlaceApiCallBack.getPlaceDetailsSuccess(placeDetailResponse, searchType, address);
                }
            });
        }
    }

    /**
     * Requests only name, address, coordinates and types, so other fields of the returned Place
     * are not filled. Reusing the autocomplete token ties this fetch to the same session as the
     * predictions.
     */
    public void getPlaceDetailsFromGoogleApi(String placeId, AutocompleteSessionToken token, final SpotPickUpDropLocationActivity.SearchType searchType, final String address) {
        List<Place.Field> placeFields = Arrays.asList(Place.Field.NAME, Place.Field.ADDRESS, Place.Field.LAT_LNG, Place.Field.TYPES);
        FetchPlaceRequest request = FetchPlaceRequest.builder(placeId, placeFields)
                .setSessionToken(token)
                .build();
        mPlaceClient.fetchPlace(request)
                .addOnSuccessListener((response) -> {
                    mPlaceApiCallBack.getPlaceDetailsSuccess(response.getPlace(), searchType, address);
                })
                .addOnFailureListener((exception) -> {
                    // Same rule as the prediction listener: failures that are not ApiException
                    // produce no callback.
                    if (exception instanceof ApiException) {
                        CrashlyticsLogUtil.logException((ApiException) exception);
                        mPlaceApiCallBack.getPlaceDetailsFailed(exception);
                    }
                });
    }

    /**
     * Extends the distance-matrix callback, so one implementer receives both direction and
     * distance-matrix results from the same instance.
     */
    public interface GoogleDirectionApiCallback extends GoogleDistanceMatrixApiCallback {
        void googleDirectionApiResponseSuccess(GoogleDirectionApiResult googleDirectionApiResult);

        void googleDirectionApiResponseFail(Throwable throwable);
    }

    public interface GoogleDistanceMatrixApiCallback {
        void googleDistanceMatrixApiResponseSuccess(DistanceMatrixResponse distanceMatrixResponse);

        void googleDistanceMatrixApiResponseFail(Throwable throwable);
    }

    /**
     * Each place outcome has two success overloads: the proxy route delivers SearchResponse and
     * PlaceDetailResponse, and the SDK route delivers AutocompletePrediction lists and Place.
     * Implementers must handle both, because the route decides which one arrives.
     */
    public interface PlaceApiCallBack {
        void getPlaceListSuccess(SearchResponse searchResponse, SpotPickUpDropLocationActivity.SearchType searchType);

        void getPlaceListFailed(Throwable throwable);

        void getPlaceListSuccess(List<AutocompletePrediction> predictionList, SpotPickUpDropLocationActivity.SearchType searchType);

        void getPlaceDetailsSuccess(PlaceDetailResponse googlePlaceDetailModel, SpotPickUpDropLocationActivity.SearchType searchType, String address);

        void getPlaceDetailsFailed(Throwable throwable);

        void getPlaceDetailsSuccess(Place googlePlaceDetailModel, SpotPickUpDropLocationActivity.SearchType searchType, String address);
    }
}
