/*
 * Checks the trip-history screen: the default list of recent trips from the backend, a trip's
 * details, and the status filter. The activity hosts a navigation graph, and shown() returns
 * whichever fragment is current in it. Tests wait on that fragment's type to follow the moves from
 * list to details and from list to filter and back. tearDown drives the activity through its whole
 * lifecycle so that its onDestroy runs; without that, a filter chosen in one test would still be
 * set in the next.
 */
package com.rallevik.ets.profile;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.navigation.fragment.NavHostFragment;
import androidx.recyclerview.widget.RecyclerView;

import backend.BackendServer;

import com.rallevik.ets.R;
import com.rallevik.ets.activity.triphistory.NewTripHistoryActivity;
import com.rallevik.ets.activity.triphistory.landingscreen.TripHistoryFragment;
import com.rallevik.ets.activity.triphistory.tripdetail.TripDetailsFragment;
import com.rallevik.ets.common.FilterFragment;
import com.rallevik.ets.support.AppTestRunner;
import com.rallevik.ets.support.TestApp;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

/** The last week's trips from the backend, and a trip's details. */
@RunWith(AppTestRunner.class)
public class TripHistoryTest {
  private BackendServer backend;
  /**
   * Kept so that tearDown can drive the activity through pause, stop and destroy.
   */
  private ActivityController<NewTripHistoryActivity> screen;
  private NewTripHistoryActivity activity;

  @Before
  public void setUp() throws Exception {
    backend = SignedIn.withSiteData();
    screen = Robolectric.buildActivity(NewTripHistoryActivity.class).setup();
    activity = screen.get();
  }

  @After
  public void tearDown() {
    backend.stop();
    screen.pause().stop().destroy(); // its onDestroy clears the process-wide filters
  }

  private Fragment shown() {
    NavHostFragment host = (NavHostFragment) activity.getSupportFragmentManager().findFragmentById(R.id.tripHistoryFragmentContainer);
    // The primary navigation fragment of the host's child manager is the destination currently on
    // screen, so the result changes with each navigation.
    return host.getChildFragmentManager().getPrimaryNavigationFragment();
  }

  private static String text(View root, int id) {
    // Trims so that padding around the bound text does not affect the comparisons.
    return ((TextView) root.findViewById(id)).getText().toString().trim();
  }

  @Test
  public void lastWeeksTripsAreListedAndOneOpensItsDetails() throws Exception {
    RecyclerView list = activity.findViewById(R.id.recyclerViewTripHistory);
    // The list fills asynchronously from the backend, so the test waits for visible rows before it
    // counts them.
    TestApp.waitUntil(() -> list.getVisibility() == View.VISIBLE && list.getChildCount() > 0);
    // The default range is the seven days before today: the trip of twelve days ago is not in it.
    assertEquals(4, list.getAdapter().getItemCount());
    // Position 0 holds the newest trip; its id line is the heading string followed by a space and
    // the trip number.
    View newest = list.findViewHolderForAdapterPosition(0).itemView;
    assertEquals(activity.getString(R.string.trip_data_trip_id_heading) + " 7102", text(newest, R.id.textViewTripId));
    assertEquals("COMPLETED", text(newest, R.id.textViewStatus));

    TestApp.tap(newest);
    // Tapping a row navigates inside the host; waiting on getView as well keeps the reads below
    // from reaching a fragment whose view is not yet created.
    TestApp.waitUntil(() -> shown() instanceof TripDetailsFragment && shown().getView() != null);
    View details = shown().getView();
    assertEquals("Ravi Kumar", text(details, R.id.textViewDriverName));
    assertEquals("Logout", text(details, R.id.textViewDirection));
    assertEquals("18:30", text(details, R.id.textViewPickupTime));
  }

  @Test
  public void noShowFilterLeavesOnlyTheNoShowTrip() throws Exception {
    RecyclerView list = activity.findViewById(R.id.recyclerViewTripHistory);
    TestApp.waitUntil(() -> list.getVisibility() == View.VISIBLE && list.getChildCount() > 0);

    TestApp.tap(activity.findViewById(R.id.imageViewFilter));
    TestApp.waitUntil(() -> shown() instanceof FilterFragment && shown().getView() != null);
    RecyclerView statuses = shown().getView().findViewById(R.id.recyclerviewFilterSubCategory);
    TestApp.waitUntil(() -> statuses.getChildCount() > 2);
    // Position 2 of the status list is tapped as the no-show status, and the final assertion
    // confirms it by the status text that remains.
    View noShow = statuses.findViewHolderForAdapterPosition(2).itemView.findViewById(R.id.checkBoxFilter);
    TestApp.tap(noShow);
    TestApp.tap(shown().getView().findViewById(R.id.buttonApply));

    // Back on the list (a new view of it): only the no-show trip is left.
    TestApp.waitUntil(() -> shown() instanceof TripHistoryFragment && shown().getView() != null);
    RecyclerView filtered = shown().getView().findViewById(R.id.recyclerViewTripHistory);
    // Both counts are needed: the adapter can hold the one trip before the RecyclerView has laid
    // out its row, and findViewHolderForAdapterPosition returns a holder only for a laid-out row.
    TestApp.waitUntil(() -> filtered.getAdapter().getItemCount() == 1 && filtered.getChildCount() == 1);
    assertEquals("NO SHOW", text(filtered.findViewHolderForAdapterPosition(0).itemView, R.id.textViewStatus));
  }
}
