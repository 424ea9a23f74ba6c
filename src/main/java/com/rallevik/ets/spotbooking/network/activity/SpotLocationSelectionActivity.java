/*
 * Runs the screen where a trip's pickup point and booking type are chosen before moving on to the
 * pickup/drop entry screen. A booking model arrives in the launching intent and is edited in
 * place. The pickup point comes from one of three places: dragging the map, whose camera target is
 * reverse-geocoded by a background service that reports back through a result receiver; a saved
 * home address from the session profile; or an office from the shared spot configuration. Map
 * setup starts only once the map fragment reports ready, and the camera listeners are attached
 * only after the first marker exists. An intent extra marks edit mode, which starts the map on the
 * trip's saved pickup point.
 */
package com.rallevik.ets.spotbooking.network.activity;

import android.Manifest;
import android.app.ActivityOptions;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Address;
import android.location.Location;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.ResultReceiver;
import android.text.TextUtils;
import android.transition.Fade;
import android.util.TypedValue;
import android.view.View;
import android.view.Window;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.rallevik.ets.R;
import com.rallevik.ets.base.BaseActivity;
import com.rallevik.ets.base.mvp.BasePresenterImpl;
import com.rallevik.ets.models.ProfileModel;
import com.rallevik.ets.session.SessionManager;
import com.rallevik.ets.spotbooking.network.SpotConfigurationSingalton;
import com.rallevik.ets.spotbooking.network.adapter.BookingTypeRecyclerAdapter;
import com.rallevik.ets.spotbooking.network.adapter.OtherOfficeListRecyclerAdapter;
import com.rallevik.ets.spotbooking.network.spotmodel.Office;
import com.rallevik.ets.spotbooking.network.spotmodel.SpotBookingModel;
import com.rallevik.ets.spotbooking.network.spotmodel.SpotConfiguration;
import com.rallevik.ets.spotbooking.network.spotmodel.SpotLocationModel;
import com.rallevik.ets.utils.CrashlyticsLogUtil;
import com.rallevik.ets.utils.FetchAddressIntentService;
import com.rallevik.ets.utils.LogUtils;
import com.rallevik.ets.utils.RalleVikApplication;

import java.util.ArrayList;
import java.util.List;

public class SpotLocationSelectionActivity extends BaseActivity implements OnMapReadyCallback, BookingTypeRecyclerAdapter.OnBookingTypeSelectedCallback, OtherOfficeListRecyclerAdapter.OnOfficeClickCallback {

  private static final String TAG = "SpotLocationSelectionActivity";

  /**
   * Fallback camera target, used when location permission is missing or no last known location is
   * available.
   */
  private static final LatLng DEFAULT_LATLNG = new LatLng(12.972442, 77.580643);

  @BindView(R.id.select_address_layout) RelativeLayout mSelectAddressLayout;
  @BindView(R.id.enter_drop_locations_tv) TextView mDropLocationTv;
  @BindView(R.id.enter_pick_up_locations_tv) TextView mPickUpLocationTv;
  @BindView(R.id.spot_title_tv) TextView mSpotTittle;
  @BindView(R.id.booking_rv) RecyclerView mBookingTypeRv;
  @BindView(R.id.next_iv) ImageButton mNextImageBt;
  @BindView(R.id.second_home_address_layout) RelativeLayout mSecondHomeAddressLayout;
  @BindView(R.id.second_home_divider) View mSecondHomeDivider;
  @BindView(R.id.bottom_home_address_layout) LinearLayout mHomeAddressLayout;
  @BindView(R.id.first_home_address_tv) TextView mFirstHomeAddressTv;
  @BindView(R.id.second_home_address_tv) TextView mSecondHomeAddressTv;
  @BindView(R.id.bottom_office_address_layout) LinearLayout mOfficeLayout;
  @BindView(R.id.office_address_tv) TextView mFirstOfficeAddressTv;
  @BindView(R.id.home_down_arrow_iv) ImageView mHomeDownIcon;
  @BindView(R.id.office_down_arrow_iv) ImageView mOfficeDownIcon;
  @BindView(R.id.other_office_rv) RecyclerView mOtherOfficeListRv;
  @BindView(R.id.other_office_divider) View mOtherOfficeDivider;
  @BindView(R.id.other_saved_address_cv) CardView mOtherAddressCardView;

  private FusedLocationProviderClient mFusedLocationProviderClient;
  private GoogleMap mGoogleMap;
  /**
   * Stays null until the first marker is placed; the camera-move listener checks for this.
   */
  private Marker mPickUpMarker;
  private boolean mIsHomeAddressExpanded, mIsOfficeAddressExpanded;

  SessionManager sessionManager;
  private BookingTypeRecyclerAdapter mBookingTypeRecyclerAdapter;
  private String mSelectedBookingType;
  private SpotBookingModel mSpotBookingModel;
  private SpotConfiguration mSpotConfiguration;
  private AddressResultReceiver mResultReceiver;
  /**
   * Set by the first geocode result outside edit mode, so only that first result shows the pin
   * prompt instead of an address.
   */
  private boolean mIsMapMovedFirstTime;
  private boolean mIsEditEnabled;

  /**
   * Delivered on the main looper (see onCreate), so it may touch views and the booking model
   * directly.
   */
  private class AddressResultReceiver extends ResultReceiver {
    public AddressResultReceiver(Handler handler) {
      super(handler);
    }

    @Override
    protected void onReceiveResult(int resultCode, Bundle resultData) {
      if (resultData == null) return;
      // A result code of -101 is treated as failure and only the message stored in the bundle is
      // shown. Any other code is read as a geocoded Address.
      if (resultCode == -101) {
        String msg = resultData.getString("fetch_address_message_key");
        showToast(msg);
      } else {
        Address address = resultData.getParcelable("fetch_address_data_key");
        // The pickup model is filled even on the first result, while the visible text still shows
        // the pin prompt. Requires mTripDetail to be non-null.
        if (mSpotBookingModel.mTripDetail.mPickUpLocation == null) {
          mSpotBookingModel.mTripDetail.mPickUpLocation = new SpotLocationModel();
        }
        mSpotBookingModel.mTripDetail.mPickUpLocation.mLandmark = address.getSubLocality();
        mSpotBookingModel.mTripDetail.mPickUpLocation.mAddress = address.getAddressLine(0);
        mSpotBookingModel.mTripDetail.mPickUpLocation.mLatitude = address.getLatitude();
        mSpotBookingModel.mTripDetail.mPickUpLocation.mLongitude = address.getLongitude();
        if (!mIsMapMovedFirstTime && !mIsEditEnabled) {
          mPickUpLocationTv.setText(getString(R.string.pin_location));
          mIsMapMovedFirstTime = true;
        } else {
          mPickUpLocationTv.setText(address.getAddressLine(0));
        }
      }
    }
  }

  @Override protected void onCreate(Bundle savedInstanceState) {
    // Must run before setContentView, or the window rejects the feature request.
    getWindow().requestFeature(Window.FEATURE_CONTENT_TRANSITIONS);
    ((RalleVikApplication) getApplicationContext()).getDaggerComponent().inject(this);
    // Injection runs first so sessionManager is set before setHomeAddress reads it.
    super.onCreate(savedInstanceState);
    getWindow().setExitTransition(new Fade());
    setContentView(R.layout.activity_spot_location_selection);
    hideToolbar();
    mSpotTittle.setText(getTittleForSpot());
    setStatusBarColour(R.color.spot_map_screen_toolbar_color);
    mSpotConfiguration = SpotConfigurationSingalton.getSpotConfiguration();
    // The rest of the screen dereferences this model without null checks, so the launching intent
    // must supply it.
    mSpotBookingModel = getIntent().getParcelableExtra("spot_booking_model");
    mResultReceiver = new AddressResultReceiver(new Handler(Looper.getMainLooper()));
    // Edit mode is enabled only when the extra is present. Only then does the next button start
    // visible.
    if (getIntent().hasExtra("spot_edit_trip")) {
      mIsEditEnabled = getIntent().getBooleanExtra("spot_edit_trip", true);
      mNextImageBt.setVisibility(View.VISIBLE);
    } else {
      mNextImageBt.setVisibility(View.GONE);
    }
    mFusedLocationProviderClient = LocationServices.getFusedLocationProviderClient(this);
    askForPermission(Manifest.permission.ACCESS_FINE_LOCATION,
        getString(R.string.location_permission_explanation), 1001);
    SupportMapFragment mapFragment = (SupportMapFragment) getSupportFragmentManager().findFragmentById(R.id.spot_map);
    // All map-dependent setup waits for onMapReady, because mGoogleMap is null until then.
    mapFragment.getMapAsync(this);
    setBookingTypeAdapter();
    // setHomeAddress can hide the office row as well, and setOfficeAddress, which runs after it,
    // never makes that row visible again.
    setHomeAddress();
    setOfficeAddress();
  }

  private String getTittleForSpot() {
    // Joins the remote-config string, looked up by a key held in a string resource, to the toolbar
    // title with one space between them.
    return FirebaseRemoteConfig.getInstance()
        .getString(getString(R.string.remote_config_spot_tittle))
        + " " + getString(R.string.spot_bookings_toolbar_title);
  }

  private void setHomeAddress() {
    ProfileModel profileModel = sessionManager.getProfileModel();
    // The home and office rows are hidden together when the profile has no primary address or no
    // address set.
    if (TextUtils.isEmpty(profileModel.address)
        || profileModel.primaryAddressSet == null) {
      mHomeAddressLayout.setVisibility(View.GONE);
      mOfficeLayout.setVisibility(View.GONE);
      return;
    }
    if (TextUtils.isEmpty(profileModel.primaryAddressSet.home.geoCord)) {
      mHomeAddressLayout.setVisibility(View.GONE);
      mOfficeLayout.setVisibility(View.GONE);
      return;
    }
    mFirstHomeAddressTv.setText(profileModel.address);
    // The tag carries the geoCord string, which setPickUpModel later splits into latitude and
    // longitude.
    mFirstHomeAddressTv.setTag(profileModel.primaryAddressSet.home.geoCord);

    // Without a usable secondary address the expand arrow is hidden, so only the primary home row
    // is offered.
    if (TextUtils.isEmpty(profileModel.secondaryAddress)
        || profileModel.secondaryAddressSet == null) {
      mHomeDownIcon.setVisibility(View.GONE);
      mSecondHomeAddressLayout.setVisibility(View.GONE);
      mSecondHomeDivider.setVisibility(View.GONE);
      return;
    }
    if (TextUtils.isEmpty(profileModel.secondaryAddressSet.home.geoCord)) {
      mHomeDownIcon.setVisibility(View.GONE);
      mSecondHomeAddressLayout.setVisibility(View.GONE);
      mSecondHomeDivider.setVisibility(View.GONE);
      return;
    }
    mHomeDownIcon.setVisibility(View.VISIBLE);
    mSecondHomeAddressTv.setText(profileModel.secondaryAddress);
    mSecondHomeAddressTv.setTag(profileModel.secondaryAddressSet.home.geoCord);
  }

  private void setOfficeAddress() {
    SpotConfiguration spotConfiguration = SpotConfigurationSingalton.getSpotConfiguration();
    if (spotConfiguration.mOfficeList == null) {
      mOfficeLayout.setVisibility(View.GONE);
      return;
    }
    if (spotConfiguration.mOfficeList.size() == 0) {
      mOfficeLayout.setVisibility(View.GONE);
      return;
    }
    List<Office> officeList = new ArrayList<>();
    for (Office office : spotConfiguration.mOfficeList) {
      // Only entries whose mLocType is exactly "OFFICE" are shown. For example, [OFFICE A, HOME B,
      // OFFICE C] becomes [A, C].
      if ("OFFICE".equals(office.mLocType)) officeList.add(office);
    }
    if (officeList.size() == 0) {
      mOfficeLayout.setVisibility(View.GONE);
      return;
    }
    mFirstOfficeAddressTv.setText(officeList.get(0).mAddress);
    mFirstOfficeAddressTv.setTag(officeList.get(0).mGeoCord);
    if (officeList.size() == 1) {
      mOfficeDownIcon.setVisibility(View.GONE);
      mOtherOfficeDivider.setVisibility(View.GONE);
      mOtherOfficeListRv.setVisibility(View.GONE);
      return;
    }
    mOfficeDownIcon.setVisibility(View.VISIBLE);
    // Reached only with two or more offices. The extra ones go to a list that stays hidden until
    // the office row is expanded.
    setOfficeAdapter();
  }

  private void setOfficeAdapter() {
    List<Office> officeList = new ArrayList<>();
    for (Office office : SpotConfigurationSingalton.getSpotConfiguration().mOfficeList) {
      if ("OFFICE".equals(office.mLocType)) officeList.add(office);
    }
    // The first office is shown in the fixed office row, so the list below starts from the second
    // entry. The entry is removed from a filtered copy, not from the list held by
    // SpotConfigurationSingalton.
    officeList.remove(0);
    LinearLayoutManager top1LayoutManager = new LinearLayoutManager(this);
    mOtherOfficeListRv.setLayoutManager(top1LayoutManager);
    mOtherOfficeListRv.hasFixedSize();
    OtherOfficeListRecyclerAdapter officeListRecyclerAdapter = new OtherOfficeListRecyclerAdapter(officeList, this);
    mOtherOfficeListRv.setAdapter(officeListRecyclerAdapter);
  }

  private void setBookingTypeAdapter() {
    LinearLayoutManager linearLayoutManager =
        new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
    mBookingTypeRv.setLayoutManager(linearLayoutManager);
    mBookingTypeRecyclerAdapter =
        new BookingTypeRecyclerAdapter(mSpotConfiguration.mBookingTypeList, this, this);
    mBookingTypeRv.setAdapter(mBookingTypeRecyclerAdapter);
    // A new booking defaults to the first configured type, and an existing one is matched by
    // setBookingTypeForEdit. With an empty list, mSelectedBookingType stays null and null is later
    // written into the model.
    if (TextUtils.isEmpty(mSpotBookingModel.mBookingType)) {
      if (mSpotConfiguration.mBookingTypeList.size() > 0) {
        mSelectedBookingType = mSpotConfiguration.mBookingTypeList.get(0);
      } else {
        CrashlyticsLogUtil.log("SpotConfiguration_BookingTypes is null");
      }
    } else {
      setBookingTypeForEdit();
    }
  }

  /**
   * Matches ignoring case and selects the first matching index in the adapter. If nothing matches,
   * neither the selection nor mSelectedBookingType changes.
   */
  private void setBookingTypeForEdit() {
    for (int i = 0; i < mSpotConfiguration.mBookingTypeList.size(); i++) {
      String value = mSpotConfiguration.mBookingTypeList.get(i);
      if (mSpotBookingModel.mBookingType.equalsIgnoreCase(value)) {
        mBookingTypeRecyclerAdapter.setSelectedIndex(i);
        mSelectedBookingType = value;
        break;
      }
    }
  }

  private void getCurrentLocation() {
    // Edit mode skips device location and reuses the trip's saved pickup and drop points, so both
    // must be non-null in the model.
    if (mIsEditEnabled) {
      mDropLocationTv.setText(mSpotBookingModel.mTripDetail.mDropLocation.mAddress);
      SpotLocationModel pickUpLocation = mSpotBookingModel.mTripDetail.mPickUpLocation;
      LatLng currentLocation = new LatLng(pickUpLocation.mLatitude, pickUpLocation.mLongitude);
      mPickUpMarker = mGoogleMap.addMarker(new MarkerOptions().position(currentLocation)
          .icon(BitmapDescriptorFactory.fromResource(R.drawable.ic_map_pin)));
      mGoogleMap.moveCamera(CameraUpdateFactory.newLatLngZoom(currentLocation, 15f));
      // A second camera update shifts the view 80 pixels vertically after centring on the pickup
      // point at zoom 15.
      mGoogleMap.moveCamera(CameraUpdateFactory.scrollBy(0f, -80f));
      setGoogleCameraMoveCallback();
      setGoogleCameraIdleCallback();
      return;
    }
    // The default location is used only when both fine and coarse permission are denied. Either
    // one is enough to ask for the last location.
    if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION)
        != PackageManager.PERMISSION_GRANTED
        && ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION)
        != PackageManager.PERMISSION_GRANTED) {
      setDefaultLocationOnMap();
      return;
    }
    mFusedLocationProviderClient.getLastLocation()
        .addOnCompleteListener(this, new OnCompleteListener() {
          @Override public void onComplete(Task task) {
            if (task.isSuccessful() && task.getResult() instanceof Location) {
              Location mCurrentLocation = (Location) task.getResult();
              LatLng currentLocation =
                  new LatLng(mCurrentLocation.getLatitude(), mCurrentLocation.getLongitude());
              setInitMapPosition(mCurrentLocation, currentLocation);
            } else {
              setDefaultLocationOnMap();
            }
          }
        });
  }

  private void setDefaultLocationOnMap() {
    LogUtils.debugLog(TAG, "Current location is null. Using defaults.");
    // An empty provider name is used; only the coordinates are read from this Location.
    Location mCurrentLocation = new Location("");
    mCurrentLocation.setLatitude(DEFAULT_LATLNG.latitude);
    mCurrentLocation.setLongitude(DEFAULT_LATLNG.longitude);
    setInitMapPosition(mCurrentLocation, DEFAULT_LATLNG);
  }

  /**
   * The first parameter is not read here. The marker is placed at the LatLng, and the camera
   * listeners are attached only after the marker exists.
   */
  private void setInitMapPosition(Location mCurrentLocation, LatLng currentLocation) {
    mPickUpLocationTv.setText(getString(R.string.pin_location));
    mPickUpMarker = mGoogleMap.addMarker(new MarkerOptions().position(currentLocation)
        .icon(BitmapDescriptorFactory.fromResource(R.drawable.ic_map_pin)));
    mGoogleMap.moveCamera(CameraUpdateFactory.newLatLngZoom(currentLocation, 15f));
    mGoogleMap.getUiSettings().setMyLocationButtonEnabled(true);
    setGoogleCameraMoveCallback();
    setGoogleCameraIdleCallback();
  }

  /**
   * Each time the camera stops, the address panel is shown again and the camera target is sent for
   * reverse geocoding. The result arrives in AddressResultReceiver and overwrites the pickup
   * model, including any saved address chosen earlier.
   */
  private void setGoogleCameraIdleCallback() {
    mGoogleMap.setOnCameraIdleListener(new GoogleMap.OnCameraIdleListener() {
      @Override public void onCameraIdle() {
        mSelectAddressLayout.setVisibility(View.VISIBLE);
        Location location = new Location("");
        location.setLatitude(mGoogleMap.getCameraPosition().target.latitude);
        location.setLongitude(mGoogleMap.getCameraPosition().target.longitude);
        if (mIsEditEnabled) {
          mNextImageBt.setVisibility(View.VISIBLE);
        }
        startServiceForGetAddress(location);
      }
    });
  }

  private void startServiceForGetAddress(Location location) {
    Intent intent = new Intent(this, FetchAddressIntentService.class);
    // These extra keys must match the ones FetchAddressIntentService reads.
    intent.putExtra("result_reciever", mResultReceiver);
    intent.putExtra("location_data_extra", location);
    // From Android O onward, a background start goes through startForegroundService. The platform
    // then expects the service to call startForeground shortly.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
      startForegroundService(intent);
    } else {
      startService(intent);
    }
  }

  /**
   * While the map moves, the marker follows the camera target and the address panel is hidden. In
   * edit mode the next button is hidden too, and the idle listener shows both again.
   */
  private void setGoogleCameraMoveCallback() {
    mGoogleMap.setOnCameraMoveListener(new GoogleMap.OnCameraMoveListener() {
      @Override public void onCameraMove() {
        if (mPickUpMarker != null) {
          mSelectAddressLayout.setVisibility(View.GONE);
          if (mIsEditEnabled) {
            mNextImageBt.setVisibility(View.GONE);
          }
          mPickUpMarker.setPosition(mGoogleMap.getCameraPosition().target);
        }
      }
    });
  }

  @Override public void onMapReady(GoogleMap googleMap) {
    this.mGoogleMap = googleMap;
    // The 250-pixel top padding keeps map controls and the camera centre clear of the overlaid
    // header.
    googleMap.setPadding(0, 250, 0, 0);
    // Runs before the permission check below, because getCurrentLocation handles the no-permission
    // case with the default location.
    getCurrentLocation();
    if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION)
        != PackageManager.PERMISSION_GRANTED
        && ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION)
        != PackageManager.PERMISSION_GRANTED) {
      return;
    }
    // The my-location layer is enabled only with fine or coarse permission granted.
    mGoogleMap.setMyLocationEnabled(true);
    mGoogleMap.getUiSettings().setMyLocationButtonEnabled(true);
    setUpMyLocationButtonPosition();
  }

  @OnClick({R.id.back_iv, R.id.enter_drop_locations_tv, R.id.enter_pick_up_locations_tv, R.id.next_iv,
      R.id.home_address_layout, R.id.bottom_home_address_layout, R.id.second_home_address_layout,
      R.id.bottom_office_address_layout, R.id.office_address_layout, R.id.other_address_layout})
  void onClick(View view) {
    switch (view.getId()) {
      case R.id.back_iv:
        finish();
        break;
      case R.id.enter_drop_locations_tv:
        gotoEnterPickUpDropLocationActivity("drop_request_focus");
        break;
      case R.id.enter_pick_up_locations_tv:
        gotoEnterPickUpDropLocationActivity("pickup_request_focus");
        break;
      case R.id.next_iv:
        // An empty focus value tells the next screen not to focus either field.
        gotoEnterPickUpDropLocationActivity("");
        break;
      case R.id.home_address_layout:
        String homeAddress = mFirstHomeAddressTv.getText().toString();
        mPickUpLocationTv.setText(homeAddress);
        // The saved address and its geoCord tag are written into the pickup model. The camera is
        // not moved, so a later camera idle overwrites this choice with the geocoded map target.
        setPickUpModel(homeAddress, "HOME", mFirstHomeAddressTv.getTag().toString());
        mOtherAddressCardView.setVisibility(View.GONE);
        break;
      // Toggles the second home row; mIsHomeAddressExpanded records which arrow icon is currently
      // shown.
      case R.id.bottom_home_address_layout:
        mHomeAddressLayout.animate();
        if (mIsHomeAddressExpanded) {
          mSecondHomeAddressLayout.setVisibility(View.GONE);
          mSecondHomeDivider.setVisibility(View.GONE);
          mHomeDownIcon.setImageResource(R.drawable.ic_arrow_drop_down);
          mIsHomeAddressExpanded = false;
        } else {
          mSecondHomeAddressLayout.setVisibility(View.VISIBLE);
          mSecondHomeDivider.setVisibility(View.VISIBLE);
          mHomeDownIcon.setImageResource(R.drawable.ic_arrow_drop_up);
          mIsHomeAddressExpanded = true;
        }
        break;
      case R.id.second_home_address_layout:
        String secondHomeAddress = mSecondHomeAddressTv.getText().toString();
        mPickUpLocationTv.setText(secondHomeAddress);
        setPickUpModel(secondHomeAddress, "HOME", mSecondHomeAddressTv.getTag().toString());
        mOtherAddressCardView.setVisibility(View.GONE);
        break;
      // Toggles the extra-office list the same way, tracked by mIsOfficeAddressExpanded.
      case R.id.bottom_office_address_layout:
        mOfficeLayout.animate();
        if (mIsOfficeAddressExpanded) {
          mOtherOfficeDivider.setVisibility(View.GONE);
          mOtherOfficeListRv.setVisibility(View.GONE);
          mOfficeDownIcon.setImageResource(R.drawable.ic_arrow_drop_down);
          mIsOfficeAddressExpanded = false;
        } else {
          mOtherOfficeDivider.setVisibility(View.VISIBLE);
          mOtherOfficeListRv.setVisibility(View.VISIBLE);
          mOfficeDownIcon.setImageResource(R.drawable.ic_arrow_drop_up);
          mIsOfficeAddressExpanded = true;
        }
        break;
      case R.id.office_address_layout:
        String officeAddress = mFirstOfficeAddressTv.getText().toString();
        mPickUpLocationTv.setText(officeAddress);
        setPickUpModel(officeAddress, "OFFICE", mFirstOfficeAddressTv.getTag().toString());
        mOtherAddressCardView.setVisibility(View.GONE);
        break;
      case R.id.other_address_layout:
        // Tapping the row toggles the saved-address card. Choosing any address below hides the
        // card again.
        if (mOtherAddressCardView.getVisibility() == View.VISIBLE) {
          mOtherAddressCardView.setVisibility(View.GONE);
        } else {
          mOtherAddressCardView.setVisibility(View.VISIBLE);
        }
        break;
    }
  }

  private void gotoEnterPickUpDropLocationActivity(String requestFocus) {
    // The selected booking type is copied into the model before it is sent, so the next screen
    // receives both together.
    mSpotBookingModel.mBookingType = mSelectedBookingType;
    Intent intent = new Intent(this, SpotPickUpDropLocationActivity.class);
    intent.putExtra("booking_type", mSelectedBookingType);
    intent.putExtra("spot_booking_model", mSpotBookingModel);
    intent.putExtra("focus", requestFocus);
    if (mIsEditEnabled) {
      // The edit flag is forwarded only in edit mode, so a new booking reaches the next screen
      // without the extra.
      intent.putExtra("spot_edit_trip", mIsEditEnabled);
    }
    startActivity(intent, ActivityOptions.makeSceneTransitionAnimation(this).toBundle());
  }

  // Moves the map's own my-location button to the bottom left corner.
  private void setUpMyLocationButtonPosition() {
    View mapView = (((SupportMapFragment) getSupportFragmentManager().findFragmentById(R.id.spot_map))).getView();
    View locationButton = ((View) mapView.findViewById(Integer.parseInt("1")).getParent()).findViewById(Integer.parseInt("2"));
    // The button is moved only when it is found and laid out in a RelativeLayout; otherwise
    // nothing changes.
    if (locationButton != null && locationButton.getLayoutParams() instanceof RelativeLayout.LayoutParams) {
      RelativeLayout.LayoutParams rlp = (RelativeLayout.LayoutParams) locationButton.getLayoutParams();
      rlp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
      rlp.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
      // A rule value of 0 removes the existing right and top alignment, so the bottom-left rules
      // can take effect.
      rlp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, 0);
      rlp.addRule(RelativeLayout.ALIGN_PARENT_TOP, 0);
      // Converts 20 dp into pixels for the current display density before setting the margins.
      int margin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 20, getResources().getDisplayMetrics());
      rlp.setMargins(margin, margin, margin, margin);
      locationButton.setLayoutParams(rlp);
    }
  }

  @Override public void onBookingTypeSelect(String bookingType) {
    mSelectedBookingType = bookingType;
  }

  /**
   * Called by the extra-office list. It sets the pickup point the same way as the fixed office row
   * does.
   */
  @Override public void onOfficeClick(Office office) {
    mPickUpLocationTv.setText(office.mAddress);
    setPickUpModel(office.mAddress, "OFFICE", office.mGeoCord);
    mOtherAddressCardView.setVisibility(View.GONE);
  }

  /**
   * latLonString must have the form "lat,lon"; for example, "12.97,77.58" gives lat 12.97 and lon
   * 77.58. Input without a comma throws ArrayIndexOutOfBoundsException, and a non-numeric part
   * throws NumberFormatException. The landmark is set to the label passed in (HOME or OFFICE),
   * where geocoded results use the sub-locality instead.
   */
  private void setPickUpModel(String address, String landmark, String latLonString) {
    if (mSpotBookingModel.mTripDetail.mPickUpLocation == null) {
      mSpotBookingModel.mTripDetail.mPickUpLocation = new SpotLocationModel();
    }

    String[] geoCoord = latLonString.split(",");
    Double lat = Double.parseDouble(geoCoord[0]);
    Double lon = Double.parseDouble(geoCoord[1]);
    mSpotBookingModel.mTripDetail.mPickUpLocation.mLandmark = landmark;
    mSpotBookingModel.mTripDetail.mPickUpLocation.mAddress = address;
    mSpotBookingModel.mTripDetail.mPickUpLocation.mLatitude = lat;
    mSpotBookingModel.mTripDetail.mPickUpLocation.mLongitude = lon;
  }

  /**
   * No presenter is used; all of this screen's logic stays in the activity.
   */
  @Override protected BasePresenterImpl getPresenter() {
    return null;
  }
}
