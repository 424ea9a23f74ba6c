/*
 * Static setters that assign the session, network and analytics objects to the matching public
 * injected fields of a BaseActivity.
 */
package com.rallevik.ets.base;

import com.rallevik.ets.helper.CustomAnalyticsHelper;
import com.rallevik.ets.session.SessionManager;
import com.rallevik.ets.spotbooking.network.network.NetworkManager;

import dagger.MembersInjector;

public final class BaseActivity_MembersInjector {
  /**
   * Each method writes the given value directly, with no null check.
   */
  public static void injectSessionManager(BaseActivity instance, SessionManager sessionManager) {
    instance.sessionManager = sessionManager;
  }

  public static void injectNetworkManager(BaseActivity instance, NetworkManager networkManager) {
    instance.networkManager = networkManager;
  }

  public static void injectCustomAnalyticsHelper(BaseActivity instance,
      CustomAnalyticsHelper customAnalyticsHelper) {
    instance.customAnalyticsHelper = customAnalyticsHelper;
  }
}
