/*
 * Injects a ViewModelProvider.Factory, a SessionManager and an analytics helper into an existing
 * SeatBookingFragment, taking each from a provider held since construction. injectMembers writes
 * them in that order through static setters that assign the fields directly, which requires the
 * fields to be non-private in the fragment.
 */
package com.rallevik.ets.workinsync.wfo.createbooking.fragments;

import androidx.lifecycle.ViewModelProvider;

import com.rallevik.ets.helper.CustomAnalyticsHelper;
import com.rallevik.ets.session.SessionManager;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class SeatBookingFragment_MembersInjector implements MembersInjector<SeatBookingFragment> {
  private final Provider<ViewModelProvider.Factory> factoryProvider;

  private final Provider<SessionManager> sessionManagerProvider;

  private final Provider<CustomAnalyticsHelper> customAnalyticsHelperProvider;

  public SeatBookingFragment_MembersInjector(
      Provider<ViewModelProvider.Factory> factoryProvider,
      Provider<SessionManager> sessionManagerProvider,
      Provider<CustomAnalyticsHelper> customAnalyticsHelperProvider) {
    this.factoryProvider = factoryProvider;
    this.sessionManagerProvider = sessionManagerProvider;
    this.customAnalyticsHelperProvider = customAnalyticsHelperProvider;
  }

  /**
   * Calling this again reads all three providers again and overwrites the fields. If a get throws
   * partway, the earlier fields keep their new values and the later ones are not set.
   */
  @Override
  public void injectMembers(SeatBookingFragment instance) {
    injectFactory(instance, factoryProvider.get());
    injectSessionManager(instance, sessionManagerProvider.get());
    injectCustomAnalyticsHelper(instance, customAnalyticsHelperProvider.get());
  }

  /**
   * Each setter replaces a single field without touching the others.
   */
  public static void injectFactory(SeatBookingFragment instance, ViewModelProvider.Factory factory) {
    instance.factory = factory;
  }

  public static void injectSessionManager(SeatBookingFragment instance,
      SessionManager sessionManager) {
    instance.sessionManager = sessionManager;
  }

  public static void injectCustomAnalyticsHelper(SeatBookingFragment instance,
      CustomAnalyticsHelper customAnalyticsHelper) {
    instance.customAnalyticsHelper = customAnalyticsHelper;
  }
}
