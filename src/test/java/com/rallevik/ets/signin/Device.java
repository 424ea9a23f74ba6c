/*
 * Helpers the sign-in tests share for starting and driving the app under Robolectric. start brings
 * up a backend and marks the device online; show tells an activity's window that it is visible;
 * runUntil polls a condition while moving the main looper's clock on.
 */
package com.rallevik.ets.signin;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;


import backend.BackendServer;

import com.rallevik.ets.support.TestApp;

import java.time.Duration;
import java.util.function.BooleanSupplier;

/** Test-side stand-ins for what a phone gives the app and Robolectric leaves out. */
final class Device {
  private Device() {}

  /**
   * A fresh app process against a fresh stubs/backend (TestApp.startBackend), online.
   */
  static BackendServer start() throws Exception {
    BackendServer backend = TestApp.startBackend();
    TestApp.online();
    return backend;
  }

  /** The window manager's word that the app's window is shown (Robolectric never gives it: views see GONE). */
  static void show(Activity activity) throws Exception {
    Object root = activity.getWindow().getDecorView().getViewRootImpl();
    // Called by reflection because dispatchAppVisibility is not reachable from the app's code.
    root.getClass().getMethod("dispatchAppVisibility", boolean.class).invoke(root, true);
  }

  /** Like TestApp.waitUntil, but lets the main looper's clock run on, so animations (the splash) play out. */
  static void runUntil(BooleanSupplier condition) throws InterruptedException {
    // Fifteen seconds of wall time, measured with currentTimeMillis and not with the looper's
    // clock.
    long end = System.currentTimeMillis() + 15_000;
    while (!condition.getAsBoolean()) {
      if (System.currentTimeMillis() > end) throw new AssertionError("timed out waiting for the app");
      // Each pass moves the looper 50 ms, so a 2-second animation takes about 40 passes; the short
      // sleep gives other threads, such as backend replies, time to arrive.
      shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
      Thread.sleep(10);
    }
  }
}
