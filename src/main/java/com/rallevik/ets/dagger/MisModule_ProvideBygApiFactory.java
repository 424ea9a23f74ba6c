/*
 * Supplies the IMisApi from MisModule.provideBygApi through a Provider. The constructor and
 * create() only keep the module, and each get() calls the module again, throwing
 * NullPointerException if it returns null.
 */
package com.rallevik.ets.dagger;

import com.rallevik.ets.spotbooking.network.network.IMisApi;

import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class MisModule_ProvideBygApiFactory implements Provider<IMisApi> {
  private final MisModule module;

  public MisModule_ProvideBygApiFactory(MisModule module) {
    this.module = module;
  }

  @Override
  public IMisApi get() {
    return provideBygApi(module);
  }

  public static MisModule_ProvideBygApiFactory create(MisModule module) {
    return new MisModule_ProvideBygApiFactory(module);
  }

  public static IMisApi provideBygApi(MisModule instance) {
    return Preconditions.checkNotNullFromProvides(instance.provideBygApi());
  }
}
