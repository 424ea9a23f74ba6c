/*
 * Writes dependencies into PaymentWebViewActivity's package-private fields, with one static method
 * per field. Because the fields are package-private, this class in the same package can assign
 * them directly.
 */
package com.rallevik.ets.activity;

import com.rallevik.ets.helper.CustomAnalyticsHelper;
import com.rallevik.ets.session.SessionManager;

import dagger.MembersInjector;

public final class PaymentWebViewActivity_MembersInjector {
  public static void injectCustomAnalyticsHelper(PaymentWebViewActivity instance,
      CustomAnalyticsHelper customAnalyticsHelper) {
    instance.customAnalyticsHelper = customAnalyticsHelper;
  }

  public static void injectSessionManager(PaymentWebViewActivity instance,
      SessionManager sessionManager) {
    instance.sessionManager = sessionManager;
  }
}
