/*
 * Static helpers that assign an injected SessionManager and SpotConfiguration straight into the
 * fields of TodaySpotBookingsFragment; each writes one field and returns, with no null check.
 */
package com.rallevik.ets.spotbooking.network.fragment;

import com.rallevik.ets.session.SessionManager;
import com.rallevik.ets.spotbooking.network.spotmodel.SpotConfiguration;

import dagger.MembersInjector;

public final class TodaySpotBookingsFragment_MembersInjector {
    public static void injectSessionManager(TodaySpotBookingsFragment instance, SessionManager sessionManager){
        instance.sessionManager = sessionManager;
    }

    public static void injectMSpotConfiguration(TodaySpotBookingsFragment instance, SpotConfiguration spotConfiguration){
        instance.mSpotConfiguration = spotConfiguration;
    }


}
