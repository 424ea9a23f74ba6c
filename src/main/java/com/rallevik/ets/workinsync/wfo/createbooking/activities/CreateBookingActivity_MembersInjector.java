/*
 * Fills four fields of an already created CreateBookingActivity: the ViewModelProvider.Factory,
 * the SessionManager, the analytics helper and the OfficePrefetcher, each taken from its own
 * provider. injectMembers calls the four static setters in a fixed order and asks each provider
 * once per call. Because the activity exists before this runs, those fields stay unset until
 * injectMembers is called, so code that reads them must run after it.
 */
package com.rallevik.ets.workinsync.wfo.createbooking.activities;

import androidx.lifecycle.ViewModelProvider;

import com.rallevik.ets.helper.CustomAnalyticsHelper;
import com.rallevik.ets.session.SessionManager;
import com.rallevik.ets.workinsync.common.prefetch.OfficePrefetcher;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class CreateBookingActivity_MembersInjector implements MembersInjector<CreateBookingActivity> {
  private final Provider<ViewModelProvider.Factory> factoryProvider;

  private final Provider<SessionManager> sessionManagerProvider;

  private final Provider<CustomAnalyticsHelper> customAnalyticsHelperProvider;

  private final Provider<OfficePrefetcher> officePrefetcherProvider;

  /**
   * None of the four providers is checked for null, so a null provider fails with a
   * NullPointerException only when injectMembers calls its get.
   */
  public CreateBookingActivity_MembersInjector(
      Provider<ViewModelProvider.Factory> factoryProvider,
      Provider<SessionManager> sessionManagerProvider,
      Provider<CustomAnalyticsHelper> customAnalyticsHelperProvider,
      Provider<OfficePrefetcher> officePrefetcherProvider) {
    this.factoryProvider = factoryProvider;
    this.sessionManagerProvider = sessionManagerProvider;
    this.customAnalyticsHelperProvider = customAnalyticsHelperProvider;
    this.officePrefetcherProvider = officePrefetcherProvider;
  }

  @Override
  public void injectMembers(CreateBookingActivity instance) {
    injectFactory(instance, factoryProvider.get());
    injectSessionManager(instance, sessionManagerProvider.get());
    injectCustomAnalyticsHelper(instance, customAnalyticsHelperProvider.get());
    injectOfficePrefetcher(instance, officePrefetcherProvider.get());
  }

  /**
   * Each static setter writes one field directly, so the field must be non-private in
   * CreateBookingActivity. A setter can also be called on its own to set a single field without
   * touching the other three.
   */
  public static void injectFactory(CreateBookingActivity instance,
      ViewModelProvider.Factory factory) {
    instance.factory = factory;
  }

  public static void injectSessionManager(CreateBookingActivity instance,
      SessionManager sessionManager) {
    instance.sessionManager = sessionManager;
  }

  public static void injectCustomAnalyticsHelper(CreateBookingActivity instance,
      CustomAnalyticsHelper customAnalyticsHelper) {
    instance.customAnalyticsHelper = customAnalyticsHelper;
  }

  public static void injectOfficePrefetcher(CreateBookingActivity instance,
      OfficePrefetcher officePrefetcher) {
    instance.officePrefetcher = officePrefetcher;
  }
}
