/*
 * Binds a passenger row made of an indicator column, built from a circular dot, a line and a
 * picked mark, next to the passenger name and pickup time, all under a LinearLayout root. inflate
 * creates the row and delegates to bind. bind resolves six children by ID in a fixed order and
 * builds the binding only when all six exist. Otherwise it throws a NullPointerException naming
 * the first one absent. The class only holds references; the values shown and the visibility of
 * the mark are set elsewhere.
 */
package com.rallevik.ets.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.rallevik.ets.R;

public final class RowPassengerDetailsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppCompatImageView imgPickedMark;

  /**
   * A nested LinearLayout found by its own ID. It is distinct from rootView, which is the row
   * itself.
   */
  @NonNull
  public final LinearLayout llIndicator;

  @NonNull
  public final TextView txtPassengerName;

  @NonNull
  public final TextView txtPassengerPickupTime;

  /**
   * viewCircularDot and viewLine are typed as plain View, so any widget carrying these IDs passes
   * the lookup without a narrower type being required.
   */
  @NonNull
  public final View viewCircularDot;

  @NonNull
  public final View viewLine;

  private RowPassengerDetailsBinding(@NonNull LinearLayout rootView,
      @NonNull AppCompatImageView imgPickedMark, @NonNull LinearLayout llIndicator,
      @NonNull TextView txtPassengerName, @NonNull TextView txtPassengerPickupTime,
      @NonNull View viewCircularDot, @NonNull View viewLine) {
    this.rootView = rootView;
    this.imgPickedMark = imgPickedMark;
    this.llIndicator = llIndicator;
    this.txtPassengerName = txtPassengerName;
    this.txtPassengerPickupTime = txtPassengerPickupTime;
    this.viewCircularDot = viewCircularDot;
    this.viewLine = viewLine;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflation never attaches directly. The root is added to parent only when attachToParent is
   * true, after inflation, and then bound.
   */
  @NonNull
  public static RowPassengerDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.row_passenger_details, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RowPassengerDetailsBinding bind(@NonNull View rootView) {
    int id;
    // There are six lookups, each preceded by setting id. If, for example, txt_passenger_name and
    // view_line are both absent, the message names txt_passenger_name, because it is checked
    // earlier.
    missingId: {
      id = R.id.img_picked_mark;
      AppCompatImageView imgPickedMark = ViewBindings.findChildViewById(rootView, id);
      if (imgPickedMark == null) {
        break missingId;
      }

      id = R.id.ll_indicator;
      LinearLayout llIndicator = ViewBindings.findChildViewById(rootView, id);
      if (llIndicator == null) {
        break missingId;
      }

      id = R.id.txt_passenger_name;
      TextView txtPassengerName = ViewBindings.findChildViewById(rootView, id);
      if (txtPassengerName == null) {
        break missingId;
      }

      id = R.id.txt_passenger_pickup_time;
      TextView txtPassengerPickupTime = ViewBindings.findChildViewById(rootView, id);
      if (txtPassengerPickupTime == null) {
        break missingId;
      }

      id = R.id.view_circular_dot;
      View viewCircularDot = ViewBindings.findChildViewById(rootView, id);
      if (viewCircularDot == null) {
        break missingId;
      }

      id = R.id.view_line;
      View viewLine = ViewBindings.findChildViewById(rootView, id);
      if (viewLine == null) {
        break missingId;
      }

      // The root is cast to LinearLayout only here, after every child was found. A root of another
      // type throws ClassCastException at this point.
      return new RowPassengerDetailsBinding((LinearLayout) rootView, imgPickedMark, llIndicator,
          txtPassengerName, txtPassengerPickupTime, viewCircularDot, viewLine);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
