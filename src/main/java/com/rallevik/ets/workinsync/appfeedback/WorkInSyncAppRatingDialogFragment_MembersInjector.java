/*
 * Dagger members injection for WorkInSyncAppRatingDialogFragment, with one static method per
 * dependency field.
 */
package com.rallevik.ets.workinsync.appfeedback;

import androidx.lifecycle.ViewModelProvider;

import com.rallevik.ets.helper.CustomAnalyticsHelper;
import com.rallevik.ets.session.SessionManager;

import dagger.MembersInjector;

public final class WorkInSyncAppRatingDialogFragment_MembersInjector {
  /**
   * The injected ViewModelProvider.Factory is stored as given, and each method writes into its
   * field directly, so a field keeps its previous value until the matching method runs.
   */
  public static void injectFactory(WorkInSyncAppRatingDialogFragment instance,
      ViewModelProvider.Factory factory) {
    instance.factory = factory;
  }

  public static void injectSessionManager(WorkInSyncAppRatingDialogFragment instance,
      SessionManager sessionManager) {
    instance.sessionManager = sessionManager;
  }

  public static void injectCustomAnalyticsHelper(WorkInSyncAppRatingDialogFragment instance,
      CustomAnalyticsHelper customAnalyticsHelper) {
    instance.customAnalyticsHelper = customAnalyticsHelper;
  }
}
