/*
 * Two static setters that write a SessionManager and a NetworkManager into a
 * ShuttlePointSelectionActivity's fields. Neither depends on the other, and each stores the value
 * it is given as is.
 */
package com.rallevik.ets.activity;

import com.rallevik.ets.session.SessionManager;
import com.rallevik.ets.spotbooking.network.network.NetworkManager;

/**
 * Dagger fills the injected session and network managers through these setters; they only assign
 * the fields.
 */
public final class ShuttlePointSelectionActivity_MembersInjector {
  public static void injectSessionManager(ShuttlePointSelectionActivity instance,
      SessionManager sessionManager) {
    instance.sessionManager = sessionManager;
  }

  public static void injectNetworkManager(ShuttlePointSelectionActivity instance,
      NetworkManager networkManager) {
    instance.networkManager = networkManager;
  }
}
