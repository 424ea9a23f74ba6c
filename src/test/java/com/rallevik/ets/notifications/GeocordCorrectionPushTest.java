/*
 * Builds a geocode-correction notice from the routes helper, adds the address-change permission
 * and the old and new geocodes to its extras JSON, and delivers it. Sending the notice's Change
 * action must start GeocordCorrectionActivity, and once that activity is set up the notice must be
 * gone from the posted notifications.
 */
package com.rallevik.ets.notifications;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.content.Intent;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.rallevik.ets.R;
import com.rallevik.ets.activity.GeocordCorrectionActivity;
import com.rallevik.ets.support.AppTestRunner;
import com.rallevik.ets.support.TestApp;

import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;

/** From its push: the notice's Change opens the correction screen, which takes the notice away. */
@RunWith(AppTestRunner.class)
public class GeocordCorrectionPushTest extends PushTestBase {

  @Test
  public void changeOpensTheCorrectionScreenAndTheNoticeGoes() throws Exception {
    Map<String, String> push = routes.notice("GEOCORD_CORRECTION", "Check your pickup point", "Your pickup point moved");
    // The extras travel as one JSON string under _extras, so they are parsed, extended, and
    // written back as a string before delivery.
    JsonObject extras = JsonParser.parseString(push.get("_extras")).getAsJsonObject();
    extras.addProperty("addressChangeAllowed", true);
    extras.addProperty("oldGeocode", "12.9352,77.6245");
    extras.addProperty("newGeocode", "12.9360,77.6250");
    push.put("_extras", extras.toString());
    Notification n = Push.deliverAndWait(push);

    Push.action(n, TestApp.app().getString(R.string.change)).actionIntent.send();
    Intent change = shadowOf(TestApp.app()).getNextStartedActivity();
    assertEquals(GeocordCorrectionActivity.class.getName(), change.getComponent().getClassName());
    // Robolectric only records the started intent, so the activity is built from it by hand, and
    // its setup is what must remove the notice.
    Robolectric.buildActivity(GeocordCorrectionActivity.class, change).setup();
    assertNull(Push.posted("Check your pickup point"));
  }
}
