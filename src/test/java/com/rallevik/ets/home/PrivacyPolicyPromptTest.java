/*
 * Opens the home until the privacy-policy dialog appears, taps its review button, and checks that
 * it starts TnsActivity for the app terms and then goes away. A second MainActivity, launched with
 * HOME_SCREEN_DATA false, must then show the home cards without the dialog, so the review is
 * remembered across launches.
 */
package com.rallevik.ets.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.rallevik.ets.R;
import com.rallevik.ets.activity.TnsActivity;
import com.rallevik.ets.fragments.PrivacyPolicyUpdateDialogFragment;
import com.rallevik.ets.homescreen.MainActivity;
import com.rallevik.ets.support.AppTestRunner;
import com.rallevik.ets.support.BackendTest;
import com.rallevik.ets.support.TestApp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;

/** The privacy-policy update prompt on the home screen. */
@RunWith(AppTestRunner.class)
public class PrivacyPolicyPromptTest extends BackendTest {
  private static final String TAG = "PrivacyPolicyUpdateDialogFragment";
  @Test
  public void reviewOpensTheAppTermsAndThePromptIsNotShownAgain() throws Exception {
    MainActivity home = Home.open(backend);
    TestApp.waitUntil(() -> home.getSupportFragmentManager().findFragmentByTag(TAG) != null);
    PrivacyPolicyUpdateDialogFragment prompt =
        (PrivacyPolicyUpdateDialogFragment) home.getSupportFragmentManager().findFragmentByTag(TAG);
    TestApp.tap(prompt.getDialog().findViewById(R.id.review_bt));

    // getNextStartedActivity returns the intent that the tap asked to start. Robolectric does not
    // launch it, so the home stays the current screen.
    Intent terms = shadowOf(home).getNextStartedActivity();
    assertEquals(TnsActivity.class.getName(), terms.getComponent().getClassName());
    assertEquals("app_tns", terms.getStringExtra("tns_type"));
    TestApp.waitUntil(() -> home.getSupportFragmentManager().findFragmentByTag(TAG) == null);

    MainActivity again = Robolectric.buildActivity(MainActivity.class,
        new Intent(TestApp.app(), MainActivity.class).putExtra(MainActivity.HOME_SCREEN_DATA, false)).setup().get();
    TestApp.waitUntil(() -> again.findViewById(R.id.profile_name_tv) != null);
    assertTrue(again.getSupportFragmentManager().findFragmentByTag("home_cards.MainActivity") != null);
    // This is checked only after the cards fragment exists, so a null here cannot mean the screen
    // is still loading.
    assertNull(again.getSupportFragmentManager().findFragmentByTag(TAG));
  }
}
