package com.rallevik.ets.workinsync;

import static org.junit.Assert.assertEquals;

import backend.BackendServer;

import com.rallevik.ets.R;
import com.rallevik.ets.support.AppTestRunner;
import com.rallevik.ets.support.TestApp;
import com.rallevik.ets.workinsync.wfo.createbooking.activities.CreateBookingActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

/** Job 44 (partial): the booking form refuses to book before an office and the shifts are chosen. */
@RunWith(AppTestRunner.class)
public class CreateBookingTest {
  private BackendServer backend;

  @After
  public void tearDown() {
    backend.stop();
  }

  @Test
  public void bookNowWithoutOfficeAndShiftsAsksForThemAndBooksNothing() throws Exception {
    backend = TestApp.startBackend();
    backend.setBookingEnabled(true);
    TestApp.installFromPlayStore();
    String token = TestApp.signIn(backend);
    SiteData.load(backend, token);
    CreateBookingActivity form = Robolectric.buildActivity(CreateBookingActivity.class).setup().get();
    form.findViewById(R.id.booking_book_seat_button).performClick();
    assertEquals(form.getString(R.string.please_fill_above_details_first), ShadowToast.getTextOfLatestToast());
    // the two seeded bookings only
    assertEquals(2, SiteData.get(backend, "booking/all/v6?startTime=0&endTime=" + Long.MAX_VALUE, token).getAsJsonArray("bookings").size());
  }
}
