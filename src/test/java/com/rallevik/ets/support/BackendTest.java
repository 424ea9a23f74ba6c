/*
 * Gives each subclass a fresh backend in the protected field. JUnit calls startBackend before
 * every test method and stopBackend after it, including after a failed one.
 */
package com.rallevik.ets.support;

import backend.BackendServer;

import org.junit.After;
import org.junit.Before;

/** A test against its own stubs/backend (TestApp.startBackend): started before each test, stopped after it. */
public abstract class BackendTest {
  protected BackendServer backend;

  @Before
  public void startBackend() throws Exception {
    backend = TestApp.startBackend();
  }

  @After
  public void stopBackend() {
    backend.stop();
  }
}
