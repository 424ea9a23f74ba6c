/*
 * Writes the view model factory, analytics helper and session manager into a FaceMaskScanFragment.
 * Every method is one unchecked assignment, independent of the others, so a second call simply
 * replaces the stored dependency.
 */
package com.rallevik.ets.workinsync.wfo.checkin.fragments;

import androidx.lifecycle.ViewModelProvider;

import com.rallevik.ets.helper.CustomAnalyticsHelper;
import com.rallevik.ets.session.SessionManager;

import dagger.MembersInjector;

public final class FaceMaskScanFragment_MembersInjector {
  public static void injectFactory(FaceMaskScanFragment instance,
      ViewModelProvider.Factory factory) {
    instance.factory = factory;
  }

  public static void injectCustomAnalyticsHelper(FaceMaskScanFragment instance,
      CustomAnalyticsHelper customAnalyticsHelper) {
    instance.customAnalyticsHelper = customAnalyticsHelper;
  }

  public static void injectSessionManager(FaceMaskScanFragment instance,
      SessionManager sessionManager) {
    instance.sessionManager = sessionManager;
  }
}
