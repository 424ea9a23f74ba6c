/*
 * Drives the booking card on the home screen against a local test backend, then checks the results
 * both on screen and in the backend's records. Each test starts from the signed-in North Campus
 * state that @Before builds. It opens the home through openHome, which waits until the card with
 * the office address and the wanted action is shown, then taps through the card's menu or button.
 * openHome sets list and home, and openTheCancelSheetOfTheUpcomingBooking sets cancelButton, so
 * those methods must run before the fields are read. booking and upcoming read the backend's list
 * directly, which lets a test see a status the app no longer shows.
 */
package com.rallevik.ets.workinsync;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;
import android.widget.PopupWindow;

import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;

import backend.BackendServer;
import backend.NotificationRoutes;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.rallevik.ets.R;
import com.rallevik.ets.home.Home;
import com.rallevik.ets.homescreen.MainActivity;
import com.rallevik.ets.support.AppTestRunner;
import com.rallevik.ets.support.TestApp;
import com.rallevik.ets.workinsync.wfo.createbooking.activities.CreateBookingActivity;

import java.time.Instant;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

/**
 * On the site that books offices, the home screen lists my upcoming booking; cancelling it removes it,
 * editing it opens the form on its shifts, and a checked-in booking's card clocks it out.
 */
@RunWith(AppTestRunner.class)
public class MyBookingsTest {
  private BackendServer backend;
  private String token;
  private RecyclerView list;
  private View cancelButton;

  private MainActivity home;

  @Before
  public void signInOnNorthCampus() throws Exception {
    // signIn needs the running backend and onNorthCampus needs the token it returns, so these
    // steps keep this order.
    backend = TestApp.startBackend();
    TestApp.installFromPlayStore();
    token = TestApp.signIn(backend);
    TestApp.onNorthCampus(backend, token);
    TestApp.loadSiteData(settings -> { });
  }

  /** The home's booking list once it shows a card of North Campus's office with its actions. */
  private void openHome(int cardAction) throws InterruptedException {
    // the site's home: the user accepts its pending consent and transport policy first
    home = Home.acceptNorthCampusPolicies(Robolectric.buildActivity(MainActivity.class).setup().get());
    View screen = home.getWindow().getDecorView();
    // The list is looked up only after it exists. The second wait covers the card arriving later
    // from the backend, and isShown rules out a card whose action is still hidden.
    TestApp.waitUntil(() -> screen.findViewById(R.id.booking_list_rv) != null);
    list = screen.findViewById(R.id.booking_list_rv);
    TestApp.waitUntil(() -> Views.withText(list, "40 Lake View Road, North") != null && list.findViewById(cardAction) != null
        && list.findViewById(cardAction).isShown());
  }

  /** Taps the card's more-actions button and the menu's row. */
  private void moreActions(int row) throws InterruptedException {
    openHome(R.id.more_actions_layout);
    TestApp.tap(list.findViewById(R.id.more_actions_layout));
    // The menu opens as a popup window outside the activity's view tree, so its row is found
    // through the application's latest popup.
    PopupWindow more = shadowOf(TestApp.app()).getLatestPopupWindow();
    TestApp.tap(more.getContentView().findViewById(row));
  }

  private void openTheCancelSheetOfTheUpcomingBooking() throws Exception {
    moreActions(R.id.cancel_layout);
    // The sheet is added as a fragment after the tap, so the test waits for its tag before reading
    // its dialog.
    TestApp.waitUntil(() -> home.getSupportFragmentManager().findFragmentByTag("BookingCancelFragment") != null);
    DialogFragment cancel = (DialogFragment) home.getSupportFragmentManager().findFragmentByTag("BookingCancelFragment");
    cancelButton = cancel.getDialog().findViewById(R.id.cancel_actions_layout).findViewById(R.id.accept_action_bt);
  }

  @After
  public void tearDown() {
    backend.stop();
  }

  private JsonObject upcoming() {
    // With a null id, booking returns the first booking in the backend's list, so this is the
    // upcoming booking only while the user has one booking.
    return booking(null);
  }

  /** The booking of that id (the upcoming one for null) as the backend has it. */
  private JsonObject booking(String id) {
    try {
      // Cancelled bookings are included so a test can still read a booking's status after
      // cancelling it. The first entry matching the id is returned, or null when none matches.
      for (JsonElement b : TestApp.get(backend, "booking/all/v6?includeCancelledBookings=true", token).getAsJsonObject().getAsJsonArray("bookings")) {
        if (id == null || id.equals(b.getAsJsonObject().get("bookingId").getAsString())) return b.getAsJsonObject();
      }
      return null;
    } catch (java.io.IOException e) {
      // The checked exception is wrapped so upcoming and booking can be called inside the
      // waitUntil lambdas.
      throw new java.io.UncheckedIOException(e);
    }
  }

  @Test
  public void cancellingTheUpcomingBookingTakesItOffTheHomeList() throws Exception {
    openTheCancelSheetOfTheUpcomingBooking();
    TestApp.tap(cancelButton);
    // The card leaves the home list while the backend keeps the booking with status CANCELLED.
    TestApp.waitUntil(() -> Views.withText(list, "40 Lake View Road, North") == null);
    assertEquals("CANCELLED", upcoming().get("status").getAsString());
  }

  @Test
  public void aCancellationTheBackendRefusesShowsItsMessage() throws Exception {
    openTheCancelSheetOfTheUpcomingBooking();
    // cancelled meanwhile elsewhere: the backend answers bookingCancelled=false with its reason
    JsonObject elsewhere = new JsonObject();
    elsewhere.addProperty("requestId", upcoming().get("bookingRequestId").getAsString());
    JsonArray office = new JsonArray();
    office.add("OFFICE");
    elsewhere.add("bookingType", office);
    // The booking is cancelled first straight at the backend, by its request id, so the app's own
    // cancel sent on the next tap is refused.
    TestApp.post(backend, "route/emp-app/bookings/cancel", token, elsewhere.toString());

    TestApp.tap(cancelButton);
    TestApp.waitUntil(() -> ShadowDialog.getLatestDialog() != null
        && Views.withText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "The booking is already cancelled") != null);
    // After the refusal the card stays on the list.
    assertNotNull(Views.withText(list, "40 Lake View Road, North"));
  }

  @Test
  public void editingTheUpcomingBookingShowsItsShiftsAndUpdatesTheChangedOne() throws Exception {
    moreActions(R.id.edit_layout);
    // Robolectric only records the started activity and does not launch it, so the form is built
    // here from the recorded intent.
    Intent edit = shadowOf(home).getNextStartedActivity();
    CreateBookingActivity form = Robolectric.buildActivity(CreateBookingActivity.class, edit).setup().get();
    TextView login = form.findViewById(R.id.booking_login_shift_tv);
    // The form loads the booking's shifts after setup. Login 10:00 and logout 07:00 are the
    // booking's current shifts, and only the logout shift is changed below.
    TestApp.waitUntil(() -> login.getText().toString().startsWith("10:00"));
    assertTrue(((TextView) form.findViewById(R.id.booking_logout_shift_tv)).getText().toString().startsWith("07:00"));

    CreateBookingTest.chooseShift(form, R.id.logout_shift_selection_layout, "06:00");
    TestApp.tap(form.findViewById(R.id.booking_book_seat_button));
    // The backend records the 06:00 logout shift as logout-18, while the untouched login shift
    // stays login-10.
    TestApp.waitUntil(() -> "logout-18".equals(upcoming().get("logoutShiftId").getAsString()));
    assertEquals("login-10", upcoming().get("loginShiftId").getAsString());
  }

  @Test
  public void clockOutOnTheCardOfABookingTheGuardScannedSignsItOutAndShowsTheScanAsItsClockIn() throws Exception {
    // booked for now as the booking form sends it, and signed in by the guard's scan of its DigiPass
    String id = SiteData.bookOffice(backend, token, System.currentTimeMillis(), "office-2");
    TestApp.post(backend, "booking/generate-QR-string/v3?bookingId=" + id, token, "{}");
    // The guard's scan at Gate 2 for the seed user's phone signs the booking in, so its card shows
    // the clock-out button that openHome waits for.
    NotificationRoutes.of(backend).guardScan(BackendServer.SEED_PHONE, "Gate 2");
    openHome(R.id.clock_out_action_bt);
    TestApp.tap(list.findViewById(R.id.clock_out_action_bt));
    TestApp.waitUntil(() -> home.getSupportFragmentManager().findFragmentByTag("ConfirmLogoutFragment") != null);
    DialogFragment confirm = (DialogFragment) home.getSupportFragmentManager().findFragmentByTag("ConfirmLogoutFragment");
    // The fragment can be found before its dialog is created, so the dialog is waited for
    // separately.
    TestApp.waitUntil(() -> confirm.getDialog() != null);
    TestApp.tap(confirm.getDialog().findViewById(R.id.cancel_actions_layout).findViewById(R.id.accept_action_bt));
    TestApp.waitUntil(() -> "SIGNED_OUT".equals(booking(id).get("status").getAsString()));
    // The expected text is the backend's sign-in time as a 12-hour time with AM or PM in the
    // Asia/Kolkata zone, and the card's clock-in label must match it exactly.
    String clockedIn = DateTimeFormatter.ofPattern("hh:mm a")
        .format(Instant.ofEpochMilli(booking(id).get("signInTime").getAsLong()).atZone(ZoneId.of("Asia/Kolkata")));
    // The card stays on the list after clock-out, now showing the scan's time as its clock-in.
    TestApp.waitUntil(() -> clockedIn.contentEquals(((TextView) list.findViewById(R.id.clockedin_tv)).getText()));
    assertTrue(list.findViewById(R.id.clockedin_tv).isShown());
  }
}
