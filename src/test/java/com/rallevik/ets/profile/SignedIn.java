/*
 * Shared setup for the profile tests. start runs the backend, a fresh install and the sign-in in
 * that order, because signIn needs the running server. withSiteData adds the stored site data that
 * the screens read.
 */
package com.rallevik.ets.profile;

import backend.BackendServer;

import com.rallevik.ets.support.TestApp;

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
    TestApp.loadSiteData(settings -> { });
    return backend;
  }
}
