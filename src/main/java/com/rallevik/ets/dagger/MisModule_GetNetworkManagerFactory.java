/*
 * Provider<NetworkManager> over a held MisModule. Each get calls getNetworkManager, which builds a
 * new NetworkManager every time because the binding is unscoped.
 * Preconditions.checkNotNullFromProvides throws a NullPointerException if that call returns null.
 */
package com.rallevik.ets.dagger;

import com.rallevik.ets.spotbooking.network.network.NetworkManager;

import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class MisModule_GetNetworkManagerFactory implements Provider<NetworkManager> {
  private final MisModule module;

  public MisModule_GetNetworkManagerFactory(MisModule module) {
    this.module = module;
  }

  @Override
  public NetworkManager get() {
    return getNetworkManager(module);
  }

  public static MisModule_GetNetworkManagerFactory create(MisModule module) {
    return new MisModule_GetNetworkManagerFactory(module);
  }

  public static NetworkManager getNetworkManager(MisModule instance) {
    return Preconditions.checkNotNullFromProvides(instance.getNetworkManager());
  }
}
