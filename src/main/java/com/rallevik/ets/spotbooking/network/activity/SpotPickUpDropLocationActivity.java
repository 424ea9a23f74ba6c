/*
 * A screen for choosing the pickup and drop locations of a spot booking. Typing into either field
 * sends a place autocomplete request whenever the text length reaches a multiple of three. The
 * request goes to a proxy server or to the Google Places API, depending on the session settings.
 * Results come back through the PlaceApiCallBack methods, fill the pickup or drop list and refresh
 * that list's adapter. Tapping a suggestion requests place details under the same session token; a
 * valid result is written into the shared SpotBookingModel trip detail. Saved home addresses and
 * configured offices offer a shortcut that fills the focused field directly, and once both
 * locations are set the next screen opens.
 */
package com.rallevik.ets.spotbooking.network.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.transition.Fade;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.libraries.places.api.model.AutocompletePrediction;
import com.google.android.libraries.places.api.model.AutocompleteSessionToken;
import com.google.android.libraries.places.api.model.Place;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.rallevik.ets.R;
import com.rallevik.ets.base.BaseActivity;
import com.rallevik.ets.base.mvp.BasePresenterImpl;
import com.rallevik.ets.models.ProfileModel;
import com.rallevik.ets.models.placemodel.PlaceDetailResponse;
import com.rallevik.ets.models.placemodel.SearchPlace;
import com.rallevik.ets.models.placemodel.SearchResponse;
import com.rallevik.ets.session.SessionManager;
import com.rallevik.ets.spotbooking.network.SpotConfigurationSingalton;
import com.rallevik.ets.spotbooking.network.adapter.DropAddressRecyclerAdapter;
import com.rallevik.ets.spotbooking.network.adapter.PickUpAddressRecyclerAdapter;
import com.rallevik.ets.spotbooking.network.adapter.UserOfficeAndHomeListRecyclerAdapter;
import com.rallevik.ets.spotbooking.network.spotmodel.Office;
import com.rallevik.ets.spotbooking.network.spotmodel.PlaceAutoCompleteResultModel;
import com.rallevik.ets.spotbooking.network.spotmodel.SpotBookingModel;
import com.rallevik.ets.spotbooking.network.spotmodel.SpotConfiguration;
import com.rallevik.ets.spotbooking.network.spotmodel.SpotLocationModel;
import com.rallevik.ets.utils.CrashlyticsLogUtil;
import com.rallevik.ets.utils.MisGoogleApi;
import com.rallevik.ets.utils.RalleVikApplication;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

public class SpotPickUpDropLocationActivity extends BaseActivity implements DropAddressRecyclerAdapter.SelectDropAddressCallback, PickUpAddressRecyclerAdapter.SelectPickUpAddressCallback, UserOfficeAndHomeListRecyclerAdapter.OnOfficeOrHomeSelectCallback, MisGoogleApi.PlaceApiCallBack {

    /**
     * Drop suggestions. The same list instance is handed to DropAddressRecyclerAdapter, so it is
     * cleared and refilled in place, never replaced.
     */
    private final List<PlaceAutoCompleteResultModel> mDropAddressList= new ArrayList<>();
    /**
     * Pickup suggestions, shared with PickUpAddressRecyclerAdapter in the same in-place way as the
     * drop list.
     */
    private final List<PlaceAutoCompleteResultModel> mPickUpAddressList= new ArrayList<>();
    /**
     * Profile home addresses first, then the spot configuration offices. Filled once in
     * setOfficeListAdapter and shown in the favourites list.
     */
    private final List<Office> mOfficeList= new ArrayList<>();
    /**
     * Booking received from the intent. Its trip detail pickup and drop locations are changed here
     * and passed on to SelectCabOptionsActivity.
     */
    private SpotBookingModel mSpotBookingModel;
    /**
     * Compared with "Airport Pickup" and "Airport Drop". The focus, text and shortcut code ignores
     * case, but both checkForAirport methods use equals, so case matters there.
     */
    private String mBookingType;
    /**
     * Created on the first drop result in updatePlaceListDataOnUI and null until then, which is
     * why afterTextChanged checks it before notifying.
     */
    private DropAddressRecyclerAdapter mDropAddressRecyclerAdapter;
    private PickUpAddressRecyclerAdapter mPickUpAddressRecyclerAdapter;

    @Inject
    SessionManager sessionManager;

    /**
     * One token spans the typing and one selection. Every place details response, success or
     * failure, replaces it with a new token.
     */
    private AutocompleteSessionToken mAutocompleteSessionToken;
    /**
     * Constructed with this activity as the callback, so every search and details result arrives
     * in the overridden PlaceApiCallBack methods below.
     */
    private MisGoogleApi mMisGoogleApi;
    /**
     * True only when the intent carried "spot_edit_trip"; goToPreviousScreen forwards it to the
     * next screen.
     */
    private boolean mIsEditEnabled;

    @BindView(R.id.drop_address_et)
    EditText mDropAddressEt;
    @BindView(R.id.pickup_address_et)
    EditText mPickUpAddressEt;
    @BindView(R.id.pickup_cross_iw)
    ImageView mPickUpCrossIw;
    @BindView(R.id.drop_cross_iw)
    ImageView mDropCrossIw;
    @BindView(R.id.pickup_address_rv)
    RecyclerView mPickUpAddressRv;
    @BindView(R.id.drop_address_rv)
    RecyclerView mDropAddressRv;
    /**
     * Hidden while the field that matches an airport booking has focus, because an airport leg
     * must not take a home or office address.
     */
    @BindView(R.id.favourite_address_rv)
    RecyclerView mFavouriteAddressRv;
    @BindView(R.id.recent_address_rv)
    RecyclerView mRecentAddressRv;

    /**
     * Passed with every request and returned in its callback, so results are routed to the pickup
     * or the drop side.
     */
    public enum SearchType{
        PICKUP,DROP
    }


    @SuppressWarnings("deprecation")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Android requires requestFeature before any content is set. Injection comes before
        // super.onCreate so sessionManager is ready for the setup steps below.
        super.getWindow().requestFeature(Window.FEATURE_CONTENT_TRANSITIONS);
        ((RalleVikApplication) this.getApplicationContext()).getDaggerComponent().inject(this);
        super.onCreate(savedInstanceState);
        getWindow().setEnterTransition(new Fade());
        setContentView(R.layout.activity_spot_pick_up_drop_location);
        setToolbarTitle(getTittleForSpot());
        setStatusBarColour(R.color.status_bar);
        setHomeUpEnabled(true);

        // The order matters. The API helper must exist before the text watchers can fire.
        // getIntentExtra prefills text and requests focus before the watchers and focus listeners
        // are registered, so the prefilled addresses start no search and change no visibility.
        initAutoCompleteSession();
        getIntentExtra();
        setOfficeListAdapter();
        registerPickUpTextChangeListener();
        registerDropTextChangeListener();
        registerPickUpFocusChangeListener();
        registerDropFocusChangeListener();
    }

    /**
     * Joins the remote config title and the local toolbar string with a single space.
     */
    private String getTittleForSpot() {
        return FirebaseRemoteConfig.getInstance().getString(getString(R.string.remote_config_spot_tittle)) + " " + getString(R.string.spot_bookings_toolbar_title);
    }

    @Override
    protected BasePresenterImpl getPresenter() {
        // This screen has no presenter; it talks to MisGoogleApi directly through callbacks.
        return null;
    }

    private void initAutoCompleteSession() {
        // Each opening of the screen starts a fresh autocomplete session.
        mAutocompleteSessionToken = AutocompleteSessionToken.newInstance();
        mMisGoogleApi= new MisGoogleApi(this,this);
    }

    private void setOfficeListAdapter() {
        ProfileModel profileModel=sessionManager.getProfileModel();

        // A home entry needs both the address text and primaryAddressSet. Its geo cord is copied
        // only when it is non-empty, otherwise it keeps Office's default.
        if(!TextUtils.isEmpty(profileModel.address) && profileModel.primaryAddressSet != null){
            Office office= new Office();
            office.mAddress=profileModel.address;
            office.mLocType="HOME";
            if(!TextUtils.isEmpty(profileModel.primaryAddressSet.home.geoCord))
                office.mGeoCord=profileModel.primaryAddressSet.home.geoCord;
            mOfficeList.add(office);
        }
        // The secondary address is also labelled "HOME", so both saved addresses appear as homes.
        if(!TextUtils.isEmpty(profileModel.secondaryAddress) && profileModel.secondaryAddressSet != null){
            Office office= new Office();
            office.mAddress=profileModel.secondaryAddress;
            office.mLocType="HOME";
            String geoCord=profileModel.secondaryAddressSet.home.geoCord;
            if(!TextUtils.isEmpty(geoCord))
                office.mGeoCord=geoCord;
            mOfficeList.add(office);
        }

        SpotConfiguration spotConfiguration= SpotConfigurationSingalton.getSpotConfiguration();
        // Offices are appended after the home entries, so the homes always come first in the list.
        mOfficeList.addAll(spotConfiguration.mOfficeList);
        LinearLayoutManager linearLayoutManager= new LinearLayoutManager(this);
        UserOfficeAndHomeListRecyclerAdapter userOfficeAndHomeListRecyclerAdapter= new UserOfficeAndHomeListRecyclerAdapter(mOfficeList,this);
        mFavouriteAddressRv.setLayoutManager(linearLayoutManager);
        mFavouriteAddressRv.setHasFixedSize(true);
        mFavouriteAddressRv.setNestedScrollingEnabled(false);
        mFavouriteAddressRv.setAdapter(userOfficeAndHomeListRecyclerAdapter);
    }

    /**
     * used for getting place list from google when user types any text in pickup address field
     */
    private void registerPickUpTextChangeListener() {
        // Returning false lets the EditText still handle the touch (focus, cursor) while the
        // pickup suggestions replace the drop suggestions.
        mPickUpAddressEt.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                mPickUpAddressRv.setVisibility(View.VISIBLE);
                mDropAddressRv.setVisibility(View.GONE);
                return false;
            }
        });

        mPickUpAddressEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                mPickUpAddressRv.setVisibility(View.VISIBLE);
                mDropAddressRv.setVisibility(View.GONE);
                mPickUpCrossIw.setVisibility(View.VISIBLE);
                int length=s.length();
                // A search runs only at lengths 3, 6, 9 and so on. For example, "Ban" (3)
                // searches, "Bang" (4) does not, and "Bangal" (6) does. Deleting back to 3
                // searches again. The old results are cleared first and the adapter is refreshed
                // only when new results arrive.
                if(length%3 == 0 && length >0){
                    mPickUpAddressList.clear();

                    // Proxy or direct Google is chosen anew on every triggering keystroke, from
                    // the current settings.
                    if(sessionManager.getSettingsModel().mIsGoogleProxyServerEnable) {
                        mMisGoogleApi.getPlaceListFromProxyServer(s.toString(), mAutocompleteSessionToken,SpotPickUpDropLocationActivity.SearchType.PICKUP);
                    } else {
                        mMisGoogleApi.getPlaceListFromGoogleApi(s.toString(), mAutocompleteSessionToken, SpotPickUpDropLocationActivity.SearchType.PICKUP);
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Empty text, whether typed or set by onClear, clears the pickup suggestions,
                // refreshes the adapter if it exists and hides the clear icon.
                if(s.toString().length() == 0){
                    mPickUpAddressList.clear();
                    if(mPickUpAddressRecyclerAdapter != null){
                        mPickUpAddressRecyclerAdapter.notifyDataSetChanged();
                    }
                    mPickUpCrossIw.setVisibility(View.GONE);
                }

            }
        });
    }

    /**
     * used for getting place list from google as and when user types any text in drop address field
     */
    private void registerDropTextChangeListener() {
        mDropAddressEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // For an airport drop, typing in the drop field hides the home and office
                // shortcuts; any other booking type shows them.
                if("Airport Drop".equalsIgnoreCase(mBookingType)){
                    mFavouriteAddressRv.setVisibility(View.GONE);
                }else{
                    mFavouriteAddressRv.setVisibility(View.VISIBLE);
                }
                mDropAddressRv.setVisibility(View.VISIBLE);
                mPickUpAddressRv.setVisibility(View.GONE);
                mDropCrossIw.setVisibility(View.VISIBLE);
                int length=s.length();
                // Same multiple-of-three rule as the pickup field, but results are tagged DROP.
                if(length%3 == 0 && length >0){
                    mDropAddressList.clear();
                    if(sessionManager.getSettingsModel().mIsGoogleProxyServerEnable) {
                        mMisGoogleApi.getPlaceListFromProxyServer(s.toString(), mAutocompleteSessionToken, SpotPickUpDropLocationActivity.SearchType.DROP);
                    } else {
                        mMisGoogleApi.getPlaceListFromGoogleApi(s.toString(), mAutocompleteSessionToken, SpotPickUpDropLocationActivity.SearchType.DROP);
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Empty drop text clears the drop suggestions and hides the drop clear icon.
                if(s.toString().length() == 0){
                    mDropAddressList.clear();
                    if(mDropAddressRecyclerAdapter != null){
                        mDropAddressRecyclerAdapter.notifyDataSetChanged();
                    }
                    mDropCrossIw.setVisibility(View.GONE);
                }

            }
        });

        // As with pickup, returning false keeps the normal EditText touch handling while only the
        // drop list is shown.
        mDropAddressEt.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                mDropAddressRv.setVisibility(View.VISIBLE);
                mPickUpAddressRv.setVisibility(View.GONE);
                return false;
            }
        });

    }

    /**
     * to handle the case of not displaying office address on focus change in drop address field
     */
    private void registerDropFocusChangeListener() {
        mDropAddressEt.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // Shortcuts are hidden only while the drop field is focused in an airport drop
                // booking. Any other focus change on this field shows them again.
                if(v.isFocused() && "Airport Drop".equalsIgnoreCase(mBookingType)){
                    mFavouriteAddressRv.setVisibility(View.GONE);
                }else{
                    mFavouriteAddressRv.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    /**
     * to handle the case of not displaying office address on focus change in pickup address field
     */
    private void registerPickUpFocusChangeListener() {
        mPickUpAddressEt.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // Pickup mirror of the drop rule: shortcuts are hidden only while pickup is
                // focused in an airport pickup booking.
                if(v.isFocused() && "Airport Pickup".equalsIgnoreCase(mBookingType)){
                    mFavouriteAddressRv.setVisibility(View.GONE);
                }else {
                    mFavouriteAddressRv.setVisibility(View.VISIBLE);
                }
            }
        });
    }


    /**
     * to get data from previous activity/fragment
     */
    private void getIntentExtra() {
        String focus=getIntent().getStringExtra("focus");

        // The focus extra decides which field starts active. Any other value, or none, leaves
        // focus to the default.
        if("pickup_request_focus".equals(focus)){
            mPickUpAddressEt.requestFocus();
            mPickUpAddressEt.setCursorVisible(true);
        } else if ("drop_request_focus".equals(focus)) {
            mDropAddressEt.requestFocus();
            mDropAddressEt.setCursorVisible(true);
        }

        // Booking type, e.g. Airport Pickup or Airport Drop
        mBookingType=getIntent().getStringExtra("booking_type");

        // The booking and its mTripDetail must be present. A pickup already chosen is shown with
        // its clear icon.
        mSpotBookingModel= getIntent().getParcelableExtra("spot_booking_model");
        if(mSpotBookingModel.mTripDetail.mPickUpLocation != null){
            mPickUpCrossIw.setVisibility(View.VISIBLE);
            mPickUpAddressEt.setText(mSpotBookingModel.mTripDetail.mPickUpLocation.mAddress);
        }else {
            mPickUpCrossIw.setVisibility(View.GONE);
        }

        // Edit mode sets mIsEditEnabled to true, shows the toolbar next text and prefills the drop
        // address. This requires mDropLocation to be non-null.
        if(getIntent().hasExtra("spot_edit_trip")){
            mIsEditEnabled= getIntent().hasExtra("spot_edit_trip");
            setToolbarRightSideText(getString(R.string.next_key));
            mDropAddressEt.setText(mSpotBookingModel.mTripDetail.mDropLocation.mAddress);
            mDropCrossIw.setVisibility(View.VISIBLE);
        }else {
            mDropCrossIw.setVisibility(View.GONE);
        }
    }

    @Override
    public void onDropAddressSelect(final PlaceAutoCompleteResultModel placeAutoCompleteResultModel) {
        // The field shows the suggestion's heading, or its full address when the heading is empty.
        // The stored address comes later from the details response.
        String address=placeAutoCompleteResultModel.mHeadingAddress;
        if(TextUtils.isEmpty(address))
            address=placeAutoCompleteResultModel.mFullAddress;

        // Reusing the autocomplete token ties this details request to the typing session that
        // produced the suggestion.
        if(sessionManager.getSettingsModel().mIsGoogleProxyServerEnable) {
            mMisGoogleApi.getPlaceDetailsFromProxyServer(placeAutoCompleteResultModel.mPlaceId, mAutocompleteSessionToken, SpotPickUpDropLocationActivity.SearchType.DROP,address);
        } else {
            mMisGoogleApi.getPlaceDetailsFromGoogleApi(placeAutoCompleteResultModel.mPlaceId, mAutocompleteSessionToken, SpotPickUpDropLocationActivity.SearchType.DROP,address);
        }

    }

    @Override
    public void onPickAddressSelect(final PlaceAutoCompleteResultModel placeAutoCompleteResultModel) {

        // Pickup version of the drop selection: the same heading fallback, with the details
        // request tagged PICKUP.
        String address=placeAutoCompleteResultModel.mHeadingAddress;
        if(TextUtils.isEmpty(address))
            address=placeAutoCompleteResultModel.mFullAddress;

        if(sessionManager.getSettingsModel().mIsGoogleProxyServerEnable) {
            mMisGoogleApi.getPlaceDetailsFromProxyServer(placeAutoCompleteResultModel.mPlaceId, mAutocompleteSessionToken, SpotPickUpDropLocationActivity.SearchType.PICKUP,address);
        } else {
            mMisGoogleApi.getPlaceDetailsFromGoogleApi(placeAutoCompleteResultModel.mPlaceId, mAutocompleteSessionToken, SpotPickUpDropLocationActivity.SearchType.PICKUP,address);
        }
    }

    /**
     * Starts SelectCabOptionsActivity with the booking only when both locations are set; otherwise
     * it does nothing. This activity is not finished.
     */
    private void goToPreviousScreen() {
        if(mSpotBookingModel.mTripDetail.mPickUpLocation != null && mSpotBookingModel.mTripDetail.mDropLocation != null){
            Intent intent= new Intent(this,SelectCabOptionsActivity.class);
            intent.putExtra("spot_booking_model",mSpotBookingModel);
            if(mIsEditEnabled){
                // The edit flag is added only when it is true, so the next screen can test for the
                // extra's presence.
                intent.putExtra("spot_edit_trip",mIsEditEnabled);
            }
            startActivity(intent);
        }

    }

    /**
     * The toolbar text follows the same both-locations gate as automatic navigation.
     */
    @OnClick(R.id.toolbar_right_side_tv)
    void onClick() {
        goToPreviousScreen();
    }

    @OnClick({R.id.drop_cross_iw, R.id.pickup_cross_iw})
    void onClear(View view) {
        switch (view.getId()) {
            case R.id.drop_cross_iw:
                mDropAddressEt.setText("");
                mSpotBookingModel.mTripDetail.mDropLocation=null;
                mDropAddressEt.requestFocus();
                mDropCrossIw.setVisibility(View.GONE);
                break;
            case R.id.pickup_cross_iw:
                mPickUpAddressEt.setText("");
                mSpotBookingModel.mTripDetail.mPickUpLocation=null;
                mPickUpAddressEt.requestFocus();
                mPickUpCrossIw.setVisibility(View.GONE);
                break;
        }
    }

    @Override
    public void onOfficeOrHomeSelect(Office office) {
        // In an airport booking, the shortcut list is ignored while the airport-side field has
        // focus.
        if((mPickUpAddressEt.isFocused() && "Airport Pickup".equalsIgnoreCase(mBookingType))){
            return;
        }

        if(mDropAddressEt.isFocused() && "Airport Drop".equalsIgnoreCase(mBookingType)){
            return;
        }
        try {
            // mGeoCord is read as "lat,lng". For example, "12.9,77.6" gives 12.9 and 77.6. A
            // missing comma or a non-number throws before the model changes, and the catch shows a
            // toast.
            String[] latlng=office.mGeoCord.split(",");
            Double lati=Double.parseDouble(latlng[0]);
            Double longi=Double.parseDouble(latlng[1]);

            // Pickup is filled only while it has focus. The landmark is "OFFICE" only for an exact
            // "OFFICE" type; anything else becomes "HOME".
            if(mPickUpAddressEt.isFocused()){
                if(mSpotBookingModel.mTripDetail.mPickUpLocation ==null){
                    mSpotBookingModel.mTripDetail.mPickUpLocation= new SpotLocationModel();
                }
                if("OFFICE".equals(office.mLocType))
                    mSpotBookingModel.mTripDetail.mPickUpLocation.mLandmark="OFFICE";
                else
                    mSpotBookingModel.mTripDetail.mPickUpLocation.mLandmark="HOME";

                mSpotBookingModel.mTripDetail.mPickUpLocation.mAddress=office.mAddress;
                mSpotBookingModel.mTripDetail.mPickUpLocation.mLatitude=lati;
                mSpotBookingModel.mTripDetail.mPickUpLocation.mLongitude=longi;
                // setText fires the pickup TextWatcher, so an address whose length is a multiple
                // of three also starts an autocomplete request.
                mPickUpAddressEt.setText(office.mAddress);
                if(mSpotBookingModel.mTripDetail.mDropLocation != null)
                    goToPreviousScreen();
            }else if (mDropAddressEt.isFocused() && mDropAddressEt.isCursorVisible()){
                if(mSpotBookingModel.mTripDetail.mDropLocation ==null){
                    mSpotBookingModel.mTripDetail.mDropLocation= new SpotLocationModel();
                }
                if("OFFICE".equals(office.mLocType))
                    mSpotBookingModel.mTripDetail.mDropLocation.mLandmark="OFFICE";
                else
                    mSpotBookingModel.mTripDetail.mDropLocation.mLandmark="HOME";

                mSpotBookingModel.mTripDetail.mDropLocation.mAddress=office.mAddress;
                mSpotBookingModel.mTripDetail.mDropLocation.mLatitude=lati;
                mSpotBookingModel.mTripDetail.mDropLocation.mLongitude=longi;
                mDropAddressEt.setText(office.mAddress);
                if(mSpotBookingModel.mTripDetail.mPickUpLocation != null)
                    goToPreviousScreen();
            }

        }catch (Exception e){
            showToast(getString(R.string.we_are_getting_some_error_please_try_again_key));
        }



    }

    // To set Place Data to an array
    private void setPlaceListData(String mHeadingAddress,String fullAddress,String placeId, SearchType searchType){
        PlaceAutoCompleteResultModel placeAutoCompleteResultModel=new PlaceAutoCompleteResultModel();
        placeAutoCompleteResultModel.mFullAddress=fullAddress;
        placeAutoCompleteResultModel.mHeadingAddress=mHeadingAddress;
        placeAutoCompleteResultModel.mPlaceId=placeId;
        if(SearchType.DROP ==searchType)
            mDropAddressList.add(placeAutoCompleteResultModel);
        else
            mPickUpAddressList.add(placeAutoCompleteResultModel);

    }

    // To update Search Results to UI
    private void updatePlaceListDataOnUI(SearchType searchType){
        // The first result for a side creates the adapter bound to the shared list, along with its
        // layout manager. Later results only notify the existing adapter.
        if(SearchType.DROP ==searchType){
            if(mDropAddressRecyclerAdapter != null){
                mDropAddressRecyclerAdapter.notifyDataSetChanged();
            }else {
                mDropAddressRecyclerAdapter = new DropAddressRecyclerAdapter(mDropAddressList,this);
                LinearLayoutManager layoutManager=new LinearLayoutManager(this);
                mDropAddressRv.setLayoutManager(layoutManager);
                mDropAddressRv.setNestedScrollingEnabled(false);
                mDropAddressRv.setAdapter(mDropAddressRecyclerAdapter);

            }
        }else {
            if(mPickUpAddressRecyclerAdapter != null){
                mPickUpAddressRecyclerAdapter.notifyDataSetChanged();
            }else{
                mPickUpAddressRecyclerAdapter = new PickUpAddressRecyclerAdapter(mPickUpAddressList,this);
                LinearLayoutManager layoutManager=new LinearLayoutManager(this);
                mPickUpAddressRv.setLayoutManager(layoutManager);
                mPickUpAddressRv.setNestedScrollingEnabled(false);
                mPickUpAddressRv.setAdapter(mPickUpAddressRecyclerAdapter);
            }
        }
    }


    // Returns true when an airport pickup/drop booking selects a place that is not an airport
    private boolean checkForAirport(SpotPickUpDropLocationActivity.SearchType searchType, List<String> types) {

        // Returns true only when the booking type exactly matches the airport type for this side
        // and the types lack "airport". For example, DROP with "Airport Drop" and ["restaurant"]
        // gives true, so the place is rejected, while a PICKUP with "Airport Drop" gives false.
        boolean isInvalid=true;

        if(SearchType.DROP == searchType){
            if("Airport Drop".equals(mBookingType) && !types.contains("airport")){
                isInvalid=true;
            }else{
                isInvalid=false;
            }
        }else {
            if("Airport Pickup".equals(mBookingType) && !types.contains("airport")){
                isInvalid=true;
            }else{
                isInvalid=false;
            }
        }

        return isInvalid;
    }

    // Returns true when an airport pickup/drop booking selects a place that is not an airport
    private boolean checkForAirportGoogleResponse(SpotPickUpDropLocationActivity.SearchType searchType, List<Place.Type> types) {

        // Same rule as checkForAirport, but checks Place.Type.AIRPORT in a direct Places SDK
        // result.
        boolean isInvalid=true;

        if(SearchType.DROP == searchType){
            if("Airport Drop".equals(mBookingType) && !types.contains(Place.Type.AIRPORT)){
                isInvalid=true;
            }else{
                isInvalid=false;
            }
        }else {
            if("Airport Pickup".equals(mBookingType) && !types.contains(Place.Type.AIRPORT)){
                isInvalid=true;
            }else{
                isInvalid=false;
            }
        }

        return isInvalid;
    }

    // To Set the Place Data to required Object Model so that it can be fetched by User
    private void setPlaceDetailsData(SpotPickUpDropLocationActivity.SearchType searchType, String mHeadingAddress, String fullAddress, LatLng latLng, String address){

        // Creates the location if it is missing. It stores the place name as landmark, the
        // formatted address as address and the coordinates. The field shows the suggestion text
        // passed in as address.
        if(SearchType.DROP ==searchType){
            if(mSpotBookingModel.mTripDetail.mDropLocation ==null){
                mSpotBookingModel.mTripDetail.mDropLocation= new SpotLocationModel();
            }
            SpotLocationModel mDropLocation = mSpotBookingModel.mTripDetail.mDropLocation;
            mDropLocation.mAddress = fullAddress;
            mDropLocation.mLandmark = mHeadingAddress;
            mDropLocation.mLatitude=latLng.latitude;
            mDropLocation.mLongitude=latLng.longitude;
            // Setting the text fires the drop watcher, and then navigation follows if a pickup is
            // already set.
            mDropAddressEt.setText(address);
            if(mSpotBookingModel.mTripDetail.mPickUpLocation != null)
                goToPreviousScreen();

        }else{
            if(mSpotBookingModel.mTripDetail.mPickUpLocation ==null){
                mSpotBookingModel.mTripDetail.mPickUpLocation= new SpotLocationModel();
            }
            SpotLocationModel mPickUpLocation = mSpotBookingModel.mTripDetail.mPickUpLocation;
            mPickUpLocation.mAddress = fullAddress;
            mPickUpLocation.mLandmark = mHeadingAddress;
            mPickUpLocation.mLatitude=latLng.latitude;
            mPickUpLocation.mLongitude=latLng.longitude;
            // Pickup mirror of the drop branch: it stores the details and moves on once a drop
            // location exists.
            mPickUpAddressEt.setText(address);
            if(mSpotBookingModel.mTripDetail.mDropLocation != null)
                goToPreviousScreen();
        }
    }

    @Override
    public void getPlaceListSuccess(SearchResponse body, SpotPickUpDropLocationActivity.SearchType searchType) {

        // For proxy results, the main structured text becomes the heading and the description the
        // full address. A null or empty list leaves the cleared list without a UI refresh.
        List<SearchPlace> places=body.getPlaces();
        if(places != null && places.size() > 0){
            for(SearchPlace searchPlace:places){
                setPlaceListData(searchPlace.getStructuredFormattedAddress().getMainText(),searchPlace.getDescription(),searchPlace.getPlaceId(),searchType);
            }
            updatePlaceListDataOnUI(searchType);
        }

    }

    @Override
    public void getPlaceListFailed(Throwable t) {
        // A failed search is only logged, so the list stays as it was cleared when the search
        // began.
        CrashlyticsLogUtil.logException(t);
    }

    @Override
    public void getPlaceListSuccess(List<AutocompletePrediction> body, SpotPickUpDropLocationActivity.SearchType searchType) {

        if(body != null && body.size() > 0){
            for(AutocompletePrediction places:body) {
                // Passing null to getPrimaryText and getFullText returns the text without
                // highlight styling.
                setPlaceListData(places.getPrimaryText(null).toString(), places.getFullText(null).toString(), places.getPlaceId(), searchType);
            }
            updatePlaceListDataOnUI(searchType);
        }
    }

    @Override
    public void getPlaceDetailsSuccess(PlaceDetailResponse body, SpotPickUpDropLocationActivity.SearchType searchType,final String address) {
        // The token is renewed before validation, so even a rejected airport choice starts a new
        // session.
        mAutocompleteSessionToken=AutocompleteSessionToken.newInstance();
        if(checkForAirport(searchType,body.getPlaces().getTypes())){
            showToast(getString(R.string.airport_check));
            return;
        }

        // Proxy geometry latitude and longitude are wrapped into a LatLng for the shared setter.
        LatLng latLng= new LatLng(body.getPlaces().getGeometry().getLocation().getLat(),body.getPlaces().getGeometry().getLocation().getLng());
        setPlaceDetailsData(searchType,body.getPlaces().getName(),body.getPlaces().getFormattedAddress(),latLng,address);

    }

    @Override
    public void getPlaceDetailsFailed(Throwable t) {
        // On failure the token is only renewed; the user gets no message and the field keeps its
        // text.
        mAutocompleteSessionToken=AutocompleteSessionToken.newInstance();
    }

    @Override
    public void getPlaceDetailsSuccess(Place body, SpotPickUpDropLocationActivity.SearchType searchType,final String address) {
        // The direct SDK Place already carries LatLng, name and address, so only the airport check
        // comes before storing.
        mAutocompleteSessionToken=AutocompleteSessionToken.newInstance();
        if(checkForAirportGoogleResponse(searchType,body.getTypes())){
            showToast(getString(R.string.airport_check));
            return;
        }

        setPlaceDetailsData(searchType, body.getName(), body.getAddress(), body.getLatLng(), address);

    }

}
