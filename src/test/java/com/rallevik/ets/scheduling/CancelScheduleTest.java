package com.rallevik.ets.scheduling;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.widget.Spinner;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import backend.BackendServer;

import com.rallevik.ets.R;
import com.rallevik.ets.fragments.IndemnificationBottomSheetFragment;
import com.rallevik.ets.homescreen.MainActivity;
import com.rallevik.ets.support.AppTestRunner;
import com.rallevik.ets.support.TestApp;

import java.time.LocalDate;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * Job 22: the cancel action of a home-screen schedule card, confirmed, cancels that schedule at the backend; a logout
 * inside the site's indemnification window (19:00 to 06:00, for women) is cancelled only with an indemnity.
 */
@RunWith(AppTestRunner.class)
public class CancelScheduleTest {

  @Test
  public void cancellingACardCancelsTheSchedule() throws Exception {
    BackendServer backend = TestApp.startBackend();
    try {
      String token = TestApp.signIn(backend);
      Schedules.loadSiteData();
      LocalDate day = Schedules.workingDay(LocalDate.now().plusDays(1));
      Schedules.create(backend, token, day, "LOGIN", "09:00");

      MainActivity home = cancelFirstCard();

      TestApp.waitUntil(() -> home.getString(R.string.you_schedule_cancelled_successfully_key).equals(ShadowToast.getTextOfLatestToast()));
      assertEquals("SCHEDULE_CANCELLED", Schedules.list(backend, token, day, day).get(0).getAsJsonObject().get("status").getAsString());
    } finally {
      backend.stop();
    }
  }

  @Test
  public void aLateLogoutIsCancelledWithAnIndemnity() throws Exception {
    BackendServer backend = TestApp.startBackend();
    try {
      String token = TestApp.signIn(backend);
      Schedules.loadSiteData();
      LocalDate day = Schedules.workingDay(LocalDate.now().plusDays(1));
      Schedules.create(backend, token, day, "LOGOUT", "19:00");

      MainActivity home = cancelFirstCard();
      TestApp.waitUntil(() -> sheet(home) != null && sheet(home).getView() != null);
      Fragment sheet = sheet(home);
      Spinner reasons = sheet.getView().findViewById(R.id.fragment_indem_reason_spinner);
      TestApp.waitUntil(() -> reasons.getAdapter().getCount() > 1);
      reasons.setSelection(1);
      sheet.getView().findViewById(R.id.fragment_indem_tns_checkbox).performClick();
      shadowOf(Looper.getMainLooper()).idle();
      sheet.getView().findViewById(R.id.fragment_indem_submit_layout).performClick();

      TestApp.waitUntil(() -> home.getString(R.string.schedule_cancellation_reminder_notification_success).equals(ShadowToast.getTextOfLatestToast()));
      assertEquals("SCHEDULE_CANCELLED", Schedules.list(backend, token, day, day).get(0).getAsJsonObject().get("status").getAsString());
    } finally {
      backend.stop();
    }
  }

  /** Opens the home screen, taps the first schedule card's cancel action and confirms. */
  private static MainActivity cancelFirstCard() throws InterruptedException {
    MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
    TestApp.waitUntil(() -> {
      RecyclerView cards = home.findViewById(R.id.schedules_rv);
      return cards != null && cards.getChildCount() > 0 && cards.getChildAt(0).findViewById(R.id.cancel_rl) != null;
    });
    ((RecyclerView) home.findViewById(R.id.schedules_rv)).getChildAt(0).findViewById(R.id.cancel_rl).performClick();
    AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
    confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    return home;
  }

  private static Fragment sheet(MainActivity home) {
    for (Fragment f : home.getSupportFragmentManager().getFragments()) {
      if (f instanceof IndemnificationBottomSheetFragment) return f;
    }
    return null;
  }
}
