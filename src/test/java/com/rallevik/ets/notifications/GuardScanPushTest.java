/*
 * Drives the app from install through sign-in, a North Campus office booking and the home's quick
 * action into the check-in screen. It then sends a guard-scan push and expects two results: the QR
 * image on that open screen changes, and an inbox row of the guard-scan type is stored. The
 * backend is started first and stopped in the finally block, so a failed assertion does not leave
 * it running.
 */
package com.rallevik.ets.notifications;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;

import backend.BackendServer;

import com.rallevik.ets.R;
import com.rallevik.ets.home.Home;
import com.rallevik.ets.homescreen.MainActivity;
import com.rallevik.ets.support.AppTestRunner;
import com.rallevik.ets.support.TestApp;
import com.rallevik.ets.workinsync.SiteData;
import com.rallevik.ets.workinsync.wfo.checkin.activities.CheckInActivity;

import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;

/**
 * The guard's scan of the DigiPass, opened from the home's quick actions, is kept at the backend; its push makes
 * the open DigiPass reload, and it shows the pass as the scan left it (its one-scan code renewed); the notice is shown.
 */
@RunWith(AppTestRunner.class)
public class GuardScanPushTest {

  @Test
  public void guardScanReloadsTheOpenDigiPassAndIsShown() throws Exception {
    BackendServer backend = TestApp.startBackend();
    try {
      TestApp.installFromPlayStore();
      String token = TestApp.signIn(backend);
      TestApp.onNorthCampus(backend, token);
      TestApp.loadSiteData(settings -> { });
      SiteData.bookOffice(backend, token, System.currentTimeMillis(), "office-2");
      MainActivity home = Home.acceptNorthCampusPolicies(Robolectric.buildActivity(MainActivity.class).setup().get());
      CheckInActivity screen = Robolectric.buildActivity(CheckInActivity.class,
          SiteData.fabAction(home, home.getString(R.string.my_digi_pass))).setup().get();
      // A one-element array lets the lambda below keep the first QR bitmap, because a lambda can
      // only capture effectively final locals. The wait ends once the screen has drawn any QR
      // image.
      Bitmap[] pass = new Bitmap[1];
      TestApp.waitUntil(() -> (pass[0] = qrCode(screen)) != null);

      Map<String, String> push = Push.routes(backend).guardScan(BackendServer.SEED_PHONE, "Gate 2");
      assertNotNull(Push.deliverAndWait(push));
      // sameAs compares pixel content rather than references, so the wait ends only when the
      // reloaded pass shows a different QR code.
      TestApp.waitUntil(() -> !qrCode(screen).sameAs(pass[0]));
      // The push's notId is the key the inbox row is stored under, and that row's url field is
      // expected to hold the notification type name.
      assertEquals("GUARD_SCAN_NOTIFICATION", Push.waitForRow(Push.extrasField(push, "notId")).url);
    } finally {
      backend.stop();
    }
  }

  /**
   * Returns null while the view or its drawable is missing, so callers can poll until the QR has
   * been drawn. The cast expects a BitmapDrawable.
   */
  private static Bitmap qrCode(CheckInActivity screen) {
    ImageView qr = screen.findViewById(R.id.qr_code_iw);
    return qr == null || qr.getDrawable() == null ? null : ((BitmapDrawable) qr.getDrawable()).getBitmap();
  }
}
