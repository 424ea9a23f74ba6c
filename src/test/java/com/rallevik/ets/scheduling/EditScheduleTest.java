package com.rallevik.ets.scheduling;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import backend.BackendServer;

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
 * another one moves the schedule.
 */
@RunWith(AppTestRunner.class)
public class EditScheduleTest {

  @Test
  public void anotherShiftMovesTheSchedule() throws Exception {
    BackendServer backend = TestApp.startBackend();
    try {
      String token = TestApp.signIn(backend);
      Schedules.loadSiteData();
      LocalDate day = Schedules.workingDay(LocalDate.now().plusDays(1));
      Schedules.create(backend, token, day, "LOGIN", "09:00");

      MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
      TestApp.waitUntil(() -> {
        RecyclerView cards = home.findViewById(R.id.schedules_rv);
        return cards != null && cards.getChildCount() > 0 && cards.getChildAt(0).findViewById(R.id.reschedule_rl) != null;
      });
      ((RecyclerView) home.findViewById(R.id.schedules_rv)).getChildAt(0).findViewById(R.id.reschedule_rl).performClick();

      Intent edit = shadowOf(home).getNextStartedActivity();
      assertEquals(EditScheduleTimeActivity.class.getName(), edit.getComponent().getClassName());
      EditScheduleTimeActivity time = Robolectric.buildActivity(EditScheduleTimeActivity.class, edit).setup().get();
      RecyclerView shifts = time.findViewById(R.id.rv_shifts);
      TestApp.waitUntil(() -> shifts.getAdapter() != null && shifts.getChildCount() > 1);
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
}
