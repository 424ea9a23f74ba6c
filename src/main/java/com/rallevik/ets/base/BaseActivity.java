/*
 * Acts as the common parent for the app's screens. It places each subclass layout inside a shared
 * base layout with a toolbar, and it offers helpers for loaders, dialogs, permissions, status bar
 * styling and error handling. onCreate injects the session, network and analytics objects, then
 * looks up the base views that setContentView and the toolbar helpers depend on, so those helpers
 * work only after onCreate. onStart may show a biometric authentication fragment, and onResume and
 * onPause keep the application's current-activity reference in step. onDestroy unsubscribes Rx
 * work, purges the network manager and tells the subclass presenter to clean up.
 */
package com.rallevik.ets.base;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.view.ContextThemeWrapper;
import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.rallevik.ets.R;
import com.rallevik.ets.base.mvp.BasePresenterImpl;
import com.rallevik.ets.helper.CustomAnalyticsHelper;
import com.rallevik.ets.helper.LocaleHelper;
import com.rallevik.ets.launch.AuthenticationFragment;
import com.rallevik.ets.launch.LaunchActivity;
import com.rallevik.ets.linksandkeys.Utility;
import com.rallevik.ets.models.ErrorModel;
import com.rallevik.ets.session.SessionManager;
import com.rallevik.ets.spotbooking.network.fragment.NetworkLoaderDialogFragment;
import com.rallevik.ets.spotbooking.network.network.NetworkHelper;
import com.rallevik.ets.spotbooking.network.network.NetworkManager;
import com.rallevik.ets.twofactorauth.view.TwoFactorOtpVerificationActivity;
import com.rallevik.ets.utils.AppUpdateHelper;
import com.rallevik.ets.utils.CrashlyticsLogUtil;
import com.rallevik.ets.utils.RalleVikApplication;

import javax.inject.Inject;

import rx.subscriptions.CompositeSubscription;

public abstract class BaseActivity extends AppCompatActivity {

    /**
     * Subclasses add their Rx subscriptions here, and all of them are unsubscribed together in
     * onDestroy.
     */
    public CompositeSubscription mCompositeSubscriptions = new CompositeSubscription();
    /**
     * Read only on API 27 and lower. It stays true until the biometric fragment is first shown,
     * then blocks further prompts for this instance.
     */
    public boolean isAuthenticated = true;
    @Inject
    public SessionManager sessionManager;
    @Inject
    public NetworkManager networkManager;
    @Inject
    public CustomAnalyticsHelper customAnalyticsHelper;
    private RalleVikApplication mApp;
    private FrameLayout mActivityContentFrame;
    private Toolbar mToolbar;
    private TextView mToolbarTitle, mToolBarRightTv;
    private Dialog noInternetDialog, progressBarDialog, customSnackBar;

    private AppUpdateHelper mAppUpdateHelper;

    /**
     * onDestroy tells the returned presenter to clean up; returning null skips that step.
     */
    protected abstract BasePresenterImpl getPresenter();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Injection runs before super.onCreate, so sessionManager and the other injected fields
        // are set before onStart reads them.
        mApp = (RalleVikApplication) getApplicationContext();
        mApp.getDaggerComponent().inject(this);
        super.onCreate(savedInstanceState);
        // This must call super.setContentView, because the override below adds views to
        // mActivityContentFrame, and that frame is only looked up on the next line.
        super.setContentView(R.layout.activity_base);
        mActivityContentFrame = findViewById(R.id.activity_content_frame);
        mToolbar = findViewById(R.id.app_toolbar);
        mToolbarTitle = findViewById(R.id.toolbar_title);
        mToolBarRightTv = findViewById(R.id.toolbar_right_side_tv);
        mAppUpdateHelper = new AppUpdateHelper(this, this);
        if (this instanceof LaunchActivity)
            getWindow().setFlags(
                    WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS, WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
    }

    @Override
    protected void onStart() {
        super.onStart();

        // On API 28 and above, the prompt shows on every start whenever both the settings and the
        // session allow it. On older versions, isAuthenticated limits it to the first start of
        // this instance. The launch and two-factor screens never show it.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.O_MR1 && sessionManager.getSettingsModel().shouldShowBiometric) {
            if (!(this instanceof LaunchActivity) && !(this instanceof TwoFactorOtpVerificationActivity)
                    && sessionManager.shouldShowBiometric()) {
                AuthenticationFragment.newInstance().show(getSupportFragmentManager(), "BIO");
            }
        } else {
            if (!(this instanceof LaunchActivity) && !(this instanceof TwoFactorOtpVerificationActivity)
                    && sessionManager.getSettingsModel().shouldShowBiometric && sessionManager.shouldShowBiometric() && isAuthenticated) {
                AuthenticationFragment.newInstance().show(getSupportFragmentManager(), "BIO");
                isAuthenticated = false;
            }
        }
    }

    @Override
    public void setContentView(int layoutResId) {
        try {
            // The layout is inflated without a parent and added to the base frame, so subclass
            // content sits under the shared toolbar, and the toolbar is attached after the
            // content. Errors are logged, not thrown.
            View view = LayoutInflater.from(this).inflate(layoutResId, null, false);
            mActivityContentFrame.addView(view);
            setToolbar();
        } catch (Exception e) {
            CrashlyticsLogUtil.logException(e);
        }
    }

    private void setToolbar() {
        setSupportActionBar(mToolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setHomeButtonEnabled(true);
        }

    }

    @Override
    protected void onDestroy() {
        // Each failure is logged so that super.onDestroy still runs; however, a throw in an
        // earlier step skips the later cleanup steps.
        try {
            mCompositeSubscriptions.unsubscribe();
            if (networkManager != null)
                networkManager.purge();

            if (getPresenter() != null)
                getPresenter().onDestroy();
        } catch (Exception e) {
            CrashlyticsLogUtil.logException(e);
        }
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // The application refers to this activity only while it is resumed; onResume sets the
        // reference again.
        mApp.setActivity(null);
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (mApp != null)
            mApp.setActivity(this);
    }

    /**
     * FLAG_SECURE blocks screenshots of this window until clearSecureScreenshotFlag removes it.
     */
    public void setSecureScreenshotFlag() {
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE,
                WindowManager.LayoutParams.FLAG_SECURE);
    }

    public void clearSecureScreenshotFlag() {
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_SECURE);
    }

    public void showNetworkLoader(int drawableId, String progressText) {
        // Nothing is shown while the activity is finishing. Any loader already added under the
        // shared tag is dismissed first, so the new one replaces it; hideNetworkLoader looks it up
        // by the same tag.
        if (!isFinishing()) {
            Fragment fragment = getSupportFragmentManager()
                    .findFragmentByTag(NetworkLoaderDialogFragment.class.getSimpleName() + ".fragment");
            if (fragment instanceof NetworkLoaderDialogFragment)
                ((NetworkLoaderDialogFragment) fragment)
                        .dismissAllowingStateLoss();
            NetworkLoaderDialogFragment networkLoader = NetworkLoaderDialogFragment
                    .newInstance(drawableId, progressText);
            try {
                // commitNow adds the loader at once. If that throws, for example while the
                // fragment manager is already running transactions, the same loader is queued with
                // an ordinary commit instead.
                getSupportFragmentManager().beginTransaction()
                        .add(networkLoader, NetworkLoaderDialogFragment.class.getSimpleName() + ".fragment")
                        .commitNowAllowingStateLoss();
            } catch (Exception e) {
                getSupportFragmentManager().beginTransaction()
                        .add(networkLoader, NetworkLoaderDialogFragment.class.getSimpleName() + ".fragment")
                        .commitAllowingStateLoss();
            }
        }
    }

    public void showProgressDialog() {
        // Runs through runOnUiThread, so background callers can use it. One Dialog is kept and
        // reused. If it already exists it is dismissed before being shown again, and because
        // runOnUiThread runs at once on the UI thread, that dismiss happens before show.
        runOnUiThread(() -> {
            if (progressBarDialog == null) {
                progressBarDialog = new Dialog(this, R.style.WISProgressDialog);
            } else {
                dismissProgressDialog();
            }

            try {
                View progressBarView = LayoutInflater.from(BaseActivity.this)
                        .inflate(R.layout.fragment_network_loader, null, false);
                progressBarDialog.setContentView(progressBarView,
                        new LinearLayout.LayoutParams(
                                LinearLayout.LayoutParams.MATCH_PARENT,
                                LinearLayout.LayoutParams.MATCH_PARENT));
                progressBarDialog.setCancelable(false);
                progressBarDialog.getWindow().setGravity(Gravity.CENTER);
                progressBarDialog.show();
            } catch (IllegalArgumentException e) {
                CrashlyticsLogUtil.logException(e);
            }
        });
    }

    public void dismissProgressDialog() {
        runOnUiThread(() -> {
            if (progressBarDialog != null) {
                // A finishing activity skips the dismiss, and the dialog reference is kept for
                // reuse.
                if (!isFinishing())
                    progressBarDialog.dismiss();
            }
        });
    }

    public void showToast(String message) {
        Utility.showToast(message, BaseActivity.this);
    }

    protected void hideToolbar() {
        if (getSupportActionBar() != null)
            getSupportActionBar().hide();
        // Setting the toolbar view to GONE also frees its space in the base layout.
        mToolbar.setVisibility(View.GONE);
    }

    // Styling of the base layout's toolbar, for screens that keep it.
    protected void setToolbarTitle(String title) {
        mToolbarTitle.setText(title);
    }

    protected void setToolbarTitleColor(int colorId) {
        mToolbarTitle.setTextColor(ContextCompat.getColor(this, colorId));
    }

    protected void setToolBarBackgroundColor(int colorId) {
        mToolbar.setBackgroundColor(ContextCompat.getColor(this, colorId));
    }

    protected void setToolBarBackIcon(int drawableId) {
        mToolbar.setNavigationIcon(drawableId);
    }

    protected void setHomeUpEnabled(boolean enabled) {
        if (getSupportActionBar() != null)
            getSupportActionBar().setDisplayHomeAsUpEnabled(enabled);
    }

    protected void setToolbarRightSideText(String text) {
        mToolBarRightTv.setText(text);
        mToolBarRightTv.setVisibility(View.VISIBLE);
    }

    protected void hideStatusBar() {
        if (getWindow() == null || getWindow().getDecorView() == null)
            return;

        getWindow().getDecorView()
                .setSystemUiVisibility(View.SYSTEM_UI_FLAG_FULLSCREEN);
    }

    public void setStatusBarColour(int colorId) {

        Window window = getWindow();

        // clear FLAG_TRANSLUCENT_STATUS flag:
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);


        int systemUiFlags = window.getDecorView().getSystemUiVisibility();
        // Only the status_bar colour adds the light-status-bar flag for dark icons. For any other
        // colour, the decor view's existing flags are written back unchanged.
        if (colorId == R.color.status_bar)
            systemUiFlags = systemUiFlags | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;

        // Let the window draw the status bar background.
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.getDecorView().setSystemUiVisibility(systemUiFlags);
        // setStatusBarColor takes effect only with FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS set and
        // FLAG_TRANSLUCENT_STATUS cleared, which is why both flags are changed first.
        window.setStatusBarColor(ContextCompat.getColor(this, colorId));

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar up arrow closes any loader and purges network work before going back. The
        // item is still passed to super, and its result is returned.
        if (item.getItemId() == android.R.id.home) {
            hideNetworkLoader();
            if (networkManager != null)
                networkManager.purge();

            onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }

    public void hideNetworkLoader() {
        Fragment fragment = getSupportFragmentManager()
                .findFragmentByTag(NetworkLoaderDialogFragment.class.getSimpleName() + ".fragment");
        if (fragment instanceof NetworkLoaderDialogFragment)
            ((NetworkLoaderDialogFragment) fragment)
                    .dismissAllowingStateLoss();
    }

    public boolean askForPermission(String userPermissionName, String explanation, int requestCode) {
        // Returns true only when the permission is already granted. Otherwise it returns false and
        // either explains first, when the system asks for a rationale, or requests at once. The
        // answer arrives later through onRequestPermissionsResult with requestCode.
        if (ContextCompat.checkSelfPermission(this, userPermissionName) != PackageManager.PERMISSION_GRANTED) {
            if (ActivityCompat.shouldShowRequestPermissionRationale(this, userPermissionName)) {
                showPermissionExplanationDialog(explanation, userPermissionName, requestCode);
            } else {
                ActivityCompat.requestPermissions(this, new String[]{userPermissionName},
                        requestCode);
            }
            return false;
        }
        return true;
    }

    private void showPermissionExplanationDialog(String explanation, final String userPermissionName, final int requestCode) {
        AlertDialog permissionExplanationDialog;
        // The positive button makes the same request as askForPermission. The negative button only
        // closes the dialog, so no request or result callback follows.
        permissionExplanationDialog = new AlertDialog.Builder(new ContextThemeWrapper(this, R.style.WISAlertDialog))
                .setTitle(getString(R.string.permission_title))
                .setMessage(explanation)
                .setPositiveButton(getString(R.string.got_it), (dialog, which) -> ActivityCompat.requestPermissions(BaseActivity.this,
                        new String[]{userPermissionName},
                        requestCode))
                .setNegativeButton(getString(R.string.dismiss), (dialog, which) -> dialog.dismiss())
                .create();
        permissionExplanationDialog.show();
    }

    public void handleError(final ErrorModel errorModel) {
        NetworkHelper.handleError(errorModel, this, this);
    }

    public ErrorModel getErrorModel(Throwable throwable) {

        return NetworkHelper.getErrorModel(throwable, this);
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        // The base context passes through LocaleHelper.setLocale before it is attached, so this
        // activity's resources come from the context that call returns.
        super.attachBaseContext(LocaleHelper.setLocale(newBase));
    }

    protected void hideSystemUI() {
        // Set the IMMERSIVE flag.
        // Lay the content out under the navigation bar so that the content
        // doesn't resize when the navigation bar hides and shows.
        getWindow().getDecorView().setSystemUiVisibility(
                View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                        | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                        | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                        | View.SYSTEM_UI_FLAG_IMMERSIVE
        );
    }

    protected void showNoInternetDialog(View.OnClickListener retryClickListener) {
        // The dialog exists only once at a time: the field stays set while it is open, and the
        // dismiss listener clears it so a later call builds a fresh one.
        if (noInternetDialog == null) {
            AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.WISAlertDialog);
            LayoutInflater inflater = getLayoutInflater();
            View alertDialogView = inflater.inflate(R.layout.layout_no_internet, null);
            alertDialogView.findViewById(R.id.retry_rl).setOnClickListener(retryClickListener);
            builder.setView(alertDialogView);
            noInternetDialog = builder.create();
            noInternetDialog.setOnDismissListener(dialog -> noInternetDialog = null);

            noInternetDialog.show();
            // The window layout is set after show and stretched to match the parent in both
            // directions.
            noInternetDialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT);
        }
    }

    protected void showNoCustomSnackBar(String message, String action, final Intent intent) {
        // Follows the same single-instance rule as the no-internet dialog. The action label starts
        // intent when one is given and then dismisses the dialog, which clears the field. It is
        // shown only when the activity is not finishing.
        if (customSnackBar == null) {
            AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.DisconnectedDialog);
            LayoutInflater inflater = getLayoutInflater();
            View alertDialogView = inflater.inflate(R.layout.layout_snackbar, null);
            ((TextView) alertDialogView.findViewById(R.id.message_tv)).setText(message);
            ((TextView) alertDialogView.findViewById(R.id.action_tv)).setText(action);
            alertDialogView.findViewById(R.id.action_tv).setOnClickListener(view -> {
                if (!BaseActivity.this.isFinishing()) {
                    if (intent != null)
                        startActivity(intent);
                    customSnackBar.dismiss();
                }
            });
            builder.setView(alertDialogView);
            customSnackBar = builder.create();
            customSnackBar.setOnDismissListener(dialog -> customSnackBar = null);
            if (!BaseActivity.this.isFinishing()) {
                customSnackBar.show();
                customSnackBar.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.MATCH_PARENT);
            }
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
    }
}
