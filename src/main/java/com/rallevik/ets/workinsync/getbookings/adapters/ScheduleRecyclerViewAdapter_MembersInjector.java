/*
 * Two independent static setters that write a session manager and a network manager straight into
 * a ScheduleRecyclerViewAdapter's fields; neither checks for null, and neither depends on the
 * other having run first.
 */
package com.rallevik.ets.workinsync.getbookings.adapters;

import com.rallevik.ets.session.SessionManager;
import com.rallevik.ets.spotbooking.network.network.NetworkManager;

import dagger.MembersInjector;

public final class ScheduleRecyclerViewAdapter_MembersInjector {
    public static void injectSessionManager(ScheduleRecyclerViewAdapter scheduleRecyclerViewAdapter, SessionManager sessionManager) {
        scheduleRecyclerViewAdapter.sessionManager = sessionManager;
    }

    public static void injectNetworkManager(ScheduleRecyclerViewAdapter scheduleRecyclerViewAdapter, NetworkManager networkManager) {
        scheduleRecyclerViewAdapter.networkManager = networkManager;
    }
}
