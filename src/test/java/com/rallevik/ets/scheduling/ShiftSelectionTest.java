/*
 * Runs the bulk-schedule path from the home quick action through the calendar, office, shift and
 * stop screens, then checks the result in the backend's list. A day is tapped on the calendar and
 * proceed starts the office screen, where chooseOffice takes the first office and must start
 * ShiftSelectionActivity. On the shift screen the first row's travel time, speed label and seats
 * are checked, its recommendations are opened and the second one is taken. The schedule is
 * expected on the working day after the tapped one, and none on the tapped day itself.
 */
package com.rallevik.ets.scheduling;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import backend.BackendServer;

import com.rallevik.ets.R;
import com.rallevik.ets.shiftSelection.ShiftSelectionActivity;
import com.rallevik.ets.support.AppTestRunner;
import com.rallevik.ets.support.TestApp;

import java.time.LocalDate;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;

/**
 * One date picked on the bulk schedule (from the home's quick action) opens the shift screen, as the site shows
 * seats and travel times; each shift reads its travel time and seats, the slow 09:00 login offers recommendations, and
 * the one picked (10:00 on the next working day) becomes the schedule.
 */
@RunWith(AppTestRunner.class)
public class ShiftSelectionTest {

  @Test
  public void aRecommendedShiftIsScheduled() throws Exception {
    BackendServer backend = TestApp.startBackend();
    try {
      TestApp.installFromPlayStore();
      String token = TestApp.signIn(backend);
      TestApp.loadSiteData(settings -> { });
      BulkScheduleActivity bulk = Robolectric.buildActivity(BulkScheduleActivity.class,
          Schedules.quickAction(TestApp.app().getString(R.string.schedule))).setup().get();
      // The weekly-off text filling in is taken as the sign that the bulk screen has loaded before
      // the calendar is tapped.
      TestApp.waitUntil(() -> ((TextView) bulk.findViewById(R.id.weekly_off_tv)).getText().length() > 0);
      // Both days skip weekends and the seeded holiday, and next is the working day after day; a
      // Friday day, for example, gives a Monday next.
      LocalDate day = Schedules.workingDay(LocalDate.now().plusDays(1)), next = Schedules.workingDay(day.plusDays(1));
      Schedules.tapDay(bulk.findViewById(R.id.calendarView), day);
      TestApp.tap(bulk.findViewById(R.id.proceed_layout));
      // The started activity is peeked at until it appears and then taken as the argument to
      // chooseOffice.
      TestApp.waitUntil(() -> shadowOf(bulk).peekNextStartedActivity() != null);
      Intent pickShift = Schedules.chooseOffice(shadowOf(bulk).getNextStartedActivity(), 0);
      assertEquals(ShiftSelectionActivity.class.getName(), pickShift.getComponent().getClassName());

      ShiftSelectionActivity screen = Robolectric.buildActivity(ShiftSelectionActivity.class, pickShift).setup().get();
      RecyclerView shifts = screen.findViewById(R.id.shift_rv);
      // More than one row must be laid out before row 0 and its nested list are used.
      TestApp.waitUntil(() -> shifts.getAdapter() != null && shifts.getChildCount() > 1);
      // Head Office has shifts and no ad hoc ones: the shift header, no "see why", no ad hoc toggle or reason
      assertTrue(screen.findViewById(R.id.shift_tv).isShown());
      // None of the three views for ad hoc shifts or explanations may be shown.
      for (int id : new int[] {R.id.see_why_tv, R.id.switchAdHoc, R.id.add_reason_tv}) assertFalse(screen.findViewById(id).isShown());
      View nine = shifts.getChildAt(0);
      assertEquals("12 mins", ((TextView) nine.findViewById(R.id.travel_time_tv)).getText().toString());
      assertEquals(screen.getString(R.string.slower_txt), ((TextView) nine.findViewById(R.id.faster_tv)).getText().toString());
      assertEquals("4 seats left", ((TextView) nine.findViewById(R.id.seat_count_tv)).getText().toString());
      TestApp.tap(nine.findViewById(R.id.recommendation_tv));
      // The nested list is read again from row 0 on every poll, since rows may be rebound while it
      // loads; two offers are expected, and the second one is 10:00.
      TestApp.waitUntil(() -> {
        RecyclerView offered = shifts.getChildAt(0).findViewById(R.id.recommendation_rv);
        return offered.getVisibility() == View.VISIBLE && offered.getChildCount() == 2;
      });
      RecyclerView offered = shifts.getChildAt(0).findViewById(R.id.recommendation_rv);
      assertEquals("10:00", ((TextView) offered.getChildAt(1).findViewById(R.id.recommendation_time_tv)).getText().toString());
      TestApp.tap(offered.getChildAt(1));
      TestApp.tap(screen.findViewById(R.id.textViewOK));
      // Stop row 0 of the site's stops replaces the user's own stop on the address screen.
      Schedules.submitStop(screen, 0);

      // The backend is polled because the schedule is written after the screens finish, and list's
      // IOException is wrapped so that it can be thrown from the lambda.
      TestApp.waitUntil(() -> {
        try {
          return Schedules.list(backend, token, next, next).size() == 1;
        } catch (Exception e) {
          throw new AssertionError(e);
        }
      });
      assertEquals(next.format(Schedules.DAY) + " 10:00:00", Schedules.trip(backend, token, next).get("tripTime").getAsString());
      // The tapped day has no schedule, which shows that the recommendation moved the schedule to
      // next.
      assertEquals(0, Schedules.list(backend, token, day, day).size());
    } finally {
      backend.stop();
    }
  }
}
