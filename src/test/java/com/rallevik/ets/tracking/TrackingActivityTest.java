/*
 * Drives TrackingActivity under Robolectric against a TrackedTrip and checks the cab and driver
 * details, the co-passenger count and the list it opens, the position that arrives over the
 * socket, the driver profile overlay, sharing and the call options. Each test creates one
 * TrackedTrip and one ActivityController and keeps them in fields, so tearDown can dispose of both
 * even when an assertion fails. Robolectric does not launch the screens the tracking screen
 * starts. The tests read the started Intent from the activity's shadow and build the target
 * activity from it themselves. Most checks wait on a condition instead of asserting at once,
 * because trip data and positions arrive asynchronously.
 */
package com.rallevik.ets.tracking;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Rect;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.rallevik.ets.R;
import com.rallevik.ets.belnonor.ui.bottomsheet.CallOptionsBottomFragment;
import com.rallevik.ets.support.AppTestRunner;
import com.rallevik.ets.support.TestApp;
import com.rallevik.ets.tracking.stopsandpassengers.StopsAndPassengersActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/**
 * Live tracking of the cab (from the Track of its schedule's card on the home), its passengers, sharing the
 * ride and calling the driver, in the app or by phone.
 */
@RunWith(AppTestRunner.class)
public class TrackingActivityTest {
  /**
   * Set by open() or by a test before start() runs; start() reads its trip, so it must be assigned
   * first, and tearDown closes it.
   */
  private TrackedTrip trip;
  /**
   * Kept so tearDown can run the activity through pause, stop and destroy; it stays null when a
   * test fails before building it.
   */
  private ActivityController<TrackingActivity> controller;

  @After
  public void tearDown() {
    // The screen is ended before the trip it reads from is closed. The null checks let a test that
    // failed early still tear down.
    if (controller != null) controller.pause().stop().destroy();
    if (trip != null) trip.close();
  }

  /**
   * The trip is assigned before start() is called because start() dereferences it.
   */
  private TrackingActivity open() throws Exception {
    trip = new TrackedTrip();
    return start(trip.trackingIntent());
  }

  /**
   * Requires trip to be set. setup() takes the activity through create, start and resume until it
   * is visible, and the controller is kept for tearDown.
   */
  private TrackingActivity start(Intent tracking) {
    // The cab reports its first position after the screen opens.
    trip.trip.noReportYet();
    controller = Robolectric.buildActivity(TrackingActivity.class, tracking).setup();
    return controller.get();
  }

  /**
   * Casts without checking, so a null view or a view that is not a TextView fails the test with an
   * exception.
   */
  private static String text(View view) {
    return ((TextView) view).getText().toString();
  }

  /**
   * The registration and driver name are asserted right after setup() with no wait, so they must
   * already be in place when setup() returns.
   */
  @Test
  public void trackOnTheHomeCardShowsTheCabAndFollowsItsLocationFromTheSocket() throws Exception {
    // Built here instead of through open() because this test needs the home card's intent.
    trip = new TrackedTrip();
    TrackingActivity activity = start(trip.trackFromHome());
    assertEquals("KA01AB1234", text(activity.findViewById(R.id.txt_cab_registration_number)));
    assertEquals("Ravi Kumar", text(activity.findViewById(R.id.txt_driver_name)));
    // the co-passenger list from the backend: one of two passengers picked up
    TestApp.waitUntil(() -> text(activity.findViewById(R.id.txt_passenger_picked)).endsWith(" 1/2"));
    // no ad hoc sign-in on a scheduled cab's trip
    assertEquals(View.GONE, activity.findViewById(R.id.btn_sign_in_adhoc_tracking).getVisibility());
    // the cab's position comes over the trip's socket channel: the screen asks the ETA from there
    TestApp.waitUntil(() -> trip.trip.channelSubscribers() == 1);
    // Reports the cab at 12.95, 77.6 until the screen asks an ETA from that point.
    trip.reportUntilEtaAsked(12.95, 77.6);

    // the driver's picture shows his profile over the whole screen, at once; its back control (where the screen's own
    // back button is) closes it and leaves the tracking open
    TestApp.tap(activity.findViewById(R.id.img_driver));
    // The three rectangles are filled in by getGlobalVisibleRect below.
    Rect screen = new Rect();
    Rect profile = new Rect();
    Rect name = new Rect();
    activity.findViewById(android.R.id.content).getGlobalVisibleRect(screen);
    activity.findViewById(R.id.fr_driver_profile).getGlobalVisibleRect(profile);
    // Equal rectangles mean the profile covers exactly the content area, neither smaller nor
    // offset.
    assertEquals(screen, profile);
    TextView driverName = activity.findViewById(R.id.driver_name_tv);
    assertEquals("Ravi Kumar", text(driverName));
    // getGlobalVisibleRect returns false when no part of the view is visible, so the && requires
    // the name to be shown as well as to lie inside the profile.
    assertTrue(driverName.getGlobalVisibleRect(name) && profile.contains(name));
    TestApp.tap(TestApp.navigationButton(activity.findViewById(R.id.driver_profile_toolbar)));
    // A null lookup means the profile's views have left the hierarchy, which is how the closed
    // profile is detected.
    assertNull(activity.findViewById(R.id.driver_name_tv));
    // The back control must close only the overlay, not finish the tracking activity.
    assertFalse(activity.isFinishing());
  }

  @Test
  public void passengerCountOpensTheCoPassengerList() throws Exception {
    TrackingActivity activity = open();
    TestApp.waitUntil(() -> text(activity.findViewById(R.id.txt_passenger_picked)).endsWith(" 1/2"));
    TestApp.tap(activity.findViewById(R.id.txt_passenger_picked));
    // getNextStartedActivity removes the Intent from the shadow's queue, so each started Intent
    // can be read only once.
    Intent started = shadowOf(activity).getNextStartedActivity();
    assertEquals(PassengerDetailsActivity.class.getName(), started.getComponent().getClassName());

    // Built from the captured Intent so the list receives the extras the tracking screen put into
    // it.
    PassengerDetailsActivity list = Robolectric.buildActivity(PassengerDetailsActivity.class, started).setup().get();
    assertTrue(text(list.findViewById(R.id.txt_passenger_details_title)).endsWith("(1/2)"));
    RecyclerView rows = list.findViewById(R.id.recyclerview_passenger_details);
    // both passengers in pickup order, then the office the login trip ends at
    assertEquals(3, rows.getAdapter().getItemCount());
  }

  @Test
  public void rentalPassengerCountOpensTheStopsWithTheirPassengers() throws Exception {
    trip = new TrackedTrip();
    // The "rental" trip type sends the same tap to StopsAndPassengersActivity. The controller is
    // built directly, not through start(), so noReportYet is not called for this trip.
    controller = Robolectric.buildActivity(TrackingActivity.class, trip.trackingIntent("rental")).setup();
    TrackingActivity activity = controller.get();
    TestApp.waitUntil(() -> text(activity.findViewById(R.id.txt_passenger_picked)).endsWith(" 1/2"));
    TestApp.tap(activity.findViewById(R.id.txt_passenger_picked));
    Intent started = shadowOf(activity).getNextStartedActivity();
    assertEquals(StopsAndPassengersActivity.class.getName(), started.getComponent().getClassName());
    StopsAndPassengersActivity stops = Robolectric.buildActivity(StopsAndPassengersActivity.class, started).setup().get();
    RecyclerView rows = stops.findViewById(R.id.recyclerview);
    assertEquals(3, rows.getAdapter().getItemCount());
  }

  @Test
  public void shareFetchesTheRideTextAndOffersItToOtherApps() throws Exception {
    TrackingActivity activity = open();
    // Share is tapped only once it is visible. The chooser is then awaited with peek, which leaves
    // the Intent in the queue for the get that follows.
    TestApp.waitUntil(() -> activity.findViewById(R.id.txt_share).getVisibility() == View.VISIBLE);
    TestApp.tap(activity.findViewById(R.id.txt_share));
    TestApp.waitUntil(() -> shadowOf(activity).peekNextStartedActivity() != null);
    Intent chooser = shadowOf(activity).getNextStartedActivity();
    // The ACTION_SEND Intent is wrapped in a chooser, so it is read from the chooser's
    // EXTRA_INTENT extra.
    assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
    Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
    assertEquals(Intent.ACTION_SEND, send.getAction());
    assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).startsWith("Asha Rao is riding in KA01AB1234 with Ravi Kumar."));
  }

  /** Taps Call: the call options sheet it opens. */
  private static View callOptions(TrackingActivity activity) throws InterruptedException {
    TestApp.tap(activity.findViewById(R.id.btn_call));
    // The sheet is looked up by the tag the fragment's companion exposes, not by a literal.
    String tag = CallOptionsBottomFragment.Companion.getTAG();
    TestApp.waitUntil(() -> activity.getSupportFragmentManager().findFragmentByTag(tag) != null);
    // The wait only ensures the fragment is attached; requireView fails the test if the sheet has
    // no view yet.
    return activity.getSupportFragmentManager().findFragmentByTag(tag).requireView();
  }

  @Test
  public void callOffersTheInAppCallTheLicenceRefusesAndThePhoneCallThatDials() throws Exception {
    trip = new TrackedTrip();
    TrackingActivity activity = start(trip.trackFromHome());
    assertEquals(View.GONE, activity.findViewById(R.id.ll_voip_call_bar).getVisibility()); // no call yet
    // the in-app call: the voice SDK never comes up (the licence stand-in refuses), so no call screen opens (the
    // screen's own toast that the cab has no position yet may come after it)
    TestApp.tap(callOptions(activity).findViewById(R.id.free_call_bt));
    // showedToast searches every toast shown, not just the latest, so a later toast about the
    // missing position does not hide this one.
    assertTrue(ShadowToast.showedToast(activity.getString(R.string.voip_sdk_not_initialize_message)));
    // peek leaves any started Intent in the queue; null means the in-app call started nothing.
    assertNull(shadowOf(activity).peekNextStartedActivity());
    // Call is tapped again, and a new options sheet opens for the phone call.
    TestApp.tap(callOptions(activity).findViewById(R.id.normal_call_bt));
    // Because peek found nothing above, this is the first activity started since then: the dialer.
    Intent dial = shadowOf(activity).getNextStartedActivity();
    assertEquals(Intent.ACTION_DIAL, dial.getAction());
    // ACTION_DIAL only opens the dialer with the number filled in; it does not place the call.
    assertEquals("tel:08040001234", dial.getDataString());
  }
}
