/*
 * Shows the user's upcoming spot cab bookings in a paged list and handles the edit, cancel and
 * track-cab taps on each row. onAttach injects sessionManager and builds dateUtils.
 * handlePostOnCreateView then reads the spot configuration, creates the presenter with this
 * fragment as its IBaseSpotBookingView, and asks for the first 5 bookings, whose results arrive in
 * the view callbacks below. Scrolling to the last row requests more rows, which are appended to
 * the same mBookingList given to the adapter. Edit and cancel are gated by cutoff minutes from the
 * spot configuration, checked against the trip's shift time with dateUtils built from the
 * profile's office time zone id.
 */
package com.rallevik.ets.spotbooking.network.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.rallevik.ets.R;
import com.rallevik.ets.activity.TrackCabActivity;
import com.rallevik.ets.base.BaseFragment;
import com.rallevik.ets.base.mvp.BasePresenterImpl;
import com.rallevik.ets.presenters.basespotbookings.BaseSpotBookingPresenterImpl;
import com.rallevik.ets.presenters.basespotbookings.IBaseSpotBookingView;
import com.rallevik.ets.session.SessionManager;
import com.rallevik.ets.spotbooking.network.SpotConfigurationSingalton;
import com.rallevik.ets.spotbooking.network.activity.SpotCabBookActivity;
import com.rallevik.ets.spotbooking.network.adapter.SpotBookingsRecyclerAdapter;
import com.rallevik.ets.spotbooking.network.interfaces.OnScrollChangeCallback;
import com.rallevik.ets.spotbooking.network.network.NetworkManager;
import com.rallevik.ets.spotbooking.network.spotmodel.SpotBookingModel;
import com.rallevik.ets.spotbooking.network.spotmodel.SpotConfiguration;
import com.rallevik.ets.utils.DateUtils;
import com.rallevik.ets.utils.RalleVikApplication;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import org.threeten.bp.LocalDateTime;

/**
 * The fragment serves as the adapter's edit, cancel and track listener, and all three are passed
 * as this in setUpcomingBookingAdapter. It is also the presenter's view.
 */
public class UpcomingSpotBookingsFragment extends BaseFragment implements IBaseSpotBookingView, SpotBookingsRecyclerAdapter.OnEditTripClickedCallBack, SpotBookingsRecyclerAdapter.OnCancelTripClickedCallBack, SpotBookingsRecyclerAdapter.OnTrackCabClickedCallBack {
    private BaseSpotBookingPresenterImpl mBaseSpotBookingPresenterImpl;
    private final String TAG = UpcomingSpotBookingsFragment.class.getSimpleName();
    /**
     * These tags let the cutoff popups find a dialog of the same kind that is already in the child
     * fragment manager.
     */
    private final String EDIT_CUT_OFF_PASSED_DIALOG_TAG = UpcomingSpotBookingsFragment.class.getSimpleName() + ".editCutOffPassedDialog";
    private final String CANCEL_CUT_OFF_PASSED_DIALOG_TAG = UpcomingSpotBookingsFragment.class.getSimpleName() + ".cancelCutOffPassedDialog";
    /**
     * Booking type sent with both booking-list requests, the first page and each later page.
     */
    private final String UPCOMING= "UPCOMING";
    private SpotBookingsRecyclerAdapter mSpotBookingRecyclerAdapter;
    @BindView(R.id.rv_bookings)
    RecyclerView mUpcomingBookingsRV;
    @BindView(R.id.data_layout)
    RelativeLayout mDataLayout;
    @BindView(R.id.pagination_progress_layout)
    RelativeLayout mPaginationProgressLayout;
    @BindView(R.id.empty_booking_layout)
    LinearLayout mEmptyBookingLayout;
    @BindView(R.id.empty_screen_title)
    TextView mEmptyScreenTittle;
    @BindView(R.id.empty_screen_message)
    TextView mEmptyScreenMessage;
    /**
     * Starts empty. getSpotBookings replaces it with the first page. Later pages and cancel status
     * changes then modify that same list in place, and it is the list handed to the adapter.
     */
    private List<SpotBookingModel> mBookingList = new ArrayList<>();
    private LinearLayoutManager mLinearLayoutManager;
    @Inject
    SessionManager sessionManager;
    private DateUtils dateUtils;
    private SpotConfiguration mSpotConfiguration;
    /**
     * Take count for list requests. It is 5 for the first page and is raised by 10 before each
     * pagination request. It is also the size the list must reach before onScrolled pages again.
     */
    private int mTotalTakeCount = 5;
    /**
     * Set when a page request starts and cleared only in hideNetworkLoaderOfPagination; while it
     * is set, onScrolled requests no further pages.
     */
    private boolean mIsPaginationLoading = false;
    /**
     * Status of the booking whose cancel was most recently confirmed, kept so that a failed cancel
     * can restore it.
     */
    private String mStatusBeforeCancel;
    /**
     * Filled lazily from the host context on the first scroll event.
     */
    private OnScrollChangeCallback mOnScrollChangeCallback;
    private String mBuidTimeZoneId = "";

    public static UpcomingSpotBookingsFragment newInstance() {
        return new UpcomingSpotBookingsFragment();
    }

    @Override
    public View getOnCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_spot_bookings, container, false);
    }

    /**
     * Reads the bound view fields and sessionManager, so both must already be set. Both the data
     * and empty layouts stay hidden until the first response chooses one.
     */
    @Override
    public void handlePostOnCreateView(Bundle savedInstanceState) {
        mSpotConfiguration = SpotConfigurationSingalton.getSpotConfiguration();
        mBaseSpotBookingPresenterImpl = new BaseSpotBookingPresenterImpl(new NetworkManager(getActivity()), this);
        mDataLayout.setVisibility(View.GONE);
        mEmptyBookingLayout.setVisibility(View.GONE);
        getBuidTimeZoneId();
        mBaseSpotBookingPresenterImpl.getSpotBookings(UPCOMING, 0, mTotalTakeCount);

    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        ((RalleVikApplication) context.getApplicationContext()).getDaggerComponent().inject(this);
        // Injection has to come first, because this line and getBuidTimeZoneId read
        // sessionManager. The cast assumes the application object is a RalleVikApplication.
        dateUtils = new DateUtils(sessionManager.getProfileModel().officeTimeZoneId);
    }

    /**
     * Returns null until handlePostOnCreateView has created the presenter.
     */
    @Override
    protected BasePresenterImpl getPresenter() {
        return mBaseSpotBookingPresenterImpl;
    }

    @Override
    public void showNetworkLoader() {
        super.showNetworkLoader(R.drawable.ic_mis_logo, getString(R.string.please_wait_key));
    }

    @Override
    public void hideNetworkLoader() {
        super.hideNetworkLoader();
    }

    /**
     * First-page result. A null or empty list shows the empty layout with the remote-config text.
     * Otherwise the list replaces mBookingList and a new adapter is built over it.
     */
    @Override
    public void getSpotBookings(List<SpotBookingModel> spotBookingList) {
        if (spotBookingList == null || spotBookingList.size() <= 0) {
            mDataLayout.setVisibility(View.GONE);
            mEmptyBookingLayout.setVisibility(View.VISIBLE);
            showSpotEmptyMessage();
        } else {
            mBookingList = spotBookingList;
            mDataLayout.setVisibility(View.VISIBLE);
            mEmptyBookingLayout.setVisibility(View.GONE);
            setUpcomingBookingAdapter();
        }
    }

    /**
     * Places the remote-config spot title between localized strings, joined by single spaces; for
     * a title of Spot the heading reads no_booked_key, Spot, trips_key.
     */
    private void showSpotEmptyMessage() {

        String string = FirebaseRemoteConfig.getInstance().getString(getString(R.string.remote_config_spot_tittle));
        String spotTittle = getString(R.string.no_booked_key) + " " + string + " " + getString(R.string.trips_key);
        String message = getString(R.string.book) + " " + string + " " + getString(R.string.cab_at_ease_for_self_other_company_employee_or_guest_key);

        mEmptyScreenTittle.setText(spotTittle);
        mEmptyScreenMessage.setText(message);
    }

    /**
     * Builds a fresh layout manager and adapter each time it runs. The scroll listener added here
     * reads mLinearLayoutManager, so that field is set before any scrolling can reach it.
     */
    private void setUpcomingBookingAdapter() {
        mLinearLayoutManager = new LinearLayoutManager(getActivity());
        mUpcomingBookingsRV.setLayoutManager(mLinearLayoutManager);
        mSpotBookingRecyclerAdapter = new SpotBookingsRecyclerAdapter(mBookingList, this, this, this, getActivity());
        mUpcomingBookingsRV.setAdapter(mSpotBookingRecyclerAdapter);
        mUpcomingBookingsRV.addOnScrollListener(recyclerViewOnScrollListener);
    }

    private void getBuidTimeZoneId() {
        mBuidTimeZoneId = sessionManager.getProfileModel().getTimezone();
    }

    /**
     * skipCount is the number of rows already loaded. For example, with 5 rows and a take count of
     * 5, this requests skip 5 with take 15.
     */
    private void getBookingsForPagination(int skipCount) {
        mTotalTakeCount = mTotalTakeCount + 10;
        mIsPaginationLoading = true;
        mBaseSpotBookingPresenterImpl.getSpotBookingAfterPagination(UPCOMING, skipCount, mTotalTakeCount);
    }

    /**
     * Appends a later page to the shared list and refreshes the whole adapter. A null or empty
     * page changes nothing, and because mTotalTakeCount has already grown, onScrolled will not
     * page again until the list reaches that count.
     */
    @Override
    public void getSpotBookingsAfterPagination(List<SpotBookingModel> spotBookingList) {
        if (spotBookingList != null && spotBookingList.size() > 0) {
            mBookingList.addAll(spotBookingList);
            mSpotBookingRecyclerAdapter.notifyDataSetChanged();
        }
    }

    /**
     * cancelledPos must still index the same row in mBookingList as when the cancel was confirmed.
     * On failure the status saved in showAlertMessage is written back and a failure toast is
     * shown. On success the status is set to cancelled and that row is redrawn.
     */
    @Override
    public void cancelSpotBookingResponse(boolean isCancelSuccess, int cancelledPos) {
        if (!isCancelSuccess) {
            mBookingList.get(cancelledPos).mStatus = mStatusBeforeCancel;
            showToast(getActivity().getString(R.string.cancel_trip_fail));
            return;
        }
        showToast(getActivity().getString(R.string.cancel_trip_success));
        mBookingList.get(cancelledPos).mStatus = "SCHEDULE_CANCELLED";
        mSpotBookingRecyclerAdapter.notifyItemChanged(cancelledPos);
    }

    @Override
    public void showNetworkLoaderOfPagination() {
        mPaginationProgressLayout.setVisibility(View.VISIBLE);
    }

    /**
     * The only place that clears mIsPaginationLoading, which lets onScrolled page again.
     */
    @Override
    public void hideNetworkLoaderOfPagination() {
        mPaginationProgressLayout.setVisibility(View.GONE);
        mIsPaginationLoading = false;
    }

    /**
     * The cutoff is the shift time minus mEditCutoffMinutes. A 10:00 shift with 120 minutes gives
     * 08:00, so a tap at 08:01 shows the cutoff dialog, while a tap at exactly 08:00 passes.
     * Before the cutoff, a booking with a vendor set gets only a decline toast; otherwise the
     * booking goes to SpotCabBookActivity under spot_edit_trip.
     */
    @Override
    public void onEditTripClick(SpotBookingModel spotBookingModel) {
        LocalDateTime tripTimeLDT = dateUtils.datetimeFromLong(spotBookingModel.mTripDetail.mShiftTime).toLocalDateTime();
        LocalDateTime tripEditCutOffTimeLDT = tripTimeLDT.minusMinutes(mSpotConfiguration.mEditCutoffMinutes);
        LocalDateTime currentTimeLDT = dateUtils.currentDateTime().toLocalDateTime();

        if (currentTimeLDT.isAfter(tripEditCutOffTimeLDT)) {
            showEditCutoffPassedPopUp();
        } else if (spotBookingModel.mTripDetail.mVendor != null) {
            showToast(getActivity().getString(R.string.edit_trip_decline_message));
        } else {
            Intent intent = new Intent(getActivity(), SpotCabBookActivity.class);
            intent.putExtra("spot_edit_trip", spotBookingModel);
            startActivity(intent);
        }

    }


    /**
     * Hours come from integer division, so 90 minutes gives 1 and 30 minutes gives 0. Any dialog
     * already open under the tag is looked up and removed on a separate transaction before the new
     * one is shown under that tag.
     */
    private void showEditCutoffPassedPopUp() {
        int hours = mSpotConfiguration.mEditCutoffMinutes / 60;
        String hoursString = null;
        if (hours<=1) {
            hoursString = hours + getString(R.string.hour_key);
        } else {
            hoursString = hours + getString(R.string.hour_key);
        }
        FragmentTransaction editCutoffFragmentTransaction = getChildFragmentManager().beginTransaction();
        Fragment editCutoffPassedAlreadyOpenedFragment = getChildFragmentManager().findFragmentByTag(EDIT_CUT_OFF_PASSED_DIALOG_TAG);
        if (editCutoffPassedAlreadyOpenedFragment != null) {
            editCutoffFragmentTransaction.remove(editCutoffPassedAlreadyOpenedFragment);
        }
        SpotTripEditDialogFragment.newInstance(hoursString).show(getChildFragmentManager().beginTransaction(), EDIT_CUT_OFF_PASSED_DIALOG_TAG);
    }

    /**
     * Uses the same cutoff check as editing but with mCancelCutoffMinutes. Before the cutoff, the
     * user is asked to confirm, with no vendor check.
     */
    @Override
    public void onCancelTripClick(SpotBookingModel spotBookingModel, int cancelledPos) {
        LocalDateTime tripTimeLDT = dateUtils.datetimeFromLong(spotBookingModel.mTripDetail.mShiftTime).toLocalDateTime();
        LocalDateTime tripCancelCutOffTimeLDT = tripTimeLDT.minusMinutes(mSpotConfiguration.mCancelCutoffMinutes);
        LocalDateTime currentTimeLDT = dateUtils.currentDateTime().toLocalDateTime();
        if (currentTimeLDT.isAfter(tripCancelCutOffTimeLDT)) {
            showCancelCutoffPassedPopUp();
        } else {
             showAlertMessage(spotBookingModel, cancelledPos);
        }
    }

    /**
     * Works like showEditCutoffPassedPopUp, but uses the cancel cutoff, its own tag and
     * SpotTripCancelDialogFragment.
     */
    private void showCancelCutoffPassedPopUp() {
        int hours = mSpotConfiguration.mCancelCutoffMinutes / 60;
        String hoursString = null;
        if (hours<=1) {
            hoursString = hours + getString(R.string.hour_key);
        } else {
            hoursString = hours + getString(R.string.hour_key);
        }
        FragmentTransaction cancelCutoffFragmentTransaction = getChildFragmentManager().beginTransaction();
        Fragment cancelCutoffPassedAlreadyOpenedFragment = getChildFragmentManager().findFragmentByTag(CANCEL_CUT_OFF_PASSED_DIALOG_TAG);
        if (cancelCutoffPassedAlreadyOpenedFragment != null) {
            cancelCutoffFragmentTransaction.remove(cancelCutoffPassedAlreadyOpenedFragment);
        }
        SpotTripCancelDialogFragment.newInstance(hoursString).show(getChildFragmentManager().beginTransaction(), CANCEL_CUT_OFF_PASSED_DIALOG_TAG);

    }

     /**
      * Nothing is changed or sent if the user picks the negative button.
      */
     private void showAlertMessage(final SpotBookingModel spotBookingModel, final int cancelledPos) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity(), R.style.WISAlertDialog)
                .setTitle(getActivity().getString(R.string.error_message_title)).setMessage(getActivity().getString(R.string.cancel_trip_alert_message))
                .setPositiveButton(getString(R.string.cancel_trip_alert_positive_button), (dialog, which) -> {
                    // The cancel request is sent only on the positive button; its result returns
                    // through cancelSpotBookingResponse with the same position, which puts the
                    // earlier status back if the cancel failed.
                    mStatusBeforeCancel = spotBookingModel.mStatus;
                    spotBookingModel.mStatus = "SCHEDULE_CANCELLED";
                    mBaseSpotBookingPresenterImpl.cancelSpotTrip(spotBookingModel, cancelledPos);
                    dialog.dismiss();
                }).setNegativeButton(getString(R.string.cancel_trip_alert_negative_button), (dialog, which) -> {
                    dialog.dismiss();
                });
        builder.create();
        builder.show();
    }

    @Override
    public void onTrackCabClicked(SpotBookingModel spotBookingModel, int cabPos) {
        Intent intent = new Intent(getActivity(), TrackCabActivity.class);
        intent.putExtra("trip_id",spotBookingModel.mTripDetail.mTripId+"");
        intent.putExtra("spot_track","YES");
        startActivity(intent);
    }

    /**
     * Added to the list in setUpcomingBookingAdapter. It reports the scroll direction to the host
     * and triggers paging.
     */
    private final RecyclerView.OnScrollListener recyclerViewOnScrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);
        }

        @Override
        public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);
            // The host context must implement OnScrollChangeCallback, or this cast throws
            // ClassCastException. A dy of 0 calls neither method.
            if (mOnScrollChangeCallback == null) {
                mOnScrollChangeCallback = (OnScrollChangeCallback) getContext();
            }
            if (dy > 0) {
                mOnScrollChangeCallback.onScrollDown();
            } else if (dy < 0) {
                mOnScrollChangeCallback.onScrollUP();
            }
            // Request the next page once the last item is fully visible
            int visibleItemCount = mLinearLayoutManager.findLastCompletelyVisibleItemPosition();
            int totalItemCount = mLinearLayoutManager.getItemCount();
            // Example: with 5 rows, a take count of 5 and row 4 fully visible, 5 - 1 == 4 and 5 <=
            // 5, so skip 5 is requested and the take count becomes 15. If that page brings 3 rows,
            // 15 <= 8 fails and paging stops.
            if (!mIsPaginationLoading && (totalItemCount - 1) == visibleItemCount && mTotalTakeCount <= totalItemCount) {
                getBookingsForPagination(totalItemCount);
            }
        }
    };
}
