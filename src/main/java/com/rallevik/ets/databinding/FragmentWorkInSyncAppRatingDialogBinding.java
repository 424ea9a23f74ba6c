/*
 * Gives typed access to the eighteen child views of the app-rating dialog layout, whose root is a
 * RelativeLayout. Among them are a comment EditText, a submit Button, a tags RecyclerView and two
 * TripRatingView instances. inflate creates the tree from
 * R.layout.fragment_work_in_sync_app_rating_dialog, attaches it to a parent only on request, and
 * passes it to bind. bind resolves each required ID in a fixed order and either returns a fully
 * populated instance or throws a NullPointerException naming the first ID it could not find. Every
 * field is final and set once, so the binding never changes which views it refers to.
 */
package com.rallevik.ets.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.rallevik.ets.R;
import com.rallevik.ets.custom.TripRatingView;

public final class FragmentWorkInSyncAppRatingDialogBinding implements ViewBinding {
  /**
   * Kept private and exposed only through getRoot, while the child views are public fields.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayout appFeedbackInitLayout;

  @NonNull
  public final ScrollView appFeedbackLayout;

  @NonNull
  public final TextView commentHeaderTv;

  @NonNull
  public final AppCompatImageView editErrorIw;

  @NonNull
  public final AppCompatImageView feedbackAppBarCrossIw;

  @NonNull
  public final CardView feedbackAppBarLayout;

  @NonNull
  public final EditText feedbackCommentEt;

  @NonNull
  public final AppCompatImageView feedbackCrossIw;

  @NonNull
  public final AppCompatImageView feedbackInitCrossIw;

  @NonNull
  public final AppCompatImageView feedbackIw;

  @NonNull
  public final Button feedbackSubmitBt;

  @NonNull
  public final TextView feedbackTagsHeaderTv;

  @NonNull
  public final TextView headerTv;

  /**
   * One of two TripRatingView fields; it comes from init_feedback_trip_rating, and
   * tripStarRatingView comes from trip_star_rating_view, so the two are separate lookups.
   */
  @NonNull
  public final TripRatingView initFeedbackTripRating;

  @NonNull
  public final RelativeLayout progressLayout;

  @NonNull
  public final TextView ratingHeaderTv;

  @NonNull
  public final RecyclerView tagsRv;

  @NonNull
  public final TripRatingView tripStarRatingView;

  /**
   * Several parameters share a type: five AppCompatImageView and four TextView. Swapping two of
   * them in the call from bind would still compile but would put views in the wrong fields, so the
   * argument order must match the parameter order exactly.
   */
  private FragmentWorkInSyncAppRatingDialogBinding(@NonNull RelativeLayout rootView,
      @NonNull LinearLayout appFeedbackInitLayout, @NonNull ScrollView appFeedbackLayout,
      @NonNull TextView commentHeaderTv, @NonNull AppCompatImageView editErrorIw,
      @NonNull AppCompatImageView feedbackAppBarCrossIw, @NonNull CardView feedbackAppBarLayout,
      @NonNull EditText feedbackCommentEt, @NonNull AppCompatImageView feedbackCrossIw,
      @NonNull AppCompatImageView feedbackInitCrossIw, @NonNull AppCompatImageView feedbackIw,
      @NonNull Button feedbackSubmitBt, @NonNull TextView feedbackTagsHeaderTv,
      @NonNull TextView headerTv, @NonNull TripRatingView initFeedbackTripRating,
      @NonNull RelativeLayout progressLayout, @NonNull TextView ratingHeaderTv,
      @NonNull RecyclerView tagsRv, @NonNull TripRatingView tripStarRatingView) {
    this.rootView = rootView;
    this.appFeedbackInitLayout = appFeedbackInitLayout;
    this.appFeedbackLayout = appFeedbackLayout;
    this.commentHeaderTv = commentHeaderTv;
    this.editErrorIw = editErrorIw;
    this.feedbackAppBarCrossIw = feedbackAppBarCrossIw;
    this.feedbackAppBarLayout = feedbackAppBarLayout;
    this.feedbackCommentEt = feedbackCommentEt;
    this.feedbackCrossIw = feedbackCrossIw;
    this.feedbackInitCrossIw = feedbackInitCrossIw;
    this.feedbackIw = feedbackIw;
    this.feedbackSubmitBt = feedbackSubmitBt;
    this.feedbackTagsHeaderTv = feedbackTagsHeaderTv;
    this.headerTv = headerTv;
    this.initFeedbackTripRating = initFeedbackTripRating;
    this.progressLayout = progressLayout;
    this.ratingHeaderTv = ratingHeaderTv;
    this.tagsRv = tagsRv;
    this.tripStarRatingView = tripStarRatingView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    // Returns the RelativeLayout that bind received, not a copy or a wrapper.
    return rootView;
  }

  @NonNull
  public static FragmentWorkInSyncAppRatingDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false makes inflate return the new root instead of the parent; parent, when given, still
    // supplies the layout params for that root.
    View root = inflater.inflate(R.layout.fragment_work_in_sync_app_rating_dialog, parent, false);
    if (attachToParent) {
      // Attaching is done here, after inflation, so that root is always the value passed to bind
      // whichever way attachToParent is set.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentWorkInSyncAppRatingDialogBinding bind(@NonNull View rootView) {
    // Leaves the block at the first required view that is missing.
    int id;
    // Before each lookup id is set to the ID being tried, so a break leaves the failing ID in id
    // for the error message below.
    missingId: {
      id = R.id.app_feedback_init_layout;
      // The generic lookup result is cast to the declared local type, so a view with this ID but
      // of another class throws ClassCastException here rather than producing the missing-view
      // error.
      LinearLayout appFeedbackInitLayout = ViewBindings.findChildViewById(rootView, id);
      if (appFeedbackInitLayout == null) {
        break missingId;
      }

      id = R.id.app_feedback_layout;
      ScrollView appFeedbackLayout = ViewBindings.findChildViewById(rootView, id);
      if (appFeedbackLayout == null) {
        break missingId;
      }

      id = R.id.comment_header_tv;
      TextView commentHeaderTv = ViewBindings.findChildViewById(rootView, id);
      if (commentHeaderTv == null) {
        break missingId;
      }

      id = R.id.edit_error_iw;
      AppCompatImageView editErrorIw = ViewBindings.findChildViewById(rootView, id);
      if (editErrorIw == null) {
        break missingId;
      }

      id = R.id.feedback_app_bar_cross_iw;
      AppCompatImageView feedbackAppBarCrossIw = ViewBindings.findChildViewById(rootView, id);
      if (feedbackAppBarCrossIw == null) {
        break missingId;
      }

      id = R.id.feedback_app_bar_layout;
      CardView feedbackAppBarLayout = ViewBindings.findChildViewById(rootView, id);
      if (feedbackAppBarLayout == null) {
        break missingId;
      }

      id = R.id.feedback_comment_et;
      EditText feedbackCommentEt = ViewBindings.findChildViewById(rootView, id);
      if (feedbackCommentEt == null) {
        break missingId;
      }

      id = R.id.feedback_cross_iw;
      AppCompatImageView feedbackCrossIw = ViewBindings.findChildViewById(rootView, id);
      if (feedbackCrossIw == null) {
        break missingId;
      }

      id = R.id.feedback_init_cross_iw;
      AppCompatImageView feedbackInitCrossIw = ViewBindings.findChildViewById(rootView, id);
      if (feedbackInitCrossIw == null) {
        break missingId;
      }

      id = R.id.feedback_iw;
      AppCompatImageView feedbackIw = ViewBindings.findChildViewById(rootView, id);
      if (feedbackIw == null) {
        break missingId;
      }

      id = R.id.feedback_submit_bt;
      Button feedbackSubmitBt = ViewBindings.findChildViewById(rootView, id);
      if (feedbackSubmitBt == null) {
        break missingId;
      }

      id = R.id.feedback_tags_header_tv;
      TextView feedbackTagsHeaderTv = ViewBindings.findChildViewById(rootView, id);
      if (feedbackTagsHeaderTv == null) {
        break missingId;
      }

      id = R.id.header_tv;
      TextView headerTv = ViewBindings.findChildViewById(rootView, id);
      if (headerTv == null) {
        break missingId;
      }

      id = R.id.init_feedback_trip_rating;
      // Its type is the project class TripRatingView, so the view under this ID must be that class
      // or a subclass.
      TripRatingView initFeedbackTripRating = ViewBindings.findChildViewById(rootView, id);
      if (initFeedbackTripRating == null) {
        break missingId;
      }

      id = R.id.progress_layout;
      RelativeLayout progressLayout = ViewBindings.findChildViewById(rootView, id);
      if (progressLayout == null) {
        break missingId;
      }

      id = R.id.rating_header_tv;
      TextView ratingHeaderTv = ViewBindings.findChildViewById(rootView, id);
      if (ratingHeaderTv == null) {
        break missingId;
      }

      id = R.id.tags_rv;
      // The RecyclerView is only found here; any adapter or layout manager must be set by the code
      // that uses the binding.
      RecyclerView tagsRv = ViewBindings.findChildViewById(rootView, id);
      if (tagsRv == null) {
        break missingId;
      }

      id = R.id.trip_star_rating_view;
      TripRatingView tripStarRatingView = ViewBindings.findChildViewById(rootView, id);
      if (tripStarRatingView == null) {
        break missingId;
      }

      // The cast requires the layout root to be a RelativeLayout, matching the type of rootView
      // and getRoot.
      return new FragmentWorkInSyncAppRatingDialogBinding((RelativeLayout) rootView,
          appFeedbackInitLayout, appFeedbackLayout, commentHeaderTv, editErrorIw,
          feedbackAppBarCrossIw, feedbackAppBarLayout, feedbackCommentEt, feedbackCrossIw,
          feedbackInitCrossIw, feedbackIw, feedbackSubmitBt, feedbackTagsHeaderTv, headerTv,
          initFeedbackTripRating, progressLayout, ratingHeaderTv, tagsRv, tripStarRatingView);
    }
    // Only the first missing ID is reported: if both tags_rv and trip_star_rating_view were
    // absent, the block leaves at tags_rv because it is checked first, so the message names only
    // that ID.
    String missingId = rootView.getResources().getResourceName(id);
    // Failing here, rather than returning null, keeps every public field non-null for as long as
    // the binding exists.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
