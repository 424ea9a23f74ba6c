/*
 * Sets the session and network managers on a NoShowNotificationResponseSubmission by writing its
 * public fields directly; the service calls its Dagger component for this in onStartCommand.
 */
package com.rallevik.ets.utils;

import com.rallevik.ets.session.SessionManager;
import com.rallevik.ets.spotbooking.network.network.NetworkManager;

import dagger.MembersInjector;

public final class NoShowNotificationResponseSubmission_MembersInjector {

    public static void injectSessionManager(NoShowNotificationResponseSubmission instance, SessionManager sessionManager)
    {
        instance.sessionManager = sessionManager;
    }

    public static void injectNetworkManager(NoShowNotificationResponseSubmission instance, NetworkManager networkManager)
    {
        instance.networkManager = networkManager;
    }
}
