package com.rallevik.ets.notifications;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com.google.android.play.core.appupdate.testing.FakeAppUpdateManager;
import com.google.android.play.core.install.model.AppUpdateType;
import com.rallevik.ets.support.AppTestRunner;
import com.rallevik.ets.utils.AppUpdateHelper;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;

/**
 * Job 69: the in-app update prompt of AppUpdateHelper. Robolectric has no Play Store, so the helper's manager is
 * Play Core's served FakeAppUpdateManager in place of the one AppUpdateManagerFactory made.
 */
@RunWith(AppTestRunner.class)
public class AppUpdatePromptTest {
  private final List<String> told = new ArrayList<>();
  private Activity activity;
  private FakeAppUpdateManager play;
  private AppUpdateHelper helper;

  @Before
  public void helperWithFakePlay() throws Exception {
    activity = Robolectric.buildActivity(Activity.class).setup().get();
    helper = new AppUpdateHelper(activity, activity, new AppUpdateHelper.InAppUpdateCallback() {
      @Override
      public void appUpdateAvailable(boolean available) {
        told.add("available " + available);
      }

      @Override
      public void appUpdateCompleted() {
        told.add("completed");
      }
    });
    play = new FakeAppUpdateManager(activity);
    Field manager = AppUpdateHelper.class.getDeclaredField("mAppUpdateManager");
    manager.setAccessible(true);
    manager.set(helper, play);
    play.setUpdateAvailable(2, AppUpdateType.FLEXIBLE);
  }

  @Test
  public void homeScreenPromptsDownloadsAndInstallsTheUpdate() {
    check(true);
    assertTrue(play.isConfirmationDialogVisible());
    play.userAcceptsUpdate();
    play.downloadStarts();
    play.downloadCompletes();
    shadowOf(Looper.getMainLooper()).idle();
    assertEquals(List.of("available false", "completed"), told);

    check(true);
    assertTrue(play.isInstallSplashScreenVisible());
  }

  @Test
  public void otherScreensOnlyReportTheUpdate() {
    check(false);
    assertFalse(play.isConfirmationDialogVisible());
    assertEquals(List.of("available true"), told);
  }

  private void check(boolean fromHome) {
    helper.checkForInAppUpdate(AppUpdateType.FLEXIBLE, fromHome);
    shadowOf(Looper.getMainLooper()).idle();
  }
}
