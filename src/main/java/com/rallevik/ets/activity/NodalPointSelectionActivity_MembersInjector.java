/*
 * Static setters that store a SessionManager and a NetworkManager straight into a
 * NodalPointSelectionActivity. Each writes one field and neither depends on the other. Any value
 * passed, null included, is stored unchecked.
 */
package com.rallevik.ets.activity;

import com.rallevik.ets.session.SessionManager;
import com.rallevik.ets.spotbooking.network.network.NetworkManager;

/**
 * Dagger fills the injected session and network managers through these setters; they only assign
 * the fields.
 */
public final class NodalPointSelectionActivity_MembersInjector {
  public static void injectSessionManager(NodalPointSelectionActivity instance,
      SessionManager sessionManager) {
    instance.sessionManager = sessionManager;
  }

  public static void injectNetworkManager(NodalPointSelectionActivity instance,
      NetworkManager networkManager) {
    instance.networkManager = networkManager;
  }
}
