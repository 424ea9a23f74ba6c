/*
 * Checks the two ways a trip's boarding OTPs reach the screen. One test opens TrackingActivity on
 * the intent a TrackedTrip builds after signing in against a backend, then reads the OTP rows'
 * content descriptions. The other needs no backend: it shows OtpBottomFragment on a bare
 * AppCompatActivity and reads its text views. try-with-resources closes the TrackedTrip, stopping
 * its backend even when an assertion fails.
 */
package com.rallevik.ets.tracking;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.rallevik.ets.R;
import com.rallevik.ets.support.AppTestRunner;
import com.rallevik.ets.workinsync.wfh.fragment.OtpBottomFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

/** The boarding OTPs of a trip, on the tracking screen and in the OTP sheet the trip cards open. */
@RunWith(AppTestRunner.class)
public class BoardingOtpTest {

  private static String text(View root, int id) {
    return ((TextView) root.findViewById(id)).getText().toString();
  }

  @Test
  public void trackingScreenShowsTheTripsSignInAndSignOutOtp() throws Exception {
    try (TrackedTrip trip = new TrackedTrip()) {
      ActivityController<TrackingActivity> controller =
          Robolectric.buildActivity(TrackingActivity.class, trip.trackingIntent()).setup();
      TrackingActivity activity = controller.get();
      View start = activity.findViewById(R.id.ll_start_otp_parent), end = activity.findViewById(R.id.ll_end_otp_parent);
      // The digits are read out one by one, separated by spaces, after the localized prefix. The
      // trip's start OTP gives 4 8 2 1.
      assertEquals(activity.getString(R.string.start_trip_otp_is) + " 4 8 2 1", start.getContentDescription().toString());
      assertEquals(View.VISIBLE, activity.findViewById(R.id.row_otp).getVisibility());
      // With both OTPs shown in the row, the single-OTP view stays gone.
      assertEquals(View.GONE, activity.findViewById(R.id.single_otp_view).getVisibility());
      assertTrue(end.getContentDescription().toString().endsWith(" 1 9 3 7"));
      // The activity is torn down inside the try, so its lifecycle ends before close stops the
      // backend.
      controller.pause().stop().destroy();
    }
  }

  @Test
  public void otpSheetPadsTheOtpsAndNamesACabWithoutVehicleData() {
    AppCompatActivity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
    // Start OTP 42 and end OTP 1937 are passed as numbers. The sheet pads each to four digits, so
    // 42 shows as 0042.
    OtpBottomFragment.newInstance(host.getString(R.string.no_vehicle_data), "14 Dec", "Login", 42, 1937)
        .show(host.getSupportFragmentManager(), OtpBottomFragment.getTAG());
    // show commits the transaction asynchronously, and idling the main looper runs it so that
    // requireView has a view.
    shadowOf(Looper.getMainLooper()).idle();
    View sheet = host.getSupportFragmentManager().findFragmentByTag(OtpBottomFragment.getTAG()).requireView();
    assertEquals("0042", text(sheet, R.id.start_otp));
    assertEquals("1937", text(sheet, R.id.end_otp));
    // With the no-vehicle-data text as the vehicle, the title names a cab instead of a plate.
    assertEquals("OTP for Cab", text(sheet, R.id.otp_with_vehicle_no));
  }
}
