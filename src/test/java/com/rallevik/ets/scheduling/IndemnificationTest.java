/*
 * Walks the indemnification flow from an empty list. The empty-state button starts the form, whose
 * spinners are filled from the backend. Submitting without a reason only raises a toast, while
 * submitting with one raises a confirm dialog whose positive button finishes the form. The form's
 * result is then handed back to the list by hand, because the two activities are built separately,
 * and the list reloads with the new entry.
 */
package com.rallevik.ets.scheduling;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import backend.BackendServer;

import com.rallevik.ets.R;
import com.rallevik.ets.activity.IndemnificationFormActivity;
import com.rallevik.ets.indemnification.IndemnificationActivity;
import com.rallevik.ets.support.AppTestRunner;
import com.rallevik.ets.support.TestApp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * An indemnity filed on the form (today, a login and a logout shift, a reason, the terms) shows in the
 * indemnification list the form returns to; the form is not sent without a reason.
 */
@RunWith(AppTestRunner.class)
public class IndemnificationTest {

  @Test
  public void aFiledIndemnityIsListed() throws Exception {
    BackendServer backend = TestApp.startBackend();
    try {
      TestApp.signIn(backend);
      TestApp.loadSiteData(settings -> { });
      IndemnificationActivity list = Robolectric.buildActivity(IndemnificationActivity.class).setup().get();
      // with no indemnity yet the list offers the form on its empty state
      TestApp.waitUntil(() -> list.findViewById(R.id.view_no_data) != null && list.findViewById(R.id.view_no_data).isShown());
      TestApp.tap(list.findViewById(R.id.view_no_data).findViewById(R.id.btn_primary));
      // The intent is kept because receiveResult below has to be given the same request intent.
      Intent create = shadowOf(list).getNextStartedActivity();

      IndemnificationFormActivity form = Robolectric.buildActivity(IndemnificationFormActivity.class, create).setup().get();
      Spinner login = form.findViewById(R.id.indem_login_spinner), logout = form.findViewById(R.id.indem_logout_spinner),
          reason = form.findViewById(R.id.indem_reason_spinner);
      // More than one adapter entry is needed because rows 1 and 2 are chosen below; only the
      // login and reason spinners are waited on.
      TestApp.waitUntil(() -> login.getAdapter().getCount() > 1 && reason.getAdapter().getCount() > 1);
      // a spinner's rows open in a popup that Robolectric closes on the screen's next layout (it reports the activity's
      // window as not visible to the app), so the rows are chosen as the spinner's own popup does, by setSelection
      login.setSelection(1);
      logout.setSelection(2);
      TestApp.tap(form.findViewById(R.id.indem_tns_checkbox));
      // Without a reason the form is not sent.
      TestApp.tap(form.findViewById(R.id.indem_submit_layout));
      // The reason error toast shows that the form checks the reason before anything is sent.
      assertEquals(form.getString(R.string.indem_select_reason_error), ShadowToast.getTextOfLatestToast());
      reason.setSelection(1);
      TestApp.tap(form.findViewById(R.id.indem_submit_layout));
      // The wait is for an AlertDialog in particular, which is the confirmation that appears once
      // the filled form is accepted.
      TestApp.waitUntil(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog && ShadowDialog.getLatestDialog().isShowing());
      TestApp.tap(((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE));
      TestApp.waitUntil(form::isFinishing);

      // Delivers the form's result code and data to the list the way onActivityResult would
      // receive them, which makes the list reload.
      shadowOf(list).receiveResult(create, shadowOf(form).getResultCode(), shadowOf(form).getResultIntent());
      RecyclerView items = list.findViewById(R.id.recyclerView);
      // Two children are expected, and the one at index 1 carries the filed shift's time.
      TestApp.waitUntil(() -> items.getAdapter() != null && items.getChildCount() == 2);
      // RESULT_OK confirms that the form reported success to its caller.
      assertEquals(Activity.RESULT_OK, shadowOf(form).getResultCode());
      assertEquals("19:00", ((TextView) items.getChildAt(1).findViewById(R.id.textViewShiftTime)).getText().toString());
    } finally {
      backend.stop();
    }
  }
}
