/*
 * Drives the phone and e-mail login from the login-options screen through RISLoginActivity and
 * RisOtpActivity to site selection, against a backend started for each test. submit builds each
 * screen from the intent the previous one started. otpScreen reads the OTP the backend sent for
 * the id and types it, or a different code, into the six boxes. nextScreen waits for the next
 * started activity. The tests cover a phone sign-in and the session it stores, an unknown e-mail
 * that the backend refuses, and a wrong e-mail OTP.
 */
package com.rallevik.ets.signin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import backend.BackendServer;

import com.rallevik.ets.R;
import com.rallevik.ets.activity.SiteSelectionActivity;
import com.rallevik.ets.activity.signup.ChooseLoginOptionActivity;
import com.rallevik.ets.activity.signup.RISLoginActivity;
import com.rallevik.ets.activity.signup.RisOtpActivity;
import com.rallevik.ets.session.SessionManager;
import com.rallevik.ets.support.AppTestRunner;
import com.rallevik.ets.support.TestApp;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Log in with phone number or e-mail and the OTP the backend sent, up to site selection. */
@RunWith(AppTestRunner.class)
public class PhoneLoginTest {
  /**
   * Box ids in the order the code's digits are typed into them.
   */
  private static final int[] OTP_BOXES = {R.id.otp_first, R.id.otp_second, R.id.otp_third, R.id.otp_fourth,
      R.id.otp_fifth, R.id.otp_sixth};
  private BackendServer backend;

  @Before
  public void setUp() throws Exception {
    backend = Device.start();
  }

  @After
  public void tearDown() {
    backend.stop();
  }

  /** Picks phone or e-mail on the login options, types the id and taps verify. */
  private static RISLoginActivity submit(int optionButton, String id) {
    ChooseLoginOptionActivity options = Robolectric.buildActivity(ChooseLoginOptionActivity.class).setup().get();
    TestApp.tap(options.findViewById(optionButton));
    // The option tap starts RISLoginActivity, and that intent, with whatever the option put in it,
    // is used to build the login screen.
    Intent toLogin = shadowOf(options).getNextStartedActivity();
    RISLoginActivity login = Robolectric.buildActivity(RISLoginActivity.class, toLogin).setup().get();
    ((EditText) login.findViewById(R.id.phone_email_et)).setText(id);
    TestApp.tap(login.findViewById(R.id.verify_bt));
    return login;
  }

  /**
   * Also used by the other sign-in tests. The one-element array lets the lambda keep the intent it
   * polled. getNextStartedActivity removes what it returns, so each started activity is seen only
   * once.
   */
  static Intent nextScreen(Activity from) throws InterruptedException {
    Intent[] next = new Intent[1];
    TestApp.waitUntil(() -> (next[0] = shadowOf(from).getNextStartedActivity()) != null);
    return next[0];
  }

  /** On the OTP screen the login opened, types the code sent to sentTo, or a wrong one. */
  private RisOtpActivity otpScreen(RISLoginActivity login, String sentTo, boolean right) throws InterruptedException {
    Intent toOtp = nextScreen(login);
    // lastOtp gives the code the backend sent to sentTo, which the right-code case types back.
    String sent = backend.lastOtp(sentTo);
    // A wrong code is the sent code plus one, wrapped to six digits, so it always differs. For
    // example, 123456 gives 123457 and 999999 gives 000000.
    String code = right ? sent : String.format("%06d", (Integer.parseInt(sent) + 1) % 1_000_000);
    assertEquals(RisOtpActivity.class.getName(), toOtp.getComponent().getClassName());
    RisOtpActivity otp = Robolectric.buildActivity(RisOtpActivity.class, toOtp).setup().get();
    // Each box gets one digit, so the code must be exactly six characters long.
    for (int i = 0; i < 6; i++) ((EditText) otp.findViewById(OTP_BOXES[i])).setText(code.substring(i, i + 1));
    return otp;
  }

  @Test
  public void phoneAndOtpSignInThenOpenSiteSelection() throws Exception {
    RISLoginActivity login = submit(R.id.btn_login_via_phone, BackendServer.SEED_PHONE);
    Intent toSite = nextScreen(otpScreen(login, BackendServer.SEED_PHONE, true));
    assertEquals(SiteSelectionActivity.class.getName(), toSite.getComponent().getClassName());
    // The phone number is passed to site selection as an extra and is also kept in the session.
    assertEquals(BackendServer.SEED_PHONE, toSite.getStringExtra("phone_number"));

    SessionManager session = new SessionManager(TestApp.app());
    assertTrue(session.hasOTPFILLED());
    assertEquals(BackendServer.SEED_PHONE, session.getEnteredPhoneNumber());
  }

  @Test
  public void unregisteredEmailGetsTheBackendRefusal() throws Exception {
    // With the e-mail option the country-code field is not shown.
    assertFalse(submit(R.id.btn_login_via_email, "nobody@example.com").findViewById(R.id.country_code_tv).isShown());
    // The refusal arrives asynchronously in a dialog, so the wait needs both the dialog and its
    // error text view to exist.
    TestApp.waitUntil(() -> ShadowDialog.getLatestDialog() != null
        && ShadowDialog.getLatestDialog().findViewById(R.id.error_tv) != null);
    assertEquals("No employee is registered with this e-mail",
        ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.error_tv)).getText().toString());
  }

  @Test
  public void wrongEmailOtpIsRefusedAndTheBoxesCleared() throws Exception {
    RisOtpActivity otp = otpScreen(submit(R.id.btn_login_via_email, BackendServer.SEED_EMAIL), BackendServer.SEED_EMAIL,
        false);
    TestApp.waitUntil(() -> "The OTP is not valid".equals(String.valueOf(ShadowToast.getTextOfLatestToast())));
    // After a refused code every box is emptied and no OTP-filled flag is stored.
    for (int box : OTP_BOXES) assertEquals("", ((EditText) otp.findViewById(box)).getText().toString());
    assertFalse(new SessionManager(TestApp.app()).hasOTPFILLED());
  }
}
