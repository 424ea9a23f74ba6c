/*
 * Drives the vaccination screen: a yes/no answer, a certificate picked through the system document
 * picker, and the proceed button that uploads it. pickCertificate registers fake file content with
 * Robolectric's content resolver and taps choose-file. It then answers the picker's intent with
 * the document's Uri and drains the main looper, so the screen has handled the result before the
 * caller asserts. One test follows the upload to the success fragment and reads what the backend
 * received; the other checks when proceed is enabled.
 */
package com.rallevik.ets.profile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.navigation.fragment.NavHostFragment;

import backend.BackendServer;
import backend.ProfileRoutes;

import com.rallevik.ets.R;
import com.rallevik.ets.employeevaccination.EmployeeVaccinationActivity;
import com.rallevik.ets.employeevaccination.UploadVaccinationSuccess;
import com.rallevik.ets.support.AppTestRunner;
import com.rallevik.ets.support.TestApp;

import java.io.ByteArrayInputStream;
import java.nio.charset.StandardCharsets;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;

/** Answer "vaccinated", pick the certificate and upload it. */
@RunWith(AppTestRunner.class)
public class VaccinationUploadTest {
  /**
   * A content Uri that the resolver can serve only because pickCertificate registers a stream for
   * it.
   */
  private static final Uri CERTIFICATE = Uri.parse("content://com.android.providers.downloads.documents/document/42");

  private BackendServer backend;
  private EmployeeVaccinationActivity activity;

  @Before
  public void setUp() throws Exception {
    backend = SignedIn.withSiteData();
    activity = Robolectric.buildActivity(EmployeeVaccinationActivity.class).setup().get();
    // The status text comes from the backend, so setUp waits for it before any test reads the
    // screen.
    TestApp.waitUntil(() -> text(R.id.vaccination_status).length() > 0);
  }

  @After
  public void tearDown() {
    backend.stop();
  }

  private String text(int id) {
    return ((TextView) activity.findViewById(id)).getText().toString();
  }

  private Fragment shown() {
    NavHostFragment host = (NavHostFragment) activity.getSupportFragmentManager()
        .findFragmentById(R.id.nav_host_fragment_content_employee_vaccination);
    return host.getChildFragmentManager().getPrimaryNavigationFragment();
  }

  /** The system's document picker answers with the certificate. */
  private void pickCertificate() {
    // The stream begins with a PDF header, and the upload test expects the backend to have
    // recorded application/pdf for it.
    shadowOf(activity.getContentResolver()).registerInputStream(CERTIFICATE,
        new ByteArrayInputStream("%PDF-1.4 certificate".getBytes(StandardCharsets.US_ASCII)));
    TestApp.tap(activity.findViewById(R.id.choose_file));
    ShadowActivity.IntentForResult picker = shadowOf(activity).getNextStartedActivityForResult();
    // Confirms that the screen asked to open a document, so the result sent below answers that
    // same request.
    assertEquals(Intent.ACTION_OPEN_DOCUMENT, picker.intent.getAction());
    shadowOf(activity).receiveResult(picker.intent, Activity.RESULT_OK, new Intent().setData(CERTIFICATE));
    // Idling the main looper runs the result handling posted to it, so the chosen file is set on
    // the screen before this method returns.
    shadowOf(Looper.getMainLooper()).idle();
  }

  @Test
  public void certificateIsUploadedAndTheRequestAwaitsReview() throws Exception {
    assertEquals("NOT_SUBMITTED", text(R.id.vaccination_status));
    TestApp.tap(activity.findViewById(R.id.vaccinated_yes));
    pickCertificate();
    TestApp.tap(activity.findViewById(R.id.proceed));

    // Success is first judged by navigation to the success fragment, then confirmed against what
    // ProfileRoutes recorded for the seed employee.
    TestApp.waitUntil(() -> shown() instanceof UploadVaccinationSuccess);
    ProfileRoutes.Vaccination sent = ProfileRoutes.of(backend).vaccination(BackendServer.SEED_EMAIL);
    assertTrue(sent.fullyVaccinated);
    assertEquals("application/pdf", sent.contentType);
  }

  @Test
  public void proceedNeedsAnAnswerAFileAndTheTermsAccepted() {
    View proceed = activity.findViewById(R.id.proceed);
    // Even with an answer given, proceed stays disabled while no file has been picked.
    TestApp.tap(activity.findViewById(R.id.vaccinated_no));
    shadowOf(Looper.getMainLooper()).idle();
    assertFalse(proceed.isEnabled());
    pickCertificate();
    assertTrue(proceed.isEnabled());
    // Proceed was enabled before this tap, so the box starts ticked and the tap clears it, which
    // disables proceed again.
    TestApp.tap(activity.findViewById(R.id.update_preference_check_box));
    shadowOf(Looper.getMainLooper()).idle();
    assertFalse(proceed.isEnabled());
  }
}
