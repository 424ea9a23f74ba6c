/*
 * Starts the app the way a launcher does: it resolves the launch intent from the package manager,
 * loads the activity class by name and builds it with Robolectric. The later lifecycle steps run
 * only if create did not already finish the activity. After the main looper idles, the test prints
 * the visible text and the latest toast and saves a PNG of the window. It expects the
 * installed-from-other-source toast and a finishing activity. visibleText walks the view tree and
 * skips hidden branches, and screenshot lays out a window that was never shown before drawing it.
 */
package com.rallevik.ets.start;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import backend.BackendServer;

import com.rallevik.ets.R;
import com.rallevik.ets.support.AppTestRunner;
import com.rallevik.ets.support.TestApp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;

/**
 * The start (README: mvn -B test -Dtest=StartAppTest): the manifest's Application and launcher activity under Robolectric,
 * against stubs/backend on 127.0.0.1. Prints the screen's visible text and the latest toast, writes
 * target/start/&lt;Activity&gt;.png. A plain start is not a Play Store install, so it ends in the app's refusal.
 * Tests of later screens begin behind that check by their own call, before launching:
 * TestApp.installFromPlayStore().
 */
@RunWith(AppTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartAppTest {

  @Test
  public void startEndsInTheInstallSourceRefusal() throws Exception {
    Application app = TestApp.app();
    BackendServer backend = TestApp.startBackend();
    try {

      // The launch intent comes from the manifest, so the test follows whichever activity is
      // declared as the launcher.
      Intent launcher = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
      // The class name is only known at run time, so the cast to an Activity class is unchecked.
      @SuppressWarnings("unchecked")
      Class<? extends Activity> launcherClass = (Class<? extends Activity>) Class.forName(launcher.getComponent().getClassName());
      ActivityController<? extends Activity> controller = Robolectric.buildActivity(launcherClass, launcher).create();
      // Like the framework, this does not start or resume an activity that already finished in
      // onCreate.
      if (!controller.get().isFinishing()) controller.start().postCreate(null).resume().visible();
      // Runs work posted to the main looper, such as the toast, before the screen is inspected.
      ShadowLooper.idleMainLooper();

      Activity activity = controller.get();
      View screen = activity.getWindow().getDecorView();
      StringBuilder text = new StringBuilder();
      visibleText(screen, text);
      System.out.println("Screen " + activity.getClass().getName() + (activity.isFinishing() ? " (finishing)" : "") + ":\n"
          + text + "Toast: " + ShadowToast.getTextOfLatestToast());
      System.out.println("Screenshot: " + screenshot(screen, new File("target/start/" + launcherClass.getSimpleName() + ".png")));

      assertEquals(app.getString(R.string.installed_from_other_resource), ShadowToast.getTextOfLatestToast());
      assertTrue(activity.isFinishing());
    } finally {
      backend.stop();
    }
  }

  private static void visibleText(View view, StringBuilder out) {
    // A view that is not VISIBLE hides its whole subtree, so the walk stops there for both
    // INVISIBLE and GONE.
    if (view.getVisibility() != View.VISIBLE) return;
    // Empty text views add no line.
    if (view instanceof TextView && ((TextView) view).getText().length() > 0) out.append(((TextView) view).getText()).append('\n');
    if (view instanceof ViewGroup) {
      for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) visibleText(((ViewGroup) view).getChildAt(i), out);
    }
  }

  /** A finished activity's window is never shown, so its views are measured and laid out here at the display size. */
  private static File screenshot(View view, File file) throws Exception {
    // A zero width means the window was never laid out.
    if (view.getWidth() == 0) {
      DisplayMetrics display = view.getResources().getDisplayMetrics();
      view.measure(View.MeasureSpec.makeMeasureSpec(display.widthPixels, View.MeasureSpec.EXACTLY),
          View.MeasureSpec.makeMeasureSpec(display.heightPixels, View.MeasureSpec.EXACTLY));
      view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
    }
    // ARGB_8888 keeps full colour, and the class's native graphics mode makes draw produce real
    // pixels.
    Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
    view.draw(new Canvas(bitmap));
    // Creates the target/start folder if it is missing. An existing file with the same name is
    // overwritten.
    file.getParentFile().mkdirs();
    try (FileOutputStream png = new FileOutputStream(file)) {
      bitmap.compress(Bitmap.CompressFormat.PNG, 100, png);
    }
    // The absolute path is returned so the printed location does not depend on the working
    // directory.
    return file.getAbsoluteFile();
  }
}
