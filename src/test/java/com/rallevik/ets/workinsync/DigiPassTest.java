/*
 * Signs in, books the current time at an office through the backend and opens CheckInActivity as
 * My DigiPass. myDigiPass does that setup for both tests, each of which only chooses the office.
 * When booked at office-1, the screen shows the booking's id and QR image, the backend's list
 * shows its gate pass as Generated, and the back control goes home with a refresh request. When
 * booked at office-4, the id row shows the no-booking message instead.
 */
package com.rallevik.ets.workinsync;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import backend.BackendServer;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.rallevik.ets.R;
import com.rallevik.ets.homescreen.MainActivity;
import com.rallevik.ets.support.AppTestRunner;
import com.rallevik.ets.support.TestApp;
import com.rallevik.ets.workinsync.wfo.checkin.activities.CheckInActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;

/**
 * My DigiPass finds today's office booking and shows the gate pass the backend generates for it; with none
 * today at the profile's office it says so.
 */
@RunWith(AppTestRunner.class)
public class DigiPassTest {
  /**
   * Started by myDigiPass and stopped in tearDown.
   */
  private BackendServer backend;
  /**
   * token comes from the sign-in; booked is the id of the booking myDigiPass makes.
   */
  private String token, booked;

  @After
  public void tearDown() {
    backend.stop();
  }

  /** Today booked at that office, My DigiPass opened: its screen. */
  private CheckInActivity myDigiPass(String officeId) throws Exception {
    backend = TestApp.startBackend();
    TestApp.installFromPlayStore();
    token = TestApp.signIn(backend);
    TestApp.loadSiteData(settings -> { });
    // Books the current time at the given office, keeping the booking's id for the checks.
    booked = SiteData.bookOffice(backend, token, System.currentTimeMillis(), officeId);
    // The navigation_type extra opens CheckInActivity as My DigiPass.
    Intent intent = new Intent(TestApp.app(), CheckInActivity.class).putExtra("navigation_type", "my_digi_pass");
    return Robolectric.buildActivity(CheckInActivity.class, intent).setup().get();
  }

  @Test
  public void myDigiPassGeneratesTheGatePassOfTodaysBooking() throws Exception {
    CheckInActivity digiPass = myDigiPass("office-1");
    View screen = digiPass.getWindow().getDecorView();
    String bookingId = booked;
    // The QR image has a drawable only once the pass has been loaded and drawn.
    TestApp.waitUntil(() -> screen.findViewById(R.id.qr_code_iw) != null
        && ((ImageView) screen.findViewById(R.id.qr_code_iw)).getDrawable() != null);
    assertEquals(bookingId, ((TextView) screen.findViewById(R.id.booking_id_tv)).getText().toString());
    // booked with no seat, floor or parking: the pass shows none of their rows
    for (int id : new int[] {R.id.seat_name_tv, R.id.floor_name_tv, R.id.gatepass_parking_token}) {
      assertFalse(screen.findViewById(id).isShown());
    }

    JsonObject pass = null;
    // The pass is read from the matching booking's gatePassVO in the backend's list.
    for (JsonElement b : TestApp.get(backend, "booking/all/v6", token).getAsJsonObject().getAsJsonArray("bookings")) {
      if (bookingId.equals(b.getAsJsonObject().get("bookingId").getAsString())) pass = b.getAsJsonObject().getAsJsonObject("gatePassVO");
    }
    // If no booking matched, pass is still null and this line fails with an exception.
    assertEquals("Generated", pass.get("status").getAsString());

    // the pass's own back control goes home, which reloads the bookings, and closes the pass
    TestApp.tap(TestApp.navigationButton(screen.findViewById(R.id.gate_pass_generat_toolbar)));
    // Going home, MainActivity is started with refresh_bookings set to true.
    Intent home = shadowOf(digiPass).getNextStartedActivity();
    assertEquals(MainActivity.class.getName(), home.getComponent().getClassName());
    assertTrue(home.getBooleanExtra("refresh_bookings", false));
    assertTrue(digiPass.isFinishing());
  }

  @Test
  public void myDigiPassSaysThereIsNoBookingWhenTodaysIsAtTheOtherOffice() throws Exception {
    // The booking is made at office-4, so the screen finds no booking today at the profile's
    // office.
    View screen = myDigiPass("office-4").getWindow().getDecorView();
    TestApp.waitUntil(() -> screen.findViewById(R.id.booking_id_tv) != null);
    TextView shown = screen.findViewById(R.id.booking_id_tv);
    // Compared with the app's string resource once the id row exists.
    TestApp.waitUntil(() -> TestApp.app().getString(R.string.no_booking_found).contentEquals(shown.getText()));
  }
}
