package com.rallevik.ets.workinsync;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.view.View;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import backend.BackendServer;

import com.rallevik.ets.R;
import com.rallevik.ets.activity.ProfileActivity;
import com.rallevik.ets.support.AppTestRunner;
import com.rallevik.ets.support.TestApp;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

/** Job 52: the profile's vehicle details list the vehicles saved at the backend, and one can be removed. */
@RunWith(AppTestRunner.class)
public class VehiclesTest {
  private BackendServer backend;

  @After
  public void tearDown() {
    backend.stop();
  }

  @Test
  public void profileListsTheSavedVehicleAndRemovesIt() throws Exception {
    backend = TestApp.startBackend();
    TestApp.installFromPlayStore();
    SiteData.load(backend, TestApp.signIn(backend), "vehicleCreationDuringParkingEnabled");
    ProfileActivity profile = Robolectric.buildActivity(ProfileActivity.class).setup().get();
    View screen = profile.getWindow().getDecorView();
    RecyclerView rows = profile.findViewById(R.id.recyclerViewExpandable);
    TestApp.waitUntil(() -> rows.getChildCount() > 0);
    Views.tap(Views.withText(screen, profile.getString(R.string.vehicle_details)));

    TestApp.waitUntil(() -> screen.findViewById(R.id.vehicle_detail_rv) != null);
    RecyclerView list = screen.findViewById(R.id.vehicle_detail_rv);
    TestApp.waitUntil(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 1 && list.getChildCount() == 1);
    assertNotNull(Views.withText(list, "Grey hatchback"));

    list.getChildAt(0).performClick();
    Fragment details = profile.getSupportFragmentManager().findFragmentByTag("VehicleDetailsFragment");
    TestApp.waitUntil(() -> details.getChildFragmentManager().findFragmentByTag("VehicleInfoBottomSheetFragment") != null);
    DialogFragment info = (DialogFragment) details.getChildFragmentManager().findFragmentByTag("VehicleInfoBottomSheetFragment");
    info.getDialog().findViewById(R.id.cancel_txt).performClick();
    Dialog confirm = ShadowDialog.getLatestDialog();
    confirm.findViewById(R.id.bottom_action).findViewById(R.id.btn_save).performClick();

    View empty = screen.findViewById(R.id.add_vehicle_empty_state_layout);
    TestApp.waitUntil(() -> empty.getVisibility() == View.VISIBLE);
    assertEquals(View.GONE, list.getVisibility());
  }
}
