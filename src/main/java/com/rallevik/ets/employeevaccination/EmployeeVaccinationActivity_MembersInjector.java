/*
 * Sets the network manager on an EmployeeVaccinationActivity through a Dagger MembersInjector.
 * injectMembers pulls an instance from the provider given at construction and assigns it via the
 * static helper, which can also be called directly.
 */
package com.rallevik.ets.employeevaccination;

import com.rallevik.ets.spotbooking.network.network.NetworkManager;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class EmployeeVaccinationActivity_MembersInjector implements MembersInjector<EmployeeVaccinationActivity> {
  private final Provider<NetworkManager> networkManagerProvider;

  public EmployeeVaccinationActivity_MembersInjector(Provider<NetworkManager> networkManagerProvider) {
    this.networkManagerProvider = networkManagerProvider;
  }

  @Override
  public void injectMembers(EmployeeVaccinationActivity instance) {
    // get is called on every injection, so whether activities share one NetworkManager depends on
    // the provider.
    injectNetworkManager(instance, this.networkManagerProvider.get());
  }

  /**
   * Injects the given {@code Binding<NetworkManager>} into the {@code networkManager} field.
   */
  public static void injectNetworkManager(EmployeeVaccinationActivity instance,
      NetworkManager networkManager) {
    instance.networkManager = networkManager;
  }
}
