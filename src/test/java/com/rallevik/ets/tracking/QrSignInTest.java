/*
 * Drives QR and contactless sign-in against a backend that SignedIn.start creates for each test.
 * The network is marked online before each test, and the backend is stopped after it. scan taps a
 * bus's Sign in, checks that the scanner screen was requested, feeds a vehicle QR back as that
 * screen's result and returns the text of the dialog that follows. The tests compare that text for
 * a wrong plate, the bus's own plate and the cab card's contactless button.
 */
package com.rallevik.ets.tracking;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.rallevik.ets.R;
import com.rallevik.ets.scheduling.Schedules;
import com.rallevik.ets.shuttle.SignedIn;
import com.rallevik.ets.support.AppTestRunner;
import com.rallevik.ets.support.TestApp;
import com.rallevik.ets.trackshuttleroutes.TrackShuttleRoutesActivity;
import com.rallevik.ets.workinsync.wfo.checkin.activities.CheckInActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.shadows.ShadowDialog;

import java.time.LocalDate;

/**
 * On a shuttle route's card (Track shuttle routes) a bus's Sign in opens the QR scanner; only that bus's own QR signs
 * the employee in at the backend, which says so. On the home, the card of her cab trip offers contactless sign-in to
 * its cab. The camera scan itself can't run under Robolectric: the scanner's answer (the QR text) is handed back as its
 * result.
 */
@RunWith(AppTestRunner.class)
public class QrSignInTest {
  private SignedIn signedIn;

  @Before
  public void start() throws Exception {
    signedIn = SignedIn.start(s -> { });
    // Called after start, so the internet capability lands on this test's Application.
    TestApp.online();
  }

  @After
  public void stop() {
    signedIn.backend.stop();
  }

  /** Taps the bus's Sign in and hands the scanner's answer back: the dialog's text that follows. */
  private static String scan(TrackShuttleRoutesActivity activity, View bus, String qr) throws InterruptedException {
    TestApp.tap(bus.findViewById(R.id.button_sign_in_or_sign_out));
    // getNextStartedActivity also removes the intent from the queue, so a second scan sees only
    // its own.
    Intent scanner = shadowOf(activity).getNextStartedActivity();
    assertEquals(CheckInActivity.class.getName(), scanner.getComponent().getClassName());
    assertEquals("qr_code_scanner", scanner.getStringExtra("navigation_type"));
    // The dialog shown before the result is remembered, so the wait ends only on a new dialog and
    // not on the previous scan's.
    Dialog before = ShadowDialog.getLatestDialog();
    shadowOf(activity).receiveResult(scanner, Activity.RESULT_OK,
        new Intent().putExtra("vehicleQr", "{\"id\":\"" + qr + "\",\"type\":\"VEHICLE\"}"));
    TestApp.waitUntil(() -> ShadowDialog.getLatestDialog() != before);
    Dialog shown = ShadowDialog.getLatestDialog();
    TextView message = shown.findViewById(android.R.id.message);
    // Returns the message text when the dialog has some; otherwise the text sits in the
    // AlertDialog's title.
    return message != null && message.getText().length() > 0 ? message.getText().toString()
        : ((TextView) shown.findViewById(androidx.appcompat.R.id.alertTitle)).getText().toString();
  }

  @Test
  public void onlyTheBussOwnQrSignsTheEmployeeIn() throws Exception {
    TrackShuttleRoutesActivity activity = SignedIn.routeCards();
    // The first route card holds a nested RecyclerView of buses, found by the same id inside the
    // card.
    RecyclerView buses = ((RecyclerView) activity.findViewById(R.id.recyclerview)).getChildAt(0).findViewById(R.id.recyclerview);
    TestApp.waitUntil(() -> buses.getChildCount() > 0);
    View bus = buses.getChildAt(0);
    // Both scans use the first bus. The foreign plate runs first and must fail with the generic
    // error; the bus's own plate then succeeds.
    assertEquals(activity.getString(R.string.something_went_wrong_try_again), scan(activity, bus, "veh-KA01AB2345"));
    assertEquals("You are signed in to KA01AB1234", scan(activity, bus, "veh-KA01AB1234"));
  }

  @Test
  public void theCabTripsCardSignsTheEmployeeInToItsCab() throws Exception {
    // A LOGIN at 09:00 is created on the day workingDay picks from tomorrow, so the home shows a
    // cab-trip card.
    Schedules.create(signedIn.backend, signedIn.token, Schedules.workingDay(LocalDate.now().plusDays(1)), "LOGIN", "09:00");
    Schedules.tapFirstCard(R.id.toggle_contact_less_signin_button);
    // Waits for a dialog that has a message view; dialogs without one that appear on the way are
    // passed over.
    TestApp.waitUntil(() -> ShadowDialog.getLatestDialog() != null
        && ShadowDialog.getLatestDialog().findViewById(android.R.id.message) != null);
    assertEquals("You are signed in to KA01AB1234",
        ((TextView) ShadowDialog.getLatestDialog().findViewById(android.R.id.message)).getText().toString());
  }
}
