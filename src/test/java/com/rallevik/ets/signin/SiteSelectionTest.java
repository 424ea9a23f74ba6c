/*
 * Signs in before each test, then opens SiteSelectionActivity and taps a site from the list the
 * backend returns. tapSite waits until the list shows two cards and taps every card whose name
 * matches. Switching to North Campus must start MainActivity and store the new business unit, the
 * backend URL and the OTP state in the session. Tapping the site named by the buidIndex extra must
 * only finish the screen and leave BU-1 in place.
 */
package com.rallevik.ets.signin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import backend.BackendServer;

import com.rallevik.ets.R;
import com.rallevik.ets.activity.SiteSelectionActivity;
import com.rallevik.ets.homescreen.MainActivity;
import com.rallevik.ets.session.SessionManager;
import com.rallevik.ets.support.AppTestRunner;
import com.rallevik.ets.support.TestApp;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;

/** Pick or switch the business unit among the user's sites. */
@RunWith(AppTestRunner.class)
public class SiteSelectionTest {
  private BackendServer backend;

  @Before
  public void setUp() throws Exception {
    backend = Device.start();
    TestApp.signIn(backend); // registered on Head Office
  }

  @After
  public void tearDown() {
    backend.stop();
  }

  /** Opens the site list and taps the site of that name once the backend's list is shown. */
  private static SiteSelectionActivity tapSite(Intent intent, String name) throws Exception {
    SiteSelectionActivity activity = Robolectric.buildActivity(SiteSelectionActivity.class, intent).setup().get();
    Device.show(activity);
    RecyclerView sites = activity.findViewById(R.id.sites_rv);
    // The list fills from the backend asynchronously, and the test expects exactly the user's two
    // sites.
    Device.runUntil(() -> sites.getChildCount() == 2);
    for (int i = 0; i < sites.getChildCount(); i++) {
      View card = sites.getChildAt(i);
      // Every matching card is tapped, not only the first, and a name that is not shown taps
      // nothing.
      if (name.equals(((TextView) card.findViewById(R.id.name_tv)).getText().toString())) {
        TestApp.tap(card.findViewById(R.id.site_ll));
      }
    }
    return activity;
  }

  @Test
  public void switchingSiteRegistersItAndOpensHome() throws Exception {
    SiteSelectionActivity activity = tapSite(new Intent(TestApp.app(), SiteSelectionActivity.class), "North Campus");
    Intent home = PhoneLoginTest.nextScreen(activity);
    assertEquals(MainActivity.class.getName(), home.getComponent().getClassName());
    assertEquals("emp-0001", home.getStringExtra("emp_guid"));
    SessionManager session = new SessionManager(TestApp.app());
    assertEquals("BU-2", session.getBuid());
    assertEquals(backend.baseUrl(), session.getServerContext().getApiUrl());
    assertTrue(session.hasEnteredOTP());
  }

  @Test
  public void pickingTheCurrentSiteOnlyCloses() throws Exception {
    // The buidIndex extra names the current site, so picking it again calls for no switch.
    Intent intent = new Intent(TestApp.app(), SiteSelectionActivity.class).putExtra("buidIndex", "Head Office");
    SiteSelectionActivity activity = tapSite(intent, "Head Office");
    assertTrue(activity.isFinishing());
    // No started activity and an unchanged buid show that the tap did not switch the site.
    assertNull(shadowOf(activity).getNextStartedActivity());
    assertEquals("BU-1", new SessionManager(TestApp.app()).getBuid());
  }
}
