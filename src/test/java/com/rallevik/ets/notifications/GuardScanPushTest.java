package com.rallevik.ets.notifications;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import backend.BackendServer;

import com.rallevik.ets.support.AppTestRunner;
import com.rallevik.ets.support.TestApp;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;

/** Job 50: the guard's DigiPass scan push tells open screens (local broadcast) and shows the notice. */
@RunWith(AppTestRunner.class)
public class GuardScanPushTest {

  @Test
  public void guardScanIsBroadcastToOpenScreensAndShown() throws Exception {
    BackendServer backend = Push.signedIn();
    try {
      List<Intent> heard = new ArrayList<>();
      LocalBroadcastManager.getInstance(TestApp.app()).registerReceiver(new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
          heard.add(intent);
        }
      }, new IntentFilter("com.rallevik.ets.booking.SecurityGuardScanSuccess"));

      Map<String, String> push = Push.routes(backend)
          .notice("GUARD_SCAN_NOTIFICATION", "DigiPass scanned", "The guard scanned your DigiPass at Gate 2");
      assertNotNull(Push.deliverAndWait(push));
      TestApp.waitUntil(() -> !heard.isEmpty());
      assertEquals(1, heard.size());
      assertEquals("GUARD_SCAN_NOTIFICATION", Push.waitForRow(Push.extrasField(push, "notId")).url);
    } finally {
      backend.stop();
    }
  }
}
