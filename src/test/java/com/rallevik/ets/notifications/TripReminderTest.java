/*
 * Turns the trip reminder on at thirty minutes before pickup and delivers a schedule-reminder push
 * for trip 42. It checks that WorkManager holds enqueued unique work named after the trip, and
 * that the trip's start time is stored. It then advances the main looper until the worker starts
 * the reminder service, runs that service, and expects the reminder notification with its
 * stop-alarm action.
 */
package com.rallevik.ets.notifications;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Notification;
import android.content.Intent;
import android.os.Looper;

import androidx.work.WorkInfo;
import androidx.work.WorkManager;

import backend.BackendServer;

import com.rallevik.ets.R;
import com.rallevik.ets.roomdb.RoomDBService;
import com.rallevik.ets.session.SessionManager;
import com.rallevik.ets.support.AppTestRunner;
import com.rallevik.ets.support.TestApp;
import com.rallevik.ets.utils.tripreminder.service.TripReminderNotificationService;

import java.time.Duration;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;

/** A schedule-reminder push queues a WorkManager reminder that, when due, rings the trip reminder. */
@RunWith(AppTestRunner.class)
public class TripReminderTest {

  @Test
  public void reminderPushQueuesWorkThatShowsTheReminderBeforePickup() throws Exception {
    BackendServer backend = Push.signedIn();
    try {
      SessionManager session = new SessionManager(TestApp.app());
      session.setTripReminderEnable(true);
      // The lead time is in milliseconds: 30 × 60,000 = 1,800,000, which is thirty minutes.
      session.setTripReminderBefore(30 * 60_000L);
      // Notification permission is granted so the reminder service can post on Android versions
      // that require it.
      shadowOf(TestApp.app()).grantPermissions(Manifest.permission.POST_NOTIFICATIONS);

      // Pickup is 1,802,000 ms ahead. Subtracting the 1,800,000 ms lead time puts the reminder two
      // seconds from now.
      long pickup = System.currentTimeMillis() + 30 * 60_000L + 2_000L;
      Push.deliver(Push.routes(backend).scheduleReminder(42, pickup));
      // The unique work is named by the trip id as a string, so trip 42 is looked up as "42".
      TestApp.waitUntil(() -> !workFor(42).isEmpty());
      WorkInfo work = workFor(42).get(0);
      assertEquals(WorkInfo.State.ENQUEUED, work.getState());
      assertTrue(work.getTags().contains("TAG_TRIP_REMINDER_WORK_MANAGER"));
      // The stored reminder row keeps the pickup time exactly as sent in the push.
      assertEquals(pickup, RoomDBService.sharedInstance().getDatabase(TestApp.app()).tripReminderDao()
          .fetchAllTripReminderItems().get(0).getTripStartTime());

      // Two seconds later the reminder is due: the worker starts the ringing reminder service.
      TestApp.waitUntil(() -> {
        // Each poll moves Robolectric's main-looper clock forward by half a second, so delayed
        // work comes due without a two-second real wait.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        return shadowOf(TestApp.app()).peekNextStartedService() != null;
      });
      Intent start = shadowOf(TestApp.app()).getNextStartedService();
      assertEquals(TripReminderNotificationService.class.getName(), start.getComponent().getClassName());
      // The trip id arrives as an int extra. 0 is the default when the extra is missing, so a
      // missing id fails this check.
      assertEquals(42, start.getIntExtra("TRIP_ID", 0));

      // Robolectric does not run the started service, so it is built and started with the worker's
      // intent.
      Robolectric.buildService(TripReminderNotificationService.class, start).create().startCommand(0, 1);
      Notification reminder = Push.posted(TestApp.app().getString(R.string.title_trip_reminder_notification));
      assertNotNull(reminder);
      assertEquals(TestApp.app().getString(R.string.stop_alarm), reminder.actions[0].title.toString());
    } finally {
      backend.stop();
    }
  }

  private static List<WorkInfo> workFor(int tripId) {
    try {
      // getWorkInfosForUniqueWork returns a future and get blocks on it. Any failure is rethrown
      // as an AssertionError, so callers need no checked exception.
      return WorkManager.getInstance(TestApp.app()).getWorkInfosForUniqueWork(String.valueOf(tripId)).get();
    } catch (Exception e) {
      throw new AssertionError(e);
    }
  }
}
