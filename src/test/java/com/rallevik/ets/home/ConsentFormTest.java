package com.rallevik.ets.home;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;
import android.widget.TextView;

import backend.BackendServer;

import com.rallevik.ets.R;
import com.rallevik.ets.consentform.ConsentFormActivity;
import com.rallevik.ets.homescreen.MainActivity;
import com.rallevik.ets.support.AppTestRunner;
import com.rallevik.ets.support.TestApp;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;

/**
 * Job 13: a pending consent from the settings opens the consent screen with its page. Its accept button first checks
 * the internet at an outside address (NetworkStateManager), so the test stops before it.
 */
@RunWith(AppTestRunner.class)
public class ConsentFormTest {
  private BackendServer backend;

  @Before
  public void start() throws Exception {
    backend = TestApp.startBackend();
  }

  @After
  public void stop() {
    backend.stop();
  }

  @Test
  public void pendingConsentOpensTheConsentScreenWithItsPage() throws Exception {
    String page = backend.baseUrl() + "policies/transport";
    MainActivity home = Home.openWith(backend, "{\"consentPopupData\":[{\"id\":\"consent-7\",\"title\":\"Transport policy\","
        + "\"type\":\"URL\",\"content\":\"" + page + "\"}]}");
    Intent opened = shadowOf(home).getNextStartedActivity();
    assertEquals(ConsentFormActivity.class.getName(), opened.getComponent().getClassName());

    ConsentFormActivity consent = Robolectric.buildActivity(ConsentFormActivity.class, opened).setup().get();
    assertEquals("Transport policy", ((TextView) consent.findViewById(R.id.txt_title)).getText().toString());
    assertEquals(page, shadowOf((WebView) consent.findViewById(R.id.webview_consent_form)).getLastLoadedUrl());
  }
}
