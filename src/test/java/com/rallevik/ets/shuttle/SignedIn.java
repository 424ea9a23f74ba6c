/*
 * Shared setup and user-path helpers for the shuttle tests. start must come first: it starts the
 * backend, resets the shuttle singletons, signs in and stores site data, and the object it returns
 * carries the backend and token that get, getJson and post use. fromDrawer, routeCards, tracks and
 * showsStops drive screens as a user would. Each polls with TestApp.waitUntil until the
 * asynchronous loading it needs has shown up, and returns or hands on the activity the next step
 * works on. routeCards asserts the particular stop and shift names the backend returns. showsStops
 * is meant to run inside the callback that tracks passes the tracking screen to.
 */
package com.rallevik.ets.shuttle;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.RecyclerView;

import backend.BackendServer;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.rallevik.ets.R;
import com.rallevik.ets.home.Home;
import com.rallevik.ets.homescreen.MainActivity;
import com.rallevik.ets.models.MarkerDetail;
import com.rallevik.ets.support.TestApp;
import com.rallevik.ets.tracking.NetworkState;
import com.rallevik.ets.tracking.TrackingActivity;
import com.rallevik.ets.tracking.TrackingViewModel;
import com.rallevik.ets.tracking.models.TripDetailModel;
import com.rallevik.ets.trackshuttleroutes.TrackShuttleRoutesActivity;
import com.rallevik.ets.trackshuttleroutes.datamanager.AdhocShuttleShiftManager;
import com.rallevik.ets.trackshuttleroutes.datamanager.AdhocShuttleStopAndOfficeStateManager;
import com.rallevik.ets.workinsync.common.prefetch.ShuttleOfficeDataManager;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.io.IOException;
import java.time.Duration;
import java.time.ZonedDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;

/**
 * The shuttle tests' start: a signed-in employee whose settings and profile are stored as the home screen stores them;
 * calls to the backend as that employee; the shuttle screens as a user opens them from the home's drawer.
 */
public final class SignedIn {
  public final BackendServer backend;
  /**
   * The app sign-in token from TestApp.signIn, sent with every get and post.
   */
  public final String token;

  private SignedIn(BackendServer backend, String token) {
    this.backend = backend;
    this.token = token;
  }

  /** Signs in; the stored settings are the backend's with the caller's edits (settings the site would set). */
  public static SignedIn start(Consumer<JsonObject> settingsEdit) throws Exception {
    // Started first because signing in and loading site data, below, both talk to it.
    BackendServer backend = TestApp.startBackend();
    // the shuttle screens' process-wide caches, as a new process has them: no offices, no stop or shift picked
    ShuttleOfficeDataManager.INSTANCE.resetOfficeList();
    AdhocShuttleStopAndOfficeStateManager.INSTANCE.resetStartEndPoints();
    AdhocShuttleShiftManager.INSTANCE.resetShiftData();
    // Sets the install source before the session exists, as the launch tests also do before
    // routing.
    TestApp.installFromPlayStore();
    // The object is built here so the token is in hand, but it is returned only after the site
    // data is stored.
    SignedIn s = new SignedIn(backend, TestApp.signIn(backend));
    // The edit runs on the backend's settings JSON before it is stored, for example adding
    // UserSettings.shuttleUrl for the web view test; an empty lambda stores the settings
    // unchanged.
    TestApp.loadSiteData(settingsEdit);
    return s;
  }

  /**
   * Gson's getAsJsonObject throws IllegalStateException if the path answers with an array or a
   * primitive.
   */
  JsonObject get(String path) throws IOException {
    return getJson(path).getAsJsonObject();
  }

  /**
   * Use this for list endpoints such as the spot bookings, which answer with a JSON array.
   */
  JsonElement getJson(String path) throws IOException {
    return TestApp.get(backend, path, token);
  }

  /**
   * The body is sent as its JSON text.
   */
  JsonElement post(String path, JsonObject body) throws IOException {
    return TestApp.post(backend, path, token, body.toString());
  }

  /** On the home, the drawer's Shuttle group and its row with this title tapped: the screen the row opens. */
  static Intent fromDrawer(MainActivity home, int row) throws InterruptedException {
    Home.openDrawer(home);
    RecyclerView groups = home.findViewById(R.id.rv_menu_item_with_arrow);
    // The drawer's group list fills asynchronously, hence the wait before counting its children.
    TestApp.waitUntil(() -> groups.getChildCount() > 0);
    for (int g = 0; g < groups.getChildCount(); g++) {
      View group = groups.getChildAt(g);
      // Groups are matched by their visible title against the Shuttle string, so a changed label
      // breaks the lookup.
      if (!home.getString(R.string.shuttle).contentEquals(((TextView) group.findViewById(R.id.txt_navigation_item_title_arrow)).getText())) continue;
      RecyclerView rows = group.findViewById(R.id.rv_menu_item_with_arrow);
      // Expands a collapsed group first, so that its child rows are shown before they are read.
      if (!rows.isShown()) TestApp.tap(group);
      for (int i = 0; i < rows.getChildCount(); i++) {
        TextView title = rows.getChildAt(i).findViewById(R.id.txt_navigation_child_item_title);
        // Every row whose title matches is tapped; titles are compared as text, so row must be a
        // string resource id.
        if (home.getString(row).contentEquals(title.getText())) TestApp.tap(rows.getChildAt(i));
      }
    }
    // The tap starts the screen asynchronously. peek waits without taking the intent;
    // getNextStartedActivity then takes it off the queue, so later checks do not see it again.
    TestApp.waitUntil(() -> shadowOf(home).peekNextStartedActivity() != null);
    return shadowOf(home).getNextStartedActivity();
  }

  /**
   * As a user finds a shuttle route: the drawer's Shuttle › Track shuttle routes, the Lake Gate stop searched
   * and picked, its first login shift (08:10) and View routes: the screen with the route cards.
   */
  public static TrackShuttleRoutesActivity routeCards() throws InterruptedException {
    MainActivity home = Home.show();
    // The intent the drawer row started is turned into the real activity, so the shuttle screen
    // gets the same extras.
    TrackShuttleRoutesActivity activity = Robolectric.buildActivity(TrackShuttleRoutesActivity.class,
        fromDrawer(home, R.string.track_shuttle_routes)).setup().get();
    // The end field shows the office once office data has loaded, and only then is the start stop
    // searched.
    TestApp.waitUntil(() -> activity.findViewById(R.id.et_end_loc) != null
        && "Head Office".equals(((TextView) activity.findViewById(R.id.et_end_loc)).getText().toString()));
    TestApp.tap(activity.findViewById(R.id.et_start_loc));
    // the user's own stop (the profile's "Primary shuttle stop") comes first, then the two stops
    TestApp.waitUntil(() -> activity.findViewById(R.id.locationsRv) != null
        && ((RecyclerView) activity.findViewById(R.id.locationsRv)).getAdapter().getItemCount() == 3
        && ((RecyclerView) activity.findViewById(R.id.locationsRv)).getChildCount() > 1);
    // Adapter position 1 is the first stop after the user's own; the assertion that follows fails
    // fast if the order differs.
    View lake = ((RecyclerView) activity.findViewById(R.id.locationsRv)).findViewHolderForAdapterPosition(1).itemView;
    assertEquals("Lake Gate Bus Bay", ((TextView) lake.findViewById(R.id.txtTitle)).getText().toString());
    TestApp.tap(lake.findViewById(R.id.main_container));
    TestApp.waitUntil(() -> activity.findViewById(R.id.rv_shifts) != null
        && ((RecyclerView) activity.findViewById(R.id.rv_shifts)).getChildCount() > 1);
    // Child 1, not 0, holds the first login shift; the assertion on its 08:10 text fails fast if
    // the list's layout changes.
    TextView shift = ((RecyclerView) activity.findViewById(R.id.rv_shifts)).getChildAt(1).findViewById(R.id.shift_item);
    assertEquals("08:10", shift.getText().toString());
    TestApp.tap(activity.findViewById(R.id.btn_view_routes));
    // Route cards load after the View routes tap, so at least one card must be present before the
    // activity is returned.
    TestApp.waitUntil(() -> activity.findViewById(R.id.recyclerview) != null
        && ((RecyclerView) activity.findViewById(R.id.recyclerview)).getChildCount() > 0);
    return activity;
  }

  /**
   * A callback that may throw checked exceptions, which Consumer cannot, so a test's waits and
   * assertions can run inside tracks.
   */
  interface OnTracking {
    void run(TrackingActivity tracking) throws Exception;
  }

  /**
   * The screen a bus's Track started: live tracking of that bus as a shuttle's, which shows it and, once the backend
   * answers, when it last reported where it is; then what the test does there, and closed.
   */
  static void tracks(Activity from, String bus, OnTracking then) throws Exception {
    // from must be the activity whose Track button was tapped, since only its started-activity
    // queue is read.
    TestApp.waitUntil(() -> shadowOf(from).peekNextStartedActivity() != null);
    Intent started = shadowOf(from).getNextStartedActivity();
    assertEquals(TrackingActivity.class.getName(), started.getComponent().getClassName());
    // Checks that the extra the tracking screen is built from marks the vehicle as a shuttle, not
    // only that the right screen started.
    assertEquals("shuttle", ((TripDetailModel) started.getParcelableExtra("trip_data")).getExtendedTripDetails().getCab()
        .getVehicleType());
    // Built from the started intent, so the tracking screen reads the same trip_data extra.
    ActivityController<TrackingActivity> tracking = Robolectric.buildActivity(TrackingActivity.class, started).setup();
    assertEquals(bus, ((TextView) tracking.get().findViewById(R.id.txt_cab_registration_number)).getText().toString());
    TestApp.waitUntil(() -> tracking.get().findViewById(R.id.text_vehicle_location_update_time).isShown());
    then.run(tracking.get());
    // Takes the screen through its lifecycle to destroy once the callback's checks have passed.
    tracking.pause().stop().destroy();
  }

  /**
   * The bus's stops that the tracking screen's view model makes for its map come to these, in order (a stop's name,
   * then the minutes from now to its ETA), as time passes and the screen asks again for the bus, its stops and ETAs.
   */
  static void showsStops(TrackingActivity tracking, Object... nameAndMinutes) throws InterruptedException {
    // Taken from the activity's own ViewModelStore, so this is the same instance the screen fills.
    TrackingViewModel model = new ViewModelProvider(tracking).get(TrackingViewModel.class);
    TestApp.waitUntil(() -> {
      // Each poll moves the main looper on by a second, so the screen's delayed requests for the
      // bus and its stops can run.
      shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
      List<String> expected = new ArrayList<>(), shown = new ArrayList<>();
      // Arguments come in pairs, a name then an Integer of minutes; an odd count throws
      // ArrayIndexOutOfBounds and a non-Integer throws ClassCastException. With ("Market Square",
      // 8) at 09:00 the expected entry is "Market Square ETA : 09:08 AM", rebuilt on every poll
      // from the current clock.
      for (int i = 0; i < nameAndMinutes.length; i += 2) expected.add(nameAndMinutes[i] + " ETA : "
          + DateTimeFormatter.ofPattern("hh:mm a").format(ZonedDateTime.now().plusMinutes((Integer) nameAndMinutes[i + 1])));
      // Only a Success state counts; while the data is loading or failed, shown stays empty and
      // the poll fails.
      if (model.getMarkerDetailsData().getValue() instanceof NetworkState.Success<?> stops)
        for (Object stop : (List<?>) stops.getData()) shown.add(((MarkerDetail) stop).getTitle() + " " + ((MarkerDetail) stop).getEta());
      // List equality needs the same stops in the same order and number, and each marker's eta
      // text must read exactly "ETA : " plus the formatted time.
      return shown.equals(expected);
    });
  }
}
