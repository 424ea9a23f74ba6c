/*
 * Writes the session and network managers into ScheduleCancelService's package-visible fields;
 * afterwards onCreate supplies a fallback only for sessionManager if it is still null.
 */
package com.rallevik.ets.utils;

import com.rallevik.ets.session.SessionManager;
import com.rallevik.ets.spotbooking.network.network.NetworkManager;

import dagger.MembersInjector;

public final class ScheduleCancelService_MembersInjector {

    public static void injectSessionManager(ScheduleCancelService instance, SessionManager sessionManager)
    {
        instance.sessionManager = sessionManager;
    }

    public static void injectNetworkManager(ScheduleCancelService instance, NetworkManager networkManager)
    {
        instance.networkManager = networkManager;
    }
}
