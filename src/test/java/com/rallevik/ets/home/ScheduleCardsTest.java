package com.rallevik.ets.home;

import static org.junit.Assert.assertEquals;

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

import java.time.DayOfWeek;
import java.time.LocalDate;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;

/** Job 18: the home screen shows the employee's cab schedules from the backend as cards, in trip order. */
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
    LocalDate day = LocalDate.now().plusDays(1);
    while (day.getDayOfWeek() == DayOfWeek.SATURDAY || day.getDayOfWeek() == DayOfWeek.SUNDAY) day = day.plusDays(1);
    String token = TestApp.signIn(backend);
    Schedules.create(backend, token, day, "LOGOUT", "18:00");
    Schedules.create(backend, token, day, "LOGIN", "09:00");

    MainActivity home = Home.open(backend);
    RecyclerView cards = home.findViewById(R.id.schedules_rv);
    TestApp.waitUntil(() -> {
      cards.scrollToPosition(1); // the second card is below the fold, as a user scrolls to it
      return cards.findViewHolderForAdapterPosition(1) instanceof ScheduleViewHolder;
    });
    List<MainModel> shown = ((ScheduleCardAdapter) cards.getAdapter()).getScheduleList();
    assertEquals(2, shown.size());
    assertEquals("LOGIN", shown.get(0).getDirection());
    assertEquals("LOGOUT", shown.get(1).getDirection());
  }
}
