/*
 * Schedules two working days that are not next to each other through the bulk-schedule flow, then
 * checks at the backend that exactly those two exist. The test signs in and loads site data
 * itself, and opens BulkScheduleActivity from the quick-action intent. It picks both days on the
 * calendar, confirms the dialog, and chooses the first office, the first shift and the first stop.
 * Finally it polls the backend's schedule list. Each screen is built by hand from the intent the
 * previous one started, and the backend is stopped in finally.
 */
package com.rallevik.ets.scheduling;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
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
 * The home's quick action "Schedule" opens the bulk schedule; two specific dates picked on its calendar, an
 * office, a login shift and the pickup stop schedule those two days alone at the backend (not the day between).
 */
@RunWith(AppTestRunner.class)
public class BulkScheduleTest {

  @Test
  public void twoSpecificDatesAreScheduled() throws Exception {
    BackendServer backend = TestApp.startBackend();
    try {
      TestApp.installFromPlayStore();
      // The token is kept for the direct backend queries at the end.
      String token = TestApp.signIn(backend);
      TestApp.loadSiteData(settings -> { });
      Intent open = Schedules.quickAction(TestApp.app().getString(R.string.schedule));
      BulkScheduleActivity bulk = Robolectric.buildActivity(BulkScheduleActivity.class, open).setup().get();
      assertEquals("Book Bulk schedule", bulk.getSupportActionBar().getTitle().toString());
      // The weekly-off text is filled once the screen has loaded, so waiting on it keeps the taps
      // below from running against a half-built screen.
      TestApp.waitUntil(() -> ((TextView) bulk.findViewById(R.id.weekly_off_tv)).getText().length() > 0);

      // last is built by passing first plus one day through workingDay, adding one more day and
      // passing the result through workingDay again; the day in between is the one the test
      // expects to stay unscheduled.
      LocalDate first = Schedules.workingDay(LocalDate.now().plusDays(1));
      LocalDate last = Schedules.workingDay(Schedules.workingDay(first.plusDays(1)).plusDays(1));
      TestApp.tap(bulk.findViewById(R.id.specific_date_bt));
      Schedules.tapDay(bulk.findViewById(R.id.calendarView), first);
      Schedules.tapDay(bulk.findViewById(R.id.calendarView), last);
      TestApp.tap(bulk.findViewById(R.id.proceed_layout));
      AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
      assertEquals(bulk.getString(R.string.bulkschedule_proceeding_message), shadowOf(confirm).getMessage().toString());
      TestApp.tap(confirm.getButton(DialogInterface.BUTTON_POSITIVE));

      TestApp.waitUntil(() -> shadowOf(bulk).peekNextStartedActivity() != null);
      // Office index 0 is chosen, and the final assertion expects office-1 as the drop location,
      // so that is the office at index 0.
      Intent pickTime = Schedules.chooseOffice(shadowOf(bulk).getNextStartedActivity(), 0);
      assertEquals(EditScheduleTimeActivity.class.getName(), pickTime.getComponent().getClassName());
      EditScheduleTimeActivity time = Robolectric.buildActivity(EditScheduleTimeActivity.class, pickTime).setup().get();
      RecyclerView shifts = time.findViewById(R.id.rv_shifts);
      TestApp.waitUntil(() -> shifts.getAdapter() != null && shifts.getChildCount() > 0);
      // shifts and no ad hoc ones at Head Office: no "see why", no ad hoc toggle or reason
      for (int id : new int[] {R.id.see_why_tv, R.id.switchAdHoc, R.id.add_reason_tv}) assertFalse(time.findViewById(id).isShown());
      // The first shift in the list is the one whose 09:00:00 trip time the backend rows are
      // checked for below.
      TestApp.tap(shifts.getChildAt(0).findViewById(R.id.shift_item));
      TestApp.tap(time.findViewById(R.id.textViewOK));
      Schedules.submitStop(time, 0);

      // Schedules are created asynchronously, so the test polls for them; checked exceptions from
      // the query are rethrown as AssertionError because the condition cannot throw them.
      TestApp.waitUntil(() -> {
        try {
          return Schedules.list(backend, token, first, last).size() == 2;
        } catch (Exception e) {
          throw new AssertionError(e);
        }
      });
      JsonArray made = Schedules.list(backend, token, first, last);
      // The rows are read in date order, first then last, and both carry the chosen shift's time.
      assertEquals(first.format(Schedules.DAY) + " 09:00:00",
          made.get(0).getAsJsonObject().getAsJsonObject("tripdetail").get("tripTime").getAsString());
      assertEquals(last.format(Schedules.DAY) + " 09:00:00",
          made.get(1).getAsJsonObject().getAsJsonObject("tripdetail").get("tripTime").getAsString());
      assertEquals("office-1", made.get(1).getAsJsonObject().getAsJsonObject("tripdetail").getAsJsonObject("dropLocation").get("id").getAsString());
    } finally {
      backend.stop();
    }
  }
}
