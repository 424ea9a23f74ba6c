/*
 * Binds the activity_ris_otp layout, with a RelativeLayout at its root, to typed fields that
 * include six EditText fields named otpFirst through otpSixth. Both inflate methods hand the
 * inflated root to bind, which resolves every id one after another and builds the binding only
 * when none is missing. Fields are final, so the binding stays fixed to the views present when
 * bind ran.
 */
package com.rallevik.ets.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.rallevik.ets.R;

public final class ActivityRisOtpBinding implements ViewBinding {
  /**
   * Top view of the layout, kept private and returned by getRoot.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView didntReceiveTv;

  /**
   * Typed ImageView, so the view with id edit_tv must be one, or the assignment in bind throws
   * ClassCastException.
   */
  @NonNull
  public final ImageView editTv;

  @NonNull
  public final TextView enterOtpTv;

  @NonNull
  public final ImageView imgBack;

  @NonNull
  public final EditText otpFifth;

  @NonNull
  public final EditText otpFirst;

  @NonNull
  public final EditText otpFourth;

  @NonNull
  public final LinearLayout otpLl;

  @NonNull
  public final EditText otpSecond;

  @NonNull
  public final EditText otpSixth;

  @NonNull
  public final EditText otpThird;

  @NonNull
  public final TextView otpTv;

  @NonNull
  public final TextView phoneNumberTv;

  @NonNull
  public final TextView resendTv;

  /**
   * Parameters run in the order fifth, first, fourth, second, sixth, third, so positional calls
   * must follow this list and not the numeric order of the names.
   */
  private ActivityRisOtpBinding(@NonNull RelativeLayout rootView, @NonNull TextView didntReceiveTv,
      @NonNull ImageView editTv, @NonNull TextView enterOtpTv, @NonNull ImageView imgBack,
      @NonNull EditText otpFifth, @NonNull EditText otpFirst, @NonNull EditText otpFourth,
      @NonNull LinearLayout otpLl, @NonNull EditText otpSecond, @NonNull EditText otpSixth,
      @NonNull EditText otpThird, @NonNull TextView otpTv, @NonNull TextView phoneNumberTv,
      @NonNull TextView resendTv) {
    this.rootView = rootView;
    this.didntReceiveTv = didntReceiveTv;
    this.editTv = editTv;
    this.enterOtpTv = enterOtpTv;
    this.imgBack = imgBack;
    this.otpFifth = otpFifth;
    this.otpFirst = otpFirst;
    this.otpFourth = otpFourth;
    this.otpLl = otpLl;
    this.otpSecond = otpSecond;
    this.otpSixth = otpSixth;
    this.otpThird = otpThird;
    this.otpTv = otpTv;
    this.phoneNumberTv = phoneNumberTv;
    this.resendTv = resendTv;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityRisOtpBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is passed and nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityRisOtpBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false even when attaching, so the returned view is the layout root that bind
    // needs rather than the parent.
    View root = inflater.inflate(R.layout.activity_ris_otp, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Expects the RelativeLayout at the top of this layout; lookups search beneath it, and any other
   * root type fails at the cast.
   */
  @NonNull
  public static ActivityRisOtpBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.didnt_receive_tv;
      TextView didntReceiveTv = ViewBindings.findChildViewById(rootView, id);
      if (didntReceiveTv == null) {
        break missingId;
      }

      id = R.id.edit_tv;
      ImageView editTv = ViewBindings.findChildViewById(rootView, id);
      if (editTv == null) {
        break missingId;
      }

      id = R.id.enter_otp_tv;
      TextView enterOtpTv = ViewBindings.findChildViewById(rootView, id);
      if (enterOtpTv == null) {
        break missingId;
      }

      id = R.id.img_back;
      ImageView imgBack = ViewBindings.findChildViewById(rootView, id);
      if (imgBack == null) {
        break missingId;
      }

      // The six otp ids are searched in alphabetical order rather than first to sixth, so with
      // both otp_first and otp_fifth missing, the exception names otp_fifth.
      id = R.id.otp_fifth;
      EditText otpFifth = ViewBindings.findChildViewById(rootView, id);
      if (otpFifth == null) {
        break missingId;
      }

      id = R.id.otp_first;
      EditText otpFirst = ViewBindings.findChildViewById(rootView, id);
      if (otpFirst == null) {
        break missingId;
      }

      id = R.id.otp_fourth;
      EditText otpFourth = ViewBindings.findChildViewById(rootView, id);
      if (otpFourth == null) {
        break missingId;
      }

      id = R.id.otp_ll;
      LinearLayout otpLl = ViewBindings.findChildViewById(rootView, id);
      if (otpLl == null) {
        break missingId;
      }

      id = R.id.otp_second;
      EditText otpSecond = ViewBindings.findChildViewById(rootView, id);
      if (otpSecond == null) {
        break missingId;
      }

      id = R.id.otp_sixth;
      EditText otpSixth = ViewBindings.findChildViewById(rootView, id);
      if (otpSixth == null) {
        break missingId;
      }

      id = R.id.otp_third;
      EditText otpThird = ViewBindings.findChildViewById(rootView, id);
      if (otpThird == null) {
        break missingId;
      }

      id = R.id.otp_tv;
      TextView otpTv = ViewBindings.findChildViewById(rootView, id);
      if (otpTv == null) {
        break missingId;
      }

      id = R.id.phone_number_tv;
      TextView phoneNumberTv = ViewBindings.findChildViewById(rootView, id);
      if (phoneNumberTv == null) {
        break missingId;
      }

      id = R.id.resend_tv;
      TextView resendTv = ViewBindings.findChildViewById(rootView, id);
      if (resendTv == null) {
        break missingId;
      }

      // Reached only after all 14 lookups returned non-null views.
      return new ActivityRisOtpBinding((RelativeLayout) rootView, didntReceiveTv, editTv,
          enterOtpTv, imgBack, otpFifth, otpFirst, otpFourth, otpLl, otpSecond, otpSixth, otpThird,
          otpTv, phoneNumberTv, resendTv);
    }
    // Converts the id to its package:type/entry resource name so the message identifies the
    // missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
