/*
 * Robolectric tests of the home drawer's rows and header against a test backend started fresh for
 * each test. The tests tap drawer rows through the Home helpers and check the intent each row
 * starts. They also read values the backend supplies, such as the carbon figure, the OTP and the
 * help-desk number. The chat SDK's conversation screen is replaced by a shadow that only counts
 * calls.
 */
package com.rallevik.ets.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.provider.Settings;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import backend.BackendServer;

import com.freshchat.consumer.sdk.Freshchat;
import com.rallevik.ets.R;
import com.rallevik.ets.activity.carbonsummary.CarbonSavingsActivity;
import com.rallevik.ets.homescreen.MainActivity;
import com.rallevik.ets.spotbooking.network.activity.SpotWebPageActivity;
import com.rallevik.ets.support.AppTestRunner;
import com.rallevik.ets.support.TestApp;
import com.rallevik.ets.webview.shuttlewebview.ShuttleWebViewActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * The home drawer: carbon savings (16), ad-hoc OTP (17), shuttle web app (41), rate the app (56), spot web app (57),
 * call the help desk (64), chat (65); the toolbar's drawer button.
 */
@RunWith(AppTestRunner.class)
@Config(shadows = DrawerTest.ShadowFreshchat.class)
public class DrawerTest {
  /**
   * Started in start and stopped in stop, so no backend outlives a test.
   */
  private BackendServer backend;

  /** Records the chat stand-in's conversation calls. */
  @Implements(Freshchat.class)
  public static class ShadowFreshchat {
    /**
     * Static, and therefore shared across tests, so the chat test resets it before tapping.
     */
    static int conversationsShown;

    @Implementation
    protected static void showConversations(Context context) {
      conversationsShown++;
    }
  }

  @Before
  public void start() throws Exception {
    backend = TestApp.startBackend();
    // Sets the device clock to automatic for every test; the OTP row expects this setting.
    Settings.Global.putInt(TestApp.app().getContentResolver(), Settings.Global.AUTO_TIME, 1);
  }

  @After
  public void stop() {
    backend.stop();
  }

  @Test
  public void carbonSavedByTheUsersTripsShowsInTheHeaderAndOpensTheSummary() throws Exception {
    MainActivity home = Home.open(backend);
    TextView carbon = home.findViewById(R.id.carbon_emission_tv);
    TestApp.waitUntil(() -> carbon.getText().length() > 0);
    // The header shows one decimal place plus a unit; the summary screen shows the bare number.
    assertEquals("4.3 kg", carbon.getText().toString()); // 36 km of shared rides at 0.12 kg/km

    Home.openDrawer(home);
    TestApp.tap(home.findViewById(R.id.rl_carbon_saving));
    Intent opened = shadowOf(home).getNextStartedActivity();
    assertEquals(CarbonSavingsActivity.class.getName(), opened.getComponent().getClassName());
    CarbonSavingsActivity summary = Robolectric.buildActivity(CarbonSavingsActivity.class, opened).setup().get();
    // The name and the carbon value come from the backend's profile and trip data.
    assertEquals("Asha Rao", ((TextView) summary.findViewById(R.id.userName)).getText().toString());
    assertEquals("4.3", ((TextView) summary.findViewById(R.id.carbonValue)).getText().toString());
  }

  @Test
  public void adhocOtpShowsFourDigitsWithCountdownWhenTheClockIsAutomatic() throws Exception {
    MainActivity home = Home.open(backend);
    TextView otp = home.findViewById(R.id.adhoc_otp_tv);
    TestApp.waitUntil(() -> otp.getText().length() > 0);
    // Exactly four digits, for example "0371"; a shorter or longer code fails.
    assertTrue(otp.getText().toString().matches("\\d{4}"));
    assertTrue(((TextView) home.findViewById(R.id.adhoc_timer_tv)).getText().length() > 0);
  }

  @Test
  public void rateAppOpensThePlayStorePage() throws Exception {
    MainActivity home = Home.open(backend);
    Home.tapDrawerItem(home, home.getString(R.string.drawer_rate_this_app));
    Intent market = shadowOf(home).getNextStartedActivity();
    assertEquals(Intent.ACTION_VIEW, market.getAction());
    assertEquals("market://details?id=com.rallevik.ets", market.getDataString());
  }

  @Test
  public void callHelpDeskDialsTheUnitsNumberFromTheBackend() throws Exception {
    // CALL_PHONE is granted first because the help desk row needs that permission.
    shadowOf(TestApp.app()).grantPermissions(Manifest.permission.CALL_PHONE);
    MainActivity home = Home.open(backend);
    // The number arrives with the site data, so the tap waits until it is stored in the session.
    TestApp.waitUntil(() -> !TestApp.appSession().getSettingsModel().thdContactNumber.isEmpty());
    // the settings are loaded again (as on the next start); the number stays
    TestApp.loadSiteData(s -> { });
    Home.tapDrawerItem(home, home.getString(R.string.call_helpdesk));
    Intent dial = shadowOf(home).getNextStartedActivity();
    assertEquals(Intent.ACTION_DIAL, dial.getAction());
    // The dialled number is the unit's help-desk number from the backend's settings.
    assertEquals("tel:+918041000100", dial.getDataString());
  }

  /** The home's site data can't be fetched, so the drawer shows only Call help desk: tapping it still dials the help desk. */
  @Test
  public void callHelpDeskDialsWhenTheHomesSiteDataFailed() throws Exception {
    shadowOf(TestApp.app()).grantPermissions(Manifest.permission.CALL_PHONE);
    Home.open(backend);
    TestApp.waitUntil(() -> !TestApp.appSession().getSettingsModel().thdContactNumber.isEmpty());
    // The number stored by the first open stays in the session, and the home built next can no
    // longer reach the backend.
    backend.stop(); // the next home's fetch of the site data fails
    MainActivity home = Robolectric.buildActivity(MainActivity.class, new Intent(TestApp.app(), MainActivity.class)).setup().get();
    // The reload button appears only on the home's error screen, so its presence shows that the
    // site-data fetch failed.
    TestApp.waitUntil(() -> home.findViewById(R.id.reload_button) != null); // the error screen
    Home.tapDrawerItem(home, home.getString(R.string.call_helpdesk));
    Intent dial = shadowOf(home).getNextStartedActivity();
    assertEquals(Intent.ACTION_DIAL, dial.getAction());
    assertEquals("tel:+918041000100", dial.getDataString());
  }

  @Test
  public void drawerButtonSaysWhetherItOpensOrClosesTheMenu() throws Exception {
    MainActivity home = Home.open(backend);
    Toolbar toolbar = home.findViewById(R.id.home_tool_bar);
    // The drawer button's content description switches from drawer_open to drawer_close once the
    // drawer is open.
    assertEquals(home.getString(R.string.drawer_open), toolbar.getNavigationContentDescription().toString());
    Home.openDrawer(home);
    assertEquals(home.getString(R.string.drawer_close), toolbar.getNavigationContentDescription().toString());
  }

  @Test
  public void spotAndShuttleRowsOpenTheirWebApps() throws Exception {
    // Online first, because accepting the consent checks connectivity.
    TestApp.online();
    // the web spot and shuttle pages' site, whose consent and transport policy the user accepts first
    MainActivity home = Home.acceptNorthCampusPolicies(Home.switchSite(Home.open(backend), "North Campus"));
    Home.openDrawer(home);
    // Group 0 of the drawer holds the spot row and group 1 the shuttle row; each Create booking
    // row opens its web app screen.
    assertEquals(SpotWebPageActivity.class.getName(), createBookingOf(home, 0));
    assertEquals(ShuttleWebViewActivity.class.getName(), createBookingOf(home, 1));
  }

  /** Taps the drawer's group at this position (opening it if shut), then its Create booking row: the screen opened. */
  private static String createBookingOf(MainActivity home, int group) throws InterruptedException {
    // Each group row holds a nested RecyclerView that reuses this id, so the lookup below runs
    // inside the group's child view.
    RecyclerView groups = home.findViewById(R.id.rv_menu_item_with_arrow);
    TestApp.waitUntil(() -> groups.getChildCount() > group);
    RecyclerView rows = groups.getChildAt(group).findViewById(R.id.rv_menu_item_with_arrow);
    // A group whose rows are hidden is tapped once to expand it; tapping an open group would close
    // it.
    if (!rows.isShown()) TestApp.tap(groups.getChildAt(group));
    for (int i = 0; i < rows.getChildCount(); i++) {
      TextView title = rows.getChildAt(i).findViewById(R.id.txt_navigation_child_item_title);
      // Every row titled Create booking in the group is tapped; the wait below then reads the
      // first screen that was started.
      if (home.getString(R.string.create_booking).contentEquals(title.getText())) TestApp.tap(rows.getChildAt(i));
    }
    TestApp.waitUntil(() -> shadowOf(home).peekNextStartedActivity() != null);
    return shadowOf(home).getNextStartedActivity().getComponent().getClassName();
  }

  @Test
  public void chatWithUsOpensTheSupportConversations() throws Exception {
    MainActivity home = Home.open(backend);
    // Resets the shared counter so that earlier tests do not affect the count.
    ShadowFreshchat.conversationsShown = 0;
    Home.tapDrawerItem(home, home.getString(R.string.chat_with_us));
    assertEquals(1, ShadowFreshchat.conversationsShown);
  }
}
