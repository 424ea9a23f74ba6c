/*
 * Presenter that loads pages of spot bookings and cancels bookings through the shared
 * NetworkManager, reporting each outcome to an IBaseSpotBookingView. Every method shows a loader
 * before its request and hides it in both the success and the error callback. First pages and
 * later pages use separate loader and result methods, so the view can tell a full reload from an
 * appended page. Failures give the view no error detail.
 */
package com.rallevik.ets.presenters.basespotbookings;

import com.rallevik.ets.base.mvp.BasePresenterImpl;
import com.rallevik.ets.spotbooking.network.network.NetworkManager;
import com.rallevik.ets.spotbooking.network.spotmodel.SpotBookingModel;

import rx.functions.Action1;

public class BaseSpotBookingPresenterImpl extends BasePresenterImpl {

    private final IBaseSpotBookingView mIBaseSpotBookingView;

    public BaseSpotBookingPresenterImpl(NetworkManager networkManager, IBaseSpotBookingView iBaseSpotBookingView) {
        super(networkManager);
        mIBaseSpotBookingView = iBaseSpotBookingView;
    }

    /**
     * On failure the view receives null instead of a list, so getSpotBookings must treat a null
     * argument as a failed request.
     */
    public void getSpotBookings(final String nextFilterQuery, final int skip, final int pageSize) {
        mIBaseSpotBookingView.showNetworkLoader();
        mNetworkManager.getSpotTrips(nextFilterQuery, skip, pageSize, list -> {
                    mIBaseSpotBookingView.getSpotBookings(list);
                    mIBaseSpotBookingView.hideNetworkLoader();
                }, e -> {
                    mIBaseSpotBookingView.getSpotBookings(null);
                    mIBaseSpotBookingView.hideNetworkLoader();
                }
        );
    }

    /**
     * Same request as getSpotBookings, but it reports through the pagination loader and
     * getSpotBookingsAfterPagination, again with null on failure.
     */
    public void getSpotBookingAfterPagination(final String nextFilterQuery, final int skip, final int pageSize){
        mIBaseSpotBookingView.showNetworkLoaderOfPagination();
        mNetworkManager.getSpotTrips(nextFilterQuery, skip, pageSize, list -> {
            mIBaseSpotBookingView.getSpotBookingsAfterPagination(list);
            mIBaseSpotBookingView.hideNetworkLoaderOfPagination();
        }, e -> {
            mIBaseSpotBookingView.getSpotBookingsAfterPagination(null);
            mIBaseSpotBookingView.hideNetworkLoaderOfPagination();
        });
    }

    /**
     * bookingPosition is not sent with the request; it is handed back unchanged so the view can
     * find the row, e.g. position 3 comes back as (true, 3) on success or (false, 3) on error.
     * Here the loader is hidden before the result is reported.
     */
    public void cancelSpotTrip(SpotBookingModel requestModel, final int bookingPosition) {
        mIBaseSpotBookingView.showNetworkLoader();
        mNetworkManager.cancelSpotBooking(requestModel, response -> {
            mIBaseSpotBookingView.hideNetworkLoader();
            mIBaseSpotBookingView.cancelSpotBookingResponse(true, bookingPosition);
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                mIBaseSpotBookingView.hideNetworkLoader();
                mIBaseSpotBookingView.cancelSpotBookingResponse(false, bookingPosition);
            }
        });
    }


}
