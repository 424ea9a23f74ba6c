/*
 * Sends NEW_TOKEN intents to the messaging service and checks two paths. With a user signed in,
 * the token is queued as job 1000 for the sync service, whose work saves it in the session and
 * registers it at the backend. Before sign-in no job is queued, and opening the home once signed
 * in registers the token instead. Each test starts its own backend and stops it in finally.
 */
package com.rallevik.ets.notifications;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.job.JobScheduler;
import android.content.Context;
import android.content.Intent;

import backend.BackendServer;

import com.rallevik.ets.activity.MyFirebaseMessagingService;
import com.rallevik.ets.home.Home;
import com.rallevik.ets.session.SessionManager;
import com.rallevik.ets.support.AppTestRunner;
import com.rallevik.ets.support.TestApp;
import com.rallevik.ets.utils.NotificationTokenSyncJobIntentService;

import java.lang.reflect.Method;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;

/**
 * A new FCM token of a signed-in user is queued as job 1000 and registered at the backend; a token FCM gave
 * before sign-in is registered by the home once the user is signed in.
 */
@RunWith(AppTestRunner.class)
public class TokenSyncTest {

  @Test
  public void newTokenIsRegisteredForTheSignedInUser() throws Exception {
    BackendServer backend = Push.signedIn();
    try {
      newToken("fcm-token-1");
      // The service queues its work through JobScheduler, so the test polls for the pending job
      // with id 1000.
      TestApp.waitUntil(() -> scheduler().getPendingJob(1000) != null);
      assertEquals(NotificationTokenSyncJobIntentService.class.getName(),
          scheduler().getPendingJob(1000).getService().getClassName());

      // Robolectric's JobScheduler keeps the job but not its work item: run the work as the system would.
      NotificationTokenSyncJobIntentService service =
          Robolectric.buildService(NotificationTokenSyncJobIntentService.class).create().get();
      // onHandleWork is not public, so it is called through reflection with the same fcm_id extra
      // the job would carry.
      Method work = NotificationTokenSyncJobIntentService.class.getDeclaredMethod("onHandleWork", Intent.class);
      work.setAccessible(true);
      work.invoke(service, new Intent().putExtra("fcm_id", "fcm-token-1"));
      // Both the session's last FCM id and the token the backend holds for the seeded phone must
      // become the new token.
      TestApp.waitUntil(() -> "fcm-token-1".equals(new SessionManager(TestApp.app()).getLastFcmid()));
      assertEquals("fcm-token-1", Push.routes(backend).fcmToken(BackendServer.SEED_PHONE));
    } finally {
      backend.stop();
    }
  }

  @Test
  public void tokenBeforeSignInIsSentByTheHomeOnceSignedIn() throws Exception {
    newToken("fcm-token-2");
    // With no sign-in yet, half a second and an idle main looper must still leave no job pending.
    Thread.sleep(500);
    shadowOf(android.os.Looper.getMainLooper()).idle();
    assertTrue(scheduler().getAllPendingJobs().isEmpty());

    BackendServer backend = TestApp.startBackend();
    try {
      // Opening the home against this backend leads to the earlier token being registered and
      // saved as the last FCM id.
      Home.open(backend);
      TestApp.waitUntil(() -> "fcm-token-2".equals(Push.routes(backend).fcmToken(BackendServer.SEED_PHONE)));
      TestApp.waitUntil(() -> "fcm-token-2".equals(TestApp.appSession().getLastFcmid()));
    } finally {
      backend.stop();
    }
  }

  private static void newToken(String token) {
    // Builds the service and hands it a refreshed-token intent, as the system would when FCM
    // issues a new token.
    Robolectric.buildService(MyFirebaseMessagingService.class,
            new Intent("com.google.firebase.messaging.NEW_TOKEN").putExtra("token", token))
        .create().startCommand(0, 1);
  }

  private static JobScheduler scheduler() {
    return (JobScheduler) TestApp.app().getSystemService(Context.JOB_SCHEDULER_SERVICE);
  }
}
