/*
 * Holds typed references to the identified views of the fragment_last_trip_feedback layout, so
 * fragment code can reach them without its own lookups. The inflate overload inflates the layout,
 * optionally attaches it, and passes the root to bind; bind can also be called directly on a tree
 * inflated elsewhere. bind looks up 41 child views by ID in a fixed order and either builds the
 * holder through the private constructor or throws, naming the first view it could not find. Every
 * field is final and non-null once built, so one instance describes exactly one inflated tree.
 */
package com.rallevik.ets.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.materialswitch.MaterialSwitch;
import com.google.android.material.textview.MaterialTextView;
import com.rallevik.ets.R;
import com.rallevik.ets.custom.TripRatingView;

/**
 * Instances exist only through bind, which guarantees that every public field refers to a view
 * found under the same root.
 */
public final class FragmentLastTripFeedbackBinding implements ViewBinding {
  /**
   * Typed as RelativeLayout because bind casts the supplied root to it; getRoot returns this same
   * object.
   */
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Declared as plain View, so only View methods are available on it without a cast; the same
   * holds for the other View-typed divider fields.
   */
  @NonNull
  public final View acEnabledBottomDivider;

  @NonNull
  public final RelativeLayout acEnabledLayout;

  @NonNull
  public final MaterialSwitch acEnabledToggleSwitch;

  @NonNull
  public final View acEnabledTopDivider;

  @NonNull
  public final MaterialTextView acEnabledTv;

  /**
   * Barrier is a ConstraintLayout helper that is still a View, which is why it can be found by ID
   * and stored like the rest.
   */
  @NonNull
  public final Barrier barrier;

  @NonNull
  public final TextView cabModelTv;

  @NonNull
  public final TripRatingView cabRating;

  @NonNull
  public final TextView cabTv;

  @NonNull
  public final TextView charCount;

  @NonNull
  public final EditText commentsEt;

  @NonNull
  public final ConstraintLayout commentsLayout;

  @NonNull
  public final TextView dateTv;

  @NonNull
  public final AppCompatImageView directionIndicatorIW;

  @NonNull
  public final View divider;

  @NonNull
  public final TextView driverNameTv;

  @NonNull
  public final TripRatingView driverRating;

  @NonNull
  public final TextView driverTv;

  @NonNull
  public final LinearLayout expandLayout;

  @NonNull
  public final ScrollView expandScroll;

  @NonNull
  public final View mainRatingDivider;

  @NonNull
  public final TripRatingView mainRatingView;

  @NonNull
  public final TextView maxCharCount;

  @NonNull
  public final TextView minCharText;

  @NonNull
  public final TextView rateReviewTv;

  @NonNull
  public final TripRatingView routeRating;

  @NonNull
  public final TextView routeTv;

  @NonNull
  public final TripRatingView safetyRating;

  @NonNull
  public final TextView safetyTv;

  @NonNull
  public final RelativeLayout securityLayout;

  @NonNull
  public final TripRatingView securityRating;

  @NonNull
  public final TextView securityTv;

  @NonNull
  public final RelativeLayout shiftLayout;

  @NonNull
  public final RelativeLayout submitLayout;

  @NonNull
  public final ProgressBar submitProgressBar;

  @NonNull
  public final AppCompatImageView submitSuccessIw;

  @NonNull
  public final TextView submitTv;

  @NonNull
  public final RecyclerView tagsRv;

  @NonNull
  public final TextView tripDirectionTv;

  @NonNull
  public final AppCompatImageButton tripFeedbackCrossIw;

  @NonNull
  public final TextView tripShiftTv;

  /**
   * Parameters are positional, and many share the type TextView or TripRatingView, so swapping two
   * in a call would still compile and silently bind the wrong views; bind passes them in the same
   * order as declared here.
   */
  private FragmentLastTripFeedbackBinding(@NonNull RelativeLayout rootView,
      @NonNull View acEnabledBottomDivider, @NonNull RelativeLayout acEnabledLayout,
      @NonNull MaterialSwitch acEnabledToggleSwitch, @NonNull View acEnabledTopDivider,
      @NonNull MaterialTextView acEnabledTv, @NonNull Barrier barrier, @NonNull TextView cabModelTv,
      @NonNull TripRatingView cabRating, @NonNull TextView cabTv, @NonNull TextView charCount,
      @NonNull EditText commentsEt, @NonNull ConstraintLayout commentsLayout,
      @NonNull TextView dateTv, @NonNull AppCompatImageView directionIndicatorIW,
      @NonNull View divider, @NonNull TextView driverNameTv, @NonNull TripRatingView driverRating,
      @NonNull TextView driverTv, @NonNull LinearLayout expandLayout,
      @NonNull ScrollView expandScroll, @NonNull View mainRatingDivider,
      @NonNull TripRatingView mainRatingView, @NonNull TextView maxCharCount,
      @NonNull TextView minCharText, @NonNull TextView rateReviewTv,
      @NonNull TripRatingView routeRating, @NonNull TextView routeTv,
      @NonNull TripRatingView safetyRating, @NonNull TextView safetyTv,
      @NonNull RelativeLayout securityLayout, @NonNull TripRatingView securityRating,
      @NonNull TextView securityTv, @NonNull RelativeLayout shiftLayout,
      @NonNull RelativeLayout submitLayout, @NonNull ProgressBar submitProgressBar,
      @NonNull AppCompatImageView submitSuccessIw, @NonNull TextView submitTv,
      @NonNull RecyclerView tagsRv, @NonNull TextView tripDirectionTv,
      @NonNull AppCompatImageButton tripFeedbackCrossIw, @NonNull TextView tripShiftTv) {
    this.rootView = rootView;
    this.acEnabledBottomDivider = acEnabledBottomDivider;
    this.acEnabledLayout = acEnabledLayout;
    this.acEnabledToggleSwitch = acEnabledToggleSwitch;
    this.acEnabledTopDivider = acEnabledTopDivider;
    this.acEnabledTv = acEnabledTv;
    this.barrier = barrier;
    this.cabModelTv = cabModelTv;
    this.cabRating = cabRating;
    this.cabTv = cabTv;
    this.charCount = charCount;
    this.commentsEt = commentsEt;
    this.commentsLayout = commentsLayout;
    this.dateTv = dateTv;
    this.directionIndicatorIW = directionIndicatorIW;
    this.divider = divider;
    this.driverNameTv = driverNameTv;
    this.driverRating = driverRating;
    this.driverTv = driverTv;
    this.expandLayout = expandLayout;
    this.expandScroll = expandScroll;
    this.mainRatingDivider = mainRatingDivider;
    this.mainRatingView = mainRatingView;
    this.maxCharCount = maxCharCount;
    this.minCharText = minCharText;
    this.rateReviewTv = rateReviewTv;
    this.routeRating = routeRating;
    this.routeTv = routeTv;
    this.safetyRating = safetyRating;
    this.safetyTv = safetyTv;
    this.securityLayout = securityLayout;
    this.securityRating = securityRating;
    this.securityTv = securityTv;
    this.shiftLayout = shiftLayout;
    this.submitLayout = submitLayout;
    this.submitProgressBar = submitProgressBar;
    this.submitSuccessIw = submitSuccessIw;
    this.submitTv = submitTv;
    this.tagsRv = tagsRv;
    this.tripDirectionTv = tripDirectionTv;
    this.tripFeedbackCrossIw = tripFeedbackCrossIw;
    this.tripShiftTv = tripShiftTv;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    // Returns the same RelativeLayout that was passed to bind, which for inflate is the freshly
    // inflated layout root, not the parent.
    return rootView;
  }

  @NonNull
  public static FragmentLastTripFeedbackBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so inflate returns the layout root instead of the parent; a non-null
    // parent still provides layout params for the root's width and height attributes.
    View root = inflater.inflate(R.layout.fragment_last_trip_feedback, parent, false);
    // Attaching by hand keeps the returned root as the binding's root; passing true with a null
    // parent fails at addView, so a parent is required in that case.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Accepts any view tree whose root is a RelativeLayout with these IDs somewhere below it, for
   * example one the caller inflated with its own inflater.
   */
  @NonNull
  public static FragmentLastTripFeedbackBinding bind(@NonNull View rootView) {
    // id is assigned before each lookup so that, once any lookup breaks out of the labeled block,
    // id names the view that was not found.
    int id;
    missingId: {
      // Lookups run in order of the ID names, not in layout order, so when several views are
      // absent, the one reported is the first in that order.
      id = R.id.ac_enabled_bottom_divider;
      // findChildViewById searches the descendants of rootView, so views nested inside containers
      // such as expand_scroll are found without first looking up their parents.
      View acEnabledBottomDivider = ViewBindings.findChildViewById(rootView, id);
      if (acEnabledBottomDivider == null) {
        break missingId;
      }

      id = R.id.ac_enabled_layout;
      RelativeLayout acEnabledLayout = ViewBindings.findChildViewById(rootView, id);
      if (acEnabledLayout == null) {
        break missingId;
      }

      // A view found under this ID must be a MaterialSwitch; a view of another switch class would
      // fail the cast at this assignment.
      id = R.id.ac_enabled_toggle_switch;
      MaterialSwitch acEnabledToggleSwitch = ViewBindings.findChildViewById(rootView, id);
      if (acEnabledToggleSwitch == null) {
        break missingId;
      }

      id = R.id.ac_enabled_top_divider;
      View acEnabledTopDivider = ViewBindings.findChildViewById(rootView, id);
      if (acEnabledTopDivider == null) {
        break missingId;
      }

      id = R.id.ac_enabled_tv;
      MaterialTextView acEnabledTv = ViewBindings.findChildViewById(rootView, id);
      if (acEnabledTv == null) {
        break missingId;
      }

      // The result type is inferred from the assignment target, so a view with this ID but a
      // different class throws ClassCastException here rather than being treated as missing; this
      // applies to every lookup.
      id = R.id.barrier;
      Barrier barrier = ViewBindings.findChildViewById(rootView, id);
      if (barrier == null) {
        break missingId;
      }

      id = R.id.cab_model_tv;
      TextView cabModelTv = ViewBindings.findChildViewById(rootView, id);
      if (cabModelTv == null) {
        break missingId;
      }

      id = R.id.cab_rating;
      TripRatingView cabRating = ViewBindings.findChildViewById(rootView, id);
      if (cabRating == null) {
        break missingId;
      }

      id = R.id.cab_tv;
      TextView cabTv = ViewBindings.findChildViewById(rootView, id);
      if (cabTv == null) {
        break missingId;
      }

      id = R.id.char_count;
      TextView charCount = ViewBindings.findChildViewById(rootView, id);
      if (charCount == null) {
        break missingId;
      }

      id = R.id.comments_et;
      EditText commentsEt = ViewBindings.findChildViewById(rootView, id);
      if (commentsEt == null) {
        break missingId;
      }

      // comments_layout is a ConstraintLayout nested under the RelativeLayout root; containers are
      // fetched by ID just like leaf views.
      id = R.id.comments_layout;
      ConstraintLayout commentsLayout = ViewBindings.findChildViewById(rootView, id);
      if (commentsLayout == null) {
        break missingId;
      }

      id = R.id.date_tv;
      TextView dateTv = ViewBindings.findChildViewById(rootView, id);
      if (dateTv == null) {
        break missingId;
      }

      id = R.id.direction_indicator_IW;
      AppCompatImageView directionIndicatorIW = ViewBindings.findChildViewById(rootView, id);
      if (directionIndicatorIW == null) {
        break missingId;
      }

      id = R.id.divider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.driver_name_tv;
      TextView driverNameTv = ViewBindings.findChildViewById(rootView, id);
      if (driverNameTv == null) {
        break missingId;
      }

      id = R.id.driver_rating;
      TripRatingView driverRating = ViewBindings.findChildViewById(rootView, id);
      if (driverRating == null) {
        break missingId;
      }

      id = R.id.driver_tv;
      TextView driverTv = ViewBindings.findChildViewById(rootView, id);
      if (driverTv == null) {
        break missingId;
      }

      // expandLayout comes before expand_scroll because an uppercase letter sorts before an
      // underscore in the ID ordering.
      id = R.id.expandLayout;
      LinearLayout expandLayout = ViewBindings.findChildViewById(rootView, id);
      if (expandLayout == null) {
        break missingId;
      }

      id = R.id.expand_scroll;
      ScrollView expandScroll = ViewBindings.findChildViewById(rootView, id);
      if (expandScroll == null) {
        break missingId;
      }

      id = R.id.main_rating_divider;
      View mainRatingDivider = ViewBindings.findChildViewById(rootView, id);
      if (mainRatingDivider == null) {
        break missingId;
      }

      // main_rating_view is one of several TripRatingView lookups; each must resolve to that class
      // for the assignment cast to pass.
      id = R.id.main_rating_view;
      TripRatingView mainRatingView = ViewBindings.findChildViewById(rootView, id);
      if (mainRatingView == null) {
        break missingId;
      }

      id = R.id.max_char_count;
      TextView maxCharCount = ViewBindings.findChildViewById(rootView, id);
      if (maxCharCount == null) {
        break missingId;
      }

      id = R.id.min_char_text;
      TextView minCharText = ViewBindings.findChildViewById(rootView, id);
      if (minCharText == null) {
        break missingId;
      }

      id = R.id.rate_review_tv;
      TextView rateReviewTv = ViewBindings.findChildViewById(rootView, id);
      if (rateReviewTv == null) {
        break missingId;
      }

      id = R.id.route_rating;
      TripRatingView routeRating = ViewBindings.findChildViewById(rootView, id);
      if (routeRating == null) {
        break missingId;
      }

      id = R.id.route_tv;
      TextView routeTv = ViewBindings.findChildViewById(rootView, id);
      if (routeTv == null) {
        break missingId;
      }

      id = R.id.safety_rating;
      TripRatingView safetyRating = ViewBindings.findChildViewById(rootView, id);
      if (safetyRating == null) {
        break missingId;
      }

      id = R.id.safety_tv;
      TextView safetyTv = ViewBindings.findChildViewById(rootView, id);
      if (safetyTv == null) {
        break missingId;
      }

      id = R.id.security_layout;
      RelativeLayout securityLayout = ViewBindings.findChildViewById(rootView, id);
      if (securityLayout == null) {
        break missingId;
      }

      id = R.id.security_rating;
      TripRatingView securityRating = ViewBindings.findChildViewById(rootView, id);
      if (securityRating == null) {
        break missingId;
      }

      id = R.id.security_tv;
      TextView securityTv = ViewBindings.findChildViewById(rootView, id);
      if (securityTv == null) {
        break missingId;
      }

      id = R.id.shift_layout;
      RelativeLayout shiftLayout = ViewBindings.findChildViewById(rootView, id);
      if (shiftLayout == null) {
        break missingId;
      }

      // submit_layout and its progress bar, success image and label are looked up independently;
      // bind does not check that one lies inside another.
      id = R.id.submit_layout;
      RelativeLayout submitLayout = ViewBindings.findChildViewById(rootView, id);
      if (submitLayout == null) {
        break missingId;
      }

      id = R.id.submit_progress_bar;
      ProgressBar submitProgressBar = ViewBindings.findChildViewById(rootView, id);
      if (submitProgressBar == null) {
        break missingId;
      }

      id = R.id.submit_success_iw;
      AppCompatImageView submitSuccessIw = ViewBindings.findChildViewById(rootView, id);
      if (submitSuccessIw == null) {
        break missingId;
      }

      id = R.id.submit_tv;
      TextView submitTv = ViewBindings.findChildViewById(rootView, id);
      if (submitTv == null) {
        break missingId;
      }

      id = R.id.tags_rv;
      RecyclerView tagsRv = ViewBindings.findChildViewById(rootView, id);
      if (tagsRv == null) {
        break missingId;
      }

      id = R.id.trip_direction_tv;
      TextView tripDirectionTv = ViewBindings.findChildViewById(rootView, id);
      if (tripDirectionTv == null) {
        break missingId;
      }

      id = R.id.trip_feedback_cross_iw;
      AppCompatImageButton tripFeedbackCrossIw = ViewBindings.findChildViewById(rootView, id);
      if (tripFeedbackCrossIw == null) {
        break missingId;
      }

      // Last required view; if it is found, every lookup has succeeded and none of the locals can
      // be null.
      id = R.id.trip_shift_tv;
      TextView tripShiftTv = ViewBindings.findChildViewById(rootView, id);
      if (tripShiftTv == null) {
        break missingId;
      }

      // The cast to RelativeLayout runs only after all 41 lookups succeed, so a wrong root type
      // surfaces as ClassCastException rather than as a missing-view error.
      return new FragmentLastTripFeedbackBinding((RelativeLayout) rootView, acEnabledBottomDivider,
          acEnabledLayout, acEnabledToggleSwitch, acEnabledTopDivider, acEnabledTv, barrier,
          cabModelTv, cabRating, cabTv, charCount, commentsEt, commentsLayout, dateTv,
          directionIndicatorIW, divider, driverNameTv, driverRating, driverTv, expandLayout,
          expandScroll, mainRatingDivider, mainRatingView, maxCharCount, minCharText, rateReviewTv,
          routeRating, routeTv, safetyRating, safetyTv, securityLayout, securityRating, securityTv,
          shiftLayout, submitLayout, submitProgressBar, submitSuccessIw, submitTv, tagsRv,
          tripDirectionTv, tripFeedbackCrossIw, tripShiftTv);
    }
    // Example: if every view down to tags_rv is present but trip_direction_tv is not, id is
    // R.id.trip_direction_tv and the message ends with that ID's full name in package:id/entry
    // form, identifying which view the layout lacks.
    String missingId = rootView.getResources().getResourceName(id);
    // A NullPointerException carries the report, so a caller sees a missing view as a failed
    // non-null requirement; no partial binding is ever returned.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
