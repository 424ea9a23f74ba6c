package com.rallevik.ets.fragments;

import com.rallevik.ets.session.SessionManager;
import com.rallevik.ets.spotbooking.network.network.NetworkManager;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.QualifierMetadata;

import javax.annotation.processing.Generated;
import javax.inject.Provider;

@QualifierMetadata
@DaggerGenerated
@Generated(
    value = "dagger.internal.codegen.ComponentProcessor",
    comments = "https://dagger.dev"
)
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class LoginBusesFragment_MembersInjector implements MembersInjector<LoginBusesFragment> {
  private final Provider<NetworkManager> networkManagerProvider;

  private final Provider<SessionManager> sessionManagerProvider;

  public LoginBusesFragment_MembersInjector(Provider<NetworkManager> networkManagerProvider,
      Provider<SessionManager> sessionManagerProvider) {
    this.networkManagerProvider = networkManagerProvider;
    this.sessionManagerProvider = sessionManagerProvider;
  }

  @Override
  public void injectMembers(LoginBusesFragment instance) {
    injectNetworkManager(instance, networkManagerProvider.get());
    injectSessionManager(instance, sessionManagerProvider.get());
  }

  public static MembersInjector<LoginBusesFragment> create(
      Provider<NetworkManager> networkManagerProvider,
      Provider<SessionManager> sessionManagerProvider) {
    return new LoginBusesFragment_MembersInjector(networkManagerProvider, sessionManagerProvider);
  }

  public static void injectNetworkManager(LoginBusesFragment instance,
      NetworkManager networkManager) {
    instance.networkManager = networkManager;
  }

  public static void injectSessionManager(LoginBusesFragment instance,
      SessionManager sessionManager) {
    instance.sessionManager = sessionManager;
  }
}
