package com.rallevik.ets.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.CookieManager;
import android.webkit.WebView;

import androidx.fragment.app.Fragment;

import com.google.gson.JsonParser;
import com.rallevik.ets.R;
import com.rallevik.ets.communications.CommunicationModel;
import com.rallevik.ets.communications.InAppPopUpDialogFragment;
import com.rallevik.ets.homescreen.MainActivity;
import com.rallevik.ets.support.AppTestRunner;
import com.rallevik.ets.support.BackendTest;
import com.rallevik.ets.support.TestApp;

import java.lang.reflect.Method;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;

/** Job 12: the unit's announcements pop up on the home screen one after another, as its settings say. */
@RunWith(AppTestRunner.class)
public class InAppPopUpTest extends BackendTest {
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
    String page = backend.baseUrl() + "announcements";
    MainActivity home = Home.open(backend,
        "{\"id\":\"communicationRegistry\",\"communicationRegistryEnabled\":true,\"url\":\"" + page + "\"}");
    TestApp.waitUntil(() -> popUp(home) != null && popUp(home).getView() != null);
    InAppPopUpDialogFragment first = popUp(home);
    assertEquals("c-101", communicationId(first));
    WebView web = first.requireView().findViewById(R.id.in_app_pop_web_view);
    assertEquals(page, shadowOf(web).getLastLoadedUrl());
    TestApp.waitUntil(() -> String.valueOf(CookieManager.getInstance().getCookie(page)).contains("x-wis-token=wis-"));

    // The page's close button calls the JavaScript bridge.
    Object bridge = shadowOf(web).getJavascriptInterface("Android");
    Method close = bridge.getClass().getDeclaredMethod("closeWindow");
    close.setAccessible(true);
    close.invoke(bridge);
    TestApp.waitUntil(() -> popUp(home) != null && popUp(home) != first);
    assertEquals("c-102", communicationId(popUp(home)));
    assertTrue(first.isRemoving() || !first.isAdded());
  }

  @Test
  public void homeThatFetchesTheSettingsAsksForAnnouncementsByThem() throws Exception {
    // the settings stored at an earlier start had announcements; the home fetches the site's, which have none
    TestApp.signIn(backend);
    TestApp.loadSiteData(s -> s.getAsJsonObject("BUSettings").getAsJsonArray("features")
        .add(JsonParser.parseString("{\"id\":\"communicationRegistry\",\"communicationRegistryEnabled\":true}")));
    TestApp.appSession().setLastDismissedTripFeedbackTripId(Home.dismissedTripId);
    MainActivity home = Robolectric.buildActivity(MainActivity.class, new Intent(TestApp.app(), MainActivity.class)).setup().get();
    TestApp.waitUntil(() -> !TestApp.appSession().getSettingsModel().communicationRegistryEnabled);
    TestApp.waitUntil(() -> TestApp.appSession().getFabItemList() != null);
    Thread.sleep(300);
    TestApp.waitUntil(() -> true);
    assertNull(popUp(home));
  }
}
