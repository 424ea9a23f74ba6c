/*
 * Covers three ways a schedule gets cancelled, each on a backend from BackendTest, with the user
 * signed in and site data loaded before every test. Each test first creates a schedule directly at
 * the backend for the next working day. One test confirms the home card's cancel action. For a
 * late logout, the indemnification bottom sheet is filled and submitted. In the third, a reminder
 * push goes to MyFirebaseMessagingService, and its notification's cancel action starts
 * ScheduleCancelService. Every test ends by reading the schedule's status back from the backend;
 * posted and sheet find the notification and the sheet these flows leave behind.
 */
package com.rallevik.ets.scheduling;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.google.gson.JsonObject;
import com.rallevik.ets.R;
import com.rallevik.ets.activity.MyFirebaseMessagingService;
import com.rallevik.ets.fragments.IndemnificationBottomSheetFragment;
import com.rallevik.ets.homescreen.MainActivity;
import com.rallevik.ets.support.AppTestRunner;
import com.rallevik.ets.support.BackendTest;
import com.rallevik.ets.support.TestApp;
import com.rallevik.ets.utils.ScheduleCancelService;

import java.time.LocalDate;
import java.time.LocalTime;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * The cancel action of a home-screen schedule card, confirmed, cancels that schedule at the backend; a logout
 * inside the site's indemnification window (19:00 to 06:00, for women) is cancelled only with an indemnity; the
 * "Cancel trip" action of the backend's cancellation-reminder push cancels the schedule from a foreground service.
 */
@RunWith(AppTestRunner.class)
public class CancelScheduleTest extends BackendTest {
  /**
   * The sign-in token that Schedules uses for the direct backend calls.
   */
  private String token;
  /**
   * Set when the instance is created; JUnit creates a new instance for each test, so each test
   * picks the next working day from its own today.
   */
  private final LocalDate day = Schedules.workingDay(LocalDate.now().plusDays(1));

  @Before
  public void signIn() throws Exception {
    token = TestApp.signIn(backend);
    TestApp.loadSiteData(settings -> { });
  }

  @Test
  public void cancellingACardCancelsTheSchedule() throws Exception {
    Schedules.create(backend, token, day, "LOGIN", "09:00");

    MainActivity home = cancelFirstCard();

    // The toast only shows that the screen reported success; the backend status read below is the
    // real check.
    TestApp.waitUntil(() -> home.getString(R.string.you_schedule_cancelled_successfully_key).equals(ShadowToast.getTextOfLatestToast()));
    assertEquals("SCHEDULE_CANCELLED", Schedules.list(backend, token, day, day).get(0).getAsJsonObject().get("status").getAsString());
  }

  @Test
  public void aLateLogoutIsCancelledWithAnIndemnity() throws Exception {
    // 19:00 is the window's start, so this logout falls inside it and its cancellation has to go
    // through the indemnity sheet.
    Schedules.create(backend, token, day, "LOGOUT", "19:00");

    MainActivity home = cancelFirstCard();
    TestApp.waitUntil(() -> sheet(home) != null && sheet(home).getView() != null);
    Fragment sheet = sheet(home);
    Spinner reasons = sheet.getView().findViewById(R.id.fragment_indem_reason_spinner);
    // The reasons load after the sheet opens; more than one entry must be present so that position
    // 1 exists.
    TestApp.waitUntil(() -> reasons.getAdapter().getCount() > 1);
    reasons.setSelection(1); // as IndemnificationTest: Robolectric closes a spinner's popup on the next layout
    TestApp.tap(sheet.getView().findViewById(R.id.fragment_indem_tns_checkbox));
    TestApp.tap(sheet.getView().findViewById(R.id.fragment_indem_submit_layout));

    TestApp.waitUntil(() -> home.getString(R.string.schedule_cancellation_reminder_notification_success).equals(ShadowToast.getTextOfLatestToast()));
    assertEquals("SCHEDULE_CANCELLED", Schedules.list(backend, token, day, day).get(0).getAsJsonObject().get("status").getAsString());
  }

  @Test
  public void theReminderOpensTheShiftsIndemnitySheetAndItsCancelActionCancels() throws Exception {
    Schedules.create(backend, token, day, "LOGIN", "09:00");
    // The backend's schedule id goes into the push as scheduleEventId, which ties the reminder to
    // this schedule.
    String scheduleId = Schedules.list(backend, token, day, day).get(0).getAsJsonObject().get("scheduleId").getAsString();
    JsonObject extras = new JsonObject();
    extras.addProperty("notId", "901");
    extras.addProperty("title", "Not travelling?");
    extras.addProperty("message", "Cancel your cab if you are not travelling");
    extras.addProperty("scheduleEventId", scheduleId);
    // shiftTime is given in epoch milliseconds for 09:00 on the test day in that zone, matching
    // the shift that was created.
    extras.addProperty("shiftTime", day.atTime(LocalTime.of(9, 0)).atZone(ZoneId.of("Asia/Kolkata")).toInstant().toEpochMilli());
    extras.addProperty("shiftType", "LOGIN");
    // A raw messaging receive intent: url names the kind of reminder, and _extras carries the JSON
    // payload built above.
    Intent push = new Intent("com.google.android.c2dm.intent.RECEIVE").putExtra("google.message_id", "0:901")
        .putExtra("from", "1234567890").putExtra("url", "SCHEDULE_CANCELLATION_REMINDER").putExtra("_extras", extras.toString());
    // The service is built and started by hand so the push is handled in-process; the test then
    // waits for its notification.
    Robolectric.buildService(MyFirebaseMessagingService.class, push).create().startCommand(0, 1);
    TestApp.waitUntil(() -> posted("Not travelling?") != null);
    // a tap on the reminder opens the home with the indemnity sheet for that shift
    Intent tap = shadowOf(posted("Not travelling?").contentIntent).getSavedIntent();
    MainActivity home = Robolectric.buildActivity(MainActivity.class,
        new Intent(TestApp.app(), MainActivity.class).putExtras(tap)).setup().get();
    TestApp.waitUntil(() -> sheet(home) != null && sheet(home).getView() != null);
    // The sheet's date shows the shift day in dd/MM/yyyy form, which shows that it opened for this
    // shift.
    assertEquals(day.format(DateTimeFormatter.ofPattern("dd/MM/yyyy")),
        ((TextView) sheet(home).getView().findViewById(R.id.fragment_indem_shift_date_tv)).getText().toString());

    String cancel = TestApp.app().getString(R.string.schedule_cancellation_reminder_notification_cancel_action);
    // Sends the PendingIntent of every action whose title matches the cancel text; it starts a
    // service, which Robolectric only records.
    for (Notification.Action a : posted("Not travelling?").actions) if (cancel.contentEquals(a.title)) a.actionIntent.send();
    Intent start = shadowOf(TestApp.app()).getNextStartedService();
    // the announcement pop-up over the home logs its screen: analytics may have started its own service before
    while (start != null && start.getComponent().getClassName().startsWith("com.google.android.gms.")) {
      start = shadowOf(TestApp.app()).getNextStartedService();
    }
    // The recorded start intent is then built into the real service, which carries out the
    // cancellation.
    assertEquals(ScheduleCancelService.class.getName(), start.getComponent().getClassName());
    Robolectric.buildService(ScheduleCancelService.class, start).create().startCommand(0, 1);

    String title = TestApp.app().getString(R.string.schedule_cancellation_reminder_notification_tittle);
    String done = TestApp.app().getString(R.string.schedule_cancellation_reminder_notification_success);
    // Success shows on the service's own notification, whose text changes to the success string.
    TestApp.waitUntil(() -> posted(title) != null && done.contentEquals(posted(title).extras.getCharSequence(Notification.EXTRA_TEXT)));
    assertEquals("SCHEDULE_CANCELLED", Schedules.list(backend, token, day, day).get(0).getAsJsonObject().get("status").getAsString());
    assertNull(posted("Not travelling?")); // the reminder the action came from is taken down
  }

  private static Notification posted(String title) {
    NotificationManager manager = (NotificationManager) TestApp.app().getSystemService(Context.NOTIFICATION_SERVICE);
    for (Notification n : shadowOf(manager).getAllNotifications()) {
      // Returns the first notification whose title matches, or null; String.valueOf turns a
      // missing title into the text "null", which none of the titles used here equals.
      if (title.equals(String.valueOf(n.extras.getCharSequence(Notification.EXTRA_TITLE)))) return n;
    }
    return null;
  }

  /** Opens the home screen, taps the first schedule card's cancel action and confirms. */
  private static MainActivity cancelFirstCard() throws InterruptedException {
    MainActivity home = Schedules.tapFirstCard(R.id.cancel_rl);
    // The positive button of the latest dialog confirms the cancellation, which starts the cancel
    // request.
    TestApp.tap(ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE));
    return home;
  }

  private static Fragment sheet(MainActivity home) {
    // Looks through the home's fragments by type and returns null while no sheet is attached,
    // which is what the callers' waits rely on.
    for (Fragment f : home.getSupportFragmentManager().getFragments()) {
      if (f instanceof IndemnificationBottomSheetFragment) return f;
    }
    return null;
  }
}
