/*
 * Signs in on the site that enforces re-authentication, loads its site data, shows the home, and
 * reads the next alarm from the shadow alarm manager. The alarm must fall within a minute of one
 * day after the test began, and firing it must turn on the session's shouldShowTFA flag.
 */
package com.rallevik.ets.home;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.content.Context;

import com.rallevik.ets.homescreen.MainActivity;
import com.rallevik.ets.support.AppTestRunner;
import com.rallevik.ets.support.BackendTest;
import com.rallevik.ets.support.TestApp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.shadows.ShadowAlarmManager;

/**
 * From the home: on a site that enforces re-authentication (Partner Campus, the SSO site) the home arms the first
 * re-check at the end of the site's period (the app's default, a day).
 */
@RunWith(AppTestRunner.class)
public class TwoFactorRecheckTest extends BackendTest {
  @Test
  public void homeArmsTheFirstReCheckAtTheEndOfThePeriod() throws Exception {
    // Taken before sign-in and setup, so the real trigger comes slightly later. 24 * 60 * 60_000
    // is 86,400,000 ms, one day, and the check allows 60,000 ms either way.
    long opened = System.currentTimeMillis();
    TestApp.installFromPlayStore();
    TestApp.signInOnPartnerCampus(backend);
    TestApp.loadSiteData(settings -> { });
    MainActivity home = Home.show();
    ShadowAlarmManager alarms = shadowOf((AlarmManager) home.getSystemService(Context.ALARM_SERVICE));
    ShadowAlarmManager.ScheduledAlarm alarm = alarms.peekNextScheduledAlarm();
    assertTrue(Math.abs(alarm.getTriggerAtMs() - (opened + 24 * 60 * 60_000)) < 60_000);

    // the period has run out: the next return to the app asks for the OTP
    alarms.fireAlarm(alarm);
    TestApp.waitUntil(TestApp.appSession()::shouldShowTFA);
  }
}
