/*
 * One static setter that stores the given NetworkManager, null included, in a PrivacyActivity's
 * networkManager field and does nothing else.
 */
package com.rallevik.ets.activity;

import com.rallevik.ets.spotbooking.network.network.NetworkManager;

/**
 * Field injection for PrivacyActivity, as DaggerMisComponent calls it.
 */
public final class PrivacyActivity_MembersInjector {
  public static void injectNetworkManager(PrivacyActivity instance,
      NetworkManager networkManager) {
    instance.networkManager = networkManager;
  }
}
