/*
 * Injects a ViewModelProvider.Factory, a SessionManager and an analytics helper into an existing
 * BookingShiftSelectionFragment. injectMembers reads each provider once and passes the value to
 * the matching static setter, which writes the field directly. The fragment must be created before
 * this runs, so those fields are unset until then.
 */
package com.rallevik.ets.workinsync.wfo.createbooking.fragments;

import androidx.lifecycle.ViewModelProvider;

import com.rallevik.ets.helper.CustomAnalyticsHelper;
import com.rallevik.ets.session.SessionManager;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class BookingShiftSelectionFragment_MembersInjector implements MembersInjector<BookingShiftSelectionFragment> {
  private final Provider<ViewModelProvider.Factory> factoryProvider;

  private final Provider<SessionManager> sessionManagerProvider;

  private final Provider<CustomAnalyticsHelper> customAnalyticsHelperProvider;

  public BookingShiftSelectionFragment_MembersInjector(
      Provider<ViewModelProvider.Factory> factoryProvider,
      Provider<SessionManager> sessionManagerProvider,
      Provider<CustomAnalyticsHelper> customAnalyticsHelperProvider) {
    this.factoryProvider = factoryProvider;
    this.sessionManagerProvider = sessionManagerProvider;
    this.customAnalyticsHelperProvider = customAnalyticsHelperProvider;
  }

  /**
   * Values are fetched one provider at a time, so if one get throws, the fields set before it keep
   * their new values and the later fields are left untouched.
   */
  @Override
  public void injectMembers(BookingShiftSelectionFragment instance) {
    injectFactory(instance, factoryProvider.get());
    injectSessionManager(instance, sessionManagerProvider.get());
    injectCustomAnalyticsHelper(instance, customAnalyticsHelperProvider.get());
  }

  public static void injectFactory(BookingShiftSelectionFragment instance,
      ViewModelProvider.Factory factory) {
    instance.factory = factory;
  }

  public static void injectSessionManager(BookingShiftSelectionFragment instance,
      SessionManager sessionManager) {
    instance.sessionManager = sessionManager;
  }

  public static void injectCustomAnalyticsHelper(BookingShiftSelectionFragment instance,
      CustomAnalyticsHelper customAnalyticsHelper) {
    instance.customAnalyticsHelper = customAnalyticsHelper;
  }
}
