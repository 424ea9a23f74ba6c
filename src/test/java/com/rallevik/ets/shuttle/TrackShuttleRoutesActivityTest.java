/*
 * An end-to-end Robolectric test of tracking a shuttle route. @Before signs in with unchanged
 * settings and marks the device online. The test reaches the route cards through
 * SignedIn.routeCards and boards the first bus by feeding the QR scanner's result back to the
 * screen. It then opens tracking through SignedIn.tracks and checks the stops ahead and the share
 * text inside that callback.
 */
package com.rallevik.ets.shuttle;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.rallevik.ets.R;
import com.rallevik.ets.support.AppTestRunner;
import com.rallevik.ets.support.TestApp;
import com.rallevik.ets.trackshuttleroutes.TrackShuttleRoutesActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.shadows.ShadowDialog;

/**
 * Track any shuttle route, from the drawer's Shuttle › Track shuttle routes and a searched stop to that stop's
 * shifts and the route of its first shift, whose card lists its buses, each with Track (live tracking of that bus) and
 * Sign in; tracked after she boarded, it runs as a bus's: the stops ahead with their ETAs, and Share tells the bus.
 */
@RunWith(AppTestRunner.class)
public class TrackShuttleRoutesActivityTest {
  private SignedIn signedIn;

  @Before
  public void start() throws Exception {
    signedIn = SignedIn.start(s -> { });
    // Marks the device connected before any screen is built.
    TestApp.online();
  }

  @After
  public void stop() {
    signedIn.backend.stop();
  }

  @Test
  public void searchedStopsShiftShowsItsRouteCardWhoseBusTrackOpensTracking() throws Exception {
    TrackShuttleRoutesActivity activity = SignedIn.routeCards();
    RecyclerView routes = activity.findViewById(R.id.recyclerview);
    // The searched stop's first shift has exactly one route.
    assertEquals(1, routes.getAdapter().getItemCount());
    RecyclerView buses = routes.getChildAt(0).findViewById(R.id.recyclerview);
    TestApp.waitUntil(() -> buses.getChildCount() == 2); // two of the route's three buses; the rest under View all
    View bus = buses.getChildAt(0);
    // Child 0 is the first bus on the route card.
    assertEquals("KA01AB1234", ((TextView) bus.findViewById(R.id.txt_shuttle_number)).getText().toString());
    assertEquals(activity.getString(R.string.button_sign_in),
        ((TextView) bus.findViewById(R.id.button_sign_in_or_sign_out)).getText().toString());
    assertTrue(bus.findViewById(R.id.button_sign_in_or_sign_out).isShown());
    // she boards: Sign in and the bus's own QR scanned; the dialog saying so closed with Back
    Dialog before = ShadowDialog.getLatestDialog();
    TestApp.tap(bus.findViewById(R.id.button_sign_in_or_sign_out));
    // Sign in starts the QR scanner; its result is fed back with a vehicle QR whose JSON gives
    // this bus's id and the type VEHICLE.
    shadowOf(activity).receiveResult(shadowOf(activity).getNextStartedActivity(), Activity.RESULT_OK,
        new Intent().putExtra("vehicleQr", "{\"id\":\"veh-KA01AB1234\",\"type\":\"VEHICLE\"}"));
    TestApp.waitUntil(() -> ShadowDialog.getLatestDialog() != before);
    // Dismissing the confirmation lets the Track tap land on the route screen.
    ShadowDialog.getLatestDialog().onBackPressed();
    TestApp.tap(bus.findViewById(R.id.button_track));
    SignedIn.tracks(activity, "KA01AB1234", tracking -> {
      // the stops the bus has still to reach, past hers, to the office she is dropped at, with their ETAs
      SignedIn.showsStops(tracking, "Market Square", 8, "1 Main Road, Central", 16);
      // Share is tapped only once it has become visible.
      TestApp.waitUntil(() -> tracking.findViewById(R.id.txt_share).getVisibility() == View.VISIBLE);
      TestApp.tap(tracking.findViewById(R.id.txt_share));
      TestApp.waitUntil(() -> shadowOf(tracking).peekNextStartedActivity() != null);
      // Share starts a chooser; the message is on the wrapped intent under EXTRA_INTENT.
      Intent send = shadowOf(tracking).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
      assertEquals("Asha Rao is riding in KA01AB1234 with Suresh Rao. Trip 501, from Lake Gate Bus Bay.",
          send.getStringExtra(Intent.EXTRA_TEXT));
    });
  }
}
