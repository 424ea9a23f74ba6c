/*
 * Lets the user pick the office for one pickup or drop leg of a schedule, then forwards the
 * incoming schedule extras plus the chosen office to the next screen. onCreate reads the launch
 * Intent in init, then sendOfficesRequest builds the office list from the session's cached JSON,
 * or, when that is empty, asks the presenter, whose getOfficeListSuccessFully callback fills the
 * same list. Both paths move the office matching the incoming address to the front, preload
 * position 0 and build the adapter. OK copies the adapter's selection into the fields that
 * sendSelectedOffice reads. When TalkBack is on, a TextToSpeech engine created in onStart and shut
 * down in onStop announces the preselected office.
 */
package com.rallevik.ets.scheduling;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.speech.tts.TextToSpeech;
import android.text.TextUtils;
import android.view.View;
import android.view.accessibility.AccessibilityEvent;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.google.gson.JsonObject;
import com.rallevik.ets.R;
import com.rallevik.ets.adapters.OfficeListAdapter;
import com.rallevik.ets.base.BaseActivity;
import com.rallevik.ets.base.mvp.BasePresenterImpl;
import com.rallevik.ets.databinding.ActivityEditScheduleLocationBinding;
import com.rallevik.ets.scheduling.models.OfficesModel;
import com.rallevik.ets.scheduling.presenters.IScheduleView;
import com.rallevik.ets.scheduling.presenters.SchedulePresenterImpl;
import com.rallevik.ets.session.SessionManager;
import com.rallevik.ets.shiftSelection.ShiftSelectionActivity;
import com.rallevik.ets.spotbooking.network.network.NetworkManager;
import com.rallevik.ets.utils.CrashlyticsLogUtil;
import com.rallevik.ets.utils.RalleVikApplication;
import com.rallevik.ets.utils.SelectedOfficeListener;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import javax.inject.Inject;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Response;

public class EditScheduleLocationActivity extends BaseActivity implements IScheduleView, SelectedOfficeListener, TextToSpeech.OnInitListener {

    /**
     * Set by the members injector at the start of onCreate; it supplies the cached office list,
     * the profile office and the settings used to choose the next screen.
     */
    @Inject
    SessionManager sessionManager;

    private ActivityEditScheduleLocationBinding binding;
    /**
     * Guid of the office to preselect; it stays null without an "office_guid" extra, so
     * getSelectedOfficeIndex matches nothing and falls back to 0.
     */
    private String officeGuid = null;

    /**
     * The adapter gets this same list, so adapter positions index straight into it; it is
     * reordered only before initRecyclerAdapter runs.
     */
    private List<OfficesModel> arrayListOffices = new ArrayList<>();
    private SchedulePresenterImpl mPresenter;
    private OfficeListAdapter mOfficeListAdapter;
    /**
     * These are filled from the launch Intent in init and mostly passed through unchanged by
     * sendSelectedOffice; selectedAddress and guid instead come from the chosen office.
     */
    private String inHours, inMinutes, inType, inState, displayDate,
            inDate, displayTime, inAddress, selectedAddress, guid, scheduleId, displayStatus, shiftTime = null;
    private ArrayList<String> dates = new ArrayList<>();
    /**
     * Parsed from the chosen office's comma-separated geoCord; both stay 0.0 when the geoCord is
     * empty.
     */
    private double latitude = 0.0;
    private double longitude = 0.0;
    /**
     * Stays null unless TalkBack was on at onStart.
     */
    private TextToSpeech textToSpeech;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        ((RalleVikApplication) getApplicationContext()).getDaggerComponent().inject(this);
        binding = ActivityEditScheduleLocationBinding.inflate(getLayoutInflater());
        super.onCreate(savedInstanceState);
        setContentView(binding.getRoot());
        hideToolbar();
        setStatusBarColour(R.color.status_bar);
        initPresenter();
        // init must run before the type check below and before sendOfficesRequest, because both
        // read inType and inAddress, which init copies from the Intent.
        init();
        if ("LOGIN".equalsIgnoreCase(inType)) {
            binding.tv1.setText(getString(R.string.pickup_text));
        } else {
            binding.tv1.setText(getString(R.string.drop_text));
        }
        sendOfficesRequest();

        binding.textViewOK.setOnClickListener(view -> {
            // A selected index of -1 means nothing is chosen, and a null adapter means the list
            // never loaded; both cases show the toast instead of navigating.
            if (mOfficeListAdapter != null && mOfficeListAdapter.getSelectedIndex() != -1) {
                setSelectedOfficeValues(mOfficeListAdapter.getSelectedIndex());
                // Passing false keeps this screen on the back stack under the next one.
                sendSelectedOffice(false);
            } else {
                showToast(getString(R.string.please_select_a_office_key));
            }
        });

        binding.textViewCancel.setOnClickListener(view -> finish());
    }


    private void initPresenter() {
        // The presenter reports back through the IScheduleView callbacks this activity implements.
        mPresenter = new SchedulePresenterImpl(new NetworkManager(this),
                this);
    }

    private void init() {
        Intent i = getIntent();
        if (i.hasExtra("office_guid")) {
            officeGuid = i.getStringExtra("office_guid");
        }

        if (i.hasExtra("shift_time")) {
            shiftTime = i.getStringExtra("shift_time");
        }

        inDate = i.getStringExtra("date");
        inHours = i.getStringExtra("hour");
        inMinutes = i.getStringExtra("minute");
        inState = i.getStringExtra("state");
        inType = i.getStringExtra("type");
        inAddress = i.getStringExtra("address");
        displayTime = i.getStringExtra("displayTime");
        displayDate = i.getStringExtra("displayDate");
        scheduleId = i.getStringExtra("scheduleId");
        displayStatus = i.getStringExtra("displayStatus");
        if (i.hasExtra("scheduleDates")) {
            dates = i.getStringArrayListExtra("scheduleDates");
        }

        // An empty or "NA" address falls back to the profile office's address, or to "" when the
        // profile has none, in which case getIndexByName returns 0.
        if (TextUtils.isEmpty(inAddress) || "NA".equals(inAddress)) {
            inAddress = getDefaultInAddress();
        }

        binding.textViewDate.setText(displayDate);

        // The status label is shown only when the state is set and is not the literal text "null";
        // otherwise it keeps its space but is hidden.
        if (null != inState && !inState.equals("") && !inState.equals("null")) {
            binding.textViewStatus.setText(displayStatus);
        } else {
            binding.textViewStatus.setVisibility(View.INVISIBLE);
        }
        if ("LOGIN".equalsIgnoreCase(inType)) {
            binding.textViewPickUpLocation.setText(R.string.pickup_location_key);
            binding.textViewHeadingToFrom.setText(R.string.select_login_office_key);
            // Only the login heading is pushed to accessibility services as focused.
            binding.textViewHeadingToFrom.sendAccessibilityEvent(AccessibilityEvent.TYPE_VIEW_FOCUSED);
            binding.imageViewType.setImageResource(R.drawable.login);
        } else {
            binding.textViewPickUpLocation.setText(R.string.drop_location_key);
            binding.textViewHeadingToFrom.setText(R.string.select_logout_office_key);
            binding.imageViewType.setImageResource(R.drawable.logout);
        }

        // Only SCHEDULE_CANCELLED switches header, footer and buttons to the error colour; every
        // other state uses the primary colour.
        if ("SCHEDULED".equalsIgnoreCase(inState)) {
            binding.linearLayoutBackgroundHeader.setBackgroundColor(getResources().getColor(R.color.bg_pmry_500));
            binding.linearLayoutBackgroundFooter.setBackgroundColor(getResources().getColor(R.color.bg_pmry_500));
            binding.textViewOK.setTextColor(getResources().getColor(R.color.bg_pmry_500));
            binding.textViewCancel.setTextColor(getResources().getColor(R.color.bg_pmry_500));
        } else if ("SCHEDULE_CANCELLED".equalsIgnoreCase(inState)) {
            binding.linearLayoutBackgroundHeader.setBackgroundColor(getResources().getColor(R.color.bg_sem_error));
            binding.linearLayoutBackgroundFooter.setBackgroundColor(getResources().getColor(R.color.bg_sem_error));
            binding.textViewOK.setTextColor(getResources().getColor(R.color.bg_sem_error));
            binding.textViewCancel.setTextColor(getResources().getColor(R.color.bg_sem_error));
        } else if ("TRIP STARTED".equalsIgnoreCase(inState) || "TRIP COMPLETED".equalsIgnoreCase(inState)) {
            binding.linearLayoutBackgroundHeader.setBackgroundColor(getResources().getColor(R.color.bg_pmry_500));
            binding.linearLayoutBackgroundFooter.setBackgroundColor(getResources().getColor(R.color.bg_pmry_500));
            binding.textViewOK.setTextColor(getResources().getColor(R.color.bg_pmry_500));
            binding.textViewCancel.setTextColor(getResources().getColor(R.color.bg_pmry_500));
        } else {
            binding.linearLayoutBackgroundHeader.setBackgroundColor(getResources().getColor(R.color.bg_pmry_500));
            binding.linearLayoutBackgroundFooter.setBackgroundColor(getResources().getColor(R.color.bg_pmry_500));
            binding.textViewOK.setTextColor(getResources().getColor(R.color.bg_pmry_500));
            binding.textViewCancel.setTextColor(getResources().getColor(R.color.bg_pmry_500));
        }
        // A time of "NA" is shown blank, and that blank value is also what gets forwarded.
        if (displayTime.equals("NA")) {
            displayTime = "";
        }
        binding.textViewTime.setText(displayTime);
    }

    private void sendOfficesRequest() {
        // A new list on each call, so a second load does not append to the first.
        arrayListOffices = new ArrayList<>();
        try {
            // A malformed cached string throws JSONException, which is only logged, leaving the
            // list empty and no adapter set.
            JSONArray assetTypesArray = new JSONArray(sessionManager.getScheduleOfficeList());
            // no saved office list found
            if (assetTypesArray.length() == 0) {
                // With no cached offices the list comes from the network, and the result arrives
                // in getOfficeListSuccessFully.
                getOfficeData();
                return;
            }
            OfficesModel offices;
            for (int i = 0; i < assetTypesArray.length(); i++) {
                JSONObject assetObj = assetTypesArray.getJSONObject(i);
                offices = new OfficesModel();

                // getString throws when any of these keys is missing, which ends the loop with a
                // partial list and skips building the adapter.
                offices.setGuid(assetObj.getString("guid"));
                offices.setGeoCord(assetObj.getString("geoCord"));
                offices.setAddress(assetObj.getString("address"));
                offices.setLandmark(assetObj.getString("landmark"));
                arrayListOffices.add(offices);
            }
            // Example: offices [A, B, C] with inAddress equal to C's address gives index 2 and the
            // order [C, A, B], so the incoming address is at position 0.
            setDefaultAddress(getIndexByName(inAddress));
            setSelectedOfficeValues(0);
            initRecyclerAdapter();

        } catch (JSONException e) {
            CrashlyticsLogUtil.logException(e);
        }
    }

    /**
     * The position is read against the list's current order, so it must come from the adapter
     * built on this same list.
     */
    private void setSelectedOfficeValues(int adapterPosition) {
        selectedAddress = arrayListOffices.get(adapterPosition).getAddress();
        guid = arrayListOffices.get(adapterPosition).getGuid();
        final String finalGeocode = arrayListOffices.get(adapterPosition).getGeoCord();
        if (!TextUtils.isEmpty(finalGeocode)) {
            // Example: "12.5,77.25" splits into latitude 12.5 and longitude 77.25.
            final String[] array = finalGeocode.split(",");
            latitude = Double.parseDouble(array[0]);
            longitude = Double.parseDouble(array[1]);
        }
    }

    /**
     * isFinish is true only on the single-office path, where this screen closes after starting the
     * next one.
     */
    private void sendSelectedOffice(boolean isFinish) {
        Intent intent = new Intent(EditScheduleLocationActivity.this, EditScheduleTimeActivity.class);
        // The shift selection screen replaces the time screen only when
        // showNewShiftSelectionActivtiy returns true.
        if (showNewShiftSelectionActivtiy()) {
            intent = new Intent(EditScheduleLocationActivity.this, ShiftSelectionActivity.class);
        }
        intent.putExtra("date", inDate);
        intent.putExtra("displayDate", displayDate);
        intent.putExtra("bulkScheduleEndDate", getIntent().getStringExtra("bulkScheduleEndDate"));
        intent.putExtra("hour", inHours);
        intent.putExtra("minute", inMinutes);
        intent.putExtra("state", inState);
        intent.putExtra("type", inType);
        intent.putExtra("address", inAddress);
        intent.putExtra("displayTime", displayTime);
        intent.putExtra("userReqContext", getIntent().getStringExtra("userReqContext"));
        intent.putExtra("userId", getIntent().getStringExtra("userId"));
        intent.putExtra("selectedAddress", selectedAddress);
        intent.putExtra("office_guid", guid);
        intent.putExtra("latitude", latitude);
        intent.putExtra("longitude", longitude);
        // "officeId" carries the address text, the same value as "selectedAddress".
        intent.putExtra("officeId", selectedAddress);
        intent.putExtra("scheduleId", scheduleId);
        intent.putExtra("displayStatus", displayStatus);
        if (shiftTime != null) {
            intent.putExtra("shift_time", shiftTime);
        }
        intent.putExtra("isScheduleEdit", getIntent().getBooleanExtra("isScheduleEdit", false));
        intent.putExtra("date_direction_count", getIntent().getIntExtra("date_direction_count", 0));
        intent.putExtra("next_day_toggle", getIntent().getBooleanExtra("next_day_toggle", false));
        // The dates are forwarded only when there are some.
        if (dates != null && !dates.isEmpty()) {
            intent.putExtra("scheduleDates", dates);
        }
        startActivity(intent);
        if (isFinish) {
            finish();
        }
    }

    /**
     * Returns true only when the settings enable seat availability or travel time for shifts, and
     * the schedule covers one day: exactly one date, or no dates and no bulk end date. Example:
     * three dates give false, and zero dates with a bulk end date set give false.
     */
    private boolean showNewShiftSelectionActivtiy() {
        boolean show = false;
        if (sessionManager != null && sessionManager.getSettingsModel() != null) {
            show = sessionManager.getSettingsModel().getShowSeatAvailabilityForShift() || sessionManager.getSettingsModel().getShowTravelTimeForShift();
        }
        return show && (dates.size() == 1 || (TextUtils.isEmpty(getIntent().getStringExtra("bulkScheduleEndDate")) && dates.size() == 0));
    }

    private String getDefaultInAddress() {
        if(sessionManager.getProfileModel().profileOffice != null)
            return sessionManager.getProfileModel().profileOffice.address;
        return "";
    }

    private void getOfficeData() {
        mPresenter.getOfficeList();
    }

    /**
     * Returns the first position whose address equals pName exactly; an empty name or no match
     * gives 0, so a miss looks the same as a match on the first entry.
     */
    public int getIndexByName(String pName) {
        if (TextUtils.isEmpty(pName)) {
            return 0;
        }
        for (OfficesModel officesModel : arrayListOffices) {
            if (officesModel.getAddress().equals(pName)) {
                return arrayListOffices.indexOf(officesModel);
            }
        }
        return 0;
    }

    /**
     * Index 0 is a no-op; otherwise the entry moves to the front and the others keep their
     * relative order.
     */
    private void setDefaultAddress(int index) {
        if (index == 0)
            return;
        OfficesModel officesModel = arrayListOffices.get(index);
        arrayListOffices.remove(index);
        arrayListOffices.add(0, officesModel);
    }

    private void initRecyclerAdapter() {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(EditScheduleLocationActivity.this);
        binding.officeListRv.setLayoutManager(linearLayoutManager);
        // getSelectedOfficeIndex runs before the adapter is attached, and on a match it already
        // triggers the spoken announcement.
        mOfficeListAdapter = new OfficeListAdapter(arrayListOffices, EditScheduleLocationActivity.this, this, getSelectedOfficeIndex());
        binding.officeListRv.setAdapter(mOfficeListAdapter);
    }

    /**
     * Searches the list in its reordered state, so the returned position matches what the adapter
     * shows; it announces only on a match and otherwise returns 0 silently.
     */
    private int getSelectedOfficeIndex() {
        int index = 0;
        for (OfficesModel model : arrayListOffices) {
            if (model.getGuid().equals(officeGuid)) {
                selectedOfficeIndex(index);
                return index;
            }
            index++;
        }
        return 0;
    }

    @Override
    protected BasePresenterImpl getPresenter() {
        return mPresenter;
    }

    @Override
    public void scheduleCreateOrEditRequestFailed(Throwable throwable) {

    }

    @Override
    public void scheduleCreateOrEditRequestSuccess(Response<JsonObject> responseObj) {

    }

    @Override
    public void getOfficeListSuccessFully(List<OfficesModel> officesModelsList) {
        arrayListOffices = officesModelsList;
        // A single office skips the picker: it is forwarded at once and this screen closes.
        if (officesModelsList.size() == 1) {
            setSelectedOfficeValues(0);
            sendSelectedOffice(true);
        } else if (!officesModelsList.isEmpty()) {
            setDefaultAddress(getIndexByName(inAddress));
            setSelectedOfficeValues(0);
            initRecyclerAdapter();
        }
    }

    @Override
    public void getOfficeListFailed(Throwable t) {
        handleError(getErrorModel(t));
    }

    @Override
    public void showNetworkLoader() {
        showNetworkLoader(R.drawable.ic_mis_logo, getString(R.string.please_wait_message));
    }

    @Override
    protected void onStart() {
        super.onStart();
        // The engine is recreated on each start because onStop shuts it down.
        initTextToSpeech();
    }

    @Override
    protected void onStop() {
        super.onStop();
        if (textToSpeech != null) {
            textToSpeech.stop();
            textToSpeech.shutdown();
        }

    }

    private void initTextToSpeech() {
        if (SessionManager.isTalkBackOn(this)) {
            textToSpeech = new TextToSpeech(this, this);
        }
    }

    @Override
    public void onInit(int status) {
        if (status == TextToSpeech.SUCCESS) {
            // An unsupported or missing language is only logged, and textToSpeech stays assigned,
            // so later speak calls still go to this engine.
            int result = textToSpeech.setLanguage(Locale.getDefault());
            if (result == TextToSpeech.LANG_MISSING_DATA
                    || result == TextToSpeech.LANG_NOT_SUPPORTED) {
                CrashlyticsLogUtil.log("This Language is not supported");
            }
        } else {
            CrashlyticsLogUtil.log("TextToSpeech Failed to Initialize");
        }
    }

    @Override
    public void selectedOfficeIndex(int pos) {
        // Called by the adapter through SelectedOfficeListener and by getSelectedOfficeIndex, so
        // the list gets focus before the selected address is spoken.
        binding.officeListRv.requestFocus();
        final String address = arrayListOffices.get(pos).getAddress();
        textToSpeakText(getString(R.string.selected_office_is_key) + address);
    }

    private void textToSpeakText(String textToBeSpoken) {
        // Speech is posted 3000 ms later on the current thread's looper, and only when TalkBack is
        // on and an engine exists; QUEUE_FLUSH drops anything still queued.
        Handler handler = new Handler();
        if (SessionManager.isTalkBackOn(this) && textToSpeech != null) {
            handler.postDelayed(() -> textToSpeech.speak(textToBeSpoken, TextToSpeech.QUEUE_FLUSH, null, null), 3000L);
        }
    }
}
