/*
 * Posts a notification under id 42 itself, then opens GeocordCorrectionActivity with that id and
 * the old and new geocodes as extras, and checks what the screen does during setup. The backend is
 * started and stopped inside the test instead of by a base class, and the finally block stops it
 * even when an assertion fails.
 */
package com.rallevik.ets.scheduling;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.widget.TextView;

import backend.BackendServer;

import com.rallevik.ets.R;
import com.rallevik.ets.activity.GeocordCorrectionActivity;
import com.rallevik.ets.support.AppTestRunner;
import com.rallevik.ets.support.TestApp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

/**
 * As far as it runs here: the correction screen opened from its notification dismisses that notification and
 * asks to move the map. The map itself needs Google Play services, which Robolectric lacks, so the app shows Play
 * services' error dialog instead of the map, and the map-centre submit cannot be reached.
 */
@RunWith(AppTestRunner.class)
public class GeocordCorrectionTest {

  @Test
  public void theNotificationScreenOpensWithoutPlayServicesMap() throws Exception {
    BackendServer backend = TestApp.startBackend();
    try {
      TestApp.signIn(backend);
      TestApp.loadSiteData(settings -> { });
      NotificationManager notifications = (NotificationManager) TestApp.app().getSystemService(Context.NOTIFICATION_SERVICE);
      // The channel and the small icon are only there so that the notification can be posted; its
      // id has to match the notificationId extra below for the screen to cancel it.
      notifications.notify(42, new Notification.Builder(TestApp.app(), "default").setSmallIcon(R.drawable.ic_mis_logo).build());
      // The id travels as the String "42" while notify took the int 42, and the null check below
      // shows that the screen matches one to the other.
      Intent intent = new Intent(TestApp.app(), GeocordCorrectionActivity.class).putExtra("notificationId", "42")
          .putExtra("oldGeoCode", "12.9352,77.6245").putExtra("newGeocode", "12.9360,77.6250")
          .putExtra("addressSetType", "PRIMARY").putExtra("addressType", "HOME");

      GeocordCorrectionActivity screen = Robolectric.buildActivity(GeocordCorrectionActivity.class, intent).setup().get();

      // Null here means the screen cancelled the notification while it was being set up.
      assertNull(shadowOf(notifications).getNotification(42));
      assertEquals(screen.getString(R.string.sign_off_location_incorrect_move_map_key),
          ((TextView) screen.findViewById(R.id.message_tv)).getText().toString());
      // The latest dialog is the Play services error dialog, which is shown because the map cannot
      // load.
      assertTrue(ShadowDialog.getLatestDialog().isShowing());
      TestApp.tap(screen.findViewById(R.id.cancel_popup_iv)); // the prompt closes
      // After the close tap the prompt's message view must no longer be shown.
      assertFalse(screen.findViewById(R.id.message_tv).isShown());
    } finally {
      backend.stop();
    }
  }
}
