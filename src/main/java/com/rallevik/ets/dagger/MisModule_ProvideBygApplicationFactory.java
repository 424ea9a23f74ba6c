package com.rallevik.ets.dagger;

import com.rallevik.ets.utils.RalleVikApplication;

import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Provider for the RalleVikApplication held by MisModule; get() simply asks the module each time
 * and keeps nothing itself.
 */
public final class MisModule_ProvideBygApplicationFactory implements Provider<RalleVikApplication> {
  private final MisModule module;

  public MisModule_ProvideBygApplicationFactory(MisModule module) {
    this.module = module;
  }

  @Override
  public RalleVikApplication get() {
    return provideBygApplication(module);
  }

  public static MisModule_ProvideBygApplicationFactory create(MisModule module) {
    return new MisModule_ProvideBygApplicationFactory(module);
  }

  public static RalleVikApplication provideBygApplication(MisModule instance) {
    // If the module returns null, for example before it was given an application, this throws
    // instead of injecting null.
    return Preconditions.checkNotNullFromProvides(instance.provideBygApplication());
  }
}
