/*
 * Builds a CustomAnalyticsHelper from MisModule, feeding it a FirebaseAnalytics taken from a
 * second Provider. Each get() first resolves firebaseAnalyticsProvider and then passes that
 * instance to the module method, so every helper request also performs one analytics lookup. A
 * null helper from the module is rejected with NullPointerException.
 */
package com.rallevik.ets.dagger;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.rallevik.ets.helper.CustomAnalyticsHelper;

import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class MisModule_ProvideCustomAnalyticsHelperFactory implements Provider<CustomAnalyticsHelper> {
  private final MisModule module;

  /**
   * Read only inside get(), not at construction, so no analytics instance is obtained until a
   * helper is requested.
   */
  private final Provider<FirebaseAnalytics> firebaseAnalyticsProvider;

  public MisModule_ProvideCustomAnalyticsHelperFactory(MisModule module,
      Provider<FirebaseAnalytics> firebaseAnalyticsProvider) {
    this.module = module;
    this.firebaseAnalyticsProvider = firebaseAnalyticsProvider;
  }

  @Override
  public CustomAnalyticsHelper get() {
    return provideCustomAnalyticsHelper(module, firebaseAnalyticsProvider.get());
  }

  public static MisModule_ProvideCustomAnalyticsHelperFactory create(MisModule module,
      Provider<FirebaseAnalytics> firebaseAnalyticsProvider) {
    return new MisModule_ProvideCustomAnalyticsHelperFactory(module, firebaseAnalyticsProvider);
  }

  public static CustomAnalyticsHelper provideCustomAnalyticsHelper(MisModule instance,
      FirebaseAnalytics firebaseAnalytics) {
    return Preconditions.checkNotNullFromProvides(instance.provideCustomAnalyticsHelper(firebaseAnalytics));
  }
}
