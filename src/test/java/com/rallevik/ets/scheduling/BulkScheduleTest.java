package com.rallevik.ets.scheduling;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.widget.TextView;

import android.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import backend.BackendServer;

import com.google.gson.JsonArray;
import com.rallevik.ets.R;
import com.rallevik.ets.support.AppTestRunner;
import com.rallevik.ets.support.TestApp;

import java.time.LocalDate;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;

/**
 * Job 19: a date range picked on the bulk-schedule calendar, then a login shift on the time screen, schedules every
 * working day of the range at the backend (its weekly offs and holidays left out).
 */
@RunWith(AppTestRunner.class)
public class BulkScheduleTest {

  @Test
  public void aRangeAndAShiftScheduleEachWorkingDay() throws Exception {
    BackendServer backend = TestApp.startBackend();
    try {
      String token = TestApp.signIn(backend);
      TestApp.loadSiteData(settings -> { });
      BulkScheduleActivity bulk = Robolectric.buildActivity(BulkScheduleActivity.class).setup().get();
      TestApp.waitUntil(() -> ((TextView) bulk.findViewById(R.id.weekly_off_tv)).getText().length() > 0);

      LocalDate first = Schedules.workingDay(LocalDate.now().plusDays(1)), last = Schedules.workingDay(first.plusDays(2));
      Schedules.tapDay(bulk.findViewById(R.id.calendarView), first);
      Schedules.tapDay(bulk.findViewById(R.id.calendarView), last);
      TestApp.tap(bulk.findViewById(R.id.proceed_layout));
      AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
      assertEquals(bulk.getString(R.string.bulkschedule_proceeding_message), shadowOf(confirm).getMessage().toString());
      TestApp.tap(confirm.getButton(DialogInterface.BUTTON_POSITIVE));

      TestApp.waitUntil(() -> shadowOf(bulk).peekNextStartedActivity() != null);
      Intent pickTime = shadowOf(bulk).getNextStartedActivity();
      assertEquals(EditScheduleTimeActivity.class.getName(), pickTime.getComponent().getClassName());
      EditScheduleTimeActivity time = Robolectric.buildActivity(EditScheduleTimeActivity.class, pickTime).setup().get();
      RecyclerView shifts = time.findViewById(R.id.rv_shifts);
      TestApp.waitUntil(() -> shifts.getAdapter() != null && shifts.getChildCount() > 0);
      TestApp.tap(shifts.getChildAt(0).findViewById(R.id.shift_item));
      TestApp.tap(time.findViewById(R.id.textViewOK));

      int workingDays = 0;
      for (LocalDate d = first; !d.isAfter(last); d = d.plusDays(1)) {
        if (d.getDayOfWeek().getValue() <= 5 && !d.equals(LocalDate.now().plusDays(3))) workingDays++;
      }
      int expected = workingDays;
      TestApp.waitUntil(() -> {
        try {
          return Schedules.list(backend, token, first, last).size() == expected;
        } catch (Exception e) {
          throw new AssertionError(e);
        }
      });
      JsonArray made = Schedules.list(backend, token, first, last);
      assertEquals(first.format(Schedules.DAY) + " 09:00:00",
          made.get(0).getAsJsonObject().getAsJsonObject("tripdetail").get("tripTime").getAsString());
    } finally {
      backend.stop();
    }
  }
}
