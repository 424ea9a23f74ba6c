/*
 * Shows a user's past spot bookings in a paged list, switching between a list layout and an
 * empty-state layout. Once the view exists, it builds a BaseSpotBookingPresenterImpl with itself
 * as the view and asks for the first page. The presenter answers through getSpotBookings, which
 * installs the adapter and scroll listener, and later through getSpotBookingsAfterPagination. The
 * scroll listener and the mIsPaginationLoading flag work together so that reaching the bottom
 * requests just one further page while a request is pending. The same listener also forwards each
 * scroll direction to the hosting context.
 */
package com.rallevik.ets.spotbooking.network.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.rallevik.ets.R;
import com.rallevik.ets.base.BaseFragment;
import com.rallevik.ets.base.mvp.BasePresenterImpl;
import com.rallevik.ets.presenters.basespotbookings.BaseSpotBookingPresenterImpl;
import com.rallevik.ets.presenters.basespotbookings.IBaseSpotBookingView;
import com.rallevik.ets.spotbooking.network.adapter.CompletedSpotBookingRecyclerAdapter;
import com.rallevik.ets.spotbooking.network.interfaces.OnScrollChangeCallback;
import com.rallevik.ets.spotbooking.network.network.NetworkManager;
import com.rallevik.ets.spotbooking.network.spotmodel.SpotBookingModel;

import java.util.ArrayList;
import java.util.List;

public class CompletedSpotBookingsFragment extends BaseFragment implements IBaseSpotBookingView
{
    @BindView(R.id.mUpcomingBookingsRV)
    RecyclerView mUpcomingBookingsRV;
    @BindView(R.id.mDataLayout)
    RelativeLayout mDataLayout;
    @BindView(R.id.mPaginationProgressLayout)
    RelativeLayout mPaginationProgressLayout;
    @BindView(R.id.mEmptyBookingLayout)
    LinearLayout mEmptyBookingLayout;
    @BindView(R.id.mEmptyScreenTittle)
    TextView mEmptyScreenTittle;
    @BindView(R.id.mEmptyScreenMessage)
    TextView mEmptyScreenMessage;

    private BaseSpotBookingPresenterImpl mBaseSpotBookingPresenterImpl;
    private final String TAG = CompletedSpotBookingsFragment.class.getSimpleName();
    /**
     * Set in setCompletedBookingAdapter and read by the scroll listener to find the last fully
     * visible row and the item count.
     */
    private LinearLayoutManager mLinearLayoutManager;
    /**
     * Booking category passed to every presenter call in this fragment.
     */
    private final String PAST = "PAST";
    /**
     * Replaced by the first non-empty response and appended to by each paginated response.
     */
    private List<SpotBookingModel> mBookingList = new ArrayList<>();
    private CompletedSpotBookingRecyclerAdapter mCompletedSpotBookingRecyclerAdapter;
    /**
     * Page counter: the first request uses 5, each pagination adds 10, and the scroll check
     * compares it with the item count so that a short response ends paging.
     */
    private int mTotalTakeCount = 5;
    /**
     * Resolved lazily from the hosting context on the first scroll.
     */
    private OnScrollChangeCallback mOnScrollChangeCallback;
    /**
     * True from a pagination request until its response arrives or the pagination loader is
     * hidden; it blocks duplicate requests from repeated scroll events at the bottom.
     */
    private boolean mIsPaginationLoading = false;

    public CompletedSpotBookingsFragment()
    {
        // Required empty public constructor
    }

    public static CompletedSpotBookingsFragment newInstance()
    {
        CompletedSpotBookingsFragment fragment = new CompletedSpotBookingsFragment();
        return fragment;
    }

    @Override
    public View getOnCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        return inflater.inflate(R.layout.fragment_spot_bookings, container, false);
    }

    @Override
    public void handlePostOnCreateView(Bundle savedInstanceState)
    {
        // The presenter must exist before the request below; getPresenter returns null until this
        // line runs.
        mBaseSpotBookingPresenterImpl = new BaseSpotBookingPresenterImpl(new NetworkManager(getActivity()), CompletedSpotBookingsFragment.this);
        // Both layouts stay hidden until the first response picks which one to show.
        mDataLayout.setVisibility(View.GONE);
        mEmptyBookingLayout.setVisibility(View.GONE);
        // First page: offset 0 with the initial count of 5.
        mBaseSpotBookingPresenterImpl.getSpotBookings(PAST, 0, mTotalTakeCount);
    }

    @Override
    protected BasePresenterImpl getPresenter()
    {
        return mBaseSpotBookingPresenterImpl;
    }

    @Override
    public void showNetworkLoader()
    {
        super.showNetworkLoader(R.drawable.ic_mis_logo, getString(R.string.please_wait_message));
    }

    @Override
    public void hideNetworkLoader()
    {
        super.hideNetworkLoader();
    }

    @Override
    public void getSpotBookings(List<SpotBookingModel> spotBookingList)
    {
        // A null or empty result shows the empty-state layout; only a non-empty one installs the
        // adapter and scroll listener.
        if(spotBookingList!=null && spotBookingList.size()>0)
        {
            // The response list itself becomes the backing list, so later pagination results are
            // appended to it.
            mBookingList = spotBookingList;
            mDataLayout.setVisibility(View.VISIBLE);
            mEmptyBookingLayout.setVisibility(View.GONE);
            setCompletedBookingAdapter();
        }
        else
        {
            mDataLayout.setVisibility(View.GONE);
            mEmptyBookingLayout.setVisibility(View.VISIBLE);
            // The trip label is read from Firebase Remote Config under a key held in a string
            // resource, then spliced between fixed strings for both the title and the message.
            String tripTittle = FirebaseRemoteConfig.getInstance().getString(getString(R.string.remote_config_spot_tittle));
            String queryTittle = getString(R.string.no_booked_key)+ " " +tripTittle+" " + getString(R.string.trips_key);
            String queryMessage = getString(R.string.book)+ " " +tripTittle+" " + getString(R.string.cab_at_ease_for_self_other_company_employee_or_guest_key);
            mEmptyScreenTittle.setText(queryTittle);
            mEmptyScreenMessage.setText(queryMessage);
        }
    }

    private void setCompletedBookingAdapter()
    {
        // The scroll listener reads positions from this layout manager, and it is attached only
        // here, after this field is set.
        mLinearLayoutManager = new LinearLayoutManager(getActivity());
        mUpcomingBookingsRV.setLayoutManager(mLinearLayoutManager);
        mCompletedSpotBookingRecyclerAdapter = new CompletedSpotBookingRecyclerAdapter(mBookingList, getActivity());
        mUpcomingBookingsRV.setAdapter(mCompletedSpotBookingRecyclerAdapter);
        mUpcomingBookingsRV.addOnScrollListener(recyclerViewOnScrollListener);
    }

    @Override
    public void getSpotBookingsAfterPagination(List<SpotBookingModel> spotBookingList)
    {
        // Cleared first so a further page can be requested even when the response is null.
        mIsPaginationLoading = false;
        if(spotBookingList!=null)
        {
            // The adapter exists here because pagination is only requested from the scroll
            // listener, which is attached together with it; appending to the list the adapter was
            // given and notifying it shows the new rows.
            mBookingList.addAll(spotBookingList);
            mCompletedSpotBookingRecyclerAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void showNetworkLoaderOfPagination()
    {
        mPaginationProgressLayout.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideNetworkLoaderOfPagination()
    {
        mPaginationProgressLayout.setVisibility(View.GONE);
        // Also clears the loading flag, so paging can resume even if
        // getSpotBookingsAfterPagination is never called.
        mIsPaginationLoading = false;
    }

    @Override
    public void cancelSpotBookingResponse(boolean response, int cancelledPosition)
    {
        //No operation.
    }

    private RecyclerView.OnScrollListener recyclerViewOnScrollListener = new RecyclerView.OnScrollListener()
    {
        @Override
        public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState)
        {
            super.onScrollStateChanged(recyclerView, newState);
        }

        @Override
        public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy)
        {
            super.onScrolled(recyclerView, dx, dy);
            // getContext is cast without a check, so the hosting context must implement
            // OnScrollChangeCallback or the first scroll throws ClassCastException.
            if (mOnScrollChangeCallback == null)
                mOnScrollChangeCallback = (OnScrollChangeCallback) getContext();

            // Positive dy is a scroll toward the end of the list and negative toward the start; a
            // zero dy notifies neither.
            if (dy > 0)
                mOnScrollChangeCallback.onScrollDown();
            else if (dy < 0)
                mOnScrollChangeCallback.onScrollUP();
            int lastVisibleItem = mLinearLayoutManager.findLastCompletelyVisibleItemPosition();
            int totalItemCount = mLinearLayoutManager.getItemCount();
            // Example: a first page of 3 items fails 5 <= 3, so paging stops. With 5 items and
            // item 4 fully visible, the check passes and the next page is requested.
            if (!mIsPaginationLoading && lastVisibleItem == totalItemCount - 1 && mTotalTakeCount <= totalItemCount)
            {
                getBookingsForPagination(totalItemCount);
            }
        }
    };

    /**
     * This Method is used to get data for pagination
     * when we reach during Pagination
     *
     * @param currentPageRecords total items shown in RecycleView
     */
    private void getBookingsForPagination(int currentPageRecords)
    {
        // Example: with 5 items shown, the count becomes 15 and the presenter receives 5 and 15;
        // the next page triggers only once 15 items are listed.
        mTotalTakeCount += 10;
        mIsPaginationLoading = true;
        mBaseSpotBookingPresenterImpl.getSpotBookingAfterPagination(PAST, currentPageRecords, mTotalTakeCount);
    }
}
