/*
 * Checks seat check-in by QR code on the check-in screen against a local test backend.
 * signInWithABookingToday must run first: it starts the backend, grants the camera, signs in and
 * books an office for now. scan then opens the screen in scanner mode and passes a decoded string
 * straight to the scanner's callback, so no camera is needed. Each test then reads the booking
 * back from the backend to see whether it was checked in.
 */
package com.rallevik.ets.workinsync;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;

import androidx.fragment.app.Fragment;

import backend.BackendServer;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.Result;
import com.journeyapps.barcodescanner.BarcodeCallback;
import com.journeyapps.barcodescanner.BarcodeResult;
import com.journeyapps.barcodescanner.BarcodeView;
import com.rallevik.ets.R;
import com.rallevik.ets.support.AppTestRunner;
import com.rallevik.ets.support.TestApp;
import com.rallevik.ets.workinsync.wfo.checkin.activities.CheckInActivity;

import java.lang.reflect.Field;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

/** Scanning a seat's QR code checks today's office booking in on that seat. */
@RunWith(AppTestRunner.class)
public class QrCheckInTest {
  /**
   * A seat code as its JSON text, naming office, floor premise and seat token; the tokenName 2-14
   * is what the booking should carry after check-in.
   */
  private static final String SEAT = "{\"type\":\"SEAT\",\"officeId\":\"office-1\",\"premiseId\":\"floor-2\",\"tokenId\":\"seat-2-14\",\"tokenName\":\"2-14\"}";
  private BackendServer backend;

  @After
  public void tearDown() {
    backend.stop();
  }

  private CheckInActivity activity;
  private String token;

  /** Opens the scanner of the check-in screen and gives it a read code as the camera's decoder would. */
  private void scan(String code) throws Exception {
    // The navigation_type extra opens the screen on its scanner fragment.
    Intent intent = new Intent(TestApp.app(), CheckInActivity.class).putExtra("navigation_type", "qr_code_scanner");
    activity = Robolectric.buildActivity(CheckInActivity.class, intent).setup().get();
    TestApp.waitUntil(() -> activity.getSupportFragmentManager().findFragmentByTag("ScanQrCodeFragment.fragment") != null);
    Fragment scanner = activity.getSupportFragmentManager().findFragmentByTag("ScanQrCodeFragment.fragment");
    TestApp.waitUntil(() -> scanner.getView() != null);
    // the camera is allowed: the scanner with its flash is shown, not the permission's error
    assertTrue(scanner.getView().findViewById(R.id.flash_btn).isShown());
    assertFalse(scanner.getView().findViewById(R.id.qr_code_scan_error_tv).isShown());
    // the camera is a device: the decoder's result goes to the callback the scanner gave decodeSingle
    BarcodeView camera = scanner.getView().findViewById(R.id.scanner_surface_view);
    // BarcodeView keeps the callback passed to decodeSingle in a private field named callback.
    // Reflection reads it so the test can hand it a result, and it throws NoSuchFieldException if
    // the library's field has another name.
    Field callback = BarcodeView.class.getDeclaredField("callback");
    callback.setAccessible(true);
    ((BarcodeCallback) callback.get(camera)).barcodeResult(new BarcodeResult(new Result(code, null, null, BarcodeFormat.QR_CODE), null));
  }

  private String signInWithABookingToday() throws Exception {
    backend = TestApp.startBackend();
    TestApp.installFromPlayStore();
    // The permission is granted before any activity is built, so the scanner is shown instead of
    // the permission error.
    shadowOf(TestApp.app()).grantPermissions(Manifest.permission.CAMERA);
    token = TestApp.signIn(backend);
    TestApp.loadSiteData(settings -> { });
    // The new booking's id, used to find the booking again among the user's bookings.
    return SiteData.bookOffice(backend, token, System.currentTimeMillis());
  }

  @Test
  public void scannedSeatCodeChecksTodaysBookingIn() throws Exception {
    String bookingId = signInWithABookingToday();
    scan(SEAT);
    // Either response screen ends the wait. Which one appeared is not checked; the backend's
    // booking status decides the test.
    TestApp.waitUntil(() -> activity.getSupportFragmentManager().findFragmentByTag("CheckInResponseFragment.screen") != null
        || activity.getSupportFragmentManager().findFragmentByTag("NetworkResponseFragment.screen") != null);
    JsonObject booking = null;
    // The booking is picked out by id. Its status must have moved to SIGNED_IN, and the seat from
    // the code must be recorded as its token name.
    for (JsonElement b : TestApp.get(backend, "booking/all/v6", token).getAsJsonObject().getAsJsonArray("bookings")) {
      if (bookingId.equals(b.getAsJsonObject().get("bookingId").getAsString())) booking = b.getAsJsonObject();
    }
    assertEquals("SIGNED_IN", booking.get("status").getAsString());
    assertEquals("2-14", booking.get("tokenName").getAsString());
  }

  @Test
  public void aCodeTheBackendDoesNotKnowShowsItsErrorAndChecksNothingIn() throws Exception {
    signInWithABookingToday();
    // A readable QR payload that is not a seat code.
    scan("https://example.org/menu");
    TestApp.waitUntil(() -> ShadowDialog.getLatestDialog() != null
        && Views.withText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "This QR code is not a WorkInSync code") != null);
    // The first booking, the only one made, is still CONFIRMED, so nothing was checked in.
    assertEquals("CONFIRMED", TestApp.get(backend, "booking/all/v6", token).getAsJsonObject().getAsJsonArray("bookings").get(0)
        .getAsJsonObject().get("status").getAsString());
  }
}
