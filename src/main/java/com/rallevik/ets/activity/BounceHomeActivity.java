/*
 * Shows the bookings screen. On creation it styles the toolbar, builds a presenter over a
 * NetworkManager, asks it whether an active package exists, and logs an analytics event. The
 * presenter answers through hasActivePackageSuccess or hasActivePackageFailed. On success the
 * content area is swapped for either a subscription fragment or a package list. An OK result from
 * a launched activity sets fromPayment and repeats the check, so the subscription fragment can
 * tell it was reached after payment.
 */
package com.rallevik.ets.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.rallevik.ets.R;
import com.rallevik.ets.base.BaseActivity;
import com.rallevik.ets.base.mvp.BasePresenterImpl;
import com.rallevik.ets.fragments.ActiveSubscriptionFragment;
import com.rallevik.ets.fragments.BouncePackagesFragment;
import com.rallevik.ets.models.ActivePackage;
import com.rallevik.ets.presenters.bounce.home.BounceHomePresenterImpl;
import com.rallevik.ets.presenters.bounce.home.IBounceHomeView;
import com.rallevik.ets.spotbooking.network.network.NetworkManager;
import com.rallevik.ets.utils.CrashlyticsLogUtil;

public class BounceHomeActivity extends BaseActivity implements IBounceHomeView {

    private BounceHomePresenterImpl presenter;
    /**
     * Stays false until an OK activity result arrives; nothing resets it, so every later refresh
     * also passes true.
     */
    private boolean fromPayment = false;
    private FirebaseAnalytics firebaseAnalytics;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bounce_packages);
        firebaseAnalytics = FirebaseAnalytics.getInstance(this);
        init();
    }

    private void init() {
        setToolBarBackgroundColor(R.color.text_white);
        setToolBarBackIcon(R.drawable.ic_navigation_back_black);
        setToolbarTitle(getString(R.string.my_bookings));
        setToolbarTitleColor(R.color.text_black);
        setStatusBarColour(R.color.status_bar);

        presenter = new BounceHomePresenterImpl(new NetworkManager(this), this);
        // Starts the request whose answer decides which fragment fills content_holder.
        presenter.hasActivePackage();
        firebaseAnalytics.logEvent("rentals_home_page", null);
    }

    @Override
    public void hideNetworkLoader() {
        super.hideNetworkLoader();
    }

    @Override
    protected BasePresenterImpl getPresenter() {
        return presenter;
    }

    @Override
    public void showNetworkLoader() {
        super.showNetworkLoader(R.drawable.ic_mis_logo, getString(R.string.please_wait_message));
    }

    @Override
    public void hasActivePackageSuccess(ActivePackage result) {
        Fragment fragment;
        // A package counts as active only if it is non-null with a non-empty subscription id; a
        // null result or an empty id shows the package list instead.
        if (result != null && !TextUtils.isEmpty(result.getSubscriptionId())) {
            fragment = ActiveSubscriptionFragment.newInstance();
            Bundle bundle = new Bundle();
            bundle.putParcelable("active_package", result);
            bundle.putBoolean("from_payment", fromPayment);
            fragment.setArguments(bundle);
        } else {
            fragment = BouncePackagesFragment.newInstance();
        }

        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.replace(R.id.content_holder, fragment);
        // Allows the swap even if the callback lands after the activity state was saved, though
        // the change may then be lost on restore.
        transaction.commitAllowingStateLoss();
    }

    @Override
    public void hasActivePackageFailed(Throwable e) {
        // On failure the error is only logged; no fragment is placed, so content_holder keeps
        // whatever the layout gave it.
        CrashlyticsLogUtil.logException(e);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The request code is not checked, so an OK result from any launched activity triggers the
        // refresh.
        if (resultCode == Activity.RESULT_OK) {
            fromPayment = true;
            presenter.hasActivePackage();
        }

        super.onActivityResult(requestCode, resultCode, data);
    }
}
