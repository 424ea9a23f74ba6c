/*
 * Provider<Context> that asks the held MisModule for the application context on each get call. The
 * static getApplicationContext passes the result through Preconditions.checkNotNullFromProvides,
 * which throws a NullPointerException if the module returned null.
 */
package com.rallevik.ets.dagger;

import android.content.Context;

import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class MisModule_GetApplicationContextFactory implements Provider<Context> {
  private final MisModule module;

  public MisModule_GetApplicationContextFactory(MisModule module) {
    this.module = module;
  }

  @Override
  public Context get() {
    return getApplicationContext(module);
  }

  public static MisModule_GetApplicationContextFactory create(MisModule module) {
    return new MisModule_GetApplicationContextFactory(module);
  }

  public static Context getApplicationContext(MisModule instance) {
    return Preconditions.checkNotNullFromProvides(instance.getApplicationContext());
  }
}
