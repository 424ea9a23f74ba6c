/*
 * Wraps an already inflated view tree whose root is a RelativeLayout and exposes typed references
 * to its parts: four LinearLayout containers, eight included digit boxes split into a start group
 * of four and an end group of four, and a divider view. Only bind is offered, not inflate, so a
 * caller must supply the root view, for example one reached through a parent binding. bind looks
 * up each ID in a fixed order and wraps each included box in its own binding class. It then either
 * returns a fully populated instance or throws naming the first missing ID.
 */
package com.rallevik.ets.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.rallevik.ets.R;

/**
 * Every field is final and is set once by the private constructor, so an instance can only come
 * from bind and never holds a partly filled set of views.
 */
public final class StartEndOptViewBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayout llEndOtp;

  @NonNull
  public final LinearLayout llEndOtpParent;

  @NonNull
  public final LinearLayout llStartOtp;

  @NonNull
  public final LinearLayout llStartOtpParent;

  /**
   * The end-group boxes are wrapped by OtpTextEndBinding, while the start-group boxes below use
   * OtpTextBinding, so each group exposes whatever members its class defines and the two are not
   * interchangeable.
   */
  @NonNull
  public final OtpTextEndBinding otpEndFour;

  @NonNull
  public final OtpTextEndBinding otpEndOne;

  @NonNull
  public final OtpTextEndBinding otpEndThree;

  @NonNull
  public final OtpTextEndBinding otpEndTwo;

  @NonNull
  public final OtpTextBinding otpStartFour;

  @NonNull
  public final OtpTextBinding otpStartOne;

  @NonNull
  public final OtpTextBinding otpStartThree;

  @NonNull
  public final OtpTextBinding otpStartTwo;

  /**
   * This view is not found by ID: bind fills it with the root view itself, so rlOtp and getRoot()
   * return the same RelativeLayout.
   */
  @NonNull
  public final RelativeLayout rlOtp;

  @NonNull
  public final View viewDivider;

  private StartEndOptViewBinding(@NonNull RelativeLayout rootView, @NonNull LinearLayout llEndOtp,
      @NonNull LinearLayout llEndOtpParent, @NonNull LinearLayout llStartOtp,
      @NonNull LinearLayout llStartOtpParent, @NonNull OtpTextEndBinding otpEndFour,
      @NonNull OtpTextEndBinding otpEndOne, @NonNull OtpTextEndBinding otpEndThree,
      @NonNull OtpTextEndBinding otpEndTwo, @NonNull OtpTextBinding otpStartFour,
      @NonNull OtpTextBinding otpStartOne, @NonNull OtpTextBinding otpStartThree,
      @NonNull OtpTextBinding otpStartTwo, @NonNull RelativeLayout rlOtp,
      @NonNull View viewDivider) {
    this.rootView = rootView;
    this.llEndOtp = llEndOtp;
    this.llEndOtpParent = llEndOtpParent;
    this.llStartOtp = llStartOtp;
    this.llStartOtpParent = llStartOtpParent;
    this.otpEndFour = otpEndFour;
    this.otpEndOne = otpEndOne;
    this.otpEndThree = otpEndThree;
    this.otpEndTwo = otpEndTwo;
    this.otpStartFour = otpStartFour;
    this.otpStartOne = otpStartOne;
    this.otpStartThree = otpStartThree;
    this.otpStartTwo = otpStartTwo;
    this.rlOtp = rlOtp;
    this.viewDivider = viewDivider;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static StartEndOptViewBinding bind(@NonNull View rootView) {
    // Holds the ID of the lookup in progress; when a lookup fails and control leaves the labeled
    // block, this is the value the error message reports.
    int id;
    // Any break jumps past the return to the throw below; the return at the end of the block is
    // reached only when every lookup has succeeded.
    missingId: {
      id = R.id.ll_end_otp;
      LinearLayout llEndOtp = ViewBindings.findChildViewById(rootView, id);
      if (llEndOtp == null) {
        break missingId;
      }

      id = R.id.ll_end_otp_parent;
      LinearLayout llEndOtpParent = ViewBindings.findChildViewById(rootView, id);
      if (llEndOtpParent == null) {
        break missingId;
      }

      id = R.id.ll_start_otp;
      LinearLayout llStartOtp = ViewBindings.findChildViewById(rootView, id);
      if (llStartOtp == null) {
        break missingId;
      }

      id = R.id.ll_start_otp_parent;
      LinearLayout llStartOtpParent = ViewBindings.findChildViewById(rootView, id);
      if (llStartOtpParent == null) {
        break missingId;
      }

      id = R.id.otp_end_four;
      View otpEndFour = ViewBindings.findChildViewById(rootView, id);
      if (otpEndFour == null) {
        break missingId;
      }
      // The included layout is wrapped as soon as it is found, so an exception thrown by
      // OtpTextEndBinding.bind propagates out before the remaining IDs in this method are checked.
      OtpTextEndBinding binding_otpEndFour = OtpTextEndBinding.bind(otpEndFour);

      id = R.id.otp_end_one;
      View otpEndOne = ViewBindings.findChildViewById(rootView, id);
      if (otpEndOne == null) {
        break missingId;
      }
      OtpTextEndBinding binding_otpEndOne = OtpTextEndBinding.bind(otpEndOne);

      id = R.id.otp_end_three;
      View otpEndThree = ViewBindings.findChildViewById(rootView, id);
      if (otpEndThree == null) {
        break missingId;
      }
      OtpTextEndBinding binding_otpEndThree = OtpTextEndBinding.bind(otpEndThree);

      id = R.id.otp_end_two;
      View otpEndTwo = ViewBindings.findChildViewById(rootView, id);
      if (otpEndTwo == null) {
        break missingId;
      }
      OtpTextEndBinding binding_otpEndTwo = OtpTextEndBinding.bind(otpEndTwo);

      id = R.id.otp_start_four;
      View otpStartFour = ViewBindings.findChildViewById(rootView, id);
      if (otpStartFour == null) {
        break missingId;
      }
      OtpTextBinding binding_otpStartFour = OtpTextBinding.bind(otpStartFour);

      id = R.id.otp_start_one;
      View otpStartOne = ViewBindings.findChildViewById(rootView, id);
      if (otpStartOne == null) {
        break missingId;
      }
      OtpTextBinding binding_otpStartOne = OtpTextBinding.bind(otpStartOne);

      id = R.id.otp_start_three;
      View otpStartThree = ViewBindings.findChildViewById(rootView, id);
      if (otpStartThree == null) {
        break missingId;
      }
      OtpTextBinding binding_otpStartThree = OtpTextBinding.bind(otpStartThree);

      id = R.id.otp_start_two;
      View otpStartTwo = ViewBindings.findChildViewById(rootView, id);
      if (otpStartTwo == null) {
        break missingId;
      }
      OtpTextBinding binding_otpStartTwo = OtpTextBinding.bind(otpStartTwo);

      // The root is cast here, before the divider lookup, so a root that is not a RelativeLayout
      // fails with ClassCastException even if view_divider is also absent.
      RelativeLayout rlOtp = (RelativeLayout) rootView;

      id = R.id.view_divider;
      View viewDivider = ViewBindings.findChildViewById(rootView, id);
      if (viewDivider == null) {
        break missingId;
      }

      return new StartEndOptViewBinding((RelativeLayout) rootView, llEndOtp, llEndOtpParent,
          llStartOtp, llStartOtpParent, binding_otpEndFour, binding_otpEndOne, binding_otpEndThree,
          binding_otpEndTwo, binding_otpStartFour, binding_otpStartOne, binding_otpStartThree,
          binding_otpStartTwo, rlOtp, viewDivider);
    }
    // getResourceName turns the numeric ID into its readable resource name for the message, and it
    // is only called on this failure path.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
