/*
 * Opens the locale list for a signed-in user, taps a row and the select button, and checks where
 * the chosen language code is saved: at the backend, in the session and in LocaleHelper. It also
 * checks that the restarted home shows its drawer in French. tearDown resets LocaleHelper and the
 * JVM default locale, because both are static and would carry over into later tests.
 */
package com.rallevik.ets.profile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.Button;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import backend.BackendServer;
import backend.ProfileRoutes;

import com.rallevik.ets.R;
import com.rallevik.ets.activity.LocaleSelectionActivity;
import com.rallevik.ets.helper.LocaleHelper;
import com.rallevik.ets.homescreen.MainActivity;
import com.rallevik.ets.session.SessionManager;
import com.rallevik.ets.support.AppTestRunner;
import com.rallevik.ets.support.TestApp;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;

/** Change the app's language; the backend keeps it and the home screen starts again in it. */
@RunWith(AppTestRunner.class)
public class ChangeLanguageTest {
  private BackendServer backend;
  private LocaleSelectionActivity activity;

  @Before
  public void setUp() throws Exception {
    // The backend with the seeded employee signed in must exist before the locale screen is built.
    backend = SignedIn.start();
    activity = Robolectric.buildActivity(LocaleSelectionActivity.class).setup().get();
  }

  @After
  public void tearDown() {
    backend.stop();
    LocaleHelper.selectedLocale = "en";
    Locale.setDefault(Locale.US);
  }

  private void pick(int row) {
    RecyclerView list = activity.findViewById(R.id.locale_selection_rv);
    list.scrollToPosition(row); // as a user scrolls to the row
    // Idling after the scroll lets the RecyclerView bind and lay out the row, so
    // findViewHolderForAdapterPosition finds it.
    shadowOf(Looper.getMainLooper()).idle();
    TestApp.tap(list.findViewHolderForAdapterPosition(row).itemView);
  }

  /** The drawer rows' titles, once the restarted home has built them. */
  private static List<String> drawerRows(MainActivity home) throws InterruptedException {
    RecyclerView menu = home.findViewById(R.id.rv_menu_item);
    List<String> rows = new ArrayList<>();
    // Waits until the menu has bound at least one row. Only rows that are laid out are read.
    TestApp.waitUntil(() -> menu.getChildCount() > 0);
    for (int i = 0; i < menu.getChildCount(); i++) {
      rows.add(((TextView) menu.getChildAt(i).findViewById(R.id.txt_navigation_item_title)).getText().toString());
    }
    return rows;
  }

  @Test
  public void pickedLanguageIsSavedAtTheBackendAndHomeRestartsInIt() throws Exception {
    // Row 3 is expected to be French, which every check below reads as the code "fr".
    pick(3);
    TestApp.tap(activity.findViewById(R.id.select_bt));
    // The home start is awaited before the saved values are checked.
    TestApp.waitUntil(() -> shadowOf(activity).peekNextStartedActivity() != null);

    Intent home = shadowOf(activity).getNextStartedActivity();
    assertEquals(MainActivity.class.getName(), home.getComponent().getClassName());
    // The code must match in three places: the backend profile, the session and LocaleHelper's
    // static field.
    assertEquals("fr", ProfileRoutes.of(backend).locale(BackendServer.SEED_EMAIL));
    assertEquals("fr", new SessionManager(TestApp.app()).getLocale());
    assertEquals("fr", LocaleHelper.selectedLocale);

    List<String> rows = drawerRows(Robolectric.buildActivity(MainActivity.class, home).setup().get());
    // containsAll on a one-item list checks that a French drawer title is present. The full row
    // list is the failure message.
    assertTrue(rows.toString(), rows.containsAll(List.of("Historique des trajets")));
  }

  @Test
  public void languageInUseCannotBeSelectedAgain() {
    // Row 0 is the language in use, so choosing it leaves the select button disabled and still
    // labelled "Select".
    pick(0);
    Button select = activity.findViewById(R.id.select_bt);
    assertFalse(select.isEnabled());
    assertEquals("Select", select.getText().toString());
  }
}
