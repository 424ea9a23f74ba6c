/*
 * Opens the weekly-off screen after sign-in and waits until the session holds the server's days.
 * It then toggles Sunday and Monday, saves, and waits until the session holds the server's answer.
 * A SessionManager built on the activity reads the stored value the screen writes, so polling it
 * observes both loads.
 */
package com.rallevik.ets.scheduling;

import static org.junit.Assert.assertEquals;

import backend.BackendServer;

import com.rallevik.ets.R;
import com.rallevik.ets.activity.WeeklyOffActivity;
import com.rallevik.ets.session.SessionManager;
import com.rallevik.ets.support.AppTestRunner;
import com.rallevik.ets.support.TestApp;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

/** The weekly-off screen shows the server's days, and a change saved there is what the server answers next. */
@RunWith(AppTestRunner.class)
public class WeeklyOffTest {

  @Test
  public void savedWeeklyOffsComeBackFromTheServer() throws Exception {
    BackendServer backend = TestApp.startBackend();
    try {
      TestApp.signIn(backend);
      WeeklyOffActivity activity = Robolectric.buildActivity(WeeklyOffActivity.class).setup().get();
      SessionManager session = new SessionManager(activity);
      // By the taps below, sun_tv removes 1 and mon_tv adds 2, so the server's starting days read
      // [1, 7] and the saved answer reads [2, 7].
      TestApp.waitUntil(() -> session.getWeeklyOff().equals(Arrays.asList(1, 7)));

      TestApp.tap(activity.findViewById(R.id.sun_tv));
      TestApp.tap(activity.findViewById(R.id.mon_tv));
      TestApp.tap(activity.findViewById(R.id.save_weekly_bt));

      // The list is compared in order, so the server's answer must come back sorted.
      TestApp.waitUntil(() -> session.getWeeklyOff().equals(Arrays.asList(2, 7)));
      assertEquals(activity.getString(R.string.weekly_offs_successfully_updated_key), ShadowToast.getTextOfLatestToast());
    } finally {
      backend.stop();
    }
  }
}
