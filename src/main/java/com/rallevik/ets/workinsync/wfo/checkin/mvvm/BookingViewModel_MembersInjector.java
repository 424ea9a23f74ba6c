/*
 * Sets the sessionManager and app fields of an existing BookingViewModel from two providers.
 * BookingViewModel_Factory calls the same static setters, so both paths assign the fields the same
 * way.
 */
package com.rallevik.ets.workinsync.wfo.checkin.mvvm;

import com.rallevik.ets.session.SessionManager;
import com.rallevik.ets.utils.RalleVikApplication;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class BookingViewModel_MembersInjector implements MembersInjector<BookingViewModel> {
  private final Provider<SessionManager> sessionManagerProvider;

  private final Provider<RalleVikApplication> appProvider;

  public BookingViewModel_MembersInjector(Provider<SessionManager> sessionManagerProvider,
      Provider<RalleVikApplication> appProvider) {
    this.sessionManagerProvider = sessionManagerProvider;
    this.appProvider = appProvider;
  }

  /**
   * Asks each provider once and writes the result straight into the field with no null check, so a
   * provider returning null leaves that field null.
   */
  @Override
  public void injectMembers(BookingViewModel instance) {
    injectSessionManager(instance, sessionManagerProvider.get());
    injectApp(instance, appProvider.get());
  }

  public static void injectSessionManager(BookingViewModel instance,
      SessionManager sessionManager) {
    instance.sessionManager = sessionManager;
  }

  public static void injectApp(BookingViewModel instance, RalleVikApplication app) {
    instance.app = app;
  }
}
