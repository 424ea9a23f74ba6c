/*
 * Populates five fields of an existing LaunchActivity: the ViewModel factory, the session manager,
 * the custom analytics helper, Firebase analytics and the office prefetcher. The constructor
 * captures one provider per dependency, and injectMembers draws one value from each and hands it
 * to a static setter that writes the matching field. The setters assign the fields directly, so
 * those fields must be visible from this package, and each setter can also be called on its own.
 */
package com.rallevik.ets.launch;

import androidx.lifecycle.ViewModelProvider;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.rallevik.ets.helper.CustomAnalyticsHelper;
import com.rallevik.ets.session.SessionManager;
import com.rallevik.ets.workinsync.common.prefetch.OfficePrefetcher;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class LaunchActivity_MembersInjector implements MembersInjector<LaunchActivity> {
  private final Provider<ViewModelProvider.Factory> factoryProvider;

  private final Provider<SessionManager> sessionManagerProvider;

  private final Provider<CustomAnalyticsHelper> customAnalyticsHelperProvider;

  private final Provider<FirebaseAnalytics> firebaseAnalyticsProvider;

  private final Provider<OfficePrefetcher> officePrefetcherProvider;

  public LaunchActivity_MembersInjector(Provider<ViewModelProvider.Factory> factoryProvider,
      Provider<SessionManager> sessionManagerProvider,
      Provider<CustomAnalyticsHelper> customAnalyticsHelperProvider,
      Provider<FirebaseAnalytics> firebaseAnalyticsProvider,
      Provider<OfficePrefetcher> officePrefetcherProvider) {
    this.factoryProvider = factoryProvider;
    this.sessionManagerProvider = sessionManagerProvider;
    this.customAnalyticsHelperProvider = customAnalyticsHelperProvider;
    this.firebaseAnalyticsProvider = firebaseAnalyticsProvider;
    this.officePrefetcherProvider = officePrefetcherProvider;
  }

  public static MembersInjector<LaunchActivity> create(
      Provider<ViewModelProvider.Factory> factoryProvider,
      Provider<SessionManager> sessionManagerProvider,
      Provider<CustomAnalyticsHelper> customAnalyticsHelperProvider,
      Provider<FirebaseAnalytics> firebaseAnalyticsProvider,
      Provider<OfficePrefetcher> officePrefetcherProvider) {
    // Static alternative to the constructor that takes the same five providers in the same order.
    return new LaunchActivity_MembersInjector(factoryProvider, sessionManagerProvider,
        customAnalyticsHelperProvider, firebaseAnalyticsProvider, officePrefetcherProvider);
  }

  @Override
  public void injectMembers(LaunchActivity instance) {
    // The setters run in a fixed order, factory first and office prefetcher last, and each get()
    // runs just before its own assignment, so a provider that throws leaves every later field
    // unset.
    injectFactory(instance, factoryProvider.get());
    injectSessionManager(instance, sessionManagerProvider.get());
    injectCustomAnalyticsHelper(instance, customAnalyticsHelperProvider.get());
    injectFirebaseAnalytics(instance, firebaseAnalyticsProvider.get());
    injectOfficePrefetcher(instance, officePrefetcherProvider.get());
  }

  /**
   * Stores the argument with no null check, so a null factory is stored as given.
   */
  public static void injectFactory(LaunchActivity instance, ViewModelProvider.Factory factory) {
    instance.factory = factory;
  }

  public static void injectSessionManager(LaunchActivity instance, SessionManager sessionManager) {
    instance.sessionManager = sessionManager;
  }

  public static void injectCustomAnalyticsHelper(LaunchActivity instance,
      CustomAnalyticsHelper customAnalyticsHelper) {
    instance.customAnalyticsHelper = customAnalyticsHelper;
  }

  public static void injectFirebaseAnalytics(LaunchActivity instance,
      FirebaseAnalytics firebaseAnalytics) {
    instance.firebaseAnalytics = firebaseAnalytics;
  }

  public static void injectOfficePrefetcher(LaunchActivity instance,
      OfficePrefetcher officePrefetcher) {
    instance.officePrefetcher = officePrefetcher;
  }
}
