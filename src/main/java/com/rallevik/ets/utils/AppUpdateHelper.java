/*
 * Drives Play Core in-app updates for one activity and reports progress through an
 * InAppUpdateCallback. checkForInAppUpdate reads the update info asynchronously and, depending on
 * install status and whether the caller is the home screen, installs a downloaded update, reports
 * status, or starts the update flow. Starting the flow registers an install-state listener that
 * keeps reporting download progress and completion to the same callback until
 * unRegisterAppUpdateProgressListener is called. Both constructors create the AppUpdateManager
 * once, and every method shares it.
 */
package com.rallevik.ets.utils;

import android.app.Activity;
import android.content.Context;
import android.content.IntentSender;

import com.google.android.play.core.appupdate.AppUpdateInfo;
import com.google.android.play.core.appupdate.AppUpdateManager;
import com.google.android.play.core.appupdate.AppUpdateManagerFactory;
import com.google.android.play.core.install.InstallStateUpdatedListener;
import com.google.android.play.core.install.model.InstallStatus;
import com.google.android.play.core.install.model.UpdateAvailability;

public class AppUpdateHelper {
    private final Context mContext;
    private final Activity mActivity;
    private AppUpdateManager mAppUpdateManager;
    private InstallStateUpdatedListener mInstallStateUpdatedListener;
    /**
     * Set to true when an update flow is started and not reset anywhere in this class, so each
     * instance starts at most one flow.
     */
    private boolean isAppUpdateChecking = false;
    private InAppUpdateCallback appUpdateCallback;
    /**
     * Only stored and returned for callers; nothing in this class reads it.
     */
    private boolean isUpdateAppCancelledByUser;

    public AppUpdateHelper(Context context, Activity activity) {
        this.mContext = context;
        this.mActivity = activity;
        // An empty callback keeps the field non-null when none is given; all status reports are
        // then discarded.
        this.appUpdateCallback = new InAppUpdateCallback() {
            @Override
            public void appUpdateAvailable(boolean isNewUpdateAppAvailable) {
            }

            @Override
            public void appUpdateCompleted() {
            }
        };
        initAppUpdateManager();
    }

    public AppUpdateHelper(Context context, Activity activity, InAppUpdateCallback appUpdateCallback) {
        this.mContext = context;
        this.mActivity = activity;
        this.appUpdateCallback = appUpdateCallback;
        initAppUpdateManager();
    }

    public boolean isUpdateAppCancelledByUser() {
        return isUpdateAppCancelledByUser;
    }

    public void setUpdateAppCancelledByUser(boolean updateAppCancelledByUser) {
        isUpdateAppCancelledByUser = updateAppCancelledByUser;
    }

    private void initAppUpdateManager() {
        mAppUpdateManager = AppUpdateManagerFactory.create(mContext);
    }

    /**
     * To check app has new update or not and process from here
     */
    public void checkForInAppUpdate(int appUpdateType, boolean fromHomeFragment) {
        // The catch only covers failures thrown while requesting the info; the success listener
        // runs later, outside this try.
        try {
            mAppUpdateManager.getAppUpdateInfo().addOnSuccessListener(appUpdateInfo -> {
                // Install status is tested before update availability, so an update that is
                // already downloading or downloaded is never requested again. For example,
                // DOWNLOADED with fromHomeFragment true reports false and installs, while the same
                // status from another caller only reports completion.
                if (appUpdateInfo.installStatus() == InstallStatus.DOWNLOADED && fromHomeFragment) {
                    appUpdateCallback.appUpdateAvailable(false);
                    installNewAppUpdate();
                } else if (appUpdateInfo.installStatus() == InstallStatus.DOWNLOADED && !fromHomeFragment) {
                    appUpdateCallback.appUpdateCompleted();
                } else if (appUpdateInfo.installStatus() == InstallStatus.DOWNLOADING || appUpdateInfo.installStatus() == InstallStatus.INSTALLING) {
                    appUpdateCallback.appUpdateAvailable(false);
                } else if (appUpdateInfo.updateAvailability() == UpdateAvailability.UPDATE_AVAILABLE
                        && appUpdateInfo.isUpdateTypeAllowed(appUpdateType) && fromHomeFragment) {
                    // Only a home-screen check starts the update flow; any other caller with the
                    // same available update is told true and must decide for itself.
                    sendInAppUpdateRequest(appUpdateInfo, appUpdateType);
                } else if (appUpdateInfo.updateAvailability() == UpdateAvailability.UPDATE_AVAILABLE
                        && appUpdateInfo.isUpdateTypeAllowed(appUpdateType) && !fromHomeFragment) {
                    appUpdateCallback.appUpdateAvailable(true);
                } else {
                    // Covers no update, a disallowed update type, and any remaining install
                    // status.
                    appUpdateCallback.appUpdateAvailable(false);
                }
            });
        } catch (Exception e) {
            CrashlyticsLogUtil.logException(e);
        }
    }

    /**
     * To send the In-app update request
     *
     * @param appUpdateInfo: info of the available update
     * @param appUpdateType: type of the update flow
     */
    private void sendInAppUpdateRequest(AppUpdateInfo appUpdateInfo, int appUpdateType) {
        // A new listener is built on every call and replaces the one registered before.
        registerAppUpdateProgressListener();
        try {
            if (isAppUpdateChecking) {
                // do nothing
            } else {
                isAppUpdateChecking = true;
                // 5 is passed as the request code that comes back with the flow's result in the
                // activity.
                mAppUpdateManager.startUpdateFlowForResult(appUpdateInfo, appUpdateType, mActivity, 5);
            }
        } catch (IntentSender.SendIntentException e) {
            CrashlyticsLogUtil.logException(e);
        }
    }

    /**
     * To register In-app update process and process from the result
     */
    private void registerAppUpdateProgressListener() {
        // Unregistering first keeps the older listener from also reporting to the callback.
        unRegisterAppUpdateProgressListener();
        mInstallStateUpdatedListener = state -> {
            // Statuses other than these three, such as failed or canceled, reach no callback.
            if (state.installStatus() == InstallStatus.DOWNLOADING || state.installStatus() == InstallStatus.INSTALLING)
                appUpdateCallback.appUpdateAvailable(false);
            // Update is downloaded, notify the callback
            if (state.installStatus() == InstallStatus.DOWNLOADED) {
                appUpdateCallback.appUpdateCompleted();
            }
        };
        mAppUpdateManager.registerListener(mInstallStateUpdatedListener);
    }

    /**
     * To unregister the In-app update progress listener
     */
    public void unRegisterAppUpdateProgressListener() {
        try {
            // Both may be null because the listener only exists after an update flow was started.
            if (mAppUpdateManager != null && mInstallStateUpdatedListener != null) {
                mAppUpdateManager.unregisterListener(mInstallStateUpdatedListener);
            }
        } catch (Exception e) {
            CrashlyticsLogUtil.logException(e);
        }
    }

    /**
     * To install updated app
     */
    private void installNewAppUpdate() {
        // Installs the update that is already downloaded; Play Core restarts the app to do so.
        mAppUpdateManager.completeUpdate();
    }

    public interface InAppUpdateCallback {
        /**
         * To notify is new app update available
         * to download using app update
         *
         * @param isNewUpdateAppAvailable:
         */
        void appUpdateAvailable(boolean isNewUpdateAppAvailable);

        /**
         * To notify new app update download is completed
         */
        void appUpdateCompleted();
    }
}
