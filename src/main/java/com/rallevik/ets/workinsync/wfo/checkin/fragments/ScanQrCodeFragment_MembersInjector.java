/*
 * Fills a ScanQrCodeFragment's session manager, view model factory and analytics helper fields.
 * Each method stores its argument in the matching field without a null check, and the three
 * methods are independent of one another, so they can run in any order.
 */
package com.rallevik.ets.workinsync.wfo.checkin.fragments;

import androidx.lifecycle.ViewModelProvider;

import com.rallevik.ets.helper.CustomAnalyticsHelper;
import com.rallevik.ets.session.SessionManager;

import dagger.MembersInjector;

public final class ScanQrCodeFragment_MembersInjector {
  public static void injectSessionManager(ScanQrCodeFragment instance,
      SessionManager sessionManager) {
    instance.sessionManager = sessionManager;
  }

  public static void injectFactory(ScanQrCodeFragment instance,
      ViewModelProvider.Factory factory) {
    instance.factory = factory;
  }

  public static void injectCustomAnalyticsHelper(ScanQrCodeFragment instance,
      CustomAnalyticsHelper customAnalyticsHelper) {
    instance.customAnalyticsHelper = customAnalyticsHelper;
  }
}
