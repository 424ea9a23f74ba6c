/*
 * Opens TrackCabActivity for spot trip 5001 against a TrackedTrip and checks what it shows before
 * the map is needed. The trip and the controller live in fields so the @After method can release
 * them whatever the outcome. The activity is torn down before the backend stops, and each step is
 * skipped if the test failed before creating it.
 */
package com.rallevik.ets.tracking;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;

import com.rallevik.ets.R;
import com.rallevik.ets.activity.TrackCabActivity;
import com.rallevik.ets.support.AppTestRunner;
import com.rallevik.ets.support.TestApp;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

/**
 * As far as it goes without Google Maps: the older spot-trip tracking screen binds its views, offers the call
 * and co-passenger controls the settings allow and loads the trip's details; what follows draws markers on the map
 * (GoogleMap never becomes ready under Robolectric), so the cab, co-passenger and live-location parts are not reached.
 */
@RunWith(AppTestRunner.class)
public class TrackCabActivityTest {
  private TrackedTrip trip;
  private ActivityController<TrackCabActivity> controller;

  @After
  public void tearDown() {
    if (controller != null) controller.pause().stop().destroy();
    if (trip != null) trip.close();
  }

  @Test
  public void spotTripScreenLoadsTheTripDetails() throws Exception {
    trip = new TrackedTrip();
    // as the spot bookings list opens it
    Intent intent = new Intent(TestApp.app(), TrackCabActivity.class).putExtra("trip_id", "5001").putExtra("spot_track", "YES");
    controller = Robolectric.buildActivity(TrackCabActivity.class, intent).setup();
    TrackCabActivity activity = controller.get();
    // Both controls are visible only because Head Office's settings, loaded by TrackedTrip, allow
    // calls and co-passengers.
    assertEquals(View.VISIBLE, activity.findViewById(R.id.call_driver_layout).getVisibility());
    assertEquals(View.VISIBLE, activity.findViewById(R.id.copassanger_expand_iw).getVisibility());
    // the loader shown while the trip details load closes with their answer
    String loader = "NetworkLoaderDialogFragment.fragment";
    // Passes once the backend has counted exactly one trip-details request and the loader is gone.
    // A second request keeps the count off 1, and the wait then times out.
    TestApp.waitUntil(() -> trip.trip.tripDetailsAsked == 1
        && activity.getSupportFragmentManager().findFragmentByTag(loader) == null);
  }
}
