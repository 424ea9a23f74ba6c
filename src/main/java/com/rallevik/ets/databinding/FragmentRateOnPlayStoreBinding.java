/*
 * Binds the rating layout, rooted at a LinearLayout, to ten typed child references: a rating bar,
 * a comment field, a button, text views and several containers. inflate creates the tree from
 * R.layout.fragment_rate_on_play_store and passes its root to bind. bind resolves the ten ids one
 * by one and builds the binding only when all are present. Callers then reach each widget through
 * a public final field and the root through getRoot.
 */
package com.rallevik.ets.databinding;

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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.rallevik.ets.R;

public final class FragmentRateOnPlayStoreBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout appFeedbackButtonLayout;

  @NonNull
  public final EditText appFeedbackCommentsEt;

  @NonNull
  public final TextView headingTextView;

  @NonNull
  public final RelativeLayout laterFeedbackLayout;

  /**
   * It is declared as a plain View, so any view class with this id satisfies bind.
   */
  @NonNull
  public final View laterFeedbackView;

  @NonNull
  public final RelativeLayout noThanksLayout;

  @NonNull
  public final RatingBar ratingBar;

  @NonNull
  public final RelativeLayout sendAppFeedbackLayout;

  @NonNull
  public final Button sendToPlayStoreBt;

  @NonNull
  public final TextView tapStarsMessage;

  private FragmentRateOnPlayStoreBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout appFeedbackButtonLayout, @NonNull EditText appFeedbackCommentsEt,
      @NonNull TextView headingTextView, @NonNull RelativeLayout laterFeedbackLayout,
      @NonNull View laterFeedbackView, @NonNull RelativeLayout noThanksLayout,
      @NonNull RatingBar ratingBar, @NonNull RelativeLayout sendAppFeedbackLayout,
      @NonNull Button sendToPlayStoreBt, @NonNull TextView tapStarsMessage) {
    this.rootView = rootView;
    this.appFeedbackButtonLayout = appFeedbackButtonLayout;
    this.appFeedbackCommentsEt = appFeedbackCommentsEt;
    this.headingTextView = headingTextView;
    this.laterFeedbackLayout = laterFeedbackLayout;
    this.laterFeedbackView = laterFeedbackView;
    this.noThanksLayout = noThanksLayout;
    this.ratingBar = ratingBar;
    this.sendAppFeedbackLayout = sendAppFeedbackLayout;
    this.sendToPlayStoreBt = sendToPlayStoreBt;
    this.tapStarsMessage = tapStarsMessage;
  }

  /**
   * Returns the root that bind received, already narrowed to LinearLayout.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentRateOnPlayStoreBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated detached even when attachToParent is true. Here the parent only
    // supplies layout params, and the addView below does the attaching, which needs a non-null
    // parent.
    View root = inflater.inflate(R.layout.fragment_rate_on_play_store, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after any attaching, so a missing id throws only after the root has already been
    // added to the parent.
    return bind(root);
  }

  @NonNull
  public static FragmentRateOnPlayStoreBinding bind(@NonNull View rootView) {
    // Each lookup breaks out with the id of the first missing view.
    int id;
    // Ten lookups run in declaration order. The block falls through to the return only when every
    // one succeeded, so a partly bound object is never created.
    missingId: {
      id = R.id.app_feedback_button_layout;
      LinearLayout appFeedbackButtonLayout = ViewBindings.findChildViewById(rootView, id);
      if (appFeedbackButtonLayout == null) {
        break missingId;
      }

      id = R.id.app_feedback_comments_et;
      // findChildViewById returns its result typed to the declared local. If the layout holds a
      // different class under this id, this assignment fails with a ClassCastException.
      EditText appFeedbackCommentsEt = ViewBindings.findChildViewById(rootView, id);
      if (appFeedbackCommentsEt == null) {
        break missingId;
      }

      id = R.id.heading_text_view;
      TextView headingTextView = ViewBindings.findChildViewById(rootView, id);
      if (headingTextView == null) {
        break missingId;
      }

      id = R.id.later_feedback_layout;
      RelativeLayout laterFeedbackLayout = ViewBindings.findChildViewById(rootView, id);
      if (laterFeedbackLayout == null) {
        break missingId;
      }

      id = R.id.later_feedback_view;
      View laterFeedbackView = ViewBindings.findChildViewById(rootView, id);
      if (laterFeedbackView == null) {
        break missingId;
      }

      id = R.id.no_thanks_layout;
      RelativeLayout noThanksLayout = ViewBindings.findChildViewById(rootView, id);
      if (noThanksLayout == null) {
        break missingId;
      }

      id = R.id.rating_bar;
      RatingBar ratingBar = ViewBindings.findChildViewById(rootView, id);
      if (ratingBar == null) {
        break missingId;
      }

      id = R.id.send_app_feedback_layout;
      RelativeLayout sendAppFeedbackLayout = ViewBindings.findChildViewById(rootView, id);
      if (sendAppFeedbackLayout == null) {
        break missingId;
      }

      id = R.id.send_to_play_store_bt;
      Button sendToPlayStoreBt = ViewBindings.findChildViewById(rootView, id);
      if (sendToPlayStoreBt == null) {
        break missingId;
      }

      id = R.id.tap_stars_message;
      TextView tapStarsMessage = ViewBindings.findChildViewById(rootView, id);
      if (tapStarsMessage == null) {
        break missingId;
      }

      // The cast requires the layout root to be a LinearLayout; the other ten arguments are
      // already non-null here.
      return new FragmentRateOnPlayStoreBinding((LinearLayout) rootView, appFeedbackButtonLayout,
          appFeedbackCommentsEt, headingTextView, laterFeedbackLayout, laterFeedbackView,
          noThanksLayout, ratingBar, sendAppFeedbackLayout, sendToPlayStoreBt, tapStarsMessage);
    }
    // If both rating_bar and tap_stars_message were absent, id still holds rating_bar's value
    // here, since the search stopped at the first failure.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
