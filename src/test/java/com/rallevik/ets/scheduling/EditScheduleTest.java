package com.rallevik.ets.scheduling;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import backend.BackendServer;

import com.google.gson.JsonObject;
import com.rallevik.ets.R;
import com.rallevik.ets.homescreen.MainActivity;
import com.rallevik.ets.support.AppTestRunner;
import com.rallevik.ets.support.TestApp;

import java.time.LocalDate;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

/**
 * Job 21: the edit action of a home-screen schedule card opens the time screen; the schedule's own shift is refused there,
 * another one moves the schedule. On a site with several offices it opens the office choice first, and the schedule
 * moves to the office chosen there.
 */
@RunWith(AppTestRunner.class)
public class EditScheduleTest {

  @Test
  public void anotherShiftMovesTheSchedule() throws Exception {
    BackendServer backend = TestApp.startBackend();
    try {
      String token = TestApp.signIn(backend);
      TestApp.loadSiteData(settings -> { });
      LocalDate day = Schedules.workingDay(LocalDate.now().plusDays(1));
      Schedules.create(backend, token, day, "LOGIN", "09:00");

      Intent edit = editFirstCard();
      assertEquals(EditScheduleTimeActivity.class.getName(), edit.getComponent().getClassName());
      EditScheduleTimeActivity time = Robolectric.buildActivity(EditScheduleTimeActivity.class, edit).setup().get();
      RecyclerView shifts = shifts(time);
      // The schedule's own shift is refused: the app asks for another one and sends nothing.
      shifts.getChildAt(0).findViewById(R.id.shift_item).performClick();
      time.findViewById(R.id.textViewOK).performClick();
      assertEquals(time.getString(R.string.same_shift_select_error),
          ((TextView) ShadowDialog.getLatestDialog().findViewById(android.R.id.message)).getText().toString());
      ShadowDialog.getLatestDialog().dismiss();
      shifts.getChildAt(1).findViewById(R.id.shift_item).performClick();
      time.findViewById(R.id.textViewOK).performClick();

      TestApp.waitUntil(() -> {
        try {
          return Schedules.list(backend, token, day, day).get(0).getAsJsonObject().getAsJsonObject("tripdetail")
              .get("tripTime").getAsString().equals(day.format(Schedules.DAY) + " 10:00:00");
        } catch (Exception e) {
          throw new AssertionError(e);
        }
      });
      assertEquals(1, Schedules.list(backend, token, day, day).size());
    } finally {
      backend.stop();
    }
  }

  @Test
  public void theOfficeChosenOnAMultiOfficeSiteMovesTheSchedule() throws Exception {
    BackendServer backend = TestApp.startBackend();
    try {
      String token = TestApp.signIn(backend);
      Schedules.selectSite(backend, token, "BU-2", "North Campus");
      TestApp.loadSiteData(settings -> { });
      LocalDate first = Schedules.workingDay(LocalDate.now().plusDays(1)), northHoliday = LocalDate.now().plusDays(4);
      LocalDate day = first.equals(northHoliday) ? Schedules.workingDay(first.plusDays(1)) : first;
      Schedules.create(backend, token, day, "LOGIN", "09:00");

      Intent edit = editFirstCard();
      assertEquals(EditScheduleLocationActivity.class.getName(), edit.getComponent().getClassName());
      EditScheduleLocationActivity location = Robolectric.buildActivity(EditScheduleLocationActivity.class, edit).setup().get();
      RecyclerView offices = location.findViewById(R.id.office_list_rv);
      assertEquals(2, offices.getChildCount());
      offices.getChildAt(1).findViewById(R.id.site_ll).performClick();
      location.findViewById(R.id.textViewOK).performClick();
      EditScheduleTimeActivity time =
          Robolectric.buildActivity(EditScheduleTimeActivity.class, shadowOf(location).getNextStartedActivity()).setup().get();
      shifts(time).getChildAt(1).findViewById(R.id.shift_item).performClick();
      time.findViewById(R.id.textViewOK).performClick();

      TestApp.waitUntil(() -> {
        try {
          JsonObject trip = Schedules.list(backend, token, day, day).get(0).getAsJsonObject().getAsJsonObject("tripdetail");
          return trip.getAsJsonObject("dropLocation").get("id").getAsString().equals("office-3")
              && trip.get("tripTime").getAsString().equals(day.format(Schedules.DAY) + " 10:00:00");
        } catch (Exception e) {
          throw new AssertionError(e);
        }
      });
    } finally {
      backend.stop();
    }
  }

  /** Opens the home screen and taps the first schedule card's edit action: the screen it starts. */
  private static Intent editFirstCard() throws InterruptedException {
    MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
    TestApp.waitUntil(() -> {
      RecyclerView cards = home.findViewById(R.id.schedules_rv);
      return cards != null && cards.getChildCount() > 0 && cards.getChildAt(0).findViewById(R.id.reschedule_rl) != null;
    });
    ((RecyclerView) home.findViewById(R.id.schedules_rv)).getChildAt(0).findViewById(R.id.reschedule_rl).performClick();
    return shadowOf(home).getNextStartedActivity();
  }

  private static RecyclerView shifts(EditScheduleTimeActivity time) throws InterruptedException {
    RecyclerView shifts = time.findViewById(R.id.rv_shifts);
    TestApp.waitUntil(() -> shifts.getAdapter() != null && shifts.getChildCount() > 1);
    return shifts;
  }
}
