package com.rallevik.ets.shuttle;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.rallevik.ets.R;
import com.rallevik.ets.spotbooking.network.network.NetworkManager;
import com.rallevik.ets.support.AppTestRunner;
import com.rallevik.ets.support.TestApp;
import com.rallevik.ets.trackshuttleroutes.TrackShuttleRoutesActivity;
import com.rallevik.ets.workinsync.common.prefetch.ShuttleOfficeDataManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;

/**
 * Job 42: track any shuttle route, from the office the drawer prefetched and a searched stop to that stop's shifts and
 * the route of its first shift.
 */
@RunWith(AppTestRunner.class)
public class TrackShuttleRoutesActivityTest {
  private SignedIn signedIn;

  @Before
  public void start() throws Exception {
    signedIn = SignedIn.start(s -> { });
    ShuttleOfficeDataManager.INSTANCE.resetOfficeList();
    new NetworkManager(TestApp.app()).getShuttleOfficeList(ShuttleOfficeDataManager.INSTANCE::setOfficeList, e -> { });
    TestApp.waitUntil(() -> !ShuttleOfficeDataManager.INSTANCE.getOfficeList().isEmpty());
  }

  @After
  public void stop() {
    signedIn.backend.stop();
  }

  @Test
  public void searchedStopToTheOfficeShowsItsShiftsAndTheShiftsRoute() throws Exception {
    TrackShuttleRoutesActivity activity = Robolectric.buildActivity(TrackShuttleRoutesActivity.class).setup().get();
    TestApp.waitUntil(() -> activity.findViewById(R.id.et_end_loc) != null
        && "Head Office".equals(((TextView) activity.findViewById(R.id.et_end_loc)).getText().toString()));
    TestApp.tap(activity.findViewById(R.id.et_start_loc));

    // the user's own stop (the profile's "Primary shuttle stop") comes first, then the two stops
    TestApp.waitUntil(() -> activity.findViewById(R.id.locationsRv) != null
        && ((RecyclerView) activity.findViewById(R.id.locationsRv)).getAdapter().getItemCount() == 3);
    RecyclerView stops = activity.findViewById(R.id.locationsRv);
    TestApp.waitUntil(() -> stops.getChildCount() > 1);
    View lake = stops.findViewHolderForAdapterPosition(1).itemView;
    assertEquals("Lake Gate Bus Bay", ((TextView) lake.findViewById(R.id.txtTitle)).getText().toString());
    TestApp.tap(lake.findViewById(R.id.main_container));

    TestApp.waitUntil(() -> activity.findViewById(R.id.rv_shifts) != null
        && ((RecyclerView) activity.findViewById(R.id.rv_shifts)).getAdapter() != null
        && ((RecyclerView) activity.findViewById(R.id.rv_shifts)).getAdapter().getItemCount() > 1);
    assertEquals("Lake Gate Bus Bay", ((TextView) activity.findViewById(R.id.et_start_loc)).getText().toString());
    RecyclerView shifts = activity.findViewById(R.id.rv_shifts);
    assertEquals("08:10", ((TextView) shifts.getChildAt(1).findViewById(R.id.shift_item)).getText().toString());

    TestApp.tap(activity.findViewById(R.id.btn_view_routes));
    TestApp.waitUntil(() -> activity.findViewById(R.id.recyclerview) != null
        && ((RecyclerView) activity.findViewById(R.id.recyclerview)).getAdapter() != null);
    RecyclerView routes = activity.findViewById(R.id.recyclerview);
    assertEquals(1, routes.getAdapter().getItemCount());
  }
}
