/*
 * Creates a CreateBookingViewModel by giving its constructor a NetworkManager and then setting its
 * sessionManager and app fields through the static setters of
 * CreateBookingViewModel_MembersInjector. create wraps three providers in a factory, and each get
 * call asks every provider once and returns a new view model.
 */
package com.rallevik.ets.workinsync.wfo.createbooking.mvvm;

import com.rallevik.ets.session.SessionManager;
import com.rallevik.ets.spotbooking.network.network.NetworkManager;
import com.rallevik.ets.utils.RalleVikApplication;

import javax.inject.Provider;

public final class CreateBookingViewModel_Factory implements Provider {
  private final Provider<NetworkManager> networkManagerProvider;

  private final Provider<SessionManager> sessionManagerProvider;

  private final Provider<RalleVikApplication> appProvider;

  public CreateBookingViewModel_Factory(Provider<NetworkManager> networkManagerProvider,
      Provider<SessionManager> sessionManagerProvider,
      Provider<RalleVikApplication> appProvider) {
    this.networkManagerProvider = networkManagerProvider;
    this.sessionManagerProvider = sessionManagerProvider;
    this.appProvider = appProvider;
  }

  /**
   * The constructor runs first because the field setters need an instance, so code in the
   * CreateBookingViewModel constructor runs before sessionManager and app are assigned here.
   */
  @Override
  public CreateBookingViewModel get() {
    CreateBookingViewModel instance = newInstance(networkManagerProvider.get());
    CreateBookingViewModel_MembersInjector.injectSessionManager(instance, sessionManagerProvider.get());
    CreateBookingViewModel_MembersInjector.injectApp(instance, appProvider.get());
    return instance;
  }

  public static CreateBookingViewModel_Factory create(
      Provider<NetworkManager> networkManagerProvider,
      Provider<SessionManager> sessionManagerProvider,
      Provider<RalleVikApplication> appProvider) {
    return new CreateBookingViewModel_Factory(networkManagerProvider, sessionManagerProvider, appProvider);
  }

  public static CreateBookingViewModel newInstance(NetworkManager networkManager) {
    return new CreateBookingViewModel(networkManager);
  }
}
