package com.rallevik.ets.scheduling;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import backend.BackendServer;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.rallevik.ets.R;
import com.rallevik.ets.activity.SelectBusStopActivity;
import com.rallevik.ets.home.Home;
import com.rallevik.ets.homescreen.MainActivity;
import com.rallevik.ets.support.AppTestRunner;
import com.rallevik.ets.support.BackendTest;
import com.rallevik.ets.support.TestApp;

import java.time.LocalDate;
import java.util.function.Consumer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

/**
 * Job 21: the edit action of a home-screen schedule card opens the time screen; the schedule's own shift is refused there,
 * another one moves the schedule. On a site with several offices it opens the office choice first, and the schedule
 * moves to the office chosen there; on a site whose cabs pick up at shuttle stops the address screen comes last, and
 * the stop chosen there becomes the pickup.
 */
@RunWith(AppTestRunner.class)
public class EditScheduleTest extends BackendTest {
  private String token;

  @Before
  public void signIn() throws Exception {
    token = TestApp.signIn(backend);
  }

  /** The site's settings with the shift screen's seats and travel times off: an edit goes to the time screen. */
  private static void timeScreen(JsonObject settings) {
    for (JsonElement feature : settings.getAsJsonObject("BUSettings").getAsJsonArray("features")) {
      if (feature.getAsJsonObject().get("id").getAsString().equals("schedule")) {
        feature.getAsJsonObject().addProperty("showSeatAvailabilityForShift", false);
        feature.getAsJsonObject().addProperty("showTravelTimeForShift", false);
      }
    }
  }

  @Test
  public void anotherShiftMovesTheSchedule() throws Exception {
    TestApp.loadSiteData(EditScheduleTest::timeScreen);
    LocalDate day = Schedules.workingDay(LocalDate.now().plusDays(1));
    Schedules.create(backend, token, day, "LOGIN", "09:00");

    Intent edit = editFirstCard();
    assertEquals(EditScheduleTimeActivity.class.getName(), edit.getComponent().getClassName());
    EditScheduleTimeActivity time = Robolectric.buildActivity(EditScheduleTimeActivity.class, edit).setup().get();
    RecyclerView shifts = shifts(time);
    // The schedule's own shift is refused: the app asks for another one and sends nothing.
    TestApp.tap(shifts.getChildAt(0).findViewById(R.id.shift_item));
    TestApp.tap(time.findViewById(R.id.textViewOK));
    assertEquals(time.getString(R.string.same_shift_select_error),
        ((TextView) ShadowDialog.getLatestDialog().findViewById(android.R.id.message)).getText().toString());
    ShadowDialog.getLatestDialog().dismiss();
    TestApp.tap(shifts.getChildAt(1).findViewById(R.id.shift_item));
    TestApp.tap(time.findViewById(R.id.textViewOK));

    TestApp.waitUntil(() -> trip(backend, token, day).get("tripTime").getAsString().equals(day.format(Schedules.DAY) + " 10:00:00"));
    assertEquals(1, Schedules.list(backend, token, day, day).size());
  }

  @Test
  public void theOfficeChosenOnAMultiOfficeSiteMovesTheSchedule() throws Exception {
    LocalDate day = northCampusDay();
    TestApp.tap(editOnNorthCampus(backend, token, day, 1).findViewById(R.id.textViewOK));

    TestApp.waitUntil(() -> {
      JsonObject trip = trip(backend, token, day);
      return trip.getAsJsonObject("dropLocation").get("id").getAsString().equals("office-3")
          && trip.get("tripTime").getAsString().equals(day.format(Schedules.DAY) + " 10:00:00");
    });
  }

  @Test
  public void theShuttleStopChosenOnTheAddressScreenMovesThePickup() throws Exception {
    LocalDate day = northCampusDay();
    EditScheduleAddressSetActivity address = editOnNorthCampus(backend, token, day, 0);
    // The list holds the user's own stop; its change button opens the site's stops, and the one picked replaces it.
    RecyclerView rows = address.findViewById(R.id.schedule_address_list_rv);
    assertEquals("Lake Gate Bus Bay", ((TextView) rows.getChildAt(0).findViewById(R.id.name_tv)).getText().toString());
    TestApp.tap(rows.getChildAt(0).findViewById(R.id.change_stop_bt));
    ShadowActivity.IntentForResult pick = shadowOf(address).getNextStartedActivityForResult();
    SelectBusStopActivity stops = Robolectric.buildActivity(SelectBusStopActivity.class, pick.intent).setup().get();
    TestApp.tap(((RecyclerView) stops.findViewById(R.id.bus_stops_rv)).getChildAt(1).findViewById(R.id.stop_name));
    shadowOf(address).receiveResult(pick.intent, shadowOf(stops).getResultCode(), shadowOf(stops).getResultIntent());
    shadowOf(Looper.getMainLooper()).idle();
    assertEquals("Market Square", ((TextView) rows.getChildAt(0).findViewById(R.id.name_tv)).getText().toString());
    TestApp.tap(address.findViewById(R.id.textViewOK));

    TestApp.waitUntil(() -> trip(backend, token, day).getAsJsonObject("pickupLocation").get("id").getAsString().equals("stop-2"));
    assertEquals("office-2", trip(backend, token, day).getAsJsonObject("dropLocation").get("id").getAsString());
  }

  /** A working day after today that is no North Campus holiday (today + 4). */
  private static LocalDate northCampusDay() {
    LocalDate first = Schedules.workingDay(LocalDate.now().plusDays(1));
    return first.equals(LocalDate.now().plusDays(4)) ? Schedules.workingDay(first.plusDays(1)) : first;
  }

  /**
   * On North Campus (two offices; its cabs pick up at shuttle stops), schedules a 09:00 login on that day and edits
   * it from its card: the office of that row, the 10:00 shift, then the address screen the time screen opens.
   */
  private static EditScheduleAddressSetActivity editOnNorthCampus(BackendServer backend, String token, LocalDate day, int office)
      throws Exception {
    Schedules.selectSite(backend, token, "BU-2", "North Campus");
    // North Campus books offices; with that off, its home lists the cab schedules
    Consumer<JsonObject> cabs = settings -> {
      timeScreen(settings);
      settings.getAsJsonObject("BUSettings").getAsJsonArray("features").add(JsonParser.parseString("{\"id\":\"booking\",\"enabled\":false}"));
    };
    TestApp.loadSiteData(cabs);
    // the site's first home: the user accepts its pending consent and transport policy; the site data then comes anew
    Home.acceptNorthCampusPolicies(Home.show());
    TestApp.loadSiteData(cabs);
    Schedules.create(backend, token, day, "LOGIN", "09:00");
    Intent edit = editFirstCard();
    assertEquals(EditScheduleLocationActivity.class.getName(), edit.getComponent().getClassName());
    EditScheduleLocationActivity location = Robolectric.buildActivity(EditScheduleLocationActivity.class, edit).setup().get();
    RecyclerView offices = location.findViewById(R.id.office_list_rv);
    assertEquals(2, offices.getChildCount());
    TestApp.tap(offices.getChildAt(office).findViewById(R.id.site_ll));
    TestApp.tap(location.findViewById(R.id.textViewOK));
    EditScheduleTimeActivity time =
        Robolectric.buildActivity(EditScheduleTimeActivity.class, shadowOf(location).getNextStartedActivity()).setup().get();
    TestApp.tap(shifts(time).getChildAt(1).findViewById(R.id.shift_item));
    TestApp.tap(time.findViewById(R.id.textViewOK));
    TestApp.waitUntil(() -> shadowOf(time).peekNextStartedActivity() != null);
    return Robolectric.buildActivity(EditScheduleAddressSetActivity.class, shadowOf(time).getNextStartedActivity()).setup().get();
  }

  /** The tripdetail of the day's only schedule at the backend. */
  private static JsonObject trip(BackendServer backend, String token, LocalDate day) {
    try {
      return Schedules.list(backend, token, day, day).get(0).getAsJsonObject().getAsJsonObject("tripdetail");
    } catch (Exception e) {
      throw new AssertionError(e);
    }
  }

  /** Opens the home screen and taps the first schedule card's edit action: the screen it starts. */
  private static Intent editFirstCard() throws InterruptedException {
    return shadowOf(Schedules.tapFirstCard(R.id.reschedule_rl)).getNextStartedActivity();
  }

  private static RecyclerView shifts(EditScheduleTimeActivity time) throws InterruptedException {
    RecyclerView shifts = time.findViewById(R.id.rv_shifts);
    TestApp.waitUntil(() -> shifts.getAdapter() != null && shifts.getChildCount() > 1);
    return shifts;
  }
}
