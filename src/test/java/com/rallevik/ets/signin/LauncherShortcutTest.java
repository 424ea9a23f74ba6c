/*
 * Reads the scan_seat static shortcut from the launcher activity's android.app.shortcuts meta-data
 * XML and adds the flags a launcher start carries. It then passes the intent through
 * LaunchRoutingTest.launch and checks which screen a signed-in Play Store install reaches.
 * shortcut walks the XML with a pull parser, remembers whether the current shortcut element has
 * the wanted id, and parses the first intent element inside it. The backend is started first and
 * stopped in finally, whatever the assertions do.
 */
package com.rallevik.ets.signin;

import static org.junit.Assert.assertEquals;

import android.content.ComponentName;
import android.content.Intent;
import android.content.res.XmlResourceParser;
import android.content.pm.PackageManager;
import android.util.Xml;

import backend.BackendServer;

import com.rallevik.ets.launch.newlaunch.NewLaunchActivity;
import com.rallevik.ets.support.AppTestRunner;
import com.rallevik.ets.support.TestApp;
import com.rallevik.ets.workinsync.wfo.checkin.activities.CheckInActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.xmlpull.v1.XmlPullParser;

/** The launcher's static shortcuts: the scan-seat shortcut, fired as the launcher fires it, opens the seat scanner. */
@RunWith(AppTestRunner.class)
public class LauncherShortcutTest {

  /** The intent of the shortcut with that id, read from the launcher activity's shortcuts meta-data as a launcher does. */
  private static Intent shortcut(String id) throws Exception {
    PackageManager pm = TestApp.app().getPackageManager();
    // The meta-data value is the resource id of the shortcuts XML, and Bundle.getInt gives 0 when
    // the key is absent.
    int xml = pm.getActivityInfo(new ComponentName(TestApp.app(), NewLaunchActivity.class), PackageManager.GET_META_DATA)
        .metaData.getInt("android.app.shortcuts");
    XmlResourceParser parser = TestApp.app().getResources().getXml(xml);
    boolean inShortcut = false;
    for (int e = parser.next(); e != XmlPullParser.END_DOCUMENT; e = parser.next()) {
      if (e != XmlPullParser.START_TAG) continue;
      if ("shortcut".equals(parser.getName())) {
        // Every shortcut start tag resets the flag, so an intent that belongs to an earlier
        // shortcut with a different id never matches. The id is read in the android namespace.
        inShortcut = id.equals(parser.getAttributeValue("http://schemas.android.com/apk/res/android", "shortcutId"));
      } else if (inShortcut && "intent".equals(parser.getName())) {
        // parseIntent reads the intent element's attributes and children, starting from the parser
        // positioned on that element.
        return Intent.parseIntent(TestApp.app().getResources(), parser, Xml.asAttributeSet(parser));
      }
    }
    // Reaching the end of the document without a matching shortcut fails the test.
    throw new AssertionError("no shortcut " + id);
  }

  @Test
  public void scanSeatShortcutOpensTheSeatScannerForASignedInUser() throws Exception {
    BackendServer backend = Device.start();
    try {
      TestApp.installFromPlayStore();
      TestApp.signIn(backend);
      // NEW_TASK and CLEAR_TASK are added so the intent matches how a launcher starts a shortcut.
      Intent fired = shortcut("scan_seat").addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);

      // next is the intent the routing started, and it must name CheckInActivity with
      // navigation_type set to qr_code_scanner.
      Intent next = LaunchRoutingTest.launch(fired);
      assertEquals(CheckInActivity.class.getName(), next.getComponent().getClassName());
      assertEquals("qr_code_scanner", next.getStringExtra("navigation_type"));
    } finally {
      backend.stop();
    }
  }
}
