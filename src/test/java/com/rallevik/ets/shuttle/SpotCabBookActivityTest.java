/*
 * Robolectric tests of spot cab booking for oneself. @Before signs in and fetches the spot
 * configuration into the process-wide singleton the booking screens read, waiting until it is set;
 * @After clears it and stops the backend. filledSelfForm fills the form, follows it to the
 * location screen's intent and sets pickup and drop on the parcelled booking model. cabOptions
 * then opens the cab options screen with that model, enters a guard count and taps book. The tests
 * check the result both on screen and in the backend's list of upcoming bookings.
 */
package com.rallevik.ets.shuttle;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.rallevik.ets.R;
import com.rallevik.ets.homescreen.MainActivity;
import com.rallevik.ets.spotbooking.network.SpotConfigurationSingalton;
import com.rallevik.ets.spotbooking.network.activity.SelectCabOptionsActivity;
import com.rallevik.ets.spotbooking.network.activity.SpotCabBookActivity;
import com.rallevik.ets.spotbooking.network.activity.SpotLocationSelectionActivity;
import com.rallevik.ets.spotbooking.network.network.NetworkManager;
import com.rallevik.ets.spotbooking.network.spotmodel.SpotBookingModel;
import com.rallevik.ets.spotbooking.network.spotmodel.SpotLocationModel;
import com.rallevik.ets.support.AppTestRunner;
import com.rallevik.ets.support.TestApp;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

/**
 * Native spot cab booking for oneself, from the booking form to the cab options that book it. The site's spot
 * configuration is loaded as the bookings list loads it; the two location screens between form and cab options pick
 * places on Google's map and Places services, so the test sets the pickup and drop they would set.
 */
@RunWith(AppTestRunner.class)
public class SpotCabBookActivityTest {
  private SignedIn signedIn;

  @Before
  public void start() throws Exception {
    signedIn = SignedIn.start(s -> { });
    // The error callback is empty, so a failed fetch shows up only as the wait below timing out.
    new NetworkManager(TestApp.app()).getSpotConfiguration(SpotConfigurationSingalton::setSpotConfiguration, e -> { });
    TestApp.waitUntil(() -> SpotConfigurationSingalton.getSpotConfiguration() != null);
  }

  @After
  public void stop() {
    // Cleared because the singleton outlives the test; otherwise the next @Before's wait would
    // pass at once on this test's configuration.
    SpotConfigurationSingalton.setSpotConfiguration(null);
    signedIn.backend.stop();
  }

  private SpotBookingModel filledSelfForm() {
    SpotCabBookActivity form = Robolectric.buildActivity(SpotCabBookActivity.class).setup().get();
    // the site asks for no reason and no manager's approval: the form shows neither
    assertFalse(form.findViewById(R.id.reason_purpose_spinner).isShown());
    assertFalse(form.findViewById(R.id.team_manager_email_et).isShown());
    ((EditText) form.findViewById(R.id.cost_centre_et)).setText("Sales");
    // The next screen's intent is read straight after the tap with no wait, so the form must start
    // it synchronously.
    TestApp.tap(form.findViewById(R.id.next_btn));
    Intent next = shadowOf(form).getNextStartedActivity();
    assertEquals(SpotLocationSelectionActivity.class.getName(), next.getComponent().getClassName());
    // The model travels parcelled; the edits below change this copy, which is what cabOptions
    // passes on.
    SpotBookingModel booking = next.getParcelableExtra("spot_booking_model");
    // Set by hand in place of the two location screens; the pickup address is later checked on the
    // stored booking.
    booking.mTripDetail.mPickUpLocation = place("7 Hill Street, East", 12.97, 77.65);
    booking.mTripDetail.mDropLocation = place("1 Main Road, Central", 12.9716, 77.5946);
    return booking;
  }

  private static SpotLocationModel place(String address, double lat, double lng) {
    // Fills only the address and coordinates; the model's other fields keep their defaults.
    SpotLocationModel place = new SpotLocationModel();
    place.mAddress = address;
    place.mLatitude = lat;
    place.mLongitude = lng;
    return place;
  }

  private SelectCabOptionsActivity cabOptions(SpotBookingModel booking, String guards) {
    // Uses the same extra name the form used, so the options screen reads the model as if it came
    // from the location screens.
    Intent intent = new Intent(TestApp.app(), SelectCabOptionsActivity.class).putExtra("spot_booking_model", booking);
    SelectCabOptionsActivity options = Robolectric.buildActivity(SelectCabOptionsActivity.class, intent).setup().get();
    ((EditText) options.findViewById(R.id.number_of_guards_et)).setText(guards);
    // Booking starts on this tap; callers wait for its outcome.
    TestApp.tap(options.findViewById(R.id.book_spot_cab_bt));
    return options;
  }

  @Test
  public void selfBookingIsSentFromTheCabOptionsAndLeadsHome() throws Exception {
    SpotBookingModel booking = filledSelfForm();
    // Checks that the form put the signed-in employee's gender on the only traveller.
    assertEquals("FEMALE", booking.mTravellerList.get(0).mTravellerGender);
    SelectCabOptionsActivity options = cabOptions(booking, "1");
    // Booking is asynchronous; success shows up as the next started activity.
    TestApp.waitUntil(() -> shadowOf(options).peekNextStartedActivity() != null);

    assertEquals(MainActivity.class.getName(), shadowOf(options).getNextStartedActivity().getComponent().getClassName());
    assertEquals(options.getString(R.string.booking_success), ShadowToast.getTextOfLatestToast());
    // Reads the first upcoming booking back from the backend; skip and pageSize page the list.
    JsonObject booked = ((JsonArray) signedIn.getJson("spot/bookings?filter=UPCOMING&skip=0&pageSize=10")).get(0).getAsJsonObject();
    assertEquals("Sales", booked.getAsJsonObject("costCentre").get("name").getAsString());
    // One guard, as typed on the options screen.
    assertEquals(1, booked.get("numGuards").getAsInt());
    assertEquals("7 Hill Street, East",
        booked.getAsJsonObject("tripDetail").getAsJsonObject("pickupLocation").get("address").getAsString());
  }

  @Test
  public void moreGuardsThanTheSiteAllowsAreRefusedBeforeBooking() throws Exception {
    // Two guards is more than the site allows, so the screen answers with a toast instead of
    // booking.
    SelectCabOptionsActivity options = cabOptions(filledSelfForm(), "2");
    TestApp.waitUntil(() -> ShadowToast.getTextOfLatestToast() != null);
    assertEquals(options.getString(R.string.something_went_wrong_try_again), ShadowToast.getTextOfLatestToast());
    // No booking reached the backend: its upcoming list is empty.
    assertEquals(0, signedIn.getJson("spot/bookings?filter=UPCOMING&skip=0&pageSize=10").getAsJsonArray().size());
  }
}
