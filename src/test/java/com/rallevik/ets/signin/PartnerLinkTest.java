package com.rallevik.ets.signin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;

import backend.BackendServer;

import com.rallevik.ets.R;
import com.rallevik.ets.homescreen.MainActivity;
import com.rallevik.ets.launch.newlaunch.NewLaunchActivity;
import com.rallevik.ets.session.SessionManager;
import com.rallevik.ets.support.AppTestRunner;
import com.rallevik.ets.support.TestApp;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;

/** Job 8: a partner app opens the launcher with a dynamic link carrying its session token; the user lands signed in. */
@RunWith(AppTestRunner.class)
public class PartnerLinkTest {
  private BackendServer backend;

  @Before
  public void setUp() throws Exception {
    backend = Device.start();
    TestApp.installFromPlayStore();
  }

  @After
  public void tearDown() {
    backend.stop();
  }

  @Test
  public void linkWithThePartnersTokenSignsTheUserInAndOpensHome() throws Exception {
    // the partner app signed the seeded employee in at the company backend: the token it hands over
    String token = TestApp.backendSignIn(backend);
    String deepLink = "https://ets.example/partner?wisToken=" + token + "&buid=BU-1";
    Uri dynamicLink = Uri.parse("https://ets.example/").buildUpon()
        .appendQueryParameter("link", deepLink).appendQueryParameter("apn", TestApp.app().getPackageName()).build();
    NewLaunchActivity launcher = Robolectric.buildActivity(NewLaunchActivity.class,
        new Intent(Intent.ACTION_VIEW, dynamicLink, TestApp.app(), NewLaunchActivity.class)).setup().get();
    Device.show(launcher);
    Intent[] next = new Intent[1];
    Device.runUntil(() -> (next[0] = shadowOf(launcher).getNextStartedActivity()) != null);

    assertEquals(MainActivity.class.getName(), next[0].getComponent().getClassName());
    SessionManager session = new SessionManager(TestApp.app());
    assertTrue(session.hasEnteredOTP());
    assertEquals(token, session.getUUID());
    assertEquals("BU-1", session.getBuid());
    assertEquals("deepLink", session.getNavigationTypeHeader());

    // the home then fetches the site's data with the partner's token
    MainActivity home = Robolectric.buildActivity(MainActivity.class, next[0]).setup().get();
    TestApp.waitUntil(() -> home.findViewById(R.id.profile_name_tv) != null);
  }
}
