/*
 * Binds a schedule card layout with a RelativeLayout root. It exposes an image view, cab id and
 * number text, a date label, a ConstraintLayout holding sign-out text and time, a signed-in time
 * and one more text view. `inflate` creates the tree, optionally adds it to a parent and passes
 * the root to `bind`. `bind` finds the nine children one by one and either returns a fully
 * populated binding or throws naming the first id it could not resolve. The root itself is not
 * exposed as a separate named field; callers reach it through `getRoot`.
 */
package com.rallevik.ets.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.rallevik.ets.R;

public final class OrphanScheduleCardBinding implements ViewBinding {
  /**
   * Returned by `getRoot`; it is set only from the cast root in `bind`.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final AppCompatImageView appCompatImageView8;

  @NonNull
  public final TextView cabId;

  @NonNull
  public final TextView cabNumber;

  @NonNull
  public final TextView scheduleCardDateTv;

  /**
   * A nested ConstraintLayout found by id like the plain views. Its own children `sign_out_text`
   * and `sign_out_time` are still found from the card root, because the search reaches descendants
   * at any depth.
   */
  @NonNull
  public final ConstraintLayout signOutButtonLayout;

  @NonNull
  public final TextView signOutText;

  @NonNull
  public final TextView signOutTime;

  @NonNull
  public final TextView signedInTime;

  @NonNull
  public final TextView textView19;

  /**
   * Private; the only path in is `bind`, after all nine lookups have returned non-null views.
   */
  private OrphanScheduleCardBinding(@NonNull RelativeLayout rootView,
      @NonNull AppCompatImageView appCompatImageView8, @NonNull TextView cabId,
      @NonNull TextView cabNumber, @NonNull TextView scheduleCardDateTv,
      @NonNull ConstraintLayout signOutButtonLayout, @NonNull TextView signOutText,
      @NonNull TextView signOutTime, @NonNull TextView signedInTime, @NonNull TextView textView19) {
    this.rootView = rootView;
    this.appCompatImageView8 = appCompatImageView8;
    this.cabId = cabId;
    this.cabNumber = cabNumber;
    this.scheduleCardDateTv = scheduleCardDateTv;
    this.signOutButtonLayout = signOutButtonLayout;
    this.signOutText = signOutText;
    this.signOutTime = signOutTime;
    this.signedInTime = signedInTime;
    this.textView19 = textView19;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * The tree is inflated against the parent without attaching, so the inflater returns the card
   * root and not the parent. It is added manually only when attachToParent is true, which then
   * needs a non-null parent.
   */
  @NonNull
  public static OrphanScheduleCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.orphan_schedule_card, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static OrphanScheduleCardBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.appCompatImageView8;
      AppCompatImageView appCompatImageView8 = ViewBindings.findChildViewById(rootView, id);
      if (appCompatImageView8 == null) {
        break missingId;
      }

      id = R.id.cab_id;
      TextView cabId = ViewBindings.findChildViewById(rootView, id);
      if (cabId == null) {
        break missingId;
      }

      id = R.id.cab_number;
      TextView cabNumber = ViewBindings.findChildViewById(rootView, id);
      if (cabNumber == null) {
        break missingId;
      }

      id = R.id.schedule_card_date_tv;
      TextView scheduleCardDateTv = ViewBindings.findChildViewById(rootView, id);
      if (scheduleCardDateTv == null) {
        break missingId;
      }

      id = R.id.sign_out_button_layout;
      ConstraintLayout signOutButtonLayout = ViewBindings.findChildViewById(rootView, id);
      if (signOutButtonLayout == null) {
        break missingId;
      }

      id = R.id.sign_out_text;
      TextView signOutText = ViewBindings.findChildViewById(rootView, id);
      if (signOutText == null) {
        break missingId;
      }

      id = R.id.sign_out_time;
      TextView signOutTime = ViewBindings.findChildViewById(rootView, id);
      if (signOutTime == null) {
        break missingId;
      }

      id = R.id.signed_in_time;
      TextView signedInTime = ViewBindings.findChildViewById(rootView, id);
      if (signedInTime == null) {
        break missingId;
      }

      id = R.id.textView19;
      TextView textView19 = ViewBindings.findChildViewById(rootView, id);
      if (textView19 == null) {
        break missingId;
      }

      // The RelativeLayout cast happens last, so a missing child is reported before any wrong-type
      // root is noticed.
      return new OrphanScheduleCardBinding((RelativeLayout) rootView, appCompatImageView8, cabId,
          cabNumber, scheduleCardDateTv, signOutButtonLayout, signOutText, signOutTime,
          signedInTime, textView19);
    }
    // Builds the message from the last id tried, which is the one whose lookup returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
