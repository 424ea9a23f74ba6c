/*
 * Presenter that books or edits a single spot trip from a SpotBookingModel through NetworkManager.
 * Both methods show the loader, then in either callback report to the view before hiding the
 * loader. Errors are not passed on: the same success callback is called with null, so the view
 * must check for null.
 */
package com.rallevik.ets.presenters.spotoperations;

import com.rallevik.ets.base.mvp.BasePresenterImpl;
import com.rallevik.ets.spotbooking.network.network.NetworkManager;
import com.rallevik.ets.spotbooking.network.spotmodel.SpotBookingModel;

public class SpotOperationPresenterImpl extends BasePresenterImpl {
    private ISpotOperationsView mISpotOperationsView;

    public SpotOperationPresenterImpl(NetworkManager networkManager, ISpotOperationsView iSpotOperationsView) {
        super(networkManager);
        mISpotOperationsView = iSpotOperationsView;
    }

    /**
     * Example: a failed booking request calls bookSpotTripSuccess(null), then hideNetworkLoader().
     */
    public void bookSpotTrip(SpotBookingModel spotBookingModel) {
        mISpotOperationsView.showNetworkLoader();
        mNetworkManager.bookSpotTrip(spotBookingModel,
                response -> {
                    mISpotOperationsView.bookSpotTripSuccess(response);
                    mISpotOperationsView.hideNetworkLoader();
                },
                e -> {
                    mISpotOperationsView.bookSpotTripSuccess(null);
                    mISpotOperationsView.hideNetworkLoader();
                });
    }

    /**
     * Follows bookSpotTrip but calls editSpotBooking and reports through editSpotTripSuccess.
     */
    public void editSpotTrip(SpotBookingModel spotBookingModel) {
        mISpotOperationsView.showNetworkLoader();
        mNetworkManager.editSpotBooking(spotBookingModel,
                response -> {
                    mISpotOperationsView.editSpotTripSuccess(response);
                    mISpotOperationsView.hideNetworkLoader();
                },
                e -> {
                    mISpotOperationsView.editSpotTripSuccess(null);
                    mISpotOperationsView.hideNetworkLoader();
                });
    }
}
