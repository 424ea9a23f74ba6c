package com.rallevik.ets.signin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;

import backend.BackendServer;

import com.google.gson.JsonParser;
import com.rallevik.ets.R;
import com.rallevik.ets.activity.SiteSelectionActivity;
import com.rallevik.ets.activity.signup.ChooseLoginOptionActivity;
import com.rallevik.ets.models.SSODetails;
import com.rallevik.ets.session.SessionManager;
import com.rallevik.ets.support.AppTestRunner;
import com.rallevik.ets.support.TestApp;
import com.rallevik.ets.webview.WebViewActivity;

import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;

/**
 * Job 4: company SSO from the login options of a phone that signed in through SSO before. Robolectric's WebView loads
 * no page, so the test plays the browser: it signs in at the identity-provider stand-in and hands the callback
 * address the provider sends the browser to to the app's WebViewClient, as the WebView would.
 */
@RunWith(AppTestRunner.class)
public class SsoLoginTest {
  private BackendServer backend;

  @Before
  public void setUp() throws Exception {
    backend = Device.start();
  }

  @After
  public void tearDown() {
    backend.stop();
  }

  @Test
  public void ssoButtonSignsInThroughTheProviderAndOpensSiteSelection() throws Exception {
    SSODetails saved = new SSODetails();
    saved.setBuid("BU-3");
    saved.setSsoName("Partner Login");
    SessionManager session = new SessionManager(TestApp.app());
    session.saveSSODetails(saved);

    ChooseLoginOptionActivity options = Robolectric.buildActivity(ChooseLoginOptionActivity.class).setup().get();
    options.findViewById(R.id.btn_login_via_sso).performClick();
    Intent toWeb = PhoneLoginTest.nextScreen(options);
    assertEquals(WebViewActivity.class.getName(), toWeb.getComponent().getClassName());

    WebViewActivity web = Robolectric.buildActivity(WebViewActivity.class, toWeb).setup().get();
    WebView view = web.findViewById(R.id.web_view_main_for_url_loading);
    HttpURLConnection idp = (HttpURLConnection) new URL(toWeb.getStringExtra("url") + "?user=ravi.menon@example.com")
        .openConnection();
    String callback = JsonParser.parseString(new String(idp.getInputStream().readAllBytes(), StandardCharsets.UTF_8))
        .getAsJsonObject().get("redirect").getAsString();
    shadowOf(view).getWebViewClient().onLoadResource(view, callback);

    Intent toSite = PhoneLoginTest.nextScreen(web);
    assertEquals(SiteSelectionActivity.class.getName(), toSite.getComponent().getClassName());
    assertTrue(session.hasOTPFILLED());
  }
}
