/*
 * Shows the details of a purchased package and offers three actions on it. onAttach gets the
 * analytics instance, fills sessionManager through the application's Dagger component, and then
 * builds dateUtils from the profile's office time zone. After the layout is inflated,
 * handlePostOnCreateView reads the ActivePackage from the arguments, fills the text views and logs
 * an analytics event. One onClick handler routes taps on three views: it hides the ID banner,
 * opens the help-desk screen, or starts a feedback email. The "got it" flag in SessionManager
 * links setData and hideIdBaner, so the banner stays hidden once the user dismisses it.
 */
package com.rallevik.ets.fragments;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.rallevik.ets.R;
import com.rallevik.ets.activity.ContactTHDActivity;
import com.rallevik.ets.base.BaseFragment;
import com.rallevik.ets.base.mvp.BasePresenterImpl;
import com.rallevik.ets.linksandkeys.Utility;
import com.rallevik.ets.models.ActivePackage;
import com.rallevik.ets.session.SessionManager;
import com.rallevik.ets.utils.DateUtils;
import com.rallevik.ets.utils.RalleVikApplication;

import javax.inject.Inject;

import org.threeten.bp.ZoneOffset;

public class ActiveSubscriptionFragment extends BaseFragment {

	private FirebaseAnalytics firebaseAnalytics;

	@BindView(R.id.subscription_tv) TextView subscriptionTv;

	@BindView(R.id.expiry_tv) TextView expiryTv;

	@BindView(R.id.start_tv) TextView startTv;


	@BindView(R.id.purchased_tv) TextView purchasedTv;

	@BindView(R.id.order_tv) TextView orderTv;

	@BindView(R.id.booking_tv) TextView bookingTv;

	@BindView(R.id.id_banner) RelativeLayout idBanner;

	@Inject
	SessionManager sessionManager;

	@BindView(R.id.hurray_banner) RelativeLayout hurrayBanner;

	private DateUtils dateUtils;

	public static ActiveSubscriptionFragment newInstance() {
		return new ActiveSubscriptionFragment();
	}

	@Override public void onAttach(Context context) {
		super.onAttach(context);
		firebaseAnalytics = FirebaseAnalytics.getInstance(context);
		((RalleVikApplication) context.getApplicationContext()).getDaggerComponent()
				.inject(this);
		// This must run after inject(this), because it reads sessionManager, and that field is
		// null until injection. The stored profile model must be non-null at attach time, or this
		// line throws.
		dateUtils = new DateUtils(sessionManager.getProfileModel().officeTimeZoneId);
	}

	/**
	 * No presenter backs this screen, so null is returned.
	 */
	@Override protected BasePresenterImpl getPresenter() {
		return null;
	}

	@Override
	public View getOnCreateView(
			LayoutInflater inflater,
			ViewGroup container,
			Bundle savedInstanceState) {
		return inflater.inflate(R.layout.fragment_active_subscription, container, false);
	}

	@Override public void handlePostOnCreateView(Bundle savedInstanceState) {
		// The arguments must carry an ActivePackage under "active_package". newInstance sets no
		// arguments, so the caller must call setArguments before the fragment is shown. Otherwise
		// setData dereferences null and throws.
		ActivePackage activePackage = getArguments().getParcelable("active_package");
		setData(activePackage);

		firebaseAnalytics.logEvent("succesful_package", null);

	}

	private void setData(ActivePackage activePackage) {
		// The format string takes three values in this order: validity, amount and discount.
		// intValue drops any fraction, so an amount of 499.99 shows as "₹ 499", and a discount of
		// 10 shows as "10%".
		subscriptionTv.setText(
				String.format(
						getString(R.string.subscription_text),
						activePackage.getValidity(),
						"\u20B9 " + activePackage.getAmountPaid().intValue(),
						activePackage.getDiscountFactor() + "%"));

		// All three timestamps use the same day/month/year pattern, with ZoneOffset.UTC passed as
		// the zone.
		String expiryDate = dateUtils.stringFromLong(
				activePackage.getExpiryDate(),
				"dd/MM/yyyy",
				ZoneOffset.UTC);
		String startDate = dateUtils.stringFromLong(
				activePackage.getActivationDate(),
				"dd/MM/yyyy",
				ZoneOffset.UTC);
		String purchasedDate = dateUtils.stringFromLong(
				activePackage.getPurchaseDate(),
				"dd/MM/yyyy",
				ZoneOffset.UTC);
		expiryTv.setText(expiryDate);
		purchasedTv.setText(purchasedDate);

		orderTv.setText(activePackage.getSubscriptionDisplayId());

		startTv.setText(startDate);

		// The banner is only ever made visible here, never hidden. Until the user taps "got it" it
		// shows on every visit; afterwards the layout's own visibility applies.
		if (!sessionManager.getTappedGotItStatus()) {
			idBanner.setVisibility(View.VISIBLE);
		}
		bookingTv.setText(activePackage.getBookingId());

	}

	/**
	 * All three views share this handler. Any other id falls through to the default branch and
	 * does nothing.
	 */
	@OnClick({ R.id.got_it_btn, R.id.helpdesk_cl, R.id.mailer_iv })
	public void onClick(View view) {
		int id = view.getId();
		switch (id) {
			case R.id.got_it_btn:
				hideIdBaner();
				break;
			case R.id.helpdesk_cl:
				openContactThd();
				break;
			case R.id.mailer_iv:
				openMailer();
				break;
			default:
				break;
		}
	}

	/**
	 * Persisting the flag stops setData from showing the banner again the next time this screen is
	 * built.
	 */
	private void hideIdBaner() {
		idBanner.setVisibility(View.GONE);
		sessionManager.setTappedGotItStatus(true);
	}

	private void openContactThd() {
		firebaseAnalytics.logEvent("rentals_helpdesk_click", null);
		Intent intent = new Intent(requireContext(), ContactTHDActivity.class);
		startActivity(intent);
	}

	/**
	 * Logs the event first, then opens an email draft with a fixed recipient and subject and an
	 * empty body.
	 */
	private void openMailer() {
		firebaseAnalytics.logEvent("email_rentals_feedback", null);
		Utility.composeEmail(
				new String[] { "rentals-feedback@support.example" },
				"Feedback on 2 Wheeler Rentals.",
				"",
				null,
				null,
				requireContext());
	}

}
