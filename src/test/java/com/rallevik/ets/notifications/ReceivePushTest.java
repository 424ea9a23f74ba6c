/*
 * Follows a data push through the app. The messaging service posts a notification and stores an
 * inbox row. The notification's content intent starts the trampoline with the mapped type, and the
 * trampoline starts the launch screen with the title. A second test sends a notification-style
 * message without _extras and expects only a stored row.
 */
package com.rallevik.ets.notifications;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Notification;
import android.content.Intent;

import com.rallevik.ets.activity.MyFirebaseMessagingService;
import com.rallevik.ets.launch.newlaunch.NewLaunchActivity;
import com.rallevik.ets.models.notificationmodels.NotificationEntityModel;
import com.rallevik.ets.notification.NotificationTrampolineActivity;
import com.rallevik.ets.support.AppTestRunner;
import com.rallevik.ets.support.TestApp;

import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;

/** A data push is routed by its type to a posted notification, stored for the inbox, and its tap opens the app. */
@RunWith(AppTestRunner.class)
public class ReceivePushTest extends PushTestBase {
  @Test
  public void pushIsPostedStoredAndItsTapOpensTheLaunchScreen() throws Exception {
    Map<String, String> push = routes.notice("ANNOUNCEMENT", "Office closed", "The office is closed on Friday");
    Notification n = Push.deliverAndWait(push);

    NotificationEntityModel row = Push.waitForRow(Push.extrasField(push, "notId"));
    assertEquals("The office is closed on Friday", row.messageBody);

    n.contentIntent.send();
    Intent tap = shadowOf(TestApp.app()).getNextStartedActivity();
    assertEquals(NotificationTrampolineActivity.class.getName(), tap.getComponent().getClassName());
    // An ANNOUNCEMENT notice reaches the trampoline as the generic message type.
    assertEquals("GENERIC_MESSAGE_NOTIFICATION", tap.getStringExtra("type"));
    Activity trampoline = Robolectric.buildActivity(NotificationTrampolineActivity.class, tap).setup().get();
    // The trampoline starts the launch screen during setup, so its next start can be read without
    // waiting.
    Intent next = shadowOf(trampoline).getNextStartedActivity();
    assertEquals(NewLaunchActivity.class.getName(), next.getComponent().getClassName());
    assertEquals("Office closed", next.getStringExtra("title"));
  }

  @Test
  public void messageWithoutExtrasIsOnlyStoredAsGeneric() throws Exception {
    // Built by hand with only gcm.notification fields and no _extras, which the Push helpers
    // require in a payload.
    Intent intent = new Intent("com.google.android.c2dm.intent.RECEIVE")
        .putExtra("google.message_id", "0:plain").putExtra("gcm.notification.title", "Hello")
        .putExtra("gcm.notification.body", "A plain notification");
    Robolectric.buildService(MyFirebaseMessagingService.class, intent).create().startCommand(0, 1);
    // With no notId, the row is stored under the message id. No notification is posted.
    assertEquals("GENERIC_MESSAGE_NOTIFICATION", Push.waitForRow("0:plain").url);
    assertTrue(Push.posted().isEmpty());
  }
}
