/*
 * Builds a toolbar, a two-tab TabLayout and a weighted fragment container in code, then swaps
 * LoginBusesFragment or LogoutBusesFragment into the container when a tab is selected. The
 * container id R.id.fragment_container_fl links the two sides: showTab replaces whatever is in it,
 * and buildContentView reads the restored fragment from it to choose which tab to select after
 * recreation.
 */
package com.rallevik.ets.activity;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;

import com.google.android.material.tabs.TabLayout;
import com.rallevik.ets.R;
import com.rallevik.ets.base.BaseActivity;
import com.rallevik.ets.base.mvp.BasePresenterImpl;
import com.rallevik.ets.fragments.LoginBusesFragment;
import com.rallevik.ets.fragments.LogoutBusesFragment;
import com.rallevik.ets.session.SessionManager;
import com.rallevik.ets.utils.RalleVikApplication;

import javax.inject.Inject;

/**
 * Native shuttle booking: a Login and a Logout tab, each showing the shuttle routes between a stop
 * and an office (LoginBusesFragment, LogoutBusesFragment); a route's track button opens
 * BusTrackingActivity. The screen has no layout file of its own: its few views are built here.
 */
public class BusSelectionActivity extends BaseActivity {

    @Inject
    SessionManager sessionManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        ((RalleVikApplication) getApplicationContext()).getDaggerComponent().inject(this);
        // The injection just above runs first, so sessionManager is already set when
        // BaseActivity.onCreate runs.
        super.onCreate(savedInstanceState);
        setContentView(buildContentView());
        setStatusBarColour(R.color.status_bar);
        // Only a fresh start adds a fragment. On recreation the fragment manager restores the
        // previous one, and replacing it here would throw it away.
        if (savedInstanceState == null) {
            showTab(0);
        }
    }

    private View buildContentView() {
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);

        Toolbar toolbar = new Toolbar(this);
        toolbar.setTitle(R.string.shuttle);
        root.addView(toolbar, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }

        TabLayout tabs = new TabLayout(this);
        tabs.addTab(tabs.newTab().setText(R.string.login_key));
        tabs.addTab(tabs.newTab().setText(R.string.logout_key));
        // This tab is selected before the listener is attached, so moving the indicator does not
        // call showTab and replace the restored fragment.
        if (getSupportFragmentManager().findFragmentById(R.id.fragment_container_fl) instanceof LogoutBusesFragment) {
            TabLayout.Tab logoutTab = tabs.getTabAt(1);
            if (logoutTab != null) {
                logoutTab.select();
            }
        }
        tabs.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Each selection builds a new fragment; tapping the current tab again does
                // nothing.
                showTab(tab.getPosition());
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });
        root.addView(tabs, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        FrameLayout container = new FrameLayout(this);
        // The fragment manager finds the container by this id both for replace and when it
        // restores fragments.
        container.setId(R.id.fragment_container_fl);
        // A height of 0 with weight 1 makes the container fill the space below the toolbar and the
        // tabs.
        root.addView(container, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f));
        return root;
    }

    private void showTab(int position) {
        // Position 0 is Login; every other position gives Logout.
        Fragment fragment = position == 0 ? new LoginBusesFragment() : new LogoutBusesFragment();
        // commit is asynchronous, so the fragment is attached on a later pass of the main loop.
        getSupportFragmentManager().beginTransaction().replace(R.id.fragment_container_fl, fragment).commit();
    }

    @Override
    protected BasePresenterImpl getPresenter() {
        return null;
    }
}
