package com.rallevik.ets.notifications;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Notification;
import android.content.Intent;

import backend.BackendServer;

import com.rallevik.ets.launch.newlaunch.NewLaunchActivity;
import com.rallevik.ets.notification.NotificationTrampolineActivity;
import com.rallevik.ets.support.AppTestRunner;
import com.rallevik.ets.support.TestApp;

import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;

/** Job 37: a no-show notice is answered from its buttons; a tap on its body opens the app instead. */
@RunWith(AppTestRunner.class)
public class NoShowAnswerTest extends PushTestBase {
  @Test
  public void answerButtonSendsTheChosenOption() throws Exception {
    Map<String, String> push = routes.noShow(BackendServer.SEED_PHONE);
    String noShowId = Push.extrasField(push, "noshow_id");
    Notification n = Push.deliverAndWait(push);

    Push.action(n, "No").actionIntent.send();
    Activity trampoline = Robolectric.buildActivity(NotificationTrampolineActivity.class,
        shadowOf(TestApp.app()).getNextStartedActivity()).setup().get();
    TestApp.waitUntil(() -> shadowOf(trampoline).peekNextStartedActivity() != null);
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
    assertEquals("Yes,No", next.getStringExtra("options"));
    assertNull(routes.noShowAnswer(Push.extrasField(push, "noshow_id")));
  }
}
