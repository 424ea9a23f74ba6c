/*
 * Stores a SessionManager and a NetworkManager directly into a ScheduleCardAdapter's
 * package-visible fields, one static method per field, each value stored as given without checks.
 */
package com.rallevik.ets.homescreen;

import com.rallevik.ets.session.SessionManager;
import com.rallevik.ets.spotbooking.network.network.NetworkManager;

import dagger.MembersInjector;

public final class ScheduleCardAdapter_MembersInjector {
  public static void injectSessionManager(ScheduleCardAdapter instance,
      SessionManager sessionManager) {
    instance.sessionManager = sessionManager;
  }

  public static void injectNetworkManager(ScheduleCardAdapter instance,
      NetworkManager networkManager) {
    instance.networkManager = networkManager;
  }
}
