/*
 * Robolectric tests of where the launch screens hand over. @Before starts a backend, marks the
 * device online and sets the install source. launch builds the activity an intent names, makes its
 * window visible so the splash can play, polls until the activity starts another screen, and
 * checks that it finishes. The tests vary the stored session (first launch, OTP entered, signed
 * in), drive the older launcher directly, and send a browsable link with a partner token through
 * the package manager's resolution.
 */
package com.rallevik.ets.signin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.net.Uri;

import backend.BackendServer;

import com.rallevik.ets.R;
import com.rallevik.ets.activity.SiteSelectionActivity;
import com.rallevik.ets.activity.WalkThroughActivity;
import com.rallevik.ets.activity.signup.ChooseLoginOptionActivity;
import com.rallevik.ets.homescreen.MainActivity;
import com.rallevik.ets.launch.LaunchActivity;
import com.rallevik.ets.launch.newlaunch.NewLaunchActivity;
import com.rallevik.ets.session.SessionManager;
import com.rallevik.ets.support.AppTestRunner;
import com.rallevik.ets.support.TestApp;

import java.util.Arrays;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;

/**
 * The launcher, behind the install-source check, plays the splash and routes by the stored sign-in state
 * or by a partner app's link.
 */
@RunWith(AppTestRunner.class)
public class LaunchRoutingTest {
  private BackendServer backend;

  @Before
  public void setUp() throws Exception {
    backend = Device.start();
    // Sets the install source the launcher checks before it routes.
    TestApp.installFromPlayStore();
  }

  @After
  public void tearDown() {
    backend.stop();
  }

  /** Launches as the launcher icon does and returns the screen the splash hands over to. */
  static Intent launch() throws Exception {
    return launch(new Intent(TestApp.app(), NewLaunchActivity.class));
  }

  /** Starts the activity the intent names, as the system starts it, and returns the screen it hands over to. */
  static Intent launch(Intent intent) throws Exception {
    // The class comes from the intent's component, so the same helper builds whatever activity a
    // resolved link names.
    Activity activity = Robolectric.buildActivity(
        Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent).setup().get();
    // Without the visibility call the splash's views see GONE and the splash that leads to routing
    // does not play.
    Device.show(activity);
    // A one-element array because the lambda can only capture an effectively final variable; each
    // poll stores the intent it takes off the queue.
    Intent[] next = new Intent[1];
    Device.runUntil(() -> (next[0] = shadowOf(activity).getNextStartedActivity()) != null);
    // Every launch screen tested here must finish once it has handed over.
    assertTrue(activity.isFinishing());
    return next[0];
  }

  @Test
  public void firstLaunchOpensTheWalkThrough() throws Exception {
    assertEquals(WalkThroughActivity.class.getName(), launch().getComponent().getClassName());
  }

  @Test
  public void laterLaunchesFollowTheSignInState() throws Exception {
    SessionManager session = new SessionManager(TestApp.app());
    // With the first-launch flag cleared, the launcher skips the walk-through.
    session.setFirstLaunch(false);
    assertEquals(ChooseLoginOptionActivity.class.getName(), launch().getComponent().getClassName());

    session.setOTPFILLED("true"); // OTP verified, no site chosen yet
    assertEquals(SiteSelectionActivity.class.getName(), launch().getComponent().getClassName());

    // Signing in on top of the OTP flag moves the launcher on to home.
    TestApp.signIn(backend);
    Intent home = launch();
    assertEquals(MainActivity.class.getName(), home.getComponent().getClassName());
    // home_screen_data is true here, telling home to fetch the site data itself, unlike the older
    // splash below.
    assertTrue(home.getBooleanExtra("home_screen_data", false));
  }

  /** The older splash: for a signed-in user it fetches the site data itself before it opens home. */
  @Test
  public void signedInLaunchStoresTheSiteDataThenOpensHomeWithoutAskingItToFetch() throws Exception {
    TestApp.signIn(backend);
    SessionManager session = new SessionManager(TestApp.app());
    LaunchActivity splash = Robolectric.buildActivity(LaunchActivity.class).setup().get();
    // the site data and schedule days are in (stored right before the splash gets its answer) before the splash plays
    TestApp.waitUntil(() -> session.getAllowedDaysList() != null);
    // Made visible only after the site data is stored, so the splash's handover comes after
    // storage.
    Device.show(splash);
    Intent[] next = new Intent[1];
    Device.runUntil(() -> (next[0] = shadowOf(splash).getNextStartedActivity()) != null);

    assertEquals(MainActivity.class.getName(), next[0].getComponent().getClassName());
    // The default is true, so the assertion fails unless the extra is present and false.
    assertFalse(next[0].getBooleanExtra("home_screen_data", true));
    assertEquals("Asha Rao", session.getProfileModel().name);
    // The weekly off days stored from the site settings, 1 and 7.
    assertEquals(Arrays.asList(1, 7), session.getWeeklyOff());
  }

  /**
   * A partner app opens the dynamic link carrying its session token (a browsable VIEW of the https address, which
   * the system resolves to the launch screen); the user lands signed in.
   */
  @Test
  public void linkWithThePartnersTokenSignsTheUserInAndOpensHome() throws Exception {
    // the partner app signed the seeded employee in at the company backend: the token it hands over
    String token = TestApp.backendSignIn(backend);
    // The host comes from the app's own resources, so the link uses the host the app's resources
    // define.
    String host = TestApp.app().getString(R.string.dynamic_link_host);
    String deepLink = "https://" + host + "/partner?wisToken=" + token + "&buid=BU-1";
    Uri dynamicLink = Uri.parse("https://" + host + "/").buildUpon()
        .appendQueryParameter("link", deepLink).appendQueryParameter("apn", TestApp.app().getPackageName()).build();
    Intent view = new Intent(Intent.ACTION_VIEW, dynamicLink).addCategory(Intent.CATEGORY_BROWSABLE);
    // Resolved through the package manager, so the test lands on whichever activity the manifest
    // filters route the link to, not on a fixed class.
    ActivityInfo resolved = TestApp.app().getPackageManager().resolveActivity(view, PackageManager.MATCH_DEFAULT_ONLY).activityInfo;
    Intent next = launch(view.setClassName(resolved.packageName, resolved.name));

    assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
    SessionManager session = new SessionManager(TestApp.app());
    // The link alone must mark the OTP as entered, store the partner token as the session UUID and
    // store the buid from the link.
    assertTrue(session.hasEnteredOTP());
    assertEquals(token, session.getUUID());
    assertEquals("BU-1", session.getBuid());
    // The navigation type header records that the session came from a deep link.
    assertEquals("deepLink", session.getNavigationTypeHeader());

    // the home then fetches the site's data with the partner's token
    MainActivity home = Robolectric.buildActivity(MainActivity.class, next).setup().get();
    // Checks that home builds and its profile view is present; it does not check the fetched
    // values.
    TestApp.waitUntil(() -> home.findViewById(R.id.profile_name_tv) != null);
  }
}
