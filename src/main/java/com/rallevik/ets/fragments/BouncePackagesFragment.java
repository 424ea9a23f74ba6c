/*
 * Lists packages through a presenter. No injection is used; init creates PackagesPresenterImpl
 * with a NetworkManager and this fragment as its IPackageView, then asks it for packages at once.
 * The loader overrides show the logo with a "please wait" message. getPresenter returns null until
 * handlePostOnCreateView has run init.
 */
package com.rallevik.ets.fragments;

import android.content.Context;
import android.os.Bundle;
import android.text.style.StrikethroughSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import butterknife.BindView;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.rallevik.ets.R;
import com.rallevik.ets.base.BaseFragment;
import com.rallevik.ets.base.mvp.BasePresenterImpl;
import com.rallevik.ets.presenters.bounce.packages.IPackageView;
import com.rallevik.ets.presenters.bounce.packages.PackagesPresenterImpl;
import com.rallevik.ets.spotbooking.network.network.NetworkManager;

public class BouncePackagesFragment extends BaseFragment implements IPackageView{
	public static BouncePackagesFragment newInstance() {
		return new BouncePackagesFragment();
	}

	/**
	 * This field is public and is set by the view binding.
	 */
	@BindView(R.id.prices_ll) public LinearLayout pricesLL;

	private PackagesPresenterImpl presenter;

	private FirebaseAnalytics firebaseAnalytics;

	private final StrikethroughSpan STRIKE_THROUGH_SPAN = new StrikethroughSpan();



	@Override public void showNetworkLoader() {
		super.showNetworkLoader(R.drawable.ic_mis_logo, getString(R.string.please_wait_message));
	}

	@Override public void onAttach(Context context) {
		super.onAttach(context);
		firebaseAnalytics = FirebaseAnalytics.getInstance(context);
	}

	@Override public void hideNetworkLoader() {
		super.hideNetworkLoader();
	}

	/**
	 * This returns null before init has run.
	 */
	@Override protected BasePresenterImpl getPresenter() {
		return presenter;
	}

	@Override
	public View getOnCreateView(
			LayoutInflater inflater,
			ViewGroup container,
			Bundle savedInstanceState) {
		return inflater.inflate(R.layout.fragment_packages_listing, container, false);
	}

	@Override public void handlePostOnCreateView(Bundle savedInstanceState) {
		init();
	}

	private void init() {
		// A new presenter is built on every view creation. requireContext throws if the fragment
		// is not attached.
		presenter = new PackagesPresenterImpl(new NetworkManager(requireContext()), this );
		presenter.getPackages();
	}
}
