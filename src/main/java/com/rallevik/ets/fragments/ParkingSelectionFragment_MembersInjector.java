/*
 * Writes the session and network dependencies straight into a ParkingSelectionFragment; each
 * static method sets one package-private field on the given instance.
 */
package com.rallevik.ets.fragments;

import com.rallevik.ets.session.SessionManager;
import com.rallevik.ets.spotbooking.network.network.NetworkManager;

import dagger.MembersInjector;

public final class ParkingSelectionFragment_MembersInjector {

    public static void injectSessionManager(ParkingSelectionFragment instance, SessionManager sessionManager) {
        instance.sessionManager = sessionManager;
    }

    public static void injectNetworkManager(ParkingSelectionFragment instance, NetworkManager networkManager) {
        instance.networkManager = networkManager;
    }
}
