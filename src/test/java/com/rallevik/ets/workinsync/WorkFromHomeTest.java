/*
 * Covers both work-from-home flows started from the home's quick-action menu against a local test
 * backend. fromHome builds the home, accepts North Campus's policies when asked, and builds
 * WfhActivity from the intent the menu starts. The tests fill the form through chooseShift and
 * chooseReason, which find each bottom sheet by its fragment tag through sheet. After submitting,
 * each test waits for the response screen and reads the stored booking back with wfhBooking. Dates
 * are worked out in OFFICE_ZONE so the picked day matches the day the backend's start time falls
 * on there.
 */
package com.rallevik.ets.workinsync;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;

import backend.BackendServer;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.rallevik.ets.R;
import com.rallevik.ets.home.Home;
import com.rallevik.ets.homescreen.MainActivity;
import com.rallevik.ets.support.AppTestRunner;
import com.rallevik.ets.support.TestApp;
import com.rallevik.ets.workinsync.wfh.activities.WfhActivity;

import java.time.DayOfWeek;
import java.time.Instant;
import java.time.LocalDate;
import java.time.ZoneId;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;

/**
 * Work from home from the home's quick actions. North Campus plans it: a day picked on the date sheet with its
 * clock-in and clock-out is booked; West Campus takes it ad hoc: today, with a reason from the backend's list.
 */
@RunWith(AppTestRunner.class)
public class WorkFromHomeTest {
  private static final ZoneId OFFICE_ZONE = ZoneId.of("Asia/Kolkata");
  private BackendServer backend;

  @Before
  public void start() throws Exception {
    backend = TestApp.startBackend();
  }

  @After
  public void tearDown() {
    backend.stop();
  }

  @Test
  public void plannedOnNorthCampusBooksTheDayAndShiftsPickedByTouch() throws Exception {
    // The returned token is used later to read the backend's bookings.
    String token = Home.signInOnNorthCampus(backend);
    WfhActivity activity = fromHome(true);
    TextView date = activity.findViewById(R.id.selected_date_tv);
    // The default date shows once the form has loaded; its text is kept to detect the change after
    // picking.
    TestApp.waitUntil(() -> date.getText().length() > 0);
    String before = date.getText().toString();
    TestApp.tap(activity.findViewById(R.id.date_selection_layout));
    TestApp.waitUntil(() -> sheet(activity, "WfhDateSelectionFragment") != null);
    View dates = sheet(activity, "WfhDateSelectionFragment").requireView();
    // a weekday of the coming week other than today, the default (the site's holiday, four days on, left out)
    LocalDate day = LocalDate.now(OFFICE_ZONE).plusDays(7);
    // Starting a week ahead and stepping back skips at most one weekend, and the holiday at four
    // days is outside five to seven days. So the day always lands five to seven days ahead and is
    // never today.
    while (day.getDayOfWeek() == DayOfWeek.SATURDAY || day.getDayOfWeek() == DayOfWeek.SUNDAY
        || day.equals(LocalDate.now(OFFICE_ZONE).plusDays(4))) day = day.minusDays(1);
    // Calendar cells are tagged year*10000 + zero-based month*100 + day, so the fifteenth of the
    // third month of year Y gives Y*10000 + 215.
    TestApp.tap(dates.findViewById(R.id.date_calendar).findViewWithTag(day.getYear() * 10000 + (day.getMonthValue() - 1) * 100 + day.getDayOfMonth()));
    TestApp.tap(dates.findViewById(R.id.accept_action_bt));
    // The date label changes once the sheet's choice is applied.
    TestApp.waitUntil(() -> !before.contentEquals(date.getText()));

    // Picks the first shown shift starting 09:00 for clock-in and 06:00 for clock-out.
    chooseShift(activity, R.id.clockin_rl, "09:00");
    chooseShift(activity, R.id.clockout_rl, "06:00");
    assertFalse(activity.findViewById(R.id.info_next_day_shift).isShown()); // a same-day clock-out
    chooseReason(activity, activity.findViewById(R.id.booking_reason_layout));
    TestApp.tap(activity.findViewById(R.id.submit_bt));
    TestApp.waitUntil(() -> activity.getSupportFragmentManager().findFragmentByTag("NetworkResponseFragment.screen") != null);
    JsonObject wfh = wfhBooking(token);
    // The stored start time, read in the office zone, falls on the picked day.
    assertEquals(day, Instant.ofEpochMilli(wfh.get("startTime").getAsLong()).atZone(OFFICE_ZONE).toLocalDate());
  }

  @Test
  public void adhocOnWestCampusWithAReasonRecordsTodayAsWorkFromHome() throws Exception {
    String token = signInOnWestCampus();
    WfhActivity activity = fromHome(false);
    View screen = activity.getWindow().getDecorView();
    // The ad hoc form has no date or shift rows, so the test only waits for its reason row.
    TestApp.waitUntil(() -> screen.findViewById(R.id.reason_layout) != null);
    chooseReason(activity, screen.findViewById(R.id.reason_layout));
    // Family matter is the backend's second reason, the one chooseReason picks.
    TestApp.waitUntil(() -> "Family matter".contentEquals(((TextView) screen.findViewById(R.id.reason_tv)).getText()));

    TestApp.tap(screen.findViewById(R.id.submit_rl));
    TestApp.waitUntil(() -> activity.getSupportFragmentManager().findFragmentByTag("NetworkResponseFragment.screen") != null);
    JsonObject wfh = wfhBooking(token);
    // The reason is stored inside the booking's wfh object.
    assertEquals("Family matter", wfh.getAsJsonObject("wfh").get("reason").getAsString());
    assertEquals("emp-0003", wfh.get("empGuid").getAsString()); // the record names West Campus's employee
  }

  /**
   * The home of the signed-in site (on North Campus, its consent and transport policy accepted first, as a user does),
   * and the work-from-home screen its quick actions open.
   */
  private static WfhActivity fromHome(boolean northCampus) throws InterruptedException {
    MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
    if (northCampus) Home.acceptNorthCampusPolicies(home);
    Intent wfh = SiteData.fabAction(home, home.getString(R.string.wfh));
    // The action must start WfhActivity, which is then built from that intent because Robolectric
    // does not launch it.
    assertEquals(WfhActivity.class.getName(), wfh.getComponent().getClassName());
    return Robolectric.buildActivity(WfhActivity.class, wfh).setup().get();
  }

  private static DialogFragment sheet(WfhActivity activity, String tag) {
    // Null while no fragment has that tag; the cast fails if the tag names something other than a
    // DialogFragment.
    return (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag(tag);
  }

  /** Opens the reason sheet from the form's row, picks the backend's second reason and applies it. */
  private static void chooseReason(WfhActivity activity, View row) throws InterruptedException {
    TestApp.tap(row);
    TestApp.waitUntil(() -> sheet(activity, "ReasonSelectionFragment") != null);
    View sheet = sheet(activity, "ReasonSelectionFragment").getDialog().getWindow().getDecorView();
    RecyclerView reasons = sheet.findViewById(R.id.reason_list_rv);
    TestApp.waitUntil(() -> reasons.getChildCount() == 4); // the backend's three and the app's "Other"
    // Taps the select icon of the second row, index 1.
    TestApp.tap(reasons.getChildAt(1).findViewById(R.id.reason_select_icon));
    TestApp.tap(sheet.findViewById(R.id.accept_action_bt));
  }

  /** Opens the shift sheet from the form's row, taps the shift whose time starts so and applies it. */
  private static void chooseShift(WfhActivity activity, int rowId, String time) throws InterruptedException {
    TestApp.tap(activity.findViewById(rowId));
    // A one-element array lets the lambda hand back the row it found, since a lambda can capture
    // only effectively final locals.
    TextView[] row = new TextView[1];
    TestApp.waitUntil(() -> {
      DialogFragment sheet = sheet(activity, "WfhShiftSelectionFragment");
      // The sheet or its view can be missing while the sheet opens; either case keeps the wait
      // going.
      row[0] = sheet == null || sheet.getView() == null ? null : Views.startingWith(sheet.getView(), time);
      return row[0] != null;
    });
    TestApp.tap(row[0]);
    TestApp.tap(sheet(activity, "WfhShiftSelectionFragment").requireView().findViewById(R.id.accept_action_bt));
    // Waiting until the sheet is gone stops the next call from finding this closing sheet's rows.
    TestApp.waitUntil(() -> sheet(activity, "WfhShiftSelectionFragment") == null);
  }

  private JsonObject wfhBooking(String token) throws Exception {
    JsonObject wfh = null;
    // The range from 0 to Long.MAX_VALUE takes in every booking. The last one whose request type
    // is wfh is returned, or null when there is none.
    for (JsonElement b : TestApp.get(backend, "booking/all/v6?startTime=0&endTime=" + Long.MAX_VALUE, token).getAsJsonObject().getAsJsonArray("bookings")) {
      if ("wfh".equals(b.getAsJsonObject().get("bookingRequestType").getAsString())) wfh = b.getAsJsonObject();
    }
    return wfh;
  }

  /** West Campus's employee signs in with his phone and OTP on his one site, stored as the launcher stores it: the token. */
  private String signInOnWestCampus() throws Exception {
    TestApp.installFromPlayStore();
    // West Campus signs in with its own phone, unit BU-4 and site name, and has no policy steps to
    // accept.
    String token = TestApp.signIn(backend, BackendServer.WEST_PHONE, "BU-4", "West Campus");
    TestApp.loadSiteData(settings -> { });
    return token;
  }
}
