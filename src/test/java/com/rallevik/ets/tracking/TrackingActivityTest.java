package com.rallevik.ets.tracking;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.ComponentName;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.rallevik.ets.R;
import com.rallevik.ets.belnonor.service.NewVoiceAppService;
import com.rallevik.ets.belnonor.ui.bottomsheet.CallOptionsBottomFragment;
import com.rallevik.ets.support.AppTestRunner;
import com.rallevik.ets.support.TestApp;
import com.rallevik.ets.tracking.stopsandpassengers.StopsAndPassengersActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

/**
 * Jobs 27-30: live tracking of the cab (from the Track of its schedule's card on the home), its passengers, sharing the
 * ride and phoning the driver.
 */
@RunWith(AppTestRunner.class)
public class TrackingActivityTest {
  private TrackedTrip trip;
  private ActivityController<TrackingActivity> controller;

  @After
  public void tearDown() {
    if (controller != null) controller.pause().stop().destroy();
    if (trip != null) trip.close();
  }

  private TrackingActivity open(String voipFor) throws Exception {
    trip = new TrackedTrip(voipFor);
    if (!voipFor.isEmpty()) {
      // The screen binds the voice service; Android hands it the service's name and binder, Robolectric as registered.
      NewVoiceAppService voice = Robolectric.buildService(NewVoiceAppService.class).create().get();
      shadowOf(TestApp.app()).setComponentNameAndServiceForBindService(
          new ComponentName(TestApp.app(), NewVoiceAppService.class), voice.onBind(null));
    }
    return start(trip.trackingIntent());
  }

  private TrackingActivity start(Intent tracking) {
    // The cab reports its first position after the screen opens.
    trip.trip.noReportYet();
    controller = Robolectric.buildActivity(TrackingActivity.class, tracking).setup();
    return controller.get();
  }

  private static String text(View view) {
    return ((TextView) view).getText().toString();
  }

  @Test
  public void trackOnTheHomeCardShowsTheCabAndFollowsItsLocationFromTheSocket() throws Exception {
    trip = new TrackedTrip();
    TrackingActivity activity = start(trip.trackFromHome());
    assertEquals("KA01AB1234", text(activity.findViewById(R.id.txt_cab_registration_number)));
    assertEquals("Ravi Kumar", text(activity.findViewById(R.id.txt_driver_name)));
    // the co-passenger list from the backend: one of two passengers picked up
    TestApp.waitUntil(() -> text(activity.findViewById(R.id.txt_passenger_picked)).endsWith(" 1/2"));
    // the cab's position comes over the trip's socket channel: the screen asks the ETA from there
    TestApp.waitUntil(() -> trip.trip.channelSubscribers() == 1);
    trip.reportUntilEtaAsked(12.95, 77.6);
  }

  @Test
  public void passengerCountOpensTheCoPassengerList() throws Exception {
    TrackingActivity activity = open("");
    TestApp.waitUntil(() -> text(activity.findViewById(R.id.txt_passenger_picked)).endsWith(" 1/2"));
    TestApp.tap(activity.findViewById(R.id.txt_passenger_picked));
    Intent started = shadowOf(activity).getNextStartedActivity();
    assertEquals(PassengerDetailsActivity.class.getName(), started.getComponent().getClassName());

    PassengerDetailsActivity list = Robolectric.buildActivity(PassengerDetailsActivity.class, started).setup().get();
    assertTrue(text(list.findViewById(R.id.txt_passenger_details_title)).endsWith("(1/2)"));
    RecyclerView rows = list.findViewById(R.id.recyclerview_passenger_details);
    // both passengers in pickup order, then the office the login trip ends at
    assertEquals(3, rows.getAdapter().getItemCount());
  }

  @Test
  public void rentalPassengerCountOpensTheStopsWithTheirPassengers() throws Exception {
    trip = new TrackedTrip();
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
    TrackingActivity activity = open("");
    TestApp.waitUntil(() -> activity.findViewById(R.id.txt_share).getVisibility() == View.VISIBLE);
    TestApp.tap(activity.findViewById(R.id.txt_share));
    TestApp.waitUntil(() -> shadowOf(activity).peekNextStartedActivity() != null);
    Intent chooser = shadowOf(activity).getNextStartedActivity();
    assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
    Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
    assertEquals(Intent.ACTION_SEND, send.getAction());
    assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).startsWith("Asha Rao is riding in KA01AB1234 with Ravi Kumar."));
  }

  @Test
  public void callOptionsSheetDialsTheDriversNumber() throws Exception {
    shadowOf(TestApp.app()).grantPermissions(Manifest.permission.POST_NOTIFICATIONS, Manifest.permission.RECORD_AUDIO,
        Manifest.permission.READ_PHONE_STATE, Manifest.permission.BLUETOOTH_CONNECT, Manifest.permission.CALL_PHONE,
        Manifest.permission.ACCESS_FINE_LOCATION);
    TrackingActivity activity = open("CAB_LOGIN");
    TestApp.tap(activity.findViewById(R.id.btn_call));
    TestApp.waitUntil(() -> activity.getSupportFragmentManager().findFragmentByTag(CallOptionsBottomFragment.Companion.getTAG()) != null);
    CallOptionsBottomFragment sheet =
        (CallOptionsBottomFragment) activity.getSupportFragmentManager().findFragmentByTag(CallOptionsBottomFragment.Companion.getTAG());
    TestApp.tap(sheet.requireView().findViewById(R.id.normal_call_bt));
    Intent dial = shadowOf(activity).getNextStartedActivity();
    assertEquals(Intent.ACTION_DIAL, dial.getAction());
    assertEquals("tel:08040001234", dial.getDataString());
  }
}
