/*
 * Builds the state a tracking test needs and owns the backend until close. The constructor's order
 * matters. Permissions and the voice service binding go in first, then startBackend resets the
 * app's statics, then sign-in, the tracking routes, the first site's server context and the site
 * data follow, each using what the step before stored. The intent helpers turn the backend's trip
 * into the extras TrackingActivity reads. reportUntilEtaAsked plays the cab's position reports
 * while watching which ETA requests the backend received.
 */
package com.rallevik.ets.tracking;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;
import android.provider.Settings;

import backend.BackendServer;
import backend.TrackingRoutes;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.rallevik.ets.R;
import com.rallevik.ets.belnonor.service.NewVoiceAppService;
import com.rallevik.ets.homescreen.MainActivity;
import com.rallevik.ets.models.ServerContext;
import com.rallevik.ets.scheduling.Schedules;
import com.rallevik.ets.session.SessionManager;
import com.rallevik.ets.support.TestApp;
import com.rallevik.ets.tracking.models.TripDetailModel;

import java.io.IOException;
import java.time.LocalDate;

import org.robolectric.Robolectric;

/**
 * The signed-in employee with her cab trip: what the site, profile and settings calls store (Head Office's settings
 * as the backend sends them: live tracking, share ride, the call options), and the intent the schedule card opens
 * tracking with.
 */
final class TrackedTrip implements AutoCloseable {
  final BackendServer backend;
  final TrackingRoutes trip;
  final String token;

  TrackedTrip() throws Exception {
    // A fixed ANDROID_ID, so any code reading it sees the same value on every run.
    Settings.Secure.putString(TestApp.app().getContentResolver(), Settings.Secure.ANDROID_ID, "a1b2c3d4e5f60718");
    // The call permissions the user gave on an earlier trip: the screen asks for none and starts the voice service,
    // which it binds; Android hands it the service's name and binder, Robolectric as registered here.
    shadowOf(TestApp.app()).grantPermissions(Manifest.permission.POST_NOTIFICATIONS, Manifest.permission.RECORD_AUDIO,
        Manifest.permission.READ_PHONE_STATE, Manifest.permission.BLUETOOTH_CONNECT, Manifest.permission.CALL_PHONE,
        Manifest.permission.ACCESS_FINE_LOCATION);
    // The service is really created and its binder registered, so a bindService to its component
    // connects to this instance.
    NewVoiceAppService voice = Robolectric.buildService(NewVoiceAppService.class).create().get();
    shadowOf(TestApp.app()).setComponentNameAndServiceForBindService(
        new ComponentName(TestApp.app(), NewVoiceAppService.class), voice.onBind(null));
    // Comes before every step that talks to the backend, since it stores the address those steps
    // use.
    backend = TestApp.startBackend();
    TestApp.installFromPlayStore();
    token = TestApp.signIn(backend);
    // Used here for the trip JSON, the counts of trip-details and ETA requests, and moveCab to
    // report the cab's position.
    trip = TrackingRoutes.of(backend);
    SessionManager session = new SessionManager(TestApp.app());
    // The first site in the list is taken, and its serverContext replaces the one startBackend
    // wrote.
    JsonObject site = get("rideinsync/user/register/site").getAsJsonArray().get(0).getAsJsonObject();
    session.setServerContext(new Gson().fromJson(site.get("serverContext"), ServerContext.class));
    // Settings are saved exactly as the backend sends them; the empty editor changes nothing.
    TestApp.loadSiteData(settings -> { });
  }

  /** As the schedule card opens tracking: the trip detail converted by a Gson round trip, its OTP and direction. */
  Intent trackingIntent() {
    return trackingIntent("cab");
  }

  /** vehicleType: what the card sets on the trip's cab (cab, shuttle, rental). */
  Intent trackingIntent(String vehicleType) {
    // The trip JSON is parsed afresh on each call, so the vehicle type set for one intent does not
    // leak into another.
    TripDetailModel model = new Gson().fromJson(trip.tripJson(), TripDetailModel.class);
    model.getExtendedTripDetails().getCab().setVehicleType(vehicleType);
    return new Intent(TestApp.app(), TrackingActivity.class)
        .putExtra("trip_data", model)
        .putExtra("trip_otp", model.getOtp())
        .putExtra("trip_type", "LOGIN");
  }

  /**
   * As the user opens tracking: a login to the office on the next working day (the backend allocates it the trip), then
   * on the home the Track of its card: the intent the home starts the tracking screen with.
   */
  Intent trackFromHome() throws Exception {
    Schedules.create(backend, token, Schedules.workingDay(LocalDate.now().plusDays(1)), "LOGIN", "09:00");
    MainActivity home = Schedules.tapFirstCard(R.id.track_rl);
    // peek leaves the intent queued, so getNextStartedActivity then returns that same intent for
    // the check.
    TestApp.waitUntil(() -> shadowOf(home).peekNextStartedActivity() != null);
    Intent tracking = shadowOf(home).getNextStartedActivity();
    assertEquals(TrackingActivity.class.getName(), tracking.getComponent().getClassName());
    return tracking;
  }

  /**
   * The cab's device reports its position over the socket every 2 s until the screen asks an ETA from there (the screen
   * asks none while an earlier ETA is on its way).
   */
  void reportUntilEtaAsked(double lat, double lng) throws InterruptedException {
    // At most five reports, each followed by up to 2 s of looper idling. If no ETA is ever asked
    // from that exact point, about 10 s pass before the assertion fails.
    for (int i = 0; i < 5; i++) {
      trip.moveCab(lat, lng, 90, 25);
      long end = System.currentTimeMillis() + 2000;
      while (System.currentTimeMillis() < end) {
        shadowOf(Looper.getMainLooper()).idle();
        // The key is both coordinates joined by a comma, as Java prints doubles: 12.97 and 77.59
        // give 12.97,77.59.
        if (trip.etaAskedFrom.contains(lat + "," + lng)) return;
        Thread.sleep(20);
      }
    }
    throw new AssertionError("no ETA asked from " + lat + "," + lng);
  }

  JsonElement get(String path) throws IOException {
    return TestApp.get(backend, path, token);
  }

  @Override
  public void close() {
    // Only the backend is stopped; each test tears down its own activities.
    backend.stop();
  }
}
