/*
 * Dagger members injector that gives NetworkManager its IMisApi by writing the mMisApi field from
 * a provider when injectMembers runs.
 */
package com.rallevik.ets.spotbooking.network.network;

import javax.inject.Provider;

import dagger.MembersInjector;

public final class NetworkManager_MembersInjector
    implements MembersInjector<NetworkManager> {
  @Override
  public void injectMembers(NetworkManager instance) {
    injectMMisApi(instance, mMisApiProvider.get());
  }

  private final Provider<IMisApi> mMisApiProvider;

  public NetworkManager_MembersInjector(Provider<IMisApi> mMisApiProvider) {
    assert mMisApiProvider != null;
    this.mMisApiProvider = mMisApiProvider;
  }

  public static void injectMMisApi(
      NetworkManager instance, IMisApi mMisApi) {
    instance.mMisApi = mMisApi;
  }
}
