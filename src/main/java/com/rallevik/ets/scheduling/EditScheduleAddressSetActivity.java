/*
 * Lets the user pick the pickup or drop address for an existing scheduled trip and sends the
 * edited trip to the server. onCreate reads the intent extras, builds the address rows from the
 * session profile and the shuttle stops in the "response" extra, and shows them in a recycler with
 * one row selected. Tapping "change stop" opens SelectBusStopActivity, and the stop it returns
 * replaces the last row. Submitting builds an EditTripModel, turns it into JSON and passes it to
 * the presenter. The presenter calls back into scheduleCreateOrEditRequestSuccess or
 * scheduleCreateOrEditRequestFailed, which show a dialog. Every address choice rewrites the shared
 * homeAddressGuidString, latitude and longitude fields that the request is built from.
 */
package com.rallevik.ets.scheduling;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.rallevik.ets.R;
import com.rallevik.ets.activity.SelectBusStopActivity;
import com.rallevik.ets.adapters.AddressListRecyclerAdapter;
import com.rallevik.ets.base.BaseActivity;
import com.rallevik.ets.base.mvp.BasePresenterImpl;
import com.rallevik.ets.dialogs.AlertDialogHelper;
import com.rallevik.ets.homescreen.MainActivity;
import com.rallevik.ets.models.AddressSetModel;
import com.rallevik.ets.models.BusStopModel;
import com.rallevik.ets.models.EditTripModel;
import com.rallevik.ets.models.TripDetailsModel;
import com.rallevik.ets.scheduling.models.OfficesModel;
import com.rallevik.ets.scheduling.presenters.IScheduleView;
import com.rallevik.ets.scheduling.presenters.SchedulePresenterImpl;
import com.rallevik.ets.session.AddressTypeModel;
import com.rallevik.ets.session.SessionManager;
import com.rallevik.ets.spotbooking.network.network.NetworkHelper;
import com.rallevik.ets.spotbooking.network.network.NetworkManager;
import com.rallevik.ets.tracking.models.PickupLocation;
import com.rallevik.ets.utils.CrashlyticsLogUtil;
import com.rallevik.ets.utils.LogUtils;
import com.rallevik.ets.utils.RalleVikApplication;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import org.json.JSONObject;

import retrofit2.Response;

/**
 * Implements IScheduleView so the presenter can report network results here, and the adapter
 * callback so a row's change-stop tap reaches changeStop.
 */
public class EditScheduleAddressSetActivity extends BaseActivity
      implements IScheduleView, AddressListRecyclerAdapter.OnChangeStopTappedCallback {

    /**
     * Request code that onActivityResult checks; the change-stop flow itself goes through
     * busStopModelActivityResultLauncher, which uses no request code.
     */
    private static final int LOGIN_TO_SELECT_STOP = 1;
    /**
     * Rows shown in the recycler, in the order primary, secondary, then bus stop when each is
     * present; the last slot is the one a chosen bus stop overwrites.
     */
    private final List<AddressSetModel> mAddressList = new ArrayList<>();
    @Inject
    SessionManager sessionManager;
    private AddressListRecyclerAdapter mAddressListRecyclerAdapter;
    /**
     * Taken from the "scheduleDates" extra and sent unchanged as the trip's schedule dates; it
     * stays empty when that extra is absent.
     */
    private ArrayList<String> dates = new ArrayList<>();
    private TextView textViewDate, textViewStatus, textViewOK, textViewCancel, textViewTime;
    private ImageView imageViewType;
    private TextView textViewHeadingToFrom;
    private TextView textViewPickUpLocation;
    /**
     * Most of these are copied from intent extras in init(). homeAddressGuidString is rewritten
     * each time an address is chosen and becomes the id of the non-office location in the request.
     */
    private String inDate, inHours, inMinutes, inAddress, primaryAddressGuid, secondaryAddressGuid, displayTime, displayDate, selectedAddress, officeGuidString, scheduleId, displayStatus, homeAddressGuidString;
    /**
     * Start from the intent extras and are overwritten by setLatLng whenever an address with a geo
     * coordinate is chosen; they go into the office-side location of the request.
     */
    private double latitude = 0, longitude = 0;
    private Integer tripId;
    private LinearLayout linearLayoutBackgroundHeader;
    private LinearLayout linearLayoutBackgroundFooter;
    private String inState;
    private RecyclerView mAddressListRV;
    private SchedulePresenterImpl mPresenter;
    /**
     * Registered as a field initializer so that registration happens before the activity starts,
     * as the Activity Result API requires. Only a RESULT_OK result with a non-null "stop" extra
     * changes the list.
     */
    private final ActivityResultLauncher<Intent> busStopModelActivityResultLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), result -> {
        if (result.getResultCode() == RESULT_OK) {
            BusStopModel stopModel = (BusStopModel) result.getData().getParcelableExtra("stop");
            if (stopModel != null) {
                addStopToAddressList(stopModel);
            }
        }
    });
    /**
     * Shuttle stops from the "response" extra; they are searched for inAddress on start and handed
     * to SelectBusStopActivity.
     */
    private ArrayList<BusStopModel> stops = new ArrayList<>();
    /**
     * Stays empty unless "select_reason_key" was passed, and an empty reason is left out of the
     * request.
     */
    private String mSelectedReason = "";
    private boolean isAdhocShift;
    private String inType;
    private String mAdocMessage;
    /**
     * Defaults to true and is overridden from the session settings in onCreate. It controls both
     * the confirmation before submitting an adhoc trip and the adhoc message shown after success.
     */
    private boolean showAdhocMessageOnSubmit = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        ((RalleVikApplication) getApplicationContext()).getDaggerComponent().inject(this);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_schedule_address);
        hideToolbar();
        setStatusBarColour(R.color.status_bar);
        if (sessionManager.getSettingsModel() != null) {
            showAdhocMessageOnSubmit = sessionManager.getSettingsModel().showAdhocMessageOnSubmit;
        }
        // The order matters. init() reads the extras and binds the views that
        // setAddressFromResponse uses (inType, inAddress, textViewOK). The adapter is built only
        // after the list is filled, so getSelectedAddressIndex sees every row.
        initPresenter();
        setMessageForAdocRequest();
        getIntentExtras();
        init();
        // A failure while building the list from the profile is logged, and the screen still opens
        // with whatever rows were added before it.
        try {
            setAddressFromResponse();
        } catch (Exception e) {
            CrashlyticsLogUtil.logException(e);
        }

        initRecyclerAdapter();

        textViewOK.setOnClickListener(v -> {
            // The selected row supplies the location guid and coordinates. If the adapter's index
            // is past the end of the list, nothing is sent and only a log entry is written.
            if (mAddressList != null && (mAddressList.size() > mAddressListRecyclerAdapter.getSelectedIndex())) {
                homeAddressGuidString = mAddressList.get(mAddressListRecyclerAdapter.getSelectedIndex()).getGuid();
                setLatLng(mAddressList.get(mAddressListRecyclerAdapter.getSelectedIndex()).getGeoCord());
                // When the settings flag is on, adhoc shifts ask for confirmation before sending;
                // all other trips are sent at once.
                if (isAdhocShift) {
                    if (showAdhocMessageOnSubmit) {
                        showConfirmationPopUp(EditScheduleAddressSetActivity.this);
                    } else {
                        sendEditRequest();
                    }
                } else {
                    sendEditRequest();
                }
            } else {
                CrashlyticsLogUtil.log("mAddressList is null or selected index is bigger than its size");
            }


        });

        textViewCancel.setOnClickListener(view -> onBackPressed());
    }

    @Override
    protected BasePresenterImpl getPresenter() {
        return mPresenter;
    }

    private void initPresenter() {
        mPresenter = new SchedulePresenterImpl(new NetworkManager(this), this);
    }

    private void setMessageForAdocRequest() {
        mAdocMessage = getString(R.string.adhoc_before_message);
    }

    private void getIntentExtras() {
        if (getIntent().hasExtra("select_reason_key")) {
            mSelectedReason = getIntent().getStringExtra("select_reason_key");
        }
    }

    /**
     * Fills mAddressList. With a secondary set, the rows are the primary (if any), the secondary,
     * then the first shuttle stop. Without one, there is only the direction's shuttle stop from
     * the primary set: loginShuttleStop for LOGIN, logoutShuttleStop otherwise.
     */
    private void setAddressFromResponse() {
        if (sessionManager.getProfileModel().secondaryAddressSet != null) {
            if (sessionManager.getProfileModel().primaryAddressSet != null) {
                primaryAddressGuid = sessionManager.getProfileModel().primaryAddressSet.guid;

                AddressSetModel mainAddressSet = new AddressSetModel();
                mainAddressSet.setGuid(sessionManager.getProfileModel().primaryAddressSet.guid);
                mainAddressSet.setAddressSetType(AddressSetModel.AddressSetType.PRIMARY);
                mainAddressSet.setAddressString(getString(R.string.primary_pick_drop_point));
                mainAddressSet.setGeoCord(sessionManager.getProfileModel().primaryAddressSet.home.geoCord);
                mAddressList.add(mainAddressSet);
                // The primary set's guid and coordinates are the defaults until the user submits
                // with another row selected.
                homeAddressGuidString = primaryAddressGuid;
                setLatLng(mainAddressSet.getGeoCord());
            }
            secondaryAddressGuid = sessionManager.getProfileModel().secondaryAddressSet.guid;

            AddressSetModel secondary = new AddressSetModel();
            secondary.setGuid(secondaryAddressGuid);
            secondary.setAddressSetType(AddressSetModel.AddressSetType.SECONDARY);
            secondary.setAddressString(getString(R.string.secondary_pick_drop_point));
            secondary.setGeoCord(sessionManager.getProfileModel().secondaryAddressSet.home.geoCord);
            mAddressList.add(secondary);
            getShuttleStops();
        } else {
            if (sessionManager.getProfileModel().primaryAddressSet != null) {
                AddressTypeModel model;
                if ("LOGIN".equalsIgnoreCase(inType)) {
                    model = sessionManager.getProfileModel().primaryAddressSet.loginShuttleStop;
                } else {
                    model = sessionManager.getProfileModel().primaryAddressSet.logoutShuttleStop;
                }

                if (model != null) {
                    AddressSetModel shuttleStop = new AddressSetModel();
                    shuttleStop.setGuid(model.guid);
                    shuttleStop.setAddressSetType(AddressSetModel.AddressSetType.BUS_STOP);
                    shuttleStop.setAddressString(model.address);
                    shuttleStop.setGeoCord(model.geoCord);
                    mAddressList.add(shuttleStop);
                    homeAddressGuidString = model.guid;
                    setLatLng(shuttleStop.getGeoCord());
                } else {
                    CrashlyticsLogUtil.log("AddressTypeModel is not getting initilised");
                }
            }

            // Stops are read in this branch too, so the inAddress search below and changeStop have
            // them in both cases.
            stops = getIntent().getParcelableArrayListExtra("response");
        }

        // If the trip's current address is one of the shuttle stops, that stop takes the last row,
        // with its coordinates. The replacement needs a non-empty list, and any exception thrown
        // here is caught and logged by onCreate.
        for (BusStopModel busStopModel : stops) {
            if (busStopModel.getGuid().equals(inAddress)) {
                addStopToAddressList(busStopModel);
            }
        }

        // The footer buttons are relabelled Submit and Cancel only after the list has been built.
        textViewOK.setVisibility(View.VISIBLE);
        textViewOK.setText(R.string.submit);
        textViewCancel.setVisibility(View.VISIBLE);
        textViewCancel.setText(R.string.cancel);
    }

    private void initRecyclerAdapter() {
        mAddressListRV = (RecyclerView) findViewById(R.id.schedule_address_list_rv);
        RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(this);
        mAddressListRV.setLayoutManager(mLayoutManager);
        // The first selection is the row whose guid matches the trip's current address, as found
        // by getSelectedAddressIndex.
        mAddressListRecyclerAdapter = new AddressListRecyclerAdapter(mAddressList, this, getSelectedAddressIndex(), this::onChangeStopTapped);
        mAddressListRV.setAdapter(mAddressListRecyclerAdapter);
    }

    /**
     * Linear search for inAddress. For example, with rows primary, secondary and stop, and
     * inAddress equal to the secondary guid, it returns 1. It falls back to 0 when nothing matches
     * or the list is empty.
     */
    private int getSelectedAddressIndex() {
        for (int i = 0; i < mAddressList.size(); i++) {
            AddressSetModel addressSetModel = mAddressList.get(i);
            if (addressSetModel.getGuid().equals(inAddress)) {
                return i;
            }
        }

        return 0;
    }

    /**
     * Adds the first stop as a BUS_STOP row without a geo coordinate. Submitting with that row
     * selected leaves latitude and longitude unchanged, because setLatLng ignores an empty value.
     */
    private void getShuttleStops() {
        stops = getIntent().getParcelableArrayListExtra("response");
        if (stops != null && stops.size() > 0) {
            AddressSetModel busStop = new AddressSetModel();
            busStop.setGuid(stops.get(0).getGuid());
            busStop.setAddressString(stops.get(0).getAddress());
            busStop.setAddressSetType(AddressSetModel.AddressSetType.BUS_STOP);
            mAddressList.add(busStop);
        }
    }

    /**
     * Shows mAdocMessage. Only the positive button sends the request; the negative button just
     * closes the dialog.
     */
    private void showConfirmationPopUp(final AppCompatActivity activity) {
        AlertDialog.Builder builder;
        builder = new AlertDialog.Builder(activity, R.style.WISAlertDialog);
        builder.setMessage(mAdocMessage);
        builder.setNegativeButton(R.string.cancel_in_caps, (dialogInterface, id) -> dialogInterface.cancel());
        builder.setPositiveButton(R.string.ok, (dialogInterface, i) -> sendEditRequest());
        builder.show();
    }

    private void sendEditRequest() {
        // For example, hour "09" and minute "30" give "<inDate> 09:30:00". The end time adds the
        // same time to the "bulkScheduleEndDate" extra, or is an empty string when that extra is
        // missing or empty.
        String time = inDate + " " + inHours + ":" + inMinutes + ":00";
        String endTime = TextUtils.isEmpty(getIntent().getStringExtra("bulkScheduleEndDate")) ? "" : getIntent().getStringExtra("bulkScheduleEndDate") + " " + inHours + ":" + inMinutes + ":00";
        // serializeNulls keeps null fields, such as userRequestId, in the JSON as explicit nulls
        // instead of leaving them out.
        Gson gson = new GsonBuilder().serializeNulls().create();
        EditTripModel editTripModel = new EditTripModel();
        editTripModel.setScheduleId(scheduleId);
        editTripModel.setDirection(inType);
        editTripModel.setStatus("SCHEDULED");
        editTripModel.setUserId(getIntent().getStringExtra("userId"));
        editTripModel.setUserRequestContext(getIntent().getStringExtra("userReqContext"));
        editTripModel.setUserRequestId(null);
        TripDetailsModel tripDetails = new TripDetailsModel();
        tripDetails.setNextDayLogout(getIntent().getBooleanExtra("next_day_toggle", false));
        tripDetails.setTripTime(time);
        tripDetails.setBulkScheduleEndDate(endTime);
        // The request type follows the isAdhocShift extra: ADHOC when it is set, PLANNED
        // otherwise.
        if (isAdhocShift) {
            tripDetails.setRequestType("ADHOC");
        } else {
            tripDetails.setRequestType("PLANNED");
        }
        if (!TextUtils.isEmpty(mSelectedReason)) {
            editTripModel.setAdhocBookingReason(mSelectedReason);
        }
        tripDetails.setTripId(tripId);
        PickupLocation pickup, drop;
        // The direction decides which location object carries the office guid with the selected
        // address and coordinates. The other object carries only homeAddressGuidString, with zero
        // coordinates and empty text.
        if ("LOGIN".equalsIgnoreCase(inType)) {
            pickup = new PickupLocation();
            pickup.id = officeGuidString;
            pickup.latitude = latitude;
            pickup.longitude = longitude;
            pickup.address = selectedAddress;
            pickup.landmark = "";

            drop = new PickupLocation();
            drop.id = homeAddressGuidString;
            drop.latitude = 0;
            drop.longitude = 0;
            drop.address = "";
            drop.landmark = "";
        } else {
            drop = new PickupLocation();
            drop.id = officeGuidString;
            drop.latitude = latitude;
            drop.longitude = longitude;
            drop.address = selectedAddress;
            drop.landmark = "";

            pickup = new PickupLocation();
            pickup.id = homeAddressGuidString;
            pickup.latitude = 0;
            pickup.longitude = 0;
            pickup.address = "";
            pickup.landmark = "";
        }
        tripDetails.setDropLocationModel(pickup);
        tripDetails.setPickupLocation(drop);
        tripDetails.setScheduleDates(dates);
        editTripModel.setTripdetail(tripDetails);
        // The model is serialized with Gson and parsed back into a JsonObject, the type the
        // presenter takes.
        String requestJson = gson.toJson(editTripModel);
        sendEditRequestToServer((JsonObject) new JsonParser().parse(requestJson));
    }

    /**
     * Reads every extra and binds the views; it must run before setAddressFromResponse. tripId
     * defaults to 0, and the coordinates default to 0 when their extras are absent.
     */
    private void init() {

        inDate = getIntent().getStringExtra("date");
        inHours = getIntent().getStringExtra("hour");
        inMinutes = getIntent().getStringExtra("minute");
        inType = getIntent().getStringExtra("type");
        inAddress = getIntent().getStringExtra("address");
        displayTime = getIntent().getStringExtra("displayTime");
        displayDate = getIntent().getStringExtra("displayDate");
        tripId = getIntent().getIntExtra("tripId", 0);
        selectedAddress = getIntent().getStringExtra("selectedAddress");
        officeGuidString = getIntent().getStringExtra("office_guid");
        scheduleId = getIntent().getStringExtra("scheduleId");
        latitude = getIntent().getDoubleExtra("latitude", 0);
        longitude = getIntent().getDoubleExtra("longitude", 0);
        displayStatus = getIntent().getStringExtra("displayStatus");
        isAdhocShift = getIntent().getBooleanExtra("isAdhocShift", false);
        if (getIntent().hasExtra("scheduleDates")) {
            dates = getIntent().getStringArrayListExtra("scheduleDates");
        }

        inState = getIntent().getStringExtra("state");

        textViewDate = (TextView) findViewById(R.id.textViewDate);
        textViewStatus = (TextView) findViewById(R.id.textViewStatus);
        textViewOK = (TextView) findViewById(R.id.textViewOK);
        textViewCancel = (TextView) findViewById(R.id.textViewCancel);
        textViewTime = (TextView) findViewById(R.id.textViewTime);
        imageViewType = (ImageView) findViewById(R.id.imageViewType);
        textViewHeadingToFrom = (TextView) findViewById(R.id.textViewHeadingToFrom);
        textViewPickUpLocation = (TextView) findViewById(R.id.textViewPickUpLocation);
        linearLayoutBackgroundHeader = (LinearLayout) findViewById(R.id.linearLayoutBackgroundHeader);
        linearLayoutBackgroundFooter = (LinearLayout) findViewById(R.id.linearLayoutBackgroundFooter);


        textViewDate.setText(displayDate);
        // The status label is hidden when the state is null, empty or the literal text "null".
        if (inState == null || inState.equals("") || inState.equals("null")) {
            textViewStatus.setVisibility(View.INVISIBLE);
        } else {
            textViewStatus.setText(displayStatus);
        }
        if ("LOGIN".equalsIgnoreCase(inType)) {
            textViewPickUpLocation.setText(R.string.pickup_pickup_location_key);
            textViewHeadingToFrom.setText(R.string.where_is_your_pickup_key);
            imageViewType.setImageResource(R.drawable.login);
            textViewHeadingToFrom.setContentDescription(getString(R.string.select_login_office_key));
        } else {
            textViewPickUpLocation.setText(R.string.drop_drop_location_key);
            textViewHeadingToFrom.setText(R.string.where_is_your_drop_key);
            imageViewType.setImageResource(R.drawable.logout);
        }
        // Only SCHEDULE_CANCELLED switches to the error colour. Any state not listed keeps the
        // primary background but greys out the button text.
        if (TextUtils.isEmpty(inState)) {
            linearLayoutBackgroundHeader.setBackgroundColor(getResources().getColor(R.color.bg_pmry_500));
            linearLayoutBackgroundFooter.setBackgroundColor(getResources().getColor(R.color.bg_pmry_500));
            textViewOK.setTextColor(getResources().getColor(R.color.bg_pmry_500));
            textViewCancel.setTextColor(getResources().getColor(R.color.bg_pmry_500));
        } else if ("SCHEDULED".equalsIgnoreCase(inState)) {
            linearLayoutBackgroundHeader.setBackgroundColor(getResources().getColor(R.color.bg_pmry_500));
            linearLayoutBackgroundFooter.setBackgroundColor(getResources().getColor(R.color.bg_pmry_500));
            textViewOK.setTextColor(getResources().getColor(R.color.bg_pmry_500));
            textViewCancel.setTextColor(getResources().getColor(R.color.bg_pmry_500));
        } else if ("SCHEDULE_CANCELLED".equalsIgnoreCase(inState)) {
            linearLayoutBackgroundHeader.setBackgroundColor(getResources().getColor(R.color.bg_sem_error));
            linearLayoutBackgroundFooter.setBackgroundColor(getResources().getColor(R.color.bg_sem_error));
            textViewOK.setTextColor(getResources().getColor(R.color.bg_sem_error));
            textViewCancel.setTextColor(getResources().getColor(R.color.bg_sem_error));
        } else if ("TRIP STARTED".equalsIgnoreCase(inState) || "TRIP COMPLETED".equalsIgnoreCase(inState)) {
            linearLayoutBackgroundHeader.setBackgroundColor(getResources().getColor(R.color.bg_pmry_500));
            linearLayoutBackgroundFooter.setBackgroundColor(getResources().getColor(R.color.bg_pmry_500));
            textViewOK.setTextColor(getResources().getColor(R.color.bg_pmry_500));
            textViewCancel.setTextColor(getResources().getColor(R.color.bg_pmry_500));
        } else {
            linearLayoutBackgroundHeader.setBackgroundColor(getResources().getColor(R.color.bg_pmry_500));
            linearLayoutBackgroundFooter.setBackgroundColor(getResources().getColor(R.color.bg_pmry_500));
            textViewOK.setTextColor(getResources().getColor(R.color.text_disabled));
            textViewCancel.setTextColor(getResources().getColor(R.color.text_disabled));
        }
        // The value "NA" is shown as "Not Applicable"; any other value is shown as given.
        if (!TextUtils.isEmpty(displayTime) && displayTime.equals("NA")) {
            displayTime = "Not Applicable";
        }
        textViewTime.setText(displayTime);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (resultCode == RESULT_OK) {

            switch (requestCode) {

                case (LOGIN_TO_SELECT_STOP): {
                    BusStopModel stopModel = (BusStopModel) data.getParcelableExtra("stop");
                    if (stopModel != null) {
                        addStopToAddressList(stopModel);
                    }
                    break;
                }
            }
        }
    }

    // Replaces the last entry of the address list with the chosen bus stop
    private void addStopToAddressList(BusStopModel busStopModel) {
        LogUtils.debugLog("stopAdd", busStopModel.getAddress());
        AddressSetModel busStop = new AddressSetModel();
        busStop.setGuid(busStopModel.getGuid());
        busStop.setAddressString(busStopModel.getAddress());
        busStop.setAddressSetType(AddressSetModel.AddressSetType.BUS_STOP);
        // The list must not be empty: on an empty list the index is -1 and set throws.
        mAddressList.set(mAddressList.size() - 1, busStop);
        homeAddressGuidString = busStopModel.getGuid();
        setLatLng(busStopModel.getGeoCord());
        // The adapter is still null when this runs from setAddressFromResponse during onCreate.
        // The changed list is picked up when the adapter is created afterwards.
        if (mAddressListRecyclerAdapter != null) {
            mAddressListRecyclerAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Expects "lat,lng"; for example, "10.5,20.25" sets latitude 10.5 and longitude 20.25. A null
     * or empty value leaves both unchanged, and a value without a comma throws on the index 1
     * access.
     */
    private void setLatLng(String geoCord) {
        if (!TextUtils.isEmpty(geoCord)) {
            String[] latLong = geoCord.split(",");
            latitude = Double.parseDouble(latLong[0]);
            longitude = Double.parseDouble(latLong[1]);
        }
    }

    private void sendEditRequestToServer(JsonObject newCreateRequestJson) {
        mPresenter.sendScheduleCreateOrEditRequest(newCreateRequestJson);
    }

    @Override
    public void getOfficeListFailed(Throwable throwable) {
    }

    @Override
    public void getOfficeListSuccessFully(List<OfficesModel> officesModelList) {
    }

    @Override
    public void scheduleCreateOrEditRequestSuccess(Response<JsonObject> response) {

        try {
            if (response.isSuccessful()) {

                if (showAdhocMessageOnSubmit) {
                    String afterSubmitAdhocMessage = getString(R.string.adhoc_after_message);
                    JSONObject responseJson;
                    if (response.body() != null) {
                        responseJson = new JSONObject(response.body().toString());
                        if (responseJson.has("isAdHoc") && responseJson.has("isNoShow")) {
                            if ("true".equalsIgnoreCase(responseJson.get("isNoShow").toString()) && isAdhocShift) {
                                showAlertMessage(afterSubmitAdhocMessage, true);
                            } else if ("true".equalsIgnoreCase(responseJson.get("isNoShow").toString())) {
                                showAlertMessage(afterSubmitAdhocMessage, true);
                            } else if ("false".equalsIgnoreCase(responseJson.get("isNoShow").toString()) && "true".equalsIgnoreCase(responseJson.get("isAdHoc").toString())) {
                                showAlertMessage(afterSubmitAdhocMessage, true);
                            } else {
                                showSuccessDialog();
                            }
                        } else {
                            showSuccessDialog();
                        }
                    } else {
                        showSuccessDialog();
                    }

                } else {
                    showSuccessDialog();
                }
            } else {
                // A response outside the 2xx range shows the error body's message without leaving
                // the screen.
                JsonObject errorResponse = NetworkHelper.getJsonFromError(response);
                // If the error body has no "message" field, the generic error message is shown.
                String message = errorResponse.has("message") ? errorResponse.get("message").getAsString() : null;
                showAlertMessage(TextUtils.isEmpty(message) ? getString(R.string.error_message) : message, false);
            }
        } catch (Exception e) {
            // Any exception while parsing or building the dialogs is only logged, so no dialog
            // appears.
            CrashlyticsLogUtil.logException(e);
        }
    }

    /**
     * With finish true, OK opens the main screen; with false it only dismisses the dialog and the
     * user stays on this screen.
     */
    private void showAlertMessage(String message, boolean finish) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.WISAlertDialog);
        builder.setTitle("");
        builder.setMessage(message).setCancelable(true);
        builder.setPositiveButton(R.string.ok, (dialog, id) -> {
            dialog.dismiss();
            if (finish) {
                gotoMainScreen();
            }
        });

        builder.show();
    }

    /**
     * A single OK button dismisses the dialog and opens the main screen.
     */
    private void showSuccessDialog() {
        AlertDialogHelper m_dialog = new AlertDialogHelper();
        m_dialog.createDialog(EditScheduleAddressSetActivity.this, "", getString(R.string.schedule_success), (dialogInterface, i) -> {
                    dialogInterface.dismiss();
                    gotoMainScreen();
                },
                null, null, getString(R.string.ok), "", null, null);
        m_dialog.showDialog();
    }

    /**
     * Starts MainActivity; this activity is not finished here.
     */
    private void gotoMainScreen() {
        Intent intent = new Intent(this, MainActivity.class);
        startActivity(intent);
    }

    @Override
    public void scheduleCreateOrEditRequestFailed(Throwable throwable) {
        // Transport-level failures are turned into an error model by getErrorModel and passed to
        // handleError.
        handleError(getErrorModel(throwable));
    }

    @Override
    public void showNetworkLoader() {
        // Supplies the logo and the please-wait text to the base loader.
        showNetworkLoader(R.drawable.ic_mis_logo, getString(R.string.please_wait_message));
    }

    @Override
    public void onChangeStopTapped(int pos) {
        changeStop(pos);
    }

    /**
     * Passes the stop list as "stop" and the tapped row as "position". The result arrives in
     * busStopModelActivityResultLauncher and replaces the last row whatever pos was.
     */
    public void changeStop(int pos) {
        Intent intent = new Intent(this, SelectBusStopActivity.class);
        intent.putParcelableArrayListExtra("stop", stops);
        intent.putExtra("position", pos);
        busStopModelActivityResultLauncher.launch(intent);
    }
}
