/*
 * Static helpers shared by the scheduling tests, in two groups. The screen drivers build each
 * activity with Robolectric from the intent the previous screen started and tap through it. They
 * are chained: tapFirstCard or quickAction, then chooseOffice on the started intent, then the
 * shift or time screen, then submitStop. The backend helpers read and write travel-requests/v2
 * with the signed-in token. Every date sent to the backend or compared against it uses DAY, so
 * tripTime strings written by create and read by trip can be compared as text.
 */
package com.rallevik.ets.scheduling;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import backend.BackendServer;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.prolificinteractive.materialcalendarview.CalendarDay;
import com.rallevik.ets.R;
import com.rallevik.ets.activity.SelectBusStopActivity;
import com.rallevik.ets.homescreen.MainActivity;
import com.rallevik.ets.support.TestApp;
import com.rallevik.ets.workinsync.SiteData;

import java.io.IOException;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.time.LocalDate;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.util.Date;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;

/**
 * What the schedule tests share: the backend's schedule list, a tap on a schedule card or a quick action, a calendar tap,
 * the office and stop choices.
 */
public final class Schedules {
  /**
   * Two-digit day, two-digit month and four-digit year separated by slashes; used both in the list
   * query and in tripTime.
   */
  static final DateTimeFormatter DAY = DateTimeFormatter.ofPattern("dd/MM/yyyy");

  /**
   * Cannot be instantiated; every member is static.
   */
  private Schedules() {}

  /**
   * Opens the home screen as the launcher does once it has the site data (the test loaded it) and, once the schedule
   * cards are in, taps the given action of the first card.
   */
  public static MainActivity tapFirstCard(int action) throws InterruptedException {
    Intent intent = new Intent(TestApp.app(), MainActivity.class).putExtra(MainActivity.HOME_SCREEN_DATA, false);
    MainActivity home = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
    // The RecyclerView fills asynchronously, so it is looked up inside the condition, and the
    // first card must both exist and contain the requested action view before the tap.
    TestApp.waitUntil(() -> {
      RecyclerView cards = home.findViewById(R.id.schedules_rv);
      return cards != null && cards.getChildCount() > 0 && cards.getChildAt(0).findViewById(action) != null;
    });
    TestApp.tap(((RecyclerView) home.findViewById(R.id.schedules_rv)).getChildAt(0).findViewById(action));
    // Returned so that the caller can read the activity the tap started through
    // shadowOf(home).getNextStartedActivity().
    return home;
  }

  /** Opens the home screen as tapFirstCard does and taps the quick-action row with that word: the screen it starts. */
  static Intent quickAction(String word) throws InterruptedException {
    Intent intent = new Intent(TestApp.app(), MainActivity.class).putExtra(MainActivity.HOME_SCREEN_DATA, false);
    MainActivity home = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
    return SiteData.fabAction(home, word);
  }

  /** The office screen that intent opens, with the office of that row chosen (the site has two): what its OK starts. */
  static Intent chooseOffice(Intent intent, int row) {
    EditScheduleLocationActivity location = Robolectric.buildActivity(EditScheduleLocationActivity.class, intent).setup().get();
    // The row must be 0 or 1 because the site has two offices; a higher row makes getChildAt
    // return null and the tap throw.
    TestApp.tap(((RecyclerView) location.findViewById(R.id.office_list_rv)).getChildAt(row).findViewById(R.id.site_ll));
    TestApp.tap(location.findViewById(R.id.textViewOK));
    // Returns whatever the OK tap started, and callers assert that it is ShiftSelectionActivity.
    return shadowOf(location).getNextStartedActivity();
  }

  /**
   * The address screen the time screen opened once the site's cabs pick up at stops: it holds the user's own stop
   * (Lake Gate Bus Bay); its change button opens the site's stops, the one of that row replaces it, and it is submitted.
   */
  static void submitStop(Activity time, int stopRow) throws InterruptedException {
    // The time screen starts the address screen asynchronously, so the started activity is peeked
    // at, without consuming it, until it appears, and is taken on the next line.
    TestApp.waitUntil(() -> shadowOf(time).peekNextStartedActivity() != null);
    EditScheduleAddressSetActivity address =
        Robolectric.buildActivity(EditScheduleAddressSetActivity.class, shadowOf(time).getNextStartedActivity()).setup().get();
    RecyclerView rows = address.findViewById(R.id.schedule_address_list_rv);
    // Checks that the first row holds the user's own stop before its change button is used,
    // failing with a message instead of a later null; contentEquals compares against the
    // CharSequence directly.
    if (!"Lake Gate Bus Bay".contentEquals(((TextView) rows.getChildAt(0).findViewById(R.id.name_tv)).getText())) {
      throw new AssertionError("the user's own stop is not listed");
    }
    TestApp.tap(rows.getChildAt(0).findViewById(R.id.change_stop_bt));
    // The change button starts the stop list for a result, and the request is kept so that the
    // result can be routed back with the same intent.
    ShadowActivity.IntentForResult pick = shadowOf(address).getNextStartedActivityForResult();
    SelectBusStopActivity stops = Robolectric.buildActivity(SelectBusStopActivity.class, pick.intent).setup().get();
    TestApp.tap(((RecyclerView) stops.findViewById(R.id.bus_stops_rv)).getChildAt(stopRow).findViewById(R.id.stop_name));
    shadowOf(address).receiveResult(pick.intent, shadowOf(stops).getResultCode(), shadowOf(stops).getResultIntent());
    // Idling the main looper runs the work posted when the result arrives, so the chosen stop is
    // in place before OK is tapped; otherwise OK could submit the old stop.
    shadowOf(Looper.getMainLooper()).idle();
    TestApp.tap(address.findViewById(R.id.textViewOK));
  }

  /** The tripdetail of the day's only schedule at the backend. */
  static JsonObject trip(BackendServer backend, String token, LocalDate day) {
    try {
      // Takes the first schedule of that day; any failure, including an empty list where get(0)
      // throws, is rethrown as an AssertionError so the method can be called inside polling
      // lambdas.
      return list(backend, token, day, day).get(0).getAsJsonObject().getAsJsonObject("tripdetail");
    } catch (Exception e) {
      throw new AssertionError(e);
    }
  }

  /** GET travel-requests/v2 at the backend for the signed-in token: the schedules of those days. */
  static JsonArray list(BackendServer backend, String token, LocalDate from, LocalDate to) throws IOException {
    // Each date is wrapped in double quotes before URL encoding, so the backend receives a quoted
    // string, with the quotes sent as %22 and the slashes as %2F.
    String q = "startDate=" + URLEncoder.encode("\"" + from.format(DAY) + "\"", StandardCharsets.UTF_8)
        + "&endDate=" + URLEncoder.encode("\"" + to.format(DAY) + "\"", StandardCharsets.UTF_8);
    return TestApp.get(backend, "travel-requests/v2?" + q, token).getAsJsonArray();
  }

  /** POST travel-requests/v2 at the backend: a schedule between home and the seeded office, as the time screen sends it. */
  public static void create(BackendServer backend, String token, LocalDate day, String direction, String time) throws IOException {
    String home = "{\"id\":\"home-1\",\"latitude\":0,\"longitude\":0,\"address\":\"\"}";
    String office = "{\"id\":\"office-1\",\"latitude\":12.9716,\"longitude\":77.5946,\"address\":\"1 Main Road, Central\"}";
    // Only "LOGIN" goes from home to the office; any other direction goes from the office to home.
    boolean login = "LOGIN".equals(direction);
    // ":00" is appended to the time, so "09:00" becomes "dd/MM/yyyy 09:00:00", the form that trip
    // later returns and the tests compare with.
    String body = "{\"direction\":\"" + direction + "\",\"status\":\"SCHEDULED\",\"tripdetail\":{\"tripTime\":\"" + day.format(DAY)
        + " " + time + ":00\",\"requestType\":\"PLANNED\",\"pickupLocation\":" + (login ? home : office) + ",\"dropLocation\":"
        + (login ? office : home) + "}}";
    TestApp.post(backend, "travel-requests/v2", token, body);
  }

  /** The first working day (Monday to Friday) from `from` on that is not the seeded holiday (today + 3). */
  public static LocalDate workingDay(LocalDate from) {
    LocalDate d = from;
    while (d.getDayOfWeek().getValue() > 5 || d.equals(LocalDate.now().plusDays(3))) d = d.plusDays(1);
    return d;
  }

  /** Taps a day of the calendar, turning to the next month when the day is not shown. */
  static void tapDay(View calendar, LocalDate day) {
    // Day cells are matched by tag against a CalendarDay built from the start of that day in the
    // device's time zone.
    CalendarDay target = CalendarDay.from(Date.from(day.atStartOfDay(ZoneId.systemDefault()).toInstant()));
    View cell = find(calendar, target);
    // Only one month turn is made, so the day must lie in the shown month or the next one.
    if (cell == null) {
      // The next-month button is found through its content description, which must read exactly
      // "Next month".
      TestApp.tap(find(calendar, "Next month"));
      cell = find(calendar, target);
    }
    TestApp.tap(cell);
  }

  /**
   * Depth-first search that returns the first view whose tag equals the key or whose content
   * description, turned into a String, equals it, or null when nothing matches; a null description
   * becomes "null" through String.valueOf.
   */
  private static View find(View view, Object tagOrDescription) {
    if (tagOrDescription.equals(view.getTag()) || tagOrDescription.equals(String.valueOf(view.getContentDescription()))) return view;
    if (view instanceof ViewGroup) {
      for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
        View found = find(((ViewGroup) view).getChildAt(i), tagOrDescription);
        if (found != null) return found;
      }
    }
    return null;
  }
}
