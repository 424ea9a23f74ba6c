/*
 * Helpers shared by the tests. One makes an office booking straight through the backend's booking
 * endpoint and returns its id. The other drives the home's floating quick-action menu and returns
 * the intent of the screen it starts.
 */
package com.rallevik.ets.workinsync;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import backend.BackendServer;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.rallevik.ets.R;
import com.rallevik.ets.homescreen.MainActivity;
import com.rallevik.ets.support.TestApp;

import java.io.IOException;

/** A booking of the signed-in user made at the backend, as the booking screen sends it; the home's quick actions. */
public final class SiteData {
  private SiteData() {}

  /** Books the unit's office for the user through the backend's booking endpoint, as the booking screen sends it. */
  static String bookOffice(BackendServer backend, String token, long startTime) throws IOException {
    return bookOffice(backend, token, startTime, "office-1");
  }

  /** Books that office for the user at startTime, as the booking screen sends it: the booking's id. */
  public static String bookOffice(BackendServer backend, String token, long startTime, String officeId) throws IOException {
    // The request holds one booking with one OFFICE part, shaped as {bookings:[{startTime,
    // bookingRequestType: wfo, usersBooking:[{type, officeId}]}]}.
    JsonObject office = new JsonObject();
    office.addProperty("type", "OFFICE");
    office.addProperty("officeId", officeId);
    JsonArray parts = new JsonArray();
    parts.add(office);
    JsonObject booking = new JsonObject();
    booking.addProperty("startTime", startTime);
    booking.addProperty("bookingRequestType", "wfo");
    booking.add("usersBooking", parts);
    JsonArray bookings = new JsonArray();
    bookings.add(booking);
    JsonObject request = new JsonObject();
    request.add("bookings", bookings);
    // Returns the id of the first successful booking. If the backend accepts none, successBookings
    // is empty and get(0) throws instead of returning null.
    return TestApp.post(backend, "route/emp-app/bookings", token, request.toString()).getAsJsonObject()
        .getAsJsonArray("successBookings").get(0).getAsJsonObject().get("bookingId").getAsString();
  }

  /** On the home, taps the quick-action button, then its action with this title, as a user does: the screen it starts. */
  public static Intent fabAction(MainActivity home, String title) throws InterruptedException {
    TestApp.online();
    RecyclerView actions = home.findViewById(R.id.fab_rv);
    // While the menu list is still empty the tap is repeated inside the wait, so a tap made before
    // the button was ready is retried until rows appear.
    TestApp.waitUntil(() -> {
      if (actions.getChildCount() == 0) TestApp.tap(home.findViewById(R.id.book_schedule_fb));
      return actions.getChildCount() > 0;
    });
    // Every row whose label equals the title exactly is tapped, not just the first.
    for (int i = 0; i < actions.getChildCount(); i++) {
      View row = actions.getChildAt(i);
      if (title.contentEquals(((TextView) row.findViewById(R.id.fab_text)).getText())) TestApp.tap(row.findViewById(R.id.fab_layout));
    }
    // peekNextStartedActivity waits without consuming the intent. getNextStartedActivity then
    // takes it, so a later call sees only newer starts.
    TestApp.waitUntil(() -> shadowOf(home).peekNextStartedActivity() != null);
    return shadowOf(home).getNextStartedActivity();
  }
}
