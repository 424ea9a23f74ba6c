/*
 * Signs in, stores site data, opens MainActivity and opens the navigation drawer from the toolbar
 * button. It then scrolls to Log out, taps it and confirms the dialog. The test waits for
 * NewLaunchActivity to be started and checks both sides of the logout: the local session no longer
 * reports an entered OTP, and the backend answers 401 to the old token. row finds a view by its
 * text and climbs to the nearest clickable ancestor, which is the view that takes the tap. A fresh
 * backend is started before each test and stopped after it.
 */
package com.rallevik.ets.signin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;

import backend.BackendServer;

import com.rallevik.ets.R;
import com.rallevik.ets.homescreen.MainActivity;
import com.rallevik.ets.launch.newlaunch.NewLaunchActivity;
import com.rallevik.ets.session.SessionManager;
import com.rallevik.ets.support.AppTestRunner;
import com.rallevik.ets.support.TestApp;

import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

/** Log out from the home screen's drawer. */
@RunWith(AppTestRunner.class)
public class LogoutTest {
  private BackendServer backend;

  @Before
  public void setUp() throws Exception {
    backend = Device.start();
  }

  @After
  public void tearDown() {
    backend.stop();
  }

  /** The clickable row holding the visible text. */
  private static View row(View view, String text) {
    // contentEquals compares the characters, so styled or spanned text also matches the plain
    // string.
    if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
      // Climbs the parents until a clickable one is found. If there is none, the loop stops at the
      // topmost View ancestor and returns that.
      View v = view;
      while (!v.isClickable() && v.getParent() instanceof View) v = (View) v.getParent();
      return v;
    }
    // Depth-first search in child order. The first match wins, and null means the text is nowhere
    // in the tree.
    if (view instanceof ViewGroup) {
      for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
        View found = row(((ViewGroup) view).getChildAt(i), text);
        if (found != null) return found;
      }
    }
    return null;
  }

  @Test
  public void drawerLogoutEndsTheSessionAndRestartsTheApp() throws Exception {
    String token = TestApp.signIn(backend);
    // what the launcher's home-data fetch stores for a signed-in start
    TestApp.loadSiteData(settings -> { });
    SessionManager session = new SessionManager(TestApp.app());
    MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
    Device.show(home);
    ArrayList<View> drawerButton = new ArrayList<>();
    // The drawer toggle has no text, only a content description, so it is found with
    // FIND_VIEWS_WITH_CONTENT_DESCRIPTION.
    home.findViewById(R.id.home_tool_bar).findViewsWithText(drawerButton, home.getString(R.string.drawer_open),
        View.FIND_VIEWS_WITH_CONTENT_DESCRIPTION);
    TestApp.tap(drawerButton.get(0));
    // Robolectric draws no frames, so the drawer's slide is skipped: it is put open as the slide ends
    ((DrawerLayout) home.findViewById(R.id.drawer)).openDrawer(GravityCompat.START, false);
    View drawer = home.findViewById(R.id.navigation_fragment);
    String logout = home.getString(R.string.logout_app);
    // Drawer rows may be filled in after the drawer opens, so the test waits for the Log out row
    // before scrolling.
    TestApp.waitUntil(() -> row(drawer, logout) != null);
    // every row is in the drawer's one scroll: scrolled to its end, Log out is in sight
    ScrollView scroll = (ScrollView) ((ViewGroup) drawer).getChildAt(0);
    // Scrolling by content height minus viewport height reaches the bottom. For example, 1800 px
    // of content in a 1200 px scroll view scrolls to 600.
    scroll.scrollTo(0, scroll.getChildAt(0).getHeight() - scroll.getHeight());
    // getGlobalVisibleRect returns false when the row is clipped out of sight, so this proves a
    // user could see it.
    assertTrue(row(drawer, logout).getGlobalVisibleRect(new Rect()));
    TestApp.tap(row(drawer, logout));

    // The tap raises a confirmation AlertDialog, and its positive button carries out the logout.
    AlertDialog confirm = (AlertDialog) ShadowDialog.getLatestDialog();
    TestApp.tap(confirm.getButton(DialogInterface.BUTTON_POSITIVE));
    Intent[] next = new Intent[1];
    // Started activities are drained one by one until one names NewLaunchActivity, so any activity
    // started on the way is skipped.
    TestApp.waitUntil(() -> (next[0] = shadowOf(home).getNextStartedActivity()) != null
        && NewLaunchActivity.class.getName().equals(next[0].getComponent().getClassName()));
    assertFalse(session.hasEnteredOTP());
    // The old token is sent straight to the backend's home endpoint. A 401 shows that the server
    // ended the session, not only the app.
    HttpURLConnection ended = (HttpURLConnection) new URL(backend.baseUrl() + "home").openConnection();
    ended.setRequestProperty("Authorization", token);
    assertEquals(401, ended.getResponseCode());
  }
}
