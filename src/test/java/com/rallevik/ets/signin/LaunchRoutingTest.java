package com.rallevik.ets.signin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import backend.BackendServer;

import com.rallevik.ets.activity.SiteSelectionActivity;
import com.rallevik.ets.activity.WalkThroughActivity;
import com.rallevik.ets.activity.signup.ChooseLoginOptionActivity;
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

/** Job 1: the launcher, behind the install-source check, plays the splash and routes by the stored sign-in state. */
@RunWith(AppTestRunner.class)
public class LaunchRoutingTest {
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

  /** Launches as the launcher icon does and returns the screen the splash hands over to. */
  static Intent launch() throws Exception {
    NewLaunchActivity activity = Robolectric.buildActivity(NewLaunchActivity.class).setup().get();
    Device.show(activity);
    Intent[] next = new Intent[1];
    Device.runUntil(() -> (next[0] = shadowOf(activity).getNextStartedActivity()) != null);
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
    session.setFirstLaunch(false);
    assertEquals(ChooseLoginOptionActivity.class.getName(), launch().getComponent().getClassName());

    session.setOTPFILLED("true"); // OTP verified, no site chosen yet
    assertEquals(SiteSelectionActivity.class.getName(), launch().getComponent().getClassName());

    TestApp.signIn(backend);
    Intent home = launch();
    assertEquals(MainActivity.class.getName(), home.getComponent().getClassName());
    assertTrue(home.getBooleanExtra("home_screen_data", false));
  }
}
