/*
 * Drives the edit path of a schedule against the test backend. A schedule is posted straight to
 * the backend for the next working day, the first home card's reschedule action is tapped, the
 * second office is chosen, and the shift screen is built from the intent the office screen starts.
 * After a refused pick of the first shift row and an accepted pick of the second,
 * Schedules.submitStop swaps the pickup stop. The test then polls the backend until the trip
 * carries the new time, office and pickup address. The token from BackendTest's backend is used
 * both for the POST and for every later GET.
 */
package com.rallevik.ets.scheduling;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.rallevik.ets.R;
import com.rallevik.ets.shiftSelection.ShiftSelectionActivity;
import com.rallevik.ets.support.AppTestRunner;
import com.rallevik.ets.support.BackendTest;
import com.rallevik.ets.support.TestApp;

import java.time.LocalDate;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

/**
 * The edit action of a home-screen schedule card on Head Office (two offices; its cabs pick up at shuttle stops)
 * opens the office choice, then the shift screen, where the schedule's own shift is refused and another one taken, then
 * the address screen, where another stop is chosen: the schedule moves to that office, shift and pickup stop.
 */
@RunWith(AppTestRunner.class)
public class EditScheduleTest extends BackendTest {

  @Test
  public void theOfficeShiftAndStopChosenMoveTheSchedule() throws Exception {
    String token = TestApp.signIn(backend);
    TestApp.loadSiteData(settings -> { });
    // workingDay skips weekends and the seeded holiday so that the posted schedule falls on a day
    // the app lists; if tomorrow is a Saturday, for example, the day becomes the following Monday.
    LocalDate day = Schedules.workingDay(LocalDate.now().plusDays(1));
    Schedules.create(backend, token, day, "LOGIN", "09:00");

    // Row 1 is the second of the site's two offices, and chooseOffice returns the intent that the
    // office screen's OK starts.
    Intent pickShift = Schedules.chooseOffice(shadowOf(Schedules.tapFirstCard(R.id.reschedule_rl)).getNextStartedActivity(), 1);
    assertEquals(ShiftSelectionActivity.class.getName(), pickShift.getComponent().getClassName());
    ShiftSelectionActivity screen = Robolectric.buildActivity(ShiftSelectionActivity.class, pickShift).setup().get();
    RecyclerView shifts = screen.findViewById(R.id.shift_rv);
    // Waiting for more than one child makes sure both row 0 and row 1 exist before either of them
    // is tapped.
    TestApp.waitUntil(() -> shifts.getAdapter() != null && shifts.getChildCount() > 1);
    // The schedule's own shift is refused: the app says so and sends nothing.
    TestApp.tap(shifts.getChildAt(0).findViewById(R.id.top_shift_layout));
    TestApp.tap(screen.findViewById(R.id.textViewOK));
    assertEquals("The schedule already has this shift. Pick another shift to change it.",
        ((TextView) ShadowDialog.getLatestDialog().findViewById(android.R.id.message)).getText().toString());
    ShadowDialog.getLatestDialog().dismiss();
    TestApp.tap(shifts.getChildAt(1).findViewById(R.id.top_shift_layout));
    TestApp.tap(screen.findViewById(R.id.textViewOK));
    Schedules.submitStop(screen, 1);

    // The change reaches the backend after the screens finish, so the trip time is polled until it
    // reads the new shift, in the same "dd/MM/yyyy HH:mm:ss" form that create posts.
    TestApp.waitUntil(() -> Schedules.trip(backend, token, day).get("tripTime").getAsString().equals(day.format(Schedules.DAY) + " 10:00:00"));
    JsonObject trip = Schedules.trip(backend, token, day);
    // The drop location proves the office moved, and the pickup address proves the stop row picked
    // in submitStop was saved.
    assertEquals("office-4", trip.getAsJsonObject("dropLocation").get("id").getAsString());
    assertEquals("Market Square", trip.getAsJsonObject("pickupLocation").get("address").getAsString());
  }
}
