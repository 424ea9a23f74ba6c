/*
 * Signs in on North Campus before each test, opens the booking form from the home's
 * work-from-office action and fills it with the touches a user makes: the office picker, the shift
 * sheets, the seat and meal web pages and the parking list. The booking is then checked at the
 * backend, by fetching every booking through ALL and picking the one with the chosen login shift,
 * and on the home, by its card's address. When the form's date already has a booking,
 * dayWithoutBooking first moves the form to a free, enabled day. Robolectric runs no web pages, so
 * pickOnPage reads the loaded HTML and calls the page's JavaScript bridge method by reflection. A
 * second test checks that Book now is disabled on an empty form and creates nothing.
 */
package com.rallevik.ets.workinsync;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;

import backend.BackendServer;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import com.rallevik.ets.R;
import com.rallevik.ets.home.Home;
import com.rallevik.ets.homescreen.MainActivity;
import com.rallevik.ets.support.AppTestRunner;
import com.rallevik.ets.support.TestApp;
import com.rallevik.ets.workinsync.wfo.createbooking.activities.CreateBookingActivity;

import java.io.InputStream;
import java.lang.reflect.Method;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Instant;
import java.time.LocalDate;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.util.HashSet;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

/**
 * An office seat booked on the booking form North Campus's home opens from its work-from-office action (office,
 * shifts, seat, parking and meal, on a day without a booking) is made at the backend, and its card names that office.
 */
@RunWith(AppTestRunner.class)
public class CreateBookingTest {
  /**
   * Started for each test in signIn and stopped in tearDown.
   */
  private BackendServer backend;
  /**
   * The sign-in token, passed with every direct backend request.
   */
  private String token;

  @Before
  public void signIn() throws Exception {
    backend = TestApp.startBackend();
    token = Home.signInOnNorthCampus(backend);
  }

  @After
  public void tearDown() {
    backend.stop();
  }

  /** North Campus's home, its consent and transport policy accepted, and the booking form its work-from-office action opens. */
  private static CreateBookingActivity formFromHome() throws InterruptedException {
    // The home's consent and transport policy must be accepted before its actions are available.
    MainActivity home = Home.acceptNorthCampusPolicies(Home.show());
    // The Intent that the action labelled with the localised work-from-office string starts.
    Intent create = SiteData.fabAction(home, home.getString(R.string.wfo));
    assertEquals(CreateBookingActivity.class.getName(), create.getComponent().getClassName());
    return Robolectric.buildActivity(CreateBookingActivity.class, create).setup().get();
  }

  @Test
  public void officeAndShiftsChosenOnTheFormBookTheDay() throws Exception {
    CreateBookingActivity form = formFromHome();
    // Waits for the form to preselect the site's default office before changing anything.
    TestApp.waitUntil(() -> "40 Lake View Road, North".contentEquals(((TextView) form.findViewById(R.id.booking_selected_office_tv)).getText()));
    // Done before the office changes, because the date row decides which day gets booked.
    LocalDate day = dayWithoutBooking(form);
    // the site's other office, from the office picker
    TestApp.tap(form.findViewById(R.id.office_layout));
    TestApp.waitUntil(() -> {
      Fragment picker = form.getSupportFragmentManager().findFragmentByTag("OfficeListFragment");
      return picker != null && picker.getView() != null && Views.withText(picker.getView(), "9 Ring Road, North East") != null;
    });
    assertFalse(form.findViewById(R.id.office_layout).isShown()); // the list takes the form's place
    // The picker's view is looked up again, because the lambda above does not keep it.
    TestApp.tap(Views.withText(form.getSupportFragmentManager().findFragmentByTag("OfficeListFragment").requireView(), "9 Ring Road, North East"));
    TestApp.waitUntil(() -> "9 Ring Road, North East".equals(((TextView) form.findViewById(R.id.booking_selected_office_tv)).getText().toString()));
    // Login 09:00 and logout 06:00 are matched by the start of each row's text.
    chooseShift(form, R.id.login_shift_selection_layout, "09:00");
    chooseShift(form, R.id.logout_shift_selection_layout, "06:00");
    // a same-day logout, and this office books no cab and no repeats: none of their rows shows
    for (int row : new int[] {R.id.info_next_day_shift, R.id.booking_login_cab_required_switch, R.id.repeat_booking_checkBox}) {
      assertFalse(form.findViewById(row).isShown());
    }

    // the seat and the meal on the company's pages the form opens, the parking on its own list
    TestApp.tap(form.findViewById(R.id.seat_layout));
    // pickOnPage calls the page's bridge exactly as the seat's button would.
    pickOnPage(form, "SeatBookingFragment", "3-01 - Floor 3");
    TestApp.waitUntil(() -> "3-01 - Floor 3".equals(((TextView) form.findViewById(R.id.booking_selected_seat_tv)).getText().toString()));
    TestApp.tap(form.findViewById(R.id.create_booking_parking_layout));
    TestApp.waitUntil(() -> {
      Fragment parking = form.getSupportFragmentManager().findFragmentByTag("ParkingSelectionFragment");
      return parking != null && parking.getView() != null && Views.withText(parking.getView(), "Car bay 3") != null;
    });
    // Book now is hidden while the parking list takes the form's place, as the next line checks.
    View parking = form.getSupportFragmentManager().findFragmentByTag("ParkingSelectionFragment").requireView();
    assertFalse(form.findViewById(R.id.booking_book_seat_button).isShown());
    // the two-wheeler tab beside the car's, by touch: its bike bay
    TestApp.tap(Views.withText(parking, "TWO-WHEELER-PARKING"));
    TestApp.waitUntil(() -> Views.withText(parking, "Bike bay 3") != null);
    TestApp.tap(Views.withText(parking, "Bike bay 3"));
    // Confirm becomes enabled only once a bay is chosen.
    TestApp.waitUntil(() -> parking.findViewById(R.id.confirm).isEnabled());
    TestApp.tap(parking.findViewById(R.id.confirm));
    // The form shows the chosen bay together with its basement.
    TestApp.waitUntil(() -> "Basement 3, Bike bay 3".equals(((TextView) form.findViewById(R.id.parking_data)).getText().toString()));
    TestApp.tap(form.findViewById(R.id.meal_layout));
    pickOnPage(form, "MealBookingFragment", "Lunch");
    TestApp.waitUntil(() -> "Cafeteria 3 - Lunch".equals(((TextView) form.findViewById(R.id.booking_selected_meal_tv)).getText().toString()));
    TestApp.tap(form.findViewById(R.id.booking_book_seat_button));

    // The details layout disappears once the booking is made.
    TestApp.waitUntil(() -> form.findViewById(R.id.booking_details_layout).getVisibility() == View.GONE);
    // Three bookings: the two seeded ones and the one just made.
    assertEquals(3, TestApp.get(backend, ALL, token).getAsJsonObject().getAsJsonArray("bookings").size());
    // Found by its login shift id. If no booking matches, made stays null and the checks below
    // fail with an exception.
    JsonObject made = null;
    for (JsonElement b : TestApp.get(backend, ALL, token).getAsJsonObject().getAsJsonArray("bookings")) {
      if ("login-9".equals(text(b, "loginShiftId"))) made = b.getAsJsonObject();
    }
    // dayOf reads the stored start in the office's zone, so this compares local days.
    assertEquals(day, dayOf(made));
    assertEquals("office-3", text(made, "officeId"));
    assertEquals("logout-18", text(made, "logoutShiftId"));
    assertEquals("CONFIRMED", text(made, "status"));
    // The seat is stored under tokenId.
    assertEquals("seat-3-01", text(made, "tokenId"));
    // Parking and meals are nested objects, and each is checked by its premiseId.
    assertEquals("parking-3-bike", text(made.get("parking"), "premiseId"));
    assertEquals("cafeteria-3", text(made.get("meals"), "premiseId"));
    // back on the home, the booking's card names the office it was made at
    View home = Home.show().getWindow().getDecorView();
    TestApp.waitUntil(() -> home.findViewById(R.id.booking_list_rv) != null
        && Views.withText(home.findViewById(R.id.booking_list_rv), "9 Ring Road, North East") != null);
  }

  /**
   * The form's date or, where the user has a booking that day (the backend seeds one tomorrow), the next day its date
   * picker offers with none, picked by touch from the start-date row.
   */
  private LocalDate dayWithoutBooking(CreateBookingActivity form) throws Exception {
    // Collects the local day of every booking the user has.
    Set<LocalDate> booked = new HashSet<>();
    for (JsonElement b : TestApp.get(backend, ALL, token).getAsJsonObject().getAsJsonArray("bookings")) booked.add(dayOf(b));
    TextView date = form.findViewById(R.id.start_date);
    TestApp.waitUntil(() -> date.getText().length() > 0);
    String shown = date.getText().toString();
    // The start date row shows dd/MM/yyyy, and any other format fails the parse and the test.
    LocalDate day = LocalDate.parse(shown, DateTimeFormatter.ofPattern("dd/MM/yyyy"));
    // When the form's date is free it is kept and nothing is tapped.
    if (!booked.contains(day)) return day;
    TestApp.tap(form.findViewById(R.id.start_date_layout));
    // A one-element array lets the lambda hand the picker's view back to this method.
    View[] picker = new View[1];
    TestApp.waitUntil(() -> {
      Fragment sheet = form.getSupportFragmentManager().findFragmentByTag("DateSelectFragment");
      picker[0] = sheet == null ? null : sheet.getView();
      // Waits until the sheet's calendar is visible, not just until the sheet is attached.
      return picker[0] != null && picker[0].findViewById(R.id.calendar_layout).getVisibility() == View.VISIBLE;
    });
    View cell;
    do { // the picker's days are tagged yyyy * 10000 + month (0-11) * 100 + day
      day = day.plusDays(1);
      cell = picker[0].findViewById(R.id.date_calendar).findViewWithTag(day.getYear() * 10000 + (day.getMonthValue() - 1) * 100 + day.getDayOfMonth());
    } while (booked.contains(day) || !cell.isEnabled());
    TestApp.tap(cell);
    TestApp.tap(picker[0].findViewById(R.id.accept_action_bt));
    // The row's text changing confirms that the picker applied the new day.
    TestApp.waitUntil(() -> !shown.contentEquals(date.getText()));
    return day;
  }

  private static LocalDate dayOf(JsonElement booking) {
    // startTime is in epoch milliseconds, and the day is read in Asia/Kolkata, so a booking just
    // after local midnight counts for that local day.
    return Instant.ofEpochMilli(booking.getAsJsonObject().get("startTime").getAsLong()).atZone(ZoneId.of("Asia/Kolkata")).toLocalDate();
  }

  /**
   * Robolectric's WebView runs no page: the page the form's fragment loaded is read, and its button of that label does
   * what its touch does, calling the form's bridge with the button's data.
   */
  private static void pickOnPage(CreateBookingActivity form, String tag, String label) throws Exception {
    // A one-element array for the lambda's result.
    WebView[] web = new WebView[1];
    TestApp.waitUntil(() -> {
      Fragment page = form.getSupportFragmentManager().findFragmentByTag(tag);
      web[0] = page == null || page.getView() == null ? null : page.getView().findViewById(R.id.web_view_main_for_url_loading);
      // Waits until the fragment has loaded a URL into its WebView.
      return web[0] != null && shadowOf(web[0]).getLastLoadedUrl() != null;
    });
    String html;
    // The HTML the WebView would have rendered is fetched again from the last loaded URL.
    try (InputStream in = new URL(shadowOf(web[0]).getLastLoadedUrl()).openStream()) {
      html = new String(in.readAllBytes(), StandardCharsets.UTF_8);
    }
    // Matches a button of the form data-pick="…" onclick="Android.name(this.dataset.pick)" whose
    // text begins with the quoted label. Group 1 is the data and group 2 the bridge method's name.
    Matcher button = Pattern.compile("data-pick=\"([^\"]*)\" onclick=\"Android\\.(\\w+)\\(this\\.dataset\\.pick\\)\">"
        + Pattern.quote(label) + "<").matcher(html);
    // On failure the assertion message is the whole page, which shows the buttons it did have.
    assertTrue(html, button.find());
    // The object registered with the WebView under the name Android.
    Object bridge = shadowOf(web[0]).getJavascriptInterface("Android");
    // The method must take one String, since the onclick passes a single value.
    Method call = bridge.getClass().getDeclaredMethod(button.group(2), String.class);
    // Allows the call even when the method or its class is not public.
    call.setAccessible(true);
    // Undoes the attribute's entities as a browser would. &amp; is replaced last, so an escaped
    // &amp;quot; becomes &quot; and is not decoded twice.
    call.invoke(bridge, button.group(1).replace("&quot;", "\"").replace("&amp;", "&"));
  }

  /**
   * The shift sheet's tag, used to find it, tap in it and wait for it to close.
   */
  private static final String SHEET = "BookingShiftSelectionFragment";
  /**
   * Every booking of the user, from epoch 0 up to Long.MAX_VALUE.
   */
  private static final String ALL = "booking/all/v6?startTime=0&endTime=" + Long.MAX_VALUE;

  /**
   * Returns null when the key is missing; getAsString throws on an object or array value.
   */
  private static String text(JsonElement booking, String key) {
    JsonElement e = booking.getAsJsonObject().get(key);
    return e == null ? null : e.getAsString();
  }

  /** Opens the shift sheet from the form, taps the shift whose time starts so and applies it. */
  static void chooseShift(CreateBookingActivity form, int layout, String time) throws InterruptedException {
    // Tapping a shift layout opens the sheet for that shift.
    TestApp.tap(form.findViewById(layout));
    TextView[] row = new TextView[1];
    TestApp.waitUntil(() -> {
      DialogFragment sheet = (DialogFragment) form.getSupportFragmentManager().findFragmentByTag(SHEET);
      // Matches a row whose text starts with the time, so "09:00" finds a row that reads 09:00
      // followed by anything.
      row[0] = sheet == null || sheet.getView() == null ? null : Views.startingWith(sheet.getView(), time);
      return row[0] != null;
    });
    TestApp.tap(row[0]);
    DialogFragment sheet = (DialogFragment) form.getSupportFragmentManager().findFragmentByTag(SHEET);
    TestApp.tap(sheet.requireView().findViewById(R.id.accept_action_bt));
    // The sheet leaving the manager shows the choice was applied before the caller goes on.
    TestApp.waitUntil(() -> form.getSupportFragmentManager().findFragmentByTag(SHEET) == null);
  }

  @Test
  public void bookNowStaysOffUntilOfficeAndShiftsAreChosenAndBooksNothing() throws Exception {
    CreateBookingActivity form = formFromHome();
    View book = form.findViewById(R.id.booking_book_seat_button);
    // Book now starts disabled on an empty form.
    assertFalse(book.isEnabled());
    // A tap on the disabled button must do nothing: no toast appears and no booking is made.
    TestApp.tap(book);
    assertNull(ShadowToast.getTextOfLatestToast());
    // the two seeded bookings only
    assertEquals(2, TestApp.get(backend, "booking/all/v6?startTime=0&endTime=" + Long.MAX_VALUE, token).getAsJsonObject().getAsJsonArray("bookings").size());
  }
}
