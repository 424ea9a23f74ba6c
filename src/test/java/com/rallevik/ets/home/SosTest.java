/*
 * Grants location permissions, opens the home, and presses and holds the SOS button with a
 * synthetic touch. It then advances the main looper seven seconds and waits for the success
 * header, which shows only after the backend acknowledges the alert.
 */
package com.rallevik.ets.home;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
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
import org.robolectric.shadows.ShadowLooper;

/** Holding the home's SOS button raises an alert after the countdown. */
@RunWith(AppTestRunner.class)
public class SosTest extends BackendTest {
  @Test
  public void holdingSosCountsDownThenTheAlertReachesTheSecurityDesk() throws Exception {
    // The location permissions are granted up front, so the alert flow does not stop at a
    // permission request.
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
    // No ACTION_UP is ever sent, so the press stays down while the looper advances seven seconds
    // of main-thread time for the countdown to run out.
    ShadowLooper.idleMainLooper(7, TimeUnit.SECONDS);
    TextView header = home.findViewById(R.id.alarm_message_tv);
    // The green "sent" state shows only on the backend's acknowledgement.
    TestApp.waitUntil(() -> home.getString(R.string.sos_success_header).contentEquals(header.getText()));
  }
}
