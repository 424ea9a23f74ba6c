/*
 * Static helper that assigns an injected SessionManager straight to the sessionManager field of
 * UpcomingSpotBookingsFragment, with no null check.
 */
package com.rallevik.ets.spotbooking.network.fragment;

import com.rallevik.ets.session.SessionManager;

import dagger.MembersInjector;

public final class UpcomingSpotBookingsFragment_MembersInjector {
    public static void injectSessionManager(UpcomingSpotBookingsFragment instance, SessionManager sessionManager){
        instance.sessionManager = sessionManager;
    }

}
