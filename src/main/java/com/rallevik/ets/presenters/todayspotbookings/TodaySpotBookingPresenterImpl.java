/*
 * Presenter for today's spot bookings that loads first and later pages, cancels a booking and
 * fetches the spot configuration, all through NetworkManager, reporting to ITodaySpotBookingView.
 * Failures reach the view as null values or a false cancel flag, never as the Throwable itself.
 * Its paging and cancel calls reuse the result methods inherited from IBaseSpotBookingView.
 */
package com.rallevik.ets.presenters.todayspotbookings;

import com.rallevik.ets.base.mvp.BasePresenterImpl;
import com.rallevik.ets.spotbooking.network.network.NetworkManager;
import com.rallevik.ets.spotbooking.network.spotmodel.SpotBookingModel;

public class TodaySpotBookingPresenterImpl extends BasePresenterImpl{

    private ITodaySpotBookingView mITodaySpotBookingView;

    public TodaySpotBookingPresenterImpl(NetworkManager networkManager, ITodaySpotBookingView iSelfSpotBookingView) {
        super(networkManager);
        mITodaySpotBookingView = iSelfSpotBookingView;
    }

    /**
     * Unlike the pagination call, this shows and hides no loader; the list, or null on failure,
     * goes straight to getSpotBookings.
     */
    public void getSpotBookings(final String nextFilterQuery, final int skip, final int pageSize) {
        mNetworkManager.getSpotTrips(nextFilterQuery, skip, pageSize, list -> mITodaySpotBookingView.getSpotBookings(list), e -> mITodaySpotBookingView.getSpotBookings(null));
    }

    /**
     * The pagination loader is hidden after the appended list, or null on failure, has been handed
     * to the view.
     */
    public void getSpotBookingAfterPagination(final String nextFilterQuery, final int skip, final int pageSize){
        mITodaySpotBookingView.showNetworkLoaderOfPagination();
        mNetworkManager.getSpotTrips(nextFilterQuery, skip, pageSize, list -> {
            mITodaySpotBookingView.getSpotBookingsAfterPagination(list);
            mITodaySpotBookingView.hideNetworkLoaderOfPagination();
        }, e -> {
            mITodaySpotBookingView.getSpotBookingsAfterPagination(null);
            mITodaySpotBookingView.hideNetworkLoaderOfPagination();
        });
    }

    /**
     * The full-screen loader is hidden before reporting, and bookingPosition is echoed back with
     * true on success or false on failure.
     */
    public void cancelSpotTrip(SpotBookingModel requestModel, final int bookingPosition) {
        mITodaySpotBookingView.showNetworkLoader();
        mNetworkManager.cancelSpotBooking(requestModel, response -> {
            mITodaySpotBookingView.hideNetworkLoader();
            mITodaySpotBookingView.cancelSpotBookingResponse(true, bookingPosition);
        }, e -> {
            mITodaySpotBookingView.hideNetworkLoader();
            mITodaySpotBookingView.cancelSpotBookingResponse(false, bookingPosition);
        });
    }

    /**
     * Failure is reported by calling getSpotConfigurationsSuccessFully with null, so that method
     * also has to handle the error case.
     */
    public void getSpotConfigurations() {
        mITodaySpotBookingView.showNetworkLoader();
        mNetworkManager.getSpotConfiguration(spotConfiguration -> mITodaySpotBookingView.getSpotConfigurationsSuccessFully(spotConfiguration), e -> mITodaySpotBookingView.getSpotConfigurationsSuccessFully(null));
    }
}
