/*
 * Signs in on North Campus, accepts its policies, and waits until the home's booking list shows a
 * booking with its actions layout. It then cancels the first booking straight at the backend,
 * delivers a bookings push, and waits for that layout to go, so only the push can have made the
 * list reload. The backend is stopped in finally even if a step fails.
 */
package com.rallevik.ets.notifications;

import android.view.View;

import backend.BackendServer;

import com.google.gson.JsonObject;
import com.rallevik.ets.R;
import com.rallevik.ets.home.Home;
import com.rallevik.ets.homescreen.MainActivity;
import com.rallevik.ets.support.AppTestRunner;
import com.rallevik.ets.support.TestApp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;

/** A bookings push makes the open home's booking list reload: a booking cancelled elsewhere leaves the list. */
@RunWith(AppTestRunner.class)
public class BookingsRefreshPushTest {

  @Test
  public void bookingsPushRefreshesTheHomeList() throws Exception {
    BackendServer backend = TestApp.startBackend();
    try {
      String token = Home.signInOnNorthCampus(backend);
      View screen = Home.acceptNorthCampusPolicies(Robolectric.buildActivity(MainActivity.class).setup().get()).getWindow().getDecorView();
      TestApp.waitUntil(() -> screen.findViewById(R.id.booking_list_rv) != null
          && screen.findViewById(R.id.booking_list_rv).findViewById(R.id.more_actions_layout) != null);

      // The cancel goes straight to the backend, not through the screen, so the open list cannot
      // know about it until the push arrives.
      JsonObject upcoming = TestApp.get(backend, "booking/all/v6", token).getAsJsonObject().getAsJsonArray("bookings")
          .get(0).getAsJsonObject();
      TestApp.post(backend, "route/emp-app/bookings/cancel", token,
          "{\"requestId\":\"" + upcoming.get("bookingRequestId").getAsString() + "\",\"bookingType\":[\"OFFICE\"]}");
      Push.deliverAndWait(Push.routes(backend).notice("BOOKINGS_NOTIFICATION", "Booking cancelled", "Head Office, tomorrow"));
      TestApp.waitUntil(() -> screen.findViewById(R.id.booking_list_rv).findViewById(R.id.more_actions_layout) == null);
    } finally {
      backend.stop();
    }
  }
}
