/*
 * Holds typed references to a dialog layout whose RelativeLayout root contains two buttons, six
 * single-field EditTexts, a FragmentContainerView and three LinearLayouts. It also holds a
 * RadioGroup with two radio buttons and five text views. `bind` takes an already-inflated root,
 * resolves the twenty children by id in a fixed order and stops at the first absent one with an
 * exception naming it. The root is also exposed as `rlOtpDialogBox`. Every public field is
 * therefore non-null once construction succeeds.
 */
package com.rallevik.ets.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatRadioButton;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.rallevik.ets.R;

public final class OtpDialogBoxBinding implements ViewBinding {
  /**
   * Returned by `getRoot`; the same object as `rlOtpDialogBox`.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final Button btnConfirmOtp;

  @NonNull
  public final Button btnResendOtp;

  /**
   * The first of six EditText fields, each bound to its own id. The binding keeps only the
   * references and places no rule on what the user types into them.
   */
  @NonNull
  public final EditText edtFiOtp;

  @NonNull
  public final EditText edtFifthOtp;

  @NonNull
  public final EditText edtFoOtp;

  @NonNull
  public final EditText edtSeOtp;

  @NonNull
  public final EditText edtSixthOtp;

  @NonNull
  public final EditText edtThOtp;

  /**
   * Only the container view is bound here. Whatever fragment it hosts is outside what this binding
   * looks up.
   */
  @NonNull
  public final FragmentContainerView frSosLayout;

  @NonNull
  public final LinearLayout llConfirmBtn;

  @NonNull
  public final LinearLayout llOtp;

  @NonNull
  public final LinearLayout llSec;

  /**
   * Each radio button is found by its own id from the dialog root, separately from `rgPhoneEmail`.
   * The binding does not check that the buttons sit inside that group.
   */
  @NonNull
  public final AppCompatRadioButton rdEmailOption;

  @NonNull
  public final AppCompatRadioButton rdPhoneOption;

  @NonNull
  public final RadioGroup rgPhoneEmail;

  /**
   * Not looked up. `bind` assigns the cast root to it, so it and `getRoot` return the same view.
   */
  @NonNull
  public final RelativeLayout rlOtpDialogBox;

  @NonNull
  public final TextView txtError;

  @NonNull
  public final TextView txtOptTitle;

  @NonNull
  public final TextView txtOtpMessage;

  @NonNull
  public final TextView txtTimeInSec;

  @NonNull
  public final TextView txtTimeRemaining;

  /**
   * Private; every argument has passed a null check in `bind` before this runs. The arguments
   * follow the field order, with `rlOtpDialogBox` taking the root a second time.
   */
  private OtpDialogBoxBinding(@NonNull RelativeLayout rootView, @NonNull Button btnConfirmOtp,
      @NonNull Button btnResendOtp, @NonNull EditText edtFiOtp, @NonNull EditText edtFifthOtp,
      @NonNull EditText edtFoOtp, @NonNull EditText edtSeOtp, @NonNull EditText edtSixthOtp,
      @NonNull EditText edtThOtp, @NonNull FragmentContainerView frSosLayout,
      @NonNull LinearLayout llConfirmBtn, @NonNull LinearLayout llOtp, @NonNull LinearLayout llSec,
      @NonNull AppCompatRadioButton rdEmailOption, @NonNull AppCompatRadioButton rdPhoneOption,
      @NonNull RadioGroup rgPhoneEmail, @NonNull RelativeLayout rlOtpDialogBox,
      @NonNull TextView txtError, @NonNull TextView txtOptTitle, @NonNull TextView txtOtpMessage,
      @NonNull TextView txtTimeInSec, @NonNull TextView txtTimeRemaining) {
    this.rootView = rootView;
    this.btnConfirmOtp = btnConfirmOtp;
    this.btnResendOtp = btnResendOtp;
    this.edtFiOtp = edtFiOtp;
    this.edtFifthOtp = edtFifthOtp;
    this.edtFoOtp = edtFoOtp;
    this.edtSeOtp = edtSeOtp;
    this.edtSixthOtp = edtSixthOtp;
    this.edtThOtp = edtThOtp;
    this.frSosLayout = frSosLayout;
    this.llConfirmBtn = llConfirmBtn;
    this.llOtp = llOtp;
    this.llSec = llSec;
    this.rdEmailOption = rdEmailOption;
    this.rdPhoneOption = rdPhoneOption;
    this.rgPhoneEmail = rgPhoneEmail;
    this.rlOtpDialogBox = rlOtpDialogBox;
    this.txtError = txtError;
    this.txtOptTitle = txtOptTitle;
    this.txtOtpMessage = txtOtpMessage;
    this.txtTimeInSec = txtTimeInSec;
    this.txtTimeRemaining = txtTimeRemaining;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static OtpDialogBoxBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.btn_confirm_otp;
      Button btnConfirmOtp = ViewBindings.findChildViewById(rootView, id);
      if (btnConfirmOtp == null) {
        break missingId;
      }

      id = R.id.btn_resend_otp;
      Button btnResendOtp = ViewBindings.findChildViewById(rootView, id);
      if (btnResendOtp == null) {
        break missingId;
      }

      // The six EditText lookups run in the order the ids appear here, not in any order implied by
      // their names. So among several missing fields, the first in this sequence is the one
      // reported.
      id = R.id.edt_fi_otp;
      EditText edtFiOtp = ViewBindings.findChildViewById(rootView, id);
      if (edtFiOtp == null) {
        break missingId;
      }

      id = R.id.edt_fifth_otp;
      EditText edtFifthOtp = ViewBindings.findChildViewById(rootView, id);
      if (edtFifthOtp == null) {
        break missingId;
      }

      id = R.id.edt_fo_otp;
      EditText edtFoOtp = ViewBindings.findChildViewById(rootView, id);
      if (edtFoOtp == null) {
        break missingId;
      }

      id = R.id.edt_se_otp;
      EditText edtSeOtp = ViewBindings.findChildViewById(rootView, id);
      if (edtSeOtp == null) {
        break missingId;
      }

      id = R.id.edt_sixth_otp;
      EditText edtSixthOtp = ViewBindings.findChildViewById(rootView, id);
      if (edtSixthOtp == null) {
        break missingId;
      }

      id = R.id.edt_th_otp;
      EditText edtThOtp = ViewBindings.findChildViewById(rootView, id);
      if (edtThOtp == null) {
        break missingId;
      }

      id = R.id.fr_sos_layout;
      FragmentContainerView frSosLayout = ViewBindings.findChildViewById(rootView, id);
      if (frSosLayout == null) {
        break missingId;
      }

      id = R.id.ll_confirm_btn;
      LinearLayout llConfirmBtn = ViewBindings.findChildViewById(rootView, id);
      if (llConfirmBtn == null) {
        break missingId;
      }

      id = R.id.ll_otp;
      LinearLayout llOtp = ViewBindings.findChildViewById(rootView, id);
      if (llOtp == null) {
        break missingId;
      }

      id = R.id.ll_sec;
      LinearLayout llSec = ViewBindings.findChildViewById(rootView, id);
      if (llSec == null) {
        break missingId;
      }

      id = R.id.rd_email_option;
      AppCompatRadioButton rdEmailOption = ViewBindings.findChildViewById(rootView, id);
      if (rdEmailOption == null) {
        break missingId;
      }

      id = R.id.rd_phone_option;
      AppCompatRadioButton rdPhoneOption = ViewBindings.findChildViewById(rootView, id);
      if (rdPhoneOption == null) {
        break missingId;
      }

      id = R.id.rg_phone_email;
      RadioGroup rgPhoneEmail = ViewBindings.findChildViewById(rootView, id);
      if (rgPhoneEmail == null) {
        break missingId;
      }

      // This cast sits in the middle of the sequence. A wrong-type root that has the first fifteen
      // children fails here with ClassCastException before the later text views are checked.
      RelativeLayout rlOtpDialogBox = (RelativeLayout) rootView;

      id = R.id.txt_error;
      TextView txtError = ViewBindings.findChildViewById(rootView, id);
      if (txtError == null) {
        break missingId;
      }

      id = R.id.txt_opt_title;
      TextView txtOptTitle = ViewBindings.findChildViewById(rootView, id);
      if (txtOptTitle == null) {
        break missingId;
      }

      id = R.id.txt_otp_message;
      TextView txtOtpMessage = ViewBindings.findChildViewById(rootView, id);
      if (txtOtpMessage == null) {
        break missingId;
      }

      id = R.id.txt_time_in_sec;
      TextView txtTimeInSec = ViewBindings.findChildViewById(rootView, id);
      if (txtTimeInSec == null) {
        break missingId;
      }

      id = R.id.txt_time_remaining;
      TextView txtTimeRemaining = ViewBindings.findChildViewById(rootView, id);
      if (txtTimeRemaining == null) {
        break missingId;
      }

      // The root is passed both as `rootView` and, already cast, as `rlOtpDialogBox`.
      return new OtpDialogBoxBinding((RelativeLayout) rootView, btnConfirmOtp, btnResendOtp,
          edtFiOtp, edtFifthOtp, edtFoOtp, edtSeOtp, edtSixthOtp, edtThOtp, frSosLayout,
          llConfirmBtn, llOtp, llSec, rdEmailOption, rdPhoneOption, rgPhoneEmail, rlOtpDialogBox,
          txtError, txtOptTitle, txtOtpMessage, txtTimeInSec, txtTimeRemaining);
    }
    // `getResourceName` turns the id of the failed lookup into its full package:type/entry name
    // for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
