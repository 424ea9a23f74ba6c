/*
 * Writes ConsentFormDialogFragment's session and analytics fields directly; both stay null until
 * these setters run, so injection must come before the fragment uses them.
 */
package com.rallevik.ets.consentform;

import com.rallevik.ets.helper.CustomAnalyticsHelper;
import com.rallevik.ets.session.SessionManager;

/**
 * Field injection for ConsentFormDialogFragment, as DaggerMisComponent calls it.
 */
public final class ConsentFormDialogFragment_MembersInjector {
  public static void injectSessionManager(ConsentFormDialogFragment instance,
      SessionManager sessionManager) {
    // A plain field write, which needs a non-private field.
    instance.sessionManager = sessionManager;
  }

  public static void injectCustomAnalyticsHelper(ConsentFormDialogFragment instance,
      CustomAnalyticsHelper customAnalyticsHelper) {
    instance.customAnalyticsHelper = customAnalyticsHelper;
  }
}
