/*
 * Checks that a team calendar page opens in WebViewActivity with the session's token set as a
 * cookie. The test rewrites the stored server context so the page URL points at the local test
 * backend. It then builds the same intent the drawer sends and reads what the WebView loaded and
 * which cookies the CookieManager holds for that URL.
 */
package com.rallevik.ets.workinsync;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.CookieManager;
import android.webkit.WebView;

import backend.BackendServer;

import com.rallevik.ets.R;
import com.rallevik.ets.models.ServerContext;
import com.rallevik.ets.session.SessionManager;
import com.rallevik.ets.support.AppTestRunner;
import com.rallevik.ets.support.TestApp;
import com.rallevik.ets.webview.WebViewActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;

/** A company web module opens in WebViewActivity with the backend's JWT cookie, from the server context's URL. */
@RunWith(AppTestRunner.class)
public class WebModuleTest {
  private BackendServer backend;

  @Before
  public void setUp() throws Exception {
    backend = TestApp.startBackend();
    TestApp.installFromPlayStore();
    TestApp.signIn(backend);
    TestApp.loadSiteData(settings -> { });
  }

  @After
  public void tearDown() {
    backend.stop();
  }

  @Test
  public void teamCalendarLoadsTheServerContextPageWithTheJwtCookie() throws Exception {
    SessionManager session = new SessionManager(TestApp.app());
    ServerContext context = session.getServerContext();
    // The context is saved back to the session so code reading the stored context sees the test
    // backend's URL.
    context.setTeamCalendarPageUrl(backend.baseUrl() + "web/team-calendar");
    session.setServerContext(context);
    // the drawer's TEAM_CALENDAR intent
    String url = context.getTeamCalendarPageUrl() + "?openedFrom=android&buid=BU-1&empGuid=emp-0001";
    Intent intent = new Intent(TestApp.app(), WebViewActivity.class).putExtra("url", url).putExtra("webViewType", "TeamCalendar");
    WebViewActivity activity = Robolectric.buildActivity(WebViewActivity.class, intent).setup().get();
    WebView web = activity.findViewById(R.id.web_view_main_for_url_loading);
    // The load happens after setup, so the last loaded URL is waited for. It must equal the
    // intent's URL, query string included.
    TestApp.waitUntil(() -> shadowOf(web).getLastLoadedUrl() != null);
    assertEquals(url, shadowOf(web).getLastLoadedUrl());
    // The cookie string is also the failure message, so a failing run shows which cookies were
    // set.
    assertTrue(CookieManager.getInstance().getCookie(url), CookieManager.getInstance().getCookie(url).contains("x-wis-token=wis-"));
  }
}
