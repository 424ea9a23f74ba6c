/*
 * View contract for spot-booking lists, with separate callbacks for first and appended pages, a
 * pagination loader pair, and a cancel result tied to a row position.
 */
package com.rallevik.ets.presenters.basespotbookings;

import com.rallevik.ets.base.mvp.IBaseView;
import com.rallevik.ets.spotbooking.network.spotmodel.SpotBookingModel;

import java.util.List;

public interface IBaseSpotBookingView extends IBaseView {
    void getSpotBookings(List<SpotBookingModel> spotBookings);

    void getSpotBookingsAfterPagination(List<SpotBookingModel> spotBookings);

    void cancelSpotBookingResponse(boolean isCancelled, int bookingPosition);

    void showNetworkLoaderOfPagination();

    void hideNetworkLoaderOfPagination();
}
