/*
 * Wraps MisModule.getSharedPreferences as a Provider of SharedPreferences. get() forwards to the
 * static helper on every call, and a null from the module fails there with NullPointerException
 * rather than reaching the caller.
 */
package com.rallevik.ets.dagger;

import android.content.SharedPreferences;

import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class MisModule_GetSharedPreferencesFactory implements Provider<SharedPreferences> {
  private final MisModule module;

  public MisModule_GetSharedPreferencesFactory(MisModule module) {
    this.module = module;
  }

  @Override
  public SharedPreferences get() {
    return getSharedPreferences(module);
  }

  public static MisModule_GetSharedPreferencesFactory create(MisModule module) {
    return new MisModule_GetSharedPreferencesFactory(module);
  }

  public static SharedPreferences getSharedPreferences(MisModule instance) {
    return Preconditions.checkNotNullFromProvides(instance.getSharedPreferences());
  }
}
