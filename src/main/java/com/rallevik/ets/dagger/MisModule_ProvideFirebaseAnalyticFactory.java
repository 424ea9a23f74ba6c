/*
 * Exposes MisModule.provideFirebaseAnalytic as a Provider of FirebaseAnalytics, the same type the
 * CustomAnalyticsHelper factory takes as input. get() defers to the module on every call and
 * throws NullPointerException on a null result.
 */
package com.rallevik.ets.dagger;

import com.google.firebase.analytics.FirebaseAnalytics;

import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class MisModule_ProvideFirebaseAnalyticFactory implements Provider<FirebaseAnalytics> {
  private final MisModule module;

  public MisModule_ProvideFirebaseAnalyticFactory(MisModule module) {
    this.module = module;
  }

  @Override
  public FirebaseAnalytics get() {
    return provideFirebaseAnalytic(module);
  }

  public static MisModule_ProvideFirebaseAnalyticFactory create(MisModule module) {
    return new MisModule_ProvideFirebaseAnalyticFactory(module);
  }

  public static FirebaseAnalytics provideFirebaseAnalytic(MisModule instance) {
    return Preconditions.checkNotNullFromProvides(instance.provideFirebaseAnalytic());
  }
}
