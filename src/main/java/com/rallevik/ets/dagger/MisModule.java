/*
 * Supplies MisComponent's application-level bindings from one RalleVikApplication instance. These
 * are its context, the API, session and network helpers, analytics, and a SharedPreferences that
 * is encrypted when the key and file can be set up and plain otherwise. Only SharedPreferences and
 * FirebaseAnalytics are @Singleton; every other provider runs again on each request.
 */
package com.rallevik.ets.dagger;

import android.content.Context;
import android.content.SharedPreferences;

import androidx.security.crypto.EncryptedSharedPreferences;
import androidx.security.crypto.MasterKey;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.rallevik.ets.helper.CustomAnalyticsHelper;
import com.rallevik.ets.session.SessionManager;
import com.rallevik.ets.spotbooking.network.network.IMisApi;
import com.rallevik.ets.spotbooking.network.network.MisApiFactory;
import com.rallevik.ets.spotbooking.network.network.NetworkManager;
import com.rallevik.ets.utils.RalleVikApplication;

import java.io.IOException;
import java.security.GeneralSecurityException;
import java.util.Objects;

import javax.inject.Singleton;

import dagger.Module;
import dagger.Provides;

@Module
public class MisModule {
    private final RalleVikApplication mRalleVikApplication;

    public MisModule(RalleVikApplication ralleVikApplication) {
        mRalleVikApplication = ralleVikApplication;
    }

    @Provides
    RalleVikApplication provideBygApplication() {
        return mRalleVikApplication;
    }

    @Provides
    IMisApi provideBygApi() {
        // Unscoped, so MisApiFactory.createService runs again each time IMisApi is injected.
        return MisApiFactory.createService(mRalleVikApplication);
    }

    @Provides
    SessionManager getSessionManager() {
        return new SessionManager(mRalleVikApplication.getApplicationContext());
    }

    @Singleton
    @Provides
    SharedPreferences getSharedPreferences() {
        // Scoped once per component, so the master key is built and the file opened on the first
        // request only.
        return initEncryptedSharedPreference(mRalleVikApplication.getApplicationContext());
    }

    private SharedPreferences initEncryptedSharedPreference(Context applicationContext) {
        try {
            // A GeneralSecurityException, IOException or NullPointerException from here or from
            // create switches to the plain "RalleVik Prefs" file below. Values stored in the
            // encrypted file are not visible through that fallback, and the reverse also holds.
            final MasterKey masterKey = new MasterKey.Builder(applicationContext)
                    .setKeyScheme(MasterKey.KeyScheme.AES256_GCM)
                    .build();
            SharedPreferences sharedPreferences = EncryptedSharedPreferences.create(
                    applicationContext,
                    "com.rallevik.ets.e_preference_file",
                    Objects.requireNonNull(masterKey),
                    EncryptedSharedPreferences.PrefKeyEncryptionScheme.AES256_SIV,
                    EncryptedSharedPreferences.PrefValueEncryptionScheme.AES256_GCM
            );
            return sharedPreferences;
        } catch (GeneralSecurityException | IOException | NullPointerException e) {
            return mRalleVikApplication.getApplicationContext().getSharedPreferences("RalleVik Prefs", Context.MODE_PRIVATE);
        }
    }

    @Provides
    NetworkManager getNetworkManager() {
        return new NetworkManager(mRalleVikApplication.getApplicationContext());
    }

    @Provides
    Context getApplicationContext() {
        return mRalleVikApplication.getApplicationContext();
    }

    @Singleton
    @Provides
    FirebaseAnalytics provideFirebaseAnalytic() {
        return FirebaseAnalytics.getInstance(mRalleVikApplication.getApplicationContext());
    }

    @Provides
    CustomAnalyticsHelper provideCustomAnalyticsHelper(FirebaseAnalytics analytics) {
        return new CustomAnalyticsHelper(analytics);
    }
}
