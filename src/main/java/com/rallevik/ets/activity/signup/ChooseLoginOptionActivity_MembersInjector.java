/*
 * Fills the analytics helper and session manager fields of the login-option activity, in that
 * order. Each static helper assigns one given value directly, which requires the fields to be
 * visible within this package.
 */
package com.rallevik.ets.activity.signup;

import com.rallevik.ets.helper.CustomAnalyticsHelper;
import com.rallevik.ets.session.SessionManager;

import dagger.MembersInjector;

public final class ChooseLoginOptionActivity_MembersInjector implements MembersInjector<ChooseLoginOptionActivity> {
  @Override
  public void injectMembers(ChooseLoginOptionActivity instance) {
    injectCustomAnalyticsHelper(instance, instance.customAnalyticsHelper);
    injectSessionManager(instance, instance.sessionManager);
  }

  public static void injectCustomAnalyticsHelper(ChooseLoginOptionActivity instance,
      CustomAnalyticsHelper customAnalyticsHelper) {
    instance.customAnalyticsHelper = customAnalyticsHelper;
  }

  public static void injectSessionManager(ChooseLoginOptionActivity instance,
      SessionManager sessionManager) {
    instance.sessionManager = sessionManager;
  }
}
