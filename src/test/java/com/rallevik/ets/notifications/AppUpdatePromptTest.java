/*
 * Replaces Play Core's AppUpdateManagerFactory with a shadow that builds a FakeAppUpdateManager
 * reporting a flexible update and keeps the latest one in a static field. The test then plays the
 * user's part and Play Core's through the fake: accept, download start, download complete. It
 * checks that the home's update banner hides during the download, shows once the download is done,
 * and that its action opens the install screen.
 */
package com.rallevik.ets.notifications;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.os.Looper;
import android.view.View;

import com.google.android.play.core.appupdate.AppUpdateManager;
import com.google.android.play.core.appupdate.AppUpdateManagerFactory;
import com.google.android.play.core.appupdate.testing.FakeAppUpdateManager;
import com.google.android.play.core.install.model.AppUpdateType;
import com.rallevik.ets.R;
import com.rallevik.ets.home.Home;
import com.rallevik.ets.homescreen.MainActivity;
import com.rallevik.ets.support.AppTestRunner;
import com.rallevik.ets.support.BackendTest;
import com.rallevik.ets.support.TestApp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * The home's in-app update, up to Play Core's flow. Robolectric has no Play Store, so Play Core's factory hands
 * out Play Core's own FakeAppUpdateManager, with a flexible update waiting.
 */
@RunWith(AppTestRunner.class)
@Config(shadows = AppUpdatePromptTest.ShadowAppUpdateManagerFactory.class)
public class AppUpdatePromptTest extends BackendTest {
  @Implements(AppUpdateManagerFactory.class)
  public static class ShadowAppUpdateManagerFactory {
    /**
     * Static because Robolectric calls the shadow's static create, which leaves the test no other
     * handle on the fake.
     */
    static FakeAppUpdateManager play;

    @Implementation
    protected static AppUpdateManager create(Context context) {
      play = new FakeAppUpdateManager(context);
      play.setUpdateAvailable(2, AppUpdateType.FLEXIBLE);
      return play;
    }
  }

  @Test
  public void homePromptsDownloadsAndInstallsTheUpdate() throws Exception {
    MainActivity home = Home.open(backend);
    FakeAppUpdateManager play = ShadowAppUpdateManagerFactory.play; // the home's, made last
    TestApp.waitUntil(play::isConfirmationDialogVisible);
    View banner = home.findViewById(R.id.layout_app_update);
    play.userAcceptsUpdate();
    play.downloadStarts();
    // Idling the main looper delivers the fake's download-start change to the home before the
    // banner is checked.
    Shadows.shadowOf(Looper.getMainLooper()).idle();
    assertEquals(View.GONE, banner.getVisibility());
    play.downloadCompletes();
    TestApp.waitUntil(() -> banner.getVisibility() == View.VISIBLE);

    TestApp.tap(home.findViewById(R.id.app_update_action_tv));
    TestApp.waitUntil(play::isInstallSplashScreenVisible);
  }
}
