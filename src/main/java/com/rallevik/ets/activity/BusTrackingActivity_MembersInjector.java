/*
 * Gives a BusTrackingActivity its SessionManager and NetworkManager by writing straight into its
 * package-visible fields, one static method per field, with no null check or copy.
 */
package com.rallevik.ets.activity;

import com.rallevik.ets.session.SessionManager;
import com.rallevik.ets.spotbooking.network.network.NetworkManager;

import dagger.MembersInjector;

public final class BusTrackingActivity_MembersInjector {
  public static void injectSessionManager(BusTrackingActivity instance,
      SessionManager sessionManager) {
    instance.sessionManager = sessionManager;
  }

  public static void injectNetworkManager(BusTrackingActivity instance,
      NetworkManager networkManager) {
    instance.networkManager = networkManager;
  }
}
