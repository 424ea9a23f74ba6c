/*
 * Shows one trip's vehicle live on a map for the signed-in employee, together with the pickup and
 * drop markers, route polyline, ETA badge, co-passenger list and driver and cab health details.
 * onCreate asks TrackCabPresenterImpl for trip details, and getTripDetailsSuccess then places the
 * markers, opens the socket channel, starts an 18-second location poll and loads co-passengers or
 * sign-in status. Location fixes from the poll and from the socket both pass through
 * setCabLocationUpdates, which animates the cab marker and, for cabs, asks MisGoogleApi for a
 * directions or distance-matrix ETA. Shuttle trips instead poll BustTrackingModel for remaining
 * stops and per-stop ETAs. Timers, the socket and the network callback start in onStart or after
 * trip details arrive, stop in onStop, and share many fields such as boundsBuilder and
 * currentLocationTimestamp.
 */
package com.rallevik.ets.activity;

import android.Manifest;
import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.animation.TypeEvaluator;
import android.annotation.SuppressLint;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.database.sqlite.SQLiteCantOpenDatabaseException;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.location.Location;
import android.net.ConnectivityManager;
import android.net.NetworkRequest;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Property;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.OnBackPressedCallback;
import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.android.gms.maps.CameraUpdate;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.BitmapDescriptor;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.JointType;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.MapStyleOptions;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.Polyline;
import com.google.android.gms.maps.model.PolylineOptions;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.floatingactionbutton.ExtendedFloatingActionButton;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.maps.android.PolyUtil;
import com.rallevik.ets.R;
import com.rallevik.ets.accessbility.ConversationAccessibilityDelegate;
import com.rallevik.ets.adapters.CopassangersListRecyclerAdapter;
import com.rallevik.ets.base.BaseActivity;
import com.rallevik.ets.base.mvp.BasePresenterImpl;
import com.rallevik.ets.buseta.BustTrackingModel;
import com.rallevik.ets.buseta.CacheDataForStop;
import com.rallevik.ets.buseta.ETAResponseCacheModelBus;
import com.rallevik.ets.buseta.ShuttleStop;
import com.rallevik.ets.comparator.CopassangerListPickupComparator;
import com.rallevik.ets.comparator.CopassengerListDropComparator;
import com.rallevik.ets.comparator.LocationTimeComparator;
import com.rallevik.ets.custom.CircleImageView;
import com.rallevik.ets.custom.CustomMarkerView;
import com.rallevik.ets.custom.StringManipulationHelper;
import com.rallevik.ets.dialogs.AlertDialogHelper;
import com.rallevik.ets.fragments.DriverProfileFragment;
import com.rallevik.ets.helper.BitmapHelper;
import com.rallevik.ets.helper.CustomAnalyticsHelper;
import com.rallevik.ets.helper.SocketConnectionHelper;
import com.rallevik.ets.interfaces.NetworkConnectionCallback;
import com.rallevik.ets.interfaces.SocketConnectionCallback;
import com.rallevik.ets.linksandkeys.Utility;
import com.rallevik.ets.models.CabTrackModel;
import com.rallevik.ets.models.CopassangerModel;
import com.rallevik.ets.models.DirectionResultValue;
import com.rallevik.ets.models.DirectionRoutes;
import com.rallevik.ets.models.EmployeeSignInStatusResponse;
import com.rallevik.ets.models.ErrorModel;
import com.rallevik.ets.models.GoogleDirectionApiResult;
import com.rallevik.ets.models.Otp;
import com.rallevik.ets.models.TrackingGoogleApiCacheModel;
import com.rallevik.ets.models.TripDetailsResponse;
import com.rallevik.ets.models.distancematrix.DistanceMatrixResponse;
import com.rallevik.ets.models.distancematrix.Elements;
import com.rallevik.ets.models.distancematrix.Rows;
import com.rallevik.ets.presenters.trackCabPresenters.ITrackCabView;
import com.rallevik.ets.presenters.trackCabPresenters.TrackCabPresenterImpl;
import com.rallevik.ets.roomdb.RoomDBService;
import com.rallevik.ets.session.SessionManager;
import com.rallevik.ets.spotbooking.network.network.NetworkHelper;
import com.rallevik.ets.spotbooking.network.network.NetworkManager;
import com.rallevik.ets.spotbooking.network.network.ServiceFactory;
import com.rallevik.ets.tracking.models.Cab;
import com.rallevik.ets.tracking.models.DropLocation;
import com.rallevik.ets.tracking.models.PickupLocation;
import com.rallevik.ets.tracking.models.TripDetailModel;
import com.rallevik.ets.tracking.models.TripDetailsExtended;
import com.rallevik.ets.twofactorauth.view.SosWidgetFragment;
import com.rallevik.ets.utils.CrashlyticsLogUtil;
import com.rallevik.ets.utils.CustomException;
import com.rallevik.ets.utils.DateUtils;
import com.rallevik.ets.utils.LatLngInterpolator;
import com.rallevik.ets.utils.LogUtils;
import com.rallevik.ets.utils.MapsUtils;
import com.rallevik.ets.utils.MisGoogleApi;
import com.rallevik.ets.utils.MisNetworkConnectivity;
import com.rallevik.ets.utils.RalleVikApplication;
import com.rallevik.ets.workinsync.wfh.fragment.OtpBottomFragment;

import java.io.File;
import java.io.IOException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Objects;
import java.util.Set;
import java.util.Timer;
import java.util.TimerTask;

import javax.inject.Inject;

import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Response;

@SuppressWarnings("ConstantConditions")
public class TrackCabActivity extends BaseActivity implements
        OnMapReadyCallback,
        ITrackCabView, MisGoogleApi.GoogleDirectionApiCallback, GoogleMap.OnMapLoadedCallback, SocketConnectionCallback, NetworkConnectionCallback, DriverProfileFragment.DriverProfileCallback {


    /**
     * Tells showGoogleApiResponse where an ETA and polyline came from. Only GOOGLE_API_RESPONSE
     * results are written back to the Room cache; CACHE results were read from it and are only
     * drawn.
     */
    private enum GoogleApiCallNavigation {
        CACHE,
        GOOGLE_API_RESPONSE
    }

    /**
     * Used as the key prefix in mMarkerHashMap, so the pickup marker of co-passenger stwId 42 is
     * stored under "PICKUP_42".
     */
    private enum COPASSENGER_MARKER_TYPE {
        PICKUP, DROP
    }

    /**
     * Placeholder text for the shift time when the "trip_shift_time" extra is missing, and for cab
     * capacity when the trip sheet has no cab.
     */
    private final String BLANK_DATA = "- -";
    /**
     * Request codes given to requestPermissions; onRequestPermissionsResult matches them to pick
     * the driver number or the THD number to dial.
     */
    private final int CALL_DRIVER = 1001;
    private final int CALL_THD = 1002;
    /**
     * Name of a file under getFilesDir(); deleteDriverImageFile removes it whenever socket updates
     * are stopped.
     */
    private final String MIS_DRIVER_PHOTO_FILE_NAME = "mis_driver_photo";
    /**
     * A socket payload is treated as a location fix only when its "message_type" equals this value
     * exactly.
     */
    private final String SOCKET_CLUSTER_LOCATION_UPDATE_TYPE = "location_update";
    /**
     * These four labels are compared with equals (case-sensitive) against the health checklist
     * status to choose the text colour and icon; BOOSTER gets the same green style as
     * FULLY_VACCINATED.
     */
    private final String FULLY_VACCINATED = "Fully Vaccinated";
    private final String PARTIALLY_VACCINATED = "Partially Vaccinated";
    private final String BOOSTER = "Booster";
    private final String NOT_VACCINATED = "Not Vaccinated";
    /**
     * Shared period in milliseconds for the cab location poll and the shuttle stop ETA poll: 180 *
     * 100 = 18,000 ms, so each runs every 18 seconds after an immediate first run.
     */
    private final long PERIOD_TO_CALL_CAB_LOCATION_API = 180 * 100;
    private final int MY_PERMISSIONS_REQUEST_LOCATION = 1005;
    private final float POLYLINE_STROKE_WIDTH_PX = 8;
    /**
     * Source tags for a fix. setCabLocationUpdates reads different JSON field names for each, and
     * setCabLocation gives socket fixes a fixed 2000 ms animation instead of one derived from the
     * polling interval.
     */
    private final String TRACK_SOURCE_MOBILE_APP_SERVR = "api";
    private final String TRACK_SOURCE_SOCKET = "socket";
    /**
     * Cached ETA and polyline rows for this trip that are no older than
     * mPeriodToCallGoogleDirectionApiInSeconds. Filled by showPolyLineFromDB, which draws the
     * first row.
     */
    List<TrackingGoogleApiCacheModel> trackingGoogleApiCacheModelList = null;
    /**
     * Shuttle stop markers drawn with live ETAs. Each new view-model result removes those that are
     * no longer current, and handleViewETA removes them when the bus View ETA mode starts.
     */
    ArrayList<Marker> markerListPreviousBusWithETA = new ArrayList<>();
    /**
     * Name, geo-coordinates and cumulative ETA in seconds for each stop in the latest shuttle
     * directions result. Rebuilt on every result and written to the session cache in onStop.
     */
    ArrayList<CacheDataForStop> stopDetailsForCaching = new ArrayList<>();
    /**
     * Stop markers restored from the session cache. The first live ETA result removes them all, so
     * cached and live markers never stay side by side.
     */
    ArrayList<Marker> cachedStopMarkerList = new ArrayList<>();
    /**
     * Stop markers drawn with the "ETA updating" text before any ETA exists. They are removed when
     * live ETAs arrive and replaced on the next track-trip response.
     */
    List<Marker> markerListPreviousBusWithoutETA = new ArrayList<>();
    /**
     * Latest remaining shuttle stops from the track-trip response; redirectToMap uses their
     * geo-coordinates as waypoints for shuttle trips.
     */
    List<ShuttleStop> busStopList;
    /**
     * Co-passenger pickup markers keyed by prefix and stwId, so initGoogleMapWithMarkers can
     * remove one once that passenger is picked or marked no-show and avoid adding it twice.
     * redirectToMap also reads its positions as cab waypoints.
     */
    private final HashMap<String, Marker> mMarkerHashMap = new HashMap<>();
    /**
     * Backing list of the co-passenger recycler adapter, which holds this same reference. Each
     * co-passenger response clears and refills it, then appends the office row.
     */
    private final List<CopassangerModel> mTrackCabModelList = new ArrayList<>();
    /**
     * One builder for the whole screen that collects pickup, drop, cab fixes, co-passenger points
     * and stop markers. It is never reset in this class, so the map bounds only grow as points
     * arrive.
     */
    private final LatLngBounds.Builder boundsBuilder = new LatLngBounds.Builder();
    private final int cutOffTimeInSecondForETA = 10;
    /**
     * Maximum age of a cached ETA row in seconds. 180 is only the default; onCreate replaces it
     * with the trackingGoogleDirectionApiInterval setting.
     */
    private long mPeriodToCallGoogleDirectionApiInSeconds = 3 * 60;
    private GoogleMap mGoogleMap;
    /**
     * Latest bounds built from boundsBuilder; centerCamera does nothing while this or the map is
     * null.
     */
    private LatLngBounds mLatLngBounds;
    private Timer mCabLocationTimer;
    private TrackCabPresenterImpl mTrackCabPresenterImpl;
    private MisNetworkConnectivity mMisNetworkConnectivity;
    private ConnectivityManager mConnectivityManager;
    private CopassangersListRecyclerAdapter mCopassangersListRecyclerAdapter;
    private BottomSheetBehavior mTrackDetailsBottomSheet;
    private int mScreenHeight;
    private int mScreenWidth;
    /**
     * Snapshot of the cab marker position before the newest fix, with speed and bearing zeroed. It
     * stays null until a marker exists, which makes setCabLocation place the marker instead of
     * animating it.
     */
    private CabTrackModel mLastCabDetailModel;
    /**
     * Newest accepted fix, reused and overwritten in place on every update; animateMarker moves
     * the marker toward its position.
     */
    private CabTrackModel currentCabTrackingDetails;
    private Marker mCabMarker;
    private Marker mUserPickUpMarker;
    private Marker mUserSignInDropMarker;
    private Polyline polyline;
    private Handler mCameraZoomHandler;
    /**
     * Timestamp of the newest accepted fix from either source. Polled fixes older than it and
     * socket fixes not newer than it are dropped, so the marker never steps back in time.
     */
    private long currentLocationTimestamp = 0;
    /**
     * Co-passengers keyed by stwId. LinkedHashMap keeps insertion order, so iterating the keys
     * follows the pickup-time order from the comparator sort; the drop map below follows drop-time
     * order the same way.
     */
    private LinkedHashMap<Integer, CopassangerModel> copassengersMapForPickupTime = new LinkedHashMap<>();
    private LinkedHashMap<Integer, CopassangerModel> copassengersMapForDropTime = new LinkedHashMap<>();
    /**
     * stwId of the entry flagged as current user in the co-passenger list; it stays 0 until such
     * an entry arrives, which setUpShareView treats as no user.
     */
    private int mActualUserStwId;
    /**
     * Synthetic "office" row appended to the adapter list; addDummyOfficeModel gives it the trip's
     * office-side planned time so it sorts at the office stop.
     */
    private CopassangerModel mDummyOfficeCopassengerModel;
    private Timer mCopassengerTimer;
    private TimerTask mCopassengerTimerTask;
    /**
     * True while the fallback co-passenger poll runs. It prevents a second timer on repeated
     * socket disconnects and lets onSocketConnect stop the poll.
     */
    private boolean mDidCopassengerDetailsApiTimeOn;
    /**
     * Spoken description for the middle detail layout; parts are appended to it over time and it
     * is never cleared.
     */
    private StringBuilder cabDetailContentDescription;
    /**
     * Set once trip details have loaded. It gates the socket reconnect and location poll in
     * onStart and the refresh in onNetworkChanged, because these need the vehicle number and
     * channel from that response.
     */
    private boolean mIsGotTripDetailsFirstTime;
    private MisGoogleApi mMisGoogleApi;
    private SocketConnectionHelper socketConnectionHelperOrg;
    private int mPadding = 0;
    /**
     * Set by onMapLoaded. Before that, centerCamera passes explicit screen width and height
     * because the padding-only bounds update needs a laid-out map.
     */
    private boolean mIsMapLoaded;
    private String tripId = "";
    private String mTripGuid;
    private String driverPhotoPath;
    private String mVehicleRegistrationNumber;
    private String mVehicleId;
    private String mVehicleType;
    /**
     * True while the marker animation runs; useSocketClusterData drops socket fixes during that
     * time so animations do not overlap.
     */
    private boolean isAnimationInProgress;
    /**
     * Polling interval in milliseconds used only to size the marker animation (interval minus 1000
     * ms). Default 20,000; setCabTrackingInterval replaces it from the vehicleTrackingFrequency
     * setting.
     */
    private int mCabTrackInterval = 20 * 1000;
    private long lastModifiedCabLocationTime = 0;
    /**
     * Socket channel name taken from the trip's channel string after "presence-"; empty means no
     * socket connection is set up.
     */
    private String trackingChannel;
    /**
     * "LOGIN" or "LOGOUT" from the "trip_type" extra, defaulting to "LOGOUT" when the extra is
     * missing. It picks marker types, list sort order, count meaning and analytics events.
     */
    private String direction = "";
    private LatLngInterpolator.LinearFixed mLatLngInterpolator;
    /**
     * Set when the sign-in status call reports a non-zero pickup time. Used as the user's picked
     * state whenever no co-passenger entry exists for the current user.
     */
    private boolean mIsEmployeeSignIn;
    private String driverName;
    /**
     * Time in milliseconds of the last ETA computation. getETAFormGoogle measures the ETA age from
     * it, and it is restored from the shuttle cache when one exists.
     */
    Long etaCalculationTime = Calendar.getInstance().getTimeInMillis();
    private String driverImageUrl = "";
    private FirebaseAnalytics firebaseAnalytics;
    /**
     * True when the trip has a GUID and a non-empty co-passenger list. updateETA then routes
     * through co-passenger waypoints instead of using only the fixed pickup or drop point.
     */
    private boolean mIsCopassangerTripEnable;
    /**
     * Raw co-passenger list kept only for shuttle trips; getUserIsSignedIn looks for the current
     * user in it.
     */
    private List<CopassangerModel> copassangerList;
    private boolean mIsActivityIsStopped;
    /**
     * "lat,lng" strings built from the intent's trip data. They are compared as exact strings with
     * stop geo-coordinates to decide whether a stop has been crossed.
     */
    private String dropLocationGeoCord;
    private String pickupLocationGeoCord;
    private String cabRegNo = "";
    private long mEtaTrackInterval;
    private boolean mShouldShowETA = false;
    private boolean mShouldShowCopassengerMarker = false;
    private String mDropAddress;
    private LatLng mDropLatlng;
    private String mPickupAddress;
    private LatLng mPickupLatLng;
    /**
     * Encoded polyline of the last shuttle route. onStop persists the session cache only when this
     * is non-empty.
     */
    String polylineForBus;
    /**
     * Becomes true once the View ETA button is shown. After that setCabLocationUpdates stops
     * requesting cab ETAs, and the collapsed bottom sheet shows the button.
     */
    boolean isViewETA = false;
    /**
     * True once an ETA exists, from cache or live. While false, getETAFormGoogle skips the age
     * check and requests at once, and getTrackTripData restores or draws placeholder stops.
     */
    boolean isETAvailable;
    /**
     * Whether the shuttle has passed the user's pickup stop. Once true it is not recomputed, so a
     * later stop list cannot undo it.
     */
    boolean isBusCrossedYourPickupPoint;
    /**
     * Ensures the location-not-found toast for error codes 6100 and 6101 is shown at most once per
     * activity instance.
     */
    boolean isCabLocationNotFoundMessageDisplayed;
    /**
     * Set by checkIfTripEnded for shuttle trips. While true, onStart and onStop return early and
     * socket data triggers a disconnect.
     */
    boolean isTripEnded;
    BustTrackingModel viewModel;
    /**
     * Trip data parsed once from the "trip_data" extra and reused by the getters below.
     */
    private TripDetailModel tripDetailModel = null;
    /**
     * Timer and task for the shuttle stop ETA poll; both are nulled by
     * stopTimerTaskToGetETAForStopForBus so a later start creates fresh ones.
     */
    private Timer mStopETATimer;

    private TimerTask mETAForStopForBusTimerTak;


    /**
     * Hidden until handleViewETA decides the user is on board; its click opens external
     * turn-by-turn directions from the cab's current position.
     */
    @BindView(R.id.view_eta_fab)
    ExtendedFloatingActionButton viewEtaFab;
    @BindView(R.id.copassanger_header_tv)
    TextView mCopassengerHeaderTv;
    @BindView(R.id.centre_location_fab)
    FloatingActionButton mCentreLocationFab;
    @BindView(R.id.traffic_fab)
    FloatingActionButton mTrafficFab;
    @BindView(R.id.driver_iw)
    CircleImageView mDriverIw;
    @BindView(R.id.driver_name_tv)
    TextView mDriverNameTv;
    @BindView(R.id.log_in_time_header_tv)
    TextView mLogInTimeHeaderTv;
    @BindView(R.id.log_in_time_tv)
    TextView mLogInTimeTv;
    @BindView(R.id.shift_time_layout)
    LinearLayout mShiftTimeLayout;
    @BindView(R.id.cab_id_tv)
    TextView mCabIdTv;
    @BindView(R.id.cab_ragistration_number_tv)
    TextView mCabRagistrationNumberTv;
    @BindView(R.id.last_updated_time_tv)
    TextView mLastUpdatedTimeTv;
    @BindView(R.id.cab_capacity_tv)
    TextView mCabCapacityTv;
    @BindView(R.id.seat_capacity_layout)
    LinearLayout mSeatCapacityLayout;
    @BindView(R.id.copassanger_boarded_count_tv)
    TextView mCopassangerBoardedCountTv;
    @BindView(R.id.copassanger_total_count_tv)
    TextView mCopassangerTotalCountTv;
    @BindView(R.id.first_row_layout)
    RelativeLayout mFirstRowLayout;
    @BindView(R.id.copassangerList_rv)
    RecyclerView mCopassangerListRv;
    @BindView(R.id.driver_temp_tv)
    TextView mDriverTempTv;
    @BindView(R.id.driver_vaccination_status)
    TextView mDriverVaccinationStatus;
    @BindView(R.id.temp_vaccine_divider)
    View mTempVaccineDivider;
    @BindView(R.id.call_driver_layout)
    RelativeLayout mCallDriverLayout;
    @BindView(R.id.cab_sanitise_layout)
    RelativeLayout mCabSanitiseLayout;
    @BindView(R.id.copassanger_details_layout)
    RelativeLayout mCopassangerDetailsLayout;
    @BindView(R.id.last_update_time_layout)
    LinearLayout mLastUpdatedTimeLayout;
    @BindView(R.id.copassanger_expand_iw)
    AppCompatImageView mCopassangerExpandIw;
    @BindView(R.id.copassanger_nested_scroll_view)
    NestedScrollView mCopassangerNestedScrollView;
    @BindView(R.id.passenger_boarding_details_layout)
    RelativeLayout mPassengerBoardingDetailsLayout;
    @BindView(R.id.root_layout)
    CoordinatorLayout mRootLayout;
    @BindView(R.id.physical_id_tv)
    TextView mPhysicalIdTv;
    @BindView(R.id.last_cab_sanitize_time_tv)
    TextView mLastCabSanitizeTimeTv;
    @BindView(R.id.track_otp_tv)
    TextView mTrackOtpTv;
    @BindView(R.id.cab_tracking_middle_detail_layout)
    ConstraintLayout cabTrackingMiddleDetailLayout;
    /**
     * The share row is shown by setUpShareView only when the current user is picked and ride
     * sharing is enabled in settings.
     */
    @BindView(R.id.share_iv)
    public AppCompatImageView shareIV;
    @BindView(R.id.share_cv)
    public CardView shareCV;

    /**
     * Injected in onCreate through the application's Dagger component, before anything below reads
     * settings.
     */
    @Inject
    CustomAnalyticsHelper customAnalyticsHelper;
    @Inject
    SessionManager sessionManager;

    /**
     * Formats and computes time in the office time zone from the profile; created in onCreate
     * before any timestamp is shown.
     */
    private DateUtils dateUtils;
    /**
     * Filled from the cab health checklist and passed in the bundle of the driver profile fragment
     * when the driver photo is tapped.
     */
    private String driverRating, driverTripCount;
    private String driverVaccination;

    /**
     * ButterKnife binds these view ids to this handler; the view id selects the action.
     */
    @OnClick({R.id.back_btn, R.id.call_driver_layout, R.id.share_iv, R.id.traffic_fab,
            R.id.centre_location_fab, R.id.icon_up_down, R.id.copassanger_expand_iw})
    void onClick(View view) {
        switch (view.getId()) {
            case R.id.back_btn:
                finish();
                break;
            case R.id.call_driver_layout: {
                // The analytics event name depends on direction; sendAnalytics sends nothing for
                // other values.
                sendAnalytics(direction, "call_driver_tapped_login", "call_driver_tapped_logout");
                int permission = ContextCompat.checkSelfPermission(TrackCabActivity.this,
                        Manifest.permission.CALL_PHONE);
                // With CALL_PHONE granted the dialer opens with the driver number; otherwise
                // permission is requested and onRequestPermissionsResult dials under CALL_DRIVER
                // once granted.
                if (permission == PackageManager.PERMISSION_GRANTED) {
                    Intent phoneIntent = new Intent(Intent.ACTION_DIAL);
                    phoneIntent.setData(Uri.parse("tel:" + sessionManager.getSettingsModel().driverContactNumber));
                    startActivity(phoneIntent);
                } else {
                    ActivityCompat.requestPermissions(this,
                            new String[]{Manifest.permission.CALL_PHONE},
                            CALL_DRIVER);
                }
                break;
            }
            case R.id.share_iv:
                shareRide();
                break;
            case R.id.traffic_fab:
                if (mGoogleMap != null) {
                    // The button's selected state mirrors whether traffic is shown, so it is
                    // flipped only after the map has been switched and announced.
                    if (mTrafficFab.isSelected()) {
                        mTrafficFab.announceForAccessibility(getString(R.string.traffic_on_map_disabled_key));
                        mGoogleMap.setTrafficEnabled(false);
                    } else {
                        mTrafficFab.announceForAccessibility(getString(R.string.traffic_on_map_enabled_key));
                        mGoogleMap.setTrafficEnabled(true);
                    }
                    mTrafficFab.setSelected(!mTrafficFab.isSelected());
                }
                break;
            case R.id.centre_location_fab:
                centerCamera();
                break;
            case R.id.icon_up_down:
                // Taps only toggle between expanded and collapsed; while the sheet is dragging or
                // settling a tap does nothing.
                if (mTrackDetailsBottomSheet.getState() == BottomSheetBehavior.STATE_EXPANDED) {
                    mTrackDetailsBottomSheet.setState(BottomSheetBehavior.STATE_COLLAPSED);
                } else if (mTrackDetailsBottomSheet.getState() == BottomSheetBehavior.STATE_COLLAPSED) {
                    mTrackDetailsBottomSheet.setState(BottomSheetBehavior.STATE_EXPANDED);
                }
                break;
            case R.id.copassanger_expand_iw:
                // Toggling works only when employee details may be shown. The selected state
                // records whether the list is open and decides both its visibility and the arrow
                // image.
                if (sessionManager.getSettingsModel().showEmployeeDetailsInTrackingPageEnabled) {
                    mCopassangerExpandIw.setSelected(!mCopassangerExpandIw.isSelected());
                    if (mCopassangerExpandIw.isSelected()) {
                        mCopassangerNestedScrollView.setVisibility(View.VISIBLE);
                        mCopassangerExpandIw.setImageResource(R.drawable.tracking_up_arrow);
                    } else {
                        mCopassangerExpandIw.setImageResource(R.drawable.tracking_down_arrow);
                        mCopassangerNestedScrollView.setVisibility(View.GONE);
                    }
                    sendAnalytics(direction, "co_passenger_list_tapped_login", "co_passenger_list_tapped_logout");

                }
                break;
        }
    }

    /**
     * Matches direction exactly and case-sensitively, so "login" in lower case sends no event.
     */
    private void sendAnalytics(String direction, String analyticsEventForDirectionLogin, String analyticsEventForDirectionLogout) {
        if (direction.equals("LOGIN")) {
            customAnalyticsHelper.sendEventToAnalytics(analyticsEventForDirectionLogin);
        }
        if (direction.equals("LOGOUT")) {
            customAnalyticsHelper.sendEventToAnalytics(analyticsEventForDirectionLogout);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Order matters: injection must come before any sessionManager use, ButterKnife.bind
        // before any bound view is touched, and getExtras must set direction before initUiElements
        // and the adapter read it.
        super.onCreate(savedInstanceState);
        ((RalleVikApplication) getApplicationContext()).getDaggerComponent().inject(this);
        setContentView(R.layout.activity_track_cab);
        ButterKnife.bind(this);
        firebaseAnalytics = FirebaseAnalytics.getInstance(this);
        hideToolbar();
        // Any exception below is only logged, so a failure leaves the screen partly set up instead
        // of crashing.
        try {
            mCameraZoomHandler = new Handler(Looper.getMainLooper());
            // Replaces the 180-second default with the configured cache age for direction results.
            mPeriodToCallGoogleDirectionApiInSeconds = sessionManager.getSettingsModel().trackingGoogleDirectionApiInterval;
            dateUtils = new DateUtils(sessionManager.getProfileModel().officeTimeZoneId);
            getExtras();
            getScreenSize();
            initUiElements();
            initTrackDetailsBottomSheet();
            setCabTrackingInterval();
            // Camera padding in pixels: 50 dp, e.g. 150 px at a density of 3.
            mPadding = Utility.convertDpIntoPixles(this, 50);
            SupportMapFragment mMapFragment = (SupportMapFragment) getSupportFragmentManager()
                    .findFragmentById(R.id.map);
            if (mMapFragment != null) {
                mMapFragment.getMapAsync(this);
            }
            // With TalkBack on, the map is hidden from accessibility, the co-passenger list starts
            // expanded and the map FABs are hidden, so the screen is read as text.
            if (SessionManager.isTalkBackOn(this) && mMapFragment != null) {
                mMapFragment.getView().setClickable(false);
                mMapFragment.getView().setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_NO_HIDE_DESCENDANTS);
                mCopassangerNestedScrollView.setVisibility(View.VISIBLE);
                mCopassangerExpandIw.setImageResource(R.drawable.tracking_up_arrow);
                mTrafficFab.hide();
                mCentreLocationFab.hide();
            }
            initCopassangerAdapter();
            getTripDetails();
            // Origin is the cab marker's current position and destination is the drop point from
            // the "trip_data" extra; redirectToMap adds its own waypoints, so the empty one here
            // adds none.
            viewEtaFab.setOnClickListener((v) -> {

                if (isGoogleMapsInstalled()) {
                    // Reads the cab marker directly; the button only becomes visible after
                    // handleViewETA, normally after location fixes have created the marker.
                    LatLng currentLocation = mCabMarker.getPosition();
                    String originLatLong = currentLocation.latitude + "," + currentLocation.longitude;
                    String destinationLatLong = getDropLocationGeoCord();
                    String waypoint = "";
                    redirectToMap(originLatLong, destinationLatLong, waypoint);
                } else {
                    // Without Google Maps a dialog is shown whose OK button opens the store page
                    // for it.
                    AlertDialogHelper mapsNotFoundDialog = new AlertDialogHelper();
                    mapsNotFoundDialog.createDialog(this, getString(R.string.map_not_installed),
                            getString(R.string.map_not_installed_message),
                            (dialog, which) -> {
                                dialog.dismiss();
                                openPlayStoreForGoogleMaps();
                            }, null, null, getString(R.string.ok), "",
                            null, true);
                    mapsNotFoundDialog.showDialog();
                }

            });
            cabDetailContentDescription = new StringBuilder();
            cabTrackingMiddleDetailLayout.setContentDescription(cabDetailContentDescription);

            // Back first closes an open driver profile fragment; only when none is present does it
            // finish the activity.
            getOnBackPressedDispatcher().addCallback(this, new OnBackPressedCallback(true) {
                @Override
                public void handleOnBackPressed() {
                    List<Fragment> fragments = getSupportFragmentManager().getFragments();
                    for (Fragment fragment : fragments) {
                        if (fragment instanceof DriverProfileFragment) {
                            getSupportFragmentManager().beginTransaction().remove(fragment).commit();
                            return;
                        }
                    }
                    finish();
                }
            });
        } catch (Exception e) {
            CrashlyticsLogUtil.logException(e);
        }
    }

    /**
     * Wired after cab health details arrive, so rating, trip count and vaccination are already set
     * when the bundle is built.
     */
    private void initDriverImageClick() {

        mDriverIw.setOnClickListener((v) -> {
            if (!isFinishing() && !DriverProfileFragment.newInstance().isAdded()) {
                try {
                    Bundle bundle = new Bundle();
                    Fragment fragment = DriverProfileFragment.newInstance();
                    bundle.putString("driverRating", driverRating);
                    bundle.putString("driverTripCount", driverTripCount);
                    bundle.putString("VACCINATION_STATUS", driverVaccination);
                    // Missing driver name or photo path only sends an analytics event; the
                    // fragment still opens with whatever values exist.
                    if (TextUtils.isEmpty(driverName)) {
                        customAnalyticsHelper.sendEventToAnalytics("driver Name is coming as null");
                    }
                    if (TextUtils.isEmpty(driverPhotoPath)) {
                        customAnalyticsHelper.sendEventToAnalytics("driverPhotoPath is coming as null" + tripId);
                    }
                    bundle.putString("driverName", driverName);
                    bundle.putString("driverImage", driverImageUrl);
                    sendAnalytics(direction, "driver_profile_tapped_login", "driver_profile_tapped_logout");
                    fragment.setArguments(bundle);
                    // commitAllowingStateLoss avoids an exception when the tap lands after the
                    // activity state was saved; addToBackStack lets back remove the fragment.
                    getSupportFragmentManager().beginTransaction().replace(R.id.container, fragment)
                            .addToBackStack(getClass().getName())
                            .commitAllowingStateLoss();
                } catch (Exception e) {
                    CrashlyticsLogUtil.logException(e);
                }
            }
        });
    }

    /**
     * Reads the optional driver image URL and the trip direction from the intent, plus the ETA and
     * co-passenger marker flags from settings.
     */
    private void getExtras() {
        if (getIntent().hasExtra("driverImage")) {
            driverImageUrl = getIntent().getStringExtra("driverImage");
        }
        mShouldShowETA = sessionManager.getSettingsModel().isShowETAOnTrackingPage;
        mShouldShowCopassengerMarker = sessionManager.getSettingsModel().isShowCopassengerMarkersOnMap;
        direction = getIntent().getStringExtra("trip_type");
        if (direction == null) {
            direction = "LOGOUT";
        }
    }

    /**
     * Full display size in pixels; centerCamera and centerCameraFirstTime pass it when the map may
     * not be laid out yet.
     */
    private void getScreenSize() {
        Display display = getWindowManager().getDefaultDisplay();
        Point size = new Point();
        display.getSize(size);
        mScreenWidth = size.x;
        mScreenHeight = size.y;
    }

    /**
     * Sets visibility from settings before any trip data arrives; showExtraData may later hide the
     * call row again by vehicle type.
     */
    private void initUiElements() {
        handleSosWidget();
        mCallDriverLayout.setAccessibilityDelegate(new ConversationAccessibilityDelegate(
                getString(R.string.call_driver_content_desc), ""));
        mDriverIw.setAccessibilityDelegate(new ConversationAccessibilityDelegate(
                getString(R.string.open_driver_profile_content_desc),
                null
        ));

        // The call row is shown only when a call option is configured, and on LOGOUT trips only
        // when contacting the driver on logout is not disabled.
        if (!sessionManager.getSettingsModel().callOptionOnTrackPageEnabledFor.isEmpty()) {
            if ("LOGOUT".equalsIgnoreCase(direction) && sessionManager.getSettingsModel()
                    .contactDriverForLogoutMobileAppDisabled) {
                mCallDriverLayout.setVisibility(View.GONE);
            } else {
                mCallDriverLayout.setVisibility(View.VISIBLE);
            }
        } else {
            mCallDriverLayout.setVisibility(View.GONE);
        }
        if (sessionManager.getSettingsModel().showEmployeeDetailsInTrackingPageEnabled) {
            mCopassangerExpandIw.setVisibility(View.VISIBLE);
            mCopassangerExpandIw.setSelected(false);
        } else {
            mCopassangerExpandIw.setVisibility(View.GONE);
        }

        if (!sessionManager.getSettingsModel().hideCabCapacity) {
            mSeatCapacityLayout.setVisibility(View.VISIBLE);
        } else {
            mSeatCapacityLayout.setVisibility(View.GONE);
        }
        mCopassangerNestedScrollView.setVisibility(View.GONE);
    }

    /**
     * SOS is shown only when enabled and the employee's covid tag is missing or has a value other
     * than "RED".
     */
    private void handleSosWidget() {
        if (sessionManager.getSettingsModel().sosEnabled && (sessionManager.getCovidTag() == null ||
                !"RED".equals(sessionManager.getCovidTag().value))) {
            showSOS();
        }
    }

    private void showSOS() {
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.container_sos_widget, new SosWidgetFragment())
                .addToBackStack("SOS Widget")
                .commitAllowingStateLoss();
    }

    /**
     * The sheet cannot be hidden; its peek height starts at the plain tracking height and
     * getCabHealthDetailsSuccess may switch to the taller one.
     */
    private void initTrackDetailsBottomSheet() {
        mTrackDetailsBottomSheet = BottomSheetBehavior.from(findViewById(R.id.cardView_trackDetails));
        int peakHeight = calculatePeakHeight(false);
        mTrackDetailsBottomSheet.setPeekHeight(peakHeight);
        mTrackDetailsBottomSheet.setHideable(false);
        if (SessionManager.isTalkBackOn(this)) {
            mTrackDetailsBottomSheet.setState(BottomSheetBehavior.STATE_EXPANDED);
        } else {
            mTrackDetailsBottomSheet.setState(BottomSheetBehavior.STATE_COLLAPSED);
        }

        // Map FABs show only while the sheet is collapsed; the View ETA FAB also needs isViewETA,
        // so it reappears only after handleViewETA enabled it.
        mTrackDetailsBottomSheet.setBottomSheetCallback(new BottomSheetBehavior.BottomSheetCallback() {
            @Override
            public void onStateChanged(@NonNull View bottomSheet, int newState) {
                try {
                    if (BottomSheetBehavior.STATE_COLLAPSED == newState) {
                        mTrafficFab.show();
                        mCentreLocationFab.show();
                        if (isViewETA) {
                            viewEtaFab.show();
                        }
                    } else {
                        mTrafficFab.hide();
                        mCentreLocationFab.hide();
                        viewEtaFab.hide();
                    }
                } catch (Exception e) {
                    CrashlyticsLogUtil.logException(e);
                }

            }

            @Override
            public void onSlide(@NonNull View bottomSheet, float slideOffset) {

            }
        });
    }

    /**
     * vehicleTrackingFrequency is in seconds, e.g. "15" gives 15,000 ms. Empty or "0" keeps 20,000
     * ms; a non-numeric value throws and is caught by onCreate.
     */
    private void setCabTrackingInterval() {
        if (!TextUtils.isEmpty(sessionManager.getSettingsModel().vehicleTrackingFrequency)
                && !sessionManager.getSettingsModel().vehicleTrackingFrequency.equalsIgnoreCase("0"))
            mCabTrackInterval = (Integer.parseInt(sessionManager
                    .getSettingsModel().vehicleTrackingFrequency) * 1000);
    }

    /**
     * The adapter keeps mTrackCabModelList itself, so the co-passenger response changes the list
     * in place and passes the current user through setActualUser.
     */
    private void initCopassangerAdapter() {
        mCopassangersListRecyclerAdapter = new CopassangersListRecyclerAdapter(mTrackCabModelList, this, direction);
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(this);
        mCopassangerListRv.setLayoutManager(mLayoutManager);
        mCopassangerListRv.setAdapter(mCopassangersListRecyclerAdapter);
    }

    /**
     * The presenter is created here and reports back through the ITrackCabView callbacks. Without
     * a "trip_id" extra no trip details request is sent.
     */
    private void getTripDetails() {
        mTrackCabPresenterImpl = new TrackCabPresenterImpl(new NetworkManager(this), this);
        if (getIntent().hasExtra("trip_id")) {
            tripId = getIntent().getStringExtra("trip_id");
            mTrackCabPresenterImpl.getTripDetailsWithTripId(tripId);
        }
        // Placeholder listener; initDriverImageClick replaces it once cab health details arrive.
        mDriverIw.setOnClickListener((view) -> {

        });

    }

    /**
     * The taller peek height makes room for the sanitization and temperature row when it is shown.
     */
    private int calculatePeakHeight(boolean isCabSanitizationRowVisibleOrGone) {
        if (isCabSanitizationRowVisibleOrGone) {
            return getResources().getDimensionPixelSize(R.dimen.tracking_page_height_with_contact_less_ui_and_cab_sanitise);
        } else {
            return getResources().getDimensionPixelSize(R.dimen.tracking_page_height);
        }

    }

    @Override
    protected BasePresenterImpl getPresenter() {
        // Null until getTripDetails has run in onCreate.
        return mTrackCabPresenterImpl;
    }

    @Override
    protected void onStart() {
        super.onStart();
        try {
            // An ended shuttle trip does not restart polling or the socket when the screen returns
            // to the foreground.
            if (getVehicleType() != null && getVehicleType().equals("shuttle") && isTripEnded) {
                return;
            }
            // Only shuttle trips start the stop ETA poll here, which needs the vehicle type from
            // the trip sheet extra.
            handleBusTracking();
            mIsActivityIsStopped = false;
            registerInternetCallback();
            // On the first start trip details are usually not loaded yet, so the poll starts from
            // getTripDetailsSuccess; later starts restore the socket and poll stopped in onStop.
            if (mIsGotTripDetailsFirstTime) {
                if (socketConnectionHelperOrg != null) {
                    socketConnectionHelperOrg.connect();
                    socketConnectionHelperOrg.setUpSocketClusterChannelForTracking();
                }
                mEtaTrackInterval = 0;
                setTimerTaskToGetCabLocation();
            }
        } catch (Exception e) {
            CrashlyticsLogUtil.logException(e);
        }
    }


    /**
     * A new callback is registered on each start and unregistered in onStop, so only one is active
     * while visible.
     */
    private void registerInternetCallback() {
        mConnectivityManager = (ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE);
        mMisNetworkConnectivity = new MisNetworkConnectivity(this);
        NetworkRequest request = new NetworkRequest.Builder().build();
        mConnectivityManager.registerNetworkCallback(request, mMisNetworkConnectivity);
    }

    /**
     * Timer threads are not the UI thread, so each run posts its work there. It refreshes the
     * "minutes ago" text and polls the location only when a network is available, first at once
     * and then every 18,000 ms.
     */
    private void setTimerTaskToGetCabLocation() {
        mCabLocationTimerTak = new TimerTask() {
            @SuppressLint("SetTextI18n")
            @Override
            public void run() {
                try {
                    runOnUiThread(() -> {
                        if (currentLocationTimestamp != 0)
                            showLastUpdatedTimeInUI(currentLocationTimestamp);
                        if (NetworkHelper.isNetworkAvailable(TrackCabActivity.this)) {
                            mTrackCabPresenterImpl.getCabLocationUpdates(mVehicleRegistrationNumber, mVehicleId, getTripId());
                        }
                    });
                } catch (Exception e) {
                    CrashlyticsLogUtil.logException(e);
                }
            }
        };
        mCabLocationTimer = new Timer();
        mCabLocationTimer.schedule(mCabLocationTimerTak, 0, PERIOD_TO_CALL_CAB_LOCATION_API);
    }

    /**
     * The spoken description is appended to only when the shown text changes, so repeated
     * refreshes do not repeat it.
     */
    private void showLastUpdatedTimeInUI(long timeStampMilliSeconds) {
        String lastUpdatedTime = getLastUpdatedTime(timeStampMilliSeconds);
        if (!mLastUpdatedTimeTv.getText().equals(lastUpdatedTime)) {
            cabDetailContentDescription.append(" " + getString(R.string.last_updated_time_is) + " " + lastUpdatedTime);
        }

        mLastUpdatedTimeTv.setText(lastUpdatedTime);
    }

    /**
     * Minutes since the fix in the office time zone. For example 45 shows "45 mins ago", 60 still
     * shows minutes, and 135 shows "2 hours ago" by integer division.
     */
    private String getLastUpdatedTime(long timeStampMilliSeconds) {
        long numOfMinuts = DateUtils.Companion.getNumberOfMinutedBetweenTwoDates(timeStampMilliSeconds, dateUtils.currentMilliSeconds());
        if (numOfMinuts <= 60) {
            return numOfMinuts + " " + getString(R.string.mins_ago_key);
        } else {
            long numOfHour = numOfMinuts / 60;
            return numOfHour + " " + getString(R.string.hours_ago_key);
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        try {
            // After a shuttle trip has ended, checkIfTripEnded has already torn everything down
            // and cleared the cache, so nothing is stopped or saved again.
            if (isTripEnded) {
                return;
            }
            mIsActivityIsStopped = true;
            // Stops all timers, the network callback and the socket so nothing polls while the
            // screen is not visible; onStart restarts them.
            stopTimerTaskToGetETAForStopForBus();
            closeCabDetailsTimer();
            stopCopassengerApiTimer();
            unRegisterInternetConnectionCallback();
            stopSocketUpdate();
            // Saving needs a route polyline, and only the shuttle ETA flow sets one.
            if (polylineForBus == null || polylineForBus.equals(""))
                return;
            // Shuttles save stops and crossed and picked flags so the next start can redraw
            // without waiting; cabs save only the polyline with no stops and false flags.
            if (getVehicleType().equals("shuttle")) {
                ETAResponseCacheModelBus etaResponseCacheModelBus = new ETAResponseCacheModelBus(etaCalculationTime, polylineForBus, stopDetailsForCaching, isBusCrossedYourPickupPoint, isUserPickedUp);
                sessionManager.setETAFromGoogleAPIResponseForBus(getTripId(), etaResponseCacheModelBus);
            } else {
                ETAResponseCacheModelBus etaResponseCacheModelBus = new ETAResponseCacheModelBus(etaCalculationTime, polylineForBus, new ArrayList<>(), false, false);
                sessionManager.setETAFromGoogleAPIResponseForBus(getTripId(), etaResponseCacheModelBus);
            }
        } catch (Exception e) {
            CrashlyticsLogUtil.logException(e);
        }
    }

    /**
     * Unsubscribes before disconnecting, then deletes the saved driver photo file; failures are
     * only logged.
     */
    private void stopSocketUpdate() {
        try {
            if (socketConnectionHelperOrg != null) {
                socketConnectionHelperOrg.unsubscribeAllChannels();
                socketConnectionHelperOrg.disconnect();
            }
            deleteDriverImageFile();
        } catch (Exception e) {
            CrashlyticsLogUtil.logException(e);
        }
    }

    /**
     * Cancels the timer and then purges cancelled tasks; the task is cancelled separately, and
     * both checks allow calls before any timer was created.
     */
    private void closeCabDetailsTimer() {
        try {
            if (mCabLocationTimer != null) {
                mCabLocationTimer.cancel();
                mCabLocationTimer.purge();
            }
            if (null != mCabLocationTimerTak) {
                mCabLocationTimerTak.cancel();
            }
        } catch (Exception e) {
            CrashlyticsLogUtil.logException(e);
        }
    }

    /**
     * Clearing the flag lets handleSocketDisconnection start a new fallback poll on the next
     * disconnect.
     */
    private void stopCopassengerApiTimer() {

        try {
            if (mCopassengerTimer != null) {
                mCopassengerTimer.purge();
                mCopassengerTimer.cancel();
                mCopassengerTimer = null;
            }
            if (mCopassengerTimerTask != null) {
                mCopassengerTimerTask.cancel();
                mCopassengerTimerTask = null;
            }
            mDidCopassengerDetailsApiTimeOn = false;
        } catch (IllegalStateException e) {
            CrashlyticsLogUtil.logException(e);
        }
    }

    /**
     * Both fields are set together in registerInternetCallback, so both are checked before
     * unregistering.
     */
    private void unRegisterInternetConnectionCallback() {
        if (null != mConnectivityManager && null != mMisNetworkConnectivity) {

            mConnectivityManager.unregisterNetworkCallback(mMisNetworkConnectivity);
        }
    }

    private void deleteDriverImageFile() {
        File file = new File(getFilesDir(), MIS_DRIVER_PHOTO_FILE_NAME);
        if (file.exists()) {
            file.delete();
        }
    }

    /**
     * Rotation and toolbar are off, so the cab's bearing rotation stays meaningful against a
     * north-up map.
     */
    @Override
    public void onMapReady(GoogleMap googleMap) {

        try {
            mGoogleMap = googleMap;
            mGoogleMap.getUiSettings().setMyLocationButtonEnabled(false);
            mGoogleMap.getUiSettings().setRotateGesturesEnabled(false);
            mGoogleMap.getUiSettings().setMapToolbarEnabled(false);
            mGoogleMap.setTrafficEnabled(false);
            mGoogleMap.setOnMapLoadedCallback(this);
            mGoogleMap.setMapStyle(MapStyleOptions.loadRawResourceStyle(this, R.raw.style_new));
            // The my-location layer is enabled only when a location permission is already granted;
            // otherwise both are requested.
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED &&
                    ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.ACCESS_FINE_LOCATION, Manifest
                                .permission.ACCESS_COARSE_LOCATION},
                        MY_PERMISSIONS_REQUEST_LOCATION);
            } else {
                googleMap.setMyLocationEnabled(true);
            }
            // Bottom padding equal to the sheet's peek height keeps centred content above the
            // collapsed sheet.
            int peakHeight = calculatePeakHeight(false);
            mGoogleMap.setPadding(0, 0, 0, peakHeight);
        } catch (Exception e) {
            CrashlyticsLogUtil.logException(e);
        }
    }

    /**
     * Once the map is loaded the padding-only bounds update is animated; before that the
     * screen-size overload is used, because the padding-only form needs a laid-out map.
     */
    private void centerCamera() {
        try {
            if ((mLatLngBounds != null && mGoogleMap != null)) {
                if (mIsMapLoaded) {
                    mGoogleMap.animateCamera(CameraUpdateFactory.newLatLngBounds(mLatLngBounds, mPadding));
                    return;
                }
                mGoogleMap.animateCamera(CameraUpdateFactory.newLatLngBounds(mLatLngBounds, mScreenWidth, mScreenHeight, mPadding));
            }
        } catch (@NonNull NullPointerException e) {
            CrashlyticsLogUtil.logException(e);
        }
    }

    /**
     * Asks the presenter for share text; getShareMessageSuccess or getShareMessageFailure handles
     * the result.
     */
    private void shareRide() {
        try {
            mTrackCabPresenterImpl.getShareMessage(tripId, getVehicleType());
        } catch (Exception e) {
            CrashlyticsLogUtil.logException(e);
        }
    }

    /**
     * moveCamera without animation and with explicit screen size, because right after trip details
     * the map is usually not laid out yet.
     */
    private void centerCameraFirstTime() {
        try {
            if ((mLatLngBounds != null && mGoogleMap != null)) {
                mGoogleMap.moveCamera(CameraUpdateFactory.newLatLngBounds(mLatLngBounds, mScreenWidth, mScreenHeight, mPadding));
            }
        } catch (Exception e) {
            CrashlyticsLogUtil.logException(e);
        }
    }

    @Override
    public void onMapLoaded() {
        // Lets centerCamera switch to the padding-only bounds update.
        mIsMapLoaded = true;
    }

    @Override
    public void showNetworkLoader() {
        super.showNetworkLoader(R.drawable.ic_mis_logo, getString(R.string.set_up_message_for_track));
    }

    @Override
    public void getTripDetailsSuccess(TripDetailsResponse response) {
        try {
            hideNetworkLoader();
            if (response != null) {
                // MisGoogleApi is created first because ETA requests from cache restore and from
                // location fixes depend on it.
                mMisGoogleApi = new MisGoogleApi(this, this, getSHA1());
                tripId = response.mTripId;
                mTripGuid = response.mTripGuid;
                setPickupLocationData(response);
                // A cached shuttle ETA with stops moves etaCalculationTime back to the cache time,
                // so the next live ETA waits until that cached result is older than the period.
                ETAResponseCacheModelBus etaResponseCacheModelBus = sessionManager.getETAFromGoogleAPIResponseForBus(this.tripId);
                if (etaResponseCacheModelBus != null && etaResponseCacheModelBus.getStopDetail().size() > 0) {
                    etaCalculationTime = etaResponseCacheModelBus.getTime();
                }
                // Drop data and home/office marker types apply only to cabs; without the
                // trip-sheet extra the type is not known yet and the trip counts as a cab.
                if (!"shuttle".equals(getVehicleType())) { // cab
                    setDropLocationData(response);
                    if ("LOGIN".equalsIgnoreCase(direction)) {
                        resetPickupMarker(CustomMarkerView.MarkerType.PICKUP_HOME);
                        resetDropMarker(CustomMarkerView.MarkerType.DROP_OFFICE);
                    } else {
                        resetPickupMarker(CustomMarkerView.MarkerType.PICKUP_OFFICE);
                        resetDropMarker(CustomMarkerView.MarkerType.DROP_HOME);
                    }
                    // Draws a recent cached ETA and polyline if one exists; the returned flag
                    // decides whether getETAFormGoogle may wait for the period.
                    isETAvailable = showPolyLineFromDB();
                } else if (etaResponseCacheModelBus != null && etaResponseCacheModelBus.getStopDetail().size() > 0) { //  for bus it will be polyLine
                    isBusCrossedYourPickupPoint = etaResponseCacheModelBus.isPickUpStopCrossed();
                    isUserPickedUp = etaResponseCacheModelBus.isPickedUp();
                    setPolyLineForBusFromDb(etaResponseCacheModelBus, isBusCrossedYourPickupPoint, isUserPickedUp);
                }
                // setData may start a trip sheet request and a driver photo request, and it builds
                // the office row used by the co-passenger list.
                setData(response);
                // A user already picked needs no pickup marker; the ETA marker reset later puts
                // the drop marker in its place.
                if (isCurrentEmployeePicked() && null != mUserPickUpMarker) {
                    mUserPickUpMarker.remove();
                }
                showPhysicalId(response);
                showTripOtp();
                initSocketConnection(response);
                // The vehicle number and id must be set before the timer starts, because its first
                // run fires at once and sends them.
                mVehicleRegistrationNumber = response.mCabDetails.mVehicleRegistrationNumber;
                mVehicleId = response.mCabDetails.mVehicleId;
                mIsGotTripDetailsFirstTime = true;
                setTimerTaskToGetCabLocation();
                // A trip GUID means a shared trip, so co-passengers are loaded; without it only
                // the user's own sign-in status is asked for.
                if (!TextUtils.isEmpty(response.mTripGuid)) {
                    mIsCopassangerTripEnable = true;
                    mTrackCabPresenterImpl.getCopassengersDetails(response.mTripGuid);
                } else {
                    mCopassangerDetailsLayout.setVisibility(View.GONE);
                    mIsCopassangerTripEnable = false;
                    mTrackCabPresenterImpl.getEmployeeSignInStatus(response.mTripId);
                }
                // Bounds already contain pickup and, for cabs, drop, so the first view frames the
                // trip before any fix arrives.
                centerCameraFirstTime();
                getCabHealthDetails();
            }
        } catch (Exception e) {
            CrashlyticsLogUtil.logException(e);
        }
    }


    @Override
    public void getTripDetailsFail(Throwable response) {
        try {
            hideNetworkLoader();
            ErrorModel errorModel = getErrorModel(response);
            // Error code 7501 on a shuttle stops the stop ETA poll before the popup, which
            // finishes the activity.
            if (errorModel.mCode == 7501 && getVehicleType().equals("shuttle")) {
                stopTimerTaskToGetETAForStopForBus();
            }
            AlertDialogHelper.showPopUpWithFinishActivity(this, "",
                    errorModel.mMessage,
                    "Close");
        } catch (Exception e) {
            CrashlyticsLogUtil.logException(e);
        }
    }

    /**
     * Also runs from the fallback poll and from onNetworkChanged, so everything is rebuilt from
     * the new list. mMarkerHashMap is kept, which lets markers be updated instead of duplicated.
     */
    @Override
    public void getCopassangersDetailsSuccess(List<CopassangerModel> copassangerModelList) {
        try {
            if (getVehicleType().equals("shuttle")) {
                copassangerList = copassangerModelList;
            }
            // An empty or null list means no shared trip data, so it falls back to the user's
            // sign-in status and hides the co-passenger section and the View ETA button.
            if (copassangerModelList == null || copassangerModelList.size() == 0) {
                mTrackCabPresenterImpl.getEmployeeSignInStatus(tripId);
                mCopassangerDetailsLayout.setVisibility(View.GONE);
                mIsCopassangerTripEnable = false;
                hideViewETAButton();
                CrashlyticsLogUtil.log("CoPassengerModel is null - CoPassengerDetails api");
            } else {
                mIsCopassangerTripEnable = true;
                mCopassangerDetailsLayout.setVisibility(View.VISIBLE);
                if ("LOGOUT".equalsIgnoreCase(direction)) {
                    mCopassengerHeaderTv.setText(getString(R.string.copassenger_count_dropped_header));
                } else {
                    mCopassengerHeaderTv.setText(getString(R.string.copassenger_count_borded_header));
                }
                // Sorting by pickup time before filling the LinkedHashMap makes its key order the
                // pickup order that removeNoShowEmployees relies on.
                Collections.sort(copassangerModelList, new CopassangerListPickupComparator());
                copassengersMapForPickupTime = new LinkedHashMap<>();
                mTrackCabModelList.clear();
                for (CopassangerModel copassangerModel : copassangerModelList) {
                    copassengersMapForPickupTime.put(copassangerModel.getStwId(), copassangerModel);
                    mTrackCabModelList.add(copassangerModel);
                    if (copassangerModel.getCurrentUser()) {
                        mActualUserStwId = copassangerModel.getStwId();
                    }
                }
                // The office row is only in the adapter list, never in the two maps, so counts,
                // ETAs and waypoints ignore it.
                mTrackCabModelList.add(mDummyOfficeCopassengerModel);
                copassengersMapForDropTime = new LinkedHashMap<>();
                // The same list is sorted again by drop time; the pickup map is already built, so
                // its order is unaffected.
                Collections.sort(copassangerModelList, new CopassengerListDropComparator());
                for (CopassangerModel copassangerModel : copassangerModelList) {
                    copassengersMapForDropTime.put(copassangerModel.getStwId(), copassangerModel);
                }
                // Assumed no-show flags must be set before sorting and before drawing markers,
                // since both read them.
                removeNoShowEmployees();
                sortCopassengerStatusList();
                // Co-passenger markers are drawn only for cabs and only once the map exists.
                if (mGoogleMap != null && !getVehicleType().equals("shuttle")) {
                    initGoogleMapWithMarkers();
                }
                if (sessionManager.getSettingsModel().showEmployeeDetailsInTrackingPageEnabled) {
                    if (SessionManager.isTalkBackOn(this))
                        mPassengerBoardingDetailsLayout.setClickable(false);
                } else {
                    mCopassangerDetailsLayout.setVisibility(View.GONE);
                }
                setCopassangerCount();
                // Null when the current user is not in the list, e.g. when mActualUserStwId is
                // still 0.
                mCopassangersListRecyclerAdapter.setActualUser(copassengersMapForPickupTime.get(mActualUserStwId));
                setUpShareView();
                if (null != mUserPickUpMarker && isCurrentEmployeePicked()) {
                    mUserPickUpMarker.remove();
                }
            }
            handleViewETA();
        } catch (Exception e) {
            CrashlyticsLogUtil.logException(e);
        }
    }

    /**
     * Repeats getAssumedNoShowPosition until it finds no later picked passenger. Each call returns
     * a larger index, so the loop ends; one entry alone needs no check.
     */
    private void removeNoShowEmployees() {

        List<Integer> pickUpList = new ArrayList<>(copassengersMapForPickupTime.keySet());
        int prevNoShowEmployeePosition = 0;
        if (pickUpList.size() > 1) {
            do {
                prevNoShowEmployeePosition = getAssumedNoShowPosition(prevNoShowEmployeePosition);
            } while (prevNoShowEmployeePosition != -1);
        }
    }

    /**
     * LOGOUT lists follow drop order and LOGIN lists follow pickup order, the order in which
     * passengers leave or board.
     */
    private void sortCopassengerStatusList() {
        if (mTrackCabModelList.size() < 1) {
            return;
        }
        if ("LOGOUT".equalsIgnoreCase(direction)) {
            Collections.sort(mTrackCabModelList, new CopassengerListDropComparator());
        } else {
            Collections.sort(mTrackCabModelList, new CopassangerListPickupComparator());
        }
    }

    /**
     * For each other co-passenger, a waiting passenger gets a pickup marker labelled with the
     * pickup time in "hh:mm a"; once picked, no-show or assumed no-show, the marker is removed.
     * Pickup points widen the bounds either way.
     */
    private void initGoogleMapWithMarkers() {

        List<Integer> pickUpList = new ArrayList<>(copassengersMapForPickupTime.keySet());
        CopassangerModel copassangerModel;
        for (int index = 0; index < pickUpList.size(); index++) {
            Integer key = pickUpList.get(index);
            // The current user's own pickup is shown by the separate pickup marker, so that key is
            // skipped; everything here depends on the co-passenger marker setting.
            if (key != mActualUserStwId && mShouldShowCopassengerMarker) {
                copassangerModel = copassengersMapForPickupTime.get(key);
                if (mMarkerHashMap.get(COPASSENGER_MARKER_TYPE.PICKUP + "_" + key) != null) {
                    if (copassangerModel.isPicked() || copassangerModel.getNoshow() || copassangerModel.getAssumedNoShow()) { //  remove marker
                        mMarkerHashMap.get(COPASSENGER_MARKER_TYPE.PICKUP + "_" + key).remove();
                        mMarkerHashMap.remove(COPASSENGER_MARKER_TYPE.PICKUP + "_" + key);
                    }
                } else {
                    if (!copassangerModel.isPicked() && !copassangerModel.getNoshow() && !copassangerModel.getAssumedNoShow()) {//  show marker only if not picked
                        String pickupTimeText = dateUtils.stringFromLong(copassangerModel.getPickupTime(), "hh:mm a");
                        if (copassangerModel.getPickupLatLng() != null) {
                            Marker marker = addCoPassengerMarkers(copassangerModel.getPickupLatLng(), pickupTimeText, copassangerModel.getName());
                            mMarkerHashMap.put(COPASSENGER_MARKER_TYPE.PICKUP + "_" + key, marker);
                        }
                    }
                }
                if (copassangerModel.getPickupLatLng() != null) {
                    boundsBuilder.include(copassangerModel.getPickupLatLng());
                }
            }
        }
        if (mShouldShowCopassengerMarker) {
            // Drop points are added in drop order until the current user's entry, so only stops
            // before the user's own drop widen the bounds. For drop order A, B, user, C only A and
            // B are added.
            for (Integer stwId : copassengersMapForDropTime.keySet()) {
                if (stwId != mActualUserStwId) {
                    CopassangerModel currentModel = copassengersMapForDropTime.get(stwId);
                    if (currentModel.getDropLatlng() != null) {
                        boundsBuilder.include(currentModel.getDropLatlng());
                    }
                } else {
                    break;
                }
            }
        }
        mLatLngBounds = boundsBuilder.build();
        centerCamera();
    }

    /**
     * LOGIN counts picked passengers and LOGOUT counts signed-off ones; with 3 of 5 counted the
     * views show 3 and 5 and the description reads "3" plus the header plus "out of 5".
     */
    private void setCopassangerCount() {

        if (copassengersMapForPickupTime.size() == 0) {
            return;
        }
        int employeeBoarded = 0;
        Set<Integer> set = copassengersMapForPickupTime.keySet();
        if (set.size() > 0) {
            for (Integer stwId : set) {
                CopassangerModel currentModel = copassengersMapForPickupTime.get(stwId);
                if (("LOGIN".equalsIgnoreCase(direction) && currentModel.isPicked()) || ("LOGOUT".equalsIgnoreCase(direction) && currentModel.getSignedOff())) {
                    employeeBoarded++;
                }
            }
        }
        mCopassangerBoardedCountTv.setText(String.valueOf(employeeBoarded));
        mCopassangerTotalCountTv.setText(String.valueOf(set.size()));

        String contentDescription = mCopassangerBoardedCountTv.getText().toString() + mCopassengerHeaderTv.getText().toString()
                + " " + getString(R.string.out_of) + " " + mCopassangerTotalCountTv.getText().toString();
        mPassengerBoardingDetailsLayout.setContentDescription(contentDescription);
    }

    /**
     * Does nothing until the current user is identified (stwId above 0); then sharing is offered
     * only after pickup and when enabled.
     */
    private void setUpShareView() {
        if (mActualUserStwId > 0) {
            CopassangerModel actualCopassangerModel = copassengersMapForPickupTime.get(mActualUserStwId);
            if (actualCopassangerModel != null && actualCopassangerModel.isPicked() && sessionManager.getSettingsModel().isShareRideEnabled) {
                shareCV.setVisibility(View.VISIBLE);
                shareIV.setAccessibilityDelegate(new ConversationAccessibilityDelegate(
                        getString(R.string.share_ride_detail_content_desc), ""));
            } else
                shareCV.setVisibility(View.GONE);
        }
    }

    /**
     * Scans the positions after currentNoShowPosition and returns the last one whose passenger is
     * picked, or -1. When found, everyone from currentNoShowPosition up to that position who is
     * still waiting is marked assumed no-show.
     */
    private int getAssumedNoShowPosition(int currentNoShowPosition) {

        int latPickedPositionBefore = -1;
        List<Integer> pickUpList = new ArrayList<>(copassengersMapForPickupTime.keySet());
        CopassangerModel nextModel;
        int index = currentNoShowPosition + 1;
        while (index < pickUpList.size()) {
            Integer currentStwId = pickUpList.get(index);
            nextModel = copassengersMapForPickupTime.get(currentStwId);
            // Every picked index overwrites the result, so it ends as the last picked position.
            // For picked flags F, T, F, T, F from 0, it returns 3 and positions 0 to 2 are
            // updated.
            if (nextModel.isPicked()) {
                latPickedPositionBefore = index;
            }
            index++;
        }
        if (latPickedPositionBefore != -1) {
            updateAssumedNoShowStatus(currentNoShowPosition, latPickedPositionBefore);
        }
        return latPickedPositionBefore;
    }

    /**
     * Name and pickup time are attached as title and snippet only when employee details may be
     * shown; otherwise the marker is anonymous.
     */
    private Marker addCoPassengerMarkers(LatLng latLngPickUp, String pickUpTime, String name) {
        if (sessionManager.getSettingsModel().showEmployeeDetailsInTrackingPageEnabled) {
            return mGoogleMap.addMarker(new MarkerOptions()
                    .position(latLngPickUp)
                    .icon(BitmapDescriptorFactory
                            .fromBitmap(MapsUtils.getCopassangerMarkerBitmapFromView(this)))
                    .title(name)
                    .snippet(pickUpTime));
        } else {
            return mGoogleMap.addMarker(new MarkerOptions().position(latLngPickUp).icon(BitmapDescriptorFactory.fromBitmap(MapsUtils.getCopassangerMarkerBitmapFromView(this))));
        }
    }

    /**
     * Marks each passenger in [currentNoshowPosition, lastPickedPosition) who is not picked, not
     * no-show and not signed off as assumed no-show, and writes the model into both maps under the
     * same stwId.
     */
    private void updateAssumedNoShowStatus(int currentNoshowPosition, int lastPickedPosition) {
        List<Integer> pickUpList = new ArrayList<>(copassengersMapForPickupTime.keySet());
        CopassangerModel currentModel;
        for (int index = currentNoshowPosition; index < lastPickedPosition; index++) {
            currentModel = copassengersMapForPickupTime.get(pickUpList.get(index));
            if (!currentModel.isPicked() && !currentModel.getNoshow() && !currentModel.getSignedOff()) {
                currentModel.setAssumedNoShow(true);
                copassengersMapForPickupTime.put(pickUpList.get(index), currentModel);
                copassengersMapForDropTime.put(pickUpList.get(index), currentModel);

            }

        }
    }

    @Override
    public void getCopassangersDetailsFail(Throwable response) {
        // Without co-passenger data the section is hidden and the user's own sign-in status is
        // used instead.
        CrashlyticsLogUtil.logException(response);
        mCopassangerDetailsLayout.setVisibility(View.GONE);
        mTrackCabPresenterImpl.getEmployeeSignInStatus(tripId);
    }

    @Override
    public void getCabLocationUpdatesSuccess(JSONObject jsonObject) {


        try {
            if (jsonObject.has("time")) {
                long updatedTimeStamp = jsonObject.getLong("time");
                // Accepts fixes with the same timestamp as the current one, so a repeated poll
                // still refreshes; older fixes are ignored.
                if (updatedTimeStamp >= currentLocationTimestamp) {
                    runOnUiThread(() -> {
                        setCabLocationUpdates(jsonObject, TRACK_SOURCE_MOBILE_APP_SERVR);
                        showLastUpdatedTimeInUI(updatedTimeStamp);
                    });
                }
            }
        } catch (JSONException e) {
            CrashlyticsLogUtil.logException(e);
        }


    }

    @Override
    public void getCabLocationUpdateFail(Throwable error) {

        // Codes 6100 and 6101 share one flag, so only the first of them shows a toast; 6101 also
        // stops the location poll, and only other codes are logged as errors.
        ErrorModel errorModel = getErrorModel(error);
        if (errorModel.mCode == 6100 && !isCabLocationNotFoundMessageDisplayed) {
            isCabLocationNotFoundMessageDisplayed = true;
            showToastMessageForSignIn(errorModel.mMessage);
        }
        if (errorModel.mCode == 6101 && !isCabLocationNotFoundMessageDisplayed) {
            isCabLocationNotFoundMessageDisplayed = true;
            showToastMessageForSignIn(errorModel.mMessage);
            closeCabDetailsTimer();
        }
        int code = errorModel.mCode;
        if (code != 6100 && code != 6101) {
            CrashlyticsLogUtil.logException(error);
        }
    }

    @Override
    public void getEmployeeSignInStatusSuccess(EmployeeSignInStatusResponse employeeSignInStatusResponse) {
        // A non-zero pickup time means the user has boarded; co-passenger mode is turned off so
        // ETA targets the user's own drop point.
        if (employeeSignInStatusResponse.mPickUpTime != 0) {
            mIsEmployeeSignIn = true;
            mIsCopassangerTripEnable = false;
        }
    }

    @Override
    public void getEmployeeSignInStatusFailed(Throwable error) {
        CrashlyticsLogUtil.logException(error);

    }

    @Override
    public void getShareMessageSuccess(String shareMessage) {
        try {
            // Opens a plain-text share chooser only when the presenter returned non-empty text.
            if (!TextUtils.isEmpty(shareMessage)) {
                Intent shareRideDetailsIntent = new Intent();
                shareRideDetailsIntent.setAction(Intent.ACTION_SEND);
                shareRideDetailsIntent.putExtra(Intent.EXTRA_SUBJECT, "Share Ride details");
                shareRideDetailsIntent.putExtra(Intent.EXTRA_TEXT, shareMessage);
                shareRideDetailsIntent.setType("text/plain");
                startActivity(Intent.createChooser(shareRideDetailsIntent, getResources().getText(R.string.share_details)));
            }
        } catch (Exception e) {
            CrashlyticsLogUtil.logException(e);
        }
    }

    @Override
    public void getShareMessageFailure(Throwable throwable) {
        showToast(getString(R.string.share_failure));
    }

    @Override
    public void getDriverPhotoSuccess(Response<ResponseBody> responseBody) {
        try {
            // A successful response with no bytes counts as a failure with an exception; otherwise
            // the bytes are decoded and shown.
            if (responseBody.isSuccessful()) {
                try {
                    byte[] bytesArray = responseBody.body().bytes();
                    if (bytesArray.length == 0) {
                        onGetDriverPhotoException(new CustomException("driver photo is blank"));
                    } else {
                        handleDriverPhotoResponse(bytesArray);
                    }
                } catch (IOException e) {
                    onGetDriverPhotoException(e);
                }
            } else {
                ErrorModel errorModel = NetworkHelper.getErrorModel(responseBody.errorBody(), this);
                // Error code 1003 is reported as the photo not being available ("no"); other error
                // bodies send no event.
                if (1003 == errorModel.mCode) {
                    sendDriverPhotoEvent("failed", "no");
                }
            }
        } catch (Exception e) {
            CrashlyticsLogUtil.logException(e);
        }
    }


    @Override
    public void getDriverPhotoFailed(Throwable throwable) {
        CrashlyticsLogUtil.logException(throwable);
        ErrorModel errorModel = NetworkHelper.getErrorModel(throwable, this);
        // Code 1003 is reported as no photo available; any other failure is treated as exceptional
        // ("yes").
        if (1003 == errorModel.mCode) {
            sendDriverPhotoEvent("failed", "no");
        } else {
            sendDriverPhotoEvent("failed", "yes");
        }
    }

    @Override
    public void getCabHealthDetailsSuccess(JsonArray jsonArray) {
        try {
            // Each checklist entry is shown only if its key appears in the mobilityHealthStatus
            // setting; contains is a substring test on that setting string.
            String mobilityHealthStatus = sessionManager.getSettingsModel().mobilityHealthStatus;
            if (jsonArray != null && jsonArray.size() > 0) {
                mCabSanitiseLayout.setVisibility(View.VISIBLE);
                for (int i = 0; i < jsonArray.size(); i++) {
                    JsonObject jsonObject = jsonArray.get(i).getAsJsonObject();
                    String checkList = jsonObject.get("checkListName").getAsString();
                    boolean isPresent = jsonObject.get("checkListPresent").getAsBoolean();
                    // Missing checklist data hides that field, except vaccination, which goes
                    // through setDriverVaccinationStatus(null) so the divider is hidden too.
                    if ("CAB SANITIZATION STATUS".equalsIgnoreCase(checkList) &&
                            mobilityHealthStatus.contains("cabSanitizationStatus")) {
                        if (isPresent)
                            setLastCabSanitizeTime(jsonObject.get("lastUpdateTime").getAsLong());
                        else
                            mLastCabSanitizeTimeTv.setVisibility(View.GONE);
                    } else if ("IR THERMOMETER TEST TEMPERATURE".equalsIgnoreCase(checkList)
                            && mobilityHealthStatus.contains("driverTemperature")) {
                        if (isPresent)
                            setDriverTemp(jsonObject.get("checkListStatus").getAsString());
                        else
                            mDriverTempTv.setVisibility(View.GONE);
                    } else if ("DRIVER VACCINATION".equalsIgnoreCase(checkList)
                            && mobilityHealthStatus.contains("vaccinationStatus")) {
                        if (isPresent)
                            setDriverVaccinationStatus(jsonObject.get("checkListStatus").getAsString());
                        else
                            setDriverVaccinationStatus(null);
                    } else if ("trips".equalsIgnoreCase(checkList)) {
                        driverTripCount = jsonObject.get("value").getAsString();
                    } else if ("rating".equalsIgnoreCase(checkList)) {
                        driverRating = jsonObject.get("value").getAsString();
                    }
                }
                // The divider separates temperature from vaccination, so it is hidden when either
                // is hidden.
                if (mDriverTempTv.getVisibility() == View.GONE ||
                        mDriverVaccinationStatus.getVisibility() == View.GONE)
                    mTempVaccineDivider.setVisibility(View.GONE);

                // The peek height shrinks back when all three health fields are hidden and grows
                // when any is shown, so the collapsed sheet fits its content.
                if (mLastCabSanitizeTimeTv.getVisibility() == View.GONE
                        && mDriverTempTv.getVisibility() == View.GONE
                        && mDriverVaccinationStatus.getVisibility() == View.GONE) {
                    mCabSanitiseLayout.setVisibility(View.GONE);
                    int peakHeight = calculatePeakHeight(false);
                    mTrackDetailsBottomSheet.setPeekHeight(peakHeight);
                } else {
                    int peakHeight = calculatePeakHeight(true);
                    mTrackDetailsBottomSheet.setPeekHeight(peakHeight);
                }

            } else if (sessionManager.getSettingsModel().mobilityHealthStatus
                    .contains("vaccinationStatus")) {
                setDriverVaccinationStatus(null);
            }

            // The driver profile click is wired only here, after success, so the profile always
            // gets the values parsed above.
            initDriverImageClick();

        } catch (Exception e) {
            CrashlyticsLogUtil.logException(e);
        }
    }

    @Override
    public void getCabHealthDetailsFailed(Throwable throwable) {
        mCabSanitiseLayout.setVisibility(View.GONE);
        CrashlyticsLogUtil.logException(throwable);
    }

    private void onGetDriverPhotoException(Throwable t) {
        CrashlyticsLogUtil.logException(t);
        sendDriverPhotoEvent("failed", "yes");
    }

    /**
     * Decodes a down-sampled bitmap sized to the driver image dimensions; the LiveData observer is
     * tied to this activity's lifecycle, so results after destruction are not delivered.
     */
    private void handleDriverPhotoResponse(byte[] bytesArray) {
        int imageWidth = getResources().getDimensionPixelSize(R.dimen.driver_image_width);
        int imageHeight = getResources().getDimensionPixelSize(R.dimen.driver_image_height);
        BitmapHelper bitmapHelper = new BitmapHelper();
        bitmapHelper.decodeSampledBitmapFromByteArray(bytesArray, imageWidth, imageHeight).observe(this,
                response -> {
                    if (response.error() != null) {
                        onGetDriverPhotoException(response.error());
                    } else {
                        mDriverIw.setImageBitmap(response.data());
                    }
                });

    }

    /**
     * "driver_photo_available" carries the isExceptional value: "no" when the server reports no
     * photo, "yes" for other failures.
     */
    private void sendDriverPhotoEvent(String status, String isExceptional) {
        Bundle params = new Bundle();
        params.putString("status", status);
        params.putString("driver_photo_available", isExceptional);
        params.putString("trip_id", tripId);
        firebaseAnalytics.logEvent("driver_photo", params);
    }

    private void setCabLocationUpdates(JSONObject jsonObject, String trackSource) {
        try {
            // With a previous fix and a marker, the marker's current position and the previous fix
            // time become the old model. Until a marker exists, each fix takes the first-time path
            // because mLastCabDetailModel stays null.
            if (currentCabTrackingDetails != null && mCabMarker != null) {
                CabTrackModel tempOldModel = new CabTrackModel();
                tempOldModel.setLongitude(mCabMarker.getPosition().longitude);
                tempOldModel.setLatitude(mCabMarker.getPosition().latitude);
                tempOldModel.setTime(currentCabTrackingDetails.getTime());
                tempOldModel.setSpeed(0);
                tempOldModel.setBearing(0);
                mLastCabDetailModel = tempOldModel;
            } else {
                currentCabTrackingDetails = new CabTrackModel();
            }
            // Socket fixes nest short keys t, b, s, la, ln under "data"; polled fixes use full
            // names at the top level. Both set currentLocationTimestamp.
            if (trackSource.equalsIgnoreCase(TRACK_SOURCE_SOCKET)) {
                JSONObject jsonObjectData = jsonObject.getJSONObject("data");
                currentCabTrackingDetails.setTime(jsonObjectData.getLong("t"));
                currentCabTrackingDetails.setBearing(jsonObjectData.getInt("b"));
                currentCabTrackingDetails.setSpeed(jsonObjectData.getInt("s"));
                currentCabTrackingDetails.setLatitude(jsonObjectData.getDouble("la"));
                currentCabTrackingDetails.setLongitude(jsonObjectData.getDouble("ln"));
                currentLocationTimestamp = jsonObjectData.getLong("t");
            } else {
                currentCabTrackingDetails.setTime(jsonObject.getLong("time"));
                currentCabTrackingDetails.setBearing(jsonObject.getInt("bearing"));
                currentCabTrackingDetails.setSpeed(jsonObject.getInt("speed"));
                currentCabTrackingDetails.setLatitude(jsonObject.getDouble("latitude"));
                currentCabTrackingDetails.setLongitude(jsonObject.getDouble("longitude"));
                currentLocationTimestamp = jsonObject.getLong("time");
            }
            // Shuttle trips pass the fix to the view model as "lat,lng" for its stop ETA requests.
            if ("shuttle".equals(getVehicleType()) && viewModel != null) {
                viewModel.setCabLocation(currentCabTrackingDetails.getLatLng().latitude + "" + "," + currentCabTrackingDetails.getLatLng().longitude);
            }
            if (mLatLngInterpolator == null) {
                mLatLngInterpolator = new LatLngInterpolator.LinearFixed();
            }
        } catch (JSONException e) {
            CrashlyticsLogUtil.logException(e);
        }
        // The newest-applied timestamp only moves forward.
        if (lastModifiedCabLocationTime < currentLocationTimestamp) {
            lastModifiedCabLocationTime = currentLocationTimestamp;
            setCabLocation(mLastCabDetailModel, trackSource);
        }
        setCabLocation(mLastCabDetailModel, trackSource);
        // Cab ETAs are requested on each fix until View ETA mode starts; shuttles get ETAs from
        // the stop poll instead.
        if (!isViewETA && !"shuttle".equals(getVehicleType())) {
            updateETA();
        }
    }

    /**
     * With no old model the marker is recreated at the fix and the camera fits the bounds;
     * otherwise the fix widens the bounds, trims the polyline at the old point and animates the
     * marker.
     */
    private void setCabLocation(CabTrackModel oldCabTrackModel, String trackSource) {
        try {
            if (oldCabTrackModel == null) {
                //  first time
                runOnUiThread(() -> {
                    if (mGoogleMap == null) {
                        return;
                    }
                    if (mCabMarker != null) {
                        mCabMarker.remove();
                    }
                    addCabMarker(currentCabTrackingDetails.getLatLng());
                    float bearing = getUpdatedBearing(mCabMarker.getPosition().latitude, mCabMarker.getPosition().longitude,
                            currentCabTrackingDetails.getLatitude(), currentCabTrackingDetails.getLongitude());
                    mCabMarker.setRotation(bearing);
                    boundsBuilder.include(currentCabTrackingDetails.getLatLng());
                    mLatLngBounds = boundsBuilder.build();
                    centerCamera();
                });
            } else {
                runOnUiThread(() -> {
                    // A marker left at 0,0 is replaced at the fix so it does not animate from the
                    // 0,0 point.
                    if (mCabMarker != null && mCabMarker.getPosition().latitude == 0.0 && mCabMarker.getPosition().longitude == 0.0) {
                        mCabMarker.remove();
                        addCabMarker(currentCabTrackingDetails.getLatLng());
                    }
                    boundsBuilder.include(currentCabTrackingDetails.getLatLng());
                    mLatLngBounds = boundsBuilder.build();
                    if (oldCabTrackModel != null) {
                        updatePolyline(oldCabTrackModel.getLatLng());
                    }
                    // Polled fixes animate for interval minus one second, e.g. 20,000 gives 19,000
                    // ms, so the move finishes before the next poll; socket fixes take 2000 ms.
                    int duration = mCabTrackInterval - 1000;
                    animateMarker(TRACK_SOURCE_SOCKET.equalsIgnoreCase(trackSource) ? 2000 : duration);
                });
            }
        } catch (Exception e) {
            CrashlyticsLogUtil.logException(e);
        }
    }

    /**
     * Chooses the ETA target: without co-passengers, the drop point once signed in and the pickup
     * point before. With co-passenger data containing the user, the user's pickup or drop is used
     * with other passengers' earlier stops as waypoints.
     */
    private void updateETA() {
        try {
            if (mCabMarker == null || mCabMarker.getPosition() == null) {
                return;
            }
            boolean isActualEmployeeIsSignIn = checkIfActualEmployeeSignIn();
            String sourceLatlng = getSourceLatLng();
            String type = "tracking_b2b_android";
            // The request type tells MisGoogleApi whether the user is already on board.
            if (isActualEmployeeIsSignIn) {
                type = "signed_b2b_android";
            }
            if (!mIsCopassangerTripEnable && mIsEmployeeSignIn) {
                getETAFormGoogle(sourceLatlng, getDestinationLatlngString(mDropLatlng), null, type);

            } else if (!mIsCopassangerTripEnable && !mIsEmployeeSignIn) {
                getETAFormGoogle(sourceLatlng, getDestinationLatlngString(mPickupLatLng), null, type);

            } else if (copassengersMapForPickupTime.size() > 0
                    && copassengersMapForPickupTime.containsKey(mActualUserStwId)) {
                getETAFormGoogle(sourceLatlng, getDestinationLatLng(), getWayPoints(), type);
            }
        } catch (Exception e) {
            CrashlyticsLogUtil.logException(e);
        }
    }

    /**
     * Shuttles get their own icon. The title is the registration number, spelled character by
     * character under TalkBack; after a trip ends no marker is added.
     */
    private void addCabMarker(LatLng latLng) {
        BitmapDescriptor cabMarkerIcon = BitmapDescriptorFactory.fromResource(R.drawable.tracking_cab);
        if (mVehicleType != null && mVehicleType.equals("shuttle")) {
            cabMarkerIcon = BitmapDescriptorFactory.fromResource(R.drawable.tracking_shuttle);
        }
        if (latLng != null) {
            if (isTripEnded)
                return;
            cabOrBusMarkerOptions = new MarkerOptions().position(latLng)
                    .icon(cabMarkerIcon).title(cabRegNo).anchor(0.5f, 0.5f);
            if (SessionManager.isTalkBackOn(this)) {
                cabOrBusMarkerOptions.title(getCabRegistrationNumberForContentDecription(cabRegNo));
            }
            mCabMarker = mGoogleMap.addMarker(cabOrBusMarkerOptions);
        }
    }

    MarkerOptions cabOrBusMarkerOptions;

    /**
     * Returns degrees east of true north from the old point to the new one, as Location.bearingTo
     * computes it.
     */
    private float getUpdatedBearing(double oldLat, double oldLon, double latitudeNew, double longitudeNew) {
        Location oldLocation = new Location("service Provider");
        oldLocation.setLatitude(oldLat);
        oldLocation.setLongitude(oldLon);
        Location newLocation = new Location("service Provider");
        newLocation.setLatitude(latitudeNew);
        newLocation.setLongitude(longitudeNew);
        return oldLocation.bearingTo(newLocation);
    }

    private TimerTask mCabLocationTimerTak;

    /**
     * Removes only a vertex exactly equal to the old position (LatLng equality), so the line is
     * trimmed only when the cab was on one of its points.
     */
    private void updatePolyline(LatLng oldLatLng) {
        if (polyline != null && oldLatLng != null) {
            List<LatLng> polylineList = polyline.getPoints();
            polylineList.remove(oldLatLng);
            polyline.setPoints(polylineList);
        }
    }

    /**
     * Rotates the marker toward the new fix and animates its "position" property with the linear
     * interpolator over the given duration; when it ends the camera follows the cab. Nothing
     * happens if the marker is already at the fix.
     */
    void animateMarker(int duration) {
        if (mCabMarker != null) {
            if (currentCabTrackingDetails.getLatLng() == null)
                return;
            if (mCabMarker.getPosition().equals(currentCabTrackingDetails.getLatLng()))
                return;
            Location startLocation = new Location("service Provider");
            startLocation.setLatitude(mCabMarker.getPosition().latitude);
            startLocation.setLongitude(mCabMarker.getPosition().longitude);

            Location endLocation = new Location("service Provider");
            endLocation.setLatitude(currentCabTrackingDetails.getLatitude());
            endLocation.setLongitude(currentCabTrackingDetails.getLongitude());

            float bearing = startLocation.bearingTo(endLocation);

            mCabMarker.setRotation(bearing);
            mCabMarker.setAnchor(0.5f, 0.5f);
            final TypeEvaluator<LatLng> typeEvaluator = new TypeEvaluator<LatLng>() {
                @Override
                public LatLng evaluate(float fraction, LatLng startValue, LatLng endValue) {
                    return mLatLngInterpolator.interpolate(fraction, startValue, endValue);
                }
            };
            Property<Marker, LatLng> property = Property.of(Marker.class, LatLng.class, "position");
            ObjectAnimator animator = ObjectAnimator.ofObject(mCabMarker, property, typeEvaluator, currentCabTrackingDetails.getLatLng());
            animator.setDuration(duration);
            animator.addListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animation) {
                    isAnimationInProgress = true;
                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    LogUtils.debugLog("postion_shifted", "true");
                    isAnimationInProgress = false;
                    centraCameraOnCabLocation();
                }

                @Override
                public void onAnimationCancel(Animator animation) {

                }

                @Override
                public void onAnimationRepeat(Animator animation) {

                }
            });
            animator.start();
        }
    }

    /**
     * With co-passenger data the user's picked flag decides; otherwise the sign-in status result
     * decides, and only when co-passenger mode is off.
     */
    private boolean checkIfActualEmployeeSignIn() {
        if (mIsCopassangerTripEnable && copassengersMapForPickupTime.size() > 0) {
            CopassangerModel actualUserModel = copassengersMapForPickupTime.get(mActualUserStwId);
            return actualUserModel != null && actualUserModel.isPicked();
        } else {
            return !mIsCopassangerTripEnable && mIsEmployeeSignIn;
        }
    }

    /**
     * Requests an ETA only when the last one is at least period seconds old. For example a setting
     * of 5 becomes 10: 8 s since the last ETA sends nothing, 12 s sends a request; with no ETA yet
     * it sends at once.
     */
    private void getETAFormGoogle(String sourceLatLng, String destinationLatLng, String wayPoints, String type) {


        if (sourceLatLng.isEmpty() || destinationLatLng.isEmpty())
            return;
        long timestamp = dateUtils.currentMilliSeconds();
        mEtaTrackInterval = timestamp;
        long timeDiffInSeconds = (Calendar.getInstance().getTimeInMillis() - etaCalculationTime) / 1000;
        int period = sessionManager.getSettingsModel().minTrackingFrequencyInSeconds;
        if (period < 10) {
            period = 10;
        }
        if (!isETAvailable) {
            timeDiffInSeconds = period;
        }

        if (timeDiffInSeconds >= period) {
            // For the distance matrix, waypoints are chained into origins "src|w1|w2" and
            // destinations "w1|w2|dst", so row i element i is leg i; the response handler sums
            // those diagonal elements.
            if (sessionManager.getSettingsModel().distanceMatrixOnTrackPageEnabledFor.contains(direction)) {
                sendAnalyticsEventForDirectionApiCall("cab", tripId, "api_called", "distance_matrix_api");
                if (mShouldShowETA) {
                    if (!TextUtils.isEmpty(wayPoints)) {
                        sourceLatLng = sourceLatLng + "|" + wayPoints;
                        destinationLatLng = wayPoints + "|" + destinationLatLng;
                    }
                    mMisGoogleApi.getResponseFromGoogleApiCallForDistanceMatrix(sourceLatLng, destinationLatLng);
                }
            } else {
                sendAnalyticsEventForDirectionApiCall("cab", tripId, "api_called", "direction_api");
                // The Directions request gets the waypoint string and a flag that is true only
                // when waypoints are present.
                if (TextUtils.isEmpty(wayPoints)) {
                    mMisGoogleApi.getGoogleDirectionApiResponse(sourceLatLng, destinationLatLng, "", false, type, tripId);
                } else {
                    mMisGoogleApi.getGoogleDirectionApiResponse(sourceLatLng, destinationLatLng, wayPoints, true, type, tripId);
                }
            }
        }
    }


    /**
     * Looks for cached rows for this trip written within the period. For example 180 s keeps rows
     * from the last 3 minutes; the first row returned is drawn with CACHE so it is not written
     * again.
     */
    private boolean showPolyLineFromDB() {
        boolean status = false;
        long timestamp = dateUtils.currentMilliSeconds();
        long timeStampCutOff = timestamp - (mPeriodToCallGoogleDirectionApiInSeconds * 1000);
        try {
            // tripId must be numeric for the cache; a NumberFormatException here is not caught
            // locally and reaches the caller's handler.
            int tripIdInt = Integer.parseInt(tripId);
            Date date = new Date(timeStampCutOff);
            trackingGoogleApiCacheModelList = RoomDBService.sharedInstance().getDatabase(this)
                    .trackingGoogleDataCacheDao().getModelListFromTripIdAndDate(date, tripIdInt);
        } catch (SQLiteCantOpenDatabaseException | ClassCastException ex) {

            CrashlyticsLogUtil.logException(ex);
        }
        if (trackingGoogleApiCacheModelList != null && trackingGoogleApiCacheModelList.size() > 0) {
            status = true;
            showGoogleApiResponse(trackingGoogleApiCacheModelList.get(0).getEta(),
                    trackingGoogleApiCacheModelList.get(0).getPolylinePoints(), GoogleApiCallNavigation.CACHE);
        }
        return status;
    }

    /**
     * Empty when there is no cab marker yet, which makes getETAFormGoogle return without a
     * request.
     */
    private String getSourceLatLng() {
        if (mCabMarker != null) {
            return mCabMarker.getPosition().latitude + "," + mCabMarker.getPosition().longitude;
        }
        return "";
    }

    private String getDestinationLatlngString(LatLng latLng) {
        if (latLng == null) {
            return "";
        }
        return latLng.latitude + "," + latLng.longitude;
    }

    /**
     * Before pickup the target is the user's pickup point, after pickup the drop point. An empty
     * result (user missing or no drop point) stops the ETA request.
     */
    private String getDestinationLatLng() {
        CopassangerModel currentUserModel = copassengersMapForPickupTime.get(mActualUserStwId);
        if (currentUserModel != null) {
            if (!currentUserModel.isPicked()) {
                return currentUserModel.getPickupLoc().getLatitude() + "," + currentUserModel.getPickupLoc().getLongitude();
            } else {
                if (currentUserModel.getDropLatlng() != null) {
                    return currentUserModel.getDropLatlng().latitude + "," + currentUserModel.getDropLatlng().longitude;
                }
            }
        }
        return "";
    }

    /**
     * Builds waypoints from other passengers' stops scheduled before the user's own pickup or drop
     * time, in time order, joined by "|" with the trailing bar removed. Directions waypoints get
     * "via:" so they are passed through, not treated as stops.
     */
    private String getWayPoints() {
        if (copassengersMapForPickupTime.size() == 1) {
            return "";
        }
        StringBuilder wayPoints = new StringBuilder();
        CopassangerModel actualUserModel = copassengersMapForPickupTime.get(mActualUserStwId);
        // Fails fast when the current user is missing; updateETA calls this only after checking
        // the map contains that stwId.
        Objects.requireNonNull(actualUserModel);
        List<LocationTimeModel> locationListFromTime;
        if (!actualUserModel.isPicked()) {
            locationListFromTime = getLocationTimeList(actualUserModel.getPickupTime());
        } else {
            locationListFromTime = getLocationTimeList(actualUserModel.getDropTime());
        }
        if (locationListFromTime.size() > 1) {
            Collections.sort(locationListFromTime, new LocationTimeComparator());
        }
        boolean isEnableDistanceMatrixDisbaled = !sessionManager.getSettingsModel().distanceMatrixOnTrackPageEnabledFor.contains(direction);
        for (LocationTimeModel locationTimeModel : locationListFromTime) {
            if (isEnableDistanceMatrixDisbaled) {
                wayPoints.append("via:");
            }
            wayPoints.append(locationTimeModel.latLng.latitude + "," + locationTimeModel.latLng.longitude + "|");
        }
        // For two stops this yields "via:a,b|via:c,d" for Directions, or "a,b|c,d" when the
        // distance matrix is in use.
        return !TextUtils.isEmpty(wayPoints.toString()) ? wayPoints.substring(0, wayPoints.toString().length() - 1) : "";
    }

    /**
     * Keeps the user's current zoom and only moves the centre onto the cab.
     */
    private void centraCameraOnCabLocation() {
        try {
            float zoom = mGoogleMap.getCameraPosition().zoom;
            CameraUpdate cu = CameraUpdateFactory.newLatLngZoom(mCabMarker.getPosition(), zoom);
            mGoogleMap.animateCamera(cu);
        } catch (Exception e) {
            CrashlyticsLogUtil.logException(e);
        }
    }

    /**
     * The ETA text goes on the user's marker only when ETA display is enabled. Live results are
     * stored in Room with the current time, so showPolyLineFromDB can reuse them for the cache
     * period.
     */
    private void showGoogleApiResponse(String durationText, String encodedPolyLinePoints, GoogleApiCallNavigation googleApiCallNavigation) {
        if (mShouldShowETA) {
            resetCopassangerMarkersAfterGoogleApiResponse(durationText);
        } else {
            resetCopassangerMarkersAfterGoogleApiResponse("");
        }
        drawPolyLine(PolyUtil.decode(encodedPolyLinePoints));
        if (googleApiCallNavigation == GoogleApiCallNavigation.GOOGLE_API_RESPONSE) {
            try {
                int tripIdInt = Integer.parseInt(tripId);
                TrackingGoogleApiCacheModel model = new TrackingGoogleApiCacheModel(durationText,
                        "NA", encodedPolyLinePoints, tripIdInt, new Date(dateUtils.currentMilliSeconds()));
                RoomDBService.sharedInstance().getDatabase(this).trackingGoogleDataCacheDao()
                        .insertTrackingGoogleData(model);
            } catch (SQLiteCantOpenDatabaseException ex) {
                CrashlyticsLogUtil.logException(ex);
            } catch (NumberFormatException e) {
                CrashlyticsLogUtil.logException(e);
            }
        }
    }

    /**
     * Collects other, non-no-show passengers' pickup points while they wait and drop points while
     * not signed off, each only when its time is non-zero and earlier than timeStamp. One
     * passenger can add both points.
     */
    private List<LocationTimeModel> getLocationTimeList(long timeStamp) {
        List<LocationTimeModel> locationTimeModelList = new ArrayList<>();
        LocationTimeModel locationTimeModel;
        for (CopassangerModel copassangerModel : copassengersMapForPickupTime.values()) {
            if (!copassangerModel.getCurrentUser() && !copassangerModel.getNoshow() && !copassangerModel.getAssumedNoShow()) {
                if (!copassangerModel.isPicked()) {
                    if (copassangerModel.getPickupTime() < timeStamp) {
                        if (copassangerModel.getPickupLatLng() != null) {
                            if (copassangerModel.getPickupTime() != 0) {
                                locationTimeModel = new LocationTimeModel(copassangerModel.getPickupLatLng(), copassangerModel.getPickupTime(), copassangerModel.getStwId());
                                locationTimeModelList.add(locationTimeModel);
                            }
                        }
                    }
                }
                if (!copassangerModel.getSignedOff()) {
                    if (copassangerModel.getDropTime() < timeStamp) {
                        if (copassangerModel.getDropLatlng() != null) {
                            if (copassangerModel.getDropTime() != 0) {
                                locationTimeModel = new LocationTimeModel(copassangerModel.getDropLatlng(), copassangerModel.getDropTime(), copassangerModel.getStwId());
                                locationTimeModelList.add(locationTimeModel);
                            }
                        }
                    }
                }
            }
        }
        return locationTimeModelList;
    }

    /**
     * After pickup only the drop marker carries the ETA and the pickup marker is removed. Before
     * pickup the pickup marker carries it and cabs also get a fresh drop marker without ETA; the
     * ETA is then announced for TalkBack.
     */
    private void resetCopassangerMarkersAfterGoogleApiResponse(String durationText) {

        if (isCurrentEmployeePicked()) {

            if (mUserSignInDropMarker != null) {
                mUserSignInDropMarker.remove();
            }
            final CustomMarkerView.MarkerType type = ("LOGIN".equalsIgnoreCase(direction)) ?
                    CustomMarkerView.MarkerType.DROP_OFFICE :
                    CustomMarkerView.MarkerType.DROP_HOME;
            if (mUserPickUpMarker != null) {
                mUserPickUpMarker.remove();
            }
            mUserSignInDropMarker = mGoogleMap.addMarker((new MarkerOptions()).title(getString(R.string.drop_key) + " " + mDropAddress)
                    .position(mDropLatlng)
                    .flat(true)
                    .icon(BitmapDescriptorFactory.fromBitmap(MapsUtils.getMarkerBitmapFromView(this, durationText, type))));

        } else {
            CustomMarkerView.MarkerType type;
            if (mUserPickUpMarker != null) {
                mUserPickUpMarker.remove();
            }
            if ("LOGIN".equalsIgnoreCase(direction)) {
                type = CustomMarkerView.MarkerType.PICKUP_HOME;
                if (!getVehicleType().equals("shuttle")) {


                    resetDropMarker(CustomMarkerView.MarkerType.DROP_OFFICE);
                }
            } else {
                type = CustomMarkerView.MarkerType.PICKUP_OFFICE;
                if (!getVehicleType().equals("shuttle")) {

                    resetDropMarker(CustomMarkerView.MarkerType.DROP_HOME);
                }
            }
            mUserPickUpMarker = mGoogleMap.addMarker(new MarkerOptions()
                    .position(mPickupLatLng)
                    .title(getString(R.string.pickup_address_key) + " " + mPickupAddress).flat(true).icon(BitmapDescriptorFactory
                            .fromBitmap(MapsUtils.getMarkerBitmapFromView(this, durationText, type))));
        }

        mRootLayout.announceForAccessibility(getString(R.string.estimated_eta_is_key) + " " + durationText);
    }

    /**
     * An empty or null point list keeps the current line; otherwise the old line is removed and
     * replaced, so one polyline is on the map at a time.
     */
    private void drawPolyLine(List<LatLng> latLngList) {

        if (latLngList == null || latLngList.size() <= 0) {
            return;
        }
        if (polyline != null) {
            polyline.remove();
        }
        PolylineOptions polylineOptions = new PolylineOptions();
        polylineOptions.color(getResources().getColor(R.color.bg_pmry_500));
        polylineOptions.width(POLYLINE_STROKE_WIDTH_PX);
        polylineOptions.jointType(JointType.ROUND);
        polylineOptions.addAll(latLngList);
        if (mGoogleMap != null) {
            polyline = mGoogleMap.addPolyline(polylineOptions);
        }
    }


    /**
     * Uses the first entry flagged as current user in the raw shuttle list; no list or no such
     * entry gives false.
     */
    public boolean getUserIsSignedIn() {
        if (copassangerList != null) {
            for (CopassangerModel employee : copassangerList) {
                if (employee.getCurrentUser()) {
                    return employee.isPicked();
                }
            }
        }
        return false;
    }


    /**
     * Falls back to the sign-in status flag when the user is not in the co-passenger map.
     */
    private boolean isCurrentEmployeePicked() {
        CopassangerModel currentUserModel = copassengersMapForPickupTime.get(mActualUserStwId);
        return currentUserModel == null ? mIsEmployeeSignIn : currentUserModel.isPicked();
    }


    /**
     * Replaces the drop marker with one without ETA text; needs the map to be ready, since
     * addMarker is called on it.
     */
    private void resetDropMarker(CustomMarkerView.MarkerType type) {
        if (mUserSignInDropMarker != null) {
            mUserSignInDropMarker.remove();
        }
        mUserSignInDropMarker = mGoogleMap.addMarker((new MarkerOptions())
                .position(mDropLatlng)
                .title(getString(R.string.drop_point_key) + " " + mDropAddress)
                .icon(BitmapDescriptorFactory
                        .fromBitmap(MapsUtils.getMarkerBitmapFromView(this, "", type))));

    }

    private void getCabHealthDetails() {
        mTrackCabPresenterImpl.getCabHealthDetails(tripId);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // The dial intent is started only after re-checking CALL_PHONE; a denied result or empty
        // grant array does nothing.
        if (grantResults != null && grantResults.length >= 1) {
            try {
                if (requestCode == CALL_DRIVER && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    Intent phoneIntent = new Intent(Intent.ACTION_DIAL);
                    phoneIntent.setData(Uri.parse("tel:" + sessionManager.getSettingsModel().driverContactNumber));
                    if (ContextCompat.checkSelfPermission(TrackCabActivity.this, Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
                        return;
                    }
                    startActivity(phoneIntent);
                } else if (requestCode == CALL_THD && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    Intent phoneIntent = new Intent(Intent.ACTION_DIAL);
                    phoneIntent.setData(Uri.parse("tel:" + sessionManager.getSettingsModel().thdContactNumber));
                    if (ContextCompat.checkSelfPermission(TrackCabActivity.this, Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
                        return;
                    }
                    //noinspection MissingPermission
                    startActivity(phoneIntent);
                }
            } catch (Exception e) {
                CrashlyticsLogUtil.logException(e);
            }
        }
    }

    /**
     * Replaces the pickup marker with one without ETA text; like resetDropMarker it needs the map
     * to be ready.
     */
    private void resetPickupMarker(CustomMarkerView.MarkerType type) {
        if (mUserPickUpMarker != null) {
            mUserPickUpMarker.remove();
        }
        mUserPickUpMarker = mGoogleMap.addMarker(new MarkerOptions()
                .position(mPickupLatLng)
                .title(getString(R.string.pick_up_address) + mPickupAddress)
                .icon(BitmapDescriptorFactory
                        .fromBitmap(MapsUtils.getMarkerBitmapFromView(this, "", type))));

    }

    /**
     * The OTP row is shown only when the intent carries "trip_otp" and schedule OTP display is
     * enabled.
     */
    private void showTripOtp() {
        boolean showOtp = getIntent().hasExtra("trip_otp") && sessionManager.getSettingsModel().showScheduleOtp;
        if (showOtp) {
            Otp otp = getIntent().getParcelableExtra("trip_otp");
            handleOtp(otp);
        } else
            mTrackOtpTv.setVisibility(View.GONE);
    }

    /**
     * With both OTPs positive, the row becomes a button that collapses the sheet and opens a
     * bottom sheet with both; with only one positive it is shown inline; with none the row is
     * hidden.
     */
    private void handleOtp(Otp otpDetails) {

        if (otpDetails == null) {
            mTrackOtpTv.setVisibility(View.GONE);

        } else {
            if (otpDetails.getSignInOtp() > 0 && otpDetails.getSignOutOtp() > 0) {
                String tripDate = getString(R.string.na);
                if (getIntent().hasExtra("trip_date"))
                    tripDate = getIntent().getStringExtra("trip_date");

                mTrackOtpTv.setText(getString(R.string.view_otp_btn_txt));
                String finalTripDate = tripDate;
                mTrackOtpTv.setOnClickListener(v -> {
                    if (mTrackDetailsBottomSheet != null)
                        mTrackDetailsBottomSheet.setState(BottomSheetBehavior.STATE_COLLAPSED);
                    OtpBottomFragment.newInstance(cabRegNo, finalTripDate, direction,
                            otpDetails.getSignInOtp(),
                            otpDetails.getSignOutOtp())
                            .show(getSupportFragmentManager(), OtpBottomFragment.getTAG());
                });
            } else if (otpDetails.getSignInOtp() > 0) {
                handleSingleOtp(StringManipulationHelper.getFormattedOtp(otpDetails.getSignInOtp()));
            } else if (otpDetails.getSignOutOtp() > 0) {
                handleSingleOtp(StringManipulationHelper.getFormattedOtp(otpDetails.getSignOutOtp()));
            } else
                mTrackOtpTv.setVisibility(View.GONE);
        }
    }

    /**
     * The spoken form separates digits, so TalkBack reads each one instead of a single number.
     */
    private void handleSingleOtp(String otp) {
        mTrackOtpTv.setText(getString(R.string.otp) + otp);
        mTrackOtpTv.setContentDescription(getString(R.string.trip_otp_is_key) +
                getOTPforContentDescription(otp));
    }


    /**
     * Puts a space between characters, e.g. "1234" becomes " 1 2 3 4 "; also used for the cab id.
     */
    private String getOTPforContentDescription(String otp) {
        String updatedOTP = " ";
        int index = 0;
        while (otp.length() > index) {
            updatedOTP = updatedOTP + otp.charAt(index) + " ";
            index++;
        }
        return updatedOTP;

    }

    /**
     * Fills driver and cab texts, requests the driver photo and builds the office row from planned
     * times; cab id and capacity come from the trip sheet extra, or from a presenter request when
     * it is absent.
     */
    private void setData(TripDetailsResponse response) {
        driverName = response.mCabDetails.mDriverName;
        driverPhotoPath = response.mCabDetails.mDriverPhotoPath;
        mDriverNameTv.setText(driverName);
        mDriverNameTv.setContentDescription(getString(R.string.driver_name_is) + driverName);
        cabRegNo = response.mCabDetails.mVehicleRegistrationNumber;
        String cabRegNoText = "(" + cabRegNo + ")";
        mCabRagistrationNumberTv.setText(cabRegNoText);
        mCabRagistrationNumberTv.setContentDescription(getString(R.string.cab_registration_number_is_key) + " " +
                getCabRegistrationNumberForContentDecription(cabRegNoText));
        setDriverImage(driverPhotoPath);
        setPickUpDropTime(response);
        mFirstRowLayout.setClickable(false);
        if ("LOGOUT".equalsIgnoreCase(direction))
            mLogInTimeHeaderTv.setText(R.string.log_out_key);
        else
            mLogInTimeHeaderTv.setText(R.string.log_in_key);
        if (getIntent().hasExtra("trip_shift_time")) {
            String timeText = getIntent().getStringExtra("trip_shift_time");
            mLogInTimeTv.setText(timeText);
        } else
            mLogInTimeTv.setText(BLANK_DATA);
        String tripContentDescription = getString(R.string.shift_type_key) + " " +
                mLogInTimeHeaderTv.getText().toString() + " " + mLogInTimeTv.getText().toString();
        cabDetailContentDescription.append(tripContentDescription);
        if (getExtendedTripDetailFromIntent() != null) {
            showExtraData(getExtendedTripDetailFromIntent());
        } else {
            mTrackCabPresenterImpl.getTripSheetData(tripId);
        }
    }

    /**
     * Drops hyphens and spaces out the characters so TalkBack spells them, e.g. "AB-12" becomes "A
     * B 1 2 ".
     */
    private String getCabRegistrationNumberForContentDecription(String cabRegNo) {
        cabRegNo = cabRegNo.replace("-", "");
        StringBuilder temp = new StringBuilder();
        for (char ch : cabRegNo.toCharArray()) {
            temp.append(ch).append(" ");
        }
        return temp.toString();
    }

    /**
     * No photo request is sent when the path is empty.
     */
    private void setDriverImage(String path) {
        if (TextUtils.isEmpty(path)) {
            return;
        }
        mTrackCabPresenterImpl.getDriverPhoto(path);
    }

    /**
     * Planned times arrive as strings of epoch milliseconds and must be parsed before the office
     * row can be placed.
     */
    private void setPickUpDropTime(TripDetailsResponse response) {
        try {
            long pickUpTime = Long.parseLong(response.mPickUpModel.mPlannedTime);
            long dropTime = Long.parseLong(response.mDropModel.mPlannedTime);
            addDummyOfficeModel(pickUpTime, dropTime);
        } catch (ClassCastException e) {
            CrashlyticsLogUtil.logException(e);
        }
    }

    /**
     * On LOGIN the office is reached at drop time, on LOGOUT it is left at pickup time. Both times
     * are set to the same value so the row sorts at the office stop under either comparator.
     */
    private void addDummyOfficeModel(long pickUpTime, long dropTime) {
        mDummyOfficeCopassengerModel = new CopassangerModel();
        mDummyOfficeCopassengerModel.setName(getString(R.string.office));
        if ("LOGIN".equalsIgnoreCase(direction)) {
            mDummyOfficeCopassengerModel.setPickupTime(dropTime);
            mDummyOfficeCopassengerModel.setDropTime(dropTime);
        } else {
            mDummyOfficeCopassengerModel.setPickupTime(pickUpTime);
            mDummyOfficeCopassengerModel.setDropTime(pickUpTime);
        }
        mDummyOfficeCopassengerModel.setDummyOffice(true);
    }

    /**
     * No socket is created when the channel name is empty. Each payload goes to
     * useSocketClusterData; once a shuttle trip has ended the socket is shut down.
     */
    private void initSocketConnection(TripDetailsResponse response) {

        getSocketClusterChannelName(response.mPusherChannelName);
        if (trackingChannel != null && !trackingChannel.equals("")) {
            socketConnectionHelperOrg = new SocketConnectionHelper(this,
                    trackingChannel, sessionManager.getProfileModel()
                    .employeeId, sessionManager.getProfileModel().organization);
            socketConnectionHelperOrg.getTrackingUpdates().observe(this, (data) -> {
                if (isTripEnded) {
                    stopSocketUpdate();
                }
                if (data == null) {
                    return;
                }
                LogUtils.debugLog("CabTracking", data.toString());
                useSocketClusterData(data);
            });

        }
    }

    /**
     * Coordinates arrive as strings and are parsed before being added to the shared bounds.
     */
    private void setPickupLocationData(TripDetailsResponse response) {
        mPickupLatLng = new LatLng(Double.parseDouble(response.mPickUpModel.mLatitude),
                Double.parseDouble(response.mPickUpModel.mLongitude));
        mPickupAddress = response.mPickUpModel.mAddress;
        boundsBuilder.include(mPickupLatLng);
        mLatLngBounds = boundsBuilder.build();
    }


    private void setDropLocationData(TripDetailsResponse response) {
        mDropLatlng = new LatLng(Double.parseDouble(response.mDropModel.mLatitude),
                Double.parseDouble(response.mDropModel.mLongitude));
        mDropAddress = response.mDropModel.mAddress;
        boundsBuilder.include(mDropLatlng);
        mLatLngBounds = boundsBuilder.build();


    }

    /**
     * Takes the text after "presence-": "presence-trip7" gives "trip7", while a name without that
     * prefix or an empty name gives "".
     */
    private void getSocketClusterChannelName(String channelNames) {
        if (TextUtils.isEmpty(channelNames)) {
            trackingChannel = "";
            return;
        }
        String[] trackingChannelArr = channelNames.split("presence-");
        trackingChannel = trackingChannelArr.length > 1 ? trackingChannelArr[1] : "";
    }

    /**
     * The label prefix comes from the trackingText setting, followed by ": " and the id.
     */
    private void showPhysicalId(TripDetailsResponse response) {
        if (TextUtils.isEmpty(response.mPhysicalId)) {
            mPhysicalIdTv.setVisibility(View.GONE);
        } else {
            mPhysicalIdTv.setVisibility(View.VISIBLE);
            String text = sessionManager.getSettingsModel().trackingText + ": " + response.mPhysicalId;
            mPhysicalIdTv.setText(text);
        }
    }

    @Override
    public void googleDirectionApiResponseSuccess(GoogleDirectionApiResult directionApiResult) {
        try {
            // Only an OK status with at least one route updates the ETA; the first route is used.
            if ("OK".equalsIgnoreCase(directionApiResult.mStatus)) {
                if (directionApiResult.mDirectionRoutesList.size() > 0) {
                    isETAvailable = true;
                    etaCalculationTime = Calendar.getInstance().getTimeInMillis();
                    DirectionRoutes directionRoutes = directionApiResult.mDirectionRoutesList.get(0);
                    List<DirectionRoutes.Legs> directionLegsList = directionRoutes.mDirectionLegsList;
                    int distanceValue, totalValue = 0;
                    DirectionResultValue durationTraffic;
                    // Each leg contributes its traffic duration when present, otherwise its plain
                    // duration; two legs of 300 s and 420 s give 720 s, shown as "12" minutes.
                    for (DirectionRoutes.Legs legs : directionLegsList) {
                        distanceValue = legs.mDistance.mValue;
                        durationTraffic = legs.mDurationTraffic;
                        totalValue += (durationTraffic == null) ? legs.mDuration.mValue : durationTraffic.mValue;
                    }
                    sendAnalyticsEventForDirectionApiCall("cab", tripId, "success", "direction_api");
                    showGoogleApiResponse(getFormattedDuration(totalValue), directionRoutes.mOverViewPolyline.mPoints, GoogleApiCallNavigation.GOOGLE_API_RESPONSE);
                }
            }
        } catch (Exception e) {
            CrashlyticsLogUtil.logException(e);
        }
    }

    @Override
    public void googleDirectionApiResponseFail(Throwable error) {
        sendAnalyticsEventForDirectionApiCall("cab", tripId, "failed", "direction_api");
        CrashlyticsLogUtil.logException(error);
    }

    /**
     * Turns seconds into text: 0 gives "0 min", 1 to 60 give "1 min", 150 gives 2 minutes by
     * integer division, 3600 gives 1 hour, and 3720 gives 1 hour followed by 2 minutes.
     */
    private String getFormattedDuration(int totalValue) {
        if (totalValue == 0) return "0 min";
        else if (totalValue > 0 && totalValue <= 60) {
            return "1 min";
        }
        String eta = "";
        int hour = totalValue / 3600;
        if (hour == 0) {

            int minute = totalValue / 60;
            return minute + " " + getString(R.string.mins_key);

        } else {
            int minute = (totalValue - (hour * 3600)) / 60;
            if (minute == 0) {
                return hour + " " + getString(R.string.hour_key);
            } else {
                eta = hour + " " + getString(R.string.hour_key) + minute + " " + getString(R.string.mins_key);
                return eta;
            }
        }
    }

    /**
     * Accepts only JSONObject payloads with "data", a location-update message type and a "t" time;
     * a fix is applied only when strictly newer and no animation is running.
     */
    private void useSocketClusterData(Object data) {
        if (!(data instanceof JSONObject)) {
            return;
        }
        try {
            JSONObject response = (JSONObject) data;
            if (!response.has("data")) {
                return;
            }
            JSONObject jsonObject = response.getJSONObject("data");
            if (response.has("message_type") && SOCKET_CLUSTER_LOCATION_UPDATE_TYPE.equals
                    (response.getString("message_type")) && (jsonObject.has("t"))) {
                long newTimestamp = jsonObject.getLong("t");
                if (newTimestamp > currentLocationTimestamp && !isAnimationInProgress) {
                    runOnUiThread(() -> {
                        setCabLocationUpdates(response, TRACK_SOURCE_SOCKET);
                        showLastUpdatedTimeInUI(newTimestamp);
                    });
                }
            }
        } catch (JSONException | ClassCastException e) {
            CrashlyticsLogUtil.logException(e);
        }
    }

    @Override
    public void onSocketConnect() {
        // Once the socket is back, the fallback co-passenger poll is no longer needed.
        try {
            if (mDidCopassengerDetailsApiTimeOn && NetworkHelper.isNetworkAvailable(this)) {
                stopCopassengerApiTimer();
            }
        } catch (Exception e) {
            CrashlyticsLogUtil.logException(e);
        }
    }

    @Override
    public void onSocketDisconnect() {
        try {
            handleSocketDisconnection();
        } catch (Exception e) {
            CrashlyticsLogUtil.logException(e);
        }
    }

    @Override
    public void onSocketConnectionError() {
        try {
            handleSocketDisconnection();
        } catch (Exception e) {
            CrashlyticsLogUtil.logException(e);
        }
    }

    /**
     * Starts the fallback poll only when none is running, the screen is active and a network
     * exists.
     */
    private void handleSocketDisconnection() {
        if (mDidCopassengerDetailsApiTimeOn)
            return;
        if (isFinishing() || mIsActivityIsStopped)
            return;
        if (!NetworkHelper.isNetworkAvailable(this))
            return;
        startCopassengerApiTimer();
    }


    /**
     * Polls co-passengers, or sign-in status without a trip GUID, at once and then every 60000 * 2
     * = 120,000 ms, i.e. every two minutes, on the UI thread.
     */
    private void startCopassengerApiTimer() {
        if (!NetworkHelper.isNetworkAvailable(this))
            return;
        try {
            mCopassengerTimer = new Timer();
            mCopassengerTimerTask = new TimerTask() {
                @Override
                public void run() {
                    runOnUiThread(() -> {
                        if (!TextUtils.isEmpty(mTripGuid)) {
                            mTrackCabPresenterImpl.getCopassengersDetails(mTripGuid);
                        } else {
                            mTrackCabPresenterImpl.getEmployeeSignInStatus(tripId);
                        }

                    });
                }
            };
            if (mCopassengerTimer != null) {
                mCopassengerTimer.schedule(mCopassengerTimerTask, 0, 60000 * 2);
            }
            mDidCopassengerDetailsApiTimeOn = true;
        } catch (IllegalStateException e) {
            CrashlyticsLogUtil.logException(e);
        } catch (NullPointerException npe) {
            CrashlyticsLogUtil.log(npe.getMessage());
        }
    }

    @Override
    public void getTripSheetDataSuccess(TripDetailsExtended tripDetailsExtended) {
        showExtraData(tripDetailsExtended);
    }

    /**
     * Without a cab object the id is hidden and capacity shows the placeholder. A missing vehicle
     * type is treated as "cab", and the call row is hidden when calls are enabled only for the
     * other vehicle type.
     */
    private void showExtraData(TripDetailsExtended tripDetailsExtended) {
        try {
            if (tripDetailsExtended == null) {
                CrashlyticsLogUtil.log("Extended_Trip_Details  is null ");
                return;
            }
            Cab cab = tripDetailsExtended.getCab();
            if (cab == null) {
                mCabIdTv.setVisibility(View.GONE);
                mCabCapacityTv.setText(BLANK_DATA);
                CrashlyticsLogUtil.log("Extended_Trip_Details_Cab is null ");
                return;
            }
            if (cab.getVehicleType() == null) {
                cab.setVehicleType("cab");
            }
            mVehicleType = cab.getVehicleType();
            if (sessionManager.getSettingsModel().callOptionOnTrackPageEnabledFor.equals("shuttle") && mVehicleType.equals("cab") ||
                    sessionManager.getSettingsModel().callOptionOnTrackPageEnabledFor.equals("cab") && mVehicleType.equals("shuttle")) {
                mCallDriverLayout.setVisibility(View.GONE);
            }
            String cabId = cab.getCabId();
            mCabIdTv.setVisibility(View.VISIBLE);
            mCabIdTv.setText(cabId);
            mCabIdTv.setContentDescription(getString(R.string.cab_id_is_key) + " " + getOTPforContentDescription(cabId));
            String cabCapacityStr = String.valueOf(cab.getCabCapacity());
            mCabCapacityTv.setText(cabCapacityStr);
            cabDetailContentDescription.append(getString(R.string.cab_seat_capacity_is_key) + " " + cabCapacityStr);
        } catch (Exception e) {
            CrashlyticsLogUtil.logException(e);
        }

    }

    /**
     * Non-positive timestamps hide the row; others are shown as "dd MMM, hh:mm a" in the office
     * time zone.
     */
    private void setLastCabSanitizeTime(long timestamp) {
        if (timestamp > 0) {
            mLastCabSanitizeTimeTv.setVisibility(View.VISIBLE);
            String text = getString(R.string.sanitization_time) + dateUtils
                    .stringFromLong(timestamp, "dd MMM, hh:mm a");
            mLastCabSanitizeTimeTv.setText(text);
            mLastCabSanitizeTimeTv.setContentDescription(getString(R.string.last_cab_sanitization_time_is) + " " +
                    dateUtils.stringFromLong(timestamp, "dd MMM, hh:mm a"));
        } else {
            mLastCabSanitizeTimeTv.setVisibility(View.GONE);
        }
    }

    /**
     * An empty temperature hides the row.
     */
    private void setDriverTemp(String driverTemp) {
        if (!TextUtils.isEmpty(driverTemp)) {
            mDriverTempTv.setVisibility(View.VISIBLE);
            String text = getString(R.string.temperature_with_dash) + driverTemp;
            mDriverTempTv.setText(text);
            mDriverTempTv.setContentDescription(getString(R.string.driver_temperature_is)
                    + " " + driverTemp);
        } else {
            mDriverTempTv.setVisibility(View.GONE);
        }
    }

    /**
     * Stores the status for the driver profile. Known labels get their colour and icon; null hides
     * the status and the divider.
     */
    private void setDriverVaccinationStatus(String driverStatus) {
        driverVaccination = driverStatus;
        mDriverVaccinationStatus.setVisibility(View.VISIBLE);

        if (FULLY_VACCINATED.equals(driverStatus) || BOOSTER.equals(driverStatus)) {
            setUIForDriverVaccinationStatus(driverStatus, R.color.text_color_green,
                    R.drawable.ic_driver_vaccinated);

        } else if (PARTIALLY_VACCINATED.equals(driverStatus)) {

            setUIForDriverVaccinationStatus(driverStatus, R.color.bg_sec_orange,
                    R.drawable.ic_driver_partially_vax);


        } else if (NOT_VACCINATED.equals(driverStatus)) {

            setUIForDriverVaccinationStatus(driverStatus, R.color.bg_sem_error,
                    R.drawable.ic_driver_not_vaccinated);


        } else if (driverStatus == null) {
            mDriverVaccinationStatus.setVisibility(View.GONE);
            mTempVaccineDivider.setVisibility(View.GONE);
        }

    }

    private void setUIForDriverVaccinationStatus(String fullyVaccinated, int textColorGreen,
                                                 int driverVaccinated) {
        mDriverVaccinationStatus.setTextColor(getResources().getColor(textColorGreen));
        mDriverVaccinationStatus.setText(fullyVaccinated);
        mDriverVaccinationStatus.setCompoundDrawablesWithIntrinsicBounds(driverVaccinated,
                0, 0, 0);
    }

    @Override
    public void getTripSheetDataFailed(Throwable error) {
        CrashlyticsLogUtil.logException(error);
    }

    @Override
    public void onNetworkChanged(boolean isConnected) {
        // Only a reconnect after trip details have loaded triggers a refresh of co-passengers or
        // sign-in status and a socket reconnect.
        if (!isConnected) {
            return;
        }
        try {
            if (!mIsGotTripDetailsFirstTime) {
                return;
            }
            if (!TextUtils.isEmpty(mTripGuid)) {
                mTrackCabPresenterImpl.getCopassengersDetails(mTripGuid);
            } else {
                mTrackCabPresenterImpl.getEmployeeSignInStatus(tripId);
            }
            socketConnectionHelperOrg.connect();
        } catch (Exception e) {
            CrashlyticsLogUtil.logException(e);
        }
    }

    @Override
    public void onClose() {
        List<Fragment> fragments = getSupportFragmentManager().getFragments();
        for (Fragment fragment : fragments) {
            if (fragment instanceof DriverProfileFragment) {
                getSupportFragmentManager().beginTransaction().remove(fragment).commit();
            }
        }
    }

    /**
     * Needs a trip id. It registers the track-trip observer, then polls the view model at once and
     * every 18,000 ms with etaCalculationTime. The request type is fixed when the timer is
     * created.
     */
    private void setTimerTaskToGetETAForStopForBus() {
        if (getTripId().equals("")) return;
        String type = "tracking_b2b_android";
        boolean isActualEmployeeIsSignIn = checkIfActualEmployeeSignIn();
        if (isActualEmployeeIsSignIn) {
            type = "signed_b2b_android";
        }
        getTrackTripData(type);
        String finalType = type;
        mETAForStopForBusTimerTak = new TimerTask() {

            @Override
            public void run() {
                runOnUiThread(() -> {
                    if (NetworkHelper.isNetworkAvailable(TrackCabActivity.this)) {
                        viewModel.getTrackTripForBus(etaCalculationTime, finalType);
                    }
                });
            }
        };
        mStopETATimer = new Timer();
        mStopETATimer.schedule(mETAForStopForBusTimerTak, 0, PERIOD_TO_CALL_CAB_LOCATION_API);
    }

    /**
     * Purges and cancels the timer and cancels the task; nulling both lets a later start create
     * fresh ones.
     */
    private void stopTimerTaskToGetETAForStopForBus() {
        try {
            if (mStopETATimer != null) {
                mStopETATimer.purge();
                mStopETATimer.cancel();
                mStopETATimer = null;

            }
            if (mETAForStopForBusTimerTak != null) {
                mETAForStopForBusTimerTak.cancel();
                mETAForStopForBusTimerTak = null;
            }
        } catch (IllegalStateException e) {
            CrashlyticsLogUtil.logException(e);
        }
    }

    boolean isUserPickedUp;

    /**
     * Shuttle only. The old ETA observer is removed before a new one is added, so repeated onStart
     * calls do not stack observers. Each result refreshes the crossed and picked flags, clears
     * stale markers, checks for trip end and redraws stops with cumulative ETAs.
     */
    private void handleBusTracking() {
        if (getVehicleType() != null && getVehicleType().equals("shuttle")) {
            setDataForBusTracking();
            setTimerTaskToGetETAForStopForBus();
            viewModel.getMutableListWithETA().removeObservers(this);
            viewModel.getMutableListWithETA().observe(this, response -> {
                isETAvailable = true;
                etaCalculationTime = Calendar.getInstance().getTimeInMillis();
                ArrayList<Marker> currentMarkerListForBus = new ArrayList<>();
                List<GoogleDirectionApiResult> googleDirectionApiResultList = response.getGoogleDirectionApiResult();
                List<ShuttleStop> newBusStopList = response.getShuttleStopList();
                if (!isBusCrossedYourPickupPoint) {
                    isBusCrossedYourPickupPoint = isStopCrossed(pickupLocationGeoCord, newBusStopList);
                }

                if (!isUserPickedUp) {
                    isUserPickedUp = getUserIsSignedIn();
                }

                if (cachedStopMarkerList.size() > 0) {
                    removePassedBusStopMarker(cachedStopMarkerList);
                    cachedStopMarkerList.clear();
                }
                if (markerListPreviousBusWithoutETA.size() > 0) {
                    removePassedBusStopMarker(markerListPreviousBusWithoutETA);
                    markerListPreviousBusWithoutETA.clear();
                }


                checkIfTripEnded(newBusStopList, markerListPreviousBusWithoutETA, currentMarkerListForBus);
                // An ended trip has already been cleared by checkIfTripEnded, so no stops are
                // drawn.
                if (isTripEnded(newBusStopList)) return;
                hasBusCrossedYourStopAndPickedUp(currentMarkerListForBus, isUserPickedUp, isBusCrossedYourPickupPoint);

                if (googleDirectionApiResultList.size() > 0) {
                    sendAnalyticsEventForDirectionApiCall("shuttle", tripId, "success", "direction_api");

                    BitmapDescriptor busStopMarkerIcon = getBusStopMarkerIcon("", "", R.drawable.ic_stop_point);
                    for (GoogleDirectionApiResult googleDirectionApiResult : googleDirectionApiResultList) {

                        if ("OK".equalsIgnoreCase(googleDirectionApiResult.mStatus)) {
                            if (googleDirectionApiResult.mDirectionRoutesList.size() > 0) {
                                DirectionRoutes directionRoutes = googleDirectionApiResult.mDirectionRoutesList.get(0);
                                stopDetailsForCaching.clear();
                                List<DirectionRoutes.Legs> directionLegsList = directionRoutes.mDirectionLegsList;
                                int distanceValue, totalValue = 0;
                                DirectionResultValue durationTraffic;

                                // Leg i ends at stop i, so the running total is the ETA to that
                                // stop; legs of 240 s and 300 s give the second stop 540 s, shown
                                // as 9 minutes.
                                for (int i = 0; i < directionLegsList.size(); i++) {

                                    DirectionRoutes.Legs legs = directionLegsList.get(i);
                                    distanceValue = legs.mDistance.mValue;
                                    ShuttleStop currentBusStop = newBusStopList.get(i);
                                    durationTraffic = legs.mDurationTraffic;
                                    totalValue += (durationTraffic == null) ? legs.mDuration.mValue : durationTraffic.mValue;
                                    MarkerOptions markerOptions = getStopsMarkerOptions(getLng(currentBusStop), "ETA : " + getFormattedDuration
                                            (totalValue), currentBusStop.getStopDisplayName(), busStopMarkerIcon);
                                    // The last stop is the user's destination. It gets the large
                                    // bus marker with name and ETA inside, switching to the drop
                                    // icon once the pickup has been crossed.
                                    if (i == newBusStopList.size() - 1) {
                                        int busDrawable = R.drawable.ic_pickup_marker_bus;
                                        if (isBusCrossedYourPickupPoint) { //  When bus is crossed your pick up point, pick up icon marker should convert in drop icon marker
                                            busDrawable = R.drawable.ic_drop_marker_bus;
                                        }
                                        markerOptions = getStopsMarkerOptions(getLng(currentBusStop), "", "", getBusStopMarkerIcon
                                                (currentBusStop.getStopDisplayName(), "ETA : " + getFormattedDuration(totalValue), busDrawable));
                                    }
                                    Marker currentMarker = addMarkerForBusStop(markerOptions);
                                    currentMarkerListForBus.add(currentMarker);
                                    CacheDataForStop cacheData = new CacheDataForStop(currentBusStop.getStopDisplayName(), currentBusStop.getStopGeocords(), totalValue);
                                    stopDetailsForCaching.add(cacheData);
                                }
                                removeAllPassedStopAndUpdatePreviousMarkerList(currentMarkerListForBus, markerListPreviousBusWithETA);
                                polylineForBus = directionRoutes.mOverViewPolyline.mPoints;
                                showGoogleApiResponseForBus(polylineForBus);

                            }
                        }
                    }
                }
            });
        }
    }


    /**
     * Redraws shuttle stops from the session cache. The last cached stop is the destination with
     * the pickup or drop icon, the others are small markers with cached ETAs, and the cache is
     * saved again with the current flags. With no stops it is only saved.
     */
    public void setPolyLineForBusFromDb(ETAResponseCacheModelBus etaResponseCacheModelBus, boolean isBusCrossedYourPickupPoint, boolean isUserPickedUp) {
        ArrayList<CacheDataForStop> cacheDataForStop = etaResponseCacheModelBus.getStopDetail();
        ArrayList<Marker> currentListForBus = new ArrayList<>();
        if (cacheDataForStop.size() == 0) {
            ETAResponseCacheModelBus cacheModelBus = new ETAResponseCacheModelBus(etaResponseCacheModelBus.getTime(), etaResponseCacheModelBus.getPolyLine(), cacheDataForStop, isBusCrossedYourPickupPoint, isUserPickedUp);
            sessionManager.setETAFromGoogleAPIResponseForBus(getTripId(), cacheModelBus);
            return;
        }
        CacheDataForStop cacheDataForDstop = cacheDataForStop.get(cacheDataForStop.size() - 1);
        // Crossed but not boarded shows the bus-crossed marker at the user's pickup.
        if (etaResponseCacheModelBus.isPickUpStopCrossed() && !etaResponseCacheModelBus.isPickedUp()) {
            Marker marker = onBusCrossUserPickUpLocation();
            currentListForBus.add(marker);
        }
        int drawable = R.drawable.ic_pickup_marker_bus;
        if (etaResponseCacheModelBus.isPickedUp() || etaResponseCacheModelBus.isPickUpStopCrossed())
            drawable = R.drawable.ic_drop_marker_bus;
        BitmapDescriptor busStopMarkerIcon = getBusStopMarkerIcon(cacheDataForDstop.getStopName(), "ETA : " + getFormattedDuration(cacheDataForDstop.getEta()), drawable);
        // Without a map nothing is drawn, but any crossed marker attempt above already ran and
        // returned null.
        if (mGoogleMap == null) {
            return;
        }
        Marker marker = addMarkerForBusStop(getStopsMarkerOptions(getLatLngFromGoeCord(cacheDataForDstop.getStopGeocords()), "", "", busStopMarkerIcon));
        currentListForBus.add(marker);
        busStopMarkerIcon = getBusStopMarkerIcon("", "", R.drawable.ic_stop_point);
        for (int i = 0; i < (cacheDataForStop.size() - 1); i++) {
            CacheDataForStop cacheDataForSstop = cacheDataForStop.get(i);
            Marker marke = addMarkerForBusStop(getStopsMarkerOptions(getLatLngFromGoeCord(cacheDataForSstop.getStopGeocords()), "ETA : " + getFormattedDuration(cacheDataForSstop.getEta()), cacheDataForSstop.getStopName(), busStopMarkerIcon));
            currentListForBus.add(marke);
        }
        removeAllPassedStopAndUpdatePreviousMarkerList(currentListForBus, cachedStopMarkerList);
        showGoogleApiResponseForBus(etaResponseCacheModelBus.getPolyLine());
        ETAResponseCacheModelBus cacheModelBus = new ETAResponseCacheModelBus(etaResponseCacheModelBus.getTime(), etaResponseCacheModelBus.getPolyLine(), cacheDataForStop, isBusCrossedYourPickupPoint, isUserPickedUp);
        sessionManager.setETAFromGoogleAPIResponseForBus(getTripId(), cacheModelBus);
    }

    /**
     * Parses "lat,lng", e.g. "12.5,77.1" becomes LatLng(12.5, 77.1); a string without a comma
     * throws.
     */
    LatLng getLatLngFromGoeCord(String geoCord) {
        String[] lat = geoCord.split(",");
        LatLng latLng = new LatLng(Double.parseDouble(lat[0]), Double.parseDouble(lat[1]));
        return latLng;
    }

    private LatLng getLng(ShuttleStop shuttleStop) {
        String[] lat = shuttleStop.getStopGeocords().split(",");
        LatLng latLng = new LatLng(Double.parseDouble(lat[0]), Double.parseDouble(lat[1]));
        return latLng;
    }


    private void showGoogleApiResponseForBus(String polylineForBus) {
        drawPolyLine(PolyUtil.decode(polylineForBus));
    }

    /**
     * The view model receives the trip id, Directions key, pickup and drop geo-coordinates, the
     * signing hash and a poll period in seconds no lower than 10.
     */
    private void setDataForBusTracking() {
        viewModel = new ViewModelProvider(this).get(BustTrackingModel.class);
        setLocationGeoCord();
        ServiceFactory serviceFactory = new ServiceFactory("https://maps.googleapis.com/", this);
        int period = sessionManager.getSettingsModel().minTrackingFrequencyInSecondsForShuttle;
        if (period < 10) {
            period = 10;
        }
        viewModel.setUserData(tripId, new NetworkManager(this), sessionManager.getSettingsModel()
                .googleDirectionApiKey, serviceFactory, pickupLocationGeoCord, dropLocationGeoCord, period, getSHA1());
    }

    /**
     * Handles each track-trip stop list. On first detecting a crossed pickup it may ask for a
     * fresh ETA at once. Otherwise, with no ETA yet, it restores stops from cache or draws them
     * with "ETA updating" text.
     */
    private void getTrackTripData(String type) {
        viewModel.getResponseModelLiveData().observe(this, shuttleStopResponse -> {
            if (shuttleStopResponse.data() == null) {
                CrashlyticsLogUtil.log("shuttle stop is blank");
                return;
            }
            busStopList = shuttleStopResponse.data().getShuttleStops();
            ArrayList<Marker> currentMarkerListForBus = new ArrayList<>();
            if (!isBusCrossedYourPickupPoint) {
                isBusCrossedYourPickupPoint = isStopCrossed(pickupLocationGeoCord, busStopList);
                if (!isTripEnded(busStopList) && isBusCrossedYourPickupPoint) {
                    ETAResponseCacheModelBus etaResponseCacheModelBus = sessionManager.getETAFromGoogleAPIResponseForBus(tripId);
                    boolean isNew = false;
                    // A fresh ETA is needed when no cache exists or the cached stops do not
                    // include the drop stop.
                    if (etaResponseCacheModelBus != null && etaResponseCacheModelBus.getStopDetail().size() > 0) {
                        for (CacheDataForStop cacheDataForStop : etaResponseCacheModelBus.getStopDetail()) {
                            if (cacheDataForStop.getStopGeocords().equals(dropLocationGeoCord)) {
                                isNew = false;
                                break;
                            }
                            isNew = true;
                        }
                    } else isNew = true;
                    if (isNew) {
                        int period = sessionManager.getSettingsModel().minTrackingFrequencyInSecondsForShuttle;
                        if (period < 10) {
                            period = 10;
                        }
                        // Passes a time one period in the past in milliseconds, e.g. period 10
                        // gives now minus 10,000 ms, so the request is made at once.
                        long timeInSeconds = (Calendar.getInstance().getTimeInMillis() - (1000 * period));
                        viewModel.getETA(timeInSeconds, shuttleStopResponse.data(), type);
                        return;
                    }
                }
            }
            if (!isUserPickedUp) {
                isUserPickedUp = getUserIsSignedIn();
            }
            checkIfTripEnded(busStopList, markerListPreviousBusWithoutETA, currentMarkerListForBus);
            if (!isTripEnded(busStopList)) {    // if trip is not ended
                if (!isETAvailable) {              //  if there is no polyLine based on time
                    ETAResponseCacheModelBus etaResponseCacheModelBus = sessionManager.getETAFromGoogleAPIResponseForBus(tripId);
                    if (etaResponseCacheModelBus != null && etaResponseCacheModelBus.getStopDetail().size() > 0) {// there is last saved bus stop in DB
                        ArrayList<CacheDataForStop> lastSavedStopList = etaResponseCacheModelBus.getStopDetail();
                        // Cached stops before the current first stop have been passed and are
                        // dropped: cached S1, S2, S3, S4 with S3 first leaves S3, S4. If S3 is not
                        // cached, every cached stop is dropped.
                        String currentStopCodeInTrackTrip = busStopList.get(0).getStopGeocords();
                        List<CacheDataForStop> lastPassedStopList = new ArrayList<>();
                        for (CacheDataForStop cacheDataForStop : lastSavedStopList) {
                            if (!currentStopCodeInTrackTrip.equals(cacheDataForStop.getStopGeocords())) {
                                lastPassedStopList.add(cacheDataForStop);
                            } else {
                                break;
                            }
                        }
                        lastSavedStopList.removeAll(lastPassedStopList);
                        etaCalculationTime = etaResponseCacheModelBus.getTime();
                        setPolyLineForBusFromDb(etaResponseCacheModelBus, isBusCrossedYourPickupPoint, isUserPickedUp);
                        return;
                    }
                    hasBusCrossedYourStopAndPickedUp(currentMarkerListForBus, isUserPickedUp, isBusCrossedYourPickupPoint);
                    int drawable = R.drawable.ic_pickup_marker_bus;
                    ShuttleStop destinationStop = busStopList.get(busStopList.size() - 1);
                    if (isBusCrossedYourPickupPoint) {
                        drawable = R.drawable.ic_drop_marker_bus;
                    }
                    // Without any ETA every stop shows the "ETA updating" text; the destination
                    // uses the large bus marker.
                    Marker marker = addMarkerForBusStop(getStopsMarkerOptions(getLatLngFromGoeCord(destinationStop.getStopGeocords()), "", "", getBusStopMarkerIcon(destinationStop.getStopDisplayName(), getString(R.string.eta_updating), drawable)));
                    currentMarkerListForBus.add(marker);
                    BitmapDescriptor busStopMarkerIcon = getBusStopMarkerIcon("", "", R.drawable.ic_stop_point);
                    for (int i = 0; i < busStopList.size() - 1; i++) {
                        ShuttleStop checkSpoints = busStopList.get(i);
                        marker = addMarkerForBusStop(getStopsMarkerOptions(getLatLngFromGoeCord(checkSpoints.getStopGeocords()), getString(R.string.eta_updating), checkSpoints.getStopDisplayName(), busStopMarkerIcon));
                        currentMarkerListForBus.add(marker);
                    }
                    removeAllPassedStopAndUpdatePreviousMarkerList(currentMarkerListForBus, markerListPreviousBusWithoutETA);
                }
            }
        });
    }

    /**
     * Removes earlier markers that are not in the current set, makes the current set the new
     * previous list, widens the bounds with every marker and recentres the camera.
     */
    private void removeAllPassedStopAndUpdatePreviousMarkerList(ArrayList<Marker> currentMarkerListForBus, List<Marker> previousMarkerList) {

        try {
            if (previousMarkerList.size() > 0) {
                previousMarkerList.removeAll(currentMarkerListForBus);
                removePassedBusStopMarker(previousMarkerList);
                previousMarkerList.clear();
            }
            previousMarkerList.addAll(currentMarkerListForBus);
            for (Marker marker1 : previousMarkerList) {
                boundsBuilder.include(marker1.getPosition());
            }
            mLatLngBounds = boundsBuilder.build();
            centerCamera();
        } catch (Exception e) {
        }
    }

    /**
     * Adds the bus-crossed marker only when the pickup was passed before the user boarded.
     */
    private void hasBusCrossedYourStopAndPickedUp(List<Marker> markerList, boolean isUserPickedUp, boolean isBusCrossedYourPickupPoint) {
        if (!isUserPickedUp && isBusCrossedYourPickupPoint) {
            Marker currentMarker = onBusCrossUserPickUpLocation();
            markerList.add(currentMarker);
        }
    }

    /**
     * A shuttle trip ends when no stops remain or both pickup and drop are crossed. Then all
     * polling, the socket and the network callback stop, the map shows only the trip-ended marker
     * and the cache is cleared.
     */
    private void checkIfTripEnded(List<ShuttleStop> newBusStopList, List<Marker> previousMarkerList, List<Marker> currentMarkerListForBus) {
        isTripEnded = isTripEnded(newBusStopList);
        if (isTripEnded) {
            stopTimerTaskToGetETAForStopForBus();
            stopCopassengerApiTimer();
            closeCabDetailsTimer();
            currentMarkerListForBus.clear();
            previousMarkerList.clear();
            onBusTripEnded(currentMarkerListForBus);
            unRegisterInternetConnectionCallback();
            stopSocketUpdate();  // bus
            sessionManager.setETAFromGoogleAPIResponseForBus(getTripId(), null);
        }
    }

    /**
     * Places the crossed marker at the user's pickup from the intent; the sign-in reminder toast
     * is shown once per activity instance.
     */
    private Marker onBusCrossUserPickUpLocation() {
        BitmapDescriptor busStopMarkerIcon = getBusStopMarkerIcon(getString(R.string.bus_crossed_stop), "", R.drawable.ic_pickup_marker_bus);
        Marker currentMarker = addMarkerForBusStop(getStopsMarkerOptions(getPickUpLocationLatLng(), "", "", busStopMarkerIcon));
        if (showToastForSingIn) {
            showToastForSingIn = false;
            showToastMessageForSignIn(getResources().getString(R.string.sign_in_message));
        }
        return currentMarker;
    }

    /**
     * Custom toast placed 10 px above the collapsed sheet so it does not cover it.
     */
    private void showToastMessageForSignIn(String message) {
        Toast toast = new Toast(this);
        LayoutInflater inflater = LayoutInflater.from(this);
        View layout = inflater.inflate(R.layout.toast_message_bus_tracking, null);

        TextView view = layout.findViewById(R.id.bus_message_tv);
        view.setText(message);
        DisplayMetrics displaymetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);
        view.setWidth(displaymetrics.widthPixels);
        toast.setView(layout);
        toast.setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 10 + mTrackDetailsBottomSheet.getPeekHeight());
        toast.setDuration(Toast.LENGTH_LONG);
        toast.show();
    }

    /**
     * An empty stop list also counts as ended.
     */
    private boolean isTripEnded(List<ShuttleStop> newBusStopList) {
        return (newBusStopList.size() == 0) || (isStopCrossed(pickupLocationGeoCord, newBusStopList) && isStopCrossed(dropLocationGeoCord, newBusStopList));
    }

    /**
     * Clears every map object, then puts a single trip-ended marker at the drop point and centres
     * on it at the current zoom.
     */
    private void onBusTripEnded(List<Marker> currentMarkerListForBus) {
        try {
            mGoogleMap.clear();
            Marker marker = addMarkerForBusStop(getStopsMarkerOptions(getDropLocationLatLng(), "", "", getBusStopMarkerIcon(getString(R.string.trip_ended), "", R.drawable.ic_drop_marker_bus)));
            if (marker != null) {
                currentMarkerListForBus.add(marker);
            }
            zoomCameraOnMarker(currentMarkerListForBus.get(0));
        } catch (Exception e) {
            CrashlyticsLogUtil.logException(e);
        }

    }

    boolean showToastForSingIn = true;

    private void zoomCameraOnMarker(Marker marker) {
        float zoom = mGoogleMap.getCameraPosition().zoom;
        CameraUpdate cu = CameraUpdateFactory.newLatLngZoom(marker.getPosition(), zoom);
        mGoogleMap.animateCamera(cu);
    }

    /**
     * Reads pickup coordinates from the "trip_data" extra; without that extra the model is null
     * and this throws.
     */
    private LatLng getPickUpLocationLatLng() {
        PickupLocation pickupLocation = getTripDetailModelFromIntent().getPickupLocation();
        return new LatLng(pickupLocation.getLatitude(), pickupLocation.getLongitude());
    }

    private LatLng getDropLocationLatLng() {
        PickupLocation dropLocation = getTripDetailModelFromIntent().getDropLocation();
        return new LatLng(dropLocation.getLatitude(), dropLocation.getLongitude());
    }

    /**
     * Builds the "lat,lng" strings once from the intent; later calls keep the first values.
     */
    private void setLocationGeoCord() {
        if (pickupLocationGeoCord == null || dropLocationGeoCord == null || pickupLocationGeoCord.equals("") || dropLocationGeoCord.equals("")) {
            TripDetailModel tripDetailModel = getTripDetailModelFromIntent();
            pickupLocationGeoCord = tripDetailModel.getPickupLocation().getLatitude() + "," + tripDetailModel.getPickupLocation().getLongitude();
            dropLocationGeoCord = tripDetailModel.getDropLocation().getLatitude() + "," + tripDetailModel.getDropLocation().getLongitude();
        }
    }

    /**
     * Returns "" when the trip data extra is missing or cannot be read.
     */
    private String getDropLocationGeoCord() {
        String locationGeoCord = "";
        try {
            TripDetailModel tripDetailModel = getTripDetailModelFromIntent();
            if (tripDetailModel != null) {
                locationGeoCord = tripDetailModel.getDropLocation().getLatitude() + "," + tripDetailModel.getDropLocation().getLongitude();
            }
        } catch (Exception e) {
            CrashlyticsLogUtil.logException(e);
        }

        return locationGeoCord;
    }

    /**
     * A stop counts as crossed when its exact geo-coordinate string is not in the remaining list,
     * so the strings must be formatted the same on both sides.
     */
    private boolean isStopCrossed(String locationGeoCord, List<ShuttleStop> newBusStopList) {
        boolean isStopCrossed = true;
        for (ShuttleStop shuttleStop : newBusStopList) {
            if (shuttleStop.getStopGeocords().equals(locationGeoCord)) {
                isStopCrossed = false;
            }
        }
        return isStopCrossed;
    }

    /**
     * Parses the "trip_data" extra once and caches it.
     */
    private TripDetailModel getTripDetailModelFromIntent() {
        if (tripDetailModel != null) {
            return tripDetailModel;
        }
        if (getIntent().hasExtra("trip_data")) {
            tripDetailModel = getIntent().getParcelableExtra("trip_data");
        }
        return tripDetailModel;
    }

    /**
     * Falls back to the vehicle type in the trip sheet extra; it can stay null until showExtraData
     * sets it from a trip sheet response.
     */
    private String getVehicleType() {
        if (mVehicleType == null || mVehicleType.isEmpty()) {
            TripDetailsExtended tripDetailsExtended = getExtendedTripDetailFromIntent();
            if (tripDetailsExtended != null && tripDetailsExtended.getCab() != null) {
                mVehicleType = tripDetailsExtended.getCab().getVehicleType();
            }
        }
        return mVehicleType;
    }

    private String getTripId() {
        return tripId;
    }

    private TripDetailsExtended getExtendedTripDetailFromIntent() {
        return getIntent().hasExtra("trip_sheet_data") ? (TripDetailsExtended) getIntent().getParcelableExtra("trip_sheet_data") : null;
    }

    /**
     * Markers are flat. The snippet is set only when ETA display is on and text is given; the
     * title only when non-empty.
     */
    private MarkerOptions getStopsMarkerOptions(LatLng location, String formattedDuration, String title, BitmapDescriptor markerIcon) {
        MarkerOptions generatedMarkerOptions = new MarkerOptions();
        generatedMarkerOptions.position(location).flat(true);
        if (markerIcon != null) {
            generatedMarkerOptions.icon(markerIcon);
        }
        if (mShouldShowETA && !formattedDuration.equals("")) {
            generatedMarkerOptions.snippet(formattedDuration);
        }
        if (!title.equals("")) {
            generatedMarkerOptions.title(title);
        }
        return generatedMarkerOptions;
    }

    private Marker addMarkerForBusStop(MarkerOptions markerOptions) {
        // Returns null before the map is ready, so callers may add null to their marker lists.
        if (mGoogleMap == null) return null;
        Marker currentMarker = mGoogleMap.addMarker(markerOptions);
        return currentMarker;
    }

    private void removePassedBusStopMarker(List<Marker> markerList) {
        try {
            if (markerList.size() > 0) {
                for (Marker marker : markerList) {
                    marker.remove();
                }
            }
        } catch (NullPointerException e) {
        }
    }

    /**
     * ETA text is blanked when ETA display is off, so the icon shows only the stop name.
     */
    private BitmapDescriptor getBusStopMarkerIcon(String stopName, String eta, int busDrawable) {
        eta = mShouldShowETA ? eta : "";
        Bitmap bitmap = (MapsUtils.getMarkerBitmapFromViewForBus(this, stopName, eta, busDrawable));
        return BitmapDescriptorFactory.fromBitmap(bitmap);
    }

    /**
     * trip_direction is taken from the shift header label's text, not from the direction field.
     */
    private void sendAnalyticsEventForDirectionApiCall(String vehicleType, String tripId, String dirctionApiStatus, String etaApiCalledFrom) {
        Bundle params = new Bundle();
        params.putString("vehicle_type", vehicleType);
        params.putString("trip_id", tripId);
        params.putString("trip_direction", mLogInTimeHeaderTv.getText().toString());
        params.putString("direction_api_status", dirctionApiStatus);
        params.putString("buid", sessionManager.getBuid());
        params.putString("guid", sessionManager.getEmpGuid());
        params.putString("eta_api_type", etaApiCalledFrom);
        params.putLong("timestamp", Calendar.getInstance().getTimeInMillis());
        customAnalyticsHelper.sendEventToAnalytics("tracking_direction_api", params);
    }

    /**
     * Uppercase hex SHA-1 of the first signing certificate of this package, passed to the Google
     * API helpers; returns null when the package or algorithm is unavailable.
     */
    public String getSHA1() {
        try {
            @SuppressLint("PackageManagerGetSignatures")
            PackageInfo info = TrackCabActivity.this.getPackageManager().getPackageInfo(
                    TrackCabActivity.this.getPackageName(), PackageManager.GET_SIGNATURES);
            MessageDigest md = MessageDigest.getInstance("SHA1");
            md.update(info.signatures[0].toByteArray());
            return bytesToHex(md.digest());
        } catch (PackageManager.NameNotFoundException | NoSuchAlgorithmException e) {
            return null;
        }
    }

    /**
     * Two hex digits per byte, high nibble first; masking with 0xFF makes negative bytes unsigned,
     * e.g. {0x0A, (byte) 0xFF} gives "0AFF".
     */
    public static String bytesToHex(byte[] bytes) {
        char[] hexArray = "0123456789ABCDEF".toCharArray();
        char[] hexChars = new char[bytes.length * 2];
        for (int j = 0; j < bytes.length; j++) {
            int v = bytes[j] & 0xFF;
            hexChars[j * 2] = hexArray[v >>> 4];
            hexChars[j * 2 + 1] = hexArray[v & 0x0F];
        }
        return new String(hexChars);
    }

    @Override
    public void googleDistanceMatrixApiResponseSuccess(DistanceMatrixResponse distanceMatrixResponse) {
        List<Rows> rows = distanceMatrixResponse.getRows();
        isETAvailable = true;
        etaCalculationTime = Calendar.getInstance().getTimeInMillis();
        int etaInSeconds = 0;
        try {
            // Sums element i of row i, the diagonal that matches the chained origins and
            // destinations; origins cab, w1 and destinations w1, drop give cab to w1 plus w1 to
            // drop.
            for (int i = 0; i < rows.size(); i++) {
                Rows rowss = rows.get(i);
                List<Elements> elements = rowss.getElements();

                // A row shorter than its index ends the loop through the caught exception, and the
                // partial sum is still shown.
                Elements currentElements = elements.get(i);
                if (currentElements != null) {
                    if (currentElements.getDuration() != null) {
                        etaInSeconds += currentElements.getDuration().getValue();
                    }
                }
            }
        } catch (IndexOutOfBoundsException ignored) {

        }
        resetCopassangerMarkersAfterGoogleApiResponse(getFormattedDuration(etaInSeconds));
        sendAnalyticsEventForDirectionApiCall("cab", tripId, "success", "distance_matrix_api");
    }

    @Override
    public void googleDistanceMatrixApiResponseFail(Throwable error) {
        sendAnalyticsEventForDirectionApiCall("cab", tripId, "failed", "distance_matrix_api");
        CrashlyticsLogUtil.logException(error);
    }

    private void showViewETAButton() {
        viewEtaFab.setVisibility(View.VISIBLE);
    }

    private void hideViewETAButton() {
        viewEtaFab.setVisibility(View.GONE);
    }

    /**
     * Runs at most once per activity. For a cab with the user on board it shows the button, stops
     * the stop poll, removes the route line and resets the drop marker; for a shuttle it needs the
     * user signed in and removes the ETA stop markers.
     */
    private void handleViewETA() {
        if (sessionManager.getSettingsModel().viewETAOnTrackPageEnabledFor.contains(direction) && !isViewETA) {
            if (getVehicleType().equals("cab") && isCurrentEmployeePicked()) {
                showViewETAButton();
                isViewETA = true;
                stopTimerTaskToGetETAForStopForBus();
                if (polyline != null)
                    polyline.remove();
                resetDropMarker(CustomMarkerView.MarkerType.DROP_OFFICE);
            } else if (getUserIsSignedIn()) { // bus
                showViewETAButton();
                isViewETA = true;

                if (isETAvailable) {
                    removePassedBusStopMarker(markerListPreviousBusWithETA);
                }
            }
        }
    }

    /**
     * One waypoint from getLocationTimeList with its scheduled time, sorted by
     * LocationTimeComparator before the waypoint string is built.
     */
    public class LocationTimeModel {
        public LatLng latLng;
        public long timeStamp;
        public int stwId;

        LocationTimeModel(LatLng latLng, long timeStamp, int stwId) {
            this.latLng = latLng;
            this.timeStamp = timeStamp;
            this.stwId = stwId;
        }

    }

    /**
     * Checks whether the Google Maps package can handle a geo intent; API 33 and above use the
     * ResolveInfoFlags overload of queryIntentActivities.
     */
    private boolean isGoogleMapsInstalled() {
        Uri uri = Uri.parse("geo:0,0?q=");
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        intent.setPackage("com.google.android.apps.maps");
        PackageManager packageManager = getApplicationContext().getPackageManager();
        List<ResolveInfo> activities;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            activities = packageManager.queryIntentActivities(intent, PackageManager.ResolveInfoFlags.of(PackageManager.MATCH_DEFAULT_ONLY));
        } else {
            activities = packageManager.queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY);
        }
        boolean isIntentSafe = activities != null && !activities.isEmpty();
        return isIntentSafe;
    }

    /**
     * Tries the store app first and falls back to the web store page when no store app handles the
     * intent.
     */
    private void openPlayStoreForGoogleMaps() {
        String packageName = "com.google.android.apps.maps";

        try {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName));
            intent.setPackage("com.android.vending");
            startActivity(intent);
        } catch (ActivityNotFoundException anfe) {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + packageName));
            startActivity(intent);
        }
    }

    /**
     * Builds a Google Maps directions URL with origin, destination, optional "|"-separated
     * waypoints and car travel mode. Cab waypoints come from co-passenger marker positions in
     * HashMap order, shuttle waypoints from the remaining stops.
     */
    private void redirectToMap(String source, String destination, String waypoint) {
        source = "https://www.google.com/maps/dir/?api=1&origin=" + source;
        destination = "&destination=" + destination;
        String travelMode = "&travelmode=car";
        String latLong;
        if (getVehicleType().equals("cab")) {
            latLong = "";
            for (HashMap.Entry<String, Marker> entry : mMarkerHashMap.entrySet()) {
                LatLng latLng = entry.getValue().getPosition();
                String stopGeoCords = latLng.latitude + "," + latLng.longitude + "|";
                latLong += stopGeoCords;
            }
        } else {

            latLong = "";
            for (ShuttleStop shuttleStop : busStopList) {
                latLong += shuttleStop.getStopGeocords() + "|";
            }
        }
        // Removes the trailing bar, so "a,b|c,d|" becomes "a,b|c,d".
        if (!latLong.isEmpty()) {
            String sanitizedLatLong = latLong.trim();
            latLong = sanitizedLatLong.substring(0, sanitizedLatLong.length() - 1);
        }
        String waypointKey = "&waypoints=";
        String url;
        if (latLong.equals("")) {
            url = source + destination + travelMode;

        } else {
            url = source + destination + waypointKey + latLong + travelMode;

        }
        Intent mapIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        mapIntent.setPackage("com.google.android.apps.maps");
        // Maps is launched only when the package can resolve the intent.
        if (mapIntent.resolveActivity(getPackageManager()) != null) {
            startActivity(mapIntent);
        }
    }

}
