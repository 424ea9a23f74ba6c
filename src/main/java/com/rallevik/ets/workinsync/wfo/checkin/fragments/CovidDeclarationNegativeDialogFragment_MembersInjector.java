/*
 * Populates three fields of a CovidDeclarationNegativeDialogFragment: the view model factory, the
 * session manager and the analytics helper. The methods neither read nor validate the current
 * field values. Each one overwrites its field with the argument, null included, so they work in
 * any order.
 */
package com.rallevik.ets.workinsync.wfo.checkin.fragments;

import androidx.lifecycle.ViewModelProvider;

import com.rallevik.ets.helper.CustomAnalyticsHelper;
import com.rallevik.ets.session.SessionManager;

import dagger.MembersInjector;

public final class CovidDeclarationNegativeDialogFragment_MembersInjector {
  public static void injectFactory(CovidDeclarationNegativeDialogFragment instance,
      ViewModelProvider.Factory factory) {
    instance.factory = factory;
  }

  public static void injectSessionManager(CovidDeclarationNegativeDialogFragment instance,
      SessionManager sessionManager) {
    instance.sessionManager = sessionManager;
  }

  public static void injectCustomAnalyticsHelper(CovidDeclarationNegativeDialogFragment instance,
      CustomAnalyticsHelper customAnalyticsHelper) {
    instance.customAnalyticsHelper = customAnalyticsHelper;
  }
}
