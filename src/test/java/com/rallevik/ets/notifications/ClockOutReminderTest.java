/*
 * Delivers a clock-out reminder push for booking-7, takes its attendance action's PendingIntent,
 * and runs NotificationActionsService twice with it. The first run must post the success
 * notification and leave the booking in CLOCK_OUT at the backend. The second run must post the
 * server's refusal. runService plays the system's part: it sends the intent, takes the service
 * start that was recorded, and drives the service's lifecycle by hand.
 */
package com.rallevik.ets.notifications;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Intent;

import backend.BackendServer;
import backend.NotificationRoutes;

import com.rallevik.ets.R;
import com.rallevik.ets.notification.NotificationActionsService;
import com.rallevik.ets.support.AppTestRunner;
import com.rallevik.ets.support.TestApp;

import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;

/** The clock-out reminder's action clocks the booking out from a foreground service. */
@RunWith(AppTestRunner.class)
public class ClockOutReminderTest {

  @Test
  public void clockOutActionClosesTheBookingAndASecondTryShowsTheServerAnswer() throws Exception {
    BackendServer backend = Push.signedIn();
    try {
      NotificationRoutes routes = Push.routes(backend);
      Map<String, String> push = routes.clockOutReminder(BackendServer.SEED_PHONE, "booking-7", "14/12/2026 09:00:00");
      Notification n = Push.deliverAndWait(push);
      PendingIntent clockOut = Push.action(n, TestApp.app().getString(R.string.attendance_notification_action)).actionIntent;

      runService(clockOut);
      TestApp.waitUntil(() -> Push.posted(TestApp.app().getString(R.string.clock_out_successfull)) != null);
      assertEquals("CLOCK_OUT", routes.bookingStatus("booking-7"));

      // Sending the same PendingIntent again repeats the request on a booking that is already
      // clocked out.
      runService(clockOut);
      TestApp.waitUntil(() -> Push.posted("Leaving the office?") != null);
      assertEquals("You have already clocked out",
          Push.posted("Leaving the office?").extras.getCharSequence(Notification.EXTRA_TEXT).toString());
    } finally {
      backend.stop();
    }
  }

  /** The system starts the foreground service the action's PendingIntent names. */
  private static void runService(PendingIntent action) throws Exception {
    action.send();
    Intent start = shadowOf(TestApp.app()).getNextStartedService();
    assertNotNull(start);
    // create followed by startCommand with flags 0 and start id 1 runs the service as a first
    // start would.
    Robolectric.buildService(NotificationActionsService.class, start).create().startCommand(0, 1);
  }
}
