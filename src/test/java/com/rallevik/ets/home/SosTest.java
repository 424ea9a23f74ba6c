package com.rallevik.ets.home;

import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.ProgressDialog;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.rallevik.ets.R;
import com.rallevik.ets.homescreen.MainActivity;
import com.rallevik.ets.support.AppTestRunner;
import com.rallevik.ets.support.BackendTest;
import com.rallevik.ets.support.TestApp;

import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

/** Holding the home's SOS button raises an alert after the countdown. */
@RunWith(AppTestRunner.class)
public class SosTest extends BackendTest {
  @Test
  public void holdingSosCountsDownThenTheAlertReachesTheSecurityDesk() throws Exception {
    shadowOf(TestApp.app()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
    MainActivity home = Home.open(backend);
    TestApp.waitUntil(() -> home.findViewById(R.id.fabSOS) != null);
    View sos = home.findViewById(R.id.fabSOS);
    int[] at = new int[2];
    sos.getLocationInWindow(at);
    long now = SystemClock.uptimeMillis();
    // held, not tapped: a finger goes down on the button's centre, in its window, and stays
    sos.getRootView().dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN,
        at[0] + sos.getWidth() / 2f, at[1] + sos.getHeight() / 2f, 0));
    ShadowLooper.idleMainLooper(7, TimeUnit.SECONDS);
    TextView header = home.findViewById(R.id.alarm_message_tv);
    // The green "sent" state shows only on the backend's acknowledgement.
    TestApp.waitUntil(() -> home.getString(R.string.sos_success_header).contentEquals(header.getText()));
  }

  /** Without location allowed yet, holding SOS asks for it; once it is allowed, letting go within the countdown still cancels. */
  @Test
  public void lettingGoAfterAllowingLocationStillCancelsTheAlert() throws Exception {
    MainActivity home = Home.open(backend);
    TestApp.waitUntil(() -> home.findViewById(R.id.fabSOS) != null);
    View sos = home.findViewById(R.id.fabSOS);
    int[] at = new int[2];
    sos.getLocationInWindow(at);
    float x = at[0] + sos.getWidth() / 2f;
    float y = at[1] + sos.getHeight() / 2f;
    long down = SystemClock.uptimeMillis();
    sos.getRootView().dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x, y, 0));
    ShadowChoreographer.setPaused(true); // from here the clock moves as the test says, not with the SOS pulse's frames
    ShadowLooper.idleMainLooper();
    TextView header = home.findViewById(R.id.alarm_message_tv);
    // the user allows location on the prompt, holds on for 3 of the countdown's 6 seconds, then lets go
    ShadowActivity.PermissionsRequest asked = shadowOf(home).getLastRequestedPermission();
    shadowOf(TestApp.app()).grantPermissions(asked.requestedPermissions);
    home.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions,
        new int[asked.requestedPermissions.length]); // each PERMISSION_GRANTED (0)
    for (int tenth = 0; tenth < 30; tenth++) {
      Thread.sleep(20); // the app's own threads run meanwhile
      ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
    }
    sos.getRootView().dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, x, y, 0));
    ShadowLooper.idleMainLooper(10, TimeUnit.SECONDS);
    assertFalse(header.isShown()); // the SOS screen closed
    String sending = home.getString(R.string.sending_sos_request);
    assertFalse(ShadowDialog.getShownDialogs().stream()
        .anyMatch(d -> d instanceof ProgressDialog && sending.contentEquals(shadowOf((ProgressDialog) d).getMessage())));
  }
}
