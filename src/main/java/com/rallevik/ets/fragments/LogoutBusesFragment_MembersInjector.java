/*
 * Writes the network and session dependencies straight into a LogoutBusesFragment; each static
 * method sets one package-private field on the given instance.
 */
package com.rallevik.ets.fragments;

import com.rallevik.ets.session.SessionManager;
import com.rallevik.ets.spotbooking.network.network.NetworkManager;

import dagger.MembersInjector;

public final class LogoutBusesFragment_MembersInjector {

    public static void injectNetworkManager(LogoutBusesFragment instance, NetworkManager networkManager) {
        instance.networkManager = networkManager;
    }

    public static void injectSessionManager(LogoutBusesFragment instance, SessionManager sessionManager) {
        instance.sessionManager = sessionManager;
    }
}
