package com.rallevik.ets.workinsync;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import backend.BackendServer;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.rallevik.ets.R;
import com.rallevik.ets.support.AppTestRunner;
import com.rallevik.ets.support.TestApp;
import com.rallevik.ets.workinsync.wfo.checkin.activities.CheckInActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;

/** Job 48: My DigiPass finds today's office booking and shows the gate pass the backend generates for it. */
@RunWith(AppTestRunner.class)
public class DigiPassTest {
  private BackendServer backend;

  @After
  public void tearDown() {
    backend.stop();
  }

  @Test
  public void myDigiPassGeneratesTheGatePassOfTodaysBooking() throws Exception {
    backend = TestApp.startBackend();
    TestApp.installFromPlayStore();
    String token = TestApp.signIn(backend);
    TestApp.loadSiteData(settings -> { });
    String bookingId = SiteData.bookOffice(backend, token, System.currentTimeMillis());

    Intent intent = new Intent(TestApp.app(), CheckInActivity.class).putExtra("navigation_type", "my_digi_pass");
    CheckInActivity activity = Robolectric.buildActivity(CheckInActivity.class, intent).setup().get();
    View screen = activity.getWindow().getDecorView();
    TestApp.waitUntil(() -> screen.findViewById(R.id.qr_code_iw) != null
        && ((ImageView) screen.findViewById(R.id.qr_code_iw)).getDrawable() != null);
    assertEquals(bookingId, ((TextView) screen.findViewById(R.id.booking_id_tv)).getText().toString());

    JsonObject pass = null;
    for (JsonElement b : TestApp.get(backend, "booking/all/v6", token).getAsJsonObject().getAsJsonArray("bookings")) {
      if (bookingId.equals(b.getAsJsonObject().get("bookingId").getAsString())) pass = b.getAsJsonObject().getAsJsonObject("gatePassVO");
    }
    assertEquals("Generated", pass.get("status").getAsString());
  }
}
