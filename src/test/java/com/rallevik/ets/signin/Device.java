package com.rallevik.ets.signin;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.os.Looper;


import backend.BackendServer;

import com.rallevik.ets.support.TestApp;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLStreamHandler;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.robolectric.shadows.ShadowNetworkCapabilities;

/** Test-side stand-ins for what a phone gives the app and Robolectric leaves out. */
final class Device {
  private static boolean probeInstalled;

  private Device() {}

  /**
   * A fresh app process against a fresh stubs/backend (TestApp.startBackend), online.
   */
  static BackendServer start() throws Exception {
    BackendServer backend = TestApp.startBackend();
    online();
    return backend;
  }

  /**
   * Robolectric's network gets the internet capability, and a stand-in for the outside host of the app's internet
   * trial (NetworkStateManager asks https://www.gstatic.com/generate_204 before sign-in calls) answers 204 with no
   * body; any other https address is refused, so no test reaches an outside host. Plain http is left to the JDK.
   */
  private static synchronized void online() {
    ConnectivityManager cm = (ConnectivityManager) TestApp.app().getSystemService(Context.CONNECTIVITY_SERVICE);
    NetworkCapabilities caps = ShadowNetworkCapabilities.newInstance();
    shadowOf(caps).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET);
    shadowOf(cm).setNetworkCapabilities(cm.getActiveNetwork(), caps);
    if (probeInstalled) return;
    probeInstalled = true;
    try {
      URL.setURLStreamHandlerFactory(protocol -> "https".equals(protocol) ? new URLStreamHandler() {
        @Override
        protected URLConnection openConnection(URL url) throws IOException {
          if (!"www.gstatic.com".equals(url.getHost()) || !"/generate_204".equals(url.getPath())) {
            throw new IOException("tests call no outside host: " + url);
          }
          return new HttpURLConnection(url) {
            @Override public void connect() {}
            @Override public void disconnect() {}
            @Override public boolean usingProxy() { return false; }
            @Override public int getResponseCode() { return HTTP_NO_CONTENT; }
            @Override public int getContentLength() { return 0; }
          };
        }
      } : null);
    } catch (Error alreadySet) {
      // an earlier sandbox of this JVM put the same factory in place
    }
  }

  /** The window manager's word that the app's window is shown (Robolectric never gives it: views see GONE). */
  static void show(Activity activity) throws Exception {
    Object root = activity.getWindow().getDecorView().getViewRootImpl();
    root.getClass().getMethod("dispatchAppVisibility", boolean.class).invoke(root, true);
  }

  /** Like TestApp.waitUntil, but lets the main looper's clock run on, so animations (the splash) play out. */
  static void runUntil(BooleanSupplier condition) throws InterruptedException {
    long end = System.currentTimeMillis() + 15_000;
    while (!condition.getAsBoolean()) {
      if (System.currentTimeMillis() > end) throw new AssertionError("timed out waiting for the app");
      shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
      Thread.sleep(10);
    }
  }
}
