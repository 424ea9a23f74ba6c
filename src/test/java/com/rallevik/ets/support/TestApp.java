/*
 * Shared helpers that put the app into a known state against a local backend, sign in and drive
 * the UI. A test calls startBackend first. It resets process-wide statics, re-creates WorkManager
 * and stores the backend's address as the server context. Every later helper (signIn,
 * onNorthCampus, loadSiteData) talks to that backend through get, post and call. waitUntil does
 * the waiting by pumping the main looper, and tap delivers touches through the view's window. The
 * only mutable state kept here is probeInstalled, which limits the https handler factory to one
 * install per loaded class.
 */
package com.rallevik.ets.support;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.graphics.Rect;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageButton;

import androidx.appcompat.widget.Toolbar;
import androidx.work.Configuration;
import androidx.work.WorkManager;
import androidx.work.impl.WorkManagerImpl;

import backend.BackendServer;
import com.belnonor.voice.BelnonorVoiceClientSDK;
import com.belnonor.voice.SubscriberAuthentication;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.rallevik.ets.custom.PrivacySettingsHelper;
import com.rallevik.ets.helper.NotificationHelper;
import com.rallevik.ets.models.ServerContext;
import com.rallevik.ets.network.NetworkApiHelper;
import com.rallevik.ets.roomdb.RoomDBService;
import com.rallevik.ets.session.SessionManager;
import com.rallevik.ets.spotbooking.network.network.MisApiImplementation;
import com.rallevik.ets.spotbooking.network.network.NetworkManager;
import com.rallevik.ets.utils.RalleVikApplication;

import java.io.IOException;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLStreamHandler;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.BooleanSupplier;
import java.util.function.Consumer;
import net.obvovan.cloudonixsdk.appinterface.CallStateCallback;
import net.obvovan.cloudonixsdk.appinterface.CloudonixSDKClient;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkCapabilities;

/** What the tests share: stubs/backend on 127.0.0.1 behind the app's server-context setting, the installer, a sign-in. */
public final class TestApp {
  /**
   * Set once online has tried to install the https factory. URL accepts a factory only once per
   * JVM, so every later call only resets the network capabilities.
   */
  private static boolean probeInstalled;

  private TestApp() {}

  /**
   * The Application Robolectric built for the current test. Each test gets a new one, which is why
   * startBackend must clear statics that hold on to the old one.
   */
  public static Application app() {
    return RuntimeEnvironment.getApplication();
  }

  /**
   * Starts stubs/backend and points the app's server-context preference at it, as before the app's first call. The
   * app's API clients and database live in statics that would outlive the previous test's Application (and backend);
   * they are cleared first, as a fresh app process has them.
   */
  public static BackendServer startBackend() throws IOException {
    // Each clearStatic nulls a static field by reflection, so the next access builds the client or
    // database on the current Application and backend. A renamed field fails the test with an
    // AssertionError instead of being silently skipped.
    clearStatic(MisApiImplementation.class, "mInstance");
    clearStatic(RoomDBService.class, "roomDBService");
    clearStatic(NetworkApiHelper.class, "retrofit");
    clearStatic(NetworkApiHelper.class, "apiService");
    clearStatic(PrivacySettingsHelper.class, "privacySettingsResList"); // the privacy settings the app fetched and kept
    // the voice SDK's clients, made once per process
    clearStatic(BelnonorVoiceClientSDK.class, "mBelnonorVoiceClient");
    clearStatic(SubscriberAuthentication.class, "authInst");
    clearStatic(CloudonixSDKClient.class, "mInstance");
    clearStatic(CallStateCallback.class, "mInstance");
    // Android names the app's process after its package unless the manifest says otherwise; Robolectric leaves it
    // unnamed, and WorkManager would take the process for a secondary one and not run the app's work.
    app().getApplicationInfo().processName = app().getPackageName();
    // WorkManager too: androidx.startup's provider made it for the first test's Application; a new process makes it anew.
    clearStatic(WorkManagerImpl.class, "sDefaultInstance");
    // The delegate is dropped as well and the default instance rebuilt with a plain Configuration
    // on this test's Application. initialize throws if a default instance still exists, so the
    // field must be cleared before it.
    WorkManagerImpl.setDelegate(null);
    WorkManager.initialize(app(), new Configuration.Builder().build());
    // The backend is started before the server context is written, so the context can carry the
    // address the server actually listens on.
    BackendServer backend = BackendServer.start();
    String base = backend.baseUrl();
    new SessionManager(app()).setServerContext(new ServerContext("", "", base, "127.0.0.1", "", "", "", "", "", "", "",
        "", "", "", "", "", "", "", base, "127.0.0.1"));
    return backend;
  }

  /**
   * Robolectric's network gets the internet capability, and a stand-in for the outside host of the app's internet
   * trial (NetworkStateManager asks https://www.gstatic.com/generate_204 before sign-in calls) answers 204 with no
   * body; any other https address is refused, so no test reaches an outside host. Plain http is left to the JDK.
   */
  public static synchronized void online() {
    // The capabilities are set on every call, because each test's Application has its own
    // ConnectivityManager. Only the JVM-wide factory below is guarded by probeInstalled.
    ConnectivityManager cm = (ConnectivityManager) app().getSystemService(Context.CONNECTIVITY_SERVICE);
    NetworkCapabilities caps = ShadowNetworkCapabilities.newInstance();
    shadowOf(caps).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET);
    shadowOf(cm).setNetworkCapabilities(cm.getActiveNetwork(), caps);
    if (probeInstalled) return;
    probeInstalled = true;
    try {
      // The factory answers only for https. Returning null for any other protocol makes URL fall
      // back to the JDK's built-in handler, so plain http to the local backend still connects.
      URL.setURLStreamHandlerFactory(protocol -> "https".equals(protocol) ? new URLStreamHandler() {
        @Override
        protected URLConnection openConnection(URL url) throws IOException {
          // Host and path must both match. Another path on the same host throws IOException just
          // like any other host, and the caller sees it as a failed connection.
          if (!"www.gstatic.com".equals(url.getHost()) || !"/generate_204".equals(url.getPath())) {
            throw new IOException("tests call no outside host: " + url);
          }
          // The connection never touches the network: connect and disconnect do nothing, and it
          // reports status 204 with content length 0.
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

  /** The test's own call that makes Robolectric report a Play Store install: later screens begin behind that check. */
  public static void installFromPlayStore() {
    // Both the installing and the initiating package are set to the store's package for the app's
    // own package name.
    shadowOf(app().getPackageManager())
        .setInstallSourceInfo(app().getPackageName(), "com.android.vending", "com.android.vending");
  }

  /**
   * Signs the seeded employee in at the backend (phone, OTP, first business unit) and stores what the app's OTP and
   * site-selection screens store, so a test can start on a signed-in screen. Returns the session token.
   */
  public static String signIn(BackendServer backend) throws IOException {
    // Defaults for the seeded employee: business unit BU-1, named Head Office.
    return signIn(backend, BackendServer.SEED_PHONE, "BU-1", "Head Office");
  }

  /** As signIn, for the employee of that phone on that site. */
  public static String signIn(BackendServer backend, String phone, String buid, String siteName) throws IOException {
    // The backend handshake runs first. The session is written only after all three calls answered
    // 200, so a failed sign-in leaves the stored session as it was.
    String token = backendSignIn(backend, phone, buid);
    SessionManager session = new SessionManager(app());
    // The token is kept as the UUID. The flags after it mark the phone, OTP and terms steps as
    // already passed.
    session.setUUID(token);
    session.setEnteredPhoneNumber(phone);
    session.setOTPEntered(true);
    session.setOTPFILLED("true");
    session.setTermsAndConditionsAccepted();
    session.setBuid(buid, siteName, "");
    return token;
  }

  /** The seeded employee's sign-in at the backend alone (phone, OTP, first business unit): the session token. */
  public static String backendSignIn(BackendServer backend) throws IOException {
    return backendSignIn(backend, BackendServer.SEED_PHONE, "BU-1");
  }

  /** The sign-in at the backend alone of the employee of that phone (phone, OTP, that business unit): the session token. */
  private static String backendSignIn(BackendServer backend, String phone, String buid) throws IOException {
    // Three posts in order, each of which must answer 200. The mobile login returns
    // authorizationToken. The OTP step sends, with that token, the code the backend last issued
    // for this phone. The site step binds the session to buid with an empty JSON body.
    JsonObject login = new JsonObject();
    login.addProperty("mobileNumber", phone);
    login.addProperty("countryCode", BackendServer.SEED_COUNTRY_CODE);
    String token = post(backend, "rideinsync/user/register/v4/authenticate/mobile", null, login.toString())
        .getAsJsonObject().get("authorizationToken").getAsString();
    JsonObject otp = new JsonObject();
    otp.addProperty("otp", backend.lastOtp(phone));
    post(backend, "rideinsync/user/register/v3/authenticate/mobile/otp", token, otp.toString());
    post(backend, "rideinsync/user/register/v2/site/" + buid, token, "{}");
    return token;
  }

  /** After signIn: the session works on North Campus, the site in office-bookings mode, as the site screen stores it. */
  public static void onNorthCampus(BackendServer backend, String token) throws IOException {
    // The backend session moves to BU-2 first. The change is then mirrored in the app's shared
    // SessionManager, because a new SessionManager would not update the instance the screens
    // already hold.
    post(backend, "rideinsync/user/register/v2/site/BU-2", token, "{}");
    appSession().setBuid("BU-2", "North Campus", "");
    // and the site's server context from the site list (its web modules' addresses), as the site screen sets it
    for (JsonElement site : get(backend, "rideinsync/user/register/site", token).getAsJsonArray()) {
      if ("BU-2".equals(site.getAsJsonObject().get("businessUnitId").getAsString())) {
        appSession().setServerContext(new com.google.gson.Gson().fromJson(site.getAsJsonObject().get("serverContext"), ServerContext.class));
      }
    }
  }

  /** As signIn, for the SSO site's employee (Ravi Menon) on Partner Campus, his one site, by his phone's OTP. */
  public static void signInOnPartnerCampus(BackendServer backend) throws IOException {
    signIn(backend, "9876500011", "BU-3", "Partner Campus");
  }

  /** The app's own SessionManager: Dagger hands this one to every screen, and it caches the settings it read. */
  public static SessionManager appSession() {
    // The NotificationHelper serves only as an injection target. Dagger fills its sessionManager
    // field, so the caller gets the instance the screens use rather than a new one.
    NotificationHelper holder = new NotificationHelper();
    ((RalleVikApplication) app()).getDaggerComponent().inject(holder);
    return holder.sessionManager;
  }

  /**
   * After signIn: the site's data loaded and stored as the launch screen does (NetworkManager.updateSiteData: settings,
   * profile, offices, locale), the settings first edited by the caller (what the site would have set). The new
   * NetworkManager builds the app's API service anew on the stored server context, as the site screen does.
   */
  public static void loadSiteData(Consumer<JsonObject> settingsEdit) throws InterruptedException {
    // Taken before the call, so the callback writes into the app's shared instance.
    SessionManager session = appSession();
    // The atomics carry the outcome from the callbacks to the condition waitUntil polls. Whichever
    // of success or failure arrives first ends the wait.
    AtomicBoolean loaded = new AtomicBoolean();
    AtomicReference<Throwable> failure = new AtomicReference<>();
    new NetworkManager(app()).updateSiteData(site -> {
      // settingsEdit runs on the body before it is saved. A test can therefore change a single
      // setting, and the app reads the changed value as if the site had sent it.
      JsonObject settings = site.mSettingsData.body();
      settingsEdit.accept(settings);
      session.saveBuConfig(settings);
      session.saveEmployeeProfile(site.mProfileData.body());
      session.saveLocale(site.mLocale.getLocale());
      session.setScheduleOfficeList(site.mOfficeArray.toString());
      loaded.set(true);
    }, failure::set);
    waitUntil(() -> loaded.get() || failure.get() != null);
    // A failure is rethrown as the cause of an AssertionError. A timeout instead surfaces from
    // waitUntil.
    if (failure.get() != null) throw new AssertionError("site data not loaded", failure.get());
  }

  /**
   * Runs the main looper until the condition holds: the app's calls answer on background threads (RxJava io,
   * coroutines) and post their results to the main thread. Fails after thirty seconds (a loaded two-core machine is slow).
   */
  public static void waitUntil(BooleanSupplier condition) throws InterruptedException {
    // The deadline uses wall-clock time, since the app's work runs on real background threads.
    // Each round idles the main looper, checks the condition, then sleeps 20 ms, so a condition
    // that is already true returns after one idle with no sleep.
    long end = System.currentTimeMillis() + 30_000;
    while (true) {
      shadowOf(Looper.getMainLooper()).idle();
      if (condition.getAsBoolean()) return;
      // The deadline is checked after the condition, so a condition that turns true in the last
      // round still passes.
      if (System.currentTimeMillis() > end) throw new AssertionError("timed out waiting for the app");
      Thread.sleep(20);
    }
  }

  /**
   * Static fields only: set(null, null) uses no instance, so an instance field here would throw
   * rather than be cleared.
   */
  private static void clearStatic(Class<?> type, String field) {
    try {
      Field f = type.getDeclaredField(field);
      f.setAccessible(true);
      f.set(null, null);
    } catch (ReflectiveOperationException e) {
      throw new AssertionError(e);
    }
  }

  /** GET path at the backend, with the session token if given: the JSON it answers (anything but 200 fails). */
  public static JsonElement get(BackendServer backend, String path, String token) throws IOException {
    return call(backend, "GET", path, token, null);
  }

  /** POST the JSON body to path at the backend, with the session token if given: the JSON it answers (200 only). */
  public static JsonElement post(BackendServer backend, String path, String token, String body) throws IOException {
    return call(backend, "POST", path, token, body);
  }

  private static JsonElement call(BackendServer backend, String method, String path, String token, String body)
      throws IOException {
    // The path is joined to baseUrl by plain concatenation, and the paths used here carry no
    // leading slash.
    HttpURLConnection c = (HttpURLConnection) new URL(backend.baseUrl() + path).openConnection();
    c.setRequestMethod(method);
    // The token is sent raw as the Authorization value, with no scheme prefix.
    if (token != null) c.setRequestProperty("Authorization", token);
    // Only a non-null body turns on output and the JSON content type. GET passes null, so its
    // request carries neither.
    if (body != null) {
      c.setDoOutput(true);
      c.setRequestProperty("Content-Type", "application/json");
      try (OutputStream out = c.getOutputStream()) {
        out.write(body.getBytes(StandardCharsets.UTF_8));
      }
    }
    // Any status other than 200, including 201 or 204, fails with the path and the code; the error
    // body is not read.
    if (c.getResponseCode() != 200) throw new IOException(path + " answered " + c.getResponseCode());
    // The whole reply is read as UTF-8 and parsed into a tree. Callers pick an object or an array
    // out of it.
    return JsonParser.parseString(new String(c.getInputStream().readAllBytes(), StandardCharsets.UTF_8));
  }

  /**
   * Taps the view as a finger does: the view is scrolled into sight as a user scrolls to it, then a touch (down, up)
   * at its centre goes to its window, and the main looper runs what that posted without moving its clock. A control
   * that another view covers, or that has no size, gets nothing.
   */
  public static void tap(View view) {
    // Asks the view's parents to scroll its own bounds into sight immediately. The idle lets the
    // scroll and layout settle before the location is read.
    view.requestRectangleOnScreen(new Rect(0, 0, view.getWidth(), view.getHeight()), true);
    shadowOf(Looper.getMainLooper()).idle();
    int[] at = new int[2];
    view.getLocationInWindow(at);
    // The centre in window coordinates: a 200×80 view at (40, 600) is touched at (140, 640).
    float x = at[0] + view.getWidth() / 2f;
    float y = at[1] + view.getHeight() / 2f;
    // Dispatching from the root uses the normal hit test. A view lying on top takes the touch
    // instead, and a 0×0 view is never hit.
    View window = view.getRootView();
    long now = SystemClock.uptimeMillis();
    // Down and up share one timestamp, so the touch lasts no time at all.
    MotionEvent down = MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0);
    MotionEvent up = MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, x, y, 0);
    window.dispatchTouchEvent(down);
    window.dispatchTouchEvent(up);
    // Returns both events to MotionEvent's pool once they have been dispatched.
    down.recycle();
    up.recycle();
    shadowOf(Looper.getMainLooper()).idle();
  }

  /** The toolbar's navigation button: the one that shows its navigation icon. */
  public static View navigationButton(Toolbar toolbar) {
    // Matches by Drawable identity: the navigation button holds the very object getNavigationIcon
    // returns. Other image buttons, such as menu actions, carry different drawables.
    for (int i = 0; i < toolbar.getChildCount(); i++) {
      View child = toolbar.getChildAt(i);
      if (child instanceof ImageButton && ((ImageButton) child).getDrawable() == toolbar.getNavigationIcon()) return child;
    }
    throw new AssertionError("the toolbar shows no navigation icon");
  }
}
