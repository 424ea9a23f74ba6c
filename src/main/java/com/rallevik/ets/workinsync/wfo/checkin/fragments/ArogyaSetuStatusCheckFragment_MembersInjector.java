/*
 * Supplies an ArogyaSetuStatusCheckFragment with its view model factory, session manager and
 * analytics helper. Each method writes one field directly with no validation, so a null argument
 * ends up in the field and the methods can run in any sequence.
 */
package com.rallevik.ets.workinsync.wfo.checkin.fragments;

import androidx.lifecycle.ViewModelProvider;

import com.rallevik.ets.helper.CustomAnalyticsHelper;
import com.rallevik.ets.session.SessionManager;

import dagger.MembersInjector;

public final class ArogyaSetuStatusCheckFragment_MembersInjector {
  public static void injectFactory(ArogyaSetuStatusCheckFragment instance,
      ViewModelProvider.Factory factory) {
    instance.factory = factory;
  }

  public static void injectSessionManager(ArogyaSetuStatusCheckFragment instance,
      SessionManager sessionManager) {
    instance.sessionManager = sessionManager;
  }

  public static void injectCustomAnalyticsHelper(ArogyaSetuStatusCheckFragment instance,
      CustomAnalyticsHelper customAnalyticsHelper) {
    instance.customAnalyticsHelper = customAnalyticsHelper;
  }
}
