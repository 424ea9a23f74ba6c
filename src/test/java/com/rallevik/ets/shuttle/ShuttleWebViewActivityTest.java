/*
 * Robolectric tests of the shuttle web screen: each test signs in against a local backend,
 * optionally adding a shuttle link to the user settings, then opens the activity and checks either
 * the URL and cookie the web view loads or the dialog shown when no link exists. open() clears the
 * active network before building the activity, while the online test calls TestApp.online and
 * grants fine location instead. Every test assigns signedIn, whose backend the after-hook stops.
 */
package com.rallevik.ets.shuttle;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Context;
import android.net.ConnectivityManager;
import android.webkit.CookieManager;
import android.webkit.WebView;

import com.rallevik.ets.R;
import com.rallevik.ets.support.AppTestRunner;
import com.rallevik.ets.support.TestApp;
import com.rallevik.ets.webview.shuttlewebview.ShuttleWebViewActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;

/**
 * The shuttle web app. Its start first asks an outside host whether the internet is there, so most of these runs have
 * no active network (that check answers no) and the web app's own navigation back into the app loads the shuttle page;
 * online, the start checks the location settings, which need Play services that this host lacks.
 */
@RunWith(AppTestRunner.class)
public class ShuttleWebViewActivityTest {
  /**
   * Assigned at the start of each test so the after-hook can stop that test's backend.
   */
  private SignedIn signedIn;

  @After
  public void stop() {
    signedIn.backend.stop();
  }

  private ShuttleWebViewActivity open() {
    ConnectivityManager cm = (ConnectivityManager) TestApp.app().getSystemService(Context.CONNECTIVITY_SERVICE);
    // A null active network sends the start down its offline path, so nothing loads until a test
    // drives the web app's callback itself.
    shadowOf(cm).setActiveNetworkInfo(null);
    return Robolectric.buildActivity(ShuttleWebViewActivity.class).setup().get();
  }

  @Test
  public void shuttlePageOfTheWebAppLoadsWithTheEmployeeAndTheTokenCookie() throws Exception {
    signedIn = SignedIn.start(s -> s.getAsJsonObject("UserSettings").addProperty("shuttleUrl",
        "http://127.0.0.1/shuttle/"));
    ShuttleWebViewActivity activity = open();
    String jwt = signedIn.get("app/v2/settings").getAsJsonObject("flattenedSettings").get("token").getAsString();

    // The callback stands for the web app navigating back into the app; the screen loads it with
    // empId, buid and the signed-in token appended, and sets the x-wis-token cookie to the
    // settings' flattened token.
    activity.handleCallbackFromShuttleWebViewUrl("http://127.0.0.1/shuttle/tickets");
    WebView web = activity.findViewById(R.id.web_view_main_for_url_loading);
    String url = shadowOf(web).getLastLoadedUrl();
    assertTrue(url, url.startsWith("http://127.0.0.1/shuttle/tickets?empId=E1001&buid=BU-1&authToken=" + signedIn.token));
    assertTrue(CookieManager.getInstance().getCookie(url).contains("x-wis-token=" + jwt));
  }

  @Test
  public void shuttlePageLoadsWhenTheLocationSettingsCannotBeChecked() throws Exception {
    signedIn = SignedIn.start(s -> s.getAsJsonObject("UserSettings").addProperty("shuttleUrl",
        "http://127.0.0.1/shuttle/"));
    TestApp.online();
    shadowOf(TestApp.app()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
    ShuttleWebViewActivity activity = Robolectric.buildActivity(ShuttleWebViewActivity.class).setup().get();
    WebView web = activity.findViewById(R.id.web_view_main_for_url_loading);

    // Online, the page loads only after the asynchronous start finishes, so the test waits for any
    // loaded URL before reading it.
    TestApp.waitUntil(() -> shadowOf(web).getLastLoadedUrl() != null);
    String url = shadowOf(web).getLastLoadedUrl();
    assertTrue(url, url.startsWith("http://127.0.0.1/shuttle/?empId=E1001&buid=BU-1&authToken=" + signedIn.token));
  }

  @Test
  public void siteWithoutAShuttleLinkSaysSo() throws Exception {
    // No shuttleUrl is added to UserSettings, which is what makes the screen show the no-link
    // dialog.
    signedIn = SignedIn.start(s -> { });
    ShuttleWebViewActivity activity = open();
    assertEquals(activity.getString(R.string.no_shuttle_link_available),
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
  }
}
