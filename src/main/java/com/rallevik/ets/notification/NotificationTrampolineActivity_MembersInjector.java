/*
 * Dependency-injection helpers that assign a session manager, network manager and office
 * prefetcher straight to fields of NotificationTrampolineActivity. Those fields must stay
 * non-private and in this package.
 */
package com.rallevik.ets.notification;

import com.rallevik.ets.session.SessionManager;
import com.rallevik.ets.spotbooking.network.network.NetworkManager;
import com.rallevik.ets.workinsync.common.prefetch.OfficePrefetcher;

import dagger.MembersInjector;

public final class NotificationTrampolineActivity_MembersInjector {
  /**
   * Each method writes one field and nothing else, so the call order does not matter.
   */
  public static void injectSessionManager(NotificationTrampolineActivity instance,
      SessionManager sessionManager) {
    instance.sessionManager = sessionManager;
  }

  public static void injectNetworkManager(NotificationTrampolineActivity instance,
      NetworkManager networkManager) {
    instance.networkManager = networkManager;
  }

  public static void injectOfficePrefetcher(NotificationTrampolineActivity instance,
      OfficePrefetcher officePrefetcher) {
    instance.officePrefetcher = officePrefetcher;
  }
}
