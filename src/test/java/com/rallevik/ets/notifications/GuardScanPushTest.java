package com.rallevik.ets.notifications;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import backend.BackendServer;

import com.rallevik.ets.R;
import com.rallevik.ets.support.AppTestRunner;
import com.rallevik.ets.support.TestApp;
import com.rallevik.ets.workinsync.wfo.checkin.activities.CheckInActivity;

import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;

/** Job 50: the guard's DigiPass scan push makes the open DigiPass screen reload its pass, and shows the notice. */
@RunWith(AppTestRunner.class)
public class GuardScanPushTest {

  @Test
  public void guardScanReloadsTheOpenDigiPassAndIsShown() throws Exception {
    BackendServer backend = Push.signedIn();
    try {
      TestApp.post(backend, "route/emp-app/bookings", TestApp.appSession().getUUID(), "{\"bookings\":[{\"startTime\":"
          + System.currentTimeMillis() + ",\"bookingRequestType\":\"wfo\",\"usersBooking\":[{\"type\":\"OFFICE\",\"officeId\":\"office-1\"}]}]}");
      Intent myDigiPass = new Intent(TestApp.app(), CheckInActivity.class).putExtra("navigation_type", "my_digi_pass");
      CheckInActivity screen = Robolectric.buildActivity(CheckInActivity.class, myDigiPass).setup().get();
      Drawable[] pass = new Drawable[1];
      TestApp.waitUntil(() -> screen.findViewById(R.id.qr_code_iw) != null
          && (pass[0] = ((ImageView) screen.findViewById(R.id.qr_code_iw)).getDrawable()) != null);

      Map<String, String> push = Push.routes(backend)
          .notice("GUARD_SCAN_NOTIFICATION", "DigiPass scanned", "The guard scanned your DigiPass at Gate 2");
      assertNotNull(Push.deliverAndWait(push));
      TestApp.waitUntil(() -> ((ImageView) screen.findViewById(R.id.qr_code_iw)).getDrawable() != pass[0]);
      assertEquals("GUARD_SCAN_NOTIFICATION", Push.waitForRow(Push.extrasField(push, "notId")).url);
    } finally {
      backend.stop();
    }
  }
}
