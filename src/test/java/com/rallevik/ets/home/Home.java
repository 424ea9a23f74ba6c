/*
 * Test helpers that set up the signed-in state the home expects and then drive it as a user would.
 * open and openWith sign in, store the site data with optional feature or setting changes, and
 * then call show. signInOnNorthCampus does the same for North Campus but stops before the home.
 * show builds MainActivity with home_screen_data false and a dismissed feedback trip. The
 * remaining helpers open the drawer, accept North Campus's policies, switch site and tap drawer
 * rows. All of them must run on a test backend that has already been started.
 */
package com.rallevik.ets.home;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import backend.BackendServer;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.rallevik.ets.R;
import com.rallevik.ets.activity.SiteSelectionActivity;
import com.rallevik.ets.consentform.ConsentFormActivity;
import com.rallevik.ets.homescreen.MainActivity;
import com.rallevik.ets.support.TestApp;

import java.util.ArrayList;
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
    // An empty settings object adds no flattenedSettings entries, so only the features are
    // applied.
    return openWith(backend, "{}", features);
  }

  /** As open(backend, features), with the given flattenedSettings entries (a JSON object) added. */
  static MainActivity openWith(BackendServer backend, String flattened, String... features) throws Exception {
    // Each call signs in again and stores the site data anew, overwriting what an earlier call
    // stored.
    TestApp.installFromPlayStore();
    token = TestApp.signIn(backend);
    TestApp.loadSiteData(settings -> {
      for (String f : features) {
        // Features are appended to BUSettings.features, so a duplicate id leaves both entries in
        // the array.
        settings.getAsJsonObject("BUSettings").getAsJsonArray("features").add(JsonParser.parseString(f));
      }
      JsonObject flat = settings.getAsJsonObject("flattenedSettings");
      // JsonObject.add replaces an existing key, so a given entry overrides the backend's value
      // for that key.
      JsonParser.parseString(flattened).getAsJsonObject().entrySet().forEach(e -> flat.add(e.getKey(), e.getValue()));
    });
    return show();
  }

  /** Signs in on North Campus, the office-bookings site, with its data stored as the launcher does: the token. */
  public static String signInOnNorthCampus(BackendServer backend) throws Exception {
    TestApp.installFromPlayStore();
    String token = TestApp.signIn(backend);
    TestApp.onNorthCampus(backend, token);
    TestApp.loadSiteData(settings -> { });
    return token;
  }

  /**
   * What a user does first on North Campus's home: accepts its pending consent on the screen the home opened (its page
   * read), then its transport policy on the home's sheet, which covers the foot of the home until then.
   */
  public static MainActivity acceptNorthCampusPolicies(MainActivity home) throws InterruptedException {
    TestApp.online();
    // The home starts the consent screen only once its data is loaded, so the helper waits for
    // that intent.
    TestApp.waitUntil(() -> shadowOf(home).peekNextStartedActivity() != null);
    ConsentFormActivity consent = Robolectric.buildActivity(ConsentFormActivity.class, shadowOf(home).getNextStartedActivity()).setup().get();
    WebView web = consent.findViewById(R.id.webview_consent_form);
    // Robolectric's WebView never finishes loading on its own, so the helper reports the page as
    // finished, which unlocks Accept.
    shadowOf(web).getWebViewClient().onPageFinished(web, shadowOf(web).getLastLoadedUrl());
    TestApp.tap(consent.findViewById(R.id.btn_accept));
    TestApp.waitUntil(consent::isFinishing);
    View sheet = home.findViewById(R.id.transport_policy_bs_layout);
    // The policy sheet appears after the consent screen closes and has to be visible before Submit
    // can be tapped.
    TestApp.waitUntil(() -> sheet.getVisibility() == View.VISIBLE);
    TestApp.tap(sheet.findViewById(R.id.submit_layout));
    TestApp.waitUntil(() -> sheet.getVisibility() == View.GONE);
    return home;
  }

  /** Opens MainActivity with home_screen_data false for the signed-in user whose site data is stored. */
  public static MainActivity show() {
    // Storing this trip id as dismissed keeps the home from opening the feedback prompt for the
    // backend's last unrated trip.
    TestApp.appSession().setLastDismissedTripFeedbackTripId(dismissedTripId);
    Intent intent = new Intent(TestApp.app(), MainActivity.class).putExtra(MainActivity.HOME_SCREEN_DATA, false);
    return Robolectric.buildActivity(MainActivity.class, intent).setup().get();
  }

  /**
   * Taps the toolbar's drawer button. Robolectric draws no frames, so the drawer's slide runs as one frame drawn once
   * its time is over.
   */
  public static void openDrawer(MainActivity home) {
    Toolbar toolbar = home.findViewById(R.id.home_tool_bar);
    ArrayList<View> button = new ArrayList<>();
    // The toolbar's navigation button has no id, so it is found through its current content
    // description.
    toolbar.findViewsWithText(button, toolbar.getNavigationContentDescription(), View.FIND_VIEWS_WITH_CONTENT_DESCRIPTION);
    TestApp.tap(button.get(0));
    ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
    // Once the slide time has passed, computeScroll applies the drawer's final position, which the
    // last idle then lays out.
    home.findViewById(R.id.drawer).computeScroll();
    ShadowLooper.idleMainLooper();
  }

  /** Switches site as a user does, from the drawer's site row to the site's card in the list: the home it opens. */
  static MainActivity switchSite(MainActivity home, String site) throws InterruptedException {
    openDrawer(home);
    TestApp.tap(home.findViewById(R.id.rl_site_selection));
    SiteSelectionActivity sites =
        Robolectric.buildActivity(SiteSelectionActivity.class, shadowOf(home).getNextStartedActivity()).setup().get();
    RecyclerView list = sites.findViewById(R.id.sites_rv);
    // The site list must show exactly two cards before the loop looks for the matching name.
    TestApp.waitUntil(() -> list.getChildCount() == 2);
    for (int i = 0; i < list.getChildCount(); i++) {
      View card = list.getChildAt(i);
      // Only the card whose name matches is tapped, on its site_ll row; if no card matches, the
      // wait below never ends successfully.
      if (site.contentEquals(((TextView) card.findViewById(R.id.name_tv)).getText())) TestApp.tap(card.findViewById(R.id.site_ll));
    }
    TestApp.waitUntil(() -> shadowOf(sites).peekNextStartedActivity() != null);
    return Robolectric.buildActivity(MainActivity.class, shadowOf(sites).getNextStartedActivity()).setup().get();
  }

  /** Opens the drawer and taps its menu row with this title once the drawer shows it (the tap scrolls the drawer to it). */
  public static void tapDrawerItem(MainActivity home, String title) throws InterruptedException {
    openDrawer(home);
    RecyclerView menu = home.findViewById(R.id.rv_menu_item);
    // A one-element array lets the lambda store the row it found; when two rows share the title,
    // the later one wins.
    View[] row = new View[1];
    TestApp.waitUntil(() -> {
      // Each poll advances the main looper by 20 ms so the drawer's list can lay out more rows
      // between checks.
      ShadowLooper.idleMainLooper(20, TimeUnit.MILLISECONDS);
      for (int i = 0; i < menu.getChildCount(); i++) {
        TextView text = menu.getChildAt(i).findViewById(R.id.txt_navigation_item_title);
        if (title.contentEquals(text.getText())) row[0] = menu.getChildAt(i);
      }
      return row[0] != null;
    });
    TestApp.tap(row[0]);
  }
}
