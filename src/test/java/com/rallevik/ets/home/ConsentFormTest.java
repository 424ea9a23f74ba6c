package com.rallevik.ets.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import backend.BackendServer;
import backend.HomeRoutes;

import com.rallevik.ets.R;
import com.rallevik.ets.consentform.ConsentFormActivity;
import com.rallevik.ets.homescreen.MainActivity;
import com.rallevik.ets.support.AppTestRunner;
import com.rallevik.ets.support.BackendTest;
import com.rallevik.ets.support.TestApp;

import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/**
 * On North Campus, which holds a pending consent and a transport policy: the consent from the settings opens
 * the consent screen with its page; Accept (after the app's internet check) records the consent at the backend and
 * closes the screen, and the consent is pending no more. The home's sheet shows the policy until Submit accepts it.
 */
@RunWith(AppTestRunner.class)
public class ConsentFormTest extends BackendTest {
  @Test
  public void acceptingThePendingConsentRecordsItAndClosesTheScreen() throws Exception {
    ConsentFormActivity consent = openPendingConsent();
    TestApp.online();
    TestApp.tap(consent.findViewById(R.id.btn_accept));
    TestApp.waitUntil(consent::isFinishing);
    assertTrue(HomeRoutes.of(backend).consented(BackendServer.SEED_EMAIL, "consent-7"));
    TestApp.loadSiteData(settings -> { }); // the site's settings read anew, as the next launch does
    assertNull(shadowOf(Home.show()).getNextStartedActivity());
  }

  @Test
  public void theHomeShowsTheTransportPolicyUntilSubmitAcceptsIt() throws Exception {
    String token = Home.signInOnNorthCampus(backend);
    View sheet = Home.show().findViewById(R.id.transport_policy_bs_layout);
    TestApp.waitUntil(() -> sheet.getVisibility() == View.VISIBLE);
    assertTrue(((TextView) sheet.findViewById(R.id.tp_tv)).getText().toString().startsWith("Cabs and shuttles wait five minutes"));
    TestApp.tap(sheet.findViewById(R.id.submit_layout));
    TestApp.waitUntil(() -> sheet.getVisibility() == View.GONE);
    assertTrue(HomeRoutes.of(backend).consented(BackendServer.SEED_EMAIL, "tp-BU-2"));
    assertFalse(TestApp.get(backend, "app/gettp", token).getAsJsonObject().has("policy")); // what the next home asks
  }

  @Test
  public void offlineAcceptSendsNothingAndSaysSo() throws Exception {
    ConsentFormActivity consent = openPendingConsent();
    TestApp.tap(consent.findViewById(R.id.btn_accept));
    shadowOf(Looper.getMainLooper()).idle();
    assertEquals(consent.getString(R.string.no_internet_connection), ShadowToast.getTextOfLatestToast());
    assertFalse(consent.isFinishing());
    assertFalse(HomeRoutes.of(backend).consented(BackendServer.SEED_EMAIL, "consent-7"));
  }

  /** The consent page fails to load and the user taps Retry: the page is loaded again and no consent is recorded. */
  @Test
  public void retryAfterThePageFailsReloadsItAndRecordsNoConsent() throws Exception {
    Home.signInOnNorthCampus(backend);
    Intent opened = shadowOf(Home.show()).getNextStartedActivity();
    ConsentFormActivity consent = Robolectric.buildActivity(ConsentFormActivity.class, opened).setup().get();
    WebView web = consent.findViewById(R.id.webview_consent_form);
    failToLoad(web, shadowOf(web).getLastLoadedUrl());
    TextView retry = consent.findViewById(R.id.btn_accept);
    assertEquals(consent.getString(R.string.retry), retry.getText().toString());
    TestApp.online();
    TestApp.tap(retry);
    TestApp.waitUntil(() -> shadowOf(web).getReloadInvocations() > 0 || consent.isFinishing());
    assertFalse(HomeRoutes.of(backend).consented(BackendServer.SEED_EMAIL, "consent-7"));
    assertEquals(1, shadowOf(web).getReloadInvocations());
  }

  /** The consent page fails to load while the user is in another app: back on the screen, Retry is offered, not Accept. */
  @Test
  public void aPageThatFailedWhileAwayOffersRetryOnReturn() throws Exception {
    Home.signInOnNorthCampus(backend);
    Intent opened = shadowOf(Home.show()).getNextStartedActivity();
    ActivityController<ConsentFormActivity> screen = Robolectric.buildActivity(ConsentFormActivity.class, opened).setup();
    WebView web = screen.get().findViewById(R.id.webview_consent_form);
    screen.pause().stop();
    failToLoad(web, shadowOf(web).getLastLoadedUrl());
    screen.start().resume();
    TextView button = screen.get().findViewById(R.id.btn_accept);
    assertEquals(screen.get().getString(R.string.retry), button.getText().toString());
    assertTrue(screen.get().findViewById(R.id.txt_error).isShown());
  }

  /** The WebView reports that its page failed (a main-frame error), then that it finished, as a failed load does. */
  private static void failToLoad(WebView web, String page) {
    WebResourceRequest request = new WebResourceRequest() {
      @Override public Uri getUrl() { return Uri.parse(page); }
      @Override public boolean isForMainFrame() { return true; }
      @Override public boolean isRedirect() { return false; }
      @Override public boolean hasGesture() { return false; }
      @Override public String getMethod() { return "GET"; }
      @Override public Map<String, String> getRequestHeaders() { return Map.of(); }
    };
    WebResourceError error = new WebResourceError() {
      @Override public int getErrorCode() { return WebViewClient.ERROR_HOST_LOOKUP; }
      @Override public CharSequence getDescription() { return "net::ERR_NAME_NOT_RESOLVED"; }
    };
    shadowOf(web).getWebViewClient().onReceivedError(web, request, error);
    shadowOf(web).getWebViewClient().onPageFinished(web, page);
  }

  /** The home opens the consent screen, which shows the consent's title and loads its page, which holds its text. */
  private ConsentFormActivity openPendingConsent() throws Exception {
    String page = backend.baseUrl() + "web/travel-data-consent";
    Home.signInOnNorthCampus(backend);
    MainActivity home = Home.show();
    Intent opened = shadowOf(home).getNextStartedActivity();
    assertEquals(ConsentFormActivity.class.getName(), opened.getComponent().getClassName());

    ConsentFormActivity consent = Robolectric.buildActivity(ConsentFormActivity.class, opened).setup().get();
    assertEquals("Travel data consent", ((TextView) consent.findViewById(R.id.txt_title)).getText().toString());
    WebView web = consent.findViewById(R.id.webview_consent_form);
    assertEquals(page, shadowOf(web).getLastLoadedUrl());
    assertTrue(new String(new URL(page).openStream().readAllBytes(), StandardCharsets.UTF_8)
        .contains("<h2>Travel data consent</h2><p>I agree that my pickup and drop locations"));
    assertFalse(consent.findViewById(R.id.btn_accept).isShown()); // no Accept before the page is read
    shadowOf(web).getWebViewClient().onPageFinished(web, page); // Robolectric's WebView renders nothing: the page is read
    return consent;
  }
}
