package com.rallevik.ets.workinsync;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;

import backend.BackendServer;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.rallevik.ets.R;
import com.rallevik.ets.support.AppTestRunner;
import com.rallevik.ets.support.TestApp;
import com.rallevik.ets.workinsync.wfh.activities.WfhActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;

/** Job 45: an ad hoc work-from-home request with a reason from the backend's list starts a WFH day there. */
@RunWith(AppTestRunner.class)
public class WorkFromHomeTest {
  private BackendServer backend;

  @After
  public void tearDown() {
    backend.stop();
  }

  @Test
  public void adhocRequestWithAReasonRecordsTodayAsWorkFromHome() throws Exception {
    backend = TestApp.startBackend();
    TestApp.installFromPlayStore();
    String token = TestApp.signIn(backend);
    TestApp.loadSiteData(settings -> settings.getAsJsonObject("flattenedSettings").addProperty("wfhType", "ADHOC"));
    WfhActivity activity = Robolectric.buildActivity(WfhActivity.class).setup().get();
    View screen = activity.getWindow().getDecorView();
    TestApp.waitUntil(() -> screen.findViewById(R.id.reason_layout) != null);
    TestApp.tap(screen.findViewById(R.id.reason_layout));

    TestApp.waitUntil(() -> activity.getSupportFragmentManager().findFragmentByTag("ReasonSelectionFragment") != null);
    View sheet = ((DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("ReasonSelectionFragment")).getDialog()
        .getWindow().getDecorView();
    RecyclerView reasons = sheet.findViewById(R.id.reason_list_rv);
    TestApp.waitUntil(() -> reasons.getChildCount() == 4); // the backend's three and the app's "Other"
    TestApp.tap(reasons.getChildAt(1).findViewById(R.id.reason_select_icon));
    TestApp.tap(sheet.findViewById(R.id.accept_action_bt));
    TestApp.waitUntil(() -> "Family matter".contentEquals(((TextView) screen.findViewById(R.id.reason_tv)).getText()));

    TestApp.tap(screen.findViewById(R.id.submit_rl));
    TestApp.waitUntil(() -> activity.getSupportFragmentManager().findFragmentByTag("NetworkResponseFragment.screen") != null);
    JsonObject wfh = null;
    for (JsonElement b : TestApp.get(backend, "booking/all/v6?startTime=0&endTime=" + Long.MAX_VALUE, token).getAsJsonObject().getAsJsonArray("bookings")) {
      if ("wfh".equals(b.getAsJsonObject().get("bookingRequestType").getAsString())) wfh = b.getAsJsonObject();
    }
    assertEquals("Family matter", wfh.getAsJsonObject("wfh").get("reason").getAsString());
  }
}
