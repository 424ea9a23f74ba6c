/*
 * Robolectric tests of the spot cab web screen. @Before signs in and writes a spot address into
 * the stored server context, which the screen reads to build its URL. loadedUrl points each test's
 * intent at the screen, builds it and returns the URL its web view last loaded. The intent's
 * extras choose which page that URL opens.
 */
package com.rallevik.ets.shuttle;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.CookieManager;
import android.webkit.WebView;

import com.rallevik.ets.R;
import com.rallevik.ets.models.ServerContext;
import com.rallevik.ets.session.SessionManager;
import com.rallevik.ets.spotbooking.network.activity.SpotWebPageActivity;
import com.rallevik.ets.support.AppTestRunner;
import com.rallevik.ets.support.TestApp;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;

/** The spot cab web app opens at the server context's spot page for the employee, with the token cookie. */
@RunWith(AppTestRunner.class)
public class SpotWebPageActivityTest {
  /**
   * Stored as the server context's spot URL; every loaded URL must begin with it.
   */
  private static final String SPOT = "http://127.0.0.1/spot/";
  private SignedIn signedIn;

  @Before
  public void start() throws Exception {
    signedIn = SignedIn.start(s -> { });
    SessionManager session = TestApp.appSession();
    ServerContext context = session.getServerContext();
    // Written back through the session so that the screen, which reads the stored context, sees
    // the new address.
    context.setSpotWebUrl(SPOT);
    session.setServerContext(context);
  }

  @After
  public void stop() {
    signedIn.backend.stop();
  }

  private String loadedUrl(Intent intent) {
    // setClass points the caller's intent at the screen while keeping its extras.
    SpotWebPageActivity activity =
        Robolectric.buildActivity(SpotWebPageActivity.class, intent.setClass(TestApp.app(), SpotWebPageActivity.class))
            .setup().get();
    WebView web = activity.findViewById(R.id.web_view_main_for_url_loading);
    return shadowOf(web).getLastLoadedUrl();
  }

  @Test
  public void createBookingOpensTheSpotPageWithTheTokenCookie() throws Exception {
    String url = loadedUrl(new Intent().putExtra("create_booking_rentlz", true));
    // The full URL fixes the parameter order: employee guid, business unit, device type, then
    // openFromApp=createBooking from the boolean extra.
    assertEquals(SPOT + "?empGuid=emp-0001&empBuid=BU-1&deviceType=ANDROID&openFromApp=createBooking", url);
    String jwt = signedIn.get("app/v2/settings").getAsJsonObject("flattenedSettings").get("token").getAsString();
    // The cookie is set asynchronously, so the test waits for it before reading its content.
    TestApp.waitUntil(() -> CookieManager.getInstance().getCookie(url) != null);
    assertTrue(CookieManager.getInstance().getCookie(url).contains("x-wis-token=" + jwt));
  }

  @Test
  public void trackingWinsOverViewingABooking() throws Exception {
    // Both extras name booking B-7; the URL must end with the tracking parameter, so nothing for
    // view_booking_rentlz follows deviceType.
    String url = loadedUrl(new Intent().putExtra("view_booking_rentlz", "B-7").putExtra("track_rentlz", "B-7"));
    assertTrue(url, url.endsWith("&deviceType=ANDROID&tracking=B-7"));
  }
}
