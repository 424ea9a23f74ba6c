/*
 * Each test starts its own backend, sets Home.dismissedTripId before opening the home and resets
 * it afterwards. It then waits for the home to add the rating dialog under TAG. The first test
 * rates with four stars, submits, and checks that the backend no longer returns an unrated trip.
 * The second test checks that a tapped tag shows as selected.
 */
package com.rallevik.ets.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import backend.BackendServer;

import com.rallevik.ets.R;
import com.rallevik.ets.fragments.LastTripFeedbackDialogFragment;
import com.rallevik.ets.homescreen.MainActivity;
import com.rallevik.ets.support.AppTestRunner;
import com.rallevik.ets.support.TestApp;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;

/** The home asks to rate the last unrated trip, and the rating reaches the backend. */
@RunWith(AppTestRunner.class)
public class LastTripFeedbackTest {
  /**
   * Fragment tag under which the home adds the rating dialog; both tests find the dialog by it.
   */
  private static final String TAG = "LastTripFeedbackDialogFragment";
  private BackendServer backend;

  @Before
  public void start() throws Exception {
    // A fresh backend for each test, stopped in stop().
    backend = TestApp.startBackend();
    Home.dismissedTripId = 0;
  }

  @After
  public void stop() {
    Home.dismissedTripId = 501;
    backend.stop();
  }

  @Test
  public void ratingTheLastTripSubmitsItAndTheTripIsNoLongerAsked() throws Exception {
    MainActivity home = Home.open(backend);
    TestApp.waitUntil(() -> home.getSupportFragmentManager().findFragmentByTag(TAG) != null);
    View dialog = ((LastTripFeedbackDialogFragment) home.getSupportFragmentManager().findFragmentByTag(TAG)).requireView();
    assertEquals("Ravi Kumar", ((TextView) dialog.findViewById(R.id.driver_name_tv)).getText().toString());
    // no Submit and no rating rows before a star; the first star shows them (no marshal, no AC question here)
    assertFalse(dialog.findViewById(R.id.submit_tv).isShown());
    assertFalse(dialog.findViewById(R.id.cab_rating).isShown());

    // The first star tapped reveals the rating rows and Submit, so the checks before this line and
    // after it differ.
    TestApp.tap(dialog.findViewById(R.id.main_rating_view).findViewById(R.id.fourth_star_iw));
    assertTrue(dialog.findViewById(R.id.cab_rating).isShown());
    assertFalse(dialog.findViewById(R.id.security_rating).isShown());
    assertFalse(dialog.findViewById(R.id.ac_enabled_toggle_switch).isShown());
    TestApp.tap(dialog.findViewById(R.id.submit_layout));
    TextView submit = dialog.findViewById(R.id.submit_tv);
    // Submit is done once its label turns into the thank-you text.
    TestApp.waitUntil(() -> home.getString(R.string.thank_you_key).contentEquals(submit.getText()));
    // The backend returns no data for the last unrated trip, which shows the rating was recorded.
    assertFalse(TestApp.get(backend, "trips/last-unrated-trip/v2", Home.token).getAsJsonObject().has("data"));
  }

  @Test
  public void aTappedTagShowsSelected() throws Exception {
    MainActivity home = Home.open(backend);
    TestApp.waitUntil(() -> home.getSupportFragmentManager().findFragmentByTag(TAG) != null);
    View dialog = ((LastTripFeedbackDialogFragment) home.getSupportFragmentManager().findFragmentByTag(TAG)).requireView();
    RecyclerView tags = dialog.findViewById(R.id.tags_rv);
    // four stars offer each part's praise, the driver's first, once the tags are in (a user taps again while none show)
    TestApp.waitUntil(() -> {
      // Taps the fourth star again on each poll while no tags are shown, and stops once tags
      // appear.
      if (tags.getChildCount() == 0) TestApp.tap(dialog.findViewById(R.id.main_rating_view).findViewById(R.id.fourth_star_iw));
      return tags.getChildCount() > 0;
    });
    View polite = tags.getChildAt(0);
    assertEquals("Polite", ((TextView) polite.findViewById(R.id.tag_name_tv)).getText().toString());
    assertFalse(polite.isSelected());
    TestApp.tap(polite);
    // A single tap is enough to mark the tag selected.
    assertTrue(polite.isSelected());
  }
}
