package com.rallevik.ets.signin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;

import androidx.fragment.app.Fragment;

import backend.BackendServer;

import com.google.gson.JsonParser;
import com.rallevik.ets.R;
import com.rallevik.ets.activity.SiteSelectionActivity;
import com.rallevik.ets.launch.AuthenticationFragment;
import com.rallevik.ets.session.SessionManager;
import com.rallevik.ets.support.AppTestRunner;
import com.rallevik.ets.support.TestApp;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;

/** Job 6: a unit that turns the app lock on gets the lock sheet when the app comes to the foreground. */
@RunWith(AppTestRunner.class)
public class AppLockTest {
  private BackendServer backend;

  @Before
  public void setUp() throws Exception {
    backend = Device.start();
  }

  @After
  public void tearDown() {
    backend.stop();
  }

  @Test
  public void lockSheetOnReturnTellsWhenTheDeviceHasNoScreenLock() throws Exception {
    TestApp.signIn(backend);
    new SessionManager(TestApp.app()).saveBuConfig(JsonParser.parseString("{\"BUSettings\":{\"businessUnitId\":\"BU-1\","
        + "\"features\":[{\"id\":\"deviceConfigurations\",\"enableAppLock\":true}]},\"flattenedSettings\":{},"
        + "\"UserSettings\":{}}").getAsJsonObject());

    SiteSelectionActivity screen = Robolectric.buildActivity(SiteSelectionActivity.class).setup().get();
    Fragment lock = screen.getSupportFragmentManager().findFragmentByTag("BIO");
    assertTrue(lock instanceof AuthenticationFragment);
    // Robolectric's device has neither biometrics nor a screen lock enrolled
    assertEquals(View.VISIBLE, lock.requireView().findViewById(R.id.error_tv).getVisibility());
    assertEquals(View.VISIBLE, lock.requireView().findViewById(R.id.close_bt).getVisibility());
  }
}
