/*
 * Fills the help-desk contact form for a signed-in user with site data. A submitted comment should
 * become one mail recorded at the backend and show a success fragment. A blank comment should show
 * the error and record no mail.
 */
package com.rallevik.ets.profile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.EditText;

import backend.BackendServer;
import backend.ProfileRoutes;

import com.rallevik.ets.R;
import com.rallevik.ets.activity.ContactTHDActivity;
import com.rallevik.ets.support.AppTestRunner;
import com.rallevik.ets.support.TestApp;
import com.rallevik.ets.workinsync.appfeedback.FeedbackSuccessFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;

/** E-mail the travel help desk from the contact form. */
@RunWith(AppTestRunner.class)
public class ContactHelpDeskTest {
  private BackendServer backend;
  private ContactTHDActivity activity;

  @Before
  public void setUp() throws Exception {
    backend = SignedIn.withSiteData();
    activity = Robolectric.buildActivity(ContactTHDActivity.class).setup().get();
  }

  @After
  public void tearDown() {
    backend.stop();
  }

  @Test
  public void submittedIssueIsMailedToTheHelpDeskAndSuccessShown() throws Exception {
    ((EditText) activity.findViewById(R.id.editTextComments)).setText("The cab came late twice this week");
    TestApp.tap(activity.findViewById(R.id.contact_thd_submit_card_view));
    // Waits until the response container holds the success fragment before reading the backend's
    // mails.
    TestApp.waitUntil(() -> activity.getSupportFragmentManager().findFragmentById(R.id.feedback_response_fragment) instanceof FeedbackSuccessFragment);

    // Checks the first recorded mail: it goes to the help desk, its subject ends with the seeded
    // e-mail, and its body holds the employee's name and ends with the typed comment.
    ProfileRoutes.Mail mail = ProfileRoutes.of(backend).mails().get(0);
    assertEquals("travel.desk@example.com", mail.to);
    assertTrue(mail.subject, mail.subject.endsWith(BackendServer.SEED_EMAIL));
    assertTrue(mail.body, mail.body.contains("Asha Rao") && mail.body.endsWith("The cab came late twice this week"));
  }

  @Test
  public void blankCommentsShowTheErrorAndSendNothing() {
    ((EditText) activity.findViewById(R.id.editTextComments)).setText("   ");
    TestApp.tap(activity.findViewById(R.id.contact_thd_submit_card_view));
    assertEquals(View.VISIBLE, activity.findViewById(R.id.textViewError).getVisibility());
    assertTrue(ProfileRoutes.of(backend).mails().isEmpty());
  }
}
