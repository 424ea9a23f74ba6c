/*
 * Sends two notices through the messaging service and waits for each one to reach the inbox table.
 * It then opens the inbox from the home toolbar and checks list order, row text, message width and
 * the date header. A second test opens the inbox when nothing was delivered and expects the empty
 * state.
 */
package com.rallevik.ets.notifications;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.rallevik.ets.R;
import com.rallevik.ets.activity.NotificationListActivity;
import com.rallevik.ets.home.Home;
import com.rallevik.ets.homescreen.MainActivity;
import com.rallevik.ets.support.AppTestRunner;
import com.rallevik.ets.support.TestApp;

import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;

/** The inbox, opened from the home's toolbar, lists the notifications the messaging service stored, newest first. */
@RunWith(AppTestRunner.class)
public class NotificationInboxTest extends PushTestBase {
  @Test
  public void inboxListsReceivedNotificationsNewestFirst() throws Exception {
    Map<String, String> first = routes.notice("ANNOUNCEMENT", "Parking closed", "Use the north gate");
    Push.deliverAndWait(first);
    Push.waitForRow(Push.extrasField(first, "notId"));
    // Separates the two deliveries by a few milliseconds so the rows are not stored at the same
    // instant and the newest-first order is decided.
    Thread.sleep(5);
    Map<String, String> second = routes.notice("BOOKINGS_NOTIFICATION", "Booking confirmed", "Desk 4B");
    Push.deliverAndWait(second);
    Push.waitForRow(Push.extrasField(second, "notId"));

    MainActivity home = Home.show();
    TestApp.tap(home.findViewById(R.id.action_notification_inbox));
    // Robolectric does not launch the started activity. The intent's target is checked here and
    // then used to build the inbox.
    Intent opened = shadowOf(home).getNextStartedActivity();
    assertEquals(NotificationListActivity.class.getName(), opened.getComponent().getClassName());
    Activity inbox = Robolectric.buildActivity(NotificationListActivity.class, opened).setup().get();
    // Runs the posted main-looper tasks so the list has been filled before it is read.
    shadowOf(Looper.getMainLooper()).idle();
    RecyclerView list = inbox.findViewById(R.id.notifications_rv);
    assertEquals(View.VISIBLE, list.getVisibility());
    assertFalse(inbox.findViewById(R.id.no_notification_iw).isShown());
    assertEquals(2, list.getAdapter().getItemCount());
    // A RecyclerView creates no child views until it is measured and laid out. Laying it out at
    // 1080 by 1920 creates the first rows, so getChildAt(0) and getChildAt(1) exist.
    list.measure(0, 0);
    list.layout(0, 0, 1080, 1920);
    assertEquals("Booking confirmed", ((TextView) list.getChildAt(0).findViewById(R.id.heading_tv)).getText().toString());
    assertEquals("Parking closed", ((TextView) list.getChildAt(1).findViewById(R.id.heading_tv)).getText().toString());
    // each message shows with its heading, with room to be read
    TextView message = list.getChildAt(0).findViewById(R.id.message_tv);
    assertEquals("Desk 4B", message.getText().toString());
    // The text view must be at least as wide as the drawn message, so the body is not clipped.
    assertTrue(message.getWidth() >= message.getPaint().measureText("Desk 4B"));
    // both arrived today: only the first row carries the date header
    assertEquals(View.GONE, list.getChildAt(1).findViewById(R.id.date_tv).getVisibility());
  }

  @Test
  public void emptyInboxShowsTheEmptyState() {
    // Nothing was delivered in this test, so the inbox opens on an empty table.
    Activity inbox = Robolectric.buildActivity(NotificationListActivity.class).setup().get();
    assertEquals(View.VISIBLE, inbox.findViewById(R.id.no_notification_layout).getVisibility());
    assertEquals(View.GONE, inbox.findViewById(R.id.notifications_rv).getVisibility());
  }
}
