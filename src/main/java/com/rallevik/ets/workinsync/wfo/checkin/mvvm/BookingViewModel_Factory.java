/*
 * Builds a BookingViewModel in two stages: newInstance passes a NetworkManager to its constructor,
 * then get fills the sessionManager and app fields through the static setters of
 * BookingViewModel_MembersInjector. The three providers are held from construction, and each is
 * asked for a value once per get call, so every call returns a new view model.
 */
package com.rallevik.ets.workinsync.wfo.checkin.mvvm;

import com.rallevik.ets.session.SessionManager;
import com.rallevik.ets.spotbooking.network.network.NetworkManager;
import com.rallevik.ets.utils.RalleVikApplication;

import javax.inject.Provider;

public final class BookingViewModel_Factory implements Provider {
  private final Provider<NetworkManager> networkManagerProvider;

  private final Provider<SessionManager> sessionManagerProvider;

  private final Provider<RalleVikApplication> appProvider;

  public BookingViewModel_Factory(Provider<NetworkManager> networkManagerProvider,
      Provider<SessionManager> sessionManagerProvider,
      Provider<RalleVikApplication> appProvider) {
    this.networkManagerProvider = networkManagerProvider;
    this.sessionManagerProvider = sessionManagerProvider;
    this.appProvider = appProvider;
  }

  /**
   * Field injection has to follow construction because the setters need an existing instance, so
   * anything the BookingViewModel constructor does runs before sessionManager and app are assigned
   * here.
   */
  @Override
  public BookingViewModel get() {
    BookingViewModel instance = newInstance(networkManagerProvider.get());
    BookingViewModel_MembersInjector.injectSessionManager(instance, sessionManagerProvider.get());
    BookingViewModel_MembersInjector.injectApp(instance, appProvider.get());
    return instance;
  }

  public static BookingViewModel_Factory create(Provider<NetworkManager> networkManagerProvider,
      Provider<SessionManager> sessionManagerProvider,
      Provider<RalleVikApplication> appProvider) {
    return new BookingViewModel_Factory(networkManagerProvider, sessionManagerProvider, appProvider);
  }

  public static BookingViewModel newInstance(NetworkManager networkManager) {
    return new BookingViewModel(networkManager);
  }
}
