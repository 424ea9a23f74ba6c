package com.rallevik.ets.shuttle;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.rallevik.ets.R;
import com.rallevik.ets.homescreen.allshuttles.AllShuttlesActivity;
import com.rallevik.ets.models.MainModel;
import com.rallevik.ets.models.shuttle.TrackingDetails;
import com.rallevik.ets.support.AppTestRunner;
import com.rallevik.ets.support.TestApp;
import com.rallevik.ets.tracking.TrackingActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;

/**
 * Job 43: all shuttles of a recommended route (job 42's answer for the Lake Gate stop's 08:10 login shift), opened
 * with the extras the route card passes; a shuttle's Track checks its trip and opens live tracking.
 */
@RunWith(AppTestRunner.class)
public class AllShuttlesActivityTest {
  private SignedIn signedIn;

  @Before
  public void start() throws Exception {
    signedIn = SignedIn.start(s -> { });
  }

  @After
  public void stop() {
    signedIn.backend.stop();
  }

  @Test
  public void trackOnAShuttleOpensItsLiveTracking() throws Exception {
    JsonObject request = new JsonObject();
    request.addProperty("shiftId", "route-BU-1-in@08:10");
    request.addProperty("direction", "LOGIN");
    JsonObject source = new JsonObject();
    source.addProperty("guid", "stop-1");
    request.add("source", source);
    MainModel route = new Gson().fromJson(signedIn.post("shuttle/routes/recommended", request).getAsJsonArray().get(0),
        MainModel.class);
    TrackingDetails details = new TrackingDetails(route.getStatus(), route.getTripdetailModel(), route.getScheduleType(),
        route.getScheduleId(), route.getDirection(), route.getRoute().getRouteName());
    Intent intent = new Intent(TestApp.app(), AllShuttlesActivity.class)
        .putExtra("TAG_ROUTE_MODEL", route.getRoute()).putExtra("TAG_TRACKING_DETAILS", details);
    AllShuttlesActivity activity = Robolectric.buildActivity(AllShuttlesActivity.class, intent).setup().get();

    RecyclerView list = activity.findViewById(R.id.recyclerview);
    TestApp.waitUntil(() -> list.getChildCount() > 0);
    View shuttle = list.findViewHolderForAdapterPosition(0).itemView;
    assertEquals("KA01AB1234", ((TextView) shuttle.findViewById(R.id.txt_shuttle_number)).getText().toString());
    TestApp.tap(shuttle.findViewById(R.id.button_track));
    TestApp.waitUntil(() -> shadowOf(activity).peekNextStartedActivity() != null);
    assertEquals(TrackingActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
  }
}
