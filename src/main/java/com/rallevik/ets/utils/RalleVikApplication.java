/*
 * Sets up process-wide services before any screen runs and tracks whether the app is in the
 * foreground. attachBaseContext installs multidex and the notification channel; onCreate then
 * gives secondary processes their own WebView data, registers AppLifecycleTracker, and initializes
 * Remote Config, the Dagger component, ThreeTen and fonts in that order. Components such as
 * BackgroundLocationService fetch the Dagger component through getDaggerComponent to inject
 * themselves, which works only after onCreate has built it.
 */
package com.rallevik.ets.utils;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.webkit.WebView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.app.AppCompatDelegate;
import androidx.multidex.MultiDex;

import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.jakewharton.threetenabp.AndroidThreeTen;
import com.rallevik.ets.R;
import com.rallevik.ets.controllers.MultiDexApplication;
import com.rallevik.ets.custom.NotificationUtility;
import com.rallevik.ets.dagger.DaggerMisComponent;
import com.rallevik.ets.dagger.MisComponent;
import com.rallevik.ets.dagger.MisModule;
import com.rallevik.ets.session.SessionManager;
import com.rallevik.ets.twofactorauth.view.TwoFactorOtpVerificationActivity;

public class RalleVikApplication extends MultiDexApplication {

    /**
     * Built once in setUpDagger; null before that.
     */
    private MisComponent mMisComponent;
    /**
     * Only changed through setActivity; nothing in this class reads it.
     */
    private AppCompatActivity mActivity;

    @Override
    public void onCreate() {
        super.onCreate();

        // Set up the app to handle multiple WebViews in case of multiprocesses.
        // We only do this in Android versions that need it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            String processName = Application.getProcessName();
            if (!getPackageName().equals(processName)) {  // If it's not the main process.
                // Using the process name as the suffix gives each secondary process its own
                // WebView data directory, which Android P and later require.
                WebView.setDataDirectorySuffix(processName);
            }
        }

        registerActivityLifecycleCallbacks(new AppLifecycleTracker());
        setUpThirdPartyLibs();
    }

    private void setUpThirdPartyLibs() {
        // Initialize the Firebase RemoteConfig service
        initFirebaseRemoteConfig();

        // Init Dagger
        setUpDagger();

        // ThreeTen Android Backport initialized for Date Time Management
        AndroidThreeTen.init(this);

        addDefaultAppFont();
    }

    private void addDefaultAppFont() {
        // Maps both the SERIF and MONOSPACE typeface names to the same Lato asset.
        TypefaceUtil.overrideFont(getApplicationContext(), "SERIF", "fonts/lato_regular.ttf");
        TypefaceUtil.overrideFont(getApplicationContext(), "MONOSPACE", "fonts/lato_regular.ttf");
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
    }

    /**
     * Method will initialize the Firebase Remote Config
     */
    private void initFirebaseRemoteConfig() {
        // Setting defaults, activation and fetching all run asynchronously and are not awaited:
        // activate applies values fetched on an earlier launch, while the values from this fetch
        // wait for a later activate.
        FirebaseRemoteConfig remoteConfig = FirebaseRemoteConfig.getInstance();
        remoteConfig.setDefaultsAsync(R.xml.remote_config_defaults);
        remoteConfig.activate();
        remoteConfig.fetch();
    }

    private void setUpDagger() {
        mMisComponent = DaggerMisComponent
                .builder()
                .misModule(new MisModule(this))
                .build();

        // Injects into the application itself from the new component.
        mMisComponent.inject(this);
    }

    /**
     * Method to return the Dagger object
     *
     * @return the Dagger component
     */
    public MisComponent getDaggerComponent() {
        return mMisComponent;
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // Multidex is installed here, before onCreate, so classes in secondary dex files can load
        // during startup.
        MultiDex.install(this);
        createNotificationChannel();
    }

    private void createNotificationChannel() {
        NotificationUtility.setNotificationChannel(this);
    }

    public void setActivity(AppCompatActivity activity) {
        mActivity = activity;
    }

    public AppCompatActivity getActivity() {
        return mActivity;
    }

    static class AppLifecycleTracker implements Application.ActivityLifecycleCallbacks {
        /**
         * Number of activities started but not yet stopped; 0 means the app is in the background.
         */
        private int numStarted = 0;

        @Override
        public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        }

        @Override
        public void onActivityDestroyed(Activity activity) {
        }

        @Override
        public void onActivityPaused(Activity activity) {
        }

        @Override
        public void onActivityResumed(Activity activity) {
        }

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
        }

        @Override
        public void onActivityStarted(Activity activity) {
            // The next activity starts before the previous one stops, so switching screens never
            // drops the count to 0. Example: A starts (0 to 1, foreground work runs), B starts
            // (2), A stops (1), B stops (0, background).
            if (numStarted == 0) {
                // app went to foreground
                SessionManager sessionManager = new SessionManager(activity);
                sessionManager.setAppInForeground(true);

                String ssoUrl = sessionManager.getSelectedBuidSSOUrl();
                // With two-factor auth on and an OTP already entered, the OTP screen opens only
                // when the settings enforce re-authentication; the first branch leaves the session
                // as it is.
                if (sessionManager.shouldShowTFA() && sessionManager.hasOTPFILLED() && !sessionManager.getSettingsModel().enforceReAuthentication) {
                    // do nothing
                } else if (sessionManager.shouldShowTFA() && sessionManager.hasOTPFILLED() &&
                        sessionManager.getSettingsModel().enforceReAuthentication) {
                    Intent otpVerification = new Intent(activity, TwoFactorOtpVerificationActivity.class);
                    otpVerification.putExtra("ssoUrl", ssoUrl);
                    activity.startActivity(otpVerification);
                }

                // Runs on every return to the foreground, whichever branch above was taken.
                if (sessionManager.hasEnteredOTP())
                    sessionManager.setShouldShowBiometric(true);
            }
            numStarted++;
        }

        @Override
        public void onActivityStopped(Activity activity) {
            numStarted--;
            if (numStarted == 0) {
                // app went to background
                new SessionManager(activity).setAppInForeground(false);
            }
        }
    }
}
