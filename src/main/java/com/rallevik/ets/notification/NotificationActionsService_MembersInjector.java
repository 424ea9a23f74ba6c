/*
 * Dependency-injection helpers that assign a network manager, session manager and analytics helper
 * straight to fields of NotificationActionsService. Those fields must stay non-private and in this
 * package.
 */
package com.rallevik.ets.notification;

import com.rallevik.ets.helper.CustomAnalyticsHelper;
import com.rallevik.ets.session.SessionManager;
import com.rallevik.ets.spotbooking.network.network.NetworkManager;

import dagger.MembersInjector;

public final class NotificationActionsService_MembersInjector {
  /**
   * Each method sets only its own field, so they can be called in any order.
   */
  public static void injectNetworkManager(NotificationActionsService instance,
      NetworkManager networkManager) {
    instance.networkManager = networkManager;
  }

  public static void injectSessionManager(NotificationActionsService instance,
      SessionManager sessionManager) {
    instance.sessionManager = sessionManager;
  }

  public static void injectCustomAnalyticsHelper(NotificationActionsService instance,
      CustomAnalyticsHelper customAnalyticsHelper) {
    instance.customAnalyticsHelper = customAnalyticsHelper;
  }
}
