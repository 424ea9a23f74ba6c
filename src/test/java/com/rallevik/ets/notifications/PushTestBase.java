/*
 * JUnit runs signIn before every test of a subclass and stop after it, so each test gets its own
 * started backend and routes bound to it.
 */
package com.rallevik.ets.notifications;

import backend.BackendServer;
import backend.NotificationRoutes;

import org.junit.After;
import org.junit.Before;

/** The start and end the push tests share: the seeded employee signed in (Push.signedIn), the backend stopped after. */
abstract class PushTestBase {
  BackendServer backend;
  NotificationRoutes routes;

  @Before
  public void signIn() throws Exception {
    backend = Push.signedIn();
    routes = Push.routes(backend);
  }

  @After
  public void stop() {
    backend.stop();
  }
}
