/*
 * Writes InAppPopUpDialogFragment's two injected fields directly; they stay null until these run,
 * so injection must come before the fragment uses them.
 */
package com.rallevik.ets.communications;

import com.rallevik.ets.helper.CustomAnalyticsHelper;
import com.rallevik.ets.session.SessionManager;

/**
 * Field injection for InAppPopUpDialogFragment, as DaggerMisComponent calls it.
 */
public final class InAppPopUpDialogFragment_MembersInjector {
  public static void injectCustomAnalyticsHelper(InAppPopUpDialogFragment instance,
      CustomAnalyticsHelper customAnalyticsHelper) {
    // A plain field write, which needs a non-private field.
    instance.customAnalyticsHelper = customAnalyticsHelper;
  }

  public static void injectSessionManager(InAppPopUpDialogFragment instance,
      SessionManager sessionManager) {
    instance.sessionManager = sessionManager;
  }
}
