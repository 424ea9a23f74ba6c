/*
 * Binds the views of the adhoc_reason_with_edittext layout to typed final fields, so callers can
 * reach the hint text, the edit field and the radio button without their own id lookups. inflate
 * builds the view tree from the layout resource and hands its root to bind. bind finds each
 * required child by id in a fixed order. It either returns a fully filled binding or throws,
 * naming the first id it could not find. The root LinearLayout is held twice: as rootView for
 * getRoot, and as radioBtnWithEt.
 */
package com.rallevik.ets.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.rallevik.ets.R;

public final class AdhocReasonWithEdittextBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView minCharText;

  @NonNull
  public final EditText otherReasonEt;

  @NonNull
  public final LinearLayout radioBtnWithEt;

  @NonNull
  public final RadioButton reasonRadioButton;

  private AdhocReasonWithEdittextBinding(@NonNull LinearLayout rootView,
      @NonNull TextView minCharText, @NonNull EditText otherReasonEt,
      @NonNull LinearLayout radioBtnWithEt, @NonNull RadioButton reasonRadioButton) {
    this.rootView = rootView;
    this.minCharText = minCharText;
    this.otherReasonEt = otherReasonEt;
    this.radioBtnWithEt = radioBtnWithEt;
    this.reasonRadioButton = reasonRadioButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AdhocReasonWithEdittextBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater gets the parent only to build layout params, and attaching is done by addView
    // afterwards. So when attachToParent is true, parent must be non-null or addView throws.
    View root = inflater.inflate(R.layout.adhoc_reason_with_edittext, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AdhocReasonWithEdittextBinding bind(@NonNull View rootView) {
    // A missing child view breaks out of the block with its id set for the error below.
    int id;
    missingId: {
      id = R.id.min_char_text;
      TextView minCharText = ViewBindings.findChildViewById(rootView, id);
      if (minCharText == null) {
        break missingId;
      }

      id = R.id.other_reason_et;
      EditText otherReasonEt = ViewBindings.findChildViewById(rootView, id);
      if (otherReasonEt == null) {
        break missingId;
      }

      // There is no lookup here because findChildViewById searches only below the root. The field
      // for the root's own id is therefore the root itself cast to LinearLayout, the same object
      // getRoot() returns.
      LinearLayout radioBtnWithEt = (LinearLayout) rootView;

      id = R.id.reason_radio_button;
      RadioButton reasonRadioButton = ViewBindings.findChildViewById(rootView, id);
      if (reasonRadioButton == null) {
        break missingId;
      }

      return new AdhocReasonWithEdittextBinding((LinearLayout) rootView, minCharText, otherReasonEt,
          radioBtnWithEt, reasonRadioButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
