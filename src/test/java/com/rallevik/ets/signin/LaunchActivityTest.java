package com.rallevik.ets.signin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import backend.BackendServer;

import com.rallevik.ets.homescreen.MainActivity;
import com.rallevik.ets.launch.LaunchActivity;
import com.rallevik.ets.session.SessionManager;
import com.rallevik.ets.support.AppTestRunner;
import com.rallevik.ets.support.TestApp;

import java.util.Arrays;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;

/** Job 1, the older splash: for a signed-in user it fetches the site data itself before it opens home. */
@RunWith(AppTestRunner.class)
public class LaunchActivityTest {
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
  public void signedInLaunchStoresTheSiteDataThenOpensHomeWithoutAskingItToFetch() throws Exception {
    TestApp.signIn(backend);
    SessionManager session = new SessionManager(TestApp.app());
    LaunchActivity splash = Robolectric.buildActivity(LaunchActivity.class).setup().get();
    // the site data and schedule days are in (stored right before the splash gets its answer) before the splash plays
    TestApp.waitUntil(() -> session.getAllowedDaysList() != null);
    Device.show(splash);
    Intent[] next = new Intent[1];
    Device.runUntil(() -> (next[0] = shadowOf(splash).getNextStartedActivity()) != null);

    assertEquals(MainActivity.class.getName(), next[0].getComponent().getClassName());
    assertFalse(next[0].getBooleanExtra("home_screen_data", true));
    assertEquals("Asha Rao", session.getProfileModel().name);
    assertEquals(Arrays.asList(1, 7), session.getWeeklyOff());
  }
}
