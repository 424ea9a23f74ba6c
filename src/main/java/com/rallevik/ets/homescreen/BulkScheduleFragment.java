/*
 * Shows the signed-in employee's upcoming schedules as a list that loads in 7-day windows, and
 * handles every action offered on a schedule card: cancel, edit, track, contactless sign-in and
 * sign-out, QR vehicle scan, and the carbon and OTP popups. Dagger injection and the office-zone
 * DateUtils are set up in onAttach, which Android runs before onCreate; onCreate then builds
 * LoadSchedulesPresenterImpl, and onViewCreated creates the adapter before calling
 * refreshSchedules. refreshSchedules works out mFinalDate and asks for window 0. The presenter's
 * success callbacks advance mPageNumber and either request the next window or stop, and scrolling
 * near the end of the list asks for more. mIsScheduleFetchInProgress is set and cleared by the
 * presenter's progress callbacks, and it holds back scroll loads and onResume refreshes while a
 * fetch is running. Each loaded list is also synced into the local trip reminders.
 */
package com.rallevik.ets.homescreen;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.work.ExistingWorkPolicy;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.rallevik.ets.R;
import com.rallevik.ets.appenum.ContactLessState;
import com.rallevik.ets.appenum.ScheduleType;
import com.rallevik.ets.appenum.TripDirection;
import com.rallevik.ets.base.BaseFragment;
import com.rallevik.ets.base.mvp.BasePresenterImpl;
import com.rallevik.ets.communications.ContactLessSigninHelper;
import com.rallevik.ets.communications.RemoteSignInResponse;
import com.rallevik.ets.custom.DialogHelper;
import com.rallevik.ets.custom.IndemnificationHelper;
import com.rallevik.ets.custom.StringManipulationHelper;
import com.rallevik.ets.custom.shuttle.ShuttleDetailsView;
import com.rallevik.ets.custom.shuttle.adhoc.ShuttleAdhocDetailsCardView;
import com.rallevik.ets.databinding.EmployeeLogoutTrackConsentBinding;
import com.rallevik.ets.databinding.FragmentBulkScheduleBinding;
import com.rallevik.ets.databinding.OrphanSignOutConfirmationBinding;
import com.rallevik.ets.dialogs.AlertDialogHelper;
import com.rallevik.ets.fragments.IndemnificationBottomSheetFragment;
import com.rallevik.ets.helper.ContextHelper;
import com.rallevik.ets.helper.SessionManagerHelper;
import com.rallevik.ets.helper.TripDetailsHelper;
import com.rallevik.ets.helper.shuttle.RedirectToTrackingScreenHelper;
import com.rallevik.ets.helper.shuttle.TrackingDetailsListener;
import com.rallevik.ets.homescreen.loadschedulesPresenter.ILoadSchedulesView;
import com.rallevik.ets.homescreen.loadschedulesPresenter.LoadSchedulesPresenterImpl;
import com.rallevik.ets.interfaces.ScheduleCardActionCallback;
import com.rallevik.ets.linksandkeys.Utility;
import com.rallevik.ets.models.EditTripModel;
import com.rallevik.ets.models.MainModel;
import com.rallevik.ets.models.TripDetailsModel;
import com.rallevik.ets.models.TripReminderItem;
import com.rallevik.ets.models.TripResponse;
import com.rallevik.ets.models.shuttle.BusModel;
import com.rallevik.ets.models.shuttle.TrackingDetails;
import com.rallevik.ets.scheduling.EditScheduleLocationActivity;
import com.rallevik.ets.scheduling.EditScheduleTimeActivity;
import com.rallevik.ets.scheduling.models.OfficesModel;
import com.rallevik.ets.session.ProfileTagModel;
import com.rallevik.ets.session.SessionManager;
import com.rallevik.ets.shiftSelection.ShiftSelectionActivity;
import com.rallevik.ets.spotbooking.network.network.NetworkHelper;
import com.rallevik.ets.spotbooking.network.network.NetworkManager;
import com.rallevik.ets.spotbooking.network.network.NetworkResponse;
import com.rallevik.ets.tracking.TrackingActivity;
import com.rallevik.ets.tracking.models.Cab;
import com.rallevik.ets.tracking.models.EmployeeDTO;
import com.rallevik.ets.tracking.models.PickupLocation;
import com.rallevik.ets.tracking.models.TripDetailModel;
import com.rallevik.ets.tracking.models.TripDetailsExtended;
import com.rallevik.ets.utils.CrashlyticsLogUtil;
import com.rallevik.ets.utils.DateUtils;
import com.rallevik.ets.utils.RalleVikApplication;
import com.rallevik.ets.utils.tripreminder.TripReminderHelper;
import com.rallevik.ets.workinsync.wfh.fragment.OtpBottomFragment;
import com.rallevik.ets.workinsync.wfo.checkin.activities.CheckInActivity;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import javax.inject.Inject;

import kotlin.Unit;

import okhttp3.ResponseBody;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.threeten.bp.LocalDate;
import org.threeten.bp.ZoneId;
import org.threeten.bp.ZonedDateTime;

import retrofit2.HttpException;
import retrofit2.Response;

/**
 * Serves as the presenter's view and as the click listener for schedule cards, shuttle cards,
 * ad-hoc shuttle cards and the indemnification sheet, so most of its methods are entry points
 * called from those components and not from inside this class.
 */
public class BulkScheduleFragment extends BaseFragment implements ScheduleCardActionCallback, ILoadSchedulesView,
    IndemnificationBottomSheetFragment.IndemnificationSubmittedCallback,
    SwipeRefreshLayout.OnRefreshListener, ShuttleDetailsView.ShuttleDetailsClickListener, TrackingDetailsListener, ShuttleAdhocDetailsCardView.ShuttleAdhocClickListener {

    /**
     * Injected in onAttach, which runs before onCreate, so onCreate can already read the profile
     * and settings from it.
     */
    @Inject
    SessionManager sessionManager;
    /**
     * Bound to the hosting activity in onCreate; trySignInOrSignOutIfNotEndConnection later gets
     * its sign-in LiveData from it.
     */
    @Inject
    ContactLessSigninHelper contactLessSigninHelper;

    private FragmentBulkScheduleBinding binding;
    /**
     * Empty until the first edit, when getOfficeDetails fills it from the session's office list;
     * its size is what picks single-office or multi-office behaviour.
     */
    private final List<OfficesModel> arrayListOffices = new ArrayList<>();
    /**
     * Number of cards that fit on screen, recomputed by initPageSize; it is only compared against
     * the first window's result size, while the fetch requests themselves pass a literal 10.
     */
    private int mPageSize = 10;
    private DateUtils dateUtils;
    /**
     * Last date a schedule can fall on, recomputed on every refresh; the presenter compares each
     * window against it to decide when paging ends.
     */
    private LocalDate mFinalDate;
    /**
     * Index of the next 7-day window to request; reset to 0 on refresh and on a failed first load,
     * and incremented after each successful load.
     */
    private int mPageNumber;
    private ScheduleCardAdapter mScheduleRecyclerAdapter;
    private LoadSchedulesPresenterImpl mPresenter;
    /**
     * Set by showRefreshSchedulesProgress and showPaginationProgress and cleared by their hide
     * counterparts; while true, scroll-triggered loads and onResume refreshes are skipped.
     */
    private boolean mIsScheduleFetchInProgress;
    private LinearLayoutManager mScheduleLayoutManager;
    private FirebaseAnalytics mFirebaseAnalytics;

    /**
     * Creates a new instance of the fragment.
     *
     * @return fragment
     */
    public static BulkScheduleFragment newInstance() {
        return new BulkScheduleFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binds the sign-in helper to the hosting activity; the sign-in calls made later from card
        // actions go through this helper.
        contactLessSigninHelper.initActivity(requireActivity());
        String currentOfficeTimeZone;
        // With no profile, a null zone id or an empty zone id, the device's default zone is used
        // and the gap is logged, so the presenter always gets a usable zone id.
        if (sessionManager.getProfileModel() == null || sessionManager.getProfileModel().officeTimeZoneId == null
            || sessionManager.getProfileModel().officeTimeZoneId.equals("")) {
            currentOfficeTimeZone = ZoneId.systemDefault().getId();
            CrashlyticsLogUtil.log(" officeTimeZoneId is null or empty");
        } else {
            currentOfficeTimeZone = sessionManager.getProfileModel().officeTimeZoneId;
        }
        // The presenter gets this fragment as its view and the chosen zone, so all date windows it
        // builds are computed in that zone.
        mPresenter = new LoadSchedulesPresenterImpl(new NetworkManager(getContext()), this, currentOfficeTimeZone);
        // Needs the activity for the display height; onCreate runs after attach, so the activity
        // is available here.
        initPageSize();
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(requireContext());
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        ((RalleVikApplication) context.getApplicationContext()).getDaggerComponent().inject(this);
        try {
            // A missing profile or office zone falls back to the device zone, as in onCreate.
            // Later calls such as getFinalDate depend on dateUtils being set.
            String officeTimeZoneId = sessionManager.getProfileModel() == null ? null : sessionManager.getProfileModel().officeTimeZoneId;
            if (officeTimeZoneId == null || officeTimeZoneId.equals("")) {
                officeTimeZoneId = ZoneId.systemDefault().getId();
            }
            // Any failure is only logged and leaves dateUtils null, and getFinalDate, editSchedule
            // and sendCancelRequest all call it without checking.
            dateUtils = new DateUtils(officeTimeZoneId);
        } catch (Exception e) {
            CrashlyticsLogUtil.logException(e);
        }
    }

    // initPageSize can be used in any place to calculate page Size
    private void initPageSize() {
        // Without an activity or context the default of 10 stays in place.
        if (getActivity() != null && getContext() != null) {
            int displayHeight = Utility.getDisplayHeight(getActivity());
            int listItemHeight = Utility.convertDpIntoPixles(getContext(),100);
            // Cards are taken to be 100dp tall, and two are added so the list overflows the
            // screen. For example, a 2000px display with 100dp = 275px gives 2000 / 275 = 7 by
            // integer division, plus 2 = 9.
            mPageSize = displayHeight / listItemHeight + 2;
        }
    }

    public void hideNetworkLoader() {
        // Only delegates to the base class; it is declared public so the presenter callbacks can
        // reach the base loader.
        super.hideNetworkLoader();
    }

    @Override
    public View getOnCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = FragmentBulkScheduleBinding.inflate(inflater, container, false);
        return binding.getRoot();
    }

    @Override
    protected BasePresenterImpl getPresenter() {
        // Hands the presenter built in onCreate to BaseFragment.
        return mPresenter;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // This fragment's onRefresh handles the swipe gesture, and it simply reruns
        // refreshSchedules.
        binding.scheduleSwipeRefresh.setOnRefreshListener(this);
        // Must run before refreshSchedules, because checkIfShowBanner there calls the adapter
        // without a null check.
        setRecyclerViewAdapter();
        addRecyclerViewScrollListener();
        refreshSchedules();
    }

    private void setRecyclerViewAdapter() {
        // The adapter is created only once per fragment instance; later calls leave it as it is.
        if (mScheduleRecyclerAdapter == null) {
            initScheduleRecyclerAdapter();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Refreshes each time the fragment returns to the foreground, unless a list fetch is still
        // marked as running.
        if(!mIsScheduleFetchInProgress){
            refreshSchedules();
        }
    }

    private void addRecyclerViewScrollListener() {
        binding.schedulesRv.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Skipping here while a fetch runs stops overlapping requests for the same window,
                // because mPageNumber only advances in the success callbacks.
                if (mIsScheduleFetchInProgress) {
                    return;
                }
                //check for scroll down
                if (dy > 0) {
                    // Loads more once the last visible card is one of the final two. For example,
                    // with 12 cards a last visible position of 10 gives 10 >= 12 - 2, which is
                    // true.
                    boolean isLoadMore = mScheduleLayoutManager.findLastVisibleItemPosition() >= mScheduleRecyclerAdapter.getScheduleList().size()-2;
                    // Windows are 7 days wide; the presenter reports whether window mPageNumber
                    // starts after mFinalDate.
                    boolean isFinalDatePassed = mPresenter.isFinalDatePassed(mFinalDate, mPageNumber, 7);
                    if (isLoadMore && !isFinalDatePassed) {
                        getPaginatedSchedulesWithDateRange(true);
                    }
                }

            }

            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // When scrolling stops while the list can still move down, a fake 1px downward
                // scroll runs the load check again. This catches loads that were skipped earlier
                // because a fetch was running at the time.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    // Force trigger the onScrolled call back.
                    if (recyclerView.canScrollVertically(1)) {
                        onScrolled(recyclerView, 0, 1);
                    }
                }
            }
        });
    }

    public void refreshSchedules() {
        // The banner and the final date are recomputed before the network check, so they update
        // even when the device is offline.
        checkIfShowBanner();
        getFinalDate();
        // When offline, only a toast is shown and the current list and page number are left as
        // they are; with no context the check is skipped and the fetch goes ahead.
        if (getContext() != null && !NetworkHelper.isNetworkAvailable(getContext())) {
            showToast(getString(R.string.no_internet_connection));
            return;
        }
        // A refresh always restarts from the first 7-day window.
        mPageNumber = 0;
        if (mPresenter == null) {
            CrashlyticsLogUtil.log("Your presenter is null");
            return;
        } else if (mPresenter.isFinalDatePassed(mFinalDate, mPageNumber, 7)) {
            return;
        }
        // Cleared again by getScheduleListFromDateRangeSuccess or hideRefreshSchedulesProgress.
        binding.scheduleSwipeRefresh.setRefreshing(true);
        // Window bounds are built from the page index and the 7-day width in dd/MM/yyyy; the
        // end-date call also receives mFinalDate along with them.
        String startDate = mPresenter.getStartDate(mPageNumber, 7, "dd/MM/yyyy");
        String endDate = mPresenter.getEndDate(mPageNumber, 7, mFinalDate, "dd/MM/yyyy");
        // The result arrives in getScheduleListFromDateRangeSuccess or
        // getScheduleListFromDateRangeFail.
        mPresenter.getScheduleListWithDateRange(startDate, endDate, mPageNumber, 10);
    }

    private void initScheduleRecyclerAdapter() {
        if (mScheduleRecyclerAdapter == null) {
            mScheduleLayoutManager = new LinearLayoutManager(requireContext());
            // The fragment is passed three times as the card, shuttle and ad-hoc shuttle listener;
            // the auto-logout setting is given to the adapter along with them.
            mScheduleRecyclerAdapter = new ScheduleCardAdapter(requireContext(), this,
                sessionManager.getSettingsModel().autoLogoutScheduling, this, this);
            binding.schedulesRv.setLayoutManager(mScheduleLayoutManager);
            binding.schedulesRv.setItemAnimator(new DefaultItemAnimator());
            binding.schedulesRv.setAdapter(mScheduleRecyclerAdapter);
        }
    }

    /**
     * Requests the window at the current mPageNumber. The flag says whether the bottom progress
     * bar is shown; the silent call made after a short first window passes false.
     */
    private void getPaginatedSchedulesWithDateRange(boolean shouldShowPaginationProgress) {
        String startDate = mPresenter.getStartDate(mPageNumber, 7, "dd/MM/yyyy");
        String endDate = mPresenter.getEndDate(mPageNumber, 7, mFinalDate, "dd/MM/yyyy");
        // Results go to getScheduleListPaginationFromDateRangeSuccess, which appends them to the
        // list instead of replacing it.
        mPresenter.getPaginatedScheduleListWithDateRange(startDate, endDate, mPageNumber, 10, shouldShowPaginationProgress);
    }

    private void checkIfShowBanner() {
        ProfileTagModel covidTag = sessionManager.getCovidTag();

        // The banner shows only when tag display is enabled and a covid tag exists with the value
        // GREEN, in any letter case; a missing tag hides it.
        boolean shouldShowBanner = sessionManager.getSettingsModel().displayTags &&
            covidTag != null && "GREEN".equalsIgnoreCase(covidTag.value);

        mScheduleRecyclerAdapter.setBannerVisibility(shouldShowBanner);
    }

    @Override
    public void onCancelScheduleTapped(MainModel mainModel) {
        showCancellationConfirmationDialog(mainModel);
    }

    private void showCancellationConfirmationDialog(MainModel mainModel) {
        // Offline taps get a toast and no dialog, so no cancel request can start without a
        // connection.
        if (!NetworkHelper.isNetworkAvailable(requireContext())) {
            Toast.makeText(getActivity(), requireContext().getString(R.string.no_internet_connection), Toast.LENGTH_SHORT).show();
            return;
        } else if (Utility.checkCutOff(mainModel.getNoShowCutoff(), mainModel.getTripdetailModel(), "dd/MM/yyyy HH:mm:ss")) {
            String cancelationRuleText;
            // With auto-logout scheduling on, cancelling a LOGIN trip also affects its linked
            // logout trip, so the wording changes.
            if(sessionManager.getSettingsModel().autoLogoutScheduling && mainModel.getDirection().equalsIgnoreCase("LOGIN")){
              cancelationRuleText = (getString(R.string.cancelling_login_trip_will_cancel_linked_logout_trip));
            }else{
              cancelationRuleText = (getString(R.string.cancel_schedule));
            }
            showConfirmationPrompt(mainModel, cancelationRuleText);
        } else {
            String cancelationRuleText;
            if(sessionManager.getSettingsModel().autoLogoutScheduling && mainModel.getDirection().equalsIgnoreCase("LOGIN")) {
                cancelationRuleText = (getString(R.string.you_will_be_marked_no_show));
            }else {
                cancelationRuleText = (getString(R.string.schedule_cancel_no_show_message));
            }
            showConfirmationPrompt(mainModel,cancelationRuleText);
        }
    }

    private void showConfirmationPrompt(MainModel mainModel, String cancelationRuleText) {
        // Tapping Yes goes straight to sendCancelRequest; No and tapping outside (the dialog is
        // cancelable) only close the dialog.
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity(), R.style.WISAlertDialog);
        builder.setTitle(R.string.confirm_cancellation_key);
        builder.setMessage(cancelationRuleText)
            .setCancelable(true);
        builder.setPositiveButton(R.string.yes_key, (dialog, id) -> {
            sendCancelRequest(mainModel);
            dialog.dismiss();
        });
        builder.setNegativeButton(R.string.no_key, (dialog, i) -> dialog.dismiss());
        builder.show();
    }

    private void sendCancelRequest(MainModel tripModel) {
        // serializeNulls makes Gson write the null userRequestId explicitly instead of leaving the
        // key out.
        Gson gson = new GsonBuilder().serializeNulls().create();
        EditTripModel editScheduleParams = new EditTripModel();
        editScheduleParams.setScheduleId(tripModel.getScheduleId());
        editScheduleParams.setDirection(tripModel.getDirection());
        // The edit payload reuses the schedule's id, direction, user and request context, with the
        // status set to SCHEDULE_CANCELLED and the trip id set to 0.
        editScheduleParams.setStatus("SCHEDULE_CANCELLED");
        editScheduleParams.setUserId(tripModel.getUserId());
        editScheduleParams.setUserRequestContext(tripModel.getUserRequestContext());
        editScheduleParams.setUserRequestId(null);
        TripDetailsModel tripDetails = new TripDetailsModel();
        tripDetails.setTripTime(tripModel.getTripdetailModel().getTripTime());
        tripDetails.setRequestType(tripModel.getTripdetailModel().getRequestType());
        tripDetails.setTripId(0);
        PickupLocation locationModel = tripModel.getTripdetailModel().getDropLocation();
        // The locations are copied into new PickupLocation objects with the landmark blanked, so
        // the card's own model keeps its landmark.
        PickupLocation dropLocationModel = new PickupLocation();
        dropLocationModel.id = locationModel.id;
        dropLocationModel.latitude = locationModel.latitude;
        dropLocationModel.longitude = locationModel.longitude;
        dropLocationModel.address = locationModel.address;
        dropLocationModel.landmark = "";
        tripDetails.setDropLocationModel(dropLocationModel);

        PickupLocation pickupLocationModel = tripModel.getTripdetailModel().getPickupLocation();
        PickupLocation copyPickupLocation = new PickupLocation();
        copyPickupLocation.id = pickupLocationModel.id;
        copyPickupLocation.latitude = pickupLocationModel.latitude;
        copyPickupLocation.longitude = pickupLocationModel.longitude;
        copyPickupLocation.address = pickupLocationModel.address;
        copyPickupLocation.landmark = "";
        tripDetails.setPickupLocation(copyPickupLocation);

        editScheduleParams.setTripdetail(tripDetails);

        JsonParser jsonParser = new JsonParser();
        // The model is serialized and parsed back into a Gson JsonObject, because the presenter's
        // cancelSchedule takes that type.
        JsonObject object = (JsonObject) jsonParser.parse(gson.toJson(editScheduleParams));

        // The trip time is parsed in the office zone held by dateUtils, which is the same zone the
        // indemnification check is run against.
        ZonedDateTime scheduleDateTime = dateUtils.dateTimeFromString(tripDetails.getTripTime(), "dd/MM/yyyy HH:mm:ss");
        boolean indemnificationNeeded;
        try {
            indemnificationNeeded = IndemnificationHelper.isIndemnificationNeeded(scheduleDateTime, tripModel.getDirection(), getActivity(), sessionManager.getSettingsModel(), sessionManager.getProfileModel());
        } catch (NumberFormatException e) {
            CrashlyticsLogUtil.logException(e);
            Utility.showCancellationRequestFailedMessage(getActivity(), getContext());
            return;
        }

        if (indemnificationNeeded) {
            // The trip time has the form "dd/MM/yyyy HH:mm:ss", so splitting on the space gives
            // the date part at index 0 and the time part at index 1, which the sheet needs
            // separately.
            String date = tripDetails.getTripTime().trim().split(" ")[0];
            String time = tripDetails.getTripTime().trim().split(" ")[1];
            String scheduleId = tripModel.getScheduleId();
            // In this branch no cancel request is sent from here; the sheet is opened only while
            // the fragment is attached, and onIndemnificationSubmitted refreshes the list once it
            // reports back.
            if (isAdded()) {
                IndemnificationHelper.openIndemnificationDialog(requireActivity(), date, time, scheduleId, this, tripModel.getDirection());
            }
        } else {
            sendScheduleCancelRequest(object);
        }
    }

    private void sendScheduleCancelRequest(JsonObject jsonObject) {
        mPresenter.cancelSchedule(jsonObject);
    }

    @Override
    public void onEditScheduleTapped(MainModel mainModel) {
        // With auto-logout scheduling on, a notice that the linked logout trip will change is
        // shown first, and editing only continues from its OK button.
        if (sessionManager.getSettingsModel().autoLogoutScheduling) {
            AlertDialogHelper alertDialogHelper = new AlertDialogHelper();
            alertDialogHelper.createDialog(requireContext(), "", getString(R.string.modifying_login_trip_will_modify_linked_logout_trip), (dialog, which) -> {
                dialog.dismiss();
                editSchedule(mainModel);
            }, null, null, getString(R.string.ok), "", null, true);
            alertDialogHelper.showDialog();
        } else {
            editSchedule(mainModel);
        }
    }

    private boolean showNewShiftSelectionActivtiy(){
      // Either shift-level setting (seat availability or travel time) sends the edit to
      // ShiftSelectionActivity instead of the plain time screen.
      return sessionManager.getSettingsModel().getShowSeatAvailabilityForShift() ||
          sessionManager.getSettingsModel().getShowTravelTimeForShift();
    }

    private void editSchedule(MainModel mainModel) {
        // Offices are loaded lazily on the first edit; their count then decides which edit screen
        // opens.
        if (arrayListOffices.size() == 0) {
            getOfficeDetails();
        }
        Intent intent = null;
        // Zero or one office goes to a time or shift screen, since the location is fixed; more
        // than one office goes to the location picker.
        if (ifMultiOfficeDisabled()) {
            intent = new Intent(getActivity(), EditScheduleTimeActivity.class);
            if(showNewShiftSelectionActivtiy()){
                intent = new Intent(getActivity(), ShiftSelectionActivity.class);
            }
        } else {
            intent = new Intent(getActivity(), EditScheduleLocationActivity.class);
        }

        // The trip's date part, reformatted to dd/MM/yyyy, is sent as both "date" and
        // "displayDate".
        String date = dateUtils.formatToOtherFormat(mainModel.getTripdetailModel().getTripTime(), "dd/MM/yyyy HH:mm:ss", "dd/MM/yyyy");
        intent.putExtra("date", date);
        intent.putExtra("displayDate", date);
        // A cancelled schedule sends "-1" strings for hour and minute instead of its old trip
        // time.
        if ("SCHEDULE_CANCELLED".equalsIgnoreCase(mainModel.getStatus())) {
            intent.putExtra("hour", "" + -1);
            intent.putExtra("minute", "" + -1);
        } else {
            intent.putExtra("hour", "" + getTripTime(mainModel).getHour());
            intent.putExtra("minute", "" + getTripTime(mainModel).getMinute());
        }
        intent.putExtra("userId", mainModel.getUserId());
        intent.putExtra("state", mainModel.getStatus());
        intent.putExtra("type", mainModel.getDirection());
        intent.putExtra("bulkScheduleEndDate", "");
        intent.putExtra("isScheduleEdit", true);
        intent.putExtra("date_direction_count", "");
        String address = "";
        String officeGuid = "";
        // A LOGIN trip takes the address and guid from the drop location, and any other direction
        // takes them from the pickup location; null fields become empty strings.
        if ("LOGIN".equalsIgnoreCase(mainModel.getDirection())) {
            PickupLocation pickupLocation = mainModel.getTripdetailModel().getDropLocation();
            address = (pickupLocation.address == null) ? "" : pickupLocation.address;
            officeGuid = (pickupLocation.id != null) ? pickupLocation.id : "";
        } else {
            PickupLocation pickupLocationModel = mainModel.getTripdetailModel().getPickupLocation();
            address = pickupLocationModel.address == null ? "" : pickupLocationModel.address;
            officeGuid = (pickupLocationModel.id != null) ? pickupLocationModel.id : "";
        }
        intent.putExtra("address", address);
        intent.putExtra("office_guid", officeGuid);
        // For a single office this overwrites "office_guid" with the first office's guid and adds
        // its address and coordinates.
        setExtraDataIfSingleOffice(intent);
        String time = mainModel.getTripdetailModel().getTripTime();
        // substring(11) skips the 10-character date and the space in "dd/MM/yyyy HH:mm:ss",
        // leaving "HH:mm:ss" to be converted for display.
        intent.putExtra("displayTime", StringManipulationHelper.convertTimeFormat(time.substring(11)));
        intent.putExtra("displayStatus", mainModel.getDirection());
        intent.putExtra("scheduleId", mainModel.getScheduleId());
        intent.putExtra("userReqContext", mainModel.getUserRequestContext());
        intent.putExtra("next_day_toggle", false);
        requireActivity().startActivity(intent);
    }

    private void getFinalDate() {
        // One day in milliseconds: 24 * 60 * 60 * 1000 = 86,400,000.
        long millis = 24 * 60 * 60 * 1000L;
        long bulkenddate;
        try {
            // The allowed-days setting is a string. Any parse failure, including a null value, is
            // logged and falls back to 30 days. For example, "14" gives 14 * 86,400,000 =
            // 1,209,600,000 ms.
            bulkenddate = Integer.parseInt((sessionManager.getSettingsModel().bulkScheduleAllowedDays)) * millis;
        } catch (Exception e) {
            CrashlyticsLogUtil.logException(e);
            //Default 30 days
            bulkenddate = 30 * millis;
        }
        long nextStartTime = dateUtils.currentMilliSeconds();
        // Current time plus the allowed span, converted to a date-time by dateUtils in the office
        // zone.
        ZonedDateTime zonedTripEndDate = dateUtils.datetimeFromLong(nextStartTime + bulkenddate);

        // Only the calendar date is kept, so the limit covers the whole of the last allowed day.
        mFinalDate = zonedTripEndDate.toLocalDate();
    }

    private void getOfficeDetails() {
        // Cleared first so that repeated calls do not add the same offices again.
        arrayListOffices.clear();
        String strOfficeList = sessionManager.getScheduleOfficeList();
        JSONArray officesArray;
        try {
            // Each entry must have guid, geoCord, address and landmark. A missing key or bad JSON
            // is logged, and the offices parsed before the failure stay in the list.
            officesArray = new JSONArray(strOfficeList);

            for (int i = 0; i < officesArray.length(); i++) {
                JSONObject officeObject = officesArray.getJSONObject(i);
                OfficesModel officesModel = new OfficesModel();
                officesModel.setGuid(officeObject.getString("guid"));
                officesModel.setGeoCord(officeObject.getString("geoCord"));
                officesModel.setAddress(officeObject.getString("address"));
                officesModel.setLandmark(officeObject.getString("landmark"));
                arrayListOffices.add(officesModel);
            }
        } catch (JSONException e) {
            CrashlyticsLogUtil.logException(e);
        }
    }

    private boolean ifMultiOfficeDisabled() {
        // An empty list also counts as single-office, which is why setExtraDataIfSingleOffice
        // checks the size again.
        return arrayListOffices.size() <= 1;
    }

    private ZonedDateTime getTripTime(MainModel mainModel) {
        return dateUtils.dateTimeFromString(mainModel.getTripdetailModel().getTripTime(), "dd/MM/yyyy HH:mm:ss");
    }

    private void setExtraDataIfSingleOffice(Intent intent) {
        try {
            String officeAddress = "";
            String officeGuid = "", officeGeoCordinates = "";
            // Extras are added only for a single office that actually exists in the list.
            if (ifMultiOfficeDisabled()) {
                if (arrayListOffices.size() > 0) {
                    officeAddress = arrayListOffices.get(0).getAddress();
                    officeGuid = arrayListOffices.get(0).getGuid();
                    officeGeoCordinates = arrayListOffices.get(0).getGeoCord();
                    String[] coordinateValue;
                    Double lat = 0.0, lng = 0.0;
                    // geoCord is read as "lat,lng". An empty value leaves both at 0.0, while a
                    // malformed value throws and is caught below before any of these extras are
                    // put.
                    if (!TextUtils.isEmpty(officeGeoCordinates)) {
                        coordinateValue = officeGeoCordinates.split(",");
                        lat = Double.parseDouble(coordinateValue[0]);
                        lng = Double.parseDouble(coordinateValue[1]);
                    }
                    intent.putExtra("selectedAddress", officeAddress);
                    intent.putExtra("office_guid", officeGuid);
                    intent.putExtra("latitude", lat);
                    intent.putExtra("longitude", lng);
                    // "officeId" is given the office address, not its guid.
                    intent.putExtra("officeId", officeAddress);
                }
            }
        } catch (Exception e) {
            CrashlyticsLogUtil.logException(e);
        }
    }

    @Override
    public void onTrackScheduleTapped(MainModel mainModel) {
        // Tracking needs the trip details, the extended details and the current employee found by
        // the profile's employee guid; if any of them is missing, the tap does nothing. Any
        // exception is logged.
        try {
            TripDetailModel tripdetailModel = mainModel.getTripdetailModel();
            if (tripdetailModel != null) {
                TripDetailsExtended extendedTripDetailModel = tripdetailModel.getExtendedTripDetails();
                if (extendedTripDetailModel != null) {
                    EmployeeDTO employee = Utility.getCurrentEmployee(extendedTripDetailModel.getEmployeeList(),
                        sessionManager.getProfileModel().empGuid);
                    if (employee != null) {
                        //tracking confirmation messages
                        if (sessionManager.getSettingsModel().showConfirmationForLogoutTracking && employee.getSignInStats() == null &&
                            extendedTripDetailModel.getTripDirection().equals("LOGOUT")) {
                            // This local binding hides the fragment's view binding field inside
                            // this block.
                            EmployeeLogoutTrackConsentBinding binding = EmployeeLogoutTrackConsentBinding.inflate(LayoutInflater.from(requireContext()), null, false);
                            Runnable dismissDialog = DialogHelper.showDialogWith(requireContext(), binding.getRoot());
                            binding.logoutConsent.setText(sessionManager.getSettingsModel().confirmationMessageForLogoutTracking);
                            binding.cancel.setOnClickListener(v -> dismissDialog.run());
                            // Proceed starts tracking and then closes the dialog; Cancel only
                            // closes it.
                            binding.proceed.setOnClickListener(v -> {
                                handleTracking(tripdetailModel.getTripId().toString(), mainModel);
                                dismissDialog.run();
                            });
                        } else {
                            handleTracking(tripdetailModel.getTripId().toString(), mainModel);
                        }
                    }
                }
            }
        } catch (Exception e) {
            CrashlyticsLogUtil.logException(e);
        }
    }

    private void handleTracking(String tripId, MainModel mainModel) {
        if (mainModel.getTripdetailModel().getExtendedTripDetails() != null) {
            String scheduleStatus = mainModel.getStatus();
            // Only schedules that are CAB_ALLOCATED or TRIP_STARTED fetch trip details; any other
            // status ignores the tap without feedback.
            if (scheduleStatus.equals("CAB_ALLOCATED") ||
                scheduleStatus.equals("TRIP_STARTED")) {
                showNetworkLoader();
                mPresenter.getTripDetail(tripId, false, new LoadSchedulesPresenterImpl.GetTrackData() {
                    @Override
                    public void getTripDetails(TripResponse data) {
                        hideNetworkLoader();
                        // A non-empty message in a TripResponse is treated as a server-side
                        // failure: it is reported to Crashlytics with its code and shown as a
                        // toast instead of opening tracking.
                        if ((data.message != null) && !(data.message.equals(""))) {
                            CrashlyticsLogUtil.addApiFailureWithErrorCode(data.code, data.message);
                            Toast.makeText(getActivity(), data.message, Toast.LENGTH_SHORT).show();
                        } else {
                            goToTrackingScreen(mainModel);
                        }
                    }

                    @Override
                    public void onTripDetailFail(Throwable e) {
                        hideNetworkLoader();
                        // Exceptions here are dropped, for example requireContext throwing once
                        // the fragment has been detached before the reply arrives.
                        try {
                            NetworkHelper.handleError(NetworkHelper.getErrorModel(e, requireContext()), getContext(), getActivity());
                        } catch (Exception ignored) {
                        }
                    }
                });
            }
        }
    }

    private void goToTrackingScreen(MainModel mainModel) {
        Intent trackingIntent = new Intent(requireActivity(), TrackingActivity.class);
        TripDetailModel tripDetailModel = mainModel.getTripdetailModel();
        // A missing trip id or OTP is logged, and the intent is sent without that extra.
        if (tripDetailModel.getTripId() != null) {
            trackingIntent.putExtra("trip_id", String.valueOf(tripDetailModel.getTripId()));
        } else
            CrashlyticsLogUtil.log("Trip Id is null");
        if (tripDetailModel.getOtp() != null)
            trackingIntent.putExtra("trip_otp", tripDetailModel.getOtp());
        else
            CrashlyticsLogUtil.log("Otp object is null");
        trackingIntent.putExtra("trip_type", mainModel.getDirection());
        trackingIntent.putExtra("SCHEDULED", mainModel.getStatus());
        Cab cab = tripDetailModel.getExtendedTripDetails().getCab();
        if (tripDetailModel.getExtendedTripDetails() != null) {
            if (cab.getDriver() != null && cab.getDriver().getDriverPhotoUrl() != null)
                trackingIntent.putExtra("driverImage", cab.getDriver().getDriverPhotoUrl());
        }
        // Bus, shuttle route and ad-hoc shuttle schedules mark the cab as "shuttle", and
        // everything else as "cab", so the tracking screen can tell them apart.
        if(mainModel.getScheduleType().equals("BUS") || mainModel.getScheduleType().equals("SHUTTLE_ROUTE")
            || mainModel.getScheduleType().equals("SHUTTLE_ROUTE_ADHOC")) {
            cab.setVehicleType("shuttle");
        } else {
            cab.setVehicleType("cab");
        }
        // The cab object is changed in place and set back on the extended details before the whole
        // trip model is put into the intent.
        tripDetailModel.getExtendedTripDetails().setCab(cab);
        trackingIntent.putExtra("trip_data", tripDetailModel);
        startActivity(trackingIntent);
    }

    @Override
    public void onToggleSignIn(Integer tripId, String tripGuid, String channelName, String cabGuId, EmployeeDTO employee, String scheduleId) {
        Bundle bundle = new Bundle();
        bundle.putString("event_type", "signIn");
        // The analytics event is logged before the request is made, so it counts attempts and not
        // successful sign-ins.
        mFirebaseAnalytics.logEvent("contact_less_sign_event", bundle);
        // Card sign-in is not ad-hoc and carries no QR payload or stop guids.
        trySignInOrSignOutIfNotEndConnection(tripId, ContactLessState.SIGNIN.name(), cabGuId, false, scheduleId, null, null, null);
    }

    @Override
    public void onToggleSignOut(Integer tripId, String tripGuid, String cabGuId, EmployeeDTO employee, String scheduleId, boolean showConfirmation) {
        Bundle bundle = new Bundle();
        bundle.putString("event_type", "signOut");
        bundle.putString("cabGuId", cabGuId);
        bundle.putString("tripGuid", tripGuid);
        bundle.putString("scheduleId", scheduleId);
        mFirebaseAnalytics.logEvent("contact_less_sign_event", bundle);
        // With showConfirmation set, sign-out waits for the orphan-card confirmation dialog;
        // otherwise it is sent at once.
        if (showConfirmation) {
            showSignOutConfirmDialogForOrphanCard(tripId, cabGuId, scheduleId);
        } else {
            trySignInOrSignOutIfNotEndConnection(tripId, ContactLessState.SIGNOUT.name(), cabGuId, false, scheduleId, null, null, null);
        }
    }

    @Override
    public void onCarbonEmissionTapped(String carbonEmitted, String carbonSaved, String tripDirection) {

        // Only LOGIN and LOGOUT directions log an analytics event; any other value logs nothing
        // but still opens the popup.
        if("LOGIN".equalsIgnoreCase(tripDirection))
            mFirebaseAnalytics.logEvent("carbon_savings_tapped_card_login", null);
        else if("LOGOUT".equalsIgnoreCase(tripDirection))
            mFirebaseAnalytics.logEvent("carbon_savings_tapped_card_logout", null);

        String customPopUpMessage = sessionManager.getSettingsModel().getCarbonEmissionPopupMessage();
        // An empty custom popup message from settings is replaced by the default climate-change
        // text.
        CarbonEmissionDetailsFragment.newInstance(carbonEmitted, customPopUpMessage.equals("") ? requireContext().getString(R.string.climate_change_can_be_overwhelming) : customPopUpMessage, carbonSaved).show(requireActivity().getSupportFragmentManager(), CarbonEmissionDetailsFragment.Companion.getTAG());
    }

    @Override
    public void onOtpTapped(String cabNumber, String date, String tripDirection, Integer startTripOtp, Integer endTripOtp) {
        OtpBottomFragment.newInstance(cabNumber, date, tripDirection, startTripOtp, endTripOtp).show(requireActivity().getSupportFragmentManager(), OtpBottomFragment.getTAG());
    }

    private void showSignOutConfirmDialogForOrphanCard(Integer tripId, String cabGuId, String scheduleId) {
        // A full-screen dialog with a transparent background, so only the inflated layout is
        // visible.
        Dialog dialog = new Dialog(requireActivity());
        OrphanSignOutConfirmationBinding binding = OrphanSignOutConfirmationBinding.inflate(getLayoutInflater());
        // Confirm sends a non-ad-hoc SIGNOUT and closes the dialog; Cancel only closes it.
        binding.confirmSignout.setOnClickListener(v -> {
            trySignInOrSignOutIfNotEndConnection(tripId, ContactLessState.SIGNOUT.name(), cabGuId, false, scheduleId, null, null, null);
            dialog.dismiss();
        });
        binding.cancelSignout.setOnClickListener(v -> dialog.dismiss());
        dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.setContentView(binding.getRoot());
        dialog.show();
    }

    void trySignInOrSignOutIfNotEndConnection(Integer tripId, String eventType, String cabGuid, boolean adHoc, String scheduleId, String qrPayload, String pickupStopGuId, String dropStopGuId) {
        // The loader is hidden again by the first emission of the LiveData below.
        showNetworkLoader();
        final MutableLiveData liveData = contactLessSigninHelper.trySiginEvent(tripId, eventType, cabGuid, qrPayload, scheduleId, adHoc, pickupStopGuId, dropStopGuId);

        // The observer is bound to the view lifecycle and removes every observer from this
        // LiveData on its first emission, so each call handles exactly one result.
        liveData.observe(getViewLifecycleOwner(), (Observer<NetworkResponse>) networkResponse -> {
            hideNetworkLoader();
            liveData.removeObservers(getViewLifecycleOwner());
            try {
                // On success the server message is shown and the list is refreshed, so the card
                // shows the new sign-in state.
                if (networkResponse.data() != null) {
                    AlertDialogHelper.showPopUp(getContext(), "", ((RemoteSignInResponse) networkResponse.data()).getMessage());
                    refreshSchedules();
                } else {
                    // For HTTP errors the JSON error body's "message" is shown; optString gives an
                    // empty string when that key is missing, and a null body shows nothing at all.
                    if (networkResponse.error() instanceof HttpException) {
                        HttpException e = (HttpException) networkResponse.error();
                        if (e != null) {
                            ResponseBody response = e.response().errorBody();
                            if (response != null) {
                                String body = response.string();
                                JSONObject jsonObject = new JSONObject(body);
                                String message = jsonObject.optString("message");
                                AlertDialogHelper.showPopUp(getContext(), "", message);
                            }
                        }
                    } else {
                        AlertDialogHelper.showPopUp(getContext(), "", requireContext().getString(R.string.something_went_wrong_try_again));
                    }
                }
            } catch (Exception e) {
                Bundle bundle = new Bundle();
                bundle.putString("tripId", tripId == null ? "" : tripId.toString());
                bundle.putString("action", eventType);
                bundle.putString("vehicleGuid", cabGuid);
                bundle.putString("vehicleQr", qrPayload);
                bundle.putString("exception_msg", e.getMessage());
                mFirebaseAnalytics.logEvent("contact_less_attendance_event", bundle);
                CrashlyticsLogUtil.logException(e);
                AlertDialogHelper.showPopUp(getContext(), "", requireContext().getString(R.string.something_went_wrong_try_again));
                e.printStackTrace();
            }
        });
    }


    // For callbacks from presenter
    @Override
    public void getScheduleListFromDateRangeSuccess(List<MainModel> scheduleList) {

        // Yesterday's trips are filtered out before display unless they are still in progress.
        scheduleList = addPreviousDateSchedulesCheck(scheduleList);
        // The first window replaces whatever the adapter held before.
        mScheduleRecyclerAdapter.refreshScheduleList(scheduleList);

        //Schedule Alarm
        if (scheduleList.size() > 0) {
            // Reminders are synced only when the window returned schedules.
            setAlarm(scheduleList);
        }

        // Moves on to the next 7-day window, whatever this response contained.
        mPageNumber++;
        // Once the next window would start after the final date, loading stops here with the
        // spinner off.
        if (mPresenter.isFinalDatePassed(mFinalDate, mPageNumber, 7)) {
            binding.scheduleSwipeRefresh.setRefreshing(false);
            if (scheduleList.size() == 0)
                mScheduleRecyclerAdapter.refreshScheduleList(scheduleList);
            return;
        }

        // A first window that returned some schedules but fewer than fit on screen immediately
        // loads the next window silently. For example, with mPageSize 9 and 4 schedules, window 1
        // is fetched next; an empty first window stops here instead.
        if (scheduleList.size() != 0 && scheduleList.size() < mPageSize) {
            getPaginatedSchedulesWithDateRange(false);
        } else {
            binding.scheduleSwipeRefresh.setRefreshing(false);
            if (scheduleList.size() == 0)
                mScheduleRecyclerAdapter.refreshScheduleList(scheduleList);
        }
    }

    @Override
    public void onIndemnificationSubmitted() {
        refreshSchedules();
    }

    @Override
    public void showRefreshSchedulesProgress() {
        // Besides blocking scroll loads, this hides the list during a full refresh.
        mIsScheduleFetchInProgress = true;
        binding.schedulesRv.setVisibility(View.GONE);
    }

    @Override
    public void hideRefreshSchedulesProgress() {
        binding.scheduleSwipeRefresh.setRefreshing(false);
        // Clearing the flag again allows onResume refreshes and scroll loads.
        mIsScheduleFetchInProgress = false;
        binding.schedulesRv.setVisibility(View.VISIBLE);
    }

    @Override
    public void showPaginationProgress() {
        mIsScheduleFetchInProgress = true;
        // Shows only the bottom progress layout; the list stays visible while more schedules load.
        binding.scheduleFetchProgressLayout.setVisibility(View.VISIBLE);
    }

    @Override
    public void hidePaginationProgress() {
        mIsScheduleFetchInProgress = false;
        binding.scheduleFetchProgressLayout.setVisibility(View.GONE);
    }

    private List<MainModel> addPreviousDateSchedulesCheck(List<MainModel> scheduleList) {
        List<MainModel> filteredList = new ArrayList<>();
        // "Today" is taken in the office zone, so yesterday's date matches the dates in the trip
        // times.
        LocalDate olderDate = dateUtils.currentDateTime().toLocalDate();
        LocalDate yesterday = olderDate.minusDays(1);
        String yesterdayDate = DateUtils.Companion.stringFromDateTime(yesterday, "dd/MM/yyyy");
        for (MainModel trip : scheduleList) {
            String date = trip.getTripdetailModel().getTripTime();
            // Trip times start with "dd/MM/yyyy". Yesterday's trips are kept only while
            // CAB_ALLOCATED or TRIP_STARTED, and trips with a null time or any other date are kept
            // unchanged.
            if (date != null && yesterdayDate.equals(date.split(" ")[0])) {
                if ("CAB_ALLOCATED".equalsIgnoreCase(trip.getStatus()) || "TRIP_STARTED".equalsIgnoreCase(trip.getStatus())) {
                    filteredList.add(trip);
                }
            } else {
                filteredList.add(trip);
            }
        }
        return filteredList;
    }

    private void setAlarm(List<MainModel> mainModelList) {
        try {
            if (getContext() != null) {
                // The stored reminders are read once and passed to every delete and create check
                // in the loop.
                List<TripReminderItem> existingTripReminderItems = TripReminderHelper.INSTANCE.fetchAllTripReminderItem(requireContext());
                for (MainModel trip : mainModelList) {
                    long tripStartTime;
                    // RENTLZ trips take their start time from the trip time, parsed with the
                    // device locale and zone; a missing or unparseable time skips the trip.
                    if (trip.getScheduleType().equals(ScheduleType.RENTLZ.toString())) {
                        DateFormat dateFormat = new SimpleDateFormat("dd/MM/yyyy HH:mm:ss", Locale.getDefault());
                        try {
                            if (trip.getTripdetailModel() != null && trip.getTripdetailModel().getTripTime() != null) {
                                Date date = dateFormat.parse(trip.getTripdetailModel().getTripTime());
                                if (date != null)
                                    tripStartTime = date.getTime();
                                else
                                    continue;
                            } else
                                continue;
                        } catch (Exception e) {
                            e.printStackTrace();
                            continue;
                        }
                    } else {
                        TripDetailsExtended extendedTripDetailModel = trip.getTripdetailModel().getExtendedTripDetails();
                        // Other trips need the current employee in the trip's employee list, and
                        // use that employee's planned pickup time; trips without one are skipped.
                        if (extendedTripDetailModel == null || extendedTripDetailModel.getEmployeeList() == null ||
                            extendedTripDetailModel.getEmployeeList().isEmpty()) {
                            continue;
                        }

                        String tripDate = trip.getTripdetailModel().getTripTime();
                        EmployeeDTO employee = Utility.getCurrentEmployee(extendedTripDetailModel.getEmployeeList(),
                            sessionManager.getProfileModel().empGuid);
                        if (employee == null) {
                            continue;
                        }
                        tripStartTime = employee.getPlannedPickUpTime();
                    }
                    // Trips without a trip id get no reminder handling, because the id identifies
                    // the reminder.
                    if (trip.getTripdetailModel().getTripId() != null) {
                        TripReminderItem tripReminderItem = new TripReminderItem(trip.getTripdetailModel().getTripId().intValue(),
                            tripStartTime, (long) 0);

                        // Cancelled schedules or trips lose both their stored row and their
                        // pending reminder.
                        if (trip.getStatus() != null &&
                            (trip.getStatus().equals("SCHEDULE_CANCELLED") || trip.getStatus().equals("TRIP_CANCELLED"))) {
                            //delete from db and also schedule WorkRequest to cancel notification/alarm
                            TripReminderHelper.INSTANCE.deleteTripItemIfExists(getContext(), tripReminderItem, existingTripReminderItems);
                            TripReminderHelper.INSTANCE.cancelReminderByUniqueId(requireContext(), tripReminderItem);
                        } else if (trip.getScheduleType().equals(ScheduleType.RENTLZ.toString())) {
                            makeReminder(existingTripReminderItems, tripReminderItem);
                        } else {
                            if (trip.getTripdetailModel().getRequestType() != null &&
                                trip.getTripdetailModel().getRequestType().equals("PLANNED")) {
                                makeReminder(existingTripReminderItems, tripReminderItem);
                            }
                        }
                    }
                }
            } else {
                CrashlyticsLogUtil.log("Context is null");
            }
        } catch (Exception e) {
            CrashlyticsLogUtil.logException(e);
        }
    }

    private void makeReminder(List<TripReminderItem> existingTripReminderItems, TripReminderItem tripReminderItem) {
        try {
            // A started trip needs no reminder, so any stored row for it is removed.
            if (tripReminderItem.isTripStarted()) {
                //Delete from DB if it exists
                TripReminderHelper.INSTANCE.deleteTripItemIfExists(getContext(), tripReminderItem, existingTripReminderItems);
            } else {
                //put in db , schedule worker for making reminder
                if (TripReminderHelper.INSTANCE.canCreateOrUpdateReminder(tripReminderItem, existingTripReminderItems)) {
                    TripReminderHelper.INSTANCE.insertTripAlarmModel(requireContext(), tripReminderItem);
                    TripReminderHelper.INSTANCE.makeTripReminderWorkRequest(requireContext(), tripReminderItem, ExistingWorkPolicy.REPLACE);
                }
            }
        } catch (Exception e) {
            CrashlyticsLogUtil.logException(e);
        }
    }

    @Override
    public void getScheduleListFromDateRangeFail(Throwable t) {
        // Resetting the page here makes the next scroll or refresh start again from the first
        // window; the refresh spinner is not stopped here.
        mPageNumber = 0;
        CrashlyticsLogUtil.logException(t);
    }

    @Override
    public void getScheduleListPaginationFromDateRangeSuccess(List<MainModel> scheduleList) {
        binding.scheduleSwipeRefresh.setRefreshing(false);
        if (scheduleList.size() > 0) {
            // New schedules are appended, and reminders are re-synced over the whole adapter list,
            // not just the new page.
            mScheduleRecyclerAdapter.updateSchdeuleList(scheduleList);
            setAlarm(mScheduleRecyclerAdapter.getScheduleList());
        } else if (mScheduleRecyclerAdapter.getScheduleList().size() == 0) {
            mScheduleRecyclerAdapter.refreshScheduleList(scheduleList);
        }
        // Incremented even for an empty page, so the next scroll asks for the following week.
        mPageNumber++;
    }

    @Override
    public void getScheduleListPaginationFromDateRangeFail(Throwable t) {
        CrashlyticsLogUtil.logException(t);
    }

    @Override
    public void cancelScheduleSuccess(Response<JsonObject> result) {
        int code = result.code();
        // 200 reloads the list and confirms; 500 shows the server's message, falling back to a
        // generic error if it cannot be read; any other code shows the generic error.
        if (code == 200) {
            refreshSchedules();
            Toast.makeText(getActivity(), R.string.you_schedule_cancelled_successfully_key, Toast.LENGTH_SHORT).show();
        } else if (code == 500) {
            try {
                Toast.makeText(getActivity(), NetworkHelper.getJsonFromError(result).get("message").toString(), Toast.LENGTH_LONG).show();
            } catch (Exception e) {
                showToast(getString(R.string.error_message));
                CrashlyticsLogUtil.logException(e);
            }
        } else {
            showToast(getString(R.string.error_message));
        }
    }

    @Override
    public void cancelScheduleFailed(Throwable t) {
        // Without a context or activity the shared error handler cannot run, so only a toast is
        // shown.
        if (getContext() != null && getActivity() != null) {
            NetworkHelper.handleError(NetworkHelper.getErrorModel(t, getContext()), getContext(), getActivity());
        } else {
            showToast(getString(R.string.error_message));
        }
    }

    @Override
    public void showNetworkLoader() {
        // The loader is not shown once the fragment is detached or its activity is finishing.
        if (isAdded() && !requireActivity().isFinishing())
            super.showNetworkLoader(R.drawable.ic_mis_logo, getString(R.string.please_wait_message));
    }

    @Override
    public void onRefresh() {
        refreshSchedules();
    }

    public void handleScanQrVehicle(String qrPayload) throws JSONException {
        // The QR payload must be JSON with "name" (the registration number) and "id" (the vehicle
        // guid); otherwise JSONException goes to the caller.
        JSONObject jsonObject = new JSONObject(qrPayload);
        String cabRegistrationNumber = jsonObject.getString("name");
        String cabGuId = jsonObject.getString("id");
        MainModel probableMatchingSchedule = getProbableMatchingTrip(cabRegistrationNumber);
        // When no loaded schedule matches the vehicle, an ad-hoc sign-in is sent with the QR
        // vehicle guid and payload.
        if (probableMatchingSchedule == null)
            trySignInOrSignOutIfNotEndConnection(null, ContactLessState.SIGNIN.name(), cabGuId, true, null, qrPayload, null, null);
        else {
            int tripId = 0;
            String scheduleId = null;
            String vehicleGuid = "";
            String pickupStopGuid = null;
            String dropStopGuid = null;
            // For a shuttle route the matched bus supplies the trip id, vehicle guid and stop
            // guids. If no bus matches, trip id 0 and an empty vehicle guid are sent; a
            // non-numeric bus trip id throws NumberFormatException to the caller.
            if ("SHUTTLE_ROUTE".equals(probableMatchingSchedule.getScheduleType())) {
                BusModel bus = getBusModelWithSameVehicleGuid(cabRegistrationNumber, probableMatchingSchedule);
                if (bus != null) {
                    tripId = Integer.parseInt(bus.getTripId());
                    vehicleGuid = bus.getVehicleGuid();
                    pickupStopGuid = bus.getExtendedTripDetails().getPickupLocation().id;
                    dropStopGuid = bus.getExtendedTripDetails().getDropLocation().id;
                }
            } else {
                // Other schedules take the trip id, schedule id and vehicle guid from their
                // extended trip details.
                TripDetailsExtended tripDetailModel = probableMatchingSchedule.getTripdetailModel().getExtendedTripDetails();
                tripId = tripDetailModel.getTripId();
                scheduleId = probableMatchingSchedule.getScheduleId();
                vehicleGuid = tripDetailModel.getCab().getVehicleGuId();
            }
            trySignInOrSignOutIfNotEndConnection(tripId, ContactLessState.SIGNIN.name(), vehicleGuid, false, scheduleId, qrPayload, pickupStopGuid, dropStopGuid);
        }
    }

    private BusModel getBusModelWithSameVehicleGuid(String cabRegistrationNumber, MainModel probableMatchingSchedule) {
        // Returns the first bus on the route whose cab registration equals the scanned one, or
        // null.
        for (BusModel bus : probableMatchingSchedule.getRoute().getBuses()) {
            if (bus.getExtendedTripDetails().getCab().getCabRegistrationNumber().equals(cabRegistrationNumber)) {
                return bus;
            }
        }
        return null;
    }

    private MainModel getProbableMatchingTrip(String cabRegistrationNumber) {
        // Scans the loaded cards in order and returns the first match. A shuttle route without a
        // matching bus still goes through the cab check below.
        for (MainModel mainModel : mScheduleRecyclerAdapter.getScheduleList()) {
            if (mainModel.getScheduleType().equals("SHUTTLE_ROUTE")) {
                //for shuttle -> trip routes .
                if (mainModel.getRoute() != null && mainModel.getRoute().getBuses().size() > 0) {
                    BusModel bus = getBusModelWithSameVehicleGuid(cabRegistrationNumber, mainModel);
                    if (bus != null) {
                        return mainModel;
                    }
                }
            }
            TripDetailsExtended tripDetailsExtended = mainModel.getTripdetailModel().getExtendedTripDetails();
            // A trip card matches when its cab registration equals the scanned one and the trip
            // has a guid.
            if (tripDetailsExtended != null && tripDetailsExtended.getTripGuid() != null && tripDetailsExtended.getCab() != null && tripDetailsExtended.getCab().getCabRegistrationNumber() != null && tripDetailsExtended.getCab().getCabRegistrationNumber().equals(cabRegistrationNumber)) {
                EmployeeDTO employee = Utility.getCurrentEmployee(tripDetailsExtended.getEmployeeList(),
                    sessionManager.getProfileModel().empGuid);
                // The current employee must not be signed in, or only signed in with
                // USER_TRIP_SIGN_IN. The time now, in the office zone, must also fall between
                // planned pickup minus the sign-in cutoff and planned drop plus the sign-out
                // cutoff. For example, a 15-minute cutoff opens the window 900,000 ms before
                // pickup.
                if (employee != null && (employee.getSignInStats() == null || employee.getSignInStats().equals("USER_TRIP_SIGN_IN")) &&
                    (new DateUtils(sessionManager.getProfileModel().officeTimeZoneId).currentMilliSeconds() >= employee.getPlannedPickUpTime() - (sessionManager.getSettingsModel().contactLessSignCutOFF * 60L * 1000L) &&
                        new DateUtils(sessionManager.getProfileModel().officeTimeZoneId).currentMilliSeconds() <= employee.getPlannedDropTime() + ((long) sessionManager.getSettingsModel().contactLessSignoutCutOFF * 60L * 1000L))) {
                    return mainModel;
                }
            }
        }
        return null;
    }

    @Override
    public void onSignOutButtonClicked(String vehicleGuid, String tripId, String scheduleId) {
        try {
            // The trip id comes as a string; a non-numeric value is logged and no dialog opens.
            showSignOutConfirmDialogForOrphanCard(Integer.valueOf(tripId), vehicleGuid, scheduleId);
        }catch (NumberFormatException e){
            CrashlyticsLogUtil.logException(e);
        }
    }

    @Override
    public void onTrackButtonClicked(TrackingDetails trackingDetails) {
        if(trackingDetails != null) {
            // The direction is upper-cased before the enum lookup. For LOGOUT with confirmation
            // enabled, the helper gets this fragment as its listener, together with the
            // session-derived tracking properties.
            if (sessionManager.getSettingsModel().showConfirmationForLogoutTracking && TripDirection.valueOf(trackingDetails.getDirection().toUpperCase()) == TripDirection.LOGOUT) {
                RedirectToTrackingScreenHelper.INSTANCE.canShowConfirmationForLogoutTracking(trackingDetails, SessionManagerHelper.INSTANCE.getPropertiesForTrackingRedirection(sessionManager), this);
            } else {
                TripDetailModel tripDetailModel = trackingDetails.getTripDetailModel();
                if (tripDetailModel != null && tripDetailModel.getTripId() != null) {
                    // Without confirmation, trip details are fetched as a non-ad-hoc trip; a
                    // missing trip id does nothing.
                    getTripDetails(tripDetailModel.getTripId().toString(), trackingDetails, false);
                }
            }
        }
    }

    @Override
    public void onNavigationButtonClicked(String destinationLatLng) {
        final ContextHelper contextHelper = ContextHelper.INSTANCE;

        // Maps opens directly when installed; otherwise an alert offers its store page, and the
        // Kotlin callback has to return Unit.
        if (contextHelper.isGoogleMapsInstalled(requireContext())) {
            contextHelper.redirectToGoogleMaps(requireContext(), destinationLatLng);
        } else {
            contextHelper.showAlertDialog(requireContext(), getString(R.string.map_not_installed), getString(R.string.map_not_installed_message),
                getString(R.string.okay), () -> {
                    contextHelper.openGoogleMapsPlayStore(requireContext());
                    return Unit.INSTANCE;
                }
            );
        }
    }

    @Override
    public void onSignInButtonClicked(String vehicleGuid, String tripId, String shuttleRouteStartStopGuid, String shuttleRouteEndStopGuid) {
        Intent intent = new Intent(requireContext(), CheckInActivity.class);
        intent.putExtra("navigation_type", "qr_code_scanner");
        intent.putExtra("vehicle_guid", vehicleGuid);
        // The scanner is started through the activity with request code 171, so the result goes to
        // the activity and not to this fragment; only the vehicle guid is passed.
        requireActivity().startActivityForResult(intent, 171);
    }

    @Override
    public void handleTrackingApiSuccessResponse(TripResponse data, TrackingDetails trackingDetails, boolean isAdhoc) {
        // A non-empty message means a failure and is shown as a toast. Otherwise tracking opens
        // only when the helper accepts the details.
        if (data.message != null && !data.message.equals("")) {
            CrashlyticsLogUtil.addApiFailureWithErrorCode(data.code, data.message);
            showToast(data.message);
        } else {
            if (TripDetailsHelper.INSTANCE.hasValidDetails(trackingDetails)) {
                final ContextHelper contextHelper = ContextHelper.INSTANCE;
                startActivity(contextHelper.createTrackingActivityIntent(trackingDetails, new Intent(requireActivity(), TrackingActivity.class), true, isAdhoc));
            } else {
                CrashlyticsLogUtil.log("TripDetailsHelper does not have valid trackingDetails");
                showToast(getString(R.string.something_went_wrong));
            }
        }
    }

    @Override
    public void handleTrackingApiFailureResponse(Throwable e, TrackingDetails schedule) {
        try {
            // Error handling runs through requireContext, so a throw after detaching is logged
            // instead of crashing.
            NetworkHelper.handleError(NetworkHelper.getErrorModel(e, requireContext()), getContext(), getActivity());
        } catch (Exception ex) {
            CrashlyticsLogUtil.logException(ex);
        }
    }

    @Override
    public void getTripDetails(String tripId, TrackingDetails trackingDetails, boolean isAdhoc) {
        // Non-ad-hoc trips always ask for sign-in details; ad-hoc trips only do when they have a
        // pickup or drop location.
        boolean signInSignOutCriteria =  !(isAdhoc) || trackingDetails.getTripDetailModel().getDropLocation()!=null || trackingDetails.getTripDetailModel().getPickupLocation()!=null;
        mPresenter.getTripDetail(tripId, trackingDetails, signInSignOutCriteria, isAdhoc);
    }

    @Override
    public void onAdhocSignOutButtonClicked(String vehicleGuid, String tripId, String scheduleId) {
        try {
            // Same as the route sign-out: the id is parsed, and non-numeric ids are only logged.
            showSignOutConfirmDialogForOrphanCard(Integer.valueOf(tripId), vehicleGuid, scheduleId);
        }catch (NumberFormatException e){
            CrashlyticsLogUtil.logException(e);
        }
    }

    @Override
    public void onAdhocTrackButtonClicked(TrackingDetails trackingDetails) {
        if(trackingDetails != null) {
            TripDetailModel tripDetailModel = trackingDetails.getTripDetailModel();
            if (tripDetailModel != null && tripDetailModel.getTripId() != null) {
                // Ad-hoc tracking skips the logout consent check and fetches with isAdhoc true.
                getTripDetails(tripDetailModel.getTripId().toString(), trackingDetails, true);
            }
        }
    }

    @Override
    public void showEmployeeLogoutConsentDialog(String tripId, TrackingDetails trackingDetails) {
        // Called back through TrackingDetailsListener. Proceed fetches details for the trip id
        // taken from trackingDetails, as a non-ad-hoc trip, and then closes the dialog.
        EmployeeLogoutTrackConsentBinding binding = EmployeeLogoutTrackConsentBinding.inflate(LayoutInflater.from(requireContext()), null, false);
        Runnable dismissDialog = DialogHelper.showDialogWith(requireContext(), binding.getRoot());
        binding.logoutConsent.setText(sessionManager.getSettingsModel().confirmationMessageForLogoutTracking);
        binding.cancel.setOnClickListener(v -> dismissDialog.run());
        binding.proceed.setOnClickListener(v -> {
            TripDetailModel tripDetailModel = trackingDetails.getTripDetailModel();
            if (tripDetailModel != null && tripDetailModel.getTripId() != null) {
                getTripDetails(tripDetailModel.getTripId().toString(), trackingDetails, false);
            }
            dismissDialog.run();
        });
    }

    /**
     * Required by BaseFragment; all view setup here happens in onViewCreated instead.
     */
    @Override
    public void handlePostOnCreateView(@Nullable Bundle savedInstanceState) {
        // nothing to impl here
    }
}
