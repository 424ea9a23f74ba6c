/*
 * Supplies a HealthDeclarationFragment with its session manager, view model factory and analytics
 * helper, one field per method. No argument is checked and no method depends on another having
 * run, so the calls can come in any order.
 */
package com.rallevik.ets.workinsync.wfo.checkin.fragments;

import androidx.lifecycle.ViewModelProvider;

import com.rallevik.ets.helper.CustomAnalyticsHelper;
import com.rallevik.ets.session.SessionManager;

import dagger.MembersInjector;

public final class HealthDeclarationFragment_MembersInjector {
  public static void injectSessionManager(HealthDeclarationFragment instance,
      SessionManager sessionManager) {
    instance.sessionManager = sessionManager;
  }

  public static void injectFactory(HealthDeclarationFragment instance,
      ViewModelProvider.Factory factory) {
    instance.factory = factory;
  }

  public static void injectCustomAnalyticsHelper(HealthDeclarationFragment instance,
      CustomAnalyticsHelper customAnalyticsHelper) {
    instance.customAnalyticsHelper = customAnalyticsHelper;
  }
}
