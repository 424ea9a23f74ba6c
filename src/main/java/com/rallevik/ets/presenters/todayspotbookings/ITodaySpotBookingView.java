/*
 * View for today's spot bookings that also receives the spot configuration, or null if fetching it
 * failed.
 */
package com.rallevik.ets.presenters.todayspotbookings;

import com.rallevik.ets.presenters.basespotbookings.IBaseSpotBookingView;
import com.rallevik.ets.spotbooking.network.spotmodel.SpotConfiguration;

public interface ITodaySpotBookingView extends IBaseSpotBookingView {
    void getSpotConfigurationsSuccessFully(SpotConfiguration spotConfiguration);
}
