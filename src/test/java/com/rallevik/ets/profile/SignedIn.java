package com.rallevik.ets.profile;

import backend.BackendServer;

import com.rallevik.ets.session.SessionManager;
import com.rallevik.ets.spotbooking.network.network.NetworkManager;
import com.rallevik.ets.support.TestApp;

import java.util.concurrent.atomic.AtomicBoolean;

/** A signed-in employee in a new process (the Play Store install), against a fresh stubs/backend. */
final class SignedIn {
  private SignedIn() {}

  static BackendServer start() throws Exception {
    BackendServer backend = TestApp.startBackend();
    TestApp.installFromPlayStore();
    TestApp.signIn(backend);
    return backend;
  }

  /** Signed in, with the site's settings and the employee's profile stored as the launch screen stores them. */
  static BackendServer withSiteData() throws Exception {
    BackendServer backend = start();
    SessionManager session = TestApp.appSession();
    AtomicBoolean loaded = new AtomicBoolean();
    new NetworkManager(TestApp.app()).updateSiteData(data -> {
      session.saveBuConfig(data.mSettingsData.body());
      session.saveEmployeeProfile(data.mProfileData.body());
      session.saveLocale(data.mLocale.getLocale());
      loaded.set(true);
    }, Throwable::printStackTrace);
    TestApp.waitUntil(loaded::get);
    return backend;
  }
}
