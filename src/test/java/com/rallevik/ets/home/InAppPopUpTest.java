/*
 * Checks the announcement pop-ups on the home: which communication each one shows, that its web
 * page loads with the sign-in cookie, and that closing it through the JavaScript bridge brings up
 * the next. It also checks that a recent close, or a site without announcements, leaves the home
 * with none. popUp finds the live dialog among the activity's fragments and communicationId reads
 * the id from its arguments, so both tests spot a pop-up the same way.
 */
package com.rallevik.ets.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.webkit.CookieManager;
import android.webkit.WebView;

import androidx.fragment.app.Fragment;

import com.rallevik.ets.R;
import com.rallevik.ets.communications.CommunicationModel;
import com.rallevik.ets.communications.InAppPopUpDialogFragment;
import com.rallevik.ets.homescreen.MainActivity;
import com.rallevik.ets.support.AppTestRunner;
import com.rallevik.ets.support.BackendTest;
import com.rallevik.ets.support.TestApp;

import java.lang.reflect.Method;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import org.junit.Test;
import org.junit.runner.RunWith;

/** The unit's announcements pop up on the home screen one after another, as its settings say. */
@RunWith(AppTestRunner.class)
public class InAppPopUpTest extends BackendTest {
  /**
   * Skips dialogs the fragment manager still lists while they are being removed, so a pop-up that
   * was just closed is not taken for the current one. Returns null when no pop-up is live.
   */
  private static InAppPopUpDialogFragment popUp(MainActivity home) {
    for (Fragment f : home.getSupportFragmentManager().getFragments()) {
      if (f instanceof InAppPopUpDialogFragment && f.isAdded() && !f.isRemoving()) return (InAppPopUpDialogFragment) f;
    }
    return null;
  }

  private static String communicationId(InAppPopUpDialogFragment popUp) {
    return ((CommunicationModel) popUp.requireArguments().getParcelable("key_communication_model")).getCommunicationId();
  }

  @Test
  public void announcementPageLoadsSignedInAndClosingItShowsTheNextOne() throws Exception {
    String page = backend.baseUrl() + "announcements/BU-1";
    MainActivity home = Home.open(backend);
    TestApp.waitUntil(() -> popUp(home) != null && popUp(home).getView() != null);
    InAppPopUpDialogFragment first = popUp(home);
    assertEquals("c-101", communicationId(first));
    WebView web = first.requireView().findViewById(R.id.in_app_pop_web_view);
    assertEquals(page, shadowOf(web).getLastLoadedUrl());
    TestApp.waitUntil(() -> String.valueOf(CookieManager.getInstance().getCookie(page)).contains("x-wis-token=wis-"));

    // The page's close button calls the JavaScript bridge.
    String html = new String(new URL(page).openStream().readAllBytes(), StandardCharsets.UTF_8);
    assertTrue(html.contains("<button type=\"button\" onclick=\"Android.closeWindow()\">Close</button>"));
    // The bridge is whatever object the web view registered under the name the page calls. The
    // test holds it only as an Object, so closeWindow is reached by reflection, and setAccessible
    // lets it be invoked whatever its visibility.
    Object bridge = shadowOf(web).getJavascriptInterface("Android");
    Method close = bridge.getClass().getDeclaredMethod("closeWindow");
    close.setAccessible(true);
    close.invoke(bridge);
    // Waiting for a different instance, not just any pop-up, proves that the next announcement
    // replaced the first one rather than the first one lingering.
    TestApp.waitUntil(() -> popUp(home) != null && popUp(home) != first);
    assertEquals("c-102", communicationId(popUp(home)));
    assertTrue(first.isRemoving() || !first.isAdded());

    // Within the settings' interval (a day) after one was closed, the next home start asks for none.
    MainActivity again = Home.show();
    // The sleep and the always-true wait give a late pop-up a chance to appear, so the null below
    // means none came.
    Thread.sleep(300);
    TestApp.waitUntil(() -> true);
    assertNull(popUp(again));
  }

  @Test
  public void siteWhoseSettingsHaveNoAnnouncementsShowsNoPopUp() throws Exception {
    Home.signInOnNorthCampus(backend);
    MainActivity home = Home.acceptNorthCampusPolicies(Home.show());
    TestApp.waitUntil(() -> TestApp.appSession().getFabItemList() != null);
    // As above, the pause lets any pop-up arrive before the check that none did.
    Thread.sleep(300);
    TestApp.waitUntil(() -> true);
    assertNull(popUp(home));
  }
}
