/*
 * Binds a RelativeLayout tree holding a LinearLayout and four OTP child views, each child wrapped
 * in its own OtpTextBinding. Only bind is offered, so the caller supplies the built tree. bind
 * searches each id and stops at the first absent one, reporting it. Otherwise it nests one
 * OtpTextBinding.bind call per found view. rlSingleOtp is the root itself, so it and getRoot() are
 * the same view.
 */
package com.rallevik.ets.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.rallevik.ets.R;

public final class SingleOtpViewBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayout llStartOtp;

  @NonNull
  public final OtpTextBinding otpStartFour;

  @NonNull
  public final OtpTextBinding otpStartOne;

  @NonNull
  public final OtpTextBinding otpStartThree;

  @NonNull
  public final OtpTextBinding otpStartTwo;

  @NonNull
  public final RelativeLayout rlSingleOtp;

  private SingleOtpViewBinding(@NonNull RelativeLayout rootView, @NonNull LinearLayout llStartOtp,
      @NonNull OtpTextBinding otpStartFour, @NonNull OtpTextBinding otpStartOne,
      @NonNull OtpTextBinding otpStartThree, @NonNull OtpTextBinding otpStartTwo,
      @NonNull RelativeLayout rlSingleOtp) {
    this.rootView = rootView;
    this.llStartOtp = llStartOtp;
    this.otpStartFour = otpStartFour;
    this.otpStartOne = otpStartOne;
    this.otpStartThree = otpStartThree;
    this.otpStartTwo = otpStartTwo;
    this.rlSingleOtp = rlSingleOtp;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SingleOtpViewBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.ll_start_otp;
      LinearLayout llStartOtp = ViewBindings.findChildViewById(rootView, id);
      if (llStartOtp == null) {
        break missingId;
      }

      // The four OTP views are checked in the order four, one, three, two, not numeric order. With
      // both otp_start_one and otp_start_three absent, the message names otp_start_one.
      id = R.id.otp_start_four;
      View otpStartFour = ViewBindings.findChildViewById(rootView, id);
      if (otpStartFour == null) {
        break missingId;
      }
      // This runs only after the null check, so OtpTextBinding.bind always receives a found view.
      // Any exception that call throws propagates straight out of this method, bypassing the
      // missing-id message below.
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

      // The root is reused as rlSingleOtp without a lookup, so this step never breaks out. It only
      // requires the root to be a RelativeLayout.
      RelativeLayout rlSingleOtp = (RelativeLayout) rootView;

      return new SingleOtpViewBinding((RelativeLayout) rootView, llStartOtp, binding_otpStartFour,
          binding_otpStartOne, binding_otpStartThree, binding_otpStartTwo, rlSingleOtp);
    }
    // Maps the id of the first missing view to its resource name for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
