package com.rallevik.ets.home;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import backend.BackendServer;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.rallevik.ets.R;
import com.rallevik.ets.homescreen.MainActivity;
import com.rallevik.ets.support.TestApp;

import java.util.concurrent.TimeUnit;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLooper;

/** Opens the home screen as the launcher does once it has the site data: signed in, settings and profile stored. */
public final class Home {
  private Home() {}

  /** The trip whose feedback prompt the user has closed before (the backend's last unrated trip is 501). */
  static int dismissedTripId = 501;

  /** The session token of the last open(). */
  static String token;

  /**
   * Signs in, stores the unit's settings (with the given feature entries added, JSON objects with an "id") and the
   * profile from the backend, and opens MainActivity with home_screen_data false: the data is in.
   */
  public static MainActivity open(BackendServer backend, String... features) throws Exception {
    return openWith(backend, "{}", features);
  }

  /** As open(backend, features), with the given flattenedSettings entries (a JSON object) added. */
  static MainActivity openWith(BackendServer backend, String flattened, String... features) throws Exception {
    TestApp.installFromPlayStore();
    token = TestApp.signIn(backend);
    TestApp.loadSiteData(settings -> {
      for (String f : features) {
        settings.getAsJsonObject("BUSettings").getAsJsonArray("features").add(JsonParser.parseString(f));
      }
      JsonObject flat = settings.getAsJsonObject("flattenedSettings");
      JsonParser.parseString(flattened).getAsJsonObject().entrySet().forEach(e -> flat.add(e.getKey(), e.getValue()));
    });
    return show();
  }

  /** Opens MainActivity with home_screen_data false for the signed-in user whose site data is stored. */
  public static MainActivity show() {
    TestApp.appSession().setLastDismissedTripFeedbackTripId(dismissedTripId);
    Intent intent = new Intent(TestApp.app(), MainActivity.class).putExtra(MainActivity.HOME_SCREEN_DATA, false);
    return Robolectric.buildActivity(MainActivity.class, intent).setup().get();
  }

  /** Taps the drawer's menu row with this title, once the drawer shows it. */
  static void tapDrawerItem(MainActivity home, String title) throws InterruptedException {
    RecyclerView menu = home.findViewById(R.id.rv_menu_item);
    View[] row = new View[1];
    TestApp.waitUntil(() -> {
      ShadowLooper.idleMainLooper(20, TimeUnit.MILLISECONDS);
      for (int i = 0; i < menu.getChildCount(); i++) {
        TextView text = menu.getChildAt(i).findViewById(R.id.txt_navigation_item_title);
        if (title.contentEquals(text.getText())) row[0] = menu.getChildAt(i);
      }
      // a row below the drawer's fold is laid out once the list is scrolled, as a user scrolls to it
      if (row[0] == null) menu.scrollBy(0, menu.getHeight() / 2);
      return row[0] != null;
    });
    row[0].performClick();
  }
}
