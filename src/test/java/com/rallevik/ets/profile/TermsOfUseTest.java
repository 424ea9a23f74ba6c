/*
 * Opens the terms screen directly with a tns_type extra and checks the text the backend serves for
 * two types. Only a sign-in is needed, not site data, so setUp calls SignedIn.start, and each test
 * builds its own activity through open.
 */
package com.rallevik.ets.profile;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import backend.BackendServer;

import com.rallevik.ets.R;
import com.rallevik.ets.activity.TermsAndConditionsActivity;
import com.rallevik.ets.support.AppTestRunner;
import com.rallevik.ets.support.TestApp;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;

/** The terms screen shows the text the backend serves, chosen by the tns_type extra. */
@RunWith(AppTestRunner.class)
public class TermsOfUseTest {
  private BackendServer backend;

  @Before
  public void setUp() throws Exception {
    backend = SignedIn.start();
  }

  @After
  public void tearDown() {
    backend.stop();
  }

  private TextView open(String type) throws Exception {
    Intent intent = new Intent(TestApp.app(), TermsAndConditionsActivity.class).putExtra("tns_type", type);
    Activity activity = Robolectric.buildActivity(TermsAndConditionsActivity.class, intent).setup().get();
    TextView text = activity.findViewById(R.id.tns_tv);
    // The terms arrive from the backend after setup returns, so open waits until they fill the
    // view before handing it back.
    TestApp.waitUntil(() -> text.length() > 0);
    return text;
  }

  @Test
  public void termsOfUseAreShownFromTheBackend() throws Exception {
    // trim drops whitespace around the served text, so only its content is compared.
    assertEquals("Terms of use\n\nRides are booked for employees only.", open("app_tns").getText().toString().trim());
  }

  @Test
  public void indemnificationTypeShowsTheIndemnityTerms() throws Exception {
    assertEquals("I travel outside the shift timings at my own risk.", open("indemnification_tns").getText().toString().trim());
  }
}
