/*
 * Helpers the push tests call in order. signedIn prepares a backend with a signed-in user, and
 * routes returns the backend's notification routes, which build push payloads and read answers.
 * deliver feeds a payload to the messaging service as an FCM receive intent. posted, waitForRow
 * and action then read what the app produced, from the shadow notification manager and the Room
 * database.
 */
package com.rallevik.ets.notifications;

import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import backend.BackendServer;
import backend.NotificationRoutes;

import com.google.gson.JsonParser;
import com.rallevik.ets.activity.MyFirebaseMessagingService;
import com.rallevik.ets.models.notificationmodels.NotificationEntityModel;
import com.rallevik.ets.roomdb.dao.NotificationDao;
import com.rallevik.ets.roomdb.RoomDBService;
import com.rallevik.ets.support.TestApp;

import java.util.List;
import java.util.Map;

import org.robolectric.Robolectric;

/** What the notification tests share: a signed-in user with the site's data, and FCM's delivery of a data message. */
final class Push {
  private Push() {}

  /**
   * Counts deliveries so each gets a distinct message id and start id. It is static and never
   * reset, so it keeps rising across tests in one JVM.
   */
  private static int messages;

  /** Starts the backend and signs the seeded employee in, storing the site's data as the launch screen does. */
  static BackendServer signedIn() throws Exception {
    BackendServer backend = TestApp.startBackend();
    TestApp.signIn(backend);
    TestApp.loadSiteData(settings -> { });
    return backend;
  }

  static NotificationRoutes routes(BackendServer backend) {
    return NotificationRoutes.of(backend);
  }

  /** Hands a data message to the app's messaging service the way FCM does (an intent in FCM's wire format). */
  static void deliver(Map<String, String> data) {
    Intent intent = new Intent("com.google.android.c2dm.intent.RECEIVE");
    // Each delivery gets a new id: the first call sends "0:1" with start id 1, the second "0:2"
    // with start id 2.
    intent.putExtra("google.message_id", "0:" + (++messages));
    intent.putExtra("from", "1234567890");
    // Every payload entry becomes a string extra, including the JSON _extras field that
    // extrasField parses.
    data.forEach(intent::putExtra);
    Robolectric.buildService(MyFirebaseMessagingService.class, intent).create().startCommand(0, messages);
  }

  /** Delivers the message and waits until the app has posted its notification (found by the push's title). */
  static Notification deliverAndWait(Map<String, String> data) throws InterruptedException {
    // The title is read from the payload's _extras, because posted notifications are matched by
    // title. If two pushes share a title, the first one the manager lists is returned.
    String title = extrasField(data, "title");
    deliver(data);
    TestApp.waitUntil(() -> posted(title) != null);
    return posted(title);
  }

  static Notification posted(String title) {
    // Matches on the title extra and returns null when nothing matches, which waitUntil treats as
    // not yet posted.
    for (Notification n : posted()) if (title.equals(title(n))) return n;
    return null;
  }

  /** The inbox row the messaging service stores (after posting), once it is there. */
  static NotificationEntityModel waitForRow(String notId) throws InterruptedException {
    // Polls the same Room database the app writes to. The first fetch only signals that the row is
    // present, and the second returns it.
    NotificationDao dao = RoomDBService.sharedInstance().getDatabase(TestApp.app()).notificationDao();
    TestApp.waitUntil(() -> dao.fetchNotificationModel(notId) != null);
    return dao.fetchNotificationModel(notId);
  }

  static List<Notification> posted() {
    NotificationManager manager =
        (NotificationManager) TestApp.app().getSystemService(Context.NOTIFICATION_SERVICE);
    // Returns every notification the shadow manager holds, including ones from earlier deliveries
    // in the same test.
    return shadowOf(manager).getAllNotifications();
  }

  static String title(Notification n) {
    CharSequence title = n.extras.getCharSequence(Notification.EXTRA_TITLE);
    return title == null ? null : title.toString();
  }

  static Notification.Action action(Notification n, String title) {
    // contentEquals compares the action's CharSequence title by its characters. A missing action
    // fails the test with the title it looked for.
    for (Notification.Action a : n.actions) if (title.contentEquals(a.title)) return a;
    throw new AssertionError("no action " + title);
  }

  static String extrasField(Map<String, String> data, String key) {
    // The payload's _extras entry is a JSON object in string form. The key's value is read as a
    // string, so numeric ids come back as text.
    return JsonParser.parseString(data.get("_extras")).getAsJsonObject().get(key).getAsString();
  }
}
