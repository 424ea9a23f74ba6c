/*
 * A booking form with three tabs, each a fragment placed in one container. onCreate reads the
 * optional booking being edited and, on first creation only, shows the tab its traveller type
 * selects. Tab clicks and the initial choice both go through showTab, which builds a new fragment
 * from that same booking, recolours the three labels and scrolls to the top. A null booking means
 * a new booking and the Self tab.
 */
package com.rallevik.ets.spotbooking.network.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.rallevik.ets.R;
import com.rallevik.ets.base.BaseActivity;
import com.rallevik.ets.base.mvp.BasePresenterImpl;
import com.rallevik.ets.spotbooking.network.fragment.FirmPersonSpotBookingFragment;
import com.rallevik.ets.spotbooking.network.fragment.GuestSpotBookingFragment;
import com.rallevik.ets.spotbooking.network.fragment.SelfSpotBookingFragment;
import com.rallevik.ets.spotbooking.network.spotmodel.SpotBookingModel;

/**
 * Spot cab booking form, for the user (Self), another employee (Firm person) or a Guest, one tab
 * each. With the "spot_edit_trip" extra the booking is edited: its traveller type picks the tab
 * and the form is filled from it.
 */
public class SpotCabBookActivity extends BaseActivity {

    RelativeLayout mRootLayout;
    RelativeLayout mSelfLayout;
    TextView mSelfTv;
    RelativeLayout mFirmPersonLayout;
    TextView mFirmPersonTv;
    RelativeLayout mGuestLayout;
    TextView mGuestTv;
    ScrollView mScrollView;

    private Unbinder mUnbinder;
    private SpotBookingModel mEditTrip;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_spot_cab_book);
        mUnbinder = ButterKnife.bind(this);
        setStatusBarColour(R.color.status_bar);
        // Absent for a new booking. mEditTrip is then null, and every fragment built later
        // receives null.
        mEditTrip = getIntent().getParcelableExtra("spot_edit_trip");
        // On recreation the fragment manager restores the fragment already in the container, so no
        // new one is added here.
        if (savedInstanceState == null) {
            showTab(tabOf(mEditTrip));
        }
    }

    @Override
    protected BasePresenterImpl getPresenter() {
        return null;
    }

    /**
     * Traveller type SELF or GUEST picks that tab; any other (another employee) the firm person tab.
     */
    private static int tabOf(SpotBookingModel trip) {
        // Only the first traveller's type is read; a null or empty list falls back to Self.
        if (trip == null || trip.mTravellerList == null || trip.mTravellerList.isEmpty()) {
            return R.id.rl_self;
        }
        String type = trip.mTravellerList.get(0).mTravellerType;
        if ("SELF".equals(type)) {
            return R.id.rl_self;
        }
        return "GUEST".equals(type) ? R.id.rl_guest : R.id.rl_firm_person;
    }

    /**
     * Ids other than the three tabs are ignored. Clicking the current tab again still builds a
     * fresh fragment, so the previous form's instance is replaced.
     */
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.rl_self || id == R.id.rl_firm_person || id == R.id.rl_guest) {
            showTab(id);
        }
    }

    /**
     * Any id other than guest or firm person gives the Self fragment.
     */
    private void showTab(int tabId) {
        Fragment fragment;
        if (tabId == R.id.rl_guest) {
            fragment = GuestSpotBookingFragment.newInstance(mEditTrip);
        } else if (tabId == R.id.rl_firm_person) {
            fragment = FirmPersonSpotBookingFragment.newInstance(mEditTrip);
        } else {
            fragment = SelfSpotBookingFragment.newInstance(mEditTrip);
        }
        markTab(mSelfTv, tabId == R.id.rl_self);
        markTab(mFirmPersonTv, tabId == R.id.rl_firm_person);
        markTab(mGuestTv, tabId == R.id.rl_guest);
        // replace removes whichever fragment the container held, and commit applies the change
        // asynchronously.
        getSupportFragmentManager().beginTransaction().replace(R.id.fragment_container_fl, fragment).commit();
        mScrollView.scrollTo(0, 0);
    }

    private void markTab(TextView tab, boolean selected) {
        // The selected label uses the primary colour; the others use black.
        tab.setTextColor(ContextCompat.getColor(this, selected ? R.color.primary_color : R.color.text_black));
    }

    @Override
    protected void onDestroy() {
        // The null check covers destruction before bind ran in onCreate.
        if (mUnbinder != null) {
            mUnbinder.unbind();
        }
        super.onDestroy();
    }
}
