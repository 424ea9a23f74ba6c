/*
 * View contract for booking and editing a spot trip; each callback receives the SpotTripsResponse,
 * or null when the request failed.
 */
package com.rallevik.ets.presenters.spotoperations;

import com.rallevik.ets.base.mvp.IBaseView;
import com.rallevik.ets.spotbooking.network.spotmodel.SpotTripsResponse;

public interface ISpotOperationsView extends IBaseView {
    void bookSpotTripSuccess(SpotTripsResponse spotTripsResponse);
    void editSpotTripSuccess(SpotTripsResponse spotTripsResponse);
}
