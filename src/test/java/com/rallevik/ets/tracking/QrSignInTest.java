package com.rallevik.ets.tracking;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.rallevik.ets.R;
import com.rallevik.ets.support.AppTestRunner;
import com.rallevik.ets.support.TestApp;
import com.rallevik.ets.workinsync.wfo.checkin.activities.CheckInActivity;

import java.time.Duration;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

/**
 * Job 33: on an ad hoc trip the tracking screen's sign-in opens the QR scanner; the vehicle's QR signs the employee in
 * at the backend, and the next passenger update shows her signed in. The camera scan itself can't run under
 * Robolectric: the scanner's answer (the QR text) is handed back as its result.
 */
@RunWith(AppTestRunner.class)
public class QrSignInTest {

  @Test
  public void scanningTheVehicleQrSignsTheEmployeeIn() throws Exception {
    try (TrackedTrip trip = new TrackedTrip()) {
      Intent tracking = trip.trackingIntent().putExtra("adhoc_tracking", "adhoc_tracking_mapped");
      ActivityController<TrackingActivity> controller = Robolectric.buildActivity(TrackingActivity.class, tracking).setup();
      TrackingActivity activity = controller.get();
      View signIn = activity.findViewById(R.id.btn_sign_in_adhoc_tracking);
      TestApp.waitUntil(() -> signIn.getVisibility() == View.VISIBLE);
      TestApp.tap(signIn);
      Intent scanner = shadowOf(activity).getNextStartedActivity();
      assertEquals(CheckInActivity.class.getName(), scanner.getComponent().getClassName());
      assertEquals("qr_code_scanner", scanner.getStringExtra("navigation_type"));

      shadowOf(activity).receiveResult(scanner, Activity.RESULT_OK,
          new Intent().putExtra("vehicleQr", "{\"id\":\"vehicle-77\",\"type\":\"VEHICLE\"}"));
      TestApp.waitUntil(() -> trip.trip.signInEvents().equals(List.of("SIGNIN")));
      // the passenger list is polled every 5 s (the settings' tracking frequency)
      shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
      TestApp.waitUntil(() -> signIn.getVisibility() == View.GONE);
      assertEquals(View.VISIBLE, activity.findViewById(R.id.txt_sign_in_adhoc_tracking).getVisibility());
      controller.pause().stop().destroy();
    }
  }
}
