/*
 * Binds the R.layout.activity_weekly_off view tree: a Toolbar, eight TextViews and a save Button
 * are resolved once and held as final fields. inflate builds the layout and defers to bind, which
 * checks ten ids in a fixed order and builds the instance only if all exist. The first missing id
 * ends the process with a NullPointerException carrying its resource name, so a binding with null
 * fields never escapes.
 */
package com.rallevik.ets.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.rallevik.ets.R;

public final class ActivityWeeklyOffBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView daysSelectedTv;

  @NonNull
  public final TextView fridTv;

  @NonNull
  public final TextView monTv;

  @NonNull
  public final TextView satTv;

  @NonNull
  public final Button saveWeeklyBt;

  @NonNull
  public final TextView sunTv;

  @NonNull
  public final TextView thrTv;

  @NonNull
  public final TextView tueTv;

  @NonNull
  public final TextView wedTv;

  @NonNull
  public final Toolbar weeklyOffToolbar;

  /**
   * Private: instances come only from bind, after each of the ten views has been found.
   */
  private ActivityWeeklyOffBinding(@NonNull LinearLayout rootView,
      @NonNull TextView daysSelectedTv, @NonNull TextView fridTv, @NonNull TextView monTv,
      @NonNull TextView satTv, @NonNull Button saveWeeklyBt, @NonNull TextView sunTv,
      @NonNull TextView thrTv, @NonNull TextView tueTv, @NonNull TextView wedTv,
      @NonNull Toolbar weeklyOffToolbar) {
    this.rootView = rootView;
    this.daysSelectedTv = daysSelectedTv;
    this.fridTv = fridTv;
    this.monTv = monTv;
    this.satTv = satTv;
    this.saveWeeklyBt = saveWeeklyBt;
    this.sunTv = sunTv;
    this.thrTv = thrTv;
    this.tueTv = tueTv;
    this.wedTv = wedTv;
    this.weeklyOffToolbar = weeklyOffToolbar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityWeeklyOffBinding inflate(@NonNull LayoutInflater inflater) {
    // Shortcut with a null parent and no attachment.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityWeeklyOffBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Supplying parent lets the inflater derive layout params from it, while attach stays false so
    // the call returns the layout root; attaching, if requested, happens next.
    View root = inflater.inflate(R.layout.activity_weekly_off, parent, false);
    if (attachToParent) {
      // Needs a non-null parent whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityWeeklyOffBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first missing id is reported.
    int id;
    // Every failed lookup breaks out with id left at that lookup's value, so a layout missing both
    // tue_tv and wed_tv reports only tue_tv, the earlier of the two in this order.
    missingId: {
      id = R.id.days_selected_tv;
      TextView daysSelectedTv = ViewBindings.findChildViewById(rootView, id);
      if (daysSelectedTv == null) {
        break missingId;
      }

      id = R.id.frid_tv;
      TextView fridTv = ViewBindings.findChildViewById(rootView, id);
      if (fridTv == null) {
        break missingId;
      }

      id = R.id.mon_tv;
      TextView monTv = ViewBindings.findChildViewById(rootView, id);
      if (monTv == null) {
        break missingId;
      }

      id = R.id.sat_tv;
      TextView satTv = ViewBindings.findChildViewById(rootView, id);
      if (satTv == null) {
        break missingId;
      }

      id = R.id.save_weekly_bt;
      Button saveWeeklyBt = ViewBindings.findChildViewById(rootView, id);
      if (saveWeeklyBt == null) {
        break missingId;
      }

      id = R.id.sun_tv;
      TextView sunTv = ViewBindings.findChildViewById(rootView, id);
      if (sunTv == null) {
        break missingId;
      }

      id = R.id.thr_tv;
      TextView thrTv = ViewBindings.findChildViewById(rootView, id);
      if (thrTv == null) {
        break missingId;
      }

      id = R.id.tue_tv;
      TextView tueTv = ViewBindings.findChildViewById(rootView, id);
      if (tueTv == null) {
        break missingId;
      }

      id = R.id.wed_tv;
      TextView wedTv = ViewBindings.findChildViewById(rootView, id);
      if (wedTv == null) {
        break missingId;
      }

      id = R.id.weeklyOff_toolbar;
      Toolbar weeklyOffToolbar = ViewBindings.findChildViewById(rootView, id);
      if (weeklyOffToolbar == null) {
        break missingId;
      }

      // All ten lookups succeeded; the cast throws ClassCastException unless the root is a
      // LinearLayout.
      return new ActivityWeeklyOffBinding((LinearLayout) rootView, daysSelectedTv, fridTv, monTv,
          satTv, saveWeeklyBt, sunTv, thrTv, tueTv, wedTv, weeklyOffToolbar);
    }
    // getResourceName supplies the package:id/name form used in the message, rather than the raw
    // integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
