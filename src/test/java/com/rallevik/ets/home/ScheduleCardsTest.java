package com.rallevik.ets.home;

import static org.junit.Assert.assertEquals;

import androidx.recyclerview.widget.RecyclerView;

import backend.BackendServer;

import com.rallevik.ets.R;
import com.rallevik.ets.homescreen.MainActivity;
import com.rallevik.ets.homescreen.ScheduleCardAdapter;
import com.rallevik.ets.homescreen.ScheduleViewHolder;
import com.rallevik.ets.models.MainModel;
import com.rallevik.ets.support.AppTestRunner;
import com.rallevik.ets.support.TestApp;

import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.DayOfWeek;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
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
    schedule(token, day, "LOGOUT", "18:00");
    schedule(token, day, "LOGIN", "09:00");

    MainActivity home = Home.open(backend);
    RecyclerView cards = home.findViewById(R.id.schedules_rv);
    TestApp.waitUntil(() -> cards.findViewHolderForAdapterPosition(1) instanceof ScheduleViewHolder);
    List<MainModel> shown = ((ScheduleCardAdapter) cards.getAdapter()).getScheduleList();
    assertEquals(2, shown.size());
    assertEquals("LOGIN", shown.get(0).getDirection());
    assertEquals("LOGOUT", shown.get(1).getDirection());
  }

  /** POST travel-requests/v2: a planned schedule between home and the seeded office, as the schedule screen sends it. */
  private void schedule(String token, LocalDate day, String direction, String time) throws Exception {
    String home = "{\"id\":\"home-1\",\"latitude\":0,\"longitude\":0,\"address\":\"\"}";
    String office = "{\"id\":\"office-1\",\"latitude\":12.9716,\"longitude\":77.5946,\"address\":\"1 Main Road, Central\"}";
    boolean login = "LOGIN".equals(direction);
    String body = "{\"direction\":\"" + direction + "\",\"status\":\"SCHEDULED\",\"tripdetail\":{\"tripTime\":\""
        + day.format(DateTimeFormatter.ofPattern("dd/MM/yyyy")) + " " + time + ":00\",\"requestType\":\"PLANNED\",\"pickupLocation\":"
        + (login ? home : office) + ",\"dropLocation\":" + (login ? office : home) + "}}";
    HttpURLConnection c = (HttpURLConnection) new URL(backend.baseUrl() + "travel-requests/v2").openConnection();
    c.setRequestMethod("POST");
    c.setDoOutput(true);
    c.setRequestProperty("Content-Type", "application/json");
    c.setRequestProperty("Authorization", token);
    c.getOutputStream().write(body.getBytes(StandardCharsets.UTF_8));
    assertEquals(200, c.getResponseCode());
  }
}
