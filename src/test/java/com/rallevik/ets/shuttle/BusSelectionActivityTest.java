/*
 * Opens BusSelectionActivity with the intent that the drawer's Create booking entry starts from
 * the home screen, and picks the office and stop through their spinner popups as a user would. It
 * checks the single route listed, whose Track button must start BusTrackingActivity. That activity
 * is then built from the intent and shows the bus number and pickup stop. Each test gets a fresh
 * signed-in backend from SignedIn, which is stopped afterwards.
 */
package com.rallevik.ets.shuttle;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.rallevik.ets.R;
import com.rallevik.ets.activity.BusSelectionActivity;
import com.rallevik.ets.activity.BusTrackingActivity;
import com.rallevik.ets.home.Home;
import com.rallevik.ets.support.AppTestRunner;
import com.rallevik.ets.support.TestApp;

import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLooper;

/**
 * Native shuttle booking, from the drawer's Shuttle › Create booking and the login tab's office and stop to a
 * route and its tracking screen.
 */
@RunWith(AppTestRunner.class)
public class BusSelectionActivityTest {
  private SignedIn signedIn;

  @Before
  public void signIn() throws Exception {
    signedIn = SignedIn.start(s -> { });
    TestApp.online();
  }

  @After
  public void stop() {
    signedIn.backend.stop();
  }

  /** Opens the spinner's list with a tap and taps its row at the position. */
  private static void pick(Spinner spinner, int position) throws InterruptedException {
    TestApp.tap(spinner);
    ListView rows = (ListView) shadowOf(TestApp.app()).getLatestPopupWindow().getContentView();
    TestApp.waitUntil(() -> rows.getChildCount() > position);
    TestApp.tap(rows.getChildAt(position));
    // the list answers a tap once its pressed state has shown: the finger's time passes
    TestApp.waitUntil(() -> {
      // Each poll moves the main looper 20 ms forward, so the row's pressed state and then its
      // click run; the loop ends when the spinner reports that row as selected.
      ShadowLooper.idleMainLooper(20, TimeUnit.MILLISECONDS);
      return spinner.getSelectedItemPosition() == position;
    });
  }

  @Test
  public void officeAndStopShowTheRouteWhoseTrackButtonOpensTracking() throws Exception {
    BusSelectionActivity activity = Robolectric.buildActivity(BusSelectionActivity.class,
        SignedIn.fromDrawer(Home.show(), R.string.create_booking)).setup().get();
    Spinner office = activity.findViewById(R.id.bus_login_drop_spinner);
    Spinner stop = activity.findViewById(R.id.bus_login_pickup_spinner);
    // Two offices and three stops must be loaded before row 1 of each is picked.
    TestApp.waitUntil(() -> office.getAdapter().getCount() == 2 && stop.getAdapter().getCount() == 3);
    pick(office, 1);
    pick(stop, 1);
    RecyclerView routes = activity.findViewById(R.id.buses_recycler_view);
    // Both the adapter count and the laid-out child count must be exactly one route.
    TestApp.waitUntil(() -> routes.getAdapter().getItemCount() == 1 && routes.getChildCount() == 1);
    assertEquals("R1 Head Office", ((TextView) routes.getChildAt(0).findViewById(R.id.route_number)).getText().toString());
    assertEquals("08:10", ((TextView) routes.getChildAt(0).findViewById(R.id.arrival_time)).getText().toString());
    // each pick asks for the routes; an earlier pick's answer may fill the list again under the finger: it taps again
    TestApp.waitUntil(() -> {
      TestApp.tap(routes.getChildAt(0).findViewById(R.id.track_bus_button));
      // Peeking does not consume the started intent, so getNextStartedActivity below still returns
      // it.
      return shadowOf(activity).peekNextStartedActivity() != null;
    });

    Intent track = shadowOf(activity).getNextStartedActivity();
    assertEquals(BusTrackingActivity.class.getName(), track.getComponent().getClassName());
    BusTrackingActivity tracking = Robolectric.buildActivity(BusTrackingActivity.class, track).setup().get();
    assertEquals("KA01AB1234", ((TextView) tracking.findViewById(R.id.bus_number)).getText().toString());
    assertEquals("Lake Gate Bus Bay", ((TextView) tracking.findViewById(R.id.bus_track_pickup_addr)).getText().toString());
  }
}
