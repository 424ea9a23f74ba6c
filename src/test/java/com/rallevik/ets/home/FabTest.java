package com.rallevik.ets.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import com.rallevik.ets.R;
import com.rallevik.ets.homescreen.BuidPermissionNotFoundFragment;
import com.rallevik.ets.homescreen.MainActivity;
import com.rallevik.ets.scheduling.BulkScheduleActivity;
import com.rallevik.ets.support.AppTestRunner;
import com.rallevik.ets.support.BackendTest;
import com.rallevik.ets.support.TestApp;

import org.junit.Test;
import org.junit.runner.RunWith;

/** Job 11: the home's quick-action button. */
@RunWith(AppTestRunner.class)
public class FabTest extends BackendTest {
  /** The site's spot cabs and shuttles off, so that scheduling is the button's only action. */
  private static final String SPOT_OFF = "{\"id\":\"spot\",\"enabled\":false}", SHUTTLES_OFF = "{\"id\":\"vehicle-tracking\"}";

  @Test
  public void withOnlySchedulingOnTheButtonOpensTheBulkSchedule() throws Exception {
    MainActivity home = Home.open(backend, "{\"id\":\"schedule\",\"editable\":true}", SPOT_OFF, SHUTTLES_OFF);
    TestApp.waitUntil(() -> {
      home.findViewById(R.id.book_schedule_fb).performClick();
      return shadowOf(home).peekNextStartedActivity() != null;
    });
    assertEquals(BulkScheduleActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
  }

  @Test
  public void withSchedulesNotEditableTheButtonTellsThereIsNoSchedulePermission() throws Exception {
    MainActivity home = Home.open(backend, "{\"id\":\"schedule\",\"editable\":false}", SPOT_OFF, SHUTTLES_OFF);
    TestApp.waitUntil(() -> {
      home.findViewById(R.id.book_schedule_fb).performClick();
      return home.getSupportFragmentManager().getFragments().stream().anyMatch(f -> f instanceof BuidPermissionNotFoundFragment);
    });
    assertNull(shadowOf(home).getNextStartedActivity());
  }
}
