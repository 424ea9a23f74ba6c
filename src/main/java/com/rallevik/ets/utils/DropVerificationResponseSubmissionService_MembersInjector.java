/*
 * Dagger members injector that fills the three injected fields of
 * DropVerificationResponseSubmissionService. It keeps one Provider per dependency and asks each
 * provider again on every injectMembers call, so whether the service gets shared or new instances
 * depends on the providers.
 */
package com.rallevik.ets.utils;

import com.rallevik.ets.helper.CustomAnalyticsHelper;
import com.rallevik.ets.session.SessionManager;
import com.rallevik.ets.spotbooking.network.network.NetworkManager;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class DropVerificationResponseSubmissionService_MembersInjector implements MembersInjector<DropVerificationResponseSubmissionService> {
  private final Provider<SessionManager> sessionManagerProvider;

  private final Provider<CustomAnalyticsHelper> customAnalyticsHelperProvider;

  private final Provider<NetworkManager> networkManagerProvider;

  public DropVerificationResponseSubmissionService_MembersInjector(
      Provider<SessionManager> sessionManagerProvider,
      Provider<CustomAnalyticsHelper> customAnalyticsHelperProvider,
      Provider<NetworkManager> networkManagerProvider) {
    this.sessionManagerProvider = sessionManagerProvider;
    this.customAnalyticsHelperProvider = customAnalyticsHelperProvider;
    this.networkManagerProvider = networkManagerProvider;
  }

  /**
   * Asks the providers in a fixed order (session manager, analytics helper, network manager) and
   * writes each result straight into the matching field.
   */
  @Override
  public void injectMembers(DropVerificationResponseSubmissionService instance) {
    injectSessionManager(instance, sessionManagerProvider.get());
    injectCustomAnalyticsHelper(instance, customAnalyticsHelperProvider.get());
    injectNetworkManager(instance, networkManagerProvider.get());
  }

  /**
   * Each static setter writes a single field, so other generated code can inject one dependency
   * without going through a Provider.
   */
  public static void injectSessionManager(DropVerificationResponseSubmissionService instance,
      SessionManager sessionManager) {
    instance.sessionManager = sessionManager;
  }

  public static void injectCustomAnalyticsHelper(DropVerificationResponseSubmissionService instance,
      CustomAnalyticsHelper customAnalyticsHelper) {
    instance.customAnalyticsHelper = customAnalyticsHelper;
  }

  public static void injectNetworkManager(DropVerificationResponseSubmissionService instance,
      NetworkManager networkManager) {
    instance.networkManager = networkManager;
  }
}
