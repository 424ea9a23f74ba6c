/*
 * Robolectric tests of the home's floating quick-action button. Two tests open the home with extra
 * feature entries so that schedule is the only action; one of them makes schedules editable and
 * the other does not. The third uses North Campus in office booking mode, clears its policies and
 * checks the button's size and the layout of the open action list. Taps happen inside waitUntil,
 * repeating until the home reacts, since the button only acts once the home's data is in.
 */
package com.rallevik.ets.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.rallevik.ets.R;
import com.rallevik.ets.homescreen.BuidPermissionNotFoundFragment;
import com.rallevik.ets.homescreen.MainActivity;
import com.rallevik.ets.scheduling.BulkScheduleActivity;
import com.rallevik.ets.support.AppTestRunner;
import com.rallevik.ets.support.BackendTest;
import com.rallevik.ets.support.TestApp;

import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.shadows.ShadowLooper;

/**
 * The home's quick-action button, a round button of the usual size whose open list shows each action's button
 * beside its word (the booking form its work-from-office action opens: CreateBookingTest).
 */
@RunWith(AppTestRunner.class)
public class FabTest extends BackendTest {
  /** The site's spot cabs and shuttles off, so that scheduling is the button's only action. */
  private static final String SPOT_OFF = "{\"id\":\"spot\",\"enabled\":false}", SHUTTLES_OFF = "{\"id\":\"vehicle-tracking\"}";

  @Test
  public void withOnlySchedulingOnTheButtonOpensTheBulkSchedule() throws Exception {
    // Each poll taps the button again until an activity has been started, so an early tap made
    // before the home is ready does not fail the test.
    MainActivity home = Home.open(backend, "{\"id\":\"schedule\",\"editable\":true}", SPOT_OFF, SHUTTLES_OFF);
    TestApp.waitUntil(() -> {
      TestApp.tap(home.findViewById(R.id.book_schedule_fb));
      return shadowOf(home).peekNextStartedActivity() != null;
    });
    assertEquals(BulkScheduleActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
  }

  @Test
  public void inOfficeBookingModeTheOpenListShowsEachActionBesideItsWord() throws Exception {
    Home.signInOnNorthCampus(backend);
    MainActivity home = Home.acceptNorthCampusPolicies(Home.show());
    View fab = home.findViewById(R.id.book_schedule_fb);
    // The button must be 56 dp wide, rounded to pixels: at density 2.0 that is 112 px, and at 1.5
    // it is 84 px.
    assertEquals(Math.round(56 * home.getResources().getDisplayMetrics().density), fab.getWidth()); // the usual FAB size
    RecyclerView actions = home.findViewById(R.id.fab_rv);
    TestApp.waitUntil(() -> {
      // Tapped only while the list is empty, because a second tap on an open list would close it.
      if (actions.getChildCount() == 0) TestApp.tap(fab);
      return actions.getChildCount() > 0;
    });
    ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS); // the list's slide-in
    for (int i = 0; i < actions.getChildCount(); i++) { // each action's button beside its word, within the screen
      View word = actions.getChildAt(i).findViewById(R.id.fab_text), button = actions.getChildAt(i).findViewById(R.id.fab_button);
      int[] w = new int[2], b = new int[2];
      word.getLocationInWindow(w);
      button.getLocationInWindow(b);
      // Every row must have a visible word whose right edge does not pass the left edge of its
      // button, and the button must fit inside the window's width with its top at or below 0.
      assertTrue(word.getWidth() > 0 && w[0] + word.getWidth() <= b[0] && b[0] + button.getWidth() <= fab.getRootView().getWidth() && b[1] >= 0);
    }
  }

  @Test
  public void withSchedulesNotEditableTheButtonTellsThereIsNoSchedulePermission() throws Exception {
    MainActivity home = Home.open(backend, "{\"id\":\"schedule\",\"editable\":false}", SPOT_OFF, SHUTTLES_OFF);
    TestApp.waitUntil(() -> {
      TestApp.tap(home.findViewById(R.id.book_schedule_fb));
      // With schedules not editable, the tap shows BuidPermissionNotFoundFragment instead of
      // opening a screen.
      return home.getSupportFragmentManager().getFragments().stream().anyMatch(f -> f instanceof BuidPermissionNotFoundFragment);
    });
    assertNull(shadowOf(home).getNextStartedActivity());
  }
}
