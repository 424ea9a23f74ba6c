/*
 * Creates schedules at the backend on coming working days and checks how MainActivity's
 * RecyclerView shows them through ScheduleCardAdapter. The first test expects login before logout
 * on the same day, with only the first card open. The second shows a login whose cab is allocated,
 * then adds an earlier logout without a cab and pauses and resumes the activity so the list
 * refreshes. The new first card must keep the cab label's default text and hide it. Each test
 * starts its own backend, and stop ends it.
 */
package com.rallevik.ets.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import backend.BackendServer;

import com.rallevik.ets.R;
import com.rallevik.ets.homescreen.MainActivity;
import com.rallevik.ets.scheduling.Schedules;
import com.rallevik.ets.homescreen.ScheduleCardAdapter;
import com.rallevik.ets.homescreen.ScheduleViewHolder;
import com.rallevik.ets.models.MainModel;
import com.rallevik.ets.support.AppTestRunner;
import com.rallevik.ets.support.TestApp;

import java.time.LocalDate;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

/**
 * The home screen shows the employee's cab schedules from the backend as cards, in trip order, each with its own
 * cab or none.
 */
@RunWith(AppTestRunner.class)
public class ScheduleCardsTest {
  private BackendServer backend;

  @After
  public void stop() {
    backend.stop();
  }

  @Test
  public void schedulesAtTheBackendShowAsCards() throws Exception {
    backend = TestApp.startBackend();
    LocalDate day = Schedules.workingDay(LocalDate.now().plusDays(1));
    String token = TestApp.signIn(backend);
    // The logout is created first on purpose, so the login-then-logout order on the home must come
    // from the app, not from the order of creation.
    Schedules.create(backend, token, day, "LOGOUT", "18:00");
    Schedules.create(backend, token, day, "LOGIN", "09:00");

    MainActivity home = Home.open(backend);
    RecyclerView cards = home.findViewById(R.id.schedules_rv);
    TestApp.waitUntil(() -> {
      cards.scrollToPosition(1); // the second card is below the fold, as a user scrolls to it
      return cards.findViewHolderForAdapterPosition(1) instanceof ScheduleViewHolder;
    });
    // getScheduleList is the adapter's data, so order and size are checked on the models while
    // visibility is checked on the bound views.
    List<MainModel> shown = ((ScheduleCardAdapter) cards.getAdapter()).getScheduleList();
    assertEquals(2, shown.size());
    assertEquals("LOGIN", shown.get(0).getDirection());
    assertEquals("LOGOUT", shown.get(1).getDirection());
    // the later card is closed: no addresses, no Track (the first, upcoming one is open)
    View later = cards.findViewHolderForAdapterPosition(1).itemView;
    assertFalse(later.findViewById(R.id.pickup_address_tv).isShown());
    assertFalse(later.findViewById(R.id.track_rl).isShown());
  }

  @Test
  public void aCardWithoutATripShowsNoCabAfterARefresh() throws Exception {
    backend = TestApp.startBackend();
    LocalDate first = Schedules.workingDay(LocalDate.now().plusDays(1)); // two working days in a row
    while (!Schedules.workingDay(first.plusDays(1)).equals(first.plusDays(1))) first = Schedules.workingDay(first.plusDays(1));
    LocalDate day = first.plusDays(1);
    TestApp.installFromPlayStore();
    String token = TestApp.signIn(backend);
    TestApp.loadSiteData(settings -> { });
    Schedules.create(backend, token, day, "LOGIN", "09:00"); // its cab trip is allocated as it is made
    Intent intent = new Intent(TestApp.app(), MainActivity.class).putExtra(MainActivity.HOME_SCREEN_DATA, false);
    ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class, intent).setup();
    RecyclerView cards = controller.get().findViewById(R.id.schedules_rv);
    TestApp.waitUntil(() -> cards.findViewHolderForAdapterPosition(0) instanceof ScheduleViewHolder
        && "cab-77".contentEquals(((TextView) cards.getChildAt(0).findViewById(R.id.cab_id_tv)).getText()));
    assertTrue(cards.getChildAt(0).findViewById(R.id.cab_id_tv).isShown()); // the upcoming card opens on its cab

    // a logout the day before, with no trip yet, comes first once the user is back on the home and it refreshes
    Schedules.create(backend, token, first, "LOGOUT", "18:00");
    // Pausing and resuming through the controller is the refresh: the list should reload on resume
    // and pick up the new logout.
    controller.pause().resume();
    TestApp.waitUntil(() -> ((ScheduleCardAdapter) cards.getAdapter()).getScheduleList().size() == 2);
    TextView cab = cards.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.cab_id_tv);
    assertEquals("LOGOUT", ((ScheduleCardAdapter) cards.getAdapter()).getScheduleList().get(0).getDirection());
    // The field holding the plain cab_number text, and being hidden, shows this card has no cab,
    // not cab-77 left over in a reused view.
    assertEquals(controller.get().getString(R.string.cab_number), cab.getText().toString());
    assertFalse(cab.isShown());
  }
}
