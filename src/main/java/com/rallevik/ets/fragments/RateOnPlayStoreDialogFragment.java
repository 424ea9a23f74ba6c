/*
 * Shows the rating prompt. onAttach injects the SessionManager from the application's component
 * before any view exists. onCreateView inflates the layout and wires the rating bar and the
 * "later" view. Every exit goes through dismissForNow, which saves the current time in the session
 * before closing.
 */
package com.rallevik.ets.fragments;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.rallevik.ets.R;
import com.rallevik.ets.session.SessionManager;
import com.rallevik.ets.utils.RalleVikApplication;

import javax.inject.Inject;

import butterknife.ButterKnife;
import butterknife.Unbinder;

/**
 * Asks for a store rating: four or five stars lead to the Play Store, fewer open the comment box.
 * Every way out records the time, so the prompt waits before it is shown again.
 */
public class RateOnPlayStoreDialogFragment extends DialogFragment {
    @Inject
    SessionManager mSessionManager;
    TextView mHeadingTextView;
    RatingBar mRatingBar;
    TextView mTapStarMessage;
    EditText mAppFeedbackCommentsEt;
    LinearLayout mAppFeedbackButtonsLayout;
    View mLaterAppFeedbackView;
    RelativeLayout mSendAppFeedbackLayout;
    Button mSendToPlayStoreBt;
    private Unbinder unbinder;

    public static RateOnPlayStoreDialogFragment newInstance() {
        return new RateOnPlayStoreDialogFragment();
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        ((RalleVikApplication) context.getApplicationContext()).getDaggerComponent().inject(this);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The views are bound to this fragment, and the binder is kept so onDestroyView can
        // release the binding.
        View view = inflater.inflate(R.layout.dialog_rate_on_play_store, container, false);
        unbinder = ButterKnife.bind(this, view);
        mRatingBar.setOnRatingBarChangeListener((ratingBar, rating, fromUser) -> {
            // The threshold is inclusive: 4.0 shows the store button, while 3.5 hides it and shows
            // the feedback buttons. Any change of rating also hides the tap-a-star hint.
            boolean goodRating = rating >= 4;
            mSendToPlayStoreBt.setVisibility(goodRating ? View.VISIBLE : View.GONE);
            mAppFeedbackButtonsLayout.setVisibility(goodRating ? View.GONE : View.VISIBLE);
            mTapStarMessage.setVisibility(View.GONE);
        });
        mLaterAppFeedbackView.setOnClickListener(v -> dismissForNow());
        return view;
    }

    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.send_to_playstore_bt) {
            openPlayStore();
            // This flag is set only on the store path. It is recorded before the timestamp that
            // dismissForNow saves.
            mSessionManager.setNoThanksEnableOnRateUS(true);
            dismissForNow();
        } else if (id == R.id.app_feedback_rl) {
            mAppFeedbackButtonsLayout.setVisibility(View.VISIBLE);
        } else {
            // now_rate_later_tv and send_app_feedback_rl
            dismissForNow();
        }
    }

    private void openPlayStore() {
        String packageName = requireContext().getPackageName();
        try {
            // The market: link opens the store app. When no activity handles it, the web listing
            // for the same package is opened instead.
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName)));
        } catch (ActivityNotFoundException e) {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + packageName)));
        }
    }

    private void dismissForNow() {
        // The timestamp is stored before dismissing, so the time is recorded even if the dismissal
        // is lost.
        mSessionManager.saveTimeStampForRateUsPopUp(System.currentTimeMillis());
        // This dismissal allows state loss, so it does not throw after the host has saved its
        // state.
        dismissAllowingStateLoss();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // unbinder is null if onCreateView never ran, so the check avoids unbinding what was never
        // bound.
        if (unbinder != null) unbinder.unbind();
    }
}
