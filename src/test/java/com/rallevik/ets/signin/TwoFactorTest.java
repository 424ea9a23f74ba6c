/*
 * Signs in by phone and stores a BU config that enforces re-authentication by phone. It then fires
 * the re-authentication broadcast so the session reports that two-factor is due. Building
 * SiteSelectionActivity then starts TwoFactorOtpVerificationActivity, which gets the backend to
 * send a new phone OTP. The test types that code and confirms it, expecting the screen to finish,
 * the due flag to clear and the OTP-filled flag to stay set.
 */
package com.rallevik.ets.signin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import backend.BackendServer;

import com.google.gson.JsonParser;
import com.rallevik.ets.R;
import com.rallevik.ets.activity.SiteSelectionActivity;
import com.rallevik.ets.session.SessionManager;
import com.rallevik.ets.support.AppTestRunner;
import com.rallevik.ets.support.TestApp;
import com.rallevik.ets.twofactorauth.view.TwoFactorOtpVerificationActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;

/** When the re-authentication period has run out, the app's return asks for an OTP again. */
@RunWith(AppTestRunner.class)
public class TwoFactorTest {
  private BackendServer backend;

  @Before
  public void setUp() throws Exception {
    backend = Device.start();
  }

  @After
  public void tearDown() {
    backend.stop();
  }

  @Test
  public void expiredPeriodAsksForThePhoneOtpOnReturn() throws Exception {
    TestApp.signIn(backend);
    SessionManager session = new SessionManager(TestApp.app());
    // enforceReAuthentication together with reAuthenticationModePhone selects the phone OTP as the
    // re-authentication check.
    session.saveBuConfig(JsonParser.parseString("{\"BUSettings\":{\"businessUnitId\":\"BU-1\",\"features\":[]},"
        + "\"flattenedSettings\":{\"enforceReAuthentication\":true,\"reAuthenticationModePhone\":true},"
        + "\"UserSettings\":{}}").getAsJsonObject());
    // the alarm AlarmUtility sets for the end of the period
    TestApp.app().sendBroadcast(new Intent("com.rallevik.ets.TWO_FACTOR_AUTHENTICATION").setPackage(TestApp.app().getPackageName()));
    // The broadcast is handled asynchronously, so the test waits until shouldShowTFA turns true.
    TestApp.waitUntil(session::shouldShowTFA);

    SiteSelectionActivity back = Robolectric.buildActivity(SiteSelectionActivity.class).setup().get();
    Intent check = PhoneLoginTest.nextScreen(back);
    assertEquals(TwoFactorOtpVerificationActivity.class.getName(), check.getComponent().getClassName());

    // The sign-in OTP is remembered so the newly sent code can be told apart from it.
    String signInOtp = backend.lastOtp(BackendServer.SEED_PHONE);
    TwoFactorOtpVerificationActivity tfa = Robolectric.buildActivity(TwoFactorOtpVerificationActivity.class, check)
        .setup().get();
    // The wait ends once the backend's last code for the phone differs from the sign-in OTP,
    // meaning the screen has requested a fresh one.
    TestApp.waitUntil(() -> !signInOtp.equals(backend.lastOtp(BackendServer.SEED_PHONE)));
    String code = backend.lastOtp(BackendServer.SEED_PHONE);
    // The two-factor screen's box ids, in the order the digits are typed into them.
    int[] boxes = {R.id.edt_fi_otp, R.id.edt_se_otp, R.id.edt_th_otp, R.id.edt_fo_otp, R.id.edt_fifth_otp,
        R.id.edt_sixth_otp};
    for (int i = 0; i < 6; i++) ((EditText) tfa.findViewById(boxes[i])).setText(code.substring(i, i + 1));
    shadowOf(Looper.getMainLooper()).idle(); // the screen lays out the typed code before the finger comes
    TestApp.tap(tfa.findViewById(R.id.btn_confirm_otp));
    // A confirmed code finishes the two-factor screen instead of starting another one.
    TestApp.waitUntil(tfa::isFinishing);
    assertFalse(session.shouldShowTFA());
    assertTrue(session.hasOTPFILLED());
  }
}
