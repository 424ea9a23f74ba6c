/*
 * Covers both SSO entry points against a backend started for each test, with signInAtProvider
 * acting as the browser on the provider's form. The first test saves SSO details for BU-3, taps
 * the SSO option, and hands the provider's redirect Location to the WebView client. The second
 * reaches the two-factor screen through the e-mail login's SSO sheet and calls the page's Android
 * bridge by reflection. It first passes a made-up token, then the one the provider's answer passes
 * to Android.tokenValue.
 */
package com.rallevik.ets.signin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;
import android.widget.EditText;

import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;

import backend.BackendServer;

import com.rallevik.ets.R;
import com.rallevik.ets.activity.SiteSelectionActivity;
import com.rallevik.ets.activity.signup.ChooseLoginOptionActivity;
import com.rallevik.ets.activity.signup.RISLoginActivity;
import com.rallevik.ets.homescreen.MainActivity;
import com.rallevik.ets.models.SSODetails;
import com.rallevik.ets.session.SessionManager;
import com.rallevik.ets.support.AppTestRunner;
import com.rallevik.ets.support.TestApp;
import com.rallevik.ets.twofactorauth.view.TwoFactorOtpVerificationActivity;
import com.rallevik.ets.webview.WebViewActivity;

import java.lang.reflect.Method;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

/**
 * Company SSO. Robolectric's WebView loads no page and runs no JavaScript, so the test plays the browser: it
 * fetches the page the WebView loads (the identity provider's sign-in form), submits the form with the e-mail, and hands
 * what the provider's answer hands the app (the callback address, or the code for the Android bridge) to the app.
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
    // The SSO details are saved in the session before the login-options screen is built, with BU-3
    // as the business unit.
    SSODetails saved = new SSODetails();
    saved.setBuid("BU-3");
    saved.setSsoName("Partner Login");
    SessionManager session = new SessionManager(TestApp.app());
    session.saveSSODetails(saved);

    ChooseLoginOptionActivity options = Robolectric.buildActivity(ChooseLoginOptionActivity.class).setup().get();
    TestApp.tap(options.findViewById(R.id.btn_login_via_sso));
    Intent toWeb = PhoneLoginTest.nextScreen(options);
    assertEquals(WebViewActivity.class.getName(), toWeb.getComponent().getClassName());

    WebViewActivity web = Robolectric.buildActivity(WebViewActivity.class, toWeb).setup().get();
    WebView view = web.findViewById(R.id.web_view_main_for_url_loading);
    HttpURLConnection signedIn = signInAtProvider(shadowOf(view).getLastLoadedUrl(), "ravi.menon@example.com");
    // A 302 means the provider accepted the e-mail and redirects. Redirects are not followed, so
    // Location stays readable.
    assertEquals(302, signedIn.getResponseCode());
    // The callback address is handed to the client's onLoadResource as if the WebView had loaded
    // it.
    shadowOf(view).getWebViewClient().onLoadResource(view, signedIn.getHeaderField("Location"));

    Intent toSite = PhoneLoginTest.nextScreen(web);
    assertEquals(SiteSelectionActivity.class.getName(), toSite.getComponent().getClassName());
    // Reaching site selection also leaves the OTP-filled flag set in the session.
    assertTrue(session.hasOTPFILLED());
  }

  /**
   * The stateful form: the e-mail's SSO list has no stateless type, so the login hosts the SSO page in SSOWebFragment on
   * the two-factor screen, and the page hands the tokens it got to the app's JavaScript interface, which has the
   * backend validate them. A token the provider never issued signs nobody in (the backend's word is shown); the code
   * the provider issued opens site selection, which registers the user's one site and opens the home.
   */
  @Test
  public void statefulSsoPageHandsTheProvidersTokenToTheBackendAndEndsOnTheHome() throws Exception {
    ChooseLoginOptionActivity options = Robolectric.buildActivity(ChooseLoginOptionActivity.class).setup().get();
    TestApp.tap(options.findViewById(R.id.btn_login_via_email));
    RISLoginActivity login = Robolectric.buildActivity(RISLoginActivity.class, shadowOf(options).getNextStartedActivity())
        .setup().get();
    ((EditText) login.findViewById(R.id.phone_email_et)).setText("ravi.menon@example.com");
    TestApp.tap(login.findViewById(R.id.verify_bt));
    RecyclerView[] buttons = new RecyclerView[1];
    // The SSO sheet is a DialogFragment found by its tag, and its button list fills
    // asynchronously. The wait therefore needs the sheet, the list and at least one button.
    TestApp.waitUntil(() -> {
      DialogFragment sheet = (DialogFragment) login.getSupportFragmentManager()
          .findFragmentByTag("TAG_SSO_BOTTOM_DIALOG_FRAGMENT");
      return sheet != null && (buttons[0] = sheet.requireView().findViewById(R.id.recyclerviewSSOButtons)) != null
          && buttons[0].getChildCount() > 0;
    });
    TestApp.tap(buttons[0].getChildAt(0));

    Intent toSso = PhoneLoginTest.nextScreen(login);
    assertEquals(TwoFactorOtpVerificationActivity.class.getName(), toSso.getComponent().getClassName());
    TwoFactorOtpVerificationActivity sso = Robolectric.buildActivity(TwoFactorOtpVerificationActivity.class, toSso)
        .setup().get();
    WebView page = sso.findViewById(R.id.web_view_main_for_url_loading);
    // The page is the backend's authorize address for BU-3, with openedFrom=android in the query.
    assertEquals(backend.baseUrl() + "sso/idp/BU-3/authorize?openedFrom=android", shadowOf(page).getLastLoadedUrl());

    Object js = shadowOf(page).getJavascriptInterface("Android");
    // tokenValue takes a String array, so the lookup names String[].class. The invoke casts the
    // array to Object so it is passed as the single argument instead of being spread as varargs.
    Method tokenValue = js.getClass().getMethod("tokenValue", String[].class);
    // Access checks are turned off so the bridge method can be invoked whatever the visibility of
    // its class.
    tokenValue.setAccessible(true);
    tokenValue.invoke(js, (Object) new String[] {"not-from-the-provider"});
    // A token the provider never issued produces this toast, no started screen and no OTP flag.
    TestApp.waitUntil(() -> "The single sign-on was not accepted".equals(String.valueOf(ShadowToast.getTextOfLatestToast())));
    assertNull(shadowOf(sso).getNextStartedActivity());
    assertFalse(new SessionManager(TestApp.app()).hasOTPFILLED());

    // The same authorize page is signed in again, this time to get a token the provider really
    // issued.
    HttpURLConnection signedIn = signInAtProvider(shadowOf(page).getLastLoadedUrl(), "ravi.menon@example.com");
    // The provider's answer embeds a call of the form Android.tokenValue(["..."]), and group 1
    // captures the token between the quotes.
    Matcher handOver = Pattern.compile("Android\\.tokenValue\\(\\[\"([^\"]+)\"\\]\\)")
        .matcher(new String(signedIn.getInputStream().readAllBytes(), StandardCharsets.UTF_8));
    assertTrue(handOver.find());
    tokenValue.invoke(js, (Object) new String[] {handOver.group(1)});
    Intent toSite = PhoneLoginTest.nextScreen(sso);
    assertEquals(SiteSelectionActivity.class.getName(), toSite.getComponent().getClassName());
    // Site selection is built from the intent the bridge started. With the user's one site it
    // starts the home by itself.
    SiteSelectionActivity site = Robolectric.buildActivity(SiteSelectionActivity.class, toSite).setup().get();
    Intent home = PhoneLoginTest.nextScreen(site);
    assertEquals(MainActivity.class.getName(), home.getComponent().getClassName());
    assertEquals("BU-3", new SessionManager(TestApp.app()).getBuid());
  }

  /** The browser on the provider's page: fetches it, checks it is a sign-in form, and submits it with the e-mail. */
  private static HttpURLConnection signInAtProvider(String pageUrl, String email) throws Exception {
    String page = new String(new URL(pageUrl).openStream().readAllBytes(), StandardCharsets.UTF_8);
    // The greedy group spans up to the last closing form tag. Because the dot does not cross line
    // breaks, the page must keep the form on one line.
    Matcher form = Pattern.compile("<form method=\"post\" action=\"([^\"]+)\">(.*)</form>").matcher(page);
    assertTrue(form.find());
    assertTrue(form.group(2).contains("<input id=\"user\" name=\"user\" type=\"email\">"));
    // The e-mail is URL-encoded, while hidden fields are copied as they are, since their pattern
    // only accepts word characters.
    StringBuilder fields = new StringBuilder("user=" + URLEncoder.encode(email, StandardCharsets.UTF_8));
    Matcher hidden = Pattern.compile("<input type=\"hidden\" name=\"(\\w+)\" value=\"(\\w+)\">").matcher(form.group(2));
    while (hidden.find()) fields.append('&').append(hidden.group(1)).append('=').append(hidden.group(2));
    // The form action is resolved against the page address, so a relative action posts to the same
    // host.
    HttpURLConnection post = (HttpURLConnection) new URL(new URL(pageUrl), form.group(1)).openConnection();
    // Redirects are not followed, so the caller can read the 302 and its Location header.
    post.setInstanceFollowRedirects(false);
    post.setDoOutput(true);
    post.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
    // setDoOutput makes the request a POST, and writing the body sends it. The caller reads the
    // status or body from the returned connection.
    post.getOutputStream().write(fields.toString().getBytes(StandardCharsets.UTF_8));
    return post;
  }
}
