/*
 * Exercises the vehicle details section of the profile against a local test backend: listing the
 * vehicle the backend starts with, adding a bike, blocking a car with no build, and removing a
 * vehicle. Each test opens ProfileActivity, waits for its expandable rows and taps the vehicle
 * details row. It then works inside the fragments that section adds by tag. VehicleListManager
 * keeps the list in a static, so @Before empties it to stop one test's vehicles leaking into the
 * next. Results are checked on screen and through the backend's vehicle endpoint.
 */
package com.rallevik.ets.workinsync;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.graphics.Color;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import backend.BackendServer;

import com.rallevik.ets.R;
import com.rallevik.ets.activity.ProfileActivity;
import com.rallevik.ets.support.AppTestRunner;
import com.rallevik.ets.support.TestApp;
import com.rallevik.ets.workinsync.wfo.vehiclecreation.manager.VehicleListManager;

import com.google.gson.JsonArray;

import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

/** The profile's vehicle details list the vehicles saved at the backend; one can be added or removed. */
@RunWith(AppTestRunner.class)
public class VehiclesTest {
  private BackendServer backend;
  private String token;

  @Before
  public void start() throws Exception {
    // the list the screens share lives in a static, as in a fresh app process it starts empty
    VehicleListManager.INSTANCE.setVehicleList(List.of());
    backend = TestApp.startBackend();
    TestApp.installFromPlayStore();
    token = TestApp.signIn(backend);
    TestApp.loadSiteData(settings -> { });
  }

  @After
  public void tearDown() {
    backend.stop();
  }

  @Test
  public void aBikeAddedOnTheFormIsSavedAndListed() throws Exception {
    ProfileActivity profile = Robolectric.buildActivity(ProfileActivity.class).setup().get();
    View screen = profile.getWindow().getDecorView();
    RecyclerView rows = profile.findViewById(R.id.recyclerViewExpandable);
    // The expandable rows arrive after setup, and the vehicle details row can only be tapped once
    // they exist.
    TestApp.waitUntil(() -> rows.getChildCount() > 0);
    TestApp.tap(Views.withText(screen, profile.getString(R.string.vehicle_details)));
    // One row before adding: the vehicle the backend starts with.
    TestApp.waitUntil(() -> screen.findViewById(R.id.vehicle_detail_rv) != null
        && ((RecyclerView) screen.findViewById(R.id.vehicle_detail_rv)).getChildCount() == 1);

    TestApp.tap(screen.findViewById(R.id.btn_add_vehicle));
    TestApp.waitUntil(() -> profile.getSupportFragmentManager().findFragmentByTag("VehicleCreationFragment") != null);
    // requireView throws if the form's view is not created yet; the wait above only covers the
    // fragment being added.
    View form = profile.getSupportFragmentManager().findFragmentByTag("VehicleCreationFragment").requireView();
    // the type picked at first is the one the form marks (white on the button's colour): the bike, saved as such
    assertEquals(Color.WHITE, Views.withText(form, profile.getString(R.string.bike)).getCurrentTextColor());
    // The unpicked car keeps the normal black text.
    assertEquals(TestApp.app().getColor(R.color.text_black), Views.withText(form, profile.getString(R.string.car)).getCurrentTextColor());
    ((EditText) form.findViewById(R.id.txt_vehicle_name)).setText("Red scooter");
    // Only a name is entered, which is enough for the default bike to be saved.
    TestApp.tap(form.findViewById(R.id.bottom_action).findViewById(R.id.btn_save));

    // Two rows once saved, with the new vehicle after the existing one.
    TestApp.waitUntil(() -> screen.findViewById(R.id.vehicle_detail_rv) != null
        && ((RecyclerView) screen.findViewById(R.id.vehicle_detail_rv)).getChildCount() == 2);
    assertNotNull(Views.withText(screen.findViewById(R.id.vehicle_detail_rv), "Red scooter"));
    // The backend's list keeps the same order, so index 1 is the vehicle just added.
    JsonArray saved = TestApp.get(backend, "vehicle", token).getAsJsonArray();
    assertEquals("BIKE", saved.get(1).getAsJsonObject().get("type").getAsString());
  }

  /** The user picks Car on the add-vehicle form and types a name but chooses no build: Save must stay off. */
  @Test
  public void aCarWithoutABuildCannotBeSaved() throws Exception {
    ProfileActivity profile = Robolectric.buildActivity(ProfileActivity.class).setup().get();
    View screen = profile.getWindow().getDecorView();
    RecyclerView rows = profile.findViewById(R.id.recyclerViewExpandable);
    TestApp.waitUntil(() -> rows.getChildCount() > 0);
    TestApp.tap(Views.withText(screen, profile.getString(R.string.vehicle_details)));
    TestApp.waitUntil(() -> screen.findViewById(R.id.btn_add_vehicle) != null);

    TestApp.tap(screen.findViewById(R.id.btn_add_vehicle));
    TestApp.waitUntil(() -> profile.getSupportFragmentManager().findFragmentByTag("VehicleCreationFragment") != null);
    View form = profile.getSupportFragmentManager().findFragmentByTag("VehicleCreationFragment").requireView();
    // Tapping Car moves the mark to it, shown by its white text.
    TestApp.tap(Views.withText(form, profile.getString(R.string.car)));
    assertEquals(Color.WHITE, Views.withText(form, profile.getString(R.string.car)).getCurrentTextColor());
    ((EditText) form.findViewById(R.id.txt_vehicle_name)).setText("Blue sedan");

    // Save stays disabled while the car has no build chosen, even with a name filled in.
    assertFalse(form.findViewById(R.id.bottom_action).findViewById(R.id.btn_save).isEnabled());
  }

  @Test
  public void profileListsTheSavedVehicleAndRemovesIt() throws Exception {
    ProfileActivity profile = Robolectric.buildActivity(ProfileActivity.class).setup().get();
    View screen = profile.getWindow().getDecorView();
    RecyclerView rows = profile.findViewById(R.id.recyclerViewExpandable);
    TestApp.waitUntil(() -> rows.getChildCount() > 0);
    TestApp.tap(Views.withText(screen, profile.getString(R.string.vehicle_details)));

    TestApp.waitUntil(() -> screen.findViewById(R.id.vehicle_detail_rv) != null);
    RecyclerView list = screen.findViewById(R.id.vehicle_detail_rv);
    // Both the adapter count and the laid-out child count are waited for, so getChildAt(0) below
    // has a view to read.
    TestApp.waitUntil(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 1 && list.getChildCount() == 1);
    assertNotNull(Views.withText(list, "Grey hatchback"));
    // its type's word, white on the type's badge
    TextView type = list.getChildAt(0).findViewById(R.id.lbl_vehicle_type);
    assertEquals("CAR", type.getText().toString());
    assertEquals(Color.WHITE, type.getCurrentTextColor());

    TestApp.tap(list.getChildAt(0));
    // Tapping the row opens the info sheet in VehicleDetailsFragment's child fragment manager, not
    // the activity's.
    Fragment details = profile.getSupportFragmentManager().findFragmentByTag("VehicleDetailsFragment");
    TestApp.waitUntil(() -> details.getChildFragmentManager().findFragmentByTag("VehicleInfoBottomSheetFragment") != null);
    DialogFragment info = (DialogFragment) details.getChildFragmentManager().findFragmentByTag("VehicleInfoBottomSheetFragment");
    // cancel_txt on the info sheet asks for removal. The confirmation is a plain dialog, so it is
    // taken as the latest dialog, and its save button confirms.
    TestApp.tap(info.getDialog().findViewById(R.id.cancel_txt));
    Dialog confirm = ShadowDialog.getLatestDialog();
    TestApp.tap(confirm.findViewById(R.id.bottom_action).findViewById(R.id.btn_save));

    // With the list emptied, the section shows its empty state and hides the list.
    View empty = screen.findViewById(R.id.add_vehicle_empty_state_layout);
    TestApp.waitUntil(() -> empty.getVisibility() == View.VISIBLE);
    assertEquals(View.GONE, list.getVisibility());
  }
}
