/*
 * Sets the session and network managers on a MisGoogleApi instance by assigning its fields
 * directly, so those fields must stay visible to this package.
 */
package com.rallevik.ets.utils;

import com.rallevik.ets.session.SessionManager;
import com.rallevik.ets.spotbooking.network.network.NetworkManager;

import dagger.MembersInjector;

public final class MisGoogleApi_MembersInjector {

    public static void injectSessionManager(MisGoogleApi instance, SessionManager sessionManager)
    {
        instance.sessionManager = sessionManager;
    }

    public static void injectNetworkManager(MisGoogleApi instance, NetworkManager networkManager)
    {
        instance.networkManager = networkManager;
    }
}
