/*
 * Delivers drop-verification pushes for the seeded employee and answers them three ways. The
 * reached-safely action opens the PIN screen, which rejects a wrong employee id and sends the
 * answer on a correct one. The in-cab action goes through the trampoline, which sends the answer
 * and opens the launch screen. A push with a reminder time schedules an alarm that reposts the
 * notice.
 */
package com.rallevik.ets.notifications;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.provider.Settings;
import android.widget.EditText;
import android.widget.TextView;

import backend.BackendServer;

import com.rallevik.ets.R;
import com.rallevik.ets.activity.NotificationReplyActivity;
import com.rallevik.ets.launch.newlaunch.NewLaunchActivity;
import com.rallevik.ets.notification.NotificationTrampolineActivity;
import com.rallevik.ets.support.AppTestRunner;
import com.rallevik.ets.support.TestApp;

import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlarmManager;

/** The safe drop-off push is answered from its buttons, through the PIN screen or the trampoline. */
@RunWith(AppTestRunner.class)
public class SafeDropOffTest extends PushTestBase {
  @Before
  public void automaticTime() {
    // a phone whose clock follows the network: the push is shown at once, without the server-time check
    Settings.Global.putInt(TestApp.app().getContentResolver(), Settings.Global.AUTO_TIME, 1);
  }

  @Test
  public void reachedSafelyIsConfirmedWithTheEmployeeId() throws Exception {
    // Passes zero as the reminder time, unlike the last test, which passes a future time and
    // expects an alarm at it.
    Map<String, String> push = routes.dropVerification(BackendServer.SEED_PHONE, "signOff", "LOGOUT", 0);
    String dropId = Push.extrasField(push, "drop_notification_id");
    Notification n = Push.deliverAndWait(push);

    Push.action(n, TestApp.app().getString(R.string.drop_verification_notification_reached_action)).actionIntent.send();
    // Robolectric only records the start, so the PIN screen is built by hand from the recorded
    // intent.
    Intent reply = shadowOf(TestApp.app()).getNextStartedActivity();
    assertEquals(NotificationReplyActivity.class.getName(), reply.getComponent().getClassName());
    Activity screen = Robolectric.buildActivity(NotificationReplyActivity.class, reply).setup().get();
    EditText pin = screen.findViewById(R.id.pin_et);
    TextView error = screen.findViewById(R.id.phone_error_tv);

    // A wrong id shows the invalid-employee-id error and leaves the answer unset at the backend.
    pin.setText("E9999");
    TestApp.tap(screen.findViewById(R.id.submit_bt));
    TestApp.waitUntil(() -> error.getText().length() > 0);
    assertEquals(TestApp.app().getString(R.string.invalid_employee_id), error.getText().toString());
    assertNull(routes.dropAnswer(dropId));

    // The seeded employee's id is accepted: the screen finishes and the backend records "1".
    pin.setText("E1001");
    TestApp.tap(screen.findViewById(R.id.submit_bt));
    TestApp.waitUntil(screen::isFinishing);
    assertEquals("1", routes.dropAnswer(dropId));
    // The DROP VERIFICATION notification is still listed after answering from the PIN screen.
    assertTrue(Push.posted("DROP VERIFICATION") != null);
  }

  @Test
  public void stillInCabIsSentFromTheTrampoline() throws Exception {
    Map<String, String> push = routes.dropVerification(BackendServer.SEED_PHONE, "signIn", "LOGOUT", 0);
    String dropId = Push.extrasField(push, "drop_notification_id");
    Notification n = Push.deliverAndWait(push);
    // This sign-in trip's notice carries three actions, while the repost in the last test carries
    // two.
    assertEquals(3, n.actions.length);

    Push.action(n, TestApp.app().getString(R.string.drop_verification_notification_in_cab_action)).actionIntent.send();
    Intent tap = shadowOf(TestApp.app()).getNextStartedActivity();
    Activity trampoline = Robolectric.buildActivity(NotificationTrampolineActivity.class, tap).setup().get();
    // The backend answer and the trampoline's next start both happen asynchronously, so each is
    // awaited. The in-cab answer is recorded as "3".
    TestApp.waitUntil(() -> routes.dropAnswer(dropId) != null);
    assertEquals("3", routes.dropAnswer(dropId));
    TestApp.waitUntil(() -> shadowOf(trampoline).peekNextStartedActivity() != null);
    Intent next = shadowOf(trampoline).getNextStartedActivity();
    assertEquals(NewLaunchActivity.class.getName(), next.getComponent().getClassName());
    // The launch screen receives the same response code as an extra.
    assertEquals("3", next.getStringExtra("drop_notification_response"));
  }

  @Test
  public void unansweredDropComesBackAtTheReminderTime() throws Exception {
    // Ten minutes ahead means 10 × 60,000 = 600,000 ms after now, which is the exact trigger time
    // the alarm must carry.
    long at = System.currentTimeMillis() + 10 * 60_000L;
    Push.deliverAndWait(routes.dropVerification(BackendServer.SEED_PHONE, "signOff", "LOGOUT", at));
    ShadowAlarmManager.ScheduledAlarm alarm =
        shadowOf((AlarmManager) TestApp.app().getSystemService(Context.ALARM_SERVICE)).peekNextScheduledAlarm();
    assertEquals(at, alarm.getTriggerAtMs());

    ((NotificationManager) TestApp.app().getSystemService(Context.NOTIFICATION_SERVICE)).cancelAll();
    // Clearing all notifications first makes the lookup below find only the repost. Firing the
    // alarm's PendingIntent and then idling the main looper runs what the alarm triggers.
    alarm.operation.send();
    shadowOf(Looper.getMainLooper()).idle();
    Notification again = Push.posted("Reached safely?");
    // The repost has two actions, and the in-cab action is the second.
    assertEquals(2, again.actions.length);
    assertEquals(TestApp.app().getString(R.string.drop_verification_notification_in_cab_action), again.actions[1].title);
  }
}
