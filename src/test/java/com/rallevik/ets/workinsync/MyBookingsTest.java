package com.rallevik.ets.workinsync;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.PopupWindow;

import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;

import backend.BackendServer;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.rallevik.ets.R;
import com.rallevik.ets.home.Home;
import com.rallevik.ets.homescreen.MainActivity;
import com.rallevik.ets.support.AppTestRunner;
import com.rallevik.ets.support.TestApp;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

/** Job 46: on the site that books offices, the home screen lists my upcoming booking, and cancelling it removes it. */
@RunWith(AppTestRunner.class)
public class MyBookingsTest {
  private BackendServer backend;
  private String token;
  private RecyclerView list;
  private View cancelButton;

  @Before
  public void openTheCancelSheetOfTheUpcomingBooking() throws Exception {
    backend = TestApp.startBackend();
    TestApp.installFromPlayStore();
    token = TestApp.signIn(backend);
    TestApp.onNorthCampus(backend, token);
    TestApp.loadSiteData(settings -> { });
    // the site's home: the user accepts its pending consent and transport policy first
    MainActivity home = Home.acceptNorthCampusPolicies(Robolectric.buildActivity(MainActivity.class).setup().get());
    View screen = home.getWindow().getDecorView();
    TestApp.waitUntil(() -> screen.findViewById(R.id.booking_list_rv) != null);
    list = screen.findViewById(R.id.booking_list_rv);
    TestApp.waitUntil(() -> Views.withText(list, "North Campus") != null && list.findViewById(R.id.more_actions_layout) != null);

    TestApp.tap(list.findViewById(R.id.more_actions_layout));
    PopupWindow more = shadowOf(TestApp.app()).getLatestPopupWindow();
    TestApp.tap(more.getContentView().findViewById(R.id.cancel_layout));
    TestApp.waitUntil(() -> home.getSupportFragmentManager().findFragmentByTag("BookingCancelFragment") != null);
    DialogFragment cancel = (DialogFragment) home.getSupportFragmentManager().findFragmentByTag("BookingCancelFragment");
    cancelButton = cancel.getDialog().findViewById(R.id.cancel_actions_layout).findViewById(R.id.accept_action_bt);
  }

  @After
  public void tearDown() {
    backend.stop();
  }

  private JsonObject upcoming() throws Exception {
    return TestApp.get(backend, "booking/all/v6?includeCancelledBookings=true", token).getAsJsonObject().getAsJsonArray("bookings").get(0).getAsJsonObject();
  }

  @Test
  public void cancellingTheUpcomingBookingTakesItOffTheHomeList() throws Exception {
    TestApp.tap(cancelButton);
    TestApp.waitUntil(() -> Views.withText(list, "North Campus") == null);
    assertEquals("CANCELLED", upcoming().get("status").getAsString());
  }

  @Test
  public void aCancellationTheBackendRefusesShowsItsMessage() throws Exception {
    // cancelled meanwhile elsewhere: the backend answers bookingCancelled=false with its reason
    JsonObject elsewhere = new JsonObject();
    elsewhere.addProperty("requestId", upcoming().get("bookingRequestId").getAsString());
    JsonArray office = new JsonArray();
    office.add("OFFICE");
    elsewhere.add("bookingType", office);
    TestApp.post(backend, "route/emp-app/bookings/cancel", token, elsewhere.toString());

    TestApp.tap(cancelButton);
    TestApp.waitUntil(() -> ShadowDialog.getLatestDialog() != null
        && Views.withText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "The booking is already cancelled") != null);
    assertNotNull(Views.withText(list, "North Campus"));
  }
}
