/*
 * Walks the address-change flow from the home drawer. The address screen shows the saved address,
 * and its nodal-point button starts the point picker with coordinates. The point picked there
 * comes back as an activity result, and the request button sends it to the backend. The test
 * starts its own backend, opens the home screen through Home.open, and stops the server in finally
 * so that a failed assertion still frees it. fromDrawer is called twice, so the second screen is
 * built fresh and shows the pending request as it reads it on opening.
 */
package com.rallevik.ets.scheduling;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.Button;
import android.widget.TextView;

import backend.BackendServer;

import com.rallevik.ets.R;
import com.rallevik.ets.activity.AddressChangeActivity;
import com.rallevik.ets.activity.NodalPointSelectionActivity;
import com.rallevik.ets.home.Home;
import com.rallevik.ets.homescreen.MainActivity;
import com.rallevik.ets.support.AppTestRunner;
import com.rallevik.ets.support.TestApp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

/**
 * From Head Office's drawer row: a pickup point chosen on the nodal-point screen (the points near the home
 * address) is sent as an address-change request; the screen then shows the request as waiting (edit request), and,
 * reopened, the point requested.
 */
@RunWith(AppTestRunner.class)
public class AddressChangeTest {

  @Test
  public void aChosenPickupPointIsRequested() throws Exception {
    BackendServer backend = TestApp.startBackend();
    try {
      MainActivity home = Home.open(backend);
      AddressChangeActivity screen = fromDrawer(home);
      // The address arrives after setup, so the test waits for it; contentEquals compares the
      // expected string with the view's CharSequence directly.
      TestApp.waitUntil(() -> "7 Hill Street, South".contentEquals(((TextView) screen.findViewById(R.id.primary_add_tv)).getText()));
      assertFalse(screen.findViewById(R.id.secondary_address_tv).isShown()); // no second address set, no second card

      TestApp.tap(screen.findViewById(R.id.nodal_point_p));
      Intent pick = shadowOf(screen).getNextStartedActivity();
      // The picker receives the coordinates as a single comma-separated string in the geoCords
      // extra.
      assertEquals("12.9352,77.6245", pick.getStringExtra("geoCords"));
      // Robolectric does not launch started activities, so the picker is built from the exact
      // intent the screen started.
      NodalPointSelectionActivity points = Robolectric.buildActivity(NodalPointSelectionActivity.class, pick).setup().get();
      TestApp.waitUntil(() -> "Hill Street bus bay".contentEquals(((TextView) points.findViewById(R.id.location_tv)).getText()));
      TestApp.tap(points.findViewById(R.id.submit_bt));
      // The picker's result intent is fed back to the screen by hand, matched to the request
      // intent that started the picker.
      shadowOf(screen).receiveResult(pick, Activity.RESULT_OK, shadowOf(points).getResultIntent());
      assertEquals("Hill Street bus bay", ((TextView) screen.findViewById(R.id.nodal_point_p)).getText().toString());

      TestApp.tap(screen.findViewById(R.id.secondary_add_request));
      // The button label changing to the edit-request text marks that the backend has taken the
      // request.
      TestApp.waitUntil(() -> screen.getString(R.string.edit_request_key)
          .contentEquals(((Button) screen.findViewById(R.id.secondary_add_request)).getText()));
      assertEquals(screen.getString(R.string.request_submitted_for_approval_key), ShadowToast.getTextOfLatestToast());

      // Reopened, the screen shows the request's pickup point in place of the profile's (the door) while it waits.
      AddressChangeActivity reopened = fromDrawer(home);
      TestApp.waitUntil(() -> reopened.getString(R.string.edit_request_key)
          .contentEquals(((Button) reopened.findViewById(R.id.secondary_add_request)).getText()));
      assertEquals("Hill Street bus bay", ((TextView) reopened.findViewById(R.id.nodal_point_p)).getText().toString());
    } finally {
      backend.stop();
    }
  }

  /** Head Office's drawer row a user taps for the address screen, and the screen it opens. */
  private static AddressChangeActivity fromDrawer(MainActivity home) throws InterruptedException {
    Home.tapDrawerItem(home, home.getString(R.string.pick_drop_point));
    // The drawer can start the activity in a later posted step, so the test waits with peek, which
    // leaves the intent queued for the get below.
    TestApp.waitUntil(() -> shadowOf(home).peekNextStartedActivity() != null);
    Intent opened = shadowOf(home).getNextStartedActivity();
    assertEquals(AddressChangeActivity.class.getName(), opened.getComponent().getClassName());
    return Robolectric.buildActivity(AddressChangeActivity.class, opened).setup().get();
  }
}
