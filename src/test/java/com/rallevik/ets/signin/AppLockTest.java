/*
 * Robolectric tests of the app lock. Each test starts a fresh backend and signs in on the site
 * whose settings turn the lock on; lockedScreen then opens the home screen, whose lock sheet is an
 * AuthenticationFragment tagged BIO. The first test enables the biometric shadow, cancels the
 * system prompt, confirms the retry dialog and then authenticates, checking that the screen
 * unlocks only at the end. The second test leaves the shadow unable to authenticate and checks the
 * sheet's error and close views.
 */
package com.rallevik.ets.signin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.DialogInterface;
import android.hardware.biometrics.BiometricManager;
import android.hardware.biometrics.BiometricPrompt;
import android.view.View;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;

import backend.BackendServer;

import com.rallevik.ets.R;
import com.rallevik.ets.home.Home;
import com.rallevik.ets.homescreen.MainActivity;
import com.rallevik.ets.launch.AuthenticationFragment;
import com.rallevik.ets.session.SessionManager;
import com.rallevik.ets.support.AppTestRunner;
import com.rallevik.ets.support.TestApp;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowBiometricManager;
import org.robolectric.shadows.ShadowBiometricPrompt;
import org.robolectric.shadows.ShadowDialog;

/**
 * A unit that turns the app lock on (Partner Campus, the SSO site) gets the lock sheet when the app comes to the
 * foreground. Robolectric's
 * BiometricManager and BiometricPrompt shadows stand for the phone's screen lock and the system's prompt.
 */
@RunWith(AppTestRunner.class)
public class AppLockTest {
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
  public void lockSheetUnlocksTheScreenOnlyOnceTheUserAuthenticates() throws Exception {
    // Without this the shadow reports that authentication is unavailable, and the sheet shows its
    // error instead of a prompt, as the second test checks.
    Shadow.<ShadowBiometricManager>extract(TestApp.app().getSystemService(BiometricManager.class)).setCanAuthenticate(true);
    MainActivity screen = lockedScreen();

    // backing out of the system prompt does not unlock: the app insists, and its OK asks again
    ShadowBiometricPrompt.authenticateCurrentSessionWithError(BiometricPrompt.BIOMETRIC_ERROR_USER_CANCELED, "Cancel");
    // The app answers the cancel with an AlertDialog and keeps the sheet.
    TestApp.waitUntil(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog);
    // isAuthenticated is the screen's own flag, still false after the cancel.
    assertFalse(screen.isAuthenticated);
    assertTrue(screen.getSupportFragmentManager().findFragmentByTag("BIO") instanceof AuthenticationFragment);
    TestApp.tap(((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE));
    // Device.runUntil rather than waitUntil, so delayed work on the main looper can run before the
    // new prompt appears.
    Device.runUntil(() -> ShadowBiometricPrompt.getCurrentPrompt() != null);

    ShadowBiometricPrompt.authenticateCurrentSessionSuccessfully();
    // A successful authentication removes the BIO sheet.
    TestApp.waitUntil(() -> screen.getSupportFragmentManager().findFragmentByTag("BIO") == null);
    assertTrue(screen.isAuthenticated);
    // A new SessionManager reads the stored flag, so this checks what was saved, not an in-memory
    // value.
    assertFalse(new SessionManager(TestApp.app()).shouldShowBiometric());
  }

  @Test
  public void lockSheetOnReturnTellsWhenTheDeviceHasNoScreenLock() throws Exception {
    Fragment lock = lockedScreen().getSupportFragmentManager().findFragmentByTag("BIO");
    assertTrue(lock instanceof AuthenticationFragment);
    // Robolectric's device has neither biometrics nor a screen lock enrolled
    assertEquals(View.VISIBLE, lock.requireView().findViewById(R.id.error_tv).getVisibility());
    // The close button is shown together with the error, so the user can leave the sheet.
    assertEquals(View.VISIBLE, lock.requireView().findViewById(R.id.close_bt).getVisibility());
  }

  /**
   * Partner Campus's home, its settings as the site sends them, started as on the app's return (not the site screen: with
   * one site it forwards to the home and finishes, and a finishing screen asks for no second try).
   */
  private MainActivity lockedScreen() throws Exception {
    // Site data is stored before the home opens, so the home reads the lock setting at start.
    TestApp.signInOnPartnerCampus(backend);
    TestApp.loadSiteData(settings -> { });
    return Home.show();
  }
}
