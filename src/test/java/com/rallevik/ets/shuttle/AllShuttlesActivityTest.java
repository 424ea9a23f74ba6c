/*
 * Each test gets a backend and a signed-in user from SignedIn before it runs, switches the app
 * online, and stops that backend afterwards. The test opens the route cards, follows the first
 * card's View all to AllShuttlesActivity and scrolls to the third shuttle. It checks that
 * shuttle's number, taps Track, and passes the screen to SignedIn.tracks with a check of the stops
 * it shows.
 */
package com.rallevik.ets.shuttle;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.rallevik.ets.R;
import com.rallevik.ets.homescreen.allshuttles.AllShuttlesActivity;
import com.rallevik.ets.support.AppTestRunner;
import com.rallevik.ets.support.TestApp;
import com.rallevik.ets.trackshuttleroutes.TrackShuttleRoutesActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;

/**
 * All shuttles of a route, from View all on its card (the route of the Lake Gate stop's 08:10 login
 * shift, three buses); a shuttle's Track checks its trip and opens live tracking.
 */
@RunWith(AppTestRunner.class)
public class AllShuttlesActivityTest {
  /**
   * Set in start and used by stop to shut down the backend it started.
   */
  private SignedIn signedIn;

  @Before
  public void start() throws Exception {
    signedIn = SignedIn.start(s -> { });
    TestApp.online();
  }

  @After
  public void stop() {
    signedIn.backend.stop();
  }

  @Test
  public void viewAllListsTheRoutesShuttlesWhoseTrackOpensLiveTracking() throws Exception {
    TrackShuttleRoutesActivity routes = SignedIn.routeCards();
    View card = ((RecyclerView) routes.findViewById(R.id.recyclerview)).getChildAt(0);
    TestApp.tap(card.findViewById(R.id.lbl_view_all));
    AllShuttlesActivity activity = Robolectric.buildActivity(AllShuttlesActivity.class,
        shadowOf(routes).getNextStartedActivity()).setup().get();

    RecyclerView list = activity.findViewById(R.id.recyclerview);
    // A child count above zero means rows have been laid out, and an item count of three means all
    // three buses have arrived.
    TestApp.waitUntil(() -> list.getChildCount() > 0 && list.getAdapter().getItemCount() == 3);
    list.scrollToPosition(2); // as the user scrolls to the last
    // The holder at position 2 exists only after the layout pass that follows the scroll.
    TestApp.waitUntil(() -> list.findViewHolderForAdapterPosition(2) != null);
    View shuttle = list.findViewHolderForAdapterPosition(2).itemView;
    assertEquals("KA01AB3456", ((TextView) shuttle.findViewById(R.id.txt_shuttle_number)).getText().toString());
    TestApp.tap(shuttle.findViewById(R.id.button_track));
    // a bus's tracking: the stops up to hers, with their ETAs
    SignedIn.tracks(activity, "KA01AB3456", tracking -> SignedIn.showsStops(tracking, "Lake Gate Bus Bay", 3));
  }
}
