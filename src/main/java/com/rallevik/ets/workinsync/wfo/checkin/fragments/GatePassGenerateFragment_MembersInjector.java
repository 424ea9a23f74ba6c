/*
 * Sets a GatePassGenerateFragment's view model factory, session manager and analytics helper.
 * Because each method assigns straight into the field, those fields cannot be private, and the
 * value passed in, null or not, is kept as it is.
 */
package com.rallevik.ets.workinsync.wfo.checkin.fragments;

import androidx.lifecycle.ViewModelProvider;

import com.rallevik.ets.helper.CustomAnalyticsHelper;
import com.rallevik.ets.session.SessionManager;

import dagger.MembersInjector;

public final class GatePassGenerateFragment_MembersInjector {
  public static void injectFactory(GatePassGenerateFragment instance,
      ViewModelProvider.Factory factory) {
    instance.factory = factory;
  }

  public static void injectSessionManager(GatePassGenerateFragment instance,
      SessionManager sessionManager) {
    instance.sessionManager = sessionManager;
  }

  public static void injectCustomAnalyticsHelper(GatePassGenerateFragment instance,
      CustomAnalyticsHelper customAnalyticsHelper) {
    instance.customAnalyticsHelper = customAnalyticsHelper;
  }
}
