/*
 * Checks single rules behind the tracking screens. Each test that uses a TrackedTrip holds it in
 * try-with-resources, so the trip is closed even when an assertion fails. Two tests run
 * TrackingActivity against a cab that has not reported: one keeps it that way, and the other
 * reports a position and then publishes messages of another type on the channel. The third opens
 * PassengerDetailsActivity directly with an empty passenger list.
 */
package com.rallevik.ets.tracking;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.rallevik.ets.R;
import com.rallevik.ets.support.AppTestRunner;
import com.rallevik.ets.support.TestApp;
import com.rallevik.ets.tracking.models.PassengerDetails;

import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/** The tracking rules the jobs rest on: a cab with no position yet, the socket's message filter, an empty trip. */
@RunWith(AppTestRunner.class)
public class TrackingRulesTest {

  private static String text(View view) {
    return ((TextView) view).getText().toString();
  }

  @Test
  public void cabWithoutAPositionYetIsSaidSoWithTheBackendsMessage() throws Exception {
    try (TrackedTrip trip = new TrackedTrip()) {
      // The cab never reports in this test, so the screen stays in its no-position state.
      trip.trip.noReportYet();
      ActivityController<TrackingActivity> controller =
          Robolectric.buildActivity(TrackingActivity.class, trip.trackingIntent()).setup();
      TrackingActivity activity = controller.get();
      // The toast's text sits in a custom layout's txt_toast_message view, so it is read from the
      // view and not with getTextOfLatestToast.
      TestApp.waitUntil(() -> ShadowToast.getLatestToast() != null);
      assertEquals("The cab has not reported its location yet",
          text(ShadowToast.getLatestToast().getView().findViewById(R.id.txt_toast_message)));
      // The toast carries the backend's message, while the panel shows the app's own string
      // resource.
      assertEquals(activity.getString(R.string.unable_to_fetch_cab_location), text(activity.findViewById(R.id.txt_passenger_details)));
      // With no position there is no update time to show.
      assertEquals(View.GONE, activity.findViewById(R.id.text_vehicle_location_update_time).getVisibility());
      // Ended inside the try, so the activity is destroyed before the trip is closed.
      controller.pause().stop().destroy();
    }
  }

  @Test
  public void onlyLocationUpdatesFromTheTripChannelMoveTheCab() throws Exception {
    try (TrackedTrip trip = new TrackedTrip()) {
      trip.trip.noReportYet(); // the cab reports after the screen has its passenger list (see TrackingActivityTest)
      ActivityController<TrackingActivity> controller =
          Robolectric.buildActivity(TrackingActivity.class, trip.trackingIntent()).setup();
      TrackingActivity activity = controller.get();
      TestApp.waitUntil(() -> text(activity.findViewById(R.id.txt_passenger_picked)).endsWith(" 1/2"));
      TestApp.waitUntil(() -> trip.trip.channelSubscribers() == 1);
      // The ETA asked from 12.95, 77.6 proves the screen handles location updates before the other
      // message type is sent.
      trip.reportUntilEtaAsked(12.95, 77.6);
      // other kinds of trip message on the channel ask no ETA from the position they carry
      for (int i = 0; i < 5; i++) {
        // Stamped with the current time and carrying a new point, so only its message_type sets it
        // apart from a location update.
        trip.trip.publishOnTripChannel("{\"message_type\":\"trip_update\",\"data\":{\"t\":" + System.currentTimeMillis()
            + ",\"b\":10,\"s\":5,\"la\":12.94,\"ln\":77.61,\"imei\":\"860000000000077\"}}");
        long end = System.currentTimeMillis() + 1000;
        while (System.currentTimeMillis() < end) {
          // idle runs the work queued on the main looper, and the sleep gives background threads
          // time to post their results.
          shadowOf(Looper.getMainLooper()).idle();
          Thread.sleep(20);
        }
      }
      // The point published above must not appear among the points an ETA was asked from.
      assertFalse(trip.trip.etaAskedFrom.contains("12.94,77.61"));
      controller.pause().stop().destroy();
    }
  }

  @Test
  public void tripWithoutPassengersShowsTheEmptyList() {
    // Opens the list directly with an empty list under the passengerDetails key; no backend is
    // involved.
    Intent intent = new Intent(TestApp.app(), PassengerDetailsActivity.class)
        .putParcelableArrayListExtra("passengerDetails", new ArrayList<PassengerDetails>());
    PassengerDetailsActivity activity = Robolectric.buildActivity(PassengerDetailsActivity.class, intent).setup().get();
    // An empty list shows the error layout instead of rows.
    assertEquals(View.VISIBLE, activity.findViewById(R.id.ll_error).getVisibility());
    // With nothing to count, the title is the fixed string resource and not a picked-of-total
    // count.
    assertEquals(activity.getString(R.string.passenger_dropped_picked), text(activity.findViewById(R.id.txt_passenger_details_title)));
  }
}
