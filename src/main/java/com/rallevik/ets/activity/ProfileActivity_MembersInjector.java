/*
 * Two static setters for a ProfileActivity, one storing the SessionManager and one the
 * NetworkManager in its fields. They are independent, so either may run first, and each stores
 * what it receives unchecked.
 */
package com.rallevik.ets.activity;

import com.rallevik.ets.session.SessionManager;
import com.rallevik.ets.spotbooking.network.network.NetworkManager;

/**
 * Field injection for ProfileActivity, as DaggerMisComponent calls it.
 */
public final class ProfileActivity_MembersInjector {
  public static void injectSessionManager(ProfileActivity instance,
      SessionManager sessionManager) {
    instance.sessionManager = sessionManager;
  }

  public static void injectNetworkManager(ProfileActivity instance,
      NetworkManager networkManager) {
    instance.networkManager = networkManager;
  }
}
