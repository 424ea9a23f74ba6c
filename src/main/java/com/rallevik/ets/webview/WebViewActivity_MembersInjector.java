/*
 * Dagger members injection for WebViewActivity, with one static method per dependency field. Each
 * method writes the given object straight into the instance's field without any null check, so
 * that field keeps its previous value until the matching method is called.
 */
package com.rallevik.ets.webview;

import com.rallevik.ets.helper.CustomAnalyticsHelper;
import com.rallevik.ets.session.SessionManager;
import com.rallevik.ets.spotbooking.network.network.NetworkManager;
import com.rallevik.ets.workinsync.common.prefetch.OfficePrefetcher;

import dagger.MembersInjector;

public final class WebViewActivity_MembersInjector {
  public static void injectCustomAnalyticsHelper(WebViewActivity instance,
      CustomAnalyticsHelper customAnalyticsHelper) {
    instance.customAnalyticsHelper = customAnalyticsHelper;
  }

  public static void injectSessionManager(WebViewActivity instance, SessionManager sessionManager) {
    instance.sessionManager = sessionManager;
  }

  public static void injectNetworkManager(WebViewActivity instance, NetworkManager networkManager) {
    instance.networkManager = networkManager;
  }

  public static void injectOfficePrefetcher(WebViewActivity instance,
      OfficePrefetcher officePrefetcher) {
    instance.officePrefetcher = officePrefetcher;
  }
}
