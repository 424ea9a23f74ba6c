/*
 * Drives a fresh install through sign-in and opening MainActivity, then checks the home's pieces
 * in order: the cards fragment, the FAB container fragment, the profile name from site data, the
 * privacy prompt, and the FAB items saved to the session. Each wait polls through
 * TestApp.waitUntil, so each later check relies on the earlier asynchronous loads having finished.
 */
package com.rallevik.ets.home;

import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.TextView;

import com.rallevik.ets.R;
import com.rallevik.ets.homescreen.BulkScheduleFragment;
import com.rallevik.ets.homescreen.MainActivity;
import com.rallevik.ets.homescreen.fab.FabWidgetFragment;
import com.rallevik.ets.support.AppTestRunner;
import com.rallevik.ets.support.BackendTest;
import com.rallevik.ets.support.TestApp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLog;

/** The home screen after sign-in and site selection; the FAB reads the items of GET home once they are saved. */
@RunWith(AppTestRunner.class)
public class HomeScreenTest extends BackendTest {
  @Test
  public void homeAfterSiteSelectionLoadsSiteDataThenShowsScheduleCardsDrawerAndFab() throws Exception {
    TestApp.installFromPlayStore();
    TestApp.signIn(backend);
    // Putting Home.dismissedTripId into the session keeps the trip-feedback dialog out of this
    // run. LastTripFeedbackTest sets that field to 0 and then puts back 501.
    TestApp.appSession().setLastDismissedTripFeedbackTripId(Home.dismissedTripId);
    MainActivity home = Robolectric.buildActivity(MainActivity.class, new Intent(TestApp.app(), MainActivity.class)).setup().get();
    TestApp.waitUntil(() -> home.getSupportFragmentManager().findFragmentByTag("home_cards.MainActivity") != null);

    assertTrue(home.getSupportFragmentManager().findFragmentById(R.id.fab_widget_container) instanceof FabWidgetFragment);
    TextView name = home.findViewById(R.id.profile_name_tv);
    TestApp.waitUntil(() -> "Asha Rao".contentEquals(name.getText()));
    // The prompts come after the site data; the cards stay.
    TestApp.waitUntil(() -> home.getSupportFragmentManager().findFragmentByTag("PrivacyPolicyUpdateDialogFragment") != null);
    assertTrue(home.getSupportFragmentManager().findFragmentById(R.id.main_frame_layout) instanceof BulkScheduleFragment);
    TestApp.waitUntil(() -> TestApp.appSession().getFabItemList() != null);
    // Any NullPointerException logged under this tag during the asynchronous loads fails the test,
    // even if every screen appeared.
    assertTrue(ShadowLog.getLogsForTag("Crashlytics").stream().noneMatch(log -> log.throwable instanceof NullPointerException));
  }
}
