/*
 * Gives typed access to the headings, image buttons, divider and done button of the
 * activity_booking_approval_preview layout. inflate creates the view tree and forwards its root to
 * bind. bind checks eight descendants by id in field order and, once all are found, stores them
 * with the root in an immutable instance. The first view that cannot be found stops bind with a
 * NullPointerException carrying its resource name, so callers can use every public field without
 * null checks.
 */
package com.rallevik.ets.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.rallevik.ets.R;

public final class ActivityBookingApprovalPreviewBinding implements ViewBinding {
  /**
   * Root of the tree. bind casts the received view to RelativeLayout, so a layout whose top
   * element is another type fails with ClassCastException instead of the missing-view message.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView accessDigiPassTv;

  @NonNull
  public final AppCompatImageButton accessDigitalPassIw;

  @NonNull
  public final AppCompatImageButton bookingReviewIw;

  /**
   * Typed only as View, so bind accepts any widget under digi_pass_line_view.
   */
  @NonNull
  public final View digiPassLineView;

  @NonNull
  public final AppCompatButton doneBt;

  /**
   * A RelativeLayout found among the root's descendants, kept apart from rootView.
   */
  @NonNull
  public final RelativeLayout headingRl;

  @NonNull
  public final TextView reviewHeadingTv;

  @NonNull
  public final AppCompatImageButton reviewManagerIw;

  private ActivityBookingApprovalPreviewBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView accessDigiPassTv, @NonNull AppCompatImageButton accessDigitalPassIw,
      @NonNull AppCompatImageButton bookingReviewIw, @NonNull View digiPassLineView,
      @NonNull AppCompatButton doneBt, @NonNull RelativeLayout headingRl,
      @NonNull TextView reviewHeadingTv, @NonNull AppCompatImageButton reviewManagerIw) {
    this.rootView = rootView;
    this.accessDigiPassTv = accessDigiPassTv;
    this.accessDigitalPassIw = accessDigitalPassIw;
    this.bookingReviewIw = bookingReviewIw;
    this.digiPassLineView = digiPassLineView;
    this.doneBt = doneBt;
    this.headingRl = headingRl;
    this.reviewHeadingTv = reviewHeadingTv;
    this.reviewManagerIw = reviewManagerIw;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityBookingApprovalPreviewBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root is detached and its layout_ attributes are not turned into
    // LayoutParams.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityBookingApprovalPreviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attach set to false and adds the root by hand only on request. This lets a
    // given parent supply layout params while bind still receives the layout root, and it means
    // attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_booking_approval_preview, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityBookingApprovalPreviewBinding bind(@NonNull View rootView) {
    // Any missing view breaks out of the block with its id still set.
    int id;
    missingId: {
      // Lookups follow field order. When several views are absent, only the first is reported; if
      // access_digi_pass_tv is among them, it is the one named.
      id = R.id.access_digi_pass_tv;
      TextView accessDigiPassTv = ViewBindings.findChildViewById(rootView, id);
      if (accessDigiPassTv == null) {
        break missingId;
      }

      id = R.id.access_digital_pass_iw;
      AppCompatImageButton accessDigitalPassIw = ViewBindings.findChildViewById(rootView, id);
      if (accessDigitalPassIw == null) {
        break missingId;
      }

      id = R.id.booking_review_iw;
      AppCompatImageButton bookingReviewIw = ViewBindings.findChildViewById(rootView, id);
      if (bookingReviewIw == null) {
        break missingId;
      }

      id = R.id.digi_pass_line_view;
      View digiPassLineView = ViewBindings.findChildViewById(rootView, id);
      if (digiPassLineView == null) {
        break missingId;
      }

      id = R.id.done_bt;
      AppCompatButton doneBt = ViewBindings.findChildViewById(rootView, id);
      if (doneBt == null) {
        break missingId;
      }

      id = R.id.heading_rl;
      RelativeLayout headingRl = ViewBindings.findChildViewById(rootView, id);
      if (headingRl == null) {
        break missingId;
      }

      id = R.id.review_heading_tv;
      TextView reviewHeadingTv = ViewBindings.findChildViewById(rootView, id);
      if (reviewHeadingTv == null) {
        break missingId;
      }

      id = R.id.review_manager_iw;
      AppCompatImageButton reviewManagerIw = ViewBindings.findChildViewById(rootView, id);
      if (reviewManagerIw == null) {
        break missingId;
      }

      // Reached only after all eight lookups succeed, so every constructor argument is non-null.
      return new ActivityBookingApprovalPreviewBinding((RelativeLayout) rootView, accessDigiPassTv,
          accessDigitalPassIw, bookingReviewIw, digiPassLineView, doneBt, headingRl, reviewHeadingTv,
          reviewManagerIw);
    }
    // getResourceName expands the int id of the failed lookup into its package:id/name form. For
    // example, a missing done_bt gives a name ending in id/done_bt.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
