package com.rallevik.ets.scheduling;

import static org.junit.Assert.assertEquals;

import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import backend.BackendServer;

import com.google.gson.JsonArray;
import com.rallevik.ets.R;
import com.rallevik.ets.shiftSelection.ShiftSelectionActivity;
import com.rallevik.ets.support.AppTestRunner;
import com.rallevik.ets.support.TestApp;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;

/**
 * Job 20: the shift screen (opened, as the bulk-schedule screen opens it for one day when the site shows seats or travel
 * times) lists the day's logout shifts, and the one picked becomes the schedule.
 */
@RunWith(AppTestRunner.class)
public class ShiftSelectionTest {

  @Test
  public void thePickedShiftIsScheduled() throws Exception {
    BackendServer backend = TestApp.startBackend();
    try {
      String token = TestApp.signIn(backend);
      TestApp.loadSiteData(settings -> { });
      LocalDate day = Schedules.workingDay(LocalDate.now().plusDays(1));
      String date = day.format(Schedules.DAY);
      Intent intent = new Intent(TestApp.app(), ShiftSelectionActivity.class)
          .putExtra("date", date).putExtra("displayDate", date).putExtra("bulkScheduleEndDate", "").putExtra("state", "")
          .putExtra("type", "LOGOUT").putExtra("displayTime", "NA").putExtra("scheduleId", "").putExtra("hour", "NA")
          .putExtra("minute", "NA").putExtra("userReqContext", "").putExtra("userId", "").putExtra("isScheduleEdit", false)
          .putExtra("date_direction_count", 0).putExtra("next_day_toggle", false)
          .putExtra("scheduleDates", new ArrayList<>(List.of(date)))
          .putExtra("selectedAddress", "1 Main Road, Central").putExtra("office_guid", "office-1")
          .putExtra("latitude", 12.9716).putExtra("longitude", 77.5946).putExtra("officeId", "1 Main Road, Central");
      ShiftSelectionActivity screen = Robolectric.buildActivity(ShiftSelectionActivity.class, intent).setup().get();
      RecyclerView shifts = screen.findViewById(R.id.shift_rv);
      TestApp.waitUntil(() -> shifts.getAdapter() != null && shifts.getChildCount() > 1);
      TestApp.tap(shifts.getChildAt(1).findViewById(R.id.top_shift_layout));
      TestApp.tap(screen.findViewById(R.id.textViewOK));

      TestApp.waitUntil(() -> {
        try {
          return Schedules.list(backend, token, day, day).size() == 1;
        } catch (Exception e) {
          throw new AssertionError(e);
        }
      });
      JsonArray made = Schedules.list(backend, token, day, day);
      assertEquals("LOGOUT", made.get(0).getAsJsonObject().get("direction").getAsString());
      assertEquals(date + " 19:00:00", made.get(0).getAsJsonObject().getAsJsonObject("tripdetail").get("tripTime").getAsString());
    } finally {
      backend.stop();
    }
  }
}
