/*
 * Runs a chain of calls. handlePostOnCreateView asks the presenter for the spot configuration, and
 * its success callback asks for the first page of TODAY bookings. getSpotBookings then shows
 * either the empty state or the list. The scroll listener asks for further pages, and
 * getSpotBookingsAfterPagination appends them to the same list the adapter holds. The adapter's
 * edit and cancel callbacks compare the trip time with cut-offs from mSpotConfiguration in the
 * office time zone. Cancel marks a row cancelled before the request and restores its earlier
 * status if the request fails.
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
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.rallevik.ets.R;
import com.rallevik.ets.activity.TrackCabActivity;
import com.rallevik.ets.base.BaseFragment;
import com.rallevik.ets.base.mvp.BasePresenterImpl;
import com.rallevik.ets.presenters.todayspotbookings.ITodaySpotBookingView;
import com.rallevik.ets.presenters.todayspotbookings.TodaySpotBookingPresenterImpl;
import com.rallevik.ets.session.SessionManager;
import com.rallevik.ets.spotbooking.network.SpotConfigurationSingalton;
import com.rallevik.ets.spotbooking.network.activity.SpotCabBookActivity;
import com.rallevik.ets.spotbooking.network.adapter.SpotBookingsRecyclerAdapter;
import com.rallevik.ets.spotbooking.network.network.NetworkManager;
import com.rallevik.ets.spotbooking.network.spotmodel.SpotBookingModel;
import com.rallevik.ets.spotbooking.network.spotmodel.SpotConfiguration;
import com.rallevik.ets.utils.DateUtils;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import org.threeten.bp.LocalDateTime;

/**
 * Today's spot bookings. Loads the spot configuration first (kept in SpotConfigurationSingalton for
 * the booking screens), then the bookings page by page, with the same edit, cancel and track
 * actions as the upcoming list.
 */
public class TodaySpotBookingsFragment extends BaseFragment implements ITodaySpotBookingView,
        SpotBookingsRecyclerAdapter.OnEditTripClickedCallBack, SpotBookingsRecyclerAdapter.OnCancelTripClickedCallBack,
        SpotBookingsRecyclerAdapter.OnTrackCabClickedCallBack {

    /**
     * Day filter passed on every page request, the first one and the later ones alike.
     */
    private static final String TODAY = "TODAY";
    private static final String EDIT_CUT_OFF_PASSED_DIALOG_TAG = TodaySpotBookingsFragment.class.getSimpleName() + ".editCutOffPassedDialog";
    private static final String CANCEL_CUT_OFF_PASSED_DIALOG_TAG = TodaySpotBookingsFragment.class.getSimpleName() + ".cancelCutOffPassedDialog";
    /**
     * Rows per page, and also the take count of the first request.
     */
    private static final int PAGE_SIZE = 10;

    RecyclerView mTodayBookingsRV;
    RelativeLayout mDataLayout;
    RelativeLayout mPaginationProgressLayout;
    LinearLayout mEmptyBookingLayout;
    TextView mEmptyScreenTittle;
    TextView mEmptyScreenMessage;
    @Inject
    SessionManager sessionManager;
    /**
     * Replaced only when a non-null configuration arrives; the edit and cancel cut-off checks read
     * it.
     */
    @Inject
    SpotConfiguration mSpotConfiguration;

    private TodaySpotBookingPresenterImpl mPresenter;
    private SpotBookingsRecyclerAdapter mAdapter;
    private LinearLayoutManager mLinearLayoutManager;
    /**
     * After the first page, this is the same list object the adapter shows, so appending to it and
     * changing a status by position both reach the screen.
     */
    private List<SpotBookingModel> mBookingList = new ArrayList<>();
    private DateUtils dateUtils;
    /**
     * Starts at PAGE_SIZE and grows by PAGE_SIZE with each page request; the scroll listener
     * compares it with the row count to decide whether another page can exist.
     */
    private int mTotalTakeCount = PAGE_SIZE;
    /**
     * Set when a page request starts and cleared only by hideNetworkLoaderOfPagination, so
     * repeated scroll events cannot fire the same request twice.
     */
    private boolean mIsPaginationLoading = false;
    /**
     * A single slot that holds the status of the row whose cancel request is in flight, so a
     * failed cancel can restore it.
     */
    private String mStatusBeforeCancel;

    public static TodaySpotBookingsFragment newInstance() {
        return new TodaySpotBookingsFragment();
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        sessionManager = new SessionManager(context);
        // Every cut-off comparison goes through this DateUtils, so both the trip time and the
        // current time are read in the office's time zone.
        dateUtils = new DateUtils(sessionManager.getProfileModel().officeTimeZoneId);
    }

    @Override
    public View getOnCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_spot_bookings, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void handlePostOnCreateView(Bundle savedInstanceState) {
        mPresenter = new TodaySpotBookingPresenterImpl(new NetworkManager(getActivity()), this);
        // Both layouts stay hidden until the first bookings response decides which one to show.
        mDataLayout.setVisibility(View.GONE);
        mEmptyBookingLayout.setVisibility(View.GONE);
        // Bookings are not requested here; the request is chained from
        // getSpotConfigurationsSuccessFully.
        mPresenter.getSpotConfigurations();
    }

    @Override
    protected BasePresenterImpl getPresenter() {
        return mPresenter;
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
     * The bookings are asked for once the configuration is known, since the rows' cut-off checks
     * read it; a failed fetch keeps the previous configuration.
     */
    @Override
    public void getSpotConfigurationsSuccessFully(SpotConfiguration spotConfiguration) {
        hideNetworkLoader();
        if (spotConfiguration != null) {
            mSpotConfiguration = spotConfiguration;
            SpotConfigurationSingalton.setSpotConfiguration(spotConfiguration);
        }
        // The first page is requested even when the configuration is null.
        mPresenter.getSpotBookings(TODAY, 0, mTotalTakeCount);
    }

    @Override
    public void getSpotBookings(List<SpotBookingModel> spotBookingList) {
        // A null or empty first page shows the empty state. Its texts put the spot title from
        // remote config between string resources.
        if (spotBookingList == null || spotBookingList.isEmpty()) {
            mDataLayout.setVisibility(View.GONE);
            mEmptyBookingLayout.setVisibility(View.VISIBLE);
            String spotTittle = FirebaseRemoteConfig.getInstance().getString(getString(R.string.remote_config_spot_tittle));
            mEmptyScreenTittle.setText(getString(R.string.no_booked_key) + " " + spotTittle + " " + getString(R.string.trips_key));
            mEmptyScreenMessage.setText(getString(R.string.book) + " " + spotTittle + " " + getString(R.string.cab_at_ease_for_self_other_company_employee_or_guest_key));
        } else {
            mBookingList = spotBookingList;
            mDataLayout.setVisibility(View.VISIBLE);
            mEmptyBookingLayout.setVisibility(View.GONE);
            // The layout manager is kept in a field because the scroll listener reads positions
            // from it.
            mLinearLayoutManager = new LinearLayoutManager(getActivity());
            mTodayBookingsRV.setLayoutManager(mLinearLayoutManager);
            mAdapter = new SpotBookingsRecyclerAdapter(mBookingList, this, this, this, getActivity());
            mTodayBookingsRV.setAdapter(mAdapter);
            // Paging starts only once a first page with rows has been shown.
            mTodayBookingsRV.addOnScrollListener(onScrollListener);
        }
    }

    @Override
    public void getSpotBookingsAfterPagination(List<SpotBookingModel> spotBookingList) {
        // An empty page adds nothing. mTotalTakeCount has already grown, so the row count stays
        // below it and the listener asks for no more pages.
        if (spotBookingList != null && !spotBookingList.isEmpty()) {
            mBookingList.addAll(spotBookingList);
            mAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void cancelSpotBookingResponse(boolean isCancelSuccess, int cancelledPos) {
        if (!isCancelSuccess) {
            // Restores the status saved when the user confirmed the cancel, undoing the optimistic
            // change.
            mBookingList.get(cancelledPos).mStatus = mStatusBeforeCancel;
            showToast(R.string.cancel_trip_fail);
            return;
        }
        showToast(R.string.cancel_trip_success);
        // The row was already marked cancelled at confirmation; this redraws it.
        mBookingList.get(cancelledPos).mStatus = "SCHEDULE_CANCELLED";
        mAdapter.notifyItemChanged(cancelledPos);
    }

    @Override
    public void showNetworkLoaderOfPagination() {
        mPaginationProgressLayout.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideNetworkLoaderOfPagination() {
        mPaginationProgressLayout.setVisibility(View.GONE);
        // Clearing the flag here lets the next scroll to the bottom request another page.
        mIsPaginationLoading = false;
    }

    @Override
    public void onEditTripClick(SpotBookingModel spotBookingModel) {
        // The checks run in this order: a passed cut-off shows the dialog, an assigned vendor
        // blocks the edit, and otherwise the booking screen opens with this booking to edit.
        if (cutOffPassed(spotBookingModel, mSpotConfiguration.mEditCutoffMinutes)) {
            // The dialog is given the cut-off in whole hours.
            SpotTripEditDialogFragment.newInstance(hours(mSpotConfiguration.mEditCutoffMinutes))
                    .show(getChildFragmentManager().beginTransaction(), EDIT_CUT_OFF_PASSED_DIALOG_TAG);
        } else if (spotBookingModel.mTripDetail.mVendor != null) {
            showToast(R.string.edit_trip_decline_message);
        } else {
            Intent intent = new Intent(getActivity(), SpotCabBookActivity.class);
            intent.putExtra("spot_edit_trip", spotBookingModel);
            startActivity(intent);
        }
    }

    @Override
    public void onCancelTripClick(SpotBookingModel spotBookingModel, int cancelledPos) {
        // The cut-off is checked before the confirmation dialog, so a late cancel is never sent.
        if (cutOffPassed(spotBookingModel, mSpotConfiguration.mCancelCutoffMinutes)) {
            SpotTripCancelDialogFragment.newInstance(hours(mSpotConfiguration.mCancelCutoffMinutes))
                    .show(getChildFragmentManager().beginTransaction(), CANCEL_CUT_OFF_PASSED_DIALOG_TAG);
            return;
        }
        new AlertDialog.Builder(requireActivity(), R.style.WISAlertDialog)
                .setTitle(R.string.error_message_title)
                .setMessage(R.string.cancel_trip_alert_message)
                .setPositiveButton(R.string.cancel_trip_alert_positive_button, (dialog, which) -> {
                    // The status is saved and the row marked cancelled before the request is sent;
                    // the position lets cancelSpotBookingResponse find the row again.
                    mStatusBeforeCancel = spotBookingModel.mStatus;
                    spotBookingModel.mStatus = "SCHEDULE_CANCELLED";
                    mPresenter.cancelSpotTrip(spotBookingModel, cancelledPos);
                    dialog.dismiss();
                })
                .setNegativeButton(R.string.cancel_trip_alert_negative_button, (dialog, which) -> dialog.dismiss())
                .show();
    }

    @Override
    public void onTrackCabClicked(SpotBookingModel spotBookingModel, int cabPos) {
        Intent intent = new Intent(getActivity(), TrackCabActivity.class);
        // The trip id is sent as a string.
        intent.putExtra("trip_id", spotBookingModel.mTripDetail.mTripId + "");
        intent.putExtra("spot_track", "YES");
        startActivity(intent);
    }

    /**
     * True once now is past the trip time less the cut-off, both in the office time zone.
     */
    private boolean cutOffPassed(SpotBookingModel spotBookingModel, int cutOffMinutes) {
        // Example: for a shift at 18:00 with a 120-minute cut-off, the limit is 16:00. At 16:01
        // the result is true, but at exactly 16:00 isAfter is false, so the action is still
        // allowed.
        LocalDateTime tripTime = dateUtils.datetimeFromLong(spotBookingModel.mTripDetail.mShiftTime).toLocalDateTime();
        return dateUtils.currentDateTime().toLocalDateTime().isAfter(tripTime.minusMinutes(cutOffMinutes));
    }

    private String hours(int minutes) {
        // Integer division drops minutes, so 90 gives "1" and 30 gives "0" before the hour text.
        return (minutes / 60) + getString(R.string.hour_key);
    }

    private final RecyclerView.OnScrollListener onScrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);
            // Uses the last completely visible row, so a next page is requested only when the
            // final row is fully on screen.
            int lastVisible = mLinearLayoutManager.findLastCompletelyVisibleItemPosition();
            int totalItemCount = mLinearLayoutManager.getItemCount();
            // Example: after a first page of 10 rows the take count is 10, so reaching row 9 asks
            // for (TODAY, 10, 20). If 4 rows come back, 14 < 20 and paging stops; if 10 come back,
            // the next call is (TODAY, 20, 30).
            if (!mIsPaginationLoading && (totalItemCount - 1) == lastVisible && mTotalTakeCount <= totalItemCount) {
                mTotalTakeCount = mTotalTakeCount + PAGE_SIZE;
                mIsPaginationLoading = true;
                mPresenter.getSpotBookingAfterPagination(TODAY, totalItemCount, mTotalTakeCount);
            }
        }
    };
}
