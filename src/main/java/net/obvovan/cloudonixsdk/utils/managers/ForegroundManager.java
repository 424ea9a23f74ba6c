/*
 * Keeps the host Service in the foreground with one of four notification shapes, and starts or
 * removes that state on request. The setForegroundNotification overloads store one of three
 * shapes: a predefined Notification, a standard icon/title/text set, or an extended set with its
 * own id and large icon. Each overload re-arms start(). start() picks the first available shape in
 * that order, builds it on one shared silent channel and calls startForeground. If no shape is
 * set, it falls back to a default built from the init fields. startForInitialization posts a
 * separate init notification under its own id, and stop() removes the foreground notification and
 * re-arms start().
 */
package net.obvovan.cloudonixsdk.utils.managers;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Build;

import androidx.annotation.DrawableRes;
import androidx.annotation.IdRes;
import androidx.core.app.NotificationCompat;

import net.obvovan.cloudonixsdk.utils.SDKLogger;

public class ForegroundManager {

    private static final String TAG = "cxsdk.ForegroundManager";
    /**
     * Distinct ids keep the init notification and the call notification in separate slots. The
     * predefined, standard and default shapes all use the call id, while the extended shape posts
     * under its own request id.
     */
    private static final int FOREGROUND_SERVICE_ID_CALL = 65653;
    private static final int FOREGROUND_SERVICE_ID_INIT = 65654;
    /**
     * Passed as the type argument of startForeground on Android 13 and later. -1 is the platform's
     * manifest sentinel, which asks for every foreground-service type declared for this service in
     * the manifest.
     */
    private static final int FOREGROUND_SERVICE_TYPE_MANIFEST = -1;
    /**
     * The same channel id is registered on every builder call, and recreating an existing channel
     * with the same id leaves it in place, so repeated calls keep one channel.
     */
    private static final String FOREGROUND_NOTIFICATION_CHANNEL_ID = "io.cloudonix.sdk.ForegroundNotificationChannelId";
    private static final String FOREGROUND_NOTIFICATION_CHANNEL_NAME = "io.cloudonix.sdk.ForegroundNotificationChannelName";

    /**
     * Supplies the application context lazily: each call asks the service again instead of holding
     * a Context field.
     */
    @FunctionalInterface
    private interface CachedAppContext {
        Context get();
    }
    private final CachedAppContext mApplicationContext; // provides acces to the application context without service leakage
    private final Service mService;

    /**
     * Gates start(). It is set by every setter and by stop(), and cleared only after the default
     * notification is posted.
     */
    private boolean needStart = true;
    private int mNotificationReqId;
    private int mNotificationSmallIcon;
    private Bitmap mNotificationLargeIcon;
    private String mNotificationTicker;
    private String mNotificationTitle;
    private String mNotificationText;
    /**
     * Only stored and returned through the auto-display accessors; nothing in this class reads it
     * when posting.
     */
    private boolean mShouldAutoDisplay = false;

    /**
     * The init fields feed both startForInitialization and the default notification that start()
     * falls back to, so they should be set before either runs.
     */
    private int mInitNotificationIconId;
    private String mInitNotificationTicker;
    private String mInitNotificationTitle;
    private String mInitNotificationText;

    /**
     * When non-null, this takes priority over every built shape in start().
     */
    private Notification mPredefinedNotification = null;

    /**
     * Target of the content PendingIntent; it stays an empty Intent until a setter supplies one.
     */
    private Intent mNotificationIntent = new Intent();

    public ForegroundManager(Service service) {
        mService = service;
        mApplicationContext = service::getApplicationContext;
    }

    /**
     * Only stores the values; nothing is posted until startForInitialization or a default start()
     * runs.
     */
    public void setForegroundInitNotification(@DrawableRes int iconId, String ticker, String title, String text) {
        mInitNotificationIconId = iconId;
        mInitNotificationTicker = ticker;
        mInitNotificationTitle = title;
        mInitNotificationText = text;
    }

    public void setForegroundNotification(Notification notification) {
        SDKLogger.v(TAG, "Setting custom notification");
        mPredefinedNotification = notification;
        // Clears the built-shape fields so a later standard or extended call starts from a clean
        // set, and re-arms start() so the new notification is posted on its next call.
        mNotificationReqId = 0;
        mNotificationSmallIcon = 0;
        mNotificationLargeIcon = null;
        mNotificationTitle = null;
        mNotificationText = null;
        mNotificationIntent = new Intent();
        needStart = true;
    }

    public void setForegroundNotification(@DrawableRes int iconId, String title, String text, Intent intent) {
        SDKLogger.v(TAG, "Setting standard notification");
        // Dropping the predefined notification and the large icon is what routes start() to the
        // standard branch, which also requires a non-null title.
        mPredefinedNotification = null;
        mNotificationReqId = 0;
        mNotificationSmallIcon = iconId;
        mNotificationLargeIcon = null;
        mNotificationTitle = title;
        mNotificationText = text;
        mNotificationIntent = intent;
        needStart = true;
    }

    /**
     * A non-null largeIcon routes start() to the extended branch, which posts under reqId instead
     * of the shared call id.
     */
    public void setForegroundNotification(@IdRes int reqId, @DrawableRes int smallIconId, Bitmap largeIcon, String title, String text, Intent intent) {
        SDKLogger.v(TAG, "Setting extended notification");
        mPredefinedNotification = null;
        mNotificationReqId = reqId;
        mNotificationSmallIcon = smallIconId;
        mNotificationLargeIcon = largeIcon;
        mNotificationTitle = title;
        mNotificationText = text;
        mNotificationIntent = intent;
        needStart = true;
    }

    public void setAutoDisplay(boolean mAutoDisplay) {
        this.mShouldAutoDisplay = mAutoDisplay;
    }

    public boolean getAutoDisplay() {
        return mShouldAutoDisplay;
    }

    /**
     * Returns without posting while needStart is false, that is, after a default notification went
     * up and before a setter or stop() re-arms it.
     */
    public void start() {
        if (!needStart)
            return;

        SDKLogger.v(TAG, "Starting foreground notification");
        // Branch order decides the shape: the predefined notification first, then a non-null large
        // icon (extended), then a non-null title (standard), else the default.
        if (mPredefinedNotification != null) {
            // A notification was supplied, use it
            SDKLogger.d(TAG, "Adding predefined notification to foreground:" + mPredefinedNotification);
           try {
               // Below Android 13 the two-argument form is used; from 13 on, the type argument
               // selects the manifest-declared types. In every branch an IllegalStateException is
               // logged and swallowed, and start() returns normally.
               if (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU) {
                   mService.startForeground(FOREGROUND_SERVICE_ID_CALL, mPredefinedNotification);
               } else {
                   mService.startForeground(FOREGROUND_SERVICE_ID_CALL, mPredefinedNotification, FOREGROUND_SERVICE_TYPE_MANIFEST);
               }
            } catch (IllegalStateException e) {
               SDKLogger.e(TAG, "exception when service start foreground : " + e.getLocalizedMessage());
               e.printStackTrace();
            }

        } else if (mNotificationLargeIcon != null) {
            // An extended notification has been provided
            NotificationCompat.Builder notificationBuilder = getNotificationsBuilder();
            notificationBuilder.setSmallIcon(mNotificationSmallIcon);
            notificationBuilder.setLargeIcon(mNotificationLargeIcon);
            notificationBuilder.setContentText(mNotificationText);
            notificationBuilder.setContentTitle(mNotificationTitle);
            // The content intent wraps mNotificationIntent, so tapping the notification opens the
            // activity that intent names.
            notificationBuilder.setContentIntent(generatecontentIntent());
            if (mNotificationTicker != null)
                notificationBuilder.setTicker(mNotificationTicker);
            SDKLogger.d(TAG, "Adding to foreground extended:" + mNotificationTitle + " " + mNotificationText);
           try {
               if (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU) {
                   // Posts under the caller's request id, which is a different slot from a
                   // notification posted earlier under FOREGROUND_SERVICE_ID_CALL.
                   mService.startForeground(mNotificationReqId, notificationBuilder.build());
               } else {
                   mService.startForeground(mNotificationReqId, notificationBuilder.build(), FOREGROUND_SERVICE_TYPE_MANIFEST);
               }
           } catch(IllegalStateException e) {
               SDKLogger.e(TAG, "exception when service start foreground : " + e.getLocalizedMessage());
               e.printStackTrace();
           }

        } else if (mNotificationTitle != null) {
            // A standard notification has been provided
            NotificationCompat.Builder notificationBuilder = getNotificationsBuilder();
            notificationBuilder.setSmallIcon(mNotificationSmallIcon);
            notificationBuilder.setContentText(mNotificationText);
            notificationBuilder.setContentTitle(mNotificationTitle);
            if (mNotificationTicker != null)
                notificationBuilder.setTicker(mNotificationTicker);
            notificationBuilder.setContentIntent(generatecontentIntent());
            SDKLogger.d(TAG, "Adding to foreground:" + mNotificationTitle + " " + mNotificationText);
            try {
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU) {
                    mService.startForeground(FOREGROUND_SERVICE_ID_CALL, notificationBuilder.build());
                } else {
                    mService.startForeground(FOREGROUND_SERVICE_ID_CALL, notificationBuilder.build(), FOREGROUND_SERVICE_TYPE_MANIFEST);
                }
            } catch (IllegalStateException e) {
                SDKLogger.e(TAG, "exception when service start foreground : " + e.getLocalizedMessage());
                e.printStackTrace();
            }

        } else {
            // No notification was given, start with default
            try {
                // Default shape: it uses the init icon and title with the content intent and is
                // posted under the call id.
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU) {
                    mService.startForeground(FOREGROUND_SERVICE_ID_CALL, generateDefaultNotification());
                } else {
                    mService.startForeground(FOREGROUND_SERVICE_ID_CALL, generateDefaultNotification(), FOREGROUND_SERVICE_TYPE_MANIFEST);
                }
            } catch (IllegalStateException e) {
                SDKLogger.e(TAG, "exception when service start foreground : " + e.getLocalizedMessage());
                e.printStackTrace();
            }
            // Only this branch clears needStart, so later start() calls are ignored until a setter
            // or stop() re-arms it.
            needStart = false;
        }
    }

    public void startForInitialization() {
        // Decoded from the same resource id as the small icon. A null result only skips the large
        // icon.
        Bitmap icon = BitmapFactory.decodeResource(mService.getResources(), mInitNotificationIconId);
        NotificationCompat.Builder builder =
                getNotificationsBuilder()
                        .setContentTitle(mInitNotificationTitle)
                        .setTicker(mInitNotificationTicker)
                        .setContentText(mInitNotificationText);
        // Id 0 means no icon was configured, so setSmallIcon is skipped.
        if (mInitNotificationIconId != 0)
            builder = builder.setSmallIcon(mInitNotificationIconId);
        if (icon != null) {
            // Scaled to 128 x 128 pixels with filtering off, whatever the source size.
            builder = builder
                    .setLargeIcon(Bitmap.createScaledBitmap(icon, 128, 128, false));
        } else if (mInitNotificationIconId > 0) {
            // The warning fires only for a positive id that failed to decode; id 0 stays silent.
            SDKLogger.w(TAG, "Init notification icon " + mInitNotificationIconId + " provided but can't be loaded!");
        }

        // The builder is already ongoing; this repeats the flag before building.
        Notification notification = builder.setOngoing(true).build();
        SDKLogger.v(TAG, "Adding to foreground for initialization");

        try {
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU) {
                // Posted under the init id, separate from the call id used by start().
                mService.startForeground(FOREGROUND_SERVICE_ID_INIT, notification);
            } else {
                mService.startForeground(FOREGROUND_SERVICE_ID_INIT, notification, FOREGROUND_SERVICE_TYPE_MANIFEST);
            }
        } catch (IllegalStateException e) {
            SDKLogger.e(TAG, "exception when service start foreground : " + e.getLocalizedMessage());
            e.printStackTrace();
        }
    }

    public void stop() {
        SDKLogger.d(TAG, "Removing foreground");
        // STOP_FOREGROUND_REMOVE takes the service out of the foreground and dismisses its
        // notification. needStart is then re-armed so the next start() posts again.
        mService.stopForeground(Service.STOP_FOREGROUND_REMOVE);
        needStart = true;
    }

    private Notification generateDefaultNotification() {
        // Built from the init icon and title plus the current content intent, with no text or
        // large icon.
        NotificationCompat.Builder defaultNotification = getNotificationsBuilder().setSmallIcon(mInitNotificationIconId).setContentTitle(mInitNotificationTitle).setContentIntent(generatecontentIntent());
        return defaultNotification.build();
    }

    private PendingIntent generatecontentIntent() {
        // Request code 0 with FLAG_UPDATE_CURRENT means each call reuses one PendingIntent slot
        // for an equal intent and replaces its extras. FLAG_IMMUTABLE is mandatory on Android 12
        // and later.
        return PendingIntent.getActivity(mApplicationContext.get(), 0, mNotificationIntent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
    }

    private NotificationCompat.Builder getNotificationsBuilder() {
        // Registers the channel at IMPORTANCE_NONE on every call before returning a builder bound
        // to it; NotificationChannel needs Android 8 or later.
        NotificationChannel notificationChannel = new NotificationChannel(FOREGROUND_NOTIFICATION_CHANNEL_ID,
                FOREGROUND_NOTIFICATION_CHANNEL_NAME,
                NotificationManager.IMPORTANCE_NONE);
        notificationChannel.setLightColor(Color.BLUE);
        // VISIBILITY_PRIVATE hides the notification content on a secure lock screen.
        notificationChannel.setLockscreenVisibility(Notification.VISIBILITY_PRIVATE);
        NotificationManager notificationManager = (NotificationManager) mService.getSystemService(Context.NOTIFICATION_SERVICE);
        notificationManager .createNotificationChannel(notificationChannel);
        NotificationCompat.Builder notificationsBuilder = new NotificationCompat.Builder(mApplicationContext.get(), FOREGROUND_NOTIFICATION_CHANNEL_ID);
        // Every builder starts as ongoing, minimum priority and service category; callers add
        // icon, text and intent on top.
        notificationsBuilder.setOngoing(true);
        notificationsBuilder.setPriority(NotificationManager.IMPORTANCE_MIN);
        notificationsBuilder.setCategory(NotificationCompat.CATEGORY_SERVICE);
        return notificationsBuilder;
    }
}
