/*
 * Wakes the device on a repeating alarm and uses each tick to keep the VoIP service alive. The
 * service registers itself with setContext, then fireAlarmEverySeconds schedules an RTC_WAKEUP
 * broadcast back to this same receiver class. On each tick, onReceive launches VoipStarterActivity
 * if the service has stopped, and otherwise calls tryDoRefresh on the stored service. All state is
 * static because the system creates a fresh receiver instance for each alarm broadcast, and that
 * instance must see what setContext stored.
 */
package net.obvovan.cloudonixsdk.utils.managers;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import androidx.legacy.content.WakefulBroadcastReceiver;

import java.util.Calendar;

import net.obvovan.cloudonixsdk.service.VoipService;
import net.obvovan.cloudonixsdk.utils.SDKLogger;

public class SipAlarmTimer extends WakefulBroadcastReceiver {

    private static VoipService mContext;
    private static PendingIntent mAlarmIntent;
    private static AlarmManager alarmManager;
    /**
     * Shared instance handed out by getInstance; the system-created receivers are separate objects
     * that read the same static fields.
     */
    private static SipAlarmTimer timerInstance;

    public SipAlarmTimer() {}

    /**
     * Creates the instance on the first call and returns the same object on every later call.
     */
    public static SipAlarmTimer getInstance() {
        if (timerInstance == null) {
            timerInstance = new SipAlarmTimer();
        }
        return timerInstance;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        SDKLogger.d("cxsdk.SipAlarmTimer", "OnReceive");

        if (!VoipService.isVoipRunning(context)) {
            SDKLogger.d("cxsdk.SipAlarmTimer", "Service is not running");
            Intent voipIntent = new Intent(context, VoipStarterActivity.class);
            voipIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            context.startActivity(voipIntent);
        } else {
            SDKLogger.d("cxsdk.SipAlarmTimer", "Service running - refresh");
            // The refresh is skipped when setContext has not yet supplied the service.
            if (mContext != null) {
                mContext.tryDoRefresh();
            }
        }
    }

    public void setContext(VoipService context) {
        mContext = context;
    }

    /**
     * Example: seconds = 30 puts the first alarm 30 s from now and repeats every 30000 ms.
     * setContext must come first, because without a service there is no context to reach
     * AlarmManager, and the method returns with nothing scheduled.
     */
    public void fireAlarmEverySeconds(int seconds) {
        SDKLogger.d("cxsdk.SipAlarmTimer","Wake up every: " + seconds + " seconds");
        Calendar now = Calendar.getInstance();
        now.setTimeInMillis(System.currentTimeMillis());
        now.add(Calendar.SECOND, seconds);
        long firstalarmTime = now.getTimeInMillis();
        long secondsInMilliSeconds = seconds * 1000;
        if (mContext == null) return;

        if (alarmManager == null) {
            alarmManager = (AlarmManager) mContext.getSystemService(Context.ALARM_SERVICE);
        }
        // Clears any earlier schedule, so the new interval replaces the old one rather than
        // running beside it.
        cancelAlarmEverySeconds();

        // The PendingIntent is cached with request code 0, so every call uses the same intent and
        // cancel matches what was scheduled.
        if (mAlarmIntent == null) {
            Intent i = new Intent(mContext, SipAlarmTimer.class);
            mAlarmIntent = PendingIntent.getBroadcast(mContext, 0, i, PendingIntent.FLAG_IMMUTABLE);
        }

        alarmManager.setRepeating(AlarmManager.RTC_WAKEUP, firstalarmTime,
                secondsInMilliSeconds, mAlarmIntent);
    }

    /**
     * Does nothing until an alarm has been scheduled at least once, since both the manager and the
     * intent are created in fireAlarmEverySeconds.
     */
    public void cancelAlarmEverySeconds() {
        if (alarmManager == null) return;
        if (mAlarmIntent != null) {
            alarmManager.cancel(mAlarmIntent);
        }
    }
}
