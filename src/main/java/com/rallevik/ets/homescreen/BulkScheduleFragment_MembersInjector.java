/*
 * Stores a SessionManager and a ContactLessSigninHelper directly into a BulkScheduleFragment's
 * fields, one static method per field, with no checks, so the two calls can come in either order.
 */
package com.rallevik.ets.homescreen;

import com.rallevik.ets.communications.ContactLessSigninHelper;
import com.rallevik.ets.session.SessionManager;

import dagger.MembersInjector;

public final class BulkScheduleFragment_MembersInjector {
  public static void injectSessionManager(BulkScheduleFragment instance,
      SessionManager sessionManager) {
    instance.sessionManager = sessionManager;
  }

  public static void injectContactLessSigninHelper(BulkScheduleFragment instance,
      ContactLessSigninHelper contactLessSigninHelper) {
    instance.contactLessSigninHelper = contactLessSigninHelper;
  }
}
