/*
 * Covers three ways a no-show is answered. A notification action button records the chosen option
 * at the backend and then opens the launch screen. The notification body opens the launch screen
 * with the options but records nothing. The home banner's request and dismiss buttons each change
 * the banner status kept at the backend. PushTestBase signs the seeded employee in before each
 * test and stops the backend after.
 */
package com.rallevik.ets.notifications;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Notification;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import backend.BackendServer;

import com.rallevik.ets.R;
import com.rallevik.ets.home.Home;
import com.rallevik.ets.launch.newlaunch.NewLaunchActivity;
import com.rallevik.ets.notification.NotificationTrampolineActivity;
import com.rallevik.ets.support.AppTestRunner;
import com.rallevik.ets.support.TestApp;

import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;

/**
 * A no-show notice is answered from its buttons; a tap on its body opens the app instead. The no-show the
 * profile carries (on North Campus) is the home's banner, from which the user asks for approval or dismisses it.
 */
@RunWith(AppTestRunner.class)
public class NoShowAnswerTest extends PushTestBase {
  @Test
  public void answerButtonSendsTheChosenOption() throws Exception {
    Map<String, String> push = routes.noShow(BackendServer.SEED_PHONE);
    String noShowId = Push.extrasField(push, "noshow_id");
    Notification n = Push.deliverAndWait(push);

    // Sending the action's PendingIntent only records a start request in Robolectric, so the
    // started intent is used to build the trampoline by hand and run its setup.
    Push.action(n, "No").actionIntent.send();
    Activity trampoline = Robolectric.buildActivity(NotificationTrampolineActivity.class,
        shadowOf(TestApp.app()).getNextStartedActivity()).setup().get();
    // The test waits for the trampoline's next start before reading the answer, which gives its
    // backend call time to complete.
    TestApp.waitUntil(() -> shadowOf(trampoline).peekNextStartedActivity() != null);
    // The answer stored for the No button is the string "2", not the button's label.
    assertEquals("2", routes.noShowAnswer(noShowId));
    assertEquals(NewLaunchActivity.class.getName(),
        shadowOf(trampoline).getNextStartedActivity().getComponent().getClassName());
  }

  @Test
  public void bodyTapOpensTheLaunchScreenWithoutAnswering() throws Exception {
    Map<String, String> push = routes.noShow(BackendServer.SEED_PHONE);
    Notification n = Push.deliverAndWait(push);

    n.contentIntent.send();
    Activity trampoline = Robolectric.buildActivity(NotificationTrampolineActivity.class,
        shadowOf(TestApp.app()).getNextStartedActivity()).setup().get();
    Intent next = shadowOf(trampoline).getNextStartedActivity();
    assertEquals(NewLaunchActivity.class.getName(), next.getComponent().getClassName());
    // The launch screen receives the choices as one comma-joined string, so it can still offer
    // them after a body tap.
    assertEquals("Yes,No", next.getStringExtra("options"));
    // Null means no answer reached the backend for this no-show id.
    assertNull(routes.noShowAnswer(Push.extrasField(push, "noshow_id")));
  }

  @Test
  public void homeBannerAsksForApprovalThenIsDismissed() throws Exception {
    // The no-show banner comes from a profile on North Campus, which this sign-in sets up against
    // the same backend.
    Home.signInOnNorthCampus(backend);
    View banner = Home.acceptNorthCampusPolicies(Home.show()).findViewById(R.id.no_show_banner);
    assertEquals(View.VISIBLE, banner.getVisibility());
    assertEquals("You missed your cab", ((TextView) banner.findViewById(R.id.no_show_title)).getText().toString());
    assertTrue(((TextView) banner.findViewById(R.id.no_show_description)).getText().toString().contains("trip 7103"));

    TestApp.tap(banner.findViewById(R.id.btn_request));
    // The title changes only after the request has been handled, so the test waits on it before
    // checking the hidden request button and the stored status.
    TestApp.waitUntil(() -> "Approval requested".contentEquals(((TextView) banner.findViewById(R.id.no_show_title)).getText()));
    assertEquals(View.GONE, banner.findViewById(R.id.btn_request).getVisibility());
    assertEquals("APPROVAL_REQUESTED", routes.noShowBannerStatus(BackendServer.SEED_PHONE));

    TestApp.tap(banner.findViewById(R.id.dismiss_iv));
    // Dismissing hides the whole banner view, and the backend status becomes DISMISSED.
    TestApp.waitUntil(() -> banner.getVisibility() == View.GONE);
    assertEquals("DISMISSED", routes.noShowBannerStatus(BackendServer.SEED_PHONE));
  }
}
