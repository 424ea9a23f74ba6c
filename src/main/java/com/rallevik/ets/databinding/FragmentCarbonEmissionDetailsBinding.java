/*
 * Binds the fragment_carbon_emission_details layout: four TextViews, an AppCompatImageView, a
 * LottieAnimationView, and carbonEmissionLayout, which is the root itself. inflate builds the tree
 * and hands its root to bind. bind searches for six ids in field order and constructs the binding
 * only when all are found, so every public field is non-null. A missing view ends in a
 * NullPointerException naming that view's resource.
 */
package com.rallevik.ets.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.rallevik.ets.R;

public final class FragmentCarbonEmissionDetailsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView carbonEmissionAmountTv;

  @NonNull
  public final LottieAnimationView carbonEmissionAvoidedIw;

  @NonNull
  public final TextView carbonEmissionHeading;

  /**
   * Refers to the root view, so it is the same object getRoot returns.
   */
  @NonNull
  public final ConstraintLayout carbonEmissionLayout;

  @NonNull
  public final TextView carbonEmissionMessage;

  @NonNull
  public final TextView carbonEmissionMessageTv;

  @NonNull
  public final AppCompatImageView crossIw;

  /**
   * Private; reached only from bind once every argument has been found.
   */
  private FragmentCarbonEmissionDetailsBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView carbonEmissionAmountTv, @NonNull LottieAnimationView carbonEmissionAvoidedIw,
      @NonNull TextView carbonEmissionHeading, @NonNull ConstraintLayout carbonEmissionLayout,
      @NonNull TextView carbonEmissionMessage, @NonNull TextView carbonEmissionMessageTv,
      @NonNull AppCompatImageView crossIw) {
    this.rootView = rootView;
    this.carbonEmissionAmountTv = carbonEmissionAmountTv;
    this.carbonEmissionAvoidedIw = carbonEmissionAvoidedIw;
    this.carbonEmissionHeading = carbonEmissionHeading;
    this.carbonEmissionLayout = carbonEmissionLayout;
    this.carbonEmissionMessage = carbonEmissionMessage;
    this.carbonEmissionMessageTv = carbonEmissionMessageTv;
    this.crossIw = crossIw;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentCarbonEmissionDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, so the parent only supplies layout parameters; attaching
    // happens next, and only on request.
    View root = inflater.inflate(R.layout.fragment_carbon_emission_details, parent, false);
    // With attachToParent true, a null parent throws NullPointerException at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentCarbonEmissionDetailsBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.carbon_emission_amount_tv;
      TextView carbonEmissionAmountTv = ViewBindings.findChildViewById(rootView, id);
      if (carbonEmissionAmountTv == null) {
        break missingId;
      }

      id = R.id.carbon_emission_avoided_iw;
      // The result is cast to LottieAnimationView on assignment, so a different view class under
      // this id throws ClassCastException instead of yielding null.
      LottieAnimationView carbonEmissionAvoidedIw = ViewBindings.findChildViewById(rootView, id);
      if (carbonEmissionAvoidedIw == null) {
        break missingId;
      }

      id = R.id.carbon_emission_heading;
      TextView carbonEmissionHeading = ViewBindings.findChildViewById(rootView, id);
      if (carbonEmissionHeading == null) {
        break missingId;
      }

      // No search and no change to id: the root is cast directly, and a later missing view is
      // still reported by its own id.
      ConstraintLayout carbonEmissionLayout = (ConstraintLayout) rootView;

      id = R.id.carbon_emission_message;
      TextView carbonEmissionMessage = ViewBindings.findChildViewById(rootView, id);
      if (carbonEmissionMessage == null) {
        break missingId;
      }

      id = R.id.carbon_emission_message_tv;
      TextView carbonEmissionMessageTv = ViewBindings.findChildViewById(rootView, id);
      if (carbonEmissionMessageTv == null) {
        break missingId;
      }

      id = R.id.cross_iw;
      AppCompatImageView crossIw = ViewBindings.findChildViewById(rootView, id);
      if (crossIw == null) {
        break missingId;
      }

      return new FragmentCarbonEmissionDetailsBinding((ConstraintLayout) rootView,
          carbonEmissionAmountTv, carbonEmissionAvoidedIw, carbonEmissionHeading,
          carbonEmissionLayout, carbonEmissionMessage, carbonEmissionMessageTv, crossIw);
    }
    // For example, if carbon_emission_message_tv is absent, id was set to it before the failed
    // search, and the message names it.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
