/*
 * Drives the profile screen against a backend that is started fresh for each test, with an
 * employee already signed in and site data stored by SignedIn.withSiteData. setUp does that
 * sign-in before it builds ProfileActivity, so the screen is created over a signed-in session. One
 * test reads the header and expands the pick/drop row. It then follows the privacy row into
 * PrivacyActivity and flips the live-location switch, and checks both the app's shared privacy
 * list and the value the backend stored. The other test flips the trip-reminder switch and leaves
 * the screen. tearDown stops the server so each test gets a new one.
 */
package com.rallevik.ets.profile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import backend.BackendServer;
import backend.ProfileRoutes;

import com.rallevik.ets.R;
import com.rallevik.ets.activity.PrivacyActivity;
import com.rallevik.ets.activity.ProfileActivity;
import com.rallevik.ets.custom.PrivacySettingsHelper;
import com.rallevik.ets.support.AppTestRunner;
import com.rallevik.ets.support.TestApp;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

/** The profile screen with its settings; privacy settings switched at the backend. */
@RunWith(AppTestRunner.class)
public class ProfileSettingsTest {
  /**
   * Started in setUp and stopped in tearDown; ProfileRoutes reads back from it what the app sent.
   */
  private BackendServer backend;
  private ProfileActivity profile;

  @Before
  public void setUp() throws Exception {
    backend = SignedIn.withSiteData();
    profile = Robolectric.buildActivity(ProfileActivity.class).setup().get();
  }

  @After
  public void tearDown() {
    backend.stop();
  }

  @Test
  public void profileShowsTheEmployeeAndPrivacySettingIsSwitchedAtTheBackend() throws Exception {
    assertEquals("Asha Rao (E1001)", ((TextView) profile.findViewById(R.id.employee_name_tv)).getText().toString());
    assertEquals(BackendServer.SEED_EMAIL, ((TextView) profile.findViewById(R.id.employee_email_tv)).getText().toString());
    assertFalse(profile.findViewById(R.id.office_tv).isShown()); // no tags
    // the pick/drop row shows the saved address once tapped open
    RecyclerView rows = profile.findViewById(R.id.recyclerViewExpandable);
    // Position 1 of the expandable list is the pick/drop row; its address text is hidden while the
    // row is collapsed, so this checks the starting state before the tap opens it.
    assertFalse(rows.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.textViewPrimaryDropText).isShown());
    TestApp.tap(rows.findViewHolderForAdapterPosition(1).itemView);
    TestApp.waitUntil(() -> rows.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.textViewPrimaryDropText).isShown());
    View privacyRow = profile.findViewById(R.id.privacy_rl);
    // Waited on rather than asserted, because the privacy row is not visible straight after setup.
    TestApp.waitUntil(() -> privacyRow.getVisibility() == View.VISIBLE);

    TestApp.tap(privacyRow);
    // Under Robolectric the tap only records the started intent, so the test builds
    // PrivacyActivity from that same intent and whatever extras the profile put in it.
    Intent next = shadowOf(profile).getNextStartedActivity();
    assertEquals(PrivacyActivity.class.getName(), next.getComponent().getClassName());
    PrivacyActivity privacy = Robolectric.buildActivity(PrivacyActivity.class, next).setup().get();
    RecyclerView list = privacy.findViewById(R.id.settings_rv);
    View row = list.findViewHolderForAdapterPosition(1).itemView;
    assertEquals("Share my live location", ((TextView) row.findViewById(R.id.label)).getText().toString());
    CompoundButton toggle = row.findViewById(R.id.toggle_switch);
    // The switch starts off, so the tap below turns sharing on.
    assertFalse(toggle.isChecked());
    TestApp.tap(toggle);

    // The shared list changes once the switch's backend call has returned; waiting on it first
    // means the backend check below reads a settled value.
    TestApp.waitUntil(() -> "true".equals(PrivacySettingsHelper.Companion.getPrivacySettingsResList().get(1).getCurrentValue()));
    assertTrue(ProfileRoutes.of(backend).privacy(BackendServer.SEED_EMAIL, "shareLiveLocation"));
  }

  @Test
  public void switchingTripRemindersOnIsSavedWhenLeaving() throws Exception {
    CompoundButton reminder = profile.findViewById(R.id.reminder_switch);
    assertFalse(reminder.isChecked());
    // The test leaves with the back icon rather than finishing the activity directly; it then
    // expects the session flag to be set, a saved toast and the activity finishing.
    TestApp.tap(reminder);
    TestApp.tap(profile.findViewById(R.id.back_icon_iw));

    assertTrue(TestApp.appSession().isTripReminderEnable());
    assertEquals(profile.getString(R.string.alarm_settings_saved), ShadowToast.getTextOfLatestToast());
    assertTrue(profile.isFinishing());
  }
}
