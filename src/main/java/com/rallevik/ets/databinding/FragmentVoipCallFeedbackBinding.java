/*
 * Gives typed access to the views of the call feedback layout under a ScrollView root: four
 * buttons, a header, a list and an inner ConstraintLayout. inflate loads the layout detached and
 * passes it to bind. bind checks seven IDs in a fixed order and throws on the first absent one;
 * otherwise it builds a holder whose fields never change.
 */
package com.rallevik.ets.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textview.MaterialTextView;
import com.rallevik.ets.R;

public final class FragmentVoipCallFeedbackBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final AppCompatButton badBtn;

  @NonNull
  public final MaterialTextView callDriverHeader;

  @NonNull
  public final AppCompatButton goodBtn;

  @NonNull
  public final RecyclerView rvCallQuality;

  @NonNull
  public final AppCompatButton skipBtn;

  @NonNull
  public final AppCompatButton submitBtn;

  @NonNull
  public final ConstraintLayout voipFeedbackSheet;

  /**
   * Four parameters share the AppCompatButton type, so their order must match the lookups in bind.
   * A swap would compile and would wire, for example, submitBtn to the skip button.
   */
  private FragmentVoipCallFeedbackBinding(@NonNull ScrollView rootView,
      @NonNull AppCompatButton badBtn, @NonNull MaterialTextView callDriverHeader,
      @NonNull AppCompatButton goodBtn, @NonNull RecyclerView rvCallQuality,
      @NonNull AppCompatButton skipBtn, @NonNull AppCompatButton submitBtn,
      @NonNull ConstraintLayout voipFeedbackSheet) {
    this.rootView = rootView;
    this.badBtn = badBtn;
    this.callDriverHeader = callDriverHeader;
    this.goodBtn = goodBtn;
    this.rvCallQuality = rvCallQuality;
    this.skipBtn = skipBtn;
    this.submitBtn = submitBtn;
    this.voipFeedbackSheet = voipFeedbackSheet;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentVoipCallFeedbackBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated unattached so that attachToParent alone decides whether it is added;
    // parent must then be non-null.
    View root = inflater.inflate(R.layout.fragment_voip_call_feedback, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentVoipCallFeedbackBinding bind(@NonNull View rootView) {
    // Each lookup records its ID so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.bad_btn;
      AppCompatButton badBtn = ViewBindings.findChildViewById(rootView, id);
      if (badBtn == null) {
        break missingId;
      }

      id = R.id.call_driver_header;
      MaterialTextView callDriverHeader = ViewBindings.findChildViewById(rootView, id);
      if (callDriverHeader == null) {
        break missingId;
      }

      id = R.id.good_btn;
      AppCompatButton goodBtn = ViewBindings.findChildViewById(rootView, id);
      if (goodBtn == null) {
        break missingId;
      }

      id = R.id.rv_call_quality;
      RecyclerView rvCallQuality = ViewBindings.findChildViewById(rootView, id);
      if (rvCallQuality == null) {
        break missingId;
      }

      id = R.id.skip_btn;
      AppCompatButton skipBtn = ViewBindings.findChildViewById(rootView, id);
      if (skipBtn == null) {
        break missingId;
      }

      id = R.id.submit_btn;
      AppCompatButton submitBtn = ViewBindings.findChildViewById(rootView, id);
      if (submitBtn == null) {
        break missingId;
      }

      id = R.id.voip_feedback_sheet;
      // Looked up as a descendant of the root, so this container is a separate view from the
      // ScrollView that getRoot returns.
      ConstraintLayout voipFeedbackSheet = ViewBindings.findChildViewById(rootView, id);
      if (voipFeedbackSheet == null) {
        break missingId;
      }

      return new FragmentVoipCallFeedbackBinding((ScrollView) rootView, badBtn, callDriverHeader,
          goodBtn, rvCallQuality, skipBtn, submitBtn, voipFeedbackSheet);
    }
    // Example: when submit_btn is missing, the five earlier lookups have succeeded and id holds
    // R.id.submit_btn. getResourceName turns it into a name of the form package:id/submit_btn for
    // the message, and voip_feedback_sheet is never checked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
