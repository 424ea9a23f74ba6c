/*
 * Fills the sessionManager and app fields of an existing CreateBookingViewModel from two
 * providers. Its static setters are the same ones CreateBookingViewModel_Factory.get uses after
 * construction.
 */
package com.rallevik.ets.workinsync.wfo.createbooking.mvvm;

import com.rallevik.ets.session.SessionManager;
import com.rallevik.ets.utils.RalleVikApplication;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class CreateBookingViewModel_MembersInjector implements MembersInjector<CreateBookingViewModel> {
  private final Provider<SessionManager> sessionManagerProvider;

  private final Provider<RalleVikApplication> appProvider;

  public CreateBookingViewModel_MembersInjector(Provider<SessionManager> sessionManagerProvider,
      Provider<RalleVikApplication> appProvider) {
    this.sessionManagerProvider = sessionManagerProvider;
    this.appProvider = appProvider;
  }

  /**
   * Each provider is asked once and its value is stored without a null check, the session manager
   * first and the application second.
   */
  @Override
  public void injectMembers(CreateBookingViewModel instance) {
    injectSessionManager(instance, sessionManagerProvider.get());
    injectApp(instance, appProvider.get());
  }

  public static void injectSessionManager(CreateBookingViewModel instance,
      SessionManager sessionManager) {
    instance.sessionManager = sessionManager;
  }

  /**
   * Overwrites any app value already held in the field.
   */
  public static void injectApp(CreateBookingViewModel instance, RalleVikApplication app) {
    instance.app = app;
  }
}
