/*
 * Signs in against a local backend, loads site data and opens AppFeedbackActivity. It then types a
 * bug description, submits it and waits for the navigation host to show FeedbackSuccessFragment.
 * Finally it reads the backend's recorded feedback to check that exactly one mail arrived with the
 * expected subject and with the typed text at the start of its body.
 */
package com.rallevik.ets.workinsync;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;

import androidx.fragment.app.Fragment;
import androidx.navigation.fragment.NavHostFragment;

import backend.BackendServer;
import backend.WorkInSyncRoutes;

import com.rallevik.ets.R;
import com.rallevik.ets.support.AppTestRunner;
import com.rallevik.ets.support.TestApp;
import com.rallevik.ets.workinsync.appfeedback.AppFeedbackActivity;
import com.rallevik.ets.workinsync.appfeedback.FeedbackSuccessFragment;

import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;

/** A bug report typed on the app feedback screens reaches the backend's feedback mail. */
@RunWith(AppTestRunner.class)
public class AppFeedbackTest {
  /**
   * Started in the test and stopped in tearDown.
   */
  private BackendServer backend;

  @After
  public void tearDown() {
    backend.stop();
  }

  @Test
  public void bugReportIsMailedAndTheThanksScreenShows() throws Exception {
    backend = TestApp.startBackend();
    TestApp.installFromPlayStore();
    TestApp.signIn(backend);
    // The settings callback changes nothing, so the default site data is loaded.
    TestApp.loadSiteData(settings -> { });
    AppFeedbackActivity activity = Robolectric.buildActivity(AppFeedbackActivity.class).setup().get();
    // The feedback screens are destinations of this navigation host; the success screen is
    // detected as its primary navigation fragment.
    NavHostFragment host = (NavHostFragment) activity.getSupportFragmentManager().findFragmentById(R.id.fragmentContainerView2);

    TestApp.tap(activity.findViewById(R.id.report_bug));
    // The description field exists only after Report bug has navigated to its screen.
    TestApp.waitUntil(() -> activity.findViewById(R.id.feed_back_description) != null);
    ((EditText) activity.findViewById(R.id.feed_back_description)).setText("The seat map stays blank on Mondays");
    TestApp.tap(activity.findViewById(R.id.submit_feedback));

    TestApp.waitUntil(() -> {
      Fragment shown = host.getChildFragmentManager().getPrimaryNavigationFragment();
      return shown instanceof FeedbackSuccessFragment;
    });
    List<WorkInSyncRoutes.Feedback> mailed = WorkInSyncRoutes.of(backend).feedback();
    assertEquals(1, mailed.size());
    // The subject carries the signed-in employee's ID and business unit.
    assertEquals("Bug in WorkShuttle Android App, Emp ID: E1001, BUID: Head Office", mailed.get(0).subject);
    // The body is the typed text, a blank line and then the system information.
    assertTrue(mailed.get(0).body.startsWith("The seat map stays blank on Mondays\n\nSystem info"));
  }
}
