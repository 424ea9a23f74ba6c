/*
 * Writes the given NetworkManager into an AppFeedbackActivity's networkManager field for Dagger
 * members injection, with no null check.
 */
package com.rallevik.ets.workinsync.appfeedback;

import com.rallevik.ets.spotbooking.network.network.NetworkManager;

import dagger.MembersInjector;

public final class AppFeedbackActivity_MembersInjector {
  public static void injectNetworkManager(AppFeedbackActivity instance,
      NetworkManager networkManager) {
    instance.networkManager = networkManager;
  }
}
