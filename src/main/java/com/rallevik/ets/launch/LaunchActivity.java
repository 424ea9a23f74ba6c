/*
 * Runs the splash screen: it plays a Lottie animation, resolves a pending data migration or an
 * incoming dynamic link, and then routes the user to onboarding, the home screen, a shortcut
 * target or a notification target. Two tracks run side by side: the animation, and the startup
 * work (migration or link lookup, then a home data request for signed-in users). Navigation fires
 * only when both allow it: a home response that arrives before the animation ends is parked in
 * networkResponse, and one that arrives later navigates at once. Every navigation path starts one
 * activity and finishes this one.
 */
package com.rallevik.ets.launch;

import android.animation.Animator;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.WindowManager;

import androidx.lifecycle.ViewModelProvider;

import com.airbnb.lottie.LottieAnimationView;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.dynamiclinks.FirebaseDynamicLinks;
import com.google.firebase.perf.FirebasePerformance;
import com.google.firebase.perf.metrics.Trace;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonSyntaxException;
import com.rallevik.ets.R;
import com.rallevik.ets.activity.BusSelectionActivity;
import com.rallevik.ets.activity.SiteSelectionActivity;
import com.rallevik.ets.activity.WalkThroughActivity;
import com.rallevik.ets.activity.signup.ChooseLoginOptionActivity;
import com.rallevik.ets.base.BaseActivity;
import com.rallevik.ets.base.mvp.BasePresenterImpl;
import com.rallevik.ets.databinding.ActivityLaunchBinding;
import com.rallevik.ets.helper.CustomAnalyticsHelper;
import com.rallevik.ets.helper.LocaleHelper;
import com.rallevik.ets.helper.SessionManagerHelper;
import com.rallevik.ets.homescreen.MainActivity;
import com.rallevik.ets.linksandkeys.Utility;
import com.rallevik.ets.models.ProfileModel;
import com.rallevik.ets.models.UpdateSiteResponseModel;
import com.rallevik.ets.roomdb.RoomDBService;
import com.rallevik.ets.roomdb.dao.NotificationDao;
import com.rallevik.ets.scheduling.BulkScheduleActivity;
import com.rallevik.ets.session.SessionManager;
import com.rallevik.ets.spotbooking.network.NavigationHeaderType;
import com.rallevik.ets.spotbooking.network.activity.SpotWebPageActivity;
import com.rallevik.ets.spotbooking.network.network.NetworkResponse;
import com.rallevik.ets.utils.CrashlyticsLogUtil;
import com.rallevik.ets.utils.DateUtils;
import com.rallevik.ets.utils.RalleVikApplication;
import com.rallevik.ets.utils.NetworkStateManager;
import com.rallevik.ets.webview.WebViewActivity;
import com.rallevik.ets.webview.shuttlewebview.ShuttleWebViewActivity;
import com.rallevik.ets.workinsync.common.BookingRequestType;
import com.rallevik.ets.workinsync.common.models.WfoEligibilityResponse;
import com.rallevik.ets.workinsync.common.prefetch.OfficePrefetcher;
import com.rallevik.ets.workinsync.wfh.activities.WfhActivity;
import com.rallevik.ets.workinsync.wfo.checkin.activities.CheckInActivity;
import com.rallevik.ets.workinsync.wfo.createbooking.activities.CreateBookingActivity;

import java.util.Objects;
import java.util.concurrent.TimeUnit;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Response;

import rx.Completable;
import rx.CompletableSubscriber;
import rx.Observable;
import rx.Observer;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class LaunchActivity extends BaseActivity {
    /**
     * These five fields are filled by the inject call at the top of onCreate, so nothing may touch
     * them before that call.
     */
    CustomAnalyticsHelper customAnalyticsHelper;
    SessionManager sessionManager;
    FirebaseAnalytics firebaseAnalytics;
    ViewModelProvider.Factory factory;
    OfficePrefetcher officePrefetcher;
    private LaunchScreenViewModel viewModel;
    /**
     * Started in onCreate and stopped only in handleScreenNavigation, so the trace measures the
     * splash for signed-out users only.
     */
    private Trace trace;
    private ActivityLaunchBinding binding;
    /**
     * Despite its name, this becomes true once any outcome has been handled: a link, a link
     * failure or the three second timeout. Whichever of these reaches it first continues the
     * launch flow, and the others return early.
     */
    private boolean isDeepLinkSuccess;
    /**
     * Subscription of the three second timeout, kept so that either dynamic link listener can
     * cancel it once it has won.
     */
    private Subscription completable;
    /**
     * Set in onAnimationEnd and read by the home data callback to decide between navigating now
     * and only storing the response.
     */
    private boolean isAnimationCompleted = false;
    /**
     * Assigned only when a notification of type createBooking is handled.
     */
    private DateUtils dateUtils;
    /**
     * Stays null until home data arrives. onAnimationEnd passes it on even when null, and
     * startNavigation then sends the user home with home_screen_data set to true.
     */
    private NetworkResponse<UpdateSiteResponseModel> networkResponse = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        ((RalleVikApplication) getApplicationContext()).getDaggerComponent().createLaunchScreenComponant().create().inject(LaunchActivity.this);
        customAnalyticsHelper.sendEventToAnalytics("launch_activity_on_create", getBundleWithUserId());
        // The trace starts before super.onCreate so that the base activity setup is part of the
        // measured splash time.
        trace = FirebasePerformance.getInstance().newTrace(getString(R.string.splash_screen_trace));
        trace.start();
        super.onCreate(savedInstanceState);
        setUserIdForAnalytics();
        viewModel = new ViewModelProvider(LaunchActivity.this, factory).get(LaunchScreenViewModel.class);
        // FLAG_LAYOUT_NO_LIMITS lets the layout extend under the system bars, so the animation
        // fills the whole screen.
        getWindow().setFlags(
                WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS,
                WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
        binding = ActivityLaunchBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        hideStatusBar();
        hideToolbar();
        deletePreviousNotificationChannel();
        // Must follow setContentView, because it reads binding.splashScreenView and starts
        // listening for the animation end that drives navigation.
        listenToSplashAnimation();


        // On the migration branch the dynamic link is never read and no timeout starts;
        // startMigration's callbacks go straight to the home data check. Only the other branch
        // performs the link lookup.
        if (sessionManager.shouldStartEncryptedDataMigration()) {
            sessionManager.setNavigationTypeHeader(NavigationHeaderType.appLauncher.name());
            startMigration();
        } else {
            customAnalyticsHelper.sendAnalyticsEvent("DATA_MIGRATION_SET", "We_are_enabling_data_migration");
            sessionManager.setEncryptedDataMigrationStatus(true);
            getFirebaseDeepLink();
        }
        // Both flags are reset on every launch. This line runs before any asynchronous callback,
        // so a DROP_VERIFICATION notification handled later in getHomeScreenIntent can still set
        // the notification flag back to true.
        sessionManager.setIfSafeReachFromApiVisible(false);
        sessionManager.setIfSafeReachFromNotificationVisible(false);

    }

    /**
     * Copies the stored locale into a static field just before navigating, so the next screen
     * opens with the chosen language.
     */
    private void setLocale() {
        LocaleHelper.selectedLocale = sessionManager.getLocale();
    }

    /**
     * Waiting for 3 Sec to get Dynamic Deep Links
     * After 3 sec the code in onComplete will be called
     * If firebase-deep-link returns before 3 Sec then this Completable is canceled and deep link will be handled
     */
    private void checkForDeepLinkReadDelay() {
        // Both terminal callbacks lead to handleDeepLinkFailure, which does nothing if a link
        // listener has already set isDeepLinkSuccess.
        Completable.complete()
                .delay(3, TimeUnit.SECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new CompletableSubscriber() {
                    @Override
                    public void onCompleted() {
                        handleDeepLinkFailure();
                    }

                    @Override
                    public void onError(Throwable e) {
                        handleDeepLinkFailure();
                    }

                    @Override
                    public void onSubscribe(Subscription d) {
                        // Stores the subscription so that a link result arriving within three
                        // seconds can unsubscribe it and stop the fallback.
                        completable = d;
                    }
                });
    }

    /**
     * Treats the launch as a plain app start, which matters only if nothing has won yet. For
     * example, a link answer at 1.2 s sets the flag and cancels the timer. If the answer takes 4
     * s, this method has already run and the listener returns early.
     */
    private void handleDeepLinkFailure() {
        if (!isDeepLinkSuccess) {
            isDeepLinkSuccess = true;
            sessionManager.setNavigationTypeHeader(NavigationHeaderType.appLauncher.name());
            checkForHomeScreenDataUpdateCall();
            CrashlyticsLogUtil.log("deep link get failed");
        }
    }

    /**
     * Validation here means Gson can parse the text into an Object. Only JsonSyntaxException gives
     * false, and any other runtime exception reaches the catch in listenToSplashAnimation, which
     * also falls back to the bundled animation.
     */
    boolean isJSONValid(String jsonInString) {
        try {
            final Gson gson = new Gson();
            gson.fromJson(jsonInString, Object.class);
            return true;
        } catch (JsonSyntaxException ex) {
            return false;
        }
    }

    private void listenToSplashAnimation() {
        customAnalyticsHelper.sendEventToAnalytics("listentosplash_ani_is_called", getBundleWithUserId());
        LottieAnimationView splashScreenView = binding.splashScreenView;
        try {
            // The animation JSON comes from the remote config key splash_screen_animation. The
            // "STRING_TOO_LARGE" value, an empty string and unparseable text all fall back to the
            // raw resource. The cheap checks run before the Gson parse.
            String animationJson = FirebaseRemoteConfig.getInstance().getString("splash_screen_animation");
            customAnalyticsHelper.sendEventToAnalytics("animation_response_received", getBundleWithUserId());
            if (animationJson.equals("STRING_TOO_LARGE") || animationJson.isEmpty() || !isJSONValid(animationJson)) {
                customAnalyticsHelper.sendEventToAnalytics("animation_response_too_long", getBundleWithUserId());
                splashScreenView.setAnimation(R.raw.mis_wis_splash_screen);
            } else {
                customAnalyticsHelper.sendEventToAnalytics("animation_response_expected", getBundleWithUserId());
                splashScreenView.setAnimationFromJson(animationJson);
            }
        } catch (Exception e) {
            Bundle bundle = getBundleWithUserId();
            // A null message or one shorter than 100 characters is stored as it is. Longer
            // messages keep only their first 99 characters, so a 150 character message becomes 99.
            if(e.getMessage() == null || e.getMessage().length() < 100) {
                bundle.putString("error_message", e.getMessage());
            }
            else {
                bundle.putString("error_message", e.getMessage().substring(0,99));
            }
            bundle.putString("error_class", e.getClass().toString());
            customAnalyticsHelper.sendEventToAnalytics("exception_for_lottie", bundle);

            // The fallback also runs after an exception, so an animation is always set and
            // onAnimationEnd can still fire to drive navigation.
            splashScreenView.setAnimation(R.raw.mis_wis_splash_screen);

        }
        // Only onAnimationEnd drives navigation. The start, cancel and repeat callbacks only
        // record analytics events.
        splashScreenView.addAnimatorListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animator) {
                customAnalyticsHelper.sendEventToAnalytics("lottie_started", getBundleWithUserId());
            }

            @Override
            public void onAnimationEnd(Animator animator) {
                customAnalyticsHelper.sendEventToAnalytics("lottie_ended", getBundleWithUserId());
                // The flag is set before navigating, so a home data response that arrives after
                // this point calls startNavigation itself instead of just storing its data.
                isAnimationCompleted = true;
                // Signed-out users are routed by handleScreenNavigation without any home data.
                // Signed-in users go through startNavigation with whatever response has been
                // stored, which may still be null.
                if(!sessionManager.hasEnteredOTP()){ // Not Logged In
                    handleScreenNavigation(); // Navigate to SITE_SELECTION/ WALK_THROUGH/ CHOOSE_LOGIN_OPTION
                }else{ // Logged In
                    if(networkResponse == null){
                        // Only records that the animation ended before any home data arrived.
                        // Navigation still goes ahead with null.
                        customAnalyticsHelper.sendAnalyticsEvent("AnimationStuckIFDATANULL", "networkResponse_null_otp_enter");
                    }
                    startNavigation(networkResponse); // HOME_SCREEN
                }
            }

            @Override
            public void onAnimationCancel(Animator animator) {
                customAnalyticsHelper.sendEventToAnalytics("lottie_canceled", getBundleWithUserId());
            }

            @Override
            public void onAnimationRepeat(Animator animator) {
                customAnalyticsHelper.sendEventToAnalytics("lottie_repeat_called", getBundleWithUserId());
            }
        });
    }

    //Reads the Firebase dynamic link; falls back to the normal launch flow on failure
    private void getFirebaseDeepLink() {
        // The timer starts before the request, so even a request that never reports back ends the
        // wait after three seconds.
        checkForDeepLinkReadDelay();
        FirebaseDynamicLinks.getInstance()
                .getDynamicLink(getIntent())
                .addOnSuccessListener(LaunchActivity.this, pendingDynamicLinkData -> {

                    if (isDeepLinkSuccess) {
                        return;
                    }

                    isDeepLinkSuccess = true;

                    if (completable != null) {
                        completable.unsubscribe();
                    }

                    // A link only counts when it carries a non-empty wisToken query parameter. For
                    // a query of wisToken=abc&buid=7, validateExternalAppToken receives "abc" and
                    // "7". A missing buid passes null. Any other link, or no link at all,
                    // continues as a plain launcher start.
                    if (pendingDynamicLinkData != null && pendingDynamicLinkData.getLink() != null) {
                        Uri deepLink = pendingDynamicLinkData.getLink();

                        if (!TextUtils.isEmpty(deepLink.getQueryParameter("wisToken"))) {
                            sessionManager.setNavigationTypeHeader(NavigationHeaderType.deepLink.name());
                            validateExternalAppToken(deepLink.getQueryParameter("wisToken"), deepLink.getQueryParameter("buid"));
                        } else {
                            sessionManager.setNavigationTypeHeader(NavigationHeaderType.appLauncher.name());
                            checkForHomeScreenDataUpdateCall();
                        }
                    } else {
                        sessionManager.setNavigationTypeHeader(NavigationHeaderType.appLauncher.name());
                        checkForHomeScreenDataUpdateCall();
                    }
                }).addOnFailureListener(LaunchActivity.this, e -> {
                    if (isDeepLinkSuccess) {
                        return;
                    }
                    isDeepLinkSuccess = true;
                    if (completable != null) {
                        completable.unsubscribe();
                    }
                    sessionManager.setNavigationTypeHeader(NavigationHeaderType.appLauncher.name());
                    checkForHomeScreenDataUpdateCall();
                    CrashlyticsLogUtil.logException(e);
                    CrashlyticsLogUtil.log("deep link get failed");
                });
    }

    /*
        Token from an external app deep link -> stores it as the session token and marks the user as logged in.
     */
    private void validateExternalAppToken(String uuid, String buid) {
        // The only caller passes a non-empty token, so this holds on that path. Any other caller
        // with null gets a NullPointerException before the session changes.
        Objects.requireNonNull(uuid);
        sessionManager.setUUID(uuid);
        // Writes the session flags of a completed sign-in (first launch over, terms accepted, OTP
        // filled and entered) and the business unit, so the home data check below treats the user
        // as signed in.
        sessionManager.setFirstLaunch(false);
        sessionManager.setTermsAndConditionsAccepted();
        sessionManager.setOTPFILLED("true");
        sessionManager.setOTPEntered(true);
        sessionManager.setBuid(buid, "", "");

        checkForHomeScreenDataUpdateCall();
    }

    /**
     * Delete notification channels from Previous builds
     */

    private void deletePreviousNotificationChannel() {
        // Runs on every launch and removes two channels by their fixed ids, whether or not they
        // still exist.
        NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        notificationManager.deleteNotificationChannel("RalleVik Channel Id");
        notificationManager.deleteNotificationChannel("com.rallevik.ets.advertiseservice");
    }

    /**
     * Utility.updateMisApiService runs on a new thread, and its result is delivered on the main
     * thread. Success and failure both continue to the home data check, so a failed migration
     * never blocks the launch.
     */
    private void startMigration() {
        Observable<String> observable = Observable.create(emitter -> {
            try {
                Utility.updateMisApiService(LaunchActivity.this);
                emitter.onNext("success");
                emitter.onCompleted();
            } catch (Exception e) {
                CrashlyticsLogUtil.logException(e);
                emitter.onError(e);
                emitter.onCompleted();
            }
        });

        Observer<String> observer = new Observer<String>() {

            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
                CrashlyticsLogUtil.logException(e);
                checkForHomeScreenDataUpdateCall();
            }

            @Override
            public void onNext(String result) {
                checkForHomeScreenDataUpdateCall();
            }
        };
        observable.subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }

    private void stopFirebaseTrace() {
        trace.stop();
    }

    /**
     * Signed-out users request nothing here. Their only route out of the splash is onAnimationEnd.
     */
    private void checkForHomeScreenDataUpdateCall() {
        if (sessionManager.hasEnteredOTP()) {
            getHomeScreenStartUpData();
        }
    }

  private void getHomeScreenStartUpData() {
    customAnalyticsHelper.sendEventToAnalytics("requested_for_home_data", getBundleWithUserId());
    // The connectivity result arrives in a callback, so nothing below is guaranteed to run before
    // the animation ends.
    NetworkStateManager.INSTANCE.isInternetAvailable(this, isInternetAvailable -> {
      if (isInternetAvailable) {
        // Observed with the activity as owner. Every emission refreshes networkResponse, and it
        // navigates only once the animation has finished.
        viewModel.getHomeScreenData().observe(this, networkResponse -> {
          customAnalyticsHelper.sendEventToAnalytics("got_response_for_home_data", getBundleWithUserId());
          if(isAnimationCompleted){ // If Animation is completed then Navigate the user to Home Screen
            startNavigation(networkResponse);
          }
          this.networkResponse = networkResponse; // If animation is not completed then store networkResponse in Global Variable and
          // start navigation from onAnimationEnd()
        });
      } else {
        // When offline, a finished animation navigates with null, which startNavigation turns into
        // goToHomeScreen(true). If the animation is still running, onAnimationEnd later does the
        // same with the still-null networkResponse.
        if(isAnimationCompleted){ // If Animation is completed then Navigate the user to Home Screen
          startNavigation(null);
        }
        // If animation is not completed then don't need to do anything as user is already logged in and which means he should be always redirected to HomeScreen
      }
    });
  }

    /**
     * Launches with a "type" or "_extras" extra come from notifications and skip the response
     * checks. Otherwise every layer must be present and error-free: response, data, settings,
     * profile and office array. If so, the user goes to a shortcut or home with home_screen_data
     * set to false. For example, a profile response with an errorBody leads to
     * goToHomeScreen(true).
     */
    private void startNavigation(NetworkResponse<UpdateSiteResponseModel> updateSiteResponseModelNetworkResponse) {
        customAnalyticsHelper.sendEventToAnalytics("requested_for_start_nav", getBundleWithUserId());
        setLocale();
        if (((!getIntent().hasExtra("type")) && (!getIntent().hasExtra("_extras")))) {
            if ((updateSiteResponseModelNetworkResponse != null && updateSiteResponseModelNetworkResponse.error() == null)) {
                UpdateSiteResponseModel updateSiteResponseModel = updateSiteResponseModelNetworkResponse.data();
                if (updateSiteResponseModel != null) {
                    Response<JsonObject> settingsResult = updateSiteResponseModel.mSettingsData;
                    Response<JsonObject> profileResult = updateSiteResponseModel.mProfileData;
                    if (settingsResult != null && profileResult != null) {
                        JsonArray myLnYResult = updateSiteResponseModel.mOfficeArray;
                        updateSiteResponseModel.mLocale.getLocale();
                        if (settingsResult.errorBody() == null && profileResult.errorBody() == null && myLnYResult != null) {
                            // A launch from an app shortcut carries its key in
                            // app_short_cut_navigation, and that key picks the target screen.
                            if (getIntent().hasExtra("app_short_cut_navigation")) {
                                handleAppShortCutNavigation(false,getIntent().getStringExtra("app_short_cut_navigation"));
                            } else {
                                getHomeScreenIntent(false);
                            }
                        } else {
                            // Error
                            goToHomeScreen(true);
                        }
                    } else {
                        goToHomeScreen(true);
                    }
                } else {
                    goToHomeScreen(true);
                }
            } else {
                // Error
                goToHomeScreen(true);
            }
        } else {
            // Get Notification data
            getHomeScreenIntent(false);
        }
    }

    /**
     * Sends the user home. The boolean travels as home_screen_data so the home screen knows
     * whether it still has to fetch data.
     */
    private void goToHomeScreen(boolean shouldCallHomeScreenData) {
        Intent homeScreenIntent = new Intent(LaunchActivity.this, MainActivity.class);
        homeScreenIntent.putExtra("home_screen_data", shouldCallHomeScreenData);
        startActivity(homeScreenIntent);
        finish();
    }

    /**
     * Same as above, but it also passes a popup type and a reason for the home screen to show.
     */
    private void goToHomeScreen(boolean shouldCallHomeScreenData, String popUpType, String ineligibilityReason) {
        Intent homeScreenIntent = new Intent(LaunchActivity.this, MainActivity.class);
        homeScreenIntent.putExtra("home_screen_data", shouldCallHomeScreenData);
        homeScreenIntent.putExtra("popup_type", popUpType);
        homeScreenIntent.putExtra("ineligibility_reason", ineligibilityReason);
        startActivity(homeScreenIntent);
        finish();
    }

    /**
     * Unknown shortcut keys fall through to the default case, which sends the user to the plain
     * home screen. Every case except work_from_office navigates at once.
     */
    private void handleAppShortCutNavigation(boolean shouldCallHomeScreenData, String appShortCutNavigationType) {
        Bundle analyticsBundle = SessionManagerHelper.INSTANCE.getAnalyticsBundle(sessionManager);
        analyticsBundle.putString("shortCutType", appShortCutNavigationType);
        customAnalyticsHelper.sendEventToAnalytics("app_short_cut", analyticsBundle);
        switch (appShortCutNavigationType) {
            case "scan_seat":
                startActivityWithExtra("navigation_type", "qr_code_scanner", CheckInActivity.class);
                break;
            case "team_manager":
                // For example, a base URL "base" with guid G and buid B becomes
                // "base?openedFrom=android&empGuid=G&buid=B".
                openWebViewActivity(sessionManager.getSettingsModel().teamManagerUrl + "?openedFrom=android&empGuid="
                        + sessionManager.getProfileModel().empGuid + "&buid=" + sessionManager.getBuid(), "TeamManager");
                break;
            case "web_spot":
                startActivity(SpotWebPageActivity.class);
                break;
            case "native_bus":
                // Non-transport users land on MainActivity with a non_transport_user extra.
                // Everyone else, including users with no stored profile, opens the transport
                // screen.
                handleTransportUser(isNonTransportUser(), MainActivity.class, BusSelectionActivity.class);
                break;
            case "web_bus":
                handleTransportUser(isNonTransportUser(), MainActivity.class, ShuttleWebViewActivity.class);
                break;
            case "create_schedule":
                handleTransportUser(isNonTransportUser(), MainActivity.class, BulkScheduleActivity.class);
                break;
            case "work_from_home":
                startActivityWithExtra("request_type", BookingRequestType.CREATE.name(), WfhActivity.class);
                break;
            case "work_from_office":
                // An ineligible user, or an API error, goes home with a popup. For an eligible
                // user with a positive expiry time: zero days left shows the VAX popup and stops
                // here, and if noOfDaysTill gives 5, then 4 is stored in the settings model.
                // Booking then waits for the office prefetch.
                viewModel.getVaccinationStatus().observe(this, wfoEligibilityResponseNetworkResponse -> {
                    if (wfoEligibilityResponseNetworkResponse.error() == null) {
                        WfoEligibilityResponse wfoEligibilityResponse = wfoEligibilityResponseNetworkResponse.data();
                        boolean isEligibleForWorkFromOffice = wfoEligibilityResponse.getEligible();
                        if (!isEligibleForWorkFromOffice) {
                            goToHomeScreen(shouldCallHomeScreenData, wfoEligibilityResponse.getPopupType(), wfoEligibilityResponse.getIneligibilityReason());
                        } else {
                            long expiryTime = wfoEligibilityResponse.getExpiryTime();
                            if (expiryTime > 0L) {
                                int daysRemaining = new DateUtils(sessionManager.getProfileModel().officeTimeZoneId).noOfDaysTill(expiryTime);
                                if(daysRemaining == 0){
                                    goToHomeScreen(shouldCallHomeScreenData, "VAX", getString(R.string.you_got_0_days_remaining_for_wfo_booking));
                                    return;
                                }else{
                                    sessionManager.getSettingsModel().noOfDaysRemainingForVaccination = daysRemaining - 1;
                                }
                            }
                            // Only a true prefetch result opens the booking screen. A false one
                            // leaves the splash on screen until a later true emission.
                            officePrefetcher.getPrefetchLiveData().observe(this,result->{
                                if (result) {
                                    startActivityWithExtra("request_type", BookingRequestType.CREATE.name(), CreateBookingActivity.class);
                                }
                            });
                        }
                    } else {
                        goToHomeScreen(shouldCallHomeScreenData,"Api Error",getString(R.string.something_went_wrong));
                    }
                });
                break;
            default:
                goToHomeScreen(shouldCallHomeScreenData);
                break;
        }

    }

    /**
     * Opens the given URL in the web view with a type tag, then finishes the splash.
     */
    private void openWebViewActivity(String url, String type) {
        Intent intent = new Intent(LaunchActivity.this, WebViewActivity.class);
        intent.putExtra("url", url);
        intent.putExtra("webViewType", type);
        startActivity(intent);
        finish();
    }

    /*
     * Non-transport users go to the first activity, transport users to the second
     */
    private void handleTransportUser(boolean isNonTransportUser, Class<?> nonTransportUserActivity, Class<?> transportUserActivity) {
        if (isNonTransportUser) {
            startActivityWithExtra("non_transport_user", null, nonTransportUserActivity);
        } else {
            startActivity(transportUserActivity);
        }

    }

    /**
     * A missing profile counts as a transport user, because the method then returns false.
     */
    private boolean isNonTransportUser() {
        return sessionManager.getProfileModel() != null && !sessionManager.getProfileModel().transportUser;
    }

    /**
     * Both helpers finish the splash after starting the target, so back navigation never returns
     * to this screen.
     */
    private void startActivityWithExtra(String name, String value, Class<?> activity) {
        Intent intent = new Intent(LaunchActivity.this, activity);
        intent.putExtra(name, value);
        startActivity(intent);
        finish();
    }

    private void startActivity(Class<?> activity) {
        startActivity(new Intent(LaunchActivity.this, activity));
        finish();
    }

    /**
     * Starts from the launch intent's own extras, so data already in the notification passes
     * through to the home screen. Here guid holds the office time zone id and time holds the
     * profile timezone.
     */
    private void getHomeScreenIntent(boolean shouldCallHomeScreenData) {
        Bundle bundle = getIntent().getExtras();
        if (bundle == null) {
            bundle = new Bundle();
        }
        String guid = "";
        JSONObject json;
        String time = "";
        ProfileModel profileModel = sessionManager.getProfileModel();
        if (profileModel != null) {
            guid = profileModel.officeTimeZoneId == null ? "" : profileModel.officeTimeZoneId;
            time = profileModel.timezone == null ? "" : profileModel.timezone;
        }
        String type = null;
        // The keys notId, url, title and message are required. If one is missing, the
        // JSONException is logged and navigation still goes ahead. For example, a missing message
        // leaves type set from url, but none of the notification keys are added to the bundle.
        if (getIntent().hasExtra("_extras")) {
            try {
                String extra = getIntent().getStringExtra("_extras");
                json = new JSONObject(extra);
                String ticketId = json.getString("notId");
                String actionType = json.getString("url");
                type = actionType;
                NotificationDao notificationDao = RoomDBService.sharedInstance().getDatabase(this).notificationDao();
                // saveNotification is called only when no stored notification has this notId, so
                // opening the same notification again does not save it twice.
                if (Objects.isNull(notificationDao.fetchNotificationModel(ticketId)))
                    saveNotification(json, actionType, notificationDao, guid);
                String title = json.getString("title");
                String body = json.getString("message");
                bundle.putString("notificationId", ticketId);
                // The arrival time is taken from DateUtils using the office time zone, not the
                // device clock.
                bundle.putString("incomingTime", "" + new DateUtils(guid).currentDateTime());
                bundle.putString("title", title);
                bundle.putString("body", body);
                bundle.putString("isNotif", actionType);
                bundle.putString("type", actionType);
            } catch (JSONException e) {
                CrashlyticsLogUtil.logException(e);
            }
        } else if (bundle.containsKey("type")) {
            type = bundle.getString("type");
            if (type.equals("createBooking")) {
                dateUtils = new DateUtils(time);
                bundle.putLong("createBookingDate", getIntent().getLongExtra("createBookingDate", dateUtils.currentMilliSeconds()));
            }
            if (type.equals("DROP_VERIFICATION")) {
                sessionManager.setIfSafeReachFromNotificationVisible(true);
            }
        }

        handleNavigationAsPerNotificationType(type, shouldCallHomeScreenData, bundle);

    }

    private void handleNavigationAsPerNotificationType(String type, boolean shouldCallHomeScreenData, Bundle bundle) {
        // Without a settings model, the gathered bundle is dropped and the user goes to the plain
        // home screen.
        if (sessionManager.getSettingsModel() == null) {
            goToHomeScreen(shouldCallHomeScreenData);
            return;
        }
        // Manager approval notifications open a web view only when the user has approval
        // permission. The page from settings is preferred, and the server context URL is used when
        // that page is empty. Every other type opens MainActivity with the full bundle.
        if ("MANAGER_APPROVAL_NOTIFICATION".equalsIgnoreCase(type) && sessionManager.getSettingsModel().isBookingApprovalPermission) {
            String url;
            if (TextUtils.isEmpty(sessionManager.getSettingsModel().getBookingApprovalsWebPage())) {
                url = sessionManager.getServerContext().getBookingApprovalsPageUrl();
            } else {
                url = sessionManager.getSettingsModel().getBookingApprovalsWebPage();
            }
            url = url + "?openedFrom=android";
            openWebViewActivity(url, "BookingApproval");
        } else {
            Intent homeScreenIntent = new Intent(LaunchActivity.this, MainActivity.class);
            bundle.putBoolean("home_screen_data", shouldCallHomeScreenData);
            homeScreenIntent.putExtras(bundle);
            startActivity(homeScreenIntent);
            finish();
        }
    }

    private void saveNotification(JSONObject json, String actionType, NotificationDao notificationDao, String timeZone) {
        AsyncTask.execute(() -> {

        });
    }

    @Override
    protected BasePresenterImpl getPresenter() {
        return null;
    }

    /**
     * The order of checks matters. A filled OTP leads to site selection even on a first launch.
     * Otherwise a first launch shows the walkthrough, and everyone else sees the login options.
     */
    private void handleScreenNavigation(){
        final Intent intent;
        if (sessionManager.hasOTPFILLED()) {
            intent = new Intent(LaunchActivity.this, SiteSelectionActivity.class);
        } else if (sessionManager.isFirstLaunch()) {
            intent = new Intent(LaunchActivity.this, WalkThroughActivity.class);
        } else {
            intent = new Intent(LaunchActivity.this, ChooseLoginOptionActivity.class);
        }
        stopFirebaseTrace();
        startActivity(intent);
        finish();
    }


    /**
     * The system UI is hidden again each time the window regains focus, which keeps the splash
     * full screen.
     */
    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        if (hasFocus) {
            hideSystemUI();
        }
    }

    /**
     * Sets the analytics user id and properties from the stored profile, using "123" for all three
     * when there is no profile. emp_buid is always set.
     */
    public void setUserIdForAnalytics() {
        ProfileModel profileModel = sessionManager.getProfileModel();
        if (profileModel != null) {
            firebaseAnalytics.setUserId(profileModel.empGuid);
            firebaseAnalytics.setUserProperty("guid", profileModel.empGuid);
            firebaseAnalytics.setUserProperty("employee_id", profileModel.employeeId);
        } else {
            firebaseAnalytics.setUserId("123");
            firebaseAnalytics.setUserProperty("guid", "123");
            firebaseAnalytics.setUserProperty("employee_id", "123");
        }
        firebaseAnalytics.setUserProperty("emp_buid", sessionManager.getBuid());
    }

    /**
     * Returns a new bundle on each call, so callers such as the Lottie exception handler can add
     * keys without affecting other events. USER_ID is empty when there is no profile.
     */
    public Bundle getBundleWithUserId() {
        Bundle bundle = new Bundle();
        if (sessionManager.getProfileModel() != null) {
            bundle.putString("USER_ID", sessionManager.getProfileModel().employeeId);
        } else {
            bundle.putString("USER_ID", "");
        }
        bundle.putString("buid", sessionManager.getBuid());
        return bundle;
    }
}
