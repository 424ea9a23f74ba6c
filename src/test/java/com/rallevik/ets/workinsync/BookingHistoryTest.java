/*
 * Signs in on North Campus, opens Booking history from the home drawer and builds the history
 * activity from the Intent the home started. It opens the range filter, taps the day three days
 * ago and then yesterday, and applies the range. It then checks that the list shows one booking
 * card with its clock-in and clock-out times and none of the actions of a current booking. dayKey
 * turns a day, counted from today in the Asia/Kolkata zone, into the integer tag the calendar
 * gives its day cells. The test ends by closing the screen with its toolbar's back control.
 */
package com.rallevik.ets.workinsync;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import backend.BackendServer;

import com.rallevik.ets.R;
import com.rallevik.ets.home.Home;
import com.rallevik.ets.homescreen.MainActivity;
import com.rallevik.ets.support.AppTestRunner;
import com.rallevik.ets.support.TestApp;
import com.rallevik.ets.workinsync.wfo.bookinghistory.BookingHistoryActivity;

import java.time.LocalDate;
import java.time.LocalTime;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;

/** Booking history, from the drawer of the site that books offices, shows the past bookings of the range picked. */
@RunWith(AppTestRunner.class)
public class BookingHistoryTest {
  /**
   * Started in the test and stopped in tearDown.
   */
  private BackendServer backend;

  @After
  public void tearDown() {
    backend.stop();
  }

  @Test
  public void pickedRangeListsThePastBookingOnly() throws Exception {
    backend = TestApp.startBackend();
    Home.signInOnNorthCampus(backend);
    MainActivity home = Home.acceptNorthCampusPolicies(Robolectric.buildActivity(MainActivity.class).setup().get());
    Home.tapDrawerItem(home, home.getString(R.string.booking_history));
    // The Intent is awaited rather than read at once, because the drawer may start the activity
    // after the tap returns.
    TestApp.waitUntil(() -> shadowOf(home).peekNextStartedActivity() != null);
    Intent opened = shadowOf(home).getNextStartedActivity();
    assertEquals(BookingHistoryActivity.class.getName(), opened.getComponent().getClassName());
    // Robolectric does not launch started activities, so the history is built from the captured
    // Intent.
    BookingHistoryActivity activity = Robolectric.buildActivity(BookingHistoryActivity.class, opened).setup().get();
    View screen = activity.getWindow().getDecorView();
    TestApp.waitUntil(() -> screen.findViewById(R.id.selected_date) != null);
    TestApp.tap(screen.findViewById(R.id.selected_date));

    // The filter dialog is a child of the fragment in fragmentContainerView, so it is searched for
    // in that fragment's child manager, not in the activity's.
    Fragment host = activity.getSupportFragmentManager().findFragmentById(R.id.fragmentContainerView);
    TestApp.waitUntil(() -> host.getChildFragmentManager().getFragments().stream().anyMatch(f -> f instanceof DialogFragment));
    // The first DialogFragment is taken; the wait above guarantees one exists, so get() does not
    // throw.
    DialogFragment filter = (DialogFragment) host.getChildFragmentManager().getFragments().stream()
        .filter(f -> f instanceof DialogFragment).findFirst().get();
    View calendar = filter.getView().findViewById(R.id.date_calendar);
    // Tapping the start day and then the end day selects the range from three days ago to
    // yesterday, which leaves today out.
    TestApp.tap(calendar.findViewWithTag(dayKey(-3)));
    TestApp.tap(calendar.findViewWithTag(dayKey(-1)));
    TestApp.tap(filter.getView().findViewById(R.id.accept_action_bt));

    RecyclerView list = screen.findViewById(R.id.booking_list_rv);
    // The wait ends once the list is shown and holds the office's address, which appears on the
    // card of the booking in range.
    TestApp.waitUntil(() -> list.getVisibility() == View.VISIBLE && Views.withText(list, "40 Lake View Road, North") != null);
    // the filter shows the whole range, and one card stands for the one booking in it (the list adds one more slot)
    assertTrue(((TextView) screen.findViewById(R.id.selected_date)).getText().toString().contains(" - "));
    assertEquals(2, list.getAdapter().getItemCount());
    // that booking, yesterday's, was clocked in at 10:05 and out at 18:55 with no meal: its card shows both times as the
    // office's settings format them, and offers no pass, Clock out or More and no meals section
    DateTimeFormatter format = DateTimeFormatter.ofPattern("hh:mm a");
    assertEquals(LocalTime.of(10, 5).format(format), ((TextView) list.findViewById(R.id.clockedin_tv)).getText().toString());
    assertEquals(LocalTime.of(18, 55).format(format), ((TextView) list.findViewById(R.id.clockedout_tv)).getText().toString());
    // isShown is true only when the view and all its ancestors are visible.
    assertTrue(list.findViewById(R.id.clockedin_tv).isShown() && list.findViewById(R.id.clockedout_tv).isShown());
    for (int id : new int[] {R.id.gate_pass_layout, R.id.clock_out_action_bt, R.id.more_actions_layout, R.id.meals_header}) {
      assertFalse(list.findViewById(id).isShown());
    }

    // the toolbar's back control closes the history
    TestApp.tap(TestApp.navigationButton(activity.findViewById(R.id.toolbar)));
    // The toolbar's back control finishes the activity.
    assertTrue(activity.isFinishing());
  }

  /** The calendar's tag of a day counted from the office's today (the calendar and the range are the office's days). */
  private static Integer dayKey(int days) {
    // Today is taken in Asia/Kolkata, so near midnight the day is counted in the office's zone and
    // not the JVM's.
    LocalDate day = LocalDate.now(ZoneId.of("Asia/Kolkata")).plusDays(days);
    // Months are zero-based in the tag, so year Y, month 3 and day 5 give Y * 10000 + 2 * 100 + 5
    // = Y * 10000 + 205.
    return day.getYear() * 10000 + (day.getMonthValue() - 1) * 100 + day.getDayOfMonth();
  }
}
