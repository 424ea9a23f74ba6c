/*
 * Two Robolectric checks against the test backend in its seeded state, built on the Home helpers.
 * The first opens the default site's home and taps the trip history drawer row. The second signs
 * in on North Campus, clears the consent and the transport policy, and waits for the office
 * bookings list.
 */
package com.rallevik.ets.home;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import com.rallevik.ets.R;
import com.rallevik.ets.activity.triphistory.NewTripHistoryActivity;
import com.rallevik.ets.homescreen.MainActivity;
import com.rallevik.ets.support.AppTestRunner;
import com.rallevik.ets.support.BackendTest;
import com.rallevik.ets.support.TestApp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;

/** The backend as it starts, no settings edited: Head Office schedules cabs, North Campus books offices. */
@RunWith(AppTestRunner.class)
public class BackendConfigurationTest extends BackendTest {
  @Test
  public void headOfficeDrawerOpensTripHistory() throws Exception {
    MainActivity home = Home.open(backend);
    Home.tapDrawerItem(home, home.getString(R.string.trip_history));
    // A drawer tap only records the intent in Robolectric, so the test reads the next started
    // activity's class.
    assertEquals(NewTripHistoryActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
  }

  @Test
  public void northCampusHomeIsTheOfficeBookingsList() throws Exception {
    Home.signInOnNorthCampus(backend);
    // Policies have to be accepted first, because North Campus's home opens the consent screen and
    // covers itself with the policy sheet.
    MainActivity home = Home.acceptNorthCampusPolicies(Robolectric.buildActivity(MainActivity.class).setup().get());
    // No assertion follows: the test depends on the booking list view appearing in the home.
    TestApp.waitUntil(() -> home.findViewById(R.id.booking_list_rv) != null);
  }
}
