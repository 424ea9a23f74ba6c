/*
 * Binds a one-view layout: its root is a MaterialTextView, exposed both through `getRoot` and as
 * `txtOtp`, which point at the same view. `bind` does no id search; it checks for null, casts and
 * constructs.
 */
package com.rallevik.ets.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.textview.MaterialTextView;

public final class OtpTextEndBinding implements ViewBinding {
  @NonNull
  private final MaterialTextView rootView;

  @NonNull
  public final MaterialTextView txtOtp;

  private OtpTextEndBinding(@NonNull MaterialTextView rootView, @NonNull MaterialTextView txtOtp) {
    this.rootView = rootView;
    this.txtOtp = txtOtp;
  }

  @Override
  @NonNull
  public MaterialTextView getRoot() {
    return rootView;
  }

  @NonNull
  public static OtpTextEndBinding bind(@NonNull View rootView) {
    // A null root fails immediately with a NullPointerException carrying the parameter name, since
    // there is no id lookup to report.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The root serves as the bound text view itself. A root of another type throws
    // ClassCastException here.
    MaterialTextView txtOtp = (MaterialTextView) rootView;

    return new OtpTextEndBinding((MaterialTextView) rootView, txtOtp);
  }
}
